/*
 * Uses Wi-Fi scan results to keep a table of seen networks and to switch profiles by Wi-Fi
 * location rules. onReceive checks the preferences and starts a WifiScanRunnable with this
 * receiver and the context on a new thread. evaluateScan first marks every stored network status
 * "3", then for each scan result refreshes or adds its row as status "2" and looks for a location
 * rule on that SSID. Rows still at "3" afterwards were not in the scan; they are deleted, and the
 * rule queryWhatNextByPositionType2 returns for them may apply a profile.
 */
package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;

@SuppressLint("SimpleDateFormat")
public class LocalReceiverLocationWifiScan extends BroadcastReceiver
{

	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ProfileController rulesDb;
	WifiDatabase wifiDb;
	ProfileManager profileActivator = new ProfileManager();
	int scanStep=0;
	int locationProfileId=0;
	int locationRuleId=0;
	/**
	 * Set after a profile is applied; the loop over absent networks stops once it is true.
	 */
	boolean locationActivated=false;
	
	/**
	 * Errors in each stage are logged through profileActivator.logError rather than thrown. A rule
	 * found for a newly added network takes priority: once locationRuleApplied is set, later SSIDs
	 * skip rule lookups and the cleanup loop skips its rule checks.
	 */
	public void evaluateScan(Context context)
	{
		
		try
		{
			
			String signalValue="";
			String profileActivatedBy = prefs.getString("ProfileActivatedBy","");
			int currentProfile = prefs.getInt("CurrentProfileId",0);
			boolean locationRuleApplied = false;
			boolean wifiRuleApplied = false;
			String tempSSID="";
			boolean automaticPositionCatch = prefs.getBoolean("PositionAutoCatchWiFi", false);
			Cursor cursor;
			
			
			try
			{
	
				cursor = wifiDb.queryAll();
				while(cursor.moveToNext())
				{
					wifiDb.updateField(cursor.getInt(0), "status", "3");
				}
				cursor.close();
			
			}
			catch(Exception e1)
			{
				profileActivator.logError(context,"ReceiverLocationWifiScan (Check 1) "+e1.toString());
			}
			
			try
			{
					
				WifiManager wifiMan = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				List<ScanResult> wifiScanResults = wifiMan.getScanResults();
				
				for( ScanResult result : wifiScanResults )
				{
					
					// Only the previous result is compared, so a repeated SSID is skipped just
					// when it is adjacent in the scan list.
					if(tempSSID.equals(result.SSID)==false)
					{
						tempSSID = result.SSID;
						
						// level is in dBm, so it is negated: -75 gives 75, above 70, Low; -50
						// gives Medium; -20 gives High. A level of 0 or above matches none and
						// keeps signalValue from the previous SSID, or "" for the first.
						if((result.level *-1)>70)
							signalValue = context.getResources().getString(R.string.ActivityLocationWifiSignalLow);
						else if((result.level *-1)>35)
							signalValue = context.getResources().getString(R.string.ActivityLocationWifiSignalMedium);
						else if((result.level *-1)>0)
							signalValue = context.getResources().getString(R.string.ActivityLocationWifiSignalHigh);
						
						
						// With PositionAutoCatchWiFi set, every distinct SSID in the scan is saved
						// as a location before its rules are checked.
						if(automaticPositionCatch)
							autoCatchLocation(context, result.SSID);

						cursor = wifiDb.queryByWifi(result.SSID);
						if(cursor.moveToNext())
						{
							
							wifiDb.updateField(cursor.getInt(0), "status", "2");
							wifiDb.updateField(cursor.getInt(0), "strength", signalValue);
							
							// For a network already stored, a matching rule only records its rule
							// id under ProfileActivatedByRuleId and sets wifiRuleApplied; no
							// profile is applied here.
							if(locationRuleApplied==false)
							{
								
								rulesDb.openReadable();
						
								Cursor cursorRules = rulesDb.queryLocationsByPositionType2(result.SSID);
								if (cursorRules.moveToFirst())
								{
									wifiRuleApplied = true;
									editor.putInt("ProfileActivatedByRuleId", cursorRules.getInt(1));
																	
								}
								cursorRules.close();
								rulesDb.closeDatabase();
								
							}
		
						}
						else
						{
							
							// A network not yet stored is new in range, so a matching rule in this
							// branch can switch the profile.
							wifiDb.addWifi(result.SSID, signalValue);
							
							if(locationRuleApplied==false)
							{
								
								rulesDb.openReadable();
						
								Cursor cursorRules = rulesDb.queryLocationsByPositionType2(result.SSID);
								if (cursorRules.moveToFirst())
								{
									
									locationRuleApplied = true;
																
									// While the current profile came from a calendar, temporary or
									// charger activation, the location profile is stored in
									// ThenApplyProfile rather than applied.
									if(profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy.equals("Charger"))
									{
										editor.putInt("ThenApplyProfile",cursorRules.getInt(0));
									}
									else
									{
										
										// Applying is skipped when the rule's profile is already
										// the current one.
										if(cursorRules.getInt(0)!=currentProfile)
										{
											locationProfileId = cursorRules.getInt(0);
											locationRuleId = cursorRules.getInt(1);
											rulesDb.closeDatabase();
											profileActivator.applyProfile(context, locationProfileId, "Location", locationRuleId, true, false, true);
											locationActivated=true;
										}
									}									
								}
								cursorRules.close();
								rulesDb.closeDatabase();
								
							}
							
							
							
						}
						cursor.close();
							
						
					}
					
				}
				
			}
			catch(Exception e2)
			{
				profileActivator.logError(context,"ReceiverLocationWifiScan (Check 3) "+e2.toString());
			}

			
			
			
			// Status "3" rows were not refreshed by this scan; the loop deletes them until a
			// profile has been activated.
			cursor = wifiDb.queryByStatus("3");
			while(cursor.moveToNext() && locationActivated==false)
			{
				wifiDb.deleteById(cursor.getInt(0));
				
				if(locationRuleApplied==false && wifiRuleApplied==false)
				{
					
					rulesDb.openReadable();
				
					// Column 0 selects the case, column 1 is a profile id and column 2 the rule
					// id.
					Cursor cursorRules = rulesDb.queryWhatNextByPositionType2(cursor.getString(1));
					if (cursorRules.moveToFirst())
					{
						// Case 1 uses the profile stored in ThenApplyProfile: it is kept as is
						// while a calendar, temporary or charger activation is current, otherwise
						// it is applied when the rule's column 1 profile differs from the current
						// one.
						if(cursorRules.getInt(0)==1)
						{
							if(profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy.equals("Charger"))
							{
								editor.putInt("ThenApplyProfile",prefs.getInt("ThenApplyProfile",0));
								locationRuleApplied=true;
							}
							else
							{
								
								if(cursorRules.getInt(1)!=currentProfile)
								{
									locationProfileId = prefs.getInt("ThenApplyProfile",0);
									locationRuleId = cursorRules.getInt(2);
									rulesDb.closeDatabase();
									profileActivator.applyProfile(context, locationProfileId, "Location", locationRuleId, true, false, true);
									locationActivated=true;
									locationRuleApplied=true;
								}
								else
								{
									locationRuleApplied=true;
								}
							}
							
						}
						else if(cursorRules.getInt(0)==2)
						{
							if(profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy.equals("Charger"))
							{
								editor.putInt("ThenApplyProfile",cursorRules.getInt(1));
								locationRuleApplied=true;								
							}
							else
							{
								
								if(cursorRules.getInt(1)!=currentProfile)
								{
									locationProfileId = cursorRules.getInt(1);
									locationRuleId = cursorRules.getInt(2);
									rulesDb.closeDatabase();
									profileActivator.applyProfile(context, locationProfileId, "Location", locationRuleId, true, false, true);
									locationActivated=true;
								}
								locationRuleApplied=true;
							}
							
						}
						
					}
					cursorRules.close();
					rulesDb.closeDatabase();
					
				}
				
			}
			cursor.close();
			
			
			try
			{
				super.finalize();
			}
			catch (Throwable e) 
			{ Log.e("super.finalize",e.toString()); };
			
		
		}
		catch(Exception e3)
		{
			
			profileActivator.logError(context,"ReceiverLocationWifiScan (Check) "+e3.toString());
			
		}
	
		
		
	}
	
	/**
	 * Saves an SSID as a Wi-Fi location (positionType 2) when none exists yet, with the current
	 * address; an existing one with a blank address gets the current address filled in when one is
	 * known.
	 */
	public void autoCatchLocation(Context context, String position)
	{
		
		Cursor cursor;
		
		try
		{
			
			rulesDb.openWritable();
						
			cursor = rulesDb.queryLocations(new String[] {"_id,address"}, "position=? "+"and positionType='2'", new String[] {position}, null);
			if(cursor.moveToNext()==false)
			{
												
				int newId = 0;
				int highestId = 0;
				int lastLocationId = 0;
				
				cursor.close();
				cursor = rulesDb.queryLocationIds();
				// The last row of queryLocationIds is taken as the highest id; an empty table
				// leaves it 0.
				if(cursor.moveToLast())
				{
					highestId = cursor.getInt(0);
				}
				
				lastLocationId = prefs.getInt("LastLocationId",1);
											
				// The new id is one above the larger of the highest stored id and LastLocationId
				// (default 1): highest 7 and last 3 give 8, highest 2 and last 5 give 6, equal
				// values 4 and 4 give 5.
				if(highestId>lastLocationId)
					newId = highestId + 1;
				else
					newId = lastLocationId + 1;
				
				// Committing LastLocationId before the insert keeps a later call from reusing this
				// id even after the row is removed.
				editor.putInt("LastLocationId", newId);
				editor.commit();
								
				rulesDb.insertLocation(newId,position,2,prefs.getString("currentAddress", ""));
			}
			else
			{
				if(cursor.getString(1).length()==0 && prefs.getString("currentAddress", "").length()>0)
				{
					rulesDb.updateLocationValue(cursor.getInt(0), "address", prefs.getString("currentAddress", ""));
				}
								
			}
			cursor.close();
			
			rulesDb.closeDatabase();
			
		}
		catch(Exception e4)
		{
			profileActivator.logError(context,"ReceiverLocationWifiScan(AutoCatch)"+e4.toString());
		}
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		
		try
		{
		
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
			// Work starts only when PowerManagementWiFi and ReceiverWifiOn are both set, each
			// defaulting to false, and AppIsEnabled is not false; the scan evaluation runs on its
			// own thread so onReceive returns quickly.
			if(prefs.getBoolean("PowerManagementWiFi",false) && prefs.getBoolean("ReceiverWifiOn",false) && prefs.getBoolean("AppIsEnabled",true))
			{
		
				Thread thread = new Thread( new WifiScanRunnable(LocalReceiverLocationWifiScan.this,context) );
				thread.start();
				
			}
			
		}
		catch(Exception e)
		{
			profileActivator.logError(context,"ReceiverLocationWifiScan (onReceive) "+e.toString());
		}
		
	}
	
}
