// Stand-in for the JPush 1.x SDK's InstrumentedActivity, the base an app's activities may extend.
package cn.jpush.android.notification;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
