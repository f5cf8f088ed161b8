package com.eldero.nbjb.jmportal.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Drives the app as a user would under Robolectric: lets it work, follows the screens it opens, reads and draws them. */
public final class AppDriver {

	private AppDriver() {
	}

	/** Drops the app's database helper, so that the next DAO opens a new, empty weimenhu.db (the helper is a static singleton). */
	public static void freshDatabase() throws Exception {
		// The name must match the static field in WeimenhuDbHelper, or getDeclaredField throws
		// NoSuchFieldException. The old helper is dropped without being closed.
		java.lang.reflect.Field helper = com.eldero.model.dao.WeimenhuDbHelper.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);
	}

	/** Points the app's backend address (ApiUrls) at another one, e.g. a port nobody listens on; returns the one it had. */
	public static Object backend(Object address) throws Exception {
		// The field sits on the ApiUrls instance. The old value is returned so callers can put it
		// back in a finally.
		java.lang.reflect.Field base = com.eldero.update.api.ApiUrls.class.getDeclaredField("base");
		base.setAccessible(true);
		Object was = base.get(com.eldero.update.api.ApiUrls.getInstance());
		base.set(com.eldero.update.api.ApiUrls.getInstance(), address);
		return was;
	}

	/** Lets the main looper and the app's background work (AsyncTasks, threads, the stand-in backend) run for a while. */
	public static void settle(long millis) throws InterruptedException {
		// The loop runs at least once. Each round moves the looper clock 50 ms and sleeps 50 ms of
		// real time so background threads can make progress; for example, 1000 ms is about 20
		// rounds.
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		// Run whatever became due during the last sleep.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen that an activity started last, started as Android would start it; null if it started none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// An implicit intent has no component and so no class to start.
		if (intent == null || intent.getComponent() == null) {
			return null;
		}
		return start(intent);
	}

	/** Starts the activity an intent names. */
	public static Activity start(Intent intent) {
		try {
			// A class that is not an Activity fails here with ClassCastException.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A copy of an intent as Android hands it over (Robolectric passes the same extras objects on). */
	public static Intent parcelled(Intent intent) {
		// Rewind to 0 before reading back, since writing leaves the position at the end.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** The activity of a tab of HometabActivity, started from its tab's intent (Robolectric's TabHost starts none itself). */
	public static Activity tab(Activity tabs, String tag) {
		return start(shadowOf(shadowOf(((TabActivity) tabs).getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}

	/** Holds a finger on a row of a list until the long press fires, then lifts it. */
	public static void longPress(ViewGroup list, View row) {
		long t = SystemClock.uptimeMillis();
		// getLeft and getTop are relative to the list, so this is the row's centre in the list's
		// coordinates.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Tap timeout plus long-press timeout plus a 100 ms margin ensures the long press has
		// fired before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(
				Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		// The same downTime t keeps UP in the same gesture as DOWN.
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a user sees on a view tree, in order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// isShown also covers hidden ancestors, so a hidden subtree adds nothing.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			// Texts are trimmed and blank ones skipped; the order is depth first, parent before
			// children.
			String text = ((TextView) view).getText().toString().trim();
			if (text.length() > 0) {
				out.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Draws an activity's window as a 480x800 PNG (needs native graphics). */
	public static void picture(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Measure and lay out at exactly 480x800 so the picture size does not depend on the
		// window.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The file needs a parent directory; a bare file name makes getParentFile null.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
