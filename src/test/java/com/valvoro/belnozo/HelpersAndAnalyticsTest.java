package com.valvoro.belnozo;

import com.valsarex.tray.kalon.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.valvoro.belnozo.Analytics.HelperAnalytics;
import com.valvoro.belnozo.Util.HelperText;
import com.valvoro.belnozo.Util.MaskedWatcher;
import com.valvoro.belnozo.ViewCustom.ObservableHorizontalScrollView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HelpersAndAnalyticsTest extends AppTest {

	@Test
	public void textRules() {
		Locale.setDefault(Locale.US);
		assertEquals("R$ 12.50", HelperText.convertFloatToMoneyFormat(12.5));
		assertTrue(HelperText.isValidEmail("tester@shop.example"));
		assertFalse(HelperText.isValidEmail("tester@shop"));
		assertTrue(HelperText.isValidPassword("abc"));
		assertFalse(HelperText.isValidPassword("ab"));
		assertFalse(HelperText.isValidPassword("123456789012345678901234567890123"));
		assertTrue(HelperText.isValidPhone("(41)999998888"));
		assertFalse(HelperText.isValidPhone("(41)9999"));
		assertTrue(HelperText.isValidCEP("80010-000"));
		assertFalse(HelperText.isValidCEP("8001"));
	}

	@Test
	public void maskLaysDigitsIntoIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText phone = new EditText(activity);
		phone.addTextChangedListener(new MaskedWatcher("(##)#########", phone));
		phone.setText("41999998888");
		assertEquals("(41)999998888", phone.getText().toString());
		EditText cpf = new EditText(activity);
		cpf.addTextChangedListener(new MaskedWatcher("###.###.###-##", cpf));
		cpf.setText("1234567890999");
		assertEquals("123.456.789-09", cpf.getText().toString());
	}

	@Test
	public void scrollIndexIsThePhotoInView() {
		ObservableHorizontalScrollView view = new ObservableHorizontalScrollView(Robolectric.buildActivity(Activity.class).get());
		assertEquals(0, view.visibleChidren(0, 1000, 1000, 3));
		assertEquals(1, view.visibleChidren(600, 1000, 1000, 3));
		assertEquals(2, view.visibleChidren(5000, 1000, 1000, 3));
	}

	@Test
	public void eventsReachTheTrackers() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).create().start().get();
		assertTrue(ShadowLog.getLogsForTag("GlobalEventTracker").stream().anyMatch(log -> log.msg.equals("appActivated LauncherActivity")));
		HelperAnalytics.sendApplicationEvent(launcher, "compra", "finalizada", "label", 3);
		assertTrue(ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(log -> log.msg.equals(
				"send YOUR_ANALYTICS_TRACKING_ID {category=compra, action=finalizada, label=label, value=3}")));
	}
}
