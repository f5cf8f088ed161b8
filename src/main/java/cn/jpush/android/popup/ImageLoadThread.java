/*
 * Fetches one image on a background thread and hands it to the owning PopupView. Type 0 fills
 * leftImage and posts message 0 to the owner's handler, and type 1 fills rightImage and posts
 * message 1, so the handler reads the field only after its message arrives.
 */
package cn.jpush.android.popup;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.jpush.android.device.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class ImageLoadThread extends Thread
{
  ImageLoadThread(PopupView owner, String urlPath, int type)
  {
    this.owner = owner;
    url = urlPath;
    this.type = type;
  }

  public final void run()
  {
    if (!TextUtils.isEmpty(url))
    {
      InputStream is = null;
      try
      {
    	is = (InputStream)new URL(this.url).getContent();
        // Any other type opens the stream but stores nothing and posts no message.
        if (type == 0)
        {
          owner.leftImage = BitmapFactory.decodeStream(is);
          owner.handler.sendEmptyMessage(0);
        }
        else if (type == 1)
        {
          owner.rightImage = BitmapFactory.decodeStream(is);
          owner.handler.sendEmptyMessage(1);
        }
      }
      catch (Exception e)
      {
        Logger.error();
      } finally {
          if (null != is) {
              try {
                  is.close();
              } catch (IOException e) {
                  Logger.warn();
              }
          }
      }
    }
  }

  private final String url;
  private final int type;
  private final PopupView owner;
}
