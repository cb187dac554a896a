/*
 * Adjusts the ringer when an SMS arrives while a call filter is on. onReceive takes the sender
 * from the message PDUs, looks up the matching contact, picks the contact-based or group-based
 * ringer rule from the current profile's ExtraCallFilter setting, and starts an SmsTimer.
 * restoreRingerMode puts back the mode saved under CallFilterRingerMode. The methods pass data
 * through fields (phoneNumber, contactId, contactName, profileId, groupMatch), so lookupContact
 * must run before either ringer method.
 */
package com.mivonia.handy.profiles.sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.gsm.SmsMessage;

public class LocalReceiverSms extends BroadcastReceiver
{
	
	ProfileManager profileActivator = new ProfileManager();
	Context context;
	SharedPreferences prefs;
	Cursor cursor;
	
	/**
	 * Read from CallFilterEnabled: 0 off, 1 silence all, 2 silence only selected senders, 3 ring
	 * for all, 4 ring only for selected senders.
	 */
	int filterMode = 0;
	int savedRingerMode = 0;
	int profileId = 0;
	/**
	 * -1 means no contact was found; lookupContact overwrites it only on a match.
	 */
	int contactId = -1;
	
	String contactName = "";
	String phoneNumber = "";
	String lastSender = "";
		
	boolean ringerChanged = false;
	boolean groupMatch = false;
	
	AudioManager audioManager;

	/**
	 * Chooses the ringer mode from filterMode and whether the sender is selected under
	 * "CallFilterContact+<profileId>+<contactId>", such as "CallFilterContact+3+42" for profile 3
	 * and contact 42. An unknown sender keeps contactId -1, which is unselected unless that key
	 * was stored, so mode 2 rings and mode 4 stays silent. Other filterMode values leave the
	 * ringer unchanged.
	 */
	public void applyFilterRinger()
	{
		
		try
		{
			
			if(filterMode==1)
			{
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
			else if(filterMode==2)
			{
				
				if(prefs.getBoolean("CallFilterContact+"+profileId+"+"+contactId,false))
				{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
				else
				{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
				
			}
			else if(filterMode==3)
			{
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
			else if(filterMode==4)
			{
				
				if(prefs.getBoolean("CallFilterContact+"+profileId+"+"+contactId,false))
				{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
				else
				{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
				
			}
			
		}
		catch(Exception e)
		{
			
		}
		
		
	}
	

	/**
	 * Same four modes as applyFilterRinger, but modes 2 and 4 test membership in a selected
	 * contact group through checkContactGroups.
	 */
	public void applyGroupRinger()
	{
		
		try
		{
			
			if(filterMode==1)
			{
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}
			else if(filterMode==2)
			{
				
				checkContactGroups();
				
				if(groupMatch)
				{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
				else
				{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
				
			}
			else if(filterMode==3)
			{
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
			else if(filterMode==4)
			{
				
				checkContactGroups();
				
				if(groupMatch)
				{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
				else
				{
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				}
				
			}
			
			
		}
		catch(Exception e)
		{
			
		}
		
		
	}
	
	/**
	 * Finds the sender through PhoneLookup; when several rows match, the last one wins. When
	 * nothing matches and the number has at least 12 characters, it retries with only the last 9,
	 * so a 13-character number is looked up by its final 9 characters.
	 */
	public void lookupContact()
	{
		
		try
		{
			
			cursor = context.getContentResolver().query( Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber)), new String[]{PhoneLookup.DISPLAY_NAME,PhoneLookup._ID}, null, null, null ); 
			
			while(cursor.moveToNext()) 
			{
				contactId = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID)));
				contactName = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
			}
			
			cursor.close();

			if(contactId==-1 && phoneNumber.length()>=12)
			{
				
				// This overwrites phoneNumber with the shortened form for the rest of the
				// broadcast.
				phoneNumber = phoneNumber.substring(phoneNumber.length()-9,phoneNumber.length());
				cursor = context.getContentResolver().query( Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber)), new String[]{PhoneLookup.DISPLAY_NAME,PhoneLookup._ID}, null, null, null ); 
				
				while(cursor.moveToNext()) 
				{
					contactId = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup._ID)));
					contactName = cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));
				}
				
				cursor.close();

			}
		}
		catch(Exception e)
		{
			
		}
		
	}
	
	/**
	 * Sets groupMatch when the sender's contact name equals the display name of a member of a
	 * group selected for the current profile under "CallFilterGroup+<profileId>+<group title>".
	 * Groups are read in title order and the search stops at the first match; membership is
	 * compared by name, not by contact id.
	 */
	public void checkContactGroups()
	{
		
		try
		{
			
			groupMatch=false;
			
			Uri groupsUri = ContactsContract.Groups.CONTENT_URI;
			String[] groupsProjection = {ContactsContract.Groups.TITLE,ContactsContract.Groups._ID };
			Cursor cursor = context.getContentResolver().query(groupsUri, groupsProjection, null, null, ContactsContract.Groups.TITLE + " ASC");
			while (cursor.moveToNext() && groupMatch==false)
			{

				String groupName = cursor.getString(cursor.getColumnIndex("title"));;
				String groupId = cursor.getString(cursor.getColumnIndex("_id"));

				if(prefs.getBoolean("CallFilterGroup+"+profileId+"+"+groupName,false))
				{
					
					Uri uri = ContactsContract.Data.CONTENT_URI;
					String[] projection = new String[] {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME};

					// Selects the group membership rows whose data1 equals this group's _id.
					Cursor cur = context.getContentResolver().query(uri, projection, "data1=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[] {groupId, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE}, null);

					if (cur.moveToFirst())
					{

						do
						{
							try
							{
								
								String memberName = cur.getString(cur.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
								// A member row without a name throws inside the inner try and is
								// skipped.
								if(memberName.equals(contactName))
									groupMatch = true;
								
							}
							catch(Exception e)
							{
								
							}
							
						}
						while (cur.moveToNext() && groupMatch==false);
						
					}
					cur.close();
					
				}
				
			}
			
			cursor.close();
			
		}
		catch(Exception e)
		{
			
		}
		
		
	}
	
	
	public void restoreRingerMode()
	{
	
		try
		{
			
			// Restores the mode stored under CallFilterRingerMode; the default 0 is
			// AudioManager.RINGER_MODE_SILENT.
			audioManager.setRingerMode(prefs.getInt("CallFilterRingerMode",0));
			
		}
		catch(Exception e)
		{
			
		}
		
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{

		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		filterMode = prefs.getInt("CallFilterEnabled", 0);
				
		try
		{
			if(filterMode!=0)
			{
				
				Bundle bundle = intent.getExtras();
				SmsMessage[] incomingSms = null;
				// When the intent has no extras, phoneNumber keeps its earlier value ("" on a new
				// receiver) and the length check below skips all work.
				if(bundle != null)
				{
					// With several PDUs, phoneNumber ends as the originating address of the last
					// one.
					Object[] smsObject = (Object[])bundle.get("pdus");
					incomingSms = new SmsMessage[smsObject.length];
					for(int count = 0 ; count<incomingSms.length ; count++)
					{   
				         incomingSms[count] = SmsMessage.createFromPdu((byte[])smsObject[count]);
				         phoneNumber = incomingSms[count].getOriginatingAddress();
					}
				}
							
				if(phoneNumber.length()>0)
				{
					
					audioManager = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
					savedRingerMode = prefs.getInt("CallFilterRingerMode",0); 
					profileId = prefs.getInt("CurrentProfileId",0);
					lookupContact();
					
					// ExtraCallFilter defaults to 1, the contact rule; any value other than 1 or 2
					// leaves the ringer as is but still starts the timer.
					if(prefs.getInt("ExtraCallFilter"+profileId,1)==1)
						applyFilterRinger();
					else if(prefs.getInt("ExtraCallFilter"+profileId,1)==2)
						applyGroupRinger();
					
					new SmsTimer(this,2000,1000).start();
					
				}
			}
		}
		catch(Exception e)
		{
			
		}

	}
}
