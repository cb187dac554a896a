/*
 * Restores the app's preferences and several database tables from .cfg files in a backup directory
 * whose path arrives as the "path" intent extra. onResume runs once per activity instance, loads
 * preferences and both databases, then hands a progress dialog and this activity to a
 * RestoreRunnable on a new thread. Each restore method reads one file through readConfigFile into
 * the shared fileContent, splits it into ";"-separated entries of the form name#value, and writes
 * them out, with an "_id" entry opening a new row. The methods share fileContent, lineIndex,
 * currentId and restoredCount, so they must not run at the same time, and showResultToast judges
 * success from the final restoredCount.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class LocalHiddenRestore extends Activity {
	 
	 Context context;	 
	 SharedPreferences prefs;
	 SharedPreferences.Editor editor;
	 ProfileDatabase profileDb;
	 ProfileController rulesDb;
	 ProfileManager profileActivator = new ProfileManager();
	 
	 /**
	  * Holds the text of the last file read; readConfigFile clears it first, so a file that fails
	  * to open leaves it empty and the caller skips its table instead of reusing the previous
	  * file's data.
	  */
	 String fileContent="";
	 String appVersion="";
	 /**
	  * Each of the eight restore methods adds one when readConfigFile succeeds and one more when
	  * the method reaches its end without an exception, so a full restore totals 16.
	  */
	 int restoredCount=0;
	 int itemCount=0;
     /**
      * Row id that non-"_id" entries are written to; it carries over between restore methods
      * unless one resets it.
      */
     int currentId=0;
     /**
      * Position in the current entry array; each restore method sets it to 0 before reading its
      * file.
      */
     int lineIndex = 0;
     String tempName="";
     String value="";
     String backupPath;
     Handler handler = new Handler();
     /**
      * Set once the restore thread starts; onResume checks it so a second restore is never
      * started.
      */
     Thread thread;
	 	 
	 /**
	  * Shows the success message only when restoredCount is exactly 16; a missing Chargers.cfg,
	  * for example, gives 15, because restoreChargers still adds its own one, so the failure
	  * message is shown. Any exception while showing the toast is swallowed.
	  */
	 public void showResultToast()
	 {
		try
		{
			if(restoredCount==16)
				Toast.makeText(context, getResources().getString(R.string.ActivitySettingsRestore3), Toast.LENGTH_LONG).show();
			else
				Toast.makeText(context, getResources().getString(R.string.ActivitySettingsRestore4), Toast.LENGTH_LONG).show();
		}
		catch(Exception e)
		{
			
		}
	 }
	 
	 /**
	  * Reads the whole file backupPath/filename as text into fileContent and adds one to
	  * restoredCount on success. Any error, such as a missing file or a null backupPath, is
	  * swallowed, leaving fileContent empty and the count unchanged.
	  */
	 public void readConfigFile(String filename)
	 {
		try
		{
			fileContent="";
			
			File backupDir = new File(backupPath);
	        File file = new File(backupDir,filename);
			FileInputStream fileInputStream = new FileInputStream(file);
			// With no charset given, InputStreamReader decodes using the platform default charset.
			InputStreamReader in = new InputStreamReader(fileInputStream);
			char[] inputBuffer = new char[100];
			String read="";
			int charsRead;
			
			// read returns -1 at end of stream, which ends the loop; only the first charsRead
			// characters are appended, so a short final read adds no stale characters.
			while((charsRead=in.read(inputBuffer))>0)
			{
				read=read+String.copyValueOf(inputBuffer,0,charsRead);
				inputBuffer = new char[100];
			}
			
			fileContent=read;
			restoredCount++;
			in.close();
		}
		catch(Exception e)
		{
			
		}
	 }
	 
	 
	 /**
	  * Reads Settings.cfg as 14 ";"-separated values in a fixed order and writes each to its
	  * preference key, then forces AppIsEnabled to true. The order of the put calls must match the
	  * order of the values in the file.
	  */
	 public void restoreSettings()
	 {
		try
		{
			lineIndex = 0;
			readConfigFile("Settings.cfg");

			if(fileContent.length()>0)
			{
				
				// With fewer than 14 values the next index throws ArrayIndexOutOfBoundsException,
				// and a non-numeric value for an int key throws NumberFormatException. Either
				// jumps to the catch, so commit and the restoredCount increment are skipped and
				// this call saves none of the values.
				String[] preferencesValues = fileContent.split(";");
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    // Boolean.parseBoolean yields true only for "true" in any letter case; any other
			    // text, including an empty value, restores as false.
			    editor.putBoolean("UseNotifications", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putBoolean("SmsPopupEnabled", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putString("iconColor", value);
			    				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putBoolean("WidgetTitleEnabled", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putBoolean("AskBeforeProfileActivation", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putInt("NotificationSensitivity", Integer.parseInt(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putInt("PowerManagementSensitivity", Integer.parseInt(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putBoolean("PowerManagementLocation", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putBoolean("PowerManagementCell", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putBoolean("PowerManagementWiFi", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putBoolean("PowerManagementBattery", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putBoolean("PowerManagementCalendar", Boolean.parseBoolean(value));
				
				value = preferencesValues[lineIndex];lineIndex++;				
			    editor.putString("PrefsNotificationRingtone", value);
				
				value = preferencesValues[lineIndex];lineIndex++;
			    editor.putInt("PrefsNotificationVibration", Integer.parseInt(value));
			    
			    editor.putBoolean("AppIsEnabled", true);
			}
			
			// Commit runs even when the file was empty, so a missing Settings.cfg still counts one
			// step and changes no preferences.
			editor.commit();
			restoredCount++;
		}
		catch(Exception e)
		{
			
		}
	 }
	 

	/**
	 * Rebuilds the profiles table from Profiles.cfg. An "_id#n" entry inserts a row with id n and
	 * makes it the target; every other "field#value" entry updates that field on the current row.
	 * For example "_id#3;name#Work" inserts row 3 and then sets its name to "Work".
	 */
	public void restoreProfiles() 
	{
		try
		{
			itemCount = 0;
			lineIndex = 0;	
			
			readConfigFile("Profiles.cfg");
			
			if(fileContent.length()>0)
			{
				
				// The table is recreated only once the file has content, so a missing or empty
				// Profiles.cfg leaves the existing profiles untouched.
				profileDb.recreateProfilesTable();
				
				String[] profilesValues = fileContent.split(";");
				String[] tempValues;
								
				while(lineIndex < profilesValues.length)
				{
					tempValues = profilesValues[lineIndex].split("#");
				
					if(tempValues[0].equals("_id"))
					{
						// A non-numeric id throws NumberFormatException, which is not caught
						// inside the loop and ends the whole restore of this table.
						currentId = Integer.parseInt(tempValues[1]);
						profileDb.insertProfileId(currentId);
					}
					else
					{
						try
						{
							
							// String.split drops trailing empty strings, so an entry like
							// "ringtone#" gives a one-element array and tempValues[1] throws; the
							// catch then stores an empty string for that field. A failure of that
							// fallback is ignored and the loop moves on.
							profileDb.updateProfileStringField(currentId, tempValues[0], tempValues[1]);
						
						}
						catch(Exception e1)
						{
							try
							{
								
								profileDb.updateProfileStringField(currentId, tempValues[0], "");
								
							}
							catch(Exception e2)
							{
								
							}
							
						}
					}
			
					lineIndex++;
				}
			}
			
			restoredCount++;
		}
		catch(Exception e)
		{
			
		}
	
	}
	
	/**
	 * Rebuilds the Bluetooth rules table from Bluetooth.cfg but ignores the ids in the file: each
	 * "_id" entry inserts a default row and advances currentId, so updates go to ids 1, 2, 3 in
	 * file order. Unlike the profiles restore, the "_id" entry itself also falls through to the
	 * field update.
	 */
	public void restoreBluetooth() 
	{
		try
		{
			itemCount = 0;
			lineIndex = 0;	
			currentId = 0;

			readConfigFile("Bluetooth.cfg");

			if(fileContent.length()>0)
			{

				rulesDb.recreateBluetoothTable();
				
				String[] bluetoothValues = fileContent.split(";");
				String[] tempValues;
								
				while(lineIndex < bluetoothValues.length)
				{
					tempValues = bluetoothValues[lineIndex].split("#");
				
					if(tempValues[0].equals("_id"))
					{
						currentId++;
						rulesDb.insertDefaultBluetooth();
					}
			
					try
					{
						
						// An entry with no value, such as "address#", throws here and is skipped
						// without writing a blank, unlike the other table restores.
						rulesDb.updateBluetoothField(currentId, tempValues[0], tempValues[1]);
						
					}
					catch(Exception e1)
					{

					}
					lineIndex++;
				}
			}

			restoredCount++;
		}
		catch(Exception e)
		{
			
		}
	
	}
	
	
	/**
	 * Rebuilds the charger table from Chargers.cfg, using the id carried by each "_id#n" entry for
	 * the new row and for the updates that follow. currentId is not reset here, so entries before
	 * the first "_id" go to whatever id the previous restore left.
	 */
	public void restoreChargers() 
	{
		try
		{
			itemCount = 0;
			lineIndex = 0;	

			readConfigFile("Chargers.cfg");

			if(fileContent.length()>0)
			{	
			
				rulesDb.recreateChargerTable();
				
				String[] chargersValues = fileContent.split(";");
				String[] tempValues;
								
				while(lineIndex < chargersValues.length)
				{
					tempValues = chargersValues[lineIndex].split("#");
				
					if(tempValues[0].equals("_id"))
					{
						currentId = Integer.parseInt(tempValues[1]);
						rulesDb.insertChargerRow(currentId);
					}
			
					try
					{
						// The "_id" entry also reaches this call and writes the id field with its
						// own value; an entry missing its value falls back to an empty string.
						rulesDb.updateChargerField(currentId, tempValues[0], tempValues[1]);
					}
					catch(Exception e1)
					{
						try
						{
						
							rulesDb.updateChargerField(currentId, tempValues[0], "");
						
						}
						catch(Exception e2)
						{
							
						}
					}

					lineIndex++;
				}
			}

			restoredCount++;
		}
		catch(Exception e)
		{
			
		}
	
	}
	
	
	/**
	 * Rebuilds the battery table from Battery.cfg; like the Bluetooth restore it addresses rows 1,
	 * 2, 3 by counting "_id" entries, inserting each with battery level 0 before the following
	 * entries update its fields.
	 */
	public void restoreBattery() 
	{
		try
		{
			itemCount = 0;
			lineIndex = 0;
			currentId=0;

			readConfigFile("Battery.cfg");

			if(fileContent.length()>0)
			{
				rulesDb.recreateBatteryTable();
				
				String[] batteryValues = fileContent.split(";");
				String[] tempValues;
								
				while(lineIndex < batteryValues.length)
				{
					tempValues = batteryValues[lineIndex].split("#");
				
					if(tempValues[0].equals("_id"))
					{
						currentId++;
						rulesDb.insertBatteryLevel(0);
					}
			
					try
					{
						
						rulesDb.updateBatteryField(currentId, tempValues[0], tempValues[1]);
						
					}
					catch(Exception e1)
					{
						try
						{
							
							rulesDb.updateBatteryField(currentId, tempValues[0], "");
							
						}
						catch(Exception e2)
						{
							
						}
					}
					

					lineIndex++;
				}
			}

			restoredCount++;
		}
		catch(Exception e)
		{
			
		}
	
	}
	
	
	/**
	 * Rebuilds the timer table from Timers.cfg with the same "_id#n" handling as the charger
	 * restore: file ids are kept, missing values become "", and currentId is not reset at the
	 * start.
	 */
	public void restoreTimers() 
	{
		try
		{
			itemCount = 0;
			lineIndex = 0;	
			
			readConfigFile("Timers.cfg");

			if(fileContent.length()>0)
			{	
				
				rulesDb.recreateTimerTable();
				
				String[] timersValues = fileContent.split(";");
				String[] tempValues;
								
				while(lineIndex < timersValues.length)
				{
					tempValues = timersValues[lineIndex].split("#");
				
					if(tempValues[0].equals("_id"))
					{
						currentId = Integer.parseInt(tempValues[1]);
						rulesDb.insertTimerRow(currentId);
					}
			
					try
					{
						
						rulesDb.updateTimerField(currentId, tempValues[0], tempValues[1]);
						
					}
					catch(Exception e1)
					{
						try
						{
							
							rulesDb.updateTimerField(currentId, tempValues[0], "");
							
						}
						catch(Exception e2)
						{
							
						}
					}
					

					lineIndex++;
				}
			}

			restoredCount++;
		}
		catch(Exception e)
		{
			
		}
	
	}

	
	/**
	 * Rebuilds the location table from Locations.cfg with the same id handling and empty-value
	 * fallback as the charger and timer restores.
	 */
	public void restoreLocations() 
	{
		try
		{
			itemCount = 0;
			lineIndex = 0;	
			
			readConfigFile("Locations.cfg");

			if(fileContent.length()>0)
			{

				rulesDb.recreateLocationTable();
				
				String[] locationsValues = fileContent.split(";");
				String[] tempValues;
								
				while(lineIndex < locationsValues.length)
				{
					tempValues = locationsValues[lineIndex].split("#");
				
					if(tempValues[0].equals("_id"))
					{
						currentId = Integer.parseInt(tempValues[1]);
						rulesDb.insertLocationRow(currentId);
					}
			
					try
					{
						
						rulesDb.updateLocationField(currentId, tempValues[0], tempValues[1]);
						
					}
					catch(Exception e1)
					{
						try
						{
							
							rulesDb.updateLocationField(currentId, tempValues[0], "");
							
						}
						catch(Exception e2)
						{
							
						}
					}

					lineIndex++;
				}
			}

			restoredCount++;
		}
		catch(Exception e)
		{
			
		}
	
	}
	

	
	/**
	 * Rebuilds the calendar table from Calendars.cfg the same way; as with the other tables, an
	 * empty or missing file leaves the existing table in place yet still adds one to
	 * restoredCount.
	 */
	public void restoreCalendars() 
	{
		try
		{
			itemCount = 0;
			lineIndex = 0;	
			
			readConfigFile("Calendars.cfg");
			if(fileContent.length()>0)
			{	
				rulesDb.recreateCalendarTable();
				
				String[] calendarsValues = fileContent.split(";");
				String[] tempValues;
								
				while(lineIndex < calendarsValues.length)
				{
					tempValues = calendarsValues[lineIndex].split("#");
				
					if(tempValues[0].equals("_id"))
					{
						currentId = Integer.parseInt(tempValues[1]);
						rulesDb.insertCalendarRow(currentId);
					}
			
					try
					{
						
						rulesDb.updateCalendarField(currentId, tempValues[0], tempValues[1]);
						
					}
					catch(Exception e1)
					{
						try
						{
							
							rulesDb.updateCalendarField(currentId, tempValues[0], "");
							
						}
						catch(Exception e2)
						{
							
						}
					}
					

					lineIndex++;
				}
			}

			restoredCount++;
		}
		catch(Exception e)
		{
			
		}
	
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * This runs on every resume, but only the first one starts the restore; a later resume leaves
	 * the running restore alone.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(thread!=null)
			return;
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The editor comes from the default preferences, the same store prefs reads, so
		// restoreSettings writes where the rest of the app reads.
		editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

		// When EnforceEnglish is set, resources are switched to English before the dialog text
		// below is loaded, so the wait dialog and the result toasts use English strings.
		if(prefs.getBoolean("EnforceEnglish",false))
		{
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			android.content.res.Configuration config = new android.content.res.Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}
		
		
        profileDb = new ProfileDatabase(context);
        rulesDb = new ProfileController(context);
   
        
        try 
        {
			// Keeps the first four characters of versionName, so "3.125" becomes "3.12".
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName.substring(0,4);
		} 
        catch (PackageManager.NameNotFoundException e2) {}
        
        try
        {
        	
        	// A missing extras bundle throws NullPointerException, which is caught and closes the
        	// activity with finish().
        	backupPath = getIntent().getExtras().getString("path");
        	
        }
        catch(Exception e)
        {
        	finish();
        }
        
        
        // The indeterminate wait dialog is passed with this activity to RestoreRunnable on a new
        // thread, so the runnable's work stays off the UI thread.
        ProgressDialog progressDialog = ProgressDialog.show(context, "", getResources().getString(R.string.DialogWait), true);
		thread = new Thread(new RestoreRunnable(LocalHiddenRestore.this,progressDialog));
		thread.start(); 
        
	}
}
