package com.mivonia.handy.profiles.sell;

import android.content.Context;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Turns the last network location into a truncated lat/lon label and an address in prefs. Applies
 * location rules when the label changes, then stops the service.
 */
class LocationLookupRunnable implements Runnable 
{

	final LocalServiceLocation service;


	LocationLookupRunnable( LocalServiceLocation service ) 
	{	
		this.service = service;
	}
	


	@Override
	public void run() 
	{
		try
		{
			boolean latLongApplied=false;

			LocationManager  locManager= (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);

			// Only the cached network fix is read. No new fix is requested, so the result can be
			// stale or null.
			Location networkLocation = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);														


			int currentProfileId=service.prefs.getInt("CurrentProfileId", -1);						
			String profileActivatedBy=service.prefs.getString("ProfileActivatedBy", "");
			// Read before the clears below, which overwrite this key.
			String prevLatLong=service.prefs.getString("currentLatLon", "");

			// Cleared first, so a failed lookup leaves empty values rather than stale ones.
			service.editor.putString("currentLatLon","");
			service.editor.putString("currentAddress","");
			service.editor.commit();

			if (networkLocation==null)
			{
				// set the location as null in the preferences

				service.editor.putString("currentAddress","");
				service.editor.commit();

			} else if (networkLocation!=null)
			{
				// look up the address for the location

				double latt = networkLocation.getLatitude();
				double longg = networkLocation.getLongitude();

				String addressText = "";

				try 
				{
					Geocoder geoCoder = new Geocoder( service.getBaseContext(), Locale.getDefault());

					List <Address> addresses = geoCoder.getFromLocation(latt, longg, 1);

					if (addresses != null) 
					{
						// An empty list makes get(0) throw. The catch below then leaves addressText as
						// "".
						Address returnedAddress = addresses.get(0);

						StringBuilder strReturnedAddress = new StringBuilder("");

						for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) 
						{
							strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ");
						}

						addressText = strReturnedAddress.toString();

					} else 
					{
						addressText = "";
					}
				} 
				catch (Exception e) 
				{
					service.serviceHelper.logError(service.context, "ServiceLocation(Geocoder) "+e.toString());
				}

				// Without an address the label stays empty, so no rule runs and the next run has
				// no previous label.
				if (addressText.length()==0)
				{
					service.editor.putString("currentAddress","");
					service.editor.commit();
				} else
				{

					// round = truncate for better matching

					latt = (int)(latt*100);
					latt = latt/100;
					longg = (int)(longg*100);
					longg = longg/100;

					String latStr = Double.toString(latt);
					String longStr = Double.toString(longg);

					// Pads to at least 5 characters with up to two zeros: 45.5 becomes "45.50" and
					// 9.0 becomes "9.000".
					if (latStr.length()<5)
					{
						latStr = latStr+"0";
					}

					if (latStr.length()<5)
					{
						latStr = latStr+"0";
					}

					if (longStr.length()<5)
					{
						longStr = longStr+"0";
					}

					if (longStr.length()<5)
					{
						longStr = longStr+"0";
					}		

					// build the coordinates label
					String latLonStr = "Lat: "+latStr+", Lon: "+longStr;

					service.editor.putString("currentLatLon",latLonStr);	
					service.editor.putString("currentAddress",addressText);


					// look for the profile activation rules associated with the current coordinates,
					// but only when the coordinates have changed
					if (latLonStr.equals(prevLatLong)==false && (prevLatLong.length()>0))
					{
						service.profileController.openReadable();
						
						Cursor cursor = service.profileController.queryLocationsByPositionType1(latLonStr);

						// apply the first matching rule immediately
						if (cursor.moveToFirst() && cursor.getInt(0)!=0) 
						{
							// Calendar, Temporary and Charger activations take priority. The
							// location profile is saved in ThenApplyProfile instead of being
							// applied.
							if (profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy.equals("Charger"))
							{
								// if the current profile is locked, save this rule's profile as the one to be activated next
								service.editor.putInt("ThenApplyProfile", cursor.getInt(0));
								latLongApplied=true;
							} else
							{
								// The rule still counts as applied when its profile is already
								// active.
								if (cursor.getInt(0)!=currentProfileId) //if the new profile is just the one already active, then do nothing														
								{	
									service.serviceHelper.applyProfile(service.context,cursor.getInt(0),"Location",cursor.getInt(1),true,false,true);
								}
								latLongApplied=true;
							}

						}


						// if no direct lat+lon rules were found, look for inverse rules on the previous coordinates
						if (latLongApplied==false)
						{
							cursor.close();
							cursor = service.profileController.queryWhatNextByPositionType1(prevLatLong);	

							// Column 0 is a type and 2 a rule id. Type 1 reapplies the saved
							// ThenApplyProfile, and type 2 applies the profile in column 1.
							if (cursor.moveToFirst()) // there's an inverse Location rule for the previous coordinates
							{
								if (cursor.getInt(0)==1)
								{
									if (profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy.equals("Charger"))
									{
										// if the current profile is locked, save the value to be activated next
										service.editor.putInt("ThenApplyProfile", service.prefs.getInt("ThenApplyProfile", 0));		
										
										service.serviceHelper.logError(service.context,"pos2a "+ prevLatLong+" "+latLonStr);
									} else
									{
										if(cursor.getInt(1)!=currentProfileId)
										{	
											// restore the 'else' profile
											service.serviceHelper.applyProfile(service.context,service.prefs.getInt("ThenApplyProfile", 0),"Location",cursor.getInt(2),true,false,true);
											service.serviceHelper.logError(service.context,"pos2b "+ prevLatLong+" "+latLonStr);

										}
									}
								} else if (cursor.getInt(0)==2)
								{
									if (profileActivatedBy.equals("Calendar") || profileActivatedBy.equals("Temporary") || profileActivatedBy.equals("Charger"))
									{
										// if the current profile is locked, save this rule's profile as the one to be activated next
										service.editor.putInt("ThenApplyProfile", cursor.getInt(1));
										
										service.serviceHelper.logError(service.context,"pos3a "+ prevLatLong+" "+latLonStr);
									} else
									{
										if(cursor.getInt(1)!=currentProfileId)
										{	
											// apply this rule's profile
											service.serviceHelper.applyProfile(service.context,cursor.getInt(1),"Location",cursor.getInt(2),true,false,true);
											service.serviceHelper.logError(service.context,"pos3b "+prevLatLong+" "+latLonStr);
										}
									}
								}
							}		
						}

						// close the cursor
						cursor.close();						

						service.profileController.closeDatabase();								

					}

					// Writes the new label, the address and any ThenApplyProfile together.
					service.editor.commit();

				}				

			}

			// An exception jumps past stopSelf and is only logged.
			service.stopSelf();
		} catch (Exception e) 
		{
			service.serviceHelper.logError(service.context, "ServiceLocation: "+e.toString());																														

		}

	}

}
