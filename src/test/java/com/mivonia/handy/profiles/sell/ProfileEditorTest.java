/*
 * Drives LocalActivityProfilesEdit for the first profile and checks each editor row against the
 * profiles table, the default SharedPreferences, AudioManager stream volumes, system settings and
 * started intents. open() starts the main screen, reads the first profile id into id and builds
 * the editor for it. Every helper that reads or writes a column (field, set, setText) uses that
 * id, so open must run first. Rows are found by their title text, taking the n-th match when
 * several rows share a title. set and setText write the table directly, so a test calls
 * buildSettingsList afterwards wherever the screen must show the new value. Contacts is a fixed
 * content provider registered for the call filter part.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.IOException;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The profile editor: each row opens its own dialog or cycles its value, saves to the profiles table and redraws. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditorTest {

	/**
	 * Editor activity built by open() for the profile in id; helpers read its screen and
	 * resources.
	 */
	private LocalActivityProfilesEdit editor;
	/**
	 * Row id of the first profile returned by queryProfileIds. It keys every column read and
	 * write, and it is part of per-profile preference keys such as "ExtraCallFilter" + id and
	 * "CallFilterContact+" + id + "+7".
	 */
	private int id;

	@Test
	public void volumeAndSeekBarRowsSaveRestoreAndReset() throws Exception {
		// A green icon colour is stored before the editor starts, so the dialog's coloured view
		// can be checked against R.color.green.
		PreferenceManager.getDefaultSharedPreferences(AppTestSupport.context()).edit().putString("iconColor", "color_green").commit();
		Context c = AppTestSupport.context();
		// Registers media info for the default alarm, notification and ringtone sounds, so
		// ShadowMediaPlayer can prepare the preview sounds without failing.
		for (int type : new int[] { RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE }) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(c, RingtoneManager.getDefaultUri(type)), new ShadowMediaPlayer.MediaInfo());
		}
		open();
		AudioManager audio = (AudioManager) editor.getSystemService(Context.AUDIO_SERVICE);
		// Each entry holds the title, the profile column, the audio stream, and the summary shown
		// when the row is not part of the profile.
		Object[][] rows = { { R.string.VolumeAlarm1, "VolumeAlarm", AudioManager.STREAM_ALARM, R.string.VolumeAlarm2 },
				{ R.string.VolumeMedia1, "VolumeMedia", AudioManager.STREAM_MUSIC, R.string.VolumeMedia2 },
				{ R.string.VolumeNotify1, "VolumeNotify", AudioManager.STREAM_NOTIFICATION, R.string.VolumeNotify2 },
				{ R.string.VolumeRing1, "VolumeRing", AudioManager.STREAM_RING, R.string.VolumeRing2 },
				{ R.string.VolumeSystem1, "VolumeSystem", AudioManager.STREAM_SYSTEM, R.string.VolumeSystem2 },
				{ R.string.VolumeVoice1, "VolumeVoice", AudioManager.STREAM_VOICE_CALL, R.string.VolumeVoice2 } };
		for (Object[] row : rows) {
			String column = (String) row[1];
			int title = (Integer) row[0], stream = (Integer) row[2];
			set(column, 0);
			// Stream level 2 is the value that both cancel and save must put back, whatever level
			// was previewed.
			audio.setStreamVolume(stream, 2, 0);
			// Cancel: the preview level is heard, then the stream gets its level back and nothing is saved.
			Dialog d = openRow(title);
			assertEquals(c.getResources().getColor(R.color.green), ((ColorDrawable) d.findViewById(R.id.vw).getBackground()).getColor());
			((SeekBar) d.findViewById(R.id.SeekBar)).setProgress(4);
			// Moving the bar changes the stream at once, so progress 4 is heard as stream level 4
			// before any button is pressed.
			assertEquals(column, 4, audio.getStreamVolume(stream));
			click(d, R.id.DialogButtonCancel);
			assertEquals(column, 2, audio.getStreamVolume(stream));
			assertEquals(column, 0, intField(column));
			// Save: flag and level stored, stream restored, the row shows the level.
			d = openRow(title);
			((SeekBar) d.findViewById(R.id.SeekBar)).setProgress(3);
			click(d, R.id.DialogButtonOk);
			assertFalse(d.isShowing());
			assertEquals(column, 2, audio.getStreamVolume(stream));
			assertEquals(column, 1, intField(column));
			// Saving stores the flag 1 in the column and the level in the column name plus
			// "SeekBar", for example VolumeAlarmSeekBar = 3.
			assertEquals(column, 3, intField(column + "SeekBar"));
			assertEquals(editor.getString(R.string.VolumeLevel) + " 3.", summary(title, 0));
			// Reset: the row is no longer part of the profile.
			d = openRow(title);
			// Reopening the dialog puts the saved level 3 back on the bar.
			assertEquals(3, ((SeekBar) d.findViewById(R.id.SeekBar)).getProgress());
			click(d, R.id.DialogButtonReset);
			assertEquals(column, 0, intField(column));
			assertEquals(editor.getString((Integer) row[3]), summary(title, 0));
		}

		// Brightness: the preview switches to manual; cancel puts back automatic mode and saves nothing.
		Settings.System.putInt(editor.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		// Automatic mode with brightness 90 is the state the cancel path must restore.
		Settings.System.putInt(editor.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 90);
		set("ScreenBrightness", 0);
		Dialog d = openRow(R.string.ScreenBrightness1);
		// Opening the dialog alone already writes manual mode (0) to the system setting.
		assertEquals(0, Settings.System.getInt(editor.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		((SeekBar) d.findViewById(R.id.SeekBar)).setProgress(200);
		click(d, R.id.DialogButtonCancel);
		assertEquals(1, Settings.System.getInt(editor.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(0, intField("ScreenBrightness"));
		d = openRow(R.string.ScreenBrightness1);
		((SeekBar) d.findViewById(R.id.SeekBar)).setProgress(128);
		click(d, R.id.DialogButtonOk);
		assertEquals(1, intField("ScreenBrightness"));
		assertEquals(0, intField("ScreenBrightnessMode"));
		assertEquals(128, intField("ScreenBrightnessSeekBar"));
		// Saved progress 128 is summarised as "50%".
		assertEquals(editor.getString(R.string.ScreenBrightness5) + " 50%.", summary(R.string.ScreenBrightness1, 0));
		d = openRow(R.string.ScreenBrightness1);
		// Ticking the box disables the bar. Saving then stores mode 1 and shows the
		// ScreenBrightness4 summary.
		click(d, R.id.CheckBox);
		assertFalse(d.findViewById(R.id.SeekBar).isEnabled());
		click(d, R.id.DialogButtonOk);
		assertEquals(1, intField("ScreenBrightnessMode"));
		assertEquals(editor.getString(R.string.ScreenBrightness4), summary(R.string.ScreenBrightness1, 0));
		d = openRow(R.string.ScreenBrightness1);
		assertTrue(((CheckBox) d.findViewById(R.id.CheckBox)).isChecked());
		click(d, R.id.DialogButtonReset);
		assertEquals(0, intField("ScreenBrightness"));

		// Screen timeout: the bar rounds to 10 s steps below a minute; at 10 s or less it means the default (-1).
		d = openRow(R.string.ScreenTimeOut1);
		((SeekBar) d.findViewById(R.id.SeekBar)).setProgress(35000);
		// Progress 35000 ms is shown as "30 s" and saved as 30000, so values below a minute round
		// down to the 10 s step below.
		assertEquals("30 s", ((TextView) d.findViewById(R.id.tv)).getText().toString());
		click(d, R.id.DialogButtonOk);
		assertEquals(30000, intField("ScreenTimeOut"));
		assertEquals(editor.getString(R.string.ScreenTimeOut3) + " 30 s.", summary(R.string.ScreenTimeOut1, 0));
		d = openRow(R.string.ScreenTimeOut1);
		((SeekBar) d.findViewById(R.id.SeekBar)).setProgress(5000);
		click(d, R.id.DialogButtonOk);
		// Progress 5000 ms is 10 s or less, so it saves -1 rather than a time.
		assertEquals(-1, intField("ScreenTimeOut"));
		d = openRow(R.string.ScreenTimeOut1);
		click(d, R.id.DialogButtonReset);
		// Reset stores 0, which is distinct from the -1 default value and means the row is not in
		// the profile.
		assertEquals(0, intField("ScreenTimeOut"));
		assertEquals(editor.getString(R.string.ScreenTimeOut2), summary(R.string.ScreenTimeOut1, 0));
	}

	@Test
	public void volumeDialogsWhoseSoundCannotPlayStillCloseAndPutTheLevelBack() {
		Context c = AppTestSupport.context();
		for (int type : new int[] { RingtoneManager.TYPE_ALARM, RingtoneManager.TYPE_RINGTONE }) {
			// Preparing the default alarm and ringtone sounds throws IOException, so those
			// previews fail to play.
			ShadowMediaPlayer.addException(DataSource.toDataSource(c, RingtoneManager.getDefaultUri(type)), new IOException("no such file"));
		}
		open();
		AudioManager audio = (AudioManager) editor.getSystemService(Context.AUDIO_SERVICE);
		int[][] rows = { { R.string.VolumeAlarm1, AudioManager.STREAM_ALARM }, { R.string.VolumeMedia1, AudioManager.STREAM_MUSIC },
				{ R.string.VolumeRing1, AudioManager.STREAM_RING }, { R.string.VolumeSystem1, AudioManager.STREAM_SYSTEM },
				{ R.string.VolumeVoice1, AudioManager.STREAM_VOICE_CALL } };
		for (int[] row : rows) {
			audio.setStreamVolume(row[1], 2, 0);
			Dialog d = openRow(row[0]);
			((SeekBar) d.findViewById(R.id.SeekBar)).setProgress(4);
			// Even with the sound failing, the preview level is applied and later put back on
			// cancel.
			assertEquals(4, audio.getStreamVolume(row[1]));
			click(d, R.id.DialogButtonCancel);
			assertFalse(d.isShowing());
			assertEquals(2, audio.getStreamVolume(row[1]));
		}
	}

	@Test
	public void togglesAndCyclesStepThroughTheirValues() {
		open();
		// Each entry holds the title, the column, how many states the row cycles through, and the
		// summary expected after the first click.
		Object[][] rows = { { R.string.ScreenRotation1, "ScreenRotation", 3, R.string.ScreenRotationEE },
				{ R.string.SoundRingerMode1, "SoundRingerMode", 4, R.string.SoundRingerModeA },
				{ R.string.SoundVibrationVoice1, "SoundVibrationVoice", 3, R.string.SoundVibrationVoiceA },
				{ R.string.WirelessSync1, "WirelessSync", 3, R.string.WirelessSyncE },
				{ R.string.WirelessBluetooth1, "WirelessBluetooth", 3, R.string.WirelessBluetoothE },
				{ R.string.WirelessMobileData1, "WirelessMobileData", 3, R.string.WirelessMobileDataE },
				{ R.string.WirelessWifi1, "WirelessWifi", 3, R.string.WirelessWifiE },
				{ R.string.ExtraNotifyCalls1, "ExtraNotifyCalls", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifySms1, "ExtraNotifySms", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifyEmail1, "ExtraNotifyEmail", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifyGcalednar1, "ExtraNotifyGcalendar", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifyGmail1, "ExtraNotifyGmail", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifyGTalk1, "ExtraNotifyGtalk", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifyFBMApp1, "ExtraNotifyFBM", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifyImo1, "ExtraNotifyImo", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifyWhatsApp1, "ExtraNotifyWhatsApp", 3, R.string.ExtraNotifyAppE },
				{ R.string.ExtraNotifySpeaker1, "ExtraSpeaker", 3, R.string.ExtraNotifySpeakerE },
				{ R.string.ShowIconInBar1, "ShowNotification", 2, R.string.ShowIconInBarE } };
		for (Object[] row : rows) {
			String column = (String) row[1];
			int title = (Integer) row[0], states = (Integer) row[2];
			set(column, 0);
			// Rebuilds the list so the row reflects the value 0 just written to the table.
			editor.buildSettingsList();
			for (int step = 1; step <= states; step++) {
				AppTestSupport.clickText(AppTestSupport.screen(editor), editor.getString(title));
				// Each click moves one state on, modulo the count. A 3-state row goes 1, 2, 0, and
				// ShowNotification goes 1, 0, so every row ends where it started.
				assertEquals(column, step % states, intField(column));
				if (step == 1) {
					assertEquals(column, editor.getString((Integer) row[3]), summary(title, 0));
				}
			}
		}
	}

	@Test
	public void textDialogsSaveNumbersAndTheSmsReply() {
		open();
		for (int slot = 1; slot <= 4; slot++) {
			// Slot 1 uses the column name without a suffix, and slots 2 to 4 append their number.
			// All four rows share a title and are told apart by index slot - 1.
			String column = slot == 1 ? "ExtraCallForwarding" : "ExtraCallForwarding" + slot;
			setText(column, "");
			editor.buildSettingsList();
			// An empty number with the box unticked is not saved: the dialog stays open.
			Dialog d = openRow(R.string.ExtraCallForwarding1, slot - 1);
			click(d, R.id.DialogButtonOk);
			// With an empty number and the box unticked, OK is refused and the dialog stays open.
			assertTrue(d.isShowing());
			((EditText) d.findViewById(R.id.DialogEditText)).setText("55501" + slot);
			click(d, R.id.DialogButtonOk);
			assertFalse(d.isShowing());
			assertEquals("55501" + slot, textField(column));
			// The summary resource name is built from the slot and a letter: "c" for a number, "b"
			// for off, "a" for unset. It is resolved through string().
			assertEquals(string("ExtraCallForwarding" + slot + "c") + " 55501" + slot + ".", summary(R.string.ExtraCallForwarding1, slot - 1));
			// Saving the number unchanged keeps it.
			click(openRow(R.string.ExtraCallForwarding1, slot - 1), R.id.DialogButtonOk);
			assertEquals("55501" + slot, textField(column));
			// The box turns forwarding off ("0") whatever the number.
			d = openRow(R.string.ExtraCallForwarding1, slot - 1);
			assertEquals("55501" + slot, ((EditText) d.findViewById(R.id.DialogEditText)).getText().toString());
			click(d, R.id.cb);
			assertFalse(d.findViewById(R.id.DialogEditText).isEnabled());
			click(d, R.id.DialogButtonOk);
			// With the box ticked the number field is disabled, and "0" is stored instead of the
			// number.
			assertEquals("0", textField(column));
			assertEquals(string("ExtraCallForwarding" + slot + "b"), summary(R.string.ExtraCallForwarding1, slot - 1));
			d = openRow(R.string.ExtraCallForwarding1, slot - 1);
			assertTrue(((CheckBox) d.findViewById(R.id.cb)).isChecked());
			click(d, R.id.DialogButtonReset);
			// Reset stores "" and the row falls back to its "a" summary.
			assertEquals("", textField(column));
			assertEquals(string("ExtraCallForwarding" + slot + "a"), summary(R.string.ExtraCallForwarding1, slot - 1));
		}

		// The SMS reply text of the call filter: saved, an empty text refused, reset clears it.
		Dialog filter = openRow(R.string.ExtraCallFilter1);
		TextView sms = (TextView) filter.findViewById(R.id.textSMS);
		sms.performClick();
		Dialog d = AppTestSupport.dialog();
		((EditText) d.findViewById(R.id.DialogEditText)).setText("In a meeting");
		click(d, R.id.DialogButtonOk);
		String key = "ExtraCallFilterSmsText" + id;
		assertEquals("In a meeting", PreferenceManager.getDefaultSharedPreferences(editor).getString(key, null));
		assertEquals("In a meeting", sms.getText().toString());
		sms.performClick();
		d = AppTestSupport.dialog();
		assertEquals("In a meeting", ((EditText) d.findViewById(R.id.DialogEditText)).getText().toString());
		((EditText) d.findViewById(R.id.DialogEditText)).setText("");
		click(d, R.id.DialogButtonOk);
		// An empty text is refused: the dialog stays open and the stored text is unchanged.
		assertTrue(d.isShowing());
		assertEquals("In a meeting", PreferenceManager.getDefaultSharedPreferences(editor).getString(key, null));
		click(d, R.id.DialogButtonReset);
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(editor).getString(key, null));
		// After reset the stored value is "" and the label shows the CallFilterSmsText placeholder
		// again.
		assertEquals(editor.getString(R.string.CallFilterSmsText), sms.getText().toString());
	}

	@Test
	public void pickersStoreRingtonesAppsAndTheCallFilter() {
		open();
		// Ringtones: the picker answers on request codes 2 (notification) and 3 (calls); the default entry stores "".
		int[][] pickers = { { R.string.SoundRingToneNotify1, 2, RingtoneManager.TYPE_NOTIFICATION }, { R.string.SoundRingToneVoice1, 3, RingtoneManager.TYPE_RINGTONE } };
		for (int[] p : pickers) {
			String column = p[1] == 2 ? "SoundRingToneNotify" : "SoundRingToneVoice";
			AppTestSupport.clickText(AppTestSupport.screen(editor), editor.getString(p[0]));
			Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
			assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
			assertEquals(p[2], pick.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
			// The picked URI ends in the request code, so each column gets a different value.
			Uri tone = Uri.parse("content://media/internal/audio/media/" + p[1]);
			shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
			assertEquals(tone.toString(), textField(column));
			AppTestSupport.clickText(AppTestSupport.screen(editor), editor.getString(p[0]));
			pick = shadowOf(editor).getNextStartedActivityForResult().intent;
			// Reopening passes the stored URI as the picker's existing selection.
			assertEquals(tone, pick.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
			// Picking the system default URI for the type stores "" rather than the URI.
			shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, RingtoneManager.getDefaultUri(p[2])));
			assertEquals("", textField(column));
		}

		// Applications to start: picked from the launcher apps, or cleared by the first entry.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = app.activityInfo.name = "org.example.mail";
		app.activityInfo.applicationInfo = new ApplicationInfo();
		app.activityInfo.applicationInfo.packageName = "org.example.mail";
		app.activityInfo.applicationInfo.nonLocalizedLabel = "Example Mail";
		shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), app);
		for (int slot = 1; slot <= 3; slot++) {
			// The three rows are titled "<ExtraNotifyPackage1> (1)" to "(3)", and slot 1's columns
			// have no suffix.
			String suffix = slot == 1 ? "" : String.valueOf(slot), title = editor.getString(R.string.ExtraNotifyPackage1) + " (" + slot + ")";
			AppTestSupport.clickText(AppTestSupport.screen(editor), title);
			Dialog d = AppTestSupport.dialog();
			AppTestSupport.clickText(d.getWindow().getDecorView(), "Example Mail");
			assertFalse(d.isShowing());
			assertEquals("org.example.mail", textField("StartPackage" + suffix));
			// Both the package name and the label are stored, in StartPackage and StartPackageName
			// for the slot.
			assertEquals("Example Mail", textField("StartPackageName" + suffix));
			assertTrue(AppTestSupport.findTexts(AppTestSupport.screen(editor), editor.getString(R.string.ExtraNotifyPackage5) + " Example Mail.").size() >= 1);
			AppTestSupport.clickText(AppTestSupport.screen(editor), title);
			// The ExtraNotifyPackage4 entry clears the slot's package.
			AppTestSupport.clickText(AppTestSupport.dialog().getWindow().getDecorView(), editor.getString(R.string.ExtraNotifyPackage4));
			assertEquals("", textField("StartPackage" + suffix));
		}

		// Call filter: a mode, then contacts picked from a searched list, or groups; cancel clears the filter.
		Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
		set("ExtraCallFilter", 0);
		editor.buildSettingsList();
		Dialog filter = openRow(R.string.ExtraCallFilter1);
		click(filter, R.id.DialogButtonOk);
		// OK with no mode chosen is refused and the dialog stays open.
		assertTrue(filter.isShowing());
		click(filter, R.id.rb2);
		// Choosing rb2 also checks rb5.
		assertTrue(((RadioButton) filter.findViewById(R.id.rb5)).isChecked());
		click(filter, R.id.list);
		Dialog search = AppTestSupport.dialog();
		// The contact list starts with both provider rows, Anna and Bert.
		assertEquals(2, ((ViewGroup) search.findViewById(R.id.viewGroupMiddle)).getChildCount());
		((EditText) search.findViewById(R.id.DialogEditText)).setText("nn");
		// Typing "nn" narrows the list to one row, because the provider keeps only names
		// containing the search text.
		assertEquals(1, ((ViewGroup) search.findViewById(R.id.viewGroupMiddle)).getChildCount());
		assertEquals(1, AppTestSupport.findTexts(search.getWindow().getDecorView(), "Anna").size());
		// View id 7 is Anna's contact id from the provider row. Clicking it marks her in
		// SharedPreferences at once.
		search.findViewById(7).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(editor).getBoolean("CallFilterContact+" + id + "+7", false));
		assertEquals("Anna", ((TextView) filter.findViewById(R.id.list)).getText().toString());
		search.dismiss();
		click(filter, R.id.DialogButtonOk);
		assertFalse(filter.isShowing());
		assertEquals(2, intField("ExtraCallFilter"));
		// The profile column stores 2 while the per-profile preference stores 1 for the contacts
		// mode. Groups mode below stores 2.
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(editor).getInt("ExtraCallFilter" + id, 0));
		assertEquals(editor.getString(R.string.ExtraCallFilter3) + " " + editor.getString(R.string.ExtraCallFilterB), summary(R.string.ExtraCallFilter1, 0));
		filter = openRow(R.string.ExtraCallFilter1);
		assertTrue(((RadioButton) filter.findViewById(R.id.rb2)).isChecked());
		click(filter, R.id.rb6);
		click(filter, R.id.list);
		List<TextView> family = AppTestSupport.findTexts(AppTestSupport.dialog().getWindow().getDecorView(), "Family");
		((View) family.get(0).getParent()).findViewById(R.id.cb).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(editor).getBoolean("CallFilterGroup+" + id + "+Family", false));
		AppTestSupport.dialog().dismiss();
		click(filter, R.id.DialogButtonOk);
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(editor).getInt("ExtraCallFilter" + id, 0));
		filter = openRow(R.string.ExtraCallFilter1);
		click(filter, R.id.DialogButtonCancel);
		// Cancel on a set filter clears the column to 0 and shows the ExtraCallFilter2 summary.
		assertEquals(0, intField("ExtraCallFilter"));
		assertEquals(editor.getString(R.string.ExtraCallFilter2), summary(R.string.ExtraCallFilter1, 0));
	}

	/** Contacts with a phone number (Anna 7, Bert 8) and one group (Family 3, whose member is Bert). */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns are the caller's projection, so every added row must have as many values as
			// the projection has columns.
			MatrixCursor c = new MatrixCursor(projection);
			String path = uri.getPath();
			if (path.startsWith("/groups")) {
				// The value order follows the first projected column: title first gives "Family",
				// "3", anything else gives "3", "Family". Only two-column projections are served.
				c.addRow(projection[0].equals("title") ? new Object[] { "Family", "3" } : new Object[] { "3", "Family" });
			} else if (path.startsWith("/data")) {
				c.addRow(new Object[] { "8", "Bert" });
			} else {
				for (Object[] row : new Object[][] { { "7", "Anna", "1" }, { "8", "Bert", "1" } }) {
					// With no selection arguments both rows pass. Otherwise the first argument,
					// with "%" removed, must be part of the name; for example "%nn%" becomes "nn"
					// and keeps only Anna.
					if (args == null || ((String) row[1]).contains(args[0].replace("%", ""))) {
						c.addRow(row);
					}
				}
			}
			return c;
		}

		/**
		 * The remaining operations do nothing, so only queries are served.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private void open() {
		AppTestSupport.startMain();
		ProfileDatabase db = new ProfileDatabase(AppTestSupport.context()).openReadable();
		Cursor c = db.queryProfileIds();
		// The cursor is not checked for rows, so at least one profile must exist after the main
		// screen starts.
		c.moveToFirst();
		id = c.getInt(0);
		c.close();
		db.close();
		Intent intent = new Intent(AppTestSupport.context(), LocalActivityProfilesEdit.class).putExtra("id", id);
		// setup() takes the editor through create, start and resume, so its list is built before
		// any row is looked up.
		editor = Robolectric.buildActivity(LocalActivityProfilesEdit.class, intent).setup().get();
	}

	private String string(String name) {
		// Looks a string resource up by name at run time, for names put together from slot numbers
		// and letters.
		return editor.getString(editor.getResources().getIdentifier(name, "string", editor.getPackageName()));
	}

	/** Clicks the row whose title is titleRes (the n-th such row) and returns the dialog it opened. */
	private Dialog openRow(int titleRes, int n) {
		// Remembers the dialog shown before the click, so the assertion can require that a new one
		// opened.
		Dialog before = AppTestSupport.dialog();
		// Takes the n-th text match and clicks its parent, the row itself.
		View row = (View) AppTestSupport.findTexts(AppTestSupport.screen(editor), editor.getString(titleRes)).get(n).getParent();
		row.performClick();
		AppTestSupport.idle();
		Dialog d = AppTestSupport.dialog();
		// Fails with the row's title in the message when the click opened no new showing dialog.
		assertTrue(editor.getString(titleRes), d != before && d.isShowing());
		return d;
	}

	private Dialog openRow(int titleRes) {
		return openRow(titleRes, 0);
	}

	private static void click(Dialog d, int viewId) {
		d.findViewById(viewId).performClick();
		// Idles after the click so the dialog's handling and the row's redraw have run before the
		// next assertion.
		AppTestSupport.idle();
	}

	/** The second line of the n-th row titled titleRes. */
	private String summary(int titleRes, int n) {
		View row = (View) AppTestSupport.findTexts(AppTestSupport.screen(editor), editor.getString(titleRes)).get(n).getParent();
		// The summary is read from tv2 inside that row's parent.
		return ((TextView) row.findViewById(R.id.tv2)).getText().toString();
	}

	/**
	 * Reads one column of profile id, as a String or a boxed Integer. Each call opens and closes
	 * its own connection, so it reads the table as the editor last wrote it.
	 */
	private Object field(String column, boolean text) {
		ProfileDatabase db = new ProfileDatabase(AppTestSupport.context()).openReadable();
		Cursor c = db.queryProfileById(id, new String[] { column });
		c.moveToFirst();
		Object value = text ? c.getString(0) : (Object) c.getInt(0);
		c.close();
		db.close();
		return value;
	}

	private int intField(String column) {
		return (Integer) field(column, false);
	}

	private String textField(String column) {
		return (String) field(column, true);
	}

	/**
	 * Writes the table directly without touching the screen, so a test calls buildSettingsList
	 * afterwards when the row must show the value.
	 */
	private void set(String column, int value) {
		ProfileDatabase db = new ProfileDatabase(AppTestSupport.context()).openWritable();
		db.updateProfileIntField(id, column, value);
		db.close();
	}

	private void setText(String column, String value) {
		ProfileDatabase db = new ProfileDatabase(AppTestSupport.context()).openWritable();
		// Same as set but for text columns; an empty string marks the column as unset for the
		// forwarding rows.
		db.updateProfileStringField(id, column, value);
		db.close();
	}
}
