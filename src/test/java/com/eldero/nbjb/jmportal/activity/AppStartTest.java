/*
 * Starts the local PortalServer and marks the app as past its first run in the Weimenhui
 * preferences. It then builds Splash, clicks through it and follows the started activity to the
 * tab host. Next it starts the home tab's activity and lets background loading run for three
 * seconds. Finally it checks that the visible texts include two channel names served by the
 * backend.
 */
package com.eldero.nbjb.jmportal.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.eldero.platform.resources.ViewIds;
import com.eldero.stub.server.PortalServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts: Splash, skipped, leads to the tabs, whose Home shows the grid of channels from the backend. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void splashLeadsToHomeFilledFromTheBackend() throws Exception {
		PortalServer.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("Weimenhui", Context.MODE_PRIVATE).edit()
				.putBoolean("first", false).commit();
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		AppDriver.settle(1000);
		splash.findViewById(ViewIds.splash_filpin).performClick();
		Activity tabs = AppDriver.next(splash);
		assertTrue(tabs instanceof HometabActivity);
		Activity home = AppDriver.tab(tabs, "home");
		AppDriver.settle(3000);
		List<String> texts = AppDriver.texts(home.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("江门要闻") && texts.contains("新闻"));
	}
}
