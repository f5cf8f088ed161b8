package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;

class ChannelOrderHandler extends Handler {
    final ChannelOrder order;

    ChannelOrderHandler(ChannelOrder paramChannelOrder)
    {
      this.order = paramChannelOrder;
    }

    public void handleMessage(Message paramMessage)
    {
      if (paramMessage.what == 456)
        this.order.loadChannels();
      super.handleMessage(paramMessage);
    }
}
