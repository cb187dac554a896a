/*
 * Tests the licence callback's bookkeeping in the default SharedPreferences and the main screen's
 * purchase flag peim, with owned products set through IInAppBillingService.Stub.setOwnedProducts.
 * One more test checks the URI GmailLabels.labelsUri builds.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.android.vending.billing.IInAppBillingService;
import com.gmail.labels.GmailLabels;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenceAndPurchaseTest {

	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppTestSupport.context());

	/**
	 * Clears the owned products after each test, so an unlocked app does not carry over into the
	 * next test.
	 */
	@After
	public void unpaidAgain() {
		IInAppBillingService.Stub.setOwnedProducts();
	}

	@Test
	public void licenceCallbackCountsRefusalsThenClearsTheFlagAndAllowSetsIt() {
		SharedServiceLicense service = Robolectric.buildService(SharedServiceLicense.class).create().get();
		LicenseCallbackListener callback = new LicenseCallbackListener(service);
		// Starting from 59, the first refusal only raises the counter to 60 and keeps mlcc set;
		// the second refusal clears mlcc.
		prefs.edit().putBoolean("mlcc", true).putInt("mlccCounter", 59).commit();
		callback.dontAllow(0);
		assertEquals(60, prefs.getInt("mlccCounter", 0));
		assertTrue(prefs.getBoolean("mlcc", false));
		callback.dontAllow(0);
		assertFalse(prefs.getBoolean("mlcc", true));
		// allow sets mlcc again and resets the counter; the -1 default shows that 0 was written.
		callback.allow(0);
		assertTrue(prefs.getBoolean("mlcc", false));
		assertEquals(0, prefs.getInt("mlccCounter", -1));
	}

	@Test
	public void unpaidStartLeavesTheAppLockedAndBuysNothing() {
		// a check recorded today lets an unlicensed install open the main screen with its full-version row
		StartupHelper.updateLicenseCheck(AppTestSupport.context());
		LocalActivities main = Robolectric.buildActivity(LocalActivities.class).setup().get();
		AppTestSupport.idle();
		assertFalse(prefs.getBoolean("peim", true));
		AppTestSupport.clickText(AppTestSupport.screen(main), main.getString(R.string.FullVersion) + "\n");
		// Nothing is started for a result, so with no owned product the row begins no purchase.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		assertFalse(prefs.getBoolean("peim", true));
	}

	@Test
	public void ownedProductOrPurchaseResultUnlocksTheApp() {
		IInAppBillingService.Stub.setOwnedProducts(AppTestSupport.context().getPackageName());
		LocalActivities main = AppTestSupport.startMain();
		assertTrue(prefs.getBoolean("peim", false));

		IInAppBillingService.Stub.setOwnedProducts();
		// With owned products emptied, restorePurchaseState takes peim back to false rather than
		// keeping the earlier unlock.
		main.restorePurchaseState();
		assertFalse(prefs.getBoolean("peim", true));
		Intent result = new Intent().putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"" + main.getPackageName() + "\"}");
		// Request code 1001 with RESULT_OK and purchase data naming the package as productId sets
		// peim again.
		main.onActivityResult(1001, Activity.RESULT_OK, result);
		assertTrue(prefs.getBoolean("peim", false));
	}

	@Test
	public void gmailLabelsUriNamesTheAccount() {
		assertEquals("content://com.google.android.gm/someone@example.org/labels",
				GmailLabels.labelsUri("someone@example.org").toString());
	}
}
