/*
 * Holds the app's shared helpers for profiles. They apply a profile by starting
 * LocalHiddenApplyProfile, rebuild the status-bar notification (id 10) and the warning
 * notification (id 11), schedule and cancel the repeating service alarms, trim profiles for
 * unlicensed installs, and append debug logs to a text file on external storage. Most methods read
 * the default SharedPreferences: CurrentProfileId, CurrentProfileName, CurrentProfileIcon,
 * AppIsEnabled and iconColor. Alarms use request codes 200 to 203, and stopServices cancels them
 * by rebuilding PendingIntents with the same codes and target classes, so both sides must change
 * together. Errors are mostly swallowed or routed to logError, which reads the existing log with
 * readFile and rewrites it with writeFile.
 */
package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Instances carry no state other than SDcardFolder, so any number of them can be created and used.
 */
@SuppressLint("SimpleDateFormat")
public class ProfileManager {

	/**
	 * Folder is appended directly to the absolute external storage path, so the leading slash
	 * supplies the separator; readFile and writeFile both resolve their files inside it.
	 */
	String SDcardFolder = "/Handy Profiles";
	
	// ------------------------------------------------------------------------------

	public static void trimHistory(Context context) {
		// Unlicensed installs keep only the first two rows in the order queryProfilesByName
		// returns; with five profiles, rows three to five are deleted. Any exception ends the
		// method silently.
		try {
			// no trimming when licensed
			if (StartupHelper.isLicensed(context))
				return;

			ProfileDatabase db = new ProfileDatabase(context);
			// Writable mode is needed because rows are deleted while the cursor is still open.
			db.openWritable();

			// get the list of profiles
			String[] columns = new String[] { "_id" };
			// Only _id is requested, so column 0 of each row is the profile id.
			Cursor cursor = db.queryProfilesByName(columns);

			// maximum number of profiles to keep = 2
			if (cursor.getCount() > 2) {
				// Counts how many leading rows have been skipped; once it reaches 2, every later
				// row is deleted.
				int cursorPos = 0;
				
				// delete all profiles ...
				while (cursor.moveToNext()) {
					// ... but keep the first two!
					if (cursorPos<2) {
						cursorPos++;
						continue;
					}
					int idProfileToDelete = cursor.getInt(0);
					db.deleteProfile(idProfileToDelete);
				}
			}
			// The cursor is closed before the database that produced it.
			cursor.close();
			db.close();

		} catch (Exception e) {
		}
	}
	
	// ------------------------------------------------------------------------------
	
	public String getDeviceInfo() {
		String s = "";
		// Builds one line such as "brand model (19)" followed by a newline, where 19 is the API
		// level; logError places it under each timestamp.
		s = s + android.os.Build.BRAND + " " + Build.MODEL + " (" + Build.VERSION.SDK_INT + ")" +"\n";
		return s;
	}

	// ------------------------------------------------------------------------------
	//  U T I L I T I E S
	// ------------------------------------------------------------------------------
	
	public String readFile(String aFilename) {
		// Returns the file's text, or "" when the file is absent or unreadable, so an empty file
		// and a failed read look the same to callers.
		String s = "";
		try {
			File sdCard = Environment.getExternalStorageDirectory();
	        File dir = new File (sdCard.getAbsolutePath() + SDcardFolder);
	        File file = new File(dir, aFilename);
	        
		    FileInputStream inputStream;	        
	        inputStream = new FileInputStream (file);
	         
	        InputStreamReader inputreader = new InputStreamReader(inputStream);
	        // Reads at most 100 chars per pass and appends each chunk, so a 250-char file takes
	        // three passes: 100, 100, 50.
	        char[] inputBuffer = new char[100];
	        int charRead;
	        // read returns -1 at end of stream, which stops the loop.
	        while ((charRead=inputreader.read(inputBuffer))>0) {
	           String readstring = String.copyValueOf(inputBuffer,0,charRead);
	           s += readstring;
	           inputBuffer = new char[100];
	        }
	        // Closing the reader also closes the underlying FileInputStream.
	        inputreader.close();

		} catch (Exception e) {
		}
		
		return s;
	}
	
	// ------------------------------------------------------------------------------
	
	public void applyProfile(Context context, int profileId, String activatedBy, int ruleId, boolean showNotification, boolean refreshStatuses, boolean playRingtone) {
		// Launches the apply activity in two cases: when refreshStatuses is false and the id
		// differs from CurrentProfileId, or when refreshStatuses is true whatever the current id.
		// It does nothing when the profile is already current and no refresh is asked for.
		try {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

			// apply ONLY if the profile should EXIST!!!
			if (profileId==0)
				return;
			
			// apply ONLY if the profile id is different than the current active profile id
			//  ... or we want forced activation e.g. after changing profile's settings!!!
			if ( refreshStatuses == false && prefs.getInt("CurrentProfileId", 0) != profileId ) {
				
				// start as foreground activity!!!
				Bundle bundle = new Bundle();
				// These extra keys are the contract with LocalHiddenApplyProfile, which reads them
				// under the same names.
				bundle.putInt("id", profileId);
				bundle.putString("ProfileActivatedBy", activatedBy);
				bundle.putInt("idRule", ruleId);
				bundle.putBoolean("ringtone", playRingtone);
				// "wait" is true only when the caller wants a notification and the
				// AskBeforeProfileActivation preference is set; that preference defaults to true
				// when unset.
				if (showNotification && prefs.getBoolean("AskBeforeProfileActivation", true) == true) {
					bundle.putBoolean("wait", true);
				} else {
					bundle.putBoolean("wait", false);
				}
				Intent i1 = new Intent();
				i1.setClass(context, LocalHiddenApplyProfile.class);
				i1.setAction(LocalHiddenApplyProfile.class.getName());
				// NEW_TASK is required because the context here may be a service or receiver
				// rather than an Activity.
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i1.putExtras(bundle);
				context.startActivity(i1);

			} else if (refreshStatuses) {
				
				// start as foreground activity!!!
				Bundle bundle = new Bundle();
				bundle.putInt("id", profileId);
				bundle.putString("ProfileActivatedBy", activatedBy);
				bundle.putInt("idRule", ruleId);
				bundle.putBoolean("ringtone", playRingtone);
				if (showNotification && prefs.getBoolean("AskBeforeProfileActivation", true) == true) {
					bundle.putBoolean("wait", true);
				} else {
					bundle.putBoolean("wait", false);
				}
				Intent i1 = new Intent();
				i1.setClass(context, LocalHiddenApplyProfile.class);
				i1.setAction(LocalHiddenApplyProfile.class.getName());
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i1.putExtras(bundle);
				context.startActivity(i1);

			}
	        
		} catch (Exception e) {
			// Failures are written through logError, so they reach the debug file when DebugMode
			// is on.
			logError(context, "ApplyProfile " + e.toString());
		}
	}

	// ------------------------------------------------------------------------------
	
	public void logError(Context context, String text) {
		// Always writes to logcat; also writes to the file only when DebugMode is on and the text
		// is not the SQLite "database is locked" message.
		try {
			// debug
			Log.e("ERROR", text);

			// save this error in the file (only when the debug mode is activated)
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean debugMode = prefs.getBoolean("DebugMode", false);
			if (debugMode == true &&  
					!text.equals("android.database.sqlite.SQLiteDatabaseLockedException: database is locked")) {
				PackageManager manager = context.getPackageManager();
				// The versionName becomes part of the file name, so each app version writes its
				// own "Debug <version>.txt".
				PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

				// compute the date
				Date date = new Date();
				// Timestamp format, e.g. 2014.03.07 09:05:02 style, with a 24-hour clock.
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				String currentDateAsString = sdf1.format(date);

				// The newest entry goes first: the timestamp, device line and text are prepended
				// to the whole previous contents, and the file is then rewritten.
				writeFile("Debug " + info.versionName + ".txt", currentDateAsString + "\n" + getDeviceInfo() + "\n" + text + "\n\n" + readFile("Debug " + info.versionName + ".txt"));
			}
		} catch (Exception e) {
		}
	}
	
	// ------------------------------------------------------------------------------

	public void sendSms(Context context, String phoneNumber, String message) {
		SmsManager sm;
		try {
			sm = SmsManager.getDefault();
			// Sends a single text with no sent or delivery PendingIntents, so the caller gets no
			// result; any exception is discarded.
			sm.sendTextMessage(phoneNumber, null, message, null, null);		
		} catch (Exception e) {
		}
	}
	
	// ------------------------------------------------------------------------------
	//  S H O W    N O T I F I C A T I O N
	// ------------------------------------------------------------------------------
		
	public void showNotification(Context context, boolean updateWidget) {
		// Reads the current profile's ShowNotification column and posts or cancels notification
		// 10. It then schedules one-shot broadcasts that refresh both widget types.
		try {

			ProfileDatabase db = new ProfileDatabase(context);
			Profile profileInstance = new Profile();

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// Forcing the English locale here makes the getString calls below return English text.
			if (prefs.getBoolean("EnforceEnglish", false)) {
				// change system language
				Locale locale = new Locale("en");
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
			}
			
			// db in read mode
			db.openReadable();

			// get the current profile status
			String[] columns = new String[] { "ShowNotification" };
			// With no matching row, for example CurrentProfileId still at its default 0, the else
			// branch cancels notification 10.
			Cursor cursor = db.queryProfileById(prefs.getInt("CurrentProfileId", 0), columns);
			if (cursor.moveToNext()) {
				
				// The notification appears only when the profile's flag is 1 and the app is
				// enabled; otherwise any existing one is removed.
				if (cursor.getInt(0)==1 && prefs.getBoolean("AppIsEnabled", true)==true) {

					String textLine1 = context.getResources().getString(R.string.notificationContentText2);
					String textLine2 = prefs.getString("CurrentProfileName", "");

					// Adds a suffix naming what activated the profile. ChargerOff shares the
					// Charger text and CalendarOff shares the Calendar text; unknown values add
					// nothing.
					String profileDescription = prefs.getString("ProfileActivatedBy", "");
					if (profileDescription.equals("Manual")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfileManual);
					} else if (profileDescription.equals("Temporary")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfileTemporary);
					} else if (profileDescription.equals("Battery")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfileBattery);
					} else if (profileDescription.equals("Charger")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfileCharger);
					} else if (profileDescription.equals("ChargerOff")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfileCharger);
					} else if (profileDescription.equals("Timer")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfileTimer);
					} else if (profileDescription.equals("Calendar")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfileCalendar);
					} else if (profileDescription.equals("CalendarOff")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfileCalendar);
					} else if (profileDescription.equals("Location")) {
						textLine2 += " " + context.getResources().getString(R.string.ServiceApplyProfilePosition);
					} 

					android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
					
					// icon
					String iconsColor = prefs.getString("iconColor", "color_black");
					if (iconsColor.equals("color_red")) {
						builder.setSmallIcon(profileInstance.redIcons[prefs.getInt("CurrentProfileIcon", 0)].intValue());
					} else if (iconsColor.equals("color_blue")) {
						builder.setSmallIcon(profileInstance.blueIcons[prefs.getInt("CurrentProfileIcon", 0)].intValue());
					} else if (iconsColor.equals("color_purple")) {
						builder.setSmallIcon(profileInstance.purpleIcons[prefs.getInt("CurrentProfileIcon", 0)].intValue());
					} else if (iconsColor.equals("color_green")) {
						builder.setSmallIcon(profileInstance.greenIcons[prefs.getInt("CurrentProfileIcon", 0)].intValue());
					} else if (iconsColor.equals("color_orange")) {
						builder.setSmallIcon(profileInstance.orangeIcons[prefs.getInt("CurrentProfileIcon", 0)].intValue());
					} else if (iconsColor.equals("color_black")) {
						builder.setSmallIcon(profileInstance.greyIcons[prefs.getInt("CurrentProfileIcon", 0)].intValue());
					}
					
					// notification in the bar
					Bundle bundle = new Bundle();
					// LocalActivities receives ContextMenu=FastSwitch when the notification is
					// tapped.
					bundle.putString("ContextMenu", "FastSwitch");
					Intent i1 = new Intent(context, LocalActivities.class);
					i1.putExtras(bundle);
					// Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent,
					// so the tap always carries the current extras.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 1, i1, PendingIntent.FLAG_CANCEL_CURRENT);
					builder.setContentIntent(contentIntent);
					builder.setWhen(System.currentTimeMillis());
					builder.setContentTitle(textLine2);
					builder.setContentText(textLine1);

					// This branch is reached only when column 0 equals 1, so the notification is
					// always marked ongoing here.
					int notificationIsOn = cursor.getInt(0);
					if (notificationIsOn==1) {
						builder.setOngoing(true);
					} else {
						builder.setOngoing(false);
					}

					Notification notification = builder.getNotification();
					// Id 10 is the same id passed to the cancel calls, so each post replaces the
					// previous profile notification.
					notificationManager.notify(10, notification);

				} else {
					notificationManager.cancel(10);
				}
					
		
			} else {
				notificationManager.cancel(10);
			} 
			cursor.close();
			db.close();
			
	    	// W I D G E T S
			// -----------------------------------------------------
			
			// current active profile
	    	AlarmManager alarmManager0 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    	// Fires a broadcast to Widget right away through an RTC alarm with request code 202.
	    	// startServices and stopServices use the same code and class.
	    	Intent i1 = new Intent(context, Widget.class);				
			PendingIntent initIntent = PendingIntent.getBroadcast(context, 202, i1, 0);
			alarmManager0.set(AlarmManager.RTC, System.currentTimeMillis(), initIntent);
	    	
			// activate profiles from the list
	    	AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	    	Intent i11 = new Intent(context, WidgetActivateProfile.class);				
			// Request code 203 targets WidgetActivateProfile; set() schedules it once, not
			// repeating.
			PendingIntent initIntent1 = PendingIntent.getBroadcast(context, 203, i11, 0);
			alarmManager1.set(AlarmManager.RTC, System.currentTimeMillis(), initIntent1);
			
		} catch (Exception e) {
			logError(context, "Notification " + e.toString());
		}
	}

	// ------------------------------------------------------------------------------

	public void deleteRecursive(File fileOrDirectory) {
		try {
		    // Depth-first: children are deleted before their directory, because File.delete cannot
		    // remove a non-empty directory. A null listFiles result throws and is swallowed.
		    if (fileOrDirectory.isDirectory())
		        for (File child : fileOrDirectory.listFiles())
		        	deleteRecursive(child);
		
		    fileOrDirectory.delete();
		} catch (Exception e) {
		}
	}

	// ------------------------------------------------------------------------------
	
	public void writeFile(String aFilename, String aData) {
		// Overwrites the whole file (no append flag) and creates the folder first if needed. It
		// uses the platform default charset, as readFile does, so written text reads back the
		// same.
		try {
	        File sdCard = Environment.getExternalStorageDirectory();
	        File dir = new File (sdCard.getAbsolutePath() + SDcardFolder);
	        dir.mkdirs();
	        File file = new File(dir, aFilename);
	        FileOutputStream f = new FileOutputStream(file);

	        OutputStreamWriter outputstreamwriter = new OutputStreamWriter( f );
	        try {
	            outputstreamwriter.write(aData);
	            outputstreamwriter.flush();
	        } finally {
	            // The finally block closes the writer even when write or flush throws; the outer
	            // catch then logs to logcat only, so writeFile never recurses into logError.
	            outputstreamwriter.close();
	        }
		} catch (Exception e) {
			Log.e("ERROR", e.toString());
		}

	}
	
	// ------------------------------------------------------------------------------
	//  B A C K U P
	// ------------------------------------------------------------------------------
	
	public void runBackup(Context context) {
		try {
	        // run backup
	        Intent i1 = new Intent(context, LocalHiddenBackup.class);
			// SINGLE_TOP reuses LocalHiddenBackup if it is already on top; NEW_TASK is needed for
			// a non-Activity context.
			i1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i1);        
		} catch (Exception e) {
			logError(context, "RunBackup " + e.toString());
		}
	}

	// ------------------------------------------------------------------------------
	// W A R N I N G
	// ------------------------------------------------------------------------------

	public void showWarningNotification(Context context, boolean dontShow) {
		try {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			// dontShow removes warning notification 11 and skips building any text.
			if (dontShow==true) {
				notificationManager.cancel(11);
			} else {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
				String iconsColor = prefs.getString("iconColor", "color_black");


				String textLine2 = "";
				
				// status of apps notifications
				boolean accessibilityEmail = prefs.getBoolean("AccessibilityEvent:com.android.email", false);
				boolean accessibilityFaceBook = prefs.getBoolean("AccessibilityEvent:com.facebook.orca", false);
				boolean accessibilityImo = prefs.getBoolean("AccessibilityEvent:com.imo.android.imoim", false);
				boolean accessibilityGoogleCalendar = prefs.getBoolean("AccessibilityEvent:com.google.android.calendar", false);
				boolean accessibilityGoogleMail = prefs.getBoolean("AccessibilityEvent:com.google.android.gm", false);
				boolean accessibilityGoogleTalk = prefs.getBoolean("AccessibilityEvent:com.google.android.talk", false);
				boolean accessibilityContacts = prefs.getBoolean("AccessibilityEvent:com.android.contacts", false);
				boolean accessibilitySMS = prefs.getBoolean("AccessibilityEvent:com.android.mms", false);
				boolean accessibilityWhatsApp = prefs.getBoolean("AccessibilityEvent:com.whatsapp", false);

				// Names are joined with "&" in a fixed order; enabling GMail and SMS gives
				// "GMail&SMS".
				if (prefs.getBoolean("NotifyAndroidMail", false)==true && accessibilityEmail==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "EMail";
					} else {
						textLine2 = textLine2 + "&EMail";
					} 
				}
				
				if (prefs.getBoolean("NotifyFaceBookMessenger", false)==true && accessibilityFaceBook==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "FaceBook";
					} else {
						textLine2 = textLine2 + "&FaceBook";
					} 
				}

				if (prefs.getBoolean("NotifyImoMessenger", false)==true && accessibilityImo==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "Imo";
					} else {
						textLine2 = textLine2 + "&Imo";
					} 
				}
				
				if (prefs.getBoolean("NotifyGoogleCalendar", false)==true && accessibilityGoogleCalendar==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "Calendar";
					} else {
						textLine2 = textLine2 + "&Calendar";
					} 
				}

				if (prefs.getBoolean("NotifyGoogleMail", false)==true && accessibilityGoogleMail==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "GMail";
					} else {
						textLine2 = textLine2 + "&GMail";
					} 
				}
				
				if (prefs.getBoolean("NotifyGoogleTalk", false)==true && accessibilityGoogleTalk==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "GTalk";
					} else {
						textLine2 = textLine2 + "&GTalk";
					} 
				}
				
				if (prefs.getBoolean("NotifyMissedCall", false)==true && accessibilityContacts==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "Call";
					} else {
						textLine2 = textLine2 + "&Call";
					} 
				}
				
				if (prefs.getBoolean("NotifyUnreadSms", false)==true && accessibilitySMS==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "SMS";
					} else {
						textLine2 = textLine2 + "&SMS";
					} 
				}
				
				if (prefs.getBoolean("NotifyWhatsApp", false)==true && accessibilityWhatsApp==true) {
					if (textLine2.length()==0) {
						textLine2 = textLine2 + "WhatsApp";
					} else {
						textLine2 = textLine2 + "&WhatsApp";
					} 
				}

				String textLine1 = context.getResources().getString(R.string.NotificationWarning1);

				// Nothing is posted when no app qualifies.
				if (textLine2.length()>0) {

					android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
					
					// notification in the bar
					Intent i1 = new Intent(context, LocalActivities.class);
					// Request code 2 keeps this PendingIntent separate from the profile
					// notification's code 1.
					PendingIntent contentIntent = PendingIntent.getActivity(context, 2, i1, PendingIntent.FLAG_CANCEL_CURRENT);
					
					// icon
					if (iconsColor.equals("color_red")) {
						builder.setSmallIcon(R.drawable.icon_warning_red);
					} else if (iconsColor.equals("color_blue")) {
						builder.setSmallIcon(R.drawable.icon_warning_blue);
					} else if (iconsColor.equals("color_purple")) {
						builder.setSmallIcon(R.drawable.icon_warning_purple);
					} else if (iconsColor.equals("color_green")) {
						builder.setSmallIcon(R.drawable.icon_warning_green);
					} else if (iconsColor.equals("color_orange")) {
						builder.setSmallIcon(R.drawable.icon_warning_orange);
					} else if (iconsColor.equals("color_black")) {
						builder.setSmallIcon(R.drawable.icon_warning_black);
					}

					builder.setContentIntent(contentIntent);
					builder.setWhen(System.currentTimeMillis());
					builder.setContentTitle(textLine1);
					builder.setContentText(textLine2);
					builder.setOngoing(false);
					builder.setDefaults(Notification.DEFAULT_LIGHTS);

					// sound
					String notificationRingtone = prefs.getString("PrefsNotificationRingtone", "content://settings/system/ringtone");
					builder.setSound(Uri.parse(notificationRingtone));
					
					// Vibration patterns alternate off and on, starting with a delay. PATTERN1
					// gives two 350 ms pulses, PATTERN2 four and PATTERN3 six. Preference values
					// other than 1 to 3 set no vibration.
					long[] PATTERN1 = {350, 350, 350, 350};
					long[] PATTERN2 = {350, 350, 350, 350, 350, 350, 350, 350};				
					long[] PATTERN3 = {350, 350, 350, 350, 350, 350, 350, 350, 350, 350, 350, 350};			
					if (prefs.getInt("PrefsNotificationVibration", 1)==1) {
						builder.setVibrate(PATTERN1);
					} else if (prefs.getInt("PrefsNotificationVibration", 1)==2) {
						builder.setVibrate(PATTERN2);
					} else if (prefs.getInt("PrefsNotificationVibration", 1)==3) {
						builder.setVibrate(PATTERN3);
					} 

					Notification notification = builder.getNotification();
					
					// Id 11 matches the cancel in the dontShow branch, so a new warning replaces
					// the previous one.
					notificationManager.notify(11, notification);
					
				}
			}
			
		} catch (Exception e) {
			logError(context, "Warning " + e.toString());
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public void startServices(Context context) {
		// Service alarms are scheduled only while AppIsEnabled is true. The widget alarm and the
		// notification refresh below run in either case.
		try {
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        
	        if (prefs.getBoolean("AppIsEnabled", true)==true) {
	        	
	        	// today's time
				Date date = new Date();
				// Hour and minute are taken as two-digit strings and parsed into ints.
				SimpleDateFormat sdf = new SimpleDateFormat("HH");
				int currentHour = Integer.parseInt(sdf.format(date));
				sdf = new SimpleDateFormat("mm");
				int currentMinute = Integer.parseInt(sdf.format(date));

				// NotificationSensitivity is the scan interval in minutes. The first run rounds up
				// to the next multiple: at 14:37 with 5, 37/5=7 and 7*5+5=40, giving 14:40. With
				// 15 it gives 14:45, and with 1 it gives 14:38. Other values leave the minute
				// unchanged.
				int time = prefs.getInt("NotificationSensitivity", 5);

	        	if (time == 1) {
					currentMinute += 1;
				} else if (time == 5) {
					currentMinute = currentMinute / 5;
					currentMinute = (currentMinute * 5) + 5;
				} else if (time == 10) {
					currentMinute = currentMinute / 10;
					currentMinute = (currentMinute * 10) + 10;
				} else if (time == 15) {
					currentMinute = currentMinute / 15;
					currentMinute = (currentMinute * 15) + 15;
				}
	    		// Handles overflow into the next hour, e.g. 14:58 with 5 gives 60, which becomes
	    		// 15:00; an hour of 24 wraps to 0.
	    		if (currentMinute > 59) {
	    			currentMinute = 0;
	    			currentHour = currentHour + 1;
	    		}
	    		if (currentHour > 23) {
	    			currentHour = 0;
	    		}
        
	    		// power management rules interval: 1 or 5 minutes
				int minute2 = Integer.parseInt(sdf.format(date));
				int hour2 = Integer.parseInt(new SimpleDateFormat("HH").format(date));
				int time2 = prefs.getInt("PowerManagementSensitivity", 5);
				
	        	// Any PowerManagementSensitivity other than 1 is treated as 5 minutes, using the
	        	// same round-up as above.
	        	if (time2 == 1) {
	        		time2 = 1;
	        		minute2 += 1;
				} else {
					time2 = 5;
					minute2 = minute2 / 5;
					minute2 = (minute2 * 5) + 5;
				}
	    		if (minute2 > 59) {
	    			minute2 = 0;
	    			hour2 = hour2 + 1;
	    		}
	    		if (hour2 > 23) {
	    			hour2 = 0;
	    		}

	    		Calendar cal = Calendar.getInstance();
	    		cal.set(Calendar.HOUR_OF_DAY, currentHour);
	    		cal.set(Calendar.MINUTE, currentMinute);
	    		// Second 5 offsets the notification scan from the rules scan, which starts at
	    		// second 0.
	    		cal.set(Calendar.SECOND, 5);

	    		Calendar cal2 = Calendar.getInstance();
	    		cal2.set(Calendar.HOUR_OF_DAY, hour2);
	    		cal2.set(Calendar.MINUTE, minute2);
	    		cal2.set(Calendar.SECOND, 0);

	    		// start service for scanning notifications
				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(context, LocalServiceNotifications.class);				
				// Request code 200 and LocalServiceNotifications must match what stopServices
				// rebuilds, or the cancel will not find this alarm.
				PendingIntent initIntent = PendingIntent.getService(context, 200, intent, 0);
				// The interval is in milliseconds: a sensitivity of 5 repeats every 300000 ms.
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 60000*time, initIntent);

	    		// start service for scanning power management rules: 1 or 5 minutes 
				AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Intent intent2 = new Intent(context, LocalServiceRules.class);				
				PendingIntent initIntent2 = PendingIntent.getService(context, 201, intent2, 0);
				// Request code 201 pairs with the LocalServiceRules cancel in stopServices; the
				// interval is 60000 or 300000 ms.
				alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP, cal2.getTimeInMillis(), 60000*time2, initIntent2);

	    		// start the power service if battery power management is on
				if (prefs.getBoolean("PowerManagementBattery", false)==true) {
					// LocalServicePower is started directly rather than by an alarm, and only
					// while battery power management is on.
					context.startService(new Intent(context, LocalServicePower.class));
				}
			}
			
			// W I D G E T S
			// -----------------------------------------------------

			// current active profile
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent i1 = new Intent(context, Widget.class);				
			PendingIntent initIntent = PendingIntent.getBroadcast(context, 202, i1, 0);
			alarmManager.set(AlarmManager.RTC, System.currentTimeMillis(), initIntent);

			// refresh the notification and the widgets now
			showNotification(context, false);

		} catch (Exception e) {
			logError(context, "ServiceStart " + e.toString());
		}
		
	}	

	// ------------------------------------------------------------------------------

	public void stopServices(Context context) {
		// AlarmManager.cancel matches alarms by request code and Intent target, so each
		// PendingIntent is rebuilt exactly as startServices and showNotification created it.
		try {
			// stop service for scanning notifications
			PendingIntent pi = PendingIntent.getService(context, 200, new Intent(context, LocalServiceNotifications.class), 0);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pi);
	        
			// stop service for scanning power management rules
			pi = PendingIntent.getService(context, 201, new Intent(context, LocalServiceRules.class), 0);
			am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pi);

			// cancel the widget alarm
			pi = PendingIntent.getBroadcast(context, 202, new Intent(context, Widget.class), 0);
			am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Cancels the Widget alarm, code 202; it does not touch code 203 or LocalServicePower.
			am.cancel(pi);

		} catch (Exception e) {
			logError(context, "ServiceStop " + e.toString());
		}
	}	
	
	// ------------------------------------------------------------------------------

	
}
