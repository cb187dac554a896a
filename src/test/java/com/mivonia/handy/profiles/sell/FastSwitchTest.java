/*
 * Drives a profile switch the way a user does it: tapAndApply opens a fresh main screen, clicks a
 * row's profile icon, checks that the screen finishes and passes the row id on, then runs
 * LocalHiddenApplyProfile from that same intent. The first test seeds profile 4, applies it and
 * reads the result back from the system services, Settings.System, the default SharedPreferences,
 * the history table and notification 10, then applies profile 3 on top. The second test swaps in a
 * recording database while the confirm dialog waits, then checks that every cursor the apply read
 * is closed.
 */
package com.mivonia.handy.profiles.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastSwitchTest {

	/**
	 * VOLUMES and STREAMS are parallel arrays: index i pairs a profile column with the stream it
	 * drives, so VolumeRing at index 3 is stored as 4 and STREAM_RING must read 4. Reordering one
	 * array without the other breaks the pairing.
	 */
	private static final String[] VOLUMES = { "VolumeAlarm", "VolumeMedia", "VolumeNotify", "VolumeRing", "VolumeSystem", "VolumeVoice" };
	private static final int[] STREAMS = { AudioManager.STREAM_ALARM, AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION,
			AudioManager.STREAM_RING, AudioManager.STREAM_SYSTEM, AudioManager.STREAM_VOICE_CALL };

	/** Taps the profile icon of row id on a fresh main screen and runs the LocalHiddenApplyProfile it starts. */
	private static LocalActivities tapAndApply(int id) {
		LocalActivities main = AppTestSupport.startMain();
		main.findViewById(id).findViewById(R.id.ProfileIcon).performClick();
		AppTestSupport.idle();
		assertTrue(main.isFinishing());
		// getNextStartedActivity hands out each recorded intent only once, so it is read a single
		// time, checked, and reused to build the apply activity.
		Intent apply = shadowOf(main).getNextStartedActivity();
		assertEquals(LocalHiddenApplyProfile.class.getName(), apply.getComponent().getClassName());
		assertEquals(id, apply.getIntExtra("id", 0));
		// The idle after setup lets work the apply posted finish before callers assert.
		Robolectric.buildActivity(LocalHiddenApplyProfile.class, apply).setup();
		AppTestSupport.idle();
		return main;
	}

	@Test
	public void tappingAProfileAppliesItsStoredSettings() {
		Context context = AppTestSupport.context();
		ContentResolver resolver = context.getContentResolver();
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Default profile 4 (brightness auto, timeout 30 s, Wi-Fi and sync off) plus the values below.
		AppTestSupport.startMain();
		ProfileDatabase db = new ProfileDatabase(context).openWritable();
		// Stored value 3 is expected back as RINGER_MODE_SILENT, both on the AudioManager and as
		// CallFilterRingerMode.
		db.updateProfileIntField(4, "SoundRingerMode", 3);
		// Every stream gets its own seek bar value, i + 1, so a value landing on the wrong stream
		// makes the check loop fail.
		for (int i = 0; i < VOLUMES.length; i++) {
			db.updateProfileIntField(4, VOLUMES[i], 1);
			db.updateProfileIntField(4, VOLUMES[i] + "SeekBar", i + 1);
		}
		db.updateProfileIntField(4, "ScreenRotation", 2);
		db.updateProfileStringField(4, "SoundRingToneNotify", "content://media/internal/audio/media/7");
		db.updateProfileIntField(4, "ExtraCallFilter", 1);
		db.updateProfileIntField(4, "ExtraNotifySms", 1);
		db.close();
		// Wi-Fi, master sync and Bluetooth are switched on first, so the later checks that they
		// are off prove the profile turned them off.
		wifi.setWifiEnabled(true);
		ContentResolver.setMasterSyncAutomatically(true);
		BluetoothAdapter.getDefaultAdapter().enable();

		tapAndApply(4);
		assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
		for (int i = 0; i < STREAMS.length; i++) {
			assertEquals(VOLUMES[i], i + 1, am.getStreamVolume(STREAMS[i]));
		}
		assertFalse(wifi.isWifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
		assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
		assertEquals(0, Settings.System.getInt(resolver, Settings.System.VIBRATE_WHEN_RINGING, -1));
		assertEquals("content://media/internal/audio/media/7", Settings.System.getString(resolver, Settings.System.NOTIFICATION_SOUND));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
		assertEquals(4, prefs.getInt("CurrentProfileId", 0));
		assertEquals("Manual", prefs.getString("ProfileActivatedBy", ""));
		assertEquals(1, prefs.getInt("CallFilterEnabled", 0));
		assertEquals(AudioManager.RINGER_MODE_SILENT, prefs.getInt("CallFilterRingerMode", -1));
		assertTrue(prefs.getBoolean("NotifyUnreadSms", false));
		// The stored name is reused for the history row and the notification title, so these
		// checks do not depend on profile 4's default name.
		String name = prefs.getString("CurrentProfileName", "");
		String manual = context.getString(R.string.ServiceApplyProfileManual);
		// One apply leaves exactly one history row, with the profile name in column 1 and the
		// activation text in column 2.
		Cursor history = new ProfileDatabase(context).openReadable().queryHistoryDetails();
		assertEquals(1, history.getCount());
		history.moveToFirst();
		assertEquals(name, history.getString(1));
		assertEquals(manual, history.getString(2));
		history.close();
		Notification n = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(10);
		assertEquals(name + " " + manual, n.extras.getString(Notification.EXTRA_TITLE));

		// The list marks the new current profile; a profile whose values are 0 (default profile 3
		// sets only vibrate) leaves the other settings as they are.
		LocalActivities main = tapAndApply(3);
		// Row 4, no longer current once profile 3 is applied, is expected to show white text.
		TextView current = main.findViewById(4).findViewById(R.id.tv1);
		assertEquals(context.getResources().getColor(R.color.white), current.getCurrentTextColor());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
		// Music keeps 2, the STREAM_MUSIC value profile 4 set at index 1, because profile 3's
		// volume values are 0.
		assertEquals(2, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(wifi.isWifiEnabled());
		// The call filter, by contrast, is written back to 0; the -1 default shows the key was
		// written rather than missing.
		assertEquals(0, prefs.getInt("CallFilterEnabled", -1));
		assertEquals(3, prefs.getInt("CurrentProfileId", 0));
	}

	@Test
	public void applyingAProfileClosesEachCursorItReads() {
		Context context = AppTestSupport.context();
		AppTestSupport.startMain();
		Intent i = new Intent(context, LocalHiddenApplyProfile.class).putExtra("id", 4).putExtra("ProfileActivatedBy", "Manual").putExtra("wait", true);
		LocalHiddenApplyProfile apply = Robolectric.buildActivity(LocalHiddenApplyProfile.class, i).setup().get();
		// While the confirm dialog waits, the apply is given a database that keeps what it hands out.
		List<Cursor> cursors = new ArrayList<>();
		// The subclass records each cursor queryProfileById hands out and returns it unchanged, so
		// each one can later be asked whether the apply closed it.
		apply.database = new ProfileDatabase(context) {
			@Override
			public Cursor queryProfileById(int id, String[] cols) {
				Cursor c = super.queryProfileById(id, cols);
				cursors.add(c);
				return c;
			}
		};
		AppTestSupport.dialog().findViewById(R.id.DialogButtonOk).performClick();
		// Checking the applied profile first shows the apply really ran, so an empty cursor list
		// cannot pass on its own.
		assertEquals(4, PreferenceManager.getDefaultSharedPreferences(context).getInt("CurrentProfileId", 0));
		int open = 0;
		for (Cursor c : cursors) {
			open += c.isClosed() ? 0 : 1;
		}
		assertEquals("open of " + cursors.size(), 0, open);
	}
}
