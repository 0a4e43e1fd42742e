/*
 * Checks that analytics calls reach the tracker classes, which in this run only write to the log,
 * by searching Robolectric's captured log for the exact lines expected.
 */
package com.valvoro.belnozo;

import com.valsarex.tray.kalon.AppTest;
import static org.junit.Assert.assertTrue;

import com.valvoro.belnozo.Analytics.HelperAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersAndAnalyticsTest extends AppTest {

	@Test
	public void eventsReachTheTrackers() {
		// Only create and start are run, and the appActivated line is expected to be logged by
		// then.
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().start().get();
		assertTrue(ShadowLog.getLogsForTag("GlobalEventTracker").stream().anyMatch(log -> log.msg.equals("appActivated LauncherActivity")));
		HelperAnalytics.sendApplicationEvent(launcher, "compra", "finalizada", "label", 3);
		// The map text lists the fields in the order the event builder received them, followed by
		// the tracking id the app was set up with.
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(log -> log.msg.equals(
				"send YOUR_ANALYTICS_TRACKING_ID {category=compra, action=finalizada, label=label, value=3}")));
	}
}
