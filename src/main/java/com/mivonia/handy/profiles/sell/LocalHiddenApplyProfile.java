/*
 * Applies a stored settings profile when the activity resumes. onResume reads the profile id,
 * trigger source, rule id, wait flag and ringtone flag from the launch intent. If waiting was
 * requested and the screen is on, it shows a confirm dialog; otherwise it calls applyProfile
 * directly. applyProfile reads the profile one column group at a time through the shared cursor
 * field and writes system settings, audio, radios, call forwarding and preference keys. It then
 * records the current profile and a history row, schedules a widget broadcast, shows a
 * notification and decides how the activity finishes. context, editor and database are only set in
 * onResume, so every other method depends on it having run first.
 */
package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The lint suppression covers the locale-less SimpleDateFormat that applyProfile uses to build
 * history timestamps.
 */
@SuppressLint("SimpleDateFormat")
public class LocalHiddenApplyProfile extends Activity {

	/**
	 * Holds this activity and is set only in onResume; it stays null before then, so the dialog,
	 * toast and logging calls in the other methods must run after onResume.
	 */
	Context context;
	/**
	 * Every caught exception is passed here as a tagged string, and applyProfile also uses it to
	 * show the closing notification.
	 */
	ProfileManager errorLogger = new ProfileManager();
	StartupHelper appHelper = new StartupHelper();
	SharedPreferences preferences;
	/**
	 * Collects every preference write made while a profile is applied; nothing is stored until the
	 * commits near the end of applyProfile. An exception in the main path before those commits
	 * drops the collected writes.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Created in onResume; showConfirmDialog and applyProfile each open it readable and close it
	 * again, and applyProfile reopens it writable for the history row.
	 */
	ProfileDatabase database;
	/**
	 * Shared by every setting block in applyProfile: each block closes whatever result the
	 * previous block left here before it reassigns the field, so only one result set is open at a
	 * time.
	 */
	Cursor cursor;

	/**
	 * Filled from the "id", "ProfileActivatedBy" and "idRule" extras; Bundle.getInt yields 0 when
	 * an int extra is absent.
	 */
	int profileId = 0;
	String activatedBy = "";
	int ruleId = 0;
	/**
	 * Set only after the window brightness has been overridden; at the end of applyProfile it
	 * makes the code call delayFinish instead of finish.
	 */
	boolean brightnessChanged = false;
	/**
	 * Set just before runPackage is called, so that applyProfile does not finish the activity
	 * while a launch is pending.
	 */
	boolean packageStarted = false;
	boolean confirmed = false;
	/**
	 * Comes from the "wait" extra; together with the screen state it decides whether the confirm
	 * dialog is shown.
	 */
	boolean waitBeforeApply = false;
	boolean neededForFixLegacyReflection = false;
	/**
	 * Comes from the "ringtone" extra and is only passed on to showNotification.
	 */
	boolean playRingtone = false;

	/**
	 * Builds an untitled dialog on context and sets its title to the confirm text followed by the
	 * profile name. If no row matches profileId, the title keeps its layout default. The cancel
	 * button gets a DismissAndFinishListener and the ok button gets a DismissAndApplyListener,
	 * each holding this activity and the dialog. A countdown timer built with 10000 and 5000 ms is
	 * then started with the same dialog.
	 */
	public void showConfirmDialog() {
		try {
			confirmed = false;
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_confirm);
			// Because the dialog is not cancelable, the back key cannot close it, so only the two
			// buttons or the timer can end it.
			dialog.setCancelable(false);
			dialog.show();

			TextView tvTitle = (TextView) dialog.findViewById(R.id.DialogTitle);
			database.openReadable();
			// This local cursor hides the field, so the shared cursor that applyProfile uses is
			// not touched here.
			Cursor cursor = database.queryProfileById(profileId, new String[] { "profileName" });
			if (cursor.moveToFirst()) {
				tvTitle.setText(context.getResources().getString(R.string.ApplyProfileConfirmTitle) + " " + cursor.getString(0));
			}
			cursor.close();
			database.close();

			TextView tvText = (TextView) dialog.findViewById(R.id.tv);
			tvText.setText(context.getResources().getString(R.string.ApplyProfileConfirmText));

			Button stopButton = (Button) dialog.findViewById(R.id.DialogButtonCancel);
			stopButton.setOnClickListener(new DismissAndFinishListener(this, dialog));

			Button okButton = (Button) dialog.findViewById(R.id.DialogButtonOk);
			okButton.setOnClickListener(new DismissAndApplyListener(this, dialog));

			// The two numbers are a 10000 ms total and a 5000 ms tick handed to the timer; the
			// dialog is passed so the timer can act on it.
			ApplyCountdownTimer applyDialogTimer = new ApplyCountdownTimer(this, 10000, 5000, dialog);
			applyDialogTimer.start();

		} catch (Exception e) {
			// Any failure while building the dialog is logged, and then the activity finishes
			// without applying anything.
			errorLogger.logError(context, "HiddenApplyProfile(Confirm)" + e.toString());
			finish();
		}
	}


	@SuppressLint("InlinedApi")
	public void runPackage(String nameStart, String nameStart2, String nameStart3) {
		try {

			// The toast appends " 5s." to the resource text, which matches the 5000 ms passed to
			// the timer below.
			Toast.makeText(context, getResources().getString(R.string.ToastLocationRunApp) + " 5s.", Toast.LENGTH_LONG).show();

			// wait 5 seconds before launching the packages
			LaunchNavigationTimer launchTimer = new LaunchNavigationTimer(this, 5000, 2500, nameStart, nameStart2, nameStart3);
			launchTimer.start();

		} catch (Exception e) {
			errorLogger.logError(context, "HiddenApplyProfile (RunPackage) " + e.toString());
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void setMobileData(boolean pmobileDataEnabled) {

		try {
			final int apiVersion = Build.VERSION.SDK_INT;

			if (apiVersion < Build.VERSION_CODES.GINGERBREAD) {

				try {
					TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

					// getDeclaredMethod on the runtime class also finds non-public methods;
					// setAccessible is then needed before invoke can call such a method.
					Method getITelephonyMethod = Class.forName(telephonyService.getClass().getName()).getDeclaredMethod("getITelephony");
					getITelephonyMethod.setAccessible(true);

					Object iTelephonyService = getITelephonyMethod.invoke(telephonyService);

					// The class is looked up from the returned object's runtime type, so the two
					// data methods are searched on the actual implementation.
					Class iTelephonyServiceClass = Class.forName(iTelephonyService.getClass().getName());

					Method dataConnSwitchmethod;
					if (pmobileDataEnabled) {
						dataConnSwitchmethod = iTelephonyServiceClass.getDeclaredMethod("enableDataConnectivity");
					} else {
						dataConnSwitchmethod = iTelephonyServiceClass.getDeclaredMethod("disableDataConnectivity");
					}
					dataConnSwitchmethod.setAccessible(true);
					dataConnSwitchmethod.invoke(iTelephonyService);
				} catch (Exception ignore) {
				}

			} else {

				try {
					final ConnectivityManager dataConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

					// getMethod only finds public methods, including inherited ones; if the
					// runtime class has no public setMobileDataEnabled(boolean), the exception is
					// discarded below.
					Method dataConnSwitchmethod = dataConnMgr.getClass().getMethod("setMobileDataEnabled", boolean.class);

					dataConnSwitchmethod.invoke(dataConnMgr, pmobileDataEnabled);

				} catch (Exception ignore) {
				}

			}

		} catch (Exception e) {
			errorLogger.logError(context, "HiddenApplyProfile (MobileData) " + e.toString());
		}
	}

	/**
	 * Applies every setting group of the profile in a fixed order, each group in its own try block
	 * so that one failing group does not stop the rest. For most groups a stored 0 means leave the
	 * setting as it is. Preference writes are committed after the trigger source is recorded.
	 * Finishing is decided only when the whole method gets through without an exception reaching
	 * the outer catch.
	 */
	public void applyProfile() {

		try {

			database.openReadable();
			// The audio and wifi managers are fetched once and reused by the later blocks.
			final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			final WifiManager wfm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			final int apiVersion = Build.VERSION.SDK_INT;

			try {
				// The three column names are passed as one comma-joined string in a single-element
				// array, yet the code reads indexes 0 to 2. The query must therefore return them
				// as three separate columns.
				cursor = database.queryProfileById(profileId, new String[] {
						"ScreenBrightness,ScreenBrightnessMode,ScreenBrightnessSeekBar" });

				if (cursor.moveToNext()) {

					// Column 0 equal to 1 means the profile manages brightness; column 1 equal to
					// 1 selects automatic mode, and any other value selects manual mode.
					if (cursor.getInt(0) == 1) {
						if (cursor.getInt(1) == 1) {
							// Enable automatic brightness adjustment
							Settings.System
									.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
											Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
						} else {
							// Disable automatic brightness adjustment
							Settings.System
									.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
											Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
							// Only in manual mode is the seek-bar value also written as the system
							// brightness level.
							Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, cursor.getInt(2));
						}

						WindowManager.LayoutParams lp = getWindow().getAttributes();

						// The window override takes a fraction from 0 to 1. For example, a
						// seek-bar value of 128 gives 128 / 255 ≈ 0.502, while 0 or a negative
						// value selects the full-brightness override.
						if (cursor.getInt(2) > 0) {
							lp.screenBrightness = cursor.getInt(2) / 255.0f;
						} else {
							// full brightness when 0
							lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
						}
						getWindow().setAttributes(lp);
						brightnessChanged = true;

					}
				}

			} catch (Exception e1) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ScreenBrightness " + e1.toString());
			}

			try {
				// Each block starts by closing the cursor left by the block before it, which keeps
				// a single open result set in the shared field.
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ScreenTimeOut" });

				if (cursor.moveToNext()) {

					// 0 leaves the timeout alone; any other value is written as it is, in
					// milliseconds, to the screen-off timeout.
					if (cursor.getInt(0) != 0) {

						Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, cursor.getInt(0));
					}
				}

			} catch (Exception e2) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e2.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ScreenRotation" });

				if (cursor.moveToNext()) {

					// Rotation codes: 1 turns auto-rotate on, 2 turns it off, and any other
					// nonzero value changes nothing.
					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);

						} else if (cursor.getInt(0) == 2) {
							Settings.System.putInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);

						}

					}

				}

			} catch (Exception e3) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e3.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "SoundRingToneNotify" });

				if (cursor.moveToNext()) {

					// return path of ringtone
					if (cursor.getString(0).length() > 0) {
						Uri uri = Uri.parse(cursor.getString(0));

						if (uri != null) {
							RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
						}

					}

				}

			} catch (Exception e4) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e4.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "SoundRingToneVoice" });

				if (cursor.moveToNext()) {

					// return path of ringtone
					if (cursor.getString(0).length() > 0) {
						Uri uri = Uri.parse(cursor.getString(0));

						if (uri != null) {
							RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
						}

					}

				}

			} catch (Exception e5) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e5.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "SoundRingerMode" });

				if (cursor.moveToNext()) {
					// Ringer codes: 1 is normal, 2 is vibrate and 3 is silent. Each code also sets
					// both vibrate types, writes the two vibrate-when settings and stores the
					// matching ringer mode under CallFilterDefaultRingerMode. A nonzero value
					// above 3 changes none of these.
					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						} else if (cursor.getInt(0) == 2) {
							am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
						} else if (cursor.getInt(0) == 3) {
							am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						}

						if (cursor.getInt(0) == 1) {
							am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
							am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
							// "vibrate_when_notify" is a raw settings key, not a framework
							// constant, so a device may ignore it.
							Settings.System.putInt(getContentResolver(), "vibrate_when_notify", 1);
							Settings.System.putInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
							editor.putInt("CallFilterDefaultRingerMode", AudioManager.RINGER_MODE_NORMAL);
						}

						if (cursor.getInt(0) == 2) {
							am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
							am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
							Settings.System.putInt(getContentResolver(), "vibrate_when_notify", 1);
							Settings.System.putInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
							editor.putInt("CallFilterDefaultRingerMode", AudioManager.RINGER_MODE_VIBRATE);
						}

						if (cursor.getInt(0) == 3) {
							am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
							am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
							Settings.System.putInt(getContentResolver(), "vibrate_when_notify", 0);
							Settings.System.putInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
							editor.putInt("CallFilterDefaultRingerMode", AudioManager.RINGER_MODE_SILENT);
						}

					}

				}

			} catch (Exception e6) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e6.toString());
			}

			// Notification vibration is only handled below Jelly Bean: 1 turns it on, 2 turns it
			// off and 3 selects vibrate only when silent. On newer versions the block is skipped,
			// so the ringer cursor stays open until the next block closes it.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

				try {
					cursor.close();
					cursor = database.queryProfileById(profileId, new String[] { "SoundVibrationNotify" });

					if (cursor.moveToNext()) {
						if (cursor.getInt(0) != 0) {

							if (apiVersion < Build.VERSION_CODES.JELLY_BEAN) {
								if (cursor.getInt(0) == 1) {
									am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
								} else if (cursor.getInt(0) == 2) {
									am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
								} else if (cursor.getInt(0) == 3) {
									am.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ONLY_SILENT);
								}
							} else {
								if (cursor.getInt(0) == 1) {
									Settings.System.putInt(getContentResolver(), "vibrate_when_notify", 1);
								} else if (cursor.getInt(0) == 2) {
									Settings.System.putInt(getContentResolver(), "vibrate_when_notify", 0);
								} else if (cursor.getInt(0) == 3) {
									Settings.System.putInt(getContentResolver(), "vibrate_when_notify", 1);
								}
							}

						}

					}

				} catch (Exception e7) {
					errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e7.toString());
				}

			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "SoundVibrationVoice" });

				if (cursor.moveToNext()) {
					if (cursor.getInt(0) != 0) {

						// Below Jelly Bean the ringer vibrate type is set through AudioManager.
						// From Jelly Bean on, VIBRATE_WHEN_RINGING is an on/off switch, so codes 1
						// and 3 both write 1 and code 2 writes 0.
						if (apiVersion < Build.VERSION_CODES.JELLY_BEAN) {

							if (cursor.getInt(0) == 1) {
								am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
							} else if (cursor.getInt(0) == 2) {
								am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
							} else if (cursor.getInt(0) == 3) {
								am.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ONLY_SILENT);
							}

						} else {
							if (cursor.getInt(0) == 1) {
								Settings.System.putInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
							} else if (cursor.getInt(0) == 2) {
								Settings.System.putInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0);
							} else if (cursor.getInt(0) == 3) {
								Settings.System.putInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 1);
							}
						}

					}

				}

			} catch (Exception e8) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile) SoundVibrationVoice " + e8.toString());
			}

			try {
				cursor.close();
				// For each volume group, column 0 equal to 1 enables it and column 1 is passed
				// straight through as the stream index. Flags 0 means no volume UI and no sound.
				// For example, VolumeAlarm 1 with a seek-bar value of 5 sets the alarm stream to
				// index 5.
				cursor = database.queryProfileById(profileId, new String[] { "VolumeAlarm,VolumeAlarmSeekBar" });

				if (cursor.moveToNext()) {
					if (cursor.getInt(0) == 1) {
						am.setStreamVolume(AudioManager.STREAM_ALARM, cursor.getInt(1), 0);
					}
				}

			} catch (Exception e9) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e9.toString());
			}

			try {
				cursor.close();
				// The media, notification, ring, system and voice groups that follow use the same
				// flag-and-index rule on their own streams.
				cursor = database.queryProfileById(profileId, new String[] { "VolumeMedia,VolumeMediaSeekBar" });

				if (cursor.moveToNext()) {
					if (cursor.getInt(0) == 1) {
						am.setStreamVolume(AudioManager.STREAM_MUSIC, cursor.getInt(1), 0);
					}
				}

			} catch (Exception e10) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e10.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "VolumeNotify,VolumeNotifySeekBar" });

				if (cursor.moveToNext()) {
					if (cursor.getInt(0) == 1) {
						am.setStreamVolume(AudioManager.STREAM_NOTIFICATION, cursor.getInt(1), 0);
					}
				}

			} catch (Exception e11) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e11.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "VolumeRing,VolumeRingSeekBar" });

				if (cursor.moveToNext()) {
					if (cursor.getInt(0) == 1) {
						am.setStreamVolume(AudioManager.STREAM_RING, cursor.getInt(1), 0);
					}
				}

			} catch (Exception e12) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e12.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "VolumeSystem,VolumeSystemSeekBar" });

				if (cursor.moveToNext()) {
					if (cursor.getInt(0) == 1) {
						am.setStreamVolume(AudioManager.STREAM_SYSTEM, cursor.getInt(1), 0);
					}
				}

			} catch (Exception e13) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e13.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "VolumeVoice,VolumeVoiceSeekBar" });

				if (cursor.moveToNext()) {
					if (cursor.getInt(0) == 1) {
						am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, cursor.getInt(1), 0);
					}
				}

			} catch (Exception e14) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e14.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "WirelessSync" });

				if (cursor.moveToNext()) {

					// Master sync codes: 1 turns it on, 2 turns it off, and other nonzero values
					// are ignored.
					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							ContentResolver.setMasterSyncAutomatically(true);
						} else if (cursor.getInt(0) == 2) {
							ContentResolver.setMasterSyncAutomatically(false);
						}

					}

				}

			} catch (Exception e15) {
				errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e15.toString());
			}

			// Airplane mode is only written below Jelly Bean MR1. Code 1 turns it on and any other
			// nonzero value turns it off. The change is then broadcast with a boolean "state"
			// extra that matches the value written.
			if (apiVersion < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				try {
					cursor.close();
					cursor = database.queryProfileById(profileId, new String[] { "WirelessAirplane" });

					if (cursor.moveToNext()) {

						if (cursor.getInt(0) != 0) {

							final Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

							if (cursor.getInt(0) == 1) {
								Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
								intent.putExtra("state", true);
								sendBroadcast(intent);
							} else {
								Settings.System.putInt(getApplicationContext().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
								intent.putExtra("state", false);
								sendBroadcast(intent);
							}

						}

					}

				} catch (Exception e16) {
					errorLogger.logError(context, "HiddenApplyProfile(ApplyProfile)" + e16.toString());
				}
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "WirelessWifi" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						// Wifi: 1 enables it and any other nonzero value disables it.
						if (cursor.getInt(0) == 1) {
							wfm.setWifiEnabled(true);
						} else {
							wfm.setWifiEnabled(false);
						}

					}

				}

			} catch (Exception e17) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) WirelessWifi " + e17.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "WirelessBluetooth" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						// getDefaultAdapter returns null on a device without Bluetooth; the
						// resulting exception is logged by this block's catch. As with wifi, 1
						// enables and any other nonzero value disables.
						BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

						if (cursor.getInt(0) == 1) {
							mBluetoothAdapter.enable();
						} else {
							mBluetoothAdapter.disable();
						}

					}

				}

			} catch (Exception e18) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) WirelessBluetooth " + e18.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "WirelessMobileData" });

				if (cursor.moveToNext()) {

					// Same rule as wifi, delegated to setMobileData, which swallows its own
					// failures.
					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							setMobileData(true);
						} else {
							setMobileData(false);
						}

					}

				}

			} catch (Exception e19) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) WirelessMobileData " + e19.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraCallFilter" });

				// A nonzero filter value saves the current ringer mode, read after the ringer
				// block above has run, together with the filter value. A zero or a missing row
				// writes 0 to CallFilterEnabled.
				if (cursor.moveToNext() && cursor.getInt(0) != 0) {
					// save calling filter defaults
					editor.putInt("CallFilterRingerMode", am.getRingerMode());
					editor.putInt("CallFilterEnabled", cursor.getInt(0));

				} else {
					editor.putInt("CallFilterEnabled", 0);
				}

			} catch (Exception e20) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ExtraCallFilter " + e20.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraSpeaker" });

				// SetExtraSpeaker records whether the profile sets the speaker at all;
				// ExtraSpeaker is true only for code 1.
				if (cursor.moveToNext() && cursor.getInt(0) != 0) {

					editor.putBoolean("SetExtraSpeaker", true);

					if (cursor.getInt(0) == 1) {
						editor.putBoolean("ExtraSpeaker", true);
					} else {
						editor.putBoolean("ExtraSpeaker", false);
					}

				} else {
					editor.putBoolean("SetExtraSpeaker", false);
				}

			} catch (Exception e21) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ExtraSpeaker " + e21.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraCallForwarding" });

				// An empty text leaves forwarding untouched, "0" dials the fixed cancel string,
				// and any other text is placed between a fixed prefix and suffix. For example,
				// "123" becomes "**21*123#". The call activity starts in a new task because this
				// activity is not its caller's task.
				if (cursor.moveToNext()) {
					if (cursor.getString(0).length() > 0) {

						if (!cursor.getString(0).equals("0")) {
							// activate forwarding
							String callDiverter = "**21*" + cursor.getString(0) + "#";

							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.fromParts("tel", callDiverter, "#"));
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);

						} else {
							// stop forwarding
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.fromParts("tel", "##21#", "#"));
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);
						}

					}

				}

			} catch (Exception e22) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ExtraCallForwarding " + e22.toString());
			}

			try {
				cursor.close();
				// Same empty / "0" / text rule as the first forwarding block, with its own prefix,
				// suffix and cancel string; each block that fires starts its own call activity.
				cursor = database.queryProfileById(profileId, new String[] { "ExtraCallForwarding2" });

				if (cursor.moveToNext()) {
					if (cursor.getString(0).length() > 0) {

						if (!cursor.getString(0).equals("0")) {
							// activate forwarding
							String callDiverter = "**62*" + cursor.getString(0) + "*10#";

							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.fromParts("tel", callDiverter, "#"));
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);

						} else {
							// stop forwarding
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.fromParts("tel", "##62#", "#"));
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);
						}

					}

				}

			} catch (Exception e23) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ExtraCallForwarding2 " + e23.toString());
			}

			try {
				cursor.close();
				// Same pattern again; here the stored text is placed between "**61*" and
				// "*10**10#".
				cursor = database.queryProfileById(profileId, new String[] { "ExtraCallForwarding3" });

				if (cursor.moveToNext()) {
					if (cursor.getString(0).length() > 0) {

						if (!cursor.getString(0).equals("0")) {
							// activate forwarding
							String callDiverter = "**61*" + cursor.getString(0) + "*10**10#";

							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.fromParts("tel", callDiverter, "#"));
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);

						} else {
							// stop forwarding
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.fromParts("tel", "##61#", "#"));
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);
						}

					}

				}

			} catch (Exception e24) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ExtraCallForwarding3 " + e24.toString());
			}

			try {
				cursor.close();
				// Same pattern again; here the stored text is placed between "**67*" and "*10#".
				cursor = database.queryProfileById(profileId, new String[] { "ExtraCallForwarding4" });

				if (cursor.moveToNext()) {
					if (cursor.getString(0).length() > 0) {
						if (!cursor.getString(0).equals("0")) {
							// activate forwarding
							String callDiverter = "**67*" + cursor.getString(0) + "*10#";

							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.fromParts("tel", callDiverter, "#"));
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);

						} else {
							// stop forwarding
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.fromParts("tel", "##67#", "#"));
							callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);
						}

					}

				}

			} catch (Exception e25) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ExtraCallForwarding4 " + e25.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifyCalls" });

				if (cursor.moveToNext()) {

					// The notification switches share one rule: 1 stores true, any other nonzero
					// value stores false, and 0 leaves the existing preference as it is. The same
					// rule holds for each of the following notification blocks.
					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyMissedCall", true);
						} else {
							editor.putBoolean("NotifyMissedCall", false);
						}

					}

				}

			} catch (Exception e26) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ExtraNotifyCalls " + e26.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifySms" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyUnreadSms", true);
						} else {
							editor.putBoolean("NotifyUnreadSms", false);
						}

					}

				}

			} catch (Exception e27) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) ExtraNotifySms " + e27.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifyEmail" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyAndroidMail", true);
						} else {
							editor.putBoolean("NotifyAndroidMail", false);
						}

					}

				}

			} catch (Exception e28) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) NotifyAndroidMail " + e28.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifyGcalendar" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyGoogleCalendar", true);
						} else {
							editor.putBoolean("NotifyGoogleCalendar", false);
						}

					}

				}

			} catch (Exception e29) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) NotifyGoogleCalendar " + e29.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifyGmail" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyGoogleMail", true);
						} else {
							editor.putBoolean("NotifyGoogleMail", false);
						}

					}

				}

			} catch (Exception e30) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) NotifyGoogleMail " + e30.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifyGtalk" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyGoogleTalk", true);
						} else {
							editor.putBoolean("NotifyGoogleTalk", false);
						}

					}

				}

			} catch (Exception e31) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) NotifyGoogleTalk " + e31.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifyFBM" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyFaceBookMessenger", true);
						} else {
							editor.putBoolean("NotifyFaceBookMessenger", false);
						}

					}

				}

			} catch (Exception e32) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) NotifyFaceBookMessenger " + e32.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifyImo" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyImoMessenger", true);
						} else {
							editor.putBoolean("NotifyImoMessenger", false);
						}

					}

				}

			} catch (Exception e33) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) NotifyImoMessenger " + e33.toString());
			}

			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "ExtraNotifyWhatsApp" });

				if (cursor.moveToNext()) {

					if (cursor.getInt(0) != 0) {

						if (cursor.getInt(0) == 1) {
							editor.putBoolean("NotifyWhatsApp", true);
						} else {
							editor.putBoolean("NotifyWhatsApp", false);
						}

					}

				}

			} catch (Exception e34) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) NotifyWhatsApp " + e34.toString());
			}

			// launch packages after all other settings
			try {
				cursor.close();
				cursor = database.queryProfileById(profileId, new String[] { "StartPackage,StartPackage2,StartPackage3" });

				if (cursor.moveToNext()) {

					if (!cursor.getString(0).equals("")) {
						// The flag is set before runPackage so that applyProfile keeps the
						// activity open even if runPackage fails and only logs.
						packageStarted = true;
						runPackage(cursor.getString(0), cursor.getString(1), cursor.getString(2));
					}

				}

			} catch (Exception e35) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) StartPackage " + e35.toString());
			}

			final Date date = new Date();
			// The format has no year. For example, 5 March at 14:07 is rendered as "05.03. 14:07".
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM. HH:mm");

			String appliedBy = "";
			String appliedByRuleId = "";

			// Each known trigger is stored back under ProfileActivatedBy and mapped to a resource
			// label. Manual and Temporary get "N/A" as the rule text, and Timer shows the rule id
			// only when it is above 0. The On and Off variants of Calendar and Charger share a
			// label. An unknown source leaves the label empty and the preference unchanged. A null
			// source throws here, which the outer catch logs before any commit.
			if (activatedBy.equals("Manual")) {
				editor.putString("ProfileActivatedBy", "Manual");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileManual);
				appliedByRuleId = "N/A";
			} else if (activatedBy.equals("Temporary")) {
				editor.putString("ProfileActivatedBy", "Temporary");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileTemporary);
				appliedByRuleId = "N/A";
			} else if (activatedBy.equals("Timer")) {
				editor.putString("ProfileActivatedBy", "Timer");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileTimer);
				if (ruleId > 0) {
					appliedByRuleId = Integer.toString(ruleId);
				} else {
					appliedByRuleId = "N/A";
				}

			} else if (activatedBy.equals("Calendar")) {
				editor.putString("ProfileActivatedBy", "Calendar");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileCalendar);
				appliedByRuleId = Integer.toString(ruleId);
			} else if (activatedBy.equals("CalendarOff")) {
				editor.putString("ProfileActivatedBy", "CalendarOff");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileCalendar);
				appliedByRuleId = Integer.toString(ruleId);
			} else if (activatedBy.equals("BlueTooth")) {
				editor.putString("ProfileActivatedBy", "BlueTooth");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileBluetooth);
				appliedByRuleId = Integer.toString(ruleId);
			} else if (activatedBy.equals("Location")) {
				editor.putString("ProfileActivatedBy", "Location");
				appliedBy = getResources().getString(R.string.ServiceApplyProfilePosition);
				appliedByRuleId = Integer.toString(ruleId);
			} else if (activatedBy.equals("Charger")) {
				editor.putString("ProfileActivatedBy", "Charger");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileCharger);
				appliedByRuleId = Integer.toString(ruleId);
			} else if (activatedBy.equals("ChargerOff")) {
				editor.putString("ProfileActivatedBy", "ChargerOff");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileCharger);
				appliedByRuleId = Integer.toString(ruleId);
			} else if (activatedBy.equals("Battery")) {
				editor.putString("ProfileActivatedBy", "Battery");
				appliedBy = getResources().getString(R.string.ServiceApplyProfileBattery);
				appliedByRuleId = Integer.toString(ruleId);
			} else {
				appliedByRuleId = "N/A";
			}

			// Clears the per-profile key; for example, profile 7 clears "ApplyProfileAfterEdit7".
			// This first commit persists every preference written so far.
			editor.putBoolean("ApplyProfileAfterEdit" + profileId, false);
			editor.commit();

			String pName = "";

			// save current profile settings
			cursor.close();
			// Name and icon are stored only if the row exists; pName stays empty otherwise. The
			// rule id is stored as received, so it is 0 when the extra was missing.
			cursor = database.queryProfileById(profileId, new String[] { "profileName,icon" });
			if (cursor.moveToFirst()) {
				pName = cursor.getString(0);
				editor.putString("CurrentProfileName", pName);
				editor.putInt("CurrentProfileId", profileId);
				editor.putInt("CurrentProfileIcon", cursor.getInt(1));
				editor.putInt("ProfileActivatedByRuleId", ruleId);
				editor.commit();
			}
			cursor.close();
			// The readable connection is closed here because the history insert below reopens the
			// database writable.
			database.close();

			// save new entry for application history
			try {

				database.openWritable();
				// The history row holds the formatted time, the profile name, the trigger label
				// and the rule id text; a failure here is logged without stopping the widget
				// update or the notification.
				database.insertHistory(sdf.format(date), pName, appliedBy, appliedByRuleId);
				database.close();

			} catch (Exception e36) {
				errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) HistoryInsert " + e36.toString());
			}

			// get display widget updated
			Intent updateIntent = new Intent(context, Widget.class);
			// With flag 0 and a fixed request code, a matching pending broadcast already held by
			// the system is reused rather than duplicated.
			PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(context, 202, updateIntent, 0);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The RTC alarm set at the current time is delivered right away but does not wake a
			// sleeping device.
			alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), pendingUpdateIntent);

			errorLogger.showNotification(context, playRingtone);

			// Finishing: a pending package launch keeps the activity open, a brightness override
			// goes through delayFinish, and otherwise the activity finishes at once.
			if (!packageStarted) {

				if (brightnessChanged) {
					delayFinish();
				} else {
					finish();
				}

			}

		} catch (Exception e) {
			// Unlike the dialog and onResume handlers, this catch only logs and does not finish
			// the activity.
			errorLogger.logError(context, "HiddenApplyProfile (ApplyProfile) Main " + e.toString());
		}

	}

	/**
	 * Starts a separate thread running FinishDelayRunnable with this activity and returns
	 * immediately, so the caller is never blocked.
	 */
	public void delayFinish() {

		try {

			Thread thread = new Thread(new FinishDelayRunnable(this));
			thread.start();

		} catch (Exception e) {
			errorLogger.logError(context, "HiddenApplyProfile (Delay) " + e.toString());
		}

	}

	@Override
	protected void onResume() {
		// onResume runs each time the activity returns to the foreground, not just the first time,
		// so this whole flow runs again on every resume.
		super.onResume();

		try {

			// These three fields must be set before showConfirmDialog or applyProfile can run,
			// because both use them.
			context = this;
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
			editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

			// The profile is applied only if the app is licensed or its package name matches one
			// of two fixed names; otherwise the activity finishes without changing anything.
			if (!StartupHelper.isLicensed(context) && !pi.packageName.equals("easy.profiles.v2") && !pi.packageName.equals("msd.n2g.n3g.dev")) {
				finish();
			} else {

				database = new ProfileDatabase(context);

				Bundle extras;

				// If the intent carries no extras, getExtras returns null, and the exception is
				// caught below, which then finishes the activity.
				extras = getIntent().getExtras();
				profileId = extras.getInt("id");
				activatedBy = extras.getString("ProfileActivatedBy");
				ruleId = extras.getInt("idRule");
				waitBeforeApply = extras.getBoolean("wait");
				playRingtone = extras.getBoolean("ringtone");

				// check for screen off (standby), if off no confirm
				// dialog required
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

				boolean isScreenOn = pm.isScreenOn();

				// The dialog is shown only when waiting was requested and the screen is on; with
				// the screen off, or without waiting, the profile is applied at once.
				if (waitBeforeApply && isScreenOn) {
					showConfirmDialog();
				} else {
					applyProfile();
				}
			}

		} catch (Exception e) {
			// Any failure during setup is logged and then the activity finishes.
			errorLogger.logError(context, "HiddenApplyProfile (onResume) " + e.toString());
			finish();
		}

	}

}
