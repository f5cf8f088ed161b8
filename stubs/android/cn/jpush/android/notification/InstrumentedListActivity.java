// Stand-in for the JPush 1.x SDK's InstrumentedListActivity (DeviceInfoHelper checks the launcher activity against it).
package cn.jpush.android.notification;

import android.app.ListActivity;

public class InstrumentedListActivity extends ListActivity {
}
