package com.eldero.nbjb.jmportal.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.eldero.platform.resources.ViewIds;
import com.eldero.stub.server.PortalServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start runner (README: `mvn test -Dtest=StartApp`): starts the backend's stand-in, launches the launcher (Splash)
 * with WeimenHuApp, goes on as a user who waits (the slideshow, the guide on a first launch, the tabs with Home) and
 * prints each screen it reaches, writing a PNG of it to target/screens. Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private int count;

	private void show(Activity screen) throws Exception {
		String name = screen.getClass().getSimpleName();
		// The running count prefixes the file names, so they sort in visiting order. The
		// screens.dir property overrides the folder.
		File png = new File(System.getProperty("screens.dir", "target/screens"), (++count) + "-" + name + ".png");
		AppDriver.picture(screen, png);
		System.out.println("== " + name + "  (" + png + ")");
		System.out.println("   " + String.join(" | ", AppDriver.texts(screen.getWindow().getDecorView())));
	}

	@Test
	public void start() throws Exception {
		System.out.println("backend stand-in at " + PortalServer.start());
		Activity screen = org.robolectric.Robolectric.buildActivity(Splash.class).setup().get();
		// Lets the splash load and fetch from the backend before its first picture is taken.
		AppDriver.settle(3000);
		show(screen);
		AppDriver.settle(16000); // the slideshow runs until its timer ends it
		Activity next = AppDriver.next(screen);
		if (next instanceof UserGuid) {
			ViewPager pager = (ViewPager) next.findViewById(ViewIds.viewpagerLayout);
			// Every guide page is pictured in order before the guide is left.
			for (int page = 0; page < pager.getAdapter().getCount(); page++) {
				pager.setCurrentItem(page, false);
				AppDriver.settle(200);
				show(next);
			}
			swipeLeft(next, pager); // past the last page
			AppDriver.settle(500);
			next = AppDriver.next(next);
		}
		show(next);
		// The tabs open on the "home" tab. The longer settle gives Home time to load from the
		// backend before it is pictured.
		Activity home = AppDriver.tab(next, "home");
		AppDriver.settle(4000);
		show(home);
	}

	private static void swipeLeft(Activity activity, ViewPager pager) {
		long t = SystemClock.uptimeMillis();
		int y = pager.getHeight() / 2;
		// Moves from x = 400 to 100 in 20 px steps over 400 ms. This is slower than
		// StartupJobsTest.swipeLeft, which lifts after 150 ms.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
		for (int x = 380; x >= 100; x -= 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + (400 - x), MotionEvent.ACTION_MOVE, x, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, y, 0));
	}
}
