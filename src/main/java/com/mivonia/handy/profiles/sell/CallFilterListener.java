package com.mivonia.handy.profiles.sell;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * On ringing, sets the ringer to silent or normal according to the current profile's call filter.
 * On idle, puts back the saved ringer mode.
 */
public class CallFilterListener extends PhoneStateListener {

	Context context;
	ProfileManager applier = new ProfileManager();
	AudioManager audioManager;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	/**
	 * 0 means no filtering. 1 blocks all calls, 2 blocks only listed callers, 3 allows all, and 4
	 * allows only listed callers.
	 */
	int filterMode = 0;
	int defaultRingerMode = 0;

	int profileId = 0;

	/**
	 * -1 means no contact. lookupContact resets it before each lookup, as a listener outlives its
	 * call.
	 */
	int contactId = -1;
	String contactName = "";

	String phoneNumber = "";
	String smsText = "";

	boolean started = false;

	boolean groupMatched = false;
	
	boolean blockUnknown;

	public CallFilterListener(Context context) 
	{
		this.context = context;

		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);   		
	}

	// this function sets a ringerMode in order to block or allow the incoming call
	public void applyFilter()
	{
		try
		{
			// Per-contact choices are stored as booleans keyed like "CallFilterContact+3+17" for
			// profile 3 and contact 17. A missing key counts as not listed.
			if (filterMode == 1)
			{
				// block all calls
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

				// An empty text means no reply SMS is sent.
				if (smsText.length()>0)
				{
					applier.sendSms(context, phoneNumber, smsText); 				
				}
			} else if (filterMode == 2)
			{
				// block all by a Contact

				if (prefs.getBoolean("CallFilterContact+"+profileId+"+"+contactId, false) == true)
				{
					// block all calls
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

					if (smsText.length()>0)
					{
						applier.sendSms(context, phoneNumber, smsText); 				
					}
				} else {
					// unblock all calls
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}	

			} else if (filterMode == 3)
			{
				// allow all calls
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else if (filterMode == 4)
			{
				// allow all by a Contact
				if (prefs.getBoolean("CallFilterContact+"+profileId+"+"+contactId, false) == true)
				{
					// allow call
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				} else {
					// block call
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

					if (smsText.length()>0)
					{
						applier.sendSms(context, phoneNumber, smsText); 				
					}

				}
			}
		} catch (Exception e) 
		{
		}

	}


	// this function sets a ringerMode in order to block or allow the incoming call
	// we also include the filters that work with contact group
	public void applyFilterWithGroups()
	{
		try
		{
			if (filterMode == 1)
			{
				// block all calls
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

				if (smsText.length()>0)
				{
					applier.sendSms(context, phoneNumber, smsText); 				
				}
			} else if (filterMode == 2)
			{
				// Groups are looked up only in the modes that use them. Matching compares display
				// names.
				matchContactGroups();

				// block all by a contact group

				if (groupMatched == true)
				{
					// block all calls
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

					if (smsText.length()>0)
					{
						applier.sendSms(context, phoneNumber, smsText); 				
					}
				} else {
					// unblock all calls
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}	

			} else if (filterMode == 3)
			{
				// allow all calls
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else if (filterMode == 4)
			{
				matchContactGroups();
				// allow all by a contact group
				if (groupMatched == true)
				{
					// allow call
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				} else {
					// block call
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);

					if (smsText.length()>0)
					{
						applier.sendSms(context, phoneNumber, smsText); 				
					}

				}
			}
		} catch (Exception e) 
		{
		}

	}	

	/**
	 * A missing pref gives 0, which is AudioManager.RINGER_MODE_SILENT.
	 */
	public void restoreRingerMode()
	{
		try
		{
			audioManager.setRingerMode(defaultRingerMode);

		} catch (Exception e) 
		{
		}
	}

	/**
	 * Fills contactId and contactName. With several matching rows, the last one wins.
	 */
	public void lookupContact() 
	{
		try
		{
			contactId = -1;
			contactName = "";
			ContentResolver cr = context.getContentResolver();

			Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

			String[] projection = new String[] {PhoneLookup.DISPLAY_NAME, PhoneLookup._ID};

			Cursor c = cr.query(uri, projection, null, null, null);

			while (c.moveToNext()) 
			{    
				contactId = Integer.parseInt(c.getString(c.getColumnIndexOrThrow(PhoneLookup._ID)));    
				contactName = c.getString(c.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));    
			}
			c.close();


			// if no contact is found, then perform another query cutting off the areaCode
			if ((contactId == -1) && (phoneNumber.length()>=12))
			{
				// Numbers of 12 or more characters are cut to their last 9, for example
				// "+00123456789" becomes "123456789". phoneNumber itself is kept, so SMS replies go
				// to the caller's full number.
				String shortNumber = phoneNumber.substring(phoneNumber.length() - 9, phoneNumber.length());
				cr = context.getContentResolver();

				uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(shortNumber));

				projection = new String[] {PhoneLookup.DISPLAY_NAME, PhoneLookup._ID};

				c = cr.query(uri, projection, null, null, null);

				while (c.moveToNext()) 
				{    
					contactId = Integer.parseInt(c.getString(c.getColumnIndexOrThrow(PhoneLookup._ID)));    
					contactName = c.getString(c.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME));    
				}
				c.close();			

			}
		} catch (Exception e)
		{
		}
	}	


	/**
	 * Sets groupMatched when a group enabled under "CallFilterGroup+<profileId>+<group title>" has
	 * a member whose display name equals contactName.
	 */
	public void matchContactGroups()
	{
		try
		{
			groupMatched = false;

			Uri groupUri = ContactsContract.Groups.CONTENT_URI;
			String[] groupProjection = {ContactsContract.Groups.TITLE,ContactsContract.Groups._ID};
			String sortOrder = ContactsContract.Groups.TITLE + " ASC";

			ContentResolver contentResolver = context.getContentResolver();

			Cursor groupCursor = contentResolver.query(groupUri,groupProjection, null, null, sortOrder);

			// groupMatched ends both loops at the first hit.
			while (groupCursor.moveToNext() && groupMatched == false) 
			{
				String groupName = groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups.TITLE));
				String groupId = groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups._ID));

				if (prefs.getBoolean("CallFilterGroup+"+profileId+"+"+groupName, false) == true)
				{			
					String[] groupMemberProjection = new String[] {ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID,
							ContactsContract.CommonDataKinds.GroupMembership.DISPLAY_NAME};

					Cursor groupMemberCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI, groupMemberProjection, ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID+"=? AND "+ContactsContract.Data.MIMETYPE+"=?", new String[] {groupId, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE}, null);

					if (groupMemberCursor.moveToFirst()) 
					{
						do
						{
							try
							{
								// A null member name throws on equals and is skipped by the inner
								// catch.
								String cName = groupMemberCursor.getString(groupMemberCursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.DISPLAY_NAME));

								if (cName.equals(contactName))
								{
									groupMatched=true;
								}

							} catch (Exception h)
							{
							}

						}while (groupMemberCursor.moveToNext() && groupMatched == false);

					}

					groupMemberCursor.close();
				} 				
			}

			groupCursor.close();

		} catch (Exception e) 
		{
		}

	}	


	////////// this is the kernel of this class
	// it's fired everytime the Phone status changes
	////////////////////////////////////////////////////////
	@Override
	public void onCallStateChanged(int state, String incomingNumber) 
	{ 
		super.onCallStateChanged(state, incomingNumber);
		
		// if the app is not enabled, then do nothing and return
		try
		{
			// A missing pref counts as enabled. Any read error skips handling altogether.
			if (prefs.getBoolean("AppIsEnabled", true) == false)
			{
				return;
			}
		} catch (Exception e) {
			return;
		}



		try
		{			
			// Settings are re-read on every event, so a profile change affects the next call.
			prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit(); 
			audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

			profileId = prefs.getInt("CurrentProfileId", 0);
			filterMode = prefs.getInt("CallFilterEnabled", 0);
			defaultRingerMode = prefs.getInt("CallFilterDefaultRingerMode", 0);
			blockUnknown = prefs.getBoolean("ExtraCallFilterBlockUnknow"+profileId, true);
			smsText = prefs.getString("ExtraCallFilterSmsText"+profileId, "");
			// "Started" marks a ringing episode as already filtered. Only the idle branch clears
			// it.
			started = prefs.getBoolean("Started", false);

			switch (state) 
			{
			case TelephonyManager.CALL_STATE_IDLE:
				// the phone has ended the ringing/offhook status

				if (filterMode != 0)
				{
					// the FLAG is set to false
					prefsEditor.putBoolean("Started", false);
					// When filtering is off, neither the flag nor the ringer is touched on idle.
					prefsEditor.commit();


					// return the device to the previous ringerMode
					restoreRingerMode();

				}

				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				// the call was answered: apply the speaker setting if requested

				if(prefs.getBoolean("SetExtraSpeaker", false) == false)
					break;

				// The speaker is forced on or off only when SetExtraSpeaker is true.
				if (prefs.getBoolean("ExtraSpeaker", false) == true)
				{
					audioManager.setSpeakerphoneOn(true);


				} else if (prefs.getBoolean("ExtraSpeaker", false) == false)
				{
					audioManager.setSpeakerphoneOn(false);
				}

				break;

			case TelephonyManager.CALL_STATE_RINGING:		

				if (filterMode != 0)
				{
					// Repeated RINGING events for the same call are ignored until idle resets
					// Started.
					if (started==false)
					{
					// set the FLAG to true so that we know we're already checking the current rule
					prefsEditor.putBoolean("Started", true);
					prefsEditor.commit();					

					phoneNumber = incomingNumber;


					// check if the caller's number is unknown, i.e. empty or hidden
					try
					{
						// equals(null) is false for any string and throws on a null number, so the
						// catch turns a null number into "".
						if (phoneNumber.equals(null))
						{
							phoneNumber = "";
						}
					} catch (Exception e)
					{
						phoneNumber = "";
					}
					// Empty, "-1" and "-2" count as hidden callers. They get no contact lookup and
					// no SMS reply, only silent or normal ringing.
					if (phoneNumber.length() == 0 || phoneNumber.equals("-1") || phoneNumber.equals("-2"))
					{
						// number is unknown
						if(prefs.getBoolean("ExtraCallFilterBlockUnknow"+profileId, true) == true)
						{
							audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						} else
						{
							audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						}
					} else
					{
						// number is known
						// try to find the contact by this number
						lookupContact();							

						// 1, the default, matches single contacts and 2 matches contact groups.
						// Any other value applies no filter.
						if (prefs.getInt("ExtraCallFilter"+profileId, 1) == 1)
						{
							applyFilter();

						} else if (prefs.getInt("ExtraCallFilter"+profileId, 1) == 2)
						{
							applyFilterWithGroups();
						}
					}


					}
				}

				break;
			}

		} catch (Exception e) 
		{
		}

	}
}
