// Stand-in for the JPush 1.x SDK's PushActivity (the screen of a full-screen push); only its class is named.
package cn.jpush.android.ui;

import android.app.Activity;

public class PushActivity extends Activity {
}
