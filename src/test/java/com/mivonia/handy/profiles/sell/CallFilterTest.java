/*
 * Checks call and SMS filtering under Robolectric. A profile or stored preferences set the filter
 * mode (CallFilterEnabled) and whether it works by contact or by group (ExtraCallFilter1).
 * Simulated calls and messages then go through the app's receivers, and the tests check the ringer
 * mode and any reply text. Contacts answers every contacts query with one listed contact, so a
 * lookup of ALICE finds contact 17 and one of STRANGER finds nothing. checkCall() wraps one call:
 * ring, check, hang up, then check that the ringer is back at vibrate.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class CallFilterTest {

	static final String ALICE = "5551234"; // contact 17, listed, in group "Family"
	static final String STRANGER = "5559999"; // in no contact
	static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	/** The contacts provider: Alice (id 17) in group Family (id 5), who is also found by her last 9 digits. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Replies by path: a phone lookup, the group list, or otherwise a group-membership query.
		 * Every MatrixCursor takes the caller's projection, so each two-value row needs a
		 * two-column projection.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String path = uri.getPath();
			if (path.startsWith("/phone_lookup/")) {
				MatrixCursor c = new MatrixCursor(projection);
				String n = uri.getLastPathSegment();
				// Besides the exact number, the 9-digit tail "123451234" also finds Alice, which
				// the +4400123451234 call relies on.
				if (n.equals(ALICE) || n.equals("123451234")) c.addRow(new Object[] { "Alice", "17" });
				return c;
			} else if (path.equals("/groups")) {
				MatrixCursor c = new MatrixCursor(projection);
				c.addRow(new Object[] { "Family", "5" });
				return c;
			}
			MatrixCursor c = new MatrixCursor(projection);
			// Only this exact selection, with group id 5 and the membership mime type, returns
			// Alice as a member; any other query gets an empty cursor.
			if ("data1=? AND mimetype=?".equals(selection) && "5".equals(args[0])
					&& ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE.equals(args[1])) c.addRow(new Object[] { "17", "Alice" });
			return c;
		}
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	Context context;
	SharedPreferences prefs;
	AudioManager audio;
	ShadowSmsManager sms;

	@Before
	public void setUp() {
		context = AppTestSupport.context();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		sms = shadowOf(SmsManager.getDefault());
		// Registering the provider under the contacts authority routes the app's contact lookups
		// here.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		AppTestSupport.passLicenceCheck();
	}

	/** A profile (id 1) with ringer vibrate, the given call filter and forwarding, applied through LocalHiddenApplyProfile. */
	void applyProfile(int filterMode, String forwarding) {
		// Profile 1 is recreated each time, so the values written below decide the filter that
		// gets applied.
		ProfileDatabase db = new ProfileDatabase(context).openWritable();
		db.createTables();
		db.insertProfile(1, "Meeting");
		db.updateProfileIntField(1, "SoundRingerMode", 2);
		db.updateProfileIntField(1, "ExtraCallFilter", filterMode);
		db.updateProfileStringField(1, "ExtraCallForwarding", forwarding);
		db.close();
		Intent i = new Intent(context, LocalHiddenApplyProfile.class).putExtra("id", 1).putExtra("ProfileActivatedBy", "Manual");
		// setup() runs the activity through its lifecycle, which applies the profile and stores
		// the filter preferences read later.
		Robolectric.buildActivity(LocalHiddenApplyProfile.class, i).setup();
	}

	/** The phone rings (or, with null, goes idle) and sends its phone-state broadcast. */
	void phone(String number) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(number == null ? TelephonyManager.CALL_STATE_IDLE : TelephonyManager.CALL_STATE_RINGING, number);
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		// Idling lets the phone-state receiver act before the caller asserts.
		AppTestSupport.idle();
	}

	/** Rings from number; checks the ringer and the reply sent (null for none); hangs up and checks the ringer is back. */
	void checkCall(String number, int ringer, String replyTo) {
		// Clearing first means a reply left by an earlier call cannot satisfy this one.
		sms.clearLastSentTextMessageParams();
		phone(number);
		// The failure message carries the number, the mode and the filter basis, so a failing case
		// inside a loop names itself.
		assertEquals(number + " mode " + prefs.getInt("CallFilterEnabled", 0) + " by " + prefs.getInt("ExtraCallFilter1", 1), ringer, audio.getRingerMode());
		if (replyTo == null) {
			assertNull(number, sms.getLastSentTextMessageParams());
		} else {
			assertEquals(replyTo, sms.getLastSentTextMessageParams().getDestinationAddress());
			assertEquals("In a meeting", sms.getLastSentTextMessageParams().getText());
		}
		// After hang-up the ringer must be back at vibrate, whatever the call changed.
		phone(null);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
	}

	@Test
	public void appliedProfileForwardsCallsAndLetsOnlyListedContactsRing() {
		// Contact 17 is listed for profile 1, and ExtraCallFilterSmsText1 is the reply text
		// checkCall expects.
		prefs.edit().putBoolean("CallFilterContact+1+17", true).putString("ExtraCallFilterSmsText1", "In a meeting").commit();
		applyProfile(4, "5550000");

		// Forwarding to 5550000 starts an ACTION_CALL dialling **21*5550000#, and filter mode 4 is
		// stored.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("**21*5550000#", call.getData().getSchemeSpecificPart());
		assertEquals(4, prefs.getInt("CallFilterEnabled", 0));

		// In mode 4 a listed contact rings normally with no reply, while a stranger is silenced
		// and gets the SMS.
		checkCall(ALICE, AudioManager.RINGER_MODE_NORMAL, null);
		checkCall(STRANGER, AudioManager.RINGER_MODE_SILENT, STRANGER);
		// a long number not found is looked up again by its last 9 digits
		checkCall("+4400123451234", AudioManager.RINGER_MODE_NORMAL, null);
		// an unknown long number gets the reply at its full number, not the 9 digits looked up
		checkCall("+15550001111", AudioManager.RINGER_MODE_SILENT, "+15550001111");
		// a hidden number gets no reply; unknown callers are blocked by default
		checkCall("", AudioManager.RINGER_MODE_SILENT, null);
	}

	@Test
	public void eachFilterModeByContactAndByGroup() {
		prefs.edit().putInt("CurrentProfileId", 1).putInt("CallFilterDefaultRingerMode", AudioManager.RINGER_MODE_VIBRATE)
				.putBoolean("CallFilterContact+1+17", true).putBoolean("CallFilterGroup+1+Family", true)
				.putString("ExtraCallFilterSmsText1", "In a meeting").commit();
		// by 1 filters by contact and by 2 filters by group. Alice is listed both ways, so each
		// mode must give the same result either way.
		for (int by = 1; by <= 2; by++) {
			prefs.edit().putInt("ExtraCallFilter1", by).commit();
			// Mode 1 silences and replies to everyone, mode 2 only to listed callers, mode 3 to no
			// one, and mode 4 to everyone not listed.
			prefs.edit().putInt("CallFilterEnabled", 1).commit();
			checkCall(ALICE, AudioManager.RINGER_MODE_SILENT, ALICE);
			checkCall(STRANGER, AudioManager.RINGER_MODE_SILENT, STRANGER);
			prefs.edit().putInt("CallFilterEnabled", 2).commit();
			checkCall(ALICE, AudioManager.RINGER_MODE_SILENT, ALICE);
			checkCall(STRANGER, AudioManager.RINGER_MODE_NORMAL, null);
			prefs.edit().putInt("CallFilterEnabled", 3).commit();
			checkCall(ALICE, AudioManager.RINGER_MODE_NORMAL, null);
			checkCall(STRANGER, AudioManager.RINGER_MODE_NORMAL, null);
			prefs.edit().putInt("CallFilterEnabled", 4).commit();
			checkCall(ALICE, AudioManager.RINGER_MODE_NORMAL, null);
			checkCall(STRANGER, AudioManager.RINGER_MODE_SILENT, STRANGER);
		}
		// with the filter off a call leaves the ringer alone
		prefs.edit().putInt("CallFilterEnabled", 0).commit();
		// The ringer starts at normal so that any change the call made would show.
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		sms.clearLastSentTextMessageParams();
		phone(STRANGER);
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertNull(sms.getLastSentTextMessageParams());
		phone(null);
	}

	/** A GSM SMS-DELIVER PDU from the 7-digit number (no text needed by the filter). */
	static byte[] pdu(String number) {
		// The number is padded with F and each pair of digits is written swapped: 5551234 becomes
		// 5551234F and then 55 15 32 F4. With an even-length number, the loop bound drops the
		// trailing F.
		String digits = number + "F";
		StringBuilder hex = new StringBuilder("000407");
		hex.append("81");
		for (int i = 0; i + 1 < digits.length(); i += 2) {
			hex.append(digits.charAt(i + 1)).append(digits.charAt(i));
		}
		hex.append("0000").append("99309251619580").append("0141");
		// Every two hex characters become one byte, so the array is half the length of the hex
		// string.
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	@Test
	public void incomingSmsFollowsTheFilterAndTheRingerComesBack() {
		// CallFilterRingerMode is set to vibrate, the mode the ringer is checked to return to
		// after each message.
		prefs.edit().putInt("CurrentProfileId", 1).putInt("CallFilterRingerMode", AudioManager.RINGER_MODE_VIBRATE)
				.putBoolean("CallFilterContact+1+17", true).putBoolean("CallFilterGroup+1+Family", true).commit();
		// Each row holds the filter basis, the filter mode, the expected ringer for Alice and the
		// expected ringer for the stranger. An expected NORMAL means the message raised the ringer
		// from vibrate.
		int[][] cases = { // by, mode, ringer for Alice, ringer for the stranger
				{ 1, 2, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL },
				{ 1, 4, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT },
				{ 2, 4, AudioManager.RINGER_MODE_NORMAL, AudioManager.RINGER_MODE_SILENT },
				{ 1, 1, AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_SILENT } };
		// The manifest must route SMS_RECEIVED to LocalReceiverSms first, since the test calls
		// that receiver directly.
		assertEquals(LocalReceiverSms.class.getName(),
				context.getPackageManager().queryBroadcastReceivers(new Intent(SMS_RECEIVED), 0).get(0).activityInfo.name);
		for (int[] c : cases) {
			prefs.edit().putInt("ExtraCallFilter1", c[0]).putInt("CallFilterEnabled", c[1]).commit();
			for (int who = 0; who < 2; who++) {
				// The ringer is reset to vibrate before each message, so every case starts alike
				// and the restore can be checked.
				audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				// the system makes a receiver for each broadcast
				new LocalReceiverSms().onReceive(context, new Intent(SMS_RECEIVED).putExtra("pdus", new Object[] { pdu(who == 0 ? ALICE : STRANGER) }));
				assertEquals("mode " + c[1] + " by " + c[0], c[2 + who], audio.getRingerMode());
				// Within three seconds of main-looper time, the receiver puts the ringer back to
				// vibrate.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
				assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
			}
		}
	}
}
