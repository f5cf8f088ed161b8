/*
 * Handler that reacts to message code 456 by telling its ChannelOrder to load channels; every
 * other code only reaches the base Handler.
 */
package com.eldero.nbjb.jmportal.activity;

import android.os.Handler;
import android.os.Message;

class ChannelOrderHandler extends Handler {
    final ChannelOrder order;

    ChannelOrderHandler(ChannelOrder channelOrder)
    {
      this.order = channelOrder;
    }

    public void handleMessage(Message msg)
    {
      if (msg.what == 456)
        this.order.loadChannels();
      super.handleMessage(msg);
    }
}
