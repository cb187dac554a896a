package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint({ "SimpleDateFormat", "CutPasteId" })
public class LocalActivities extends Activity {

	Context context;
	
	ProfileDatabase profileDb;
	ProfileController ruleDb;
	
	ViewGroup contentContainer;
	ViewGroup bottomContainer;
	
	TextView textView;
	View dialogView;
	View rowView;
	
	String title;
	String displayText="";
	
	ErrorLogger logger = new ErrorLogger();
	
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	
	int day6Enabled=0;
	
	String colorName;

	boolean busy = false;

	
	
	public void loadLocations() {
		try {
			title="Locations";
			// busy is reset on every load, whichever branch runs.
			busy=false;
			
			// Both containers are cleared first so that repeated loads do not stack duplicate
			// rows.
			contentContainer.removeAllViews();
			bottomContainer.removeAllViews();
			
			
			 // Rules are listed only when at least one power-management preference is on.
			 // Otherwise a single row offers to turn it on.
			 if(prefs.getBoolean("PowerManagementWiFi",false) || prefs.getBoolean("PowerManagementCell",false) || prefs.getBoolean("PowerManagementLocation",false)) {
					ruleDb.openReadable();
					// The projection is one comma-joined string, and every read below goes by
					// index: 0 _id, 1 position, 2 positionType, 4 title, 5 address, 6 profile, 7
					// whatNext, 8 wnProfile, 9 enabled. Reordering this string shifts every getInt
					// and getString in the loop.
					Cursor dbCursor1 = ruleDb.queryLocationsByProfile(new String[] { "_id,position,positionType,address,title,address,profile,whatNext,wnProfile,enabled" });
					if (dbCursor1.moveToFirst()) {
						do {
							boolean isGoogle=false;
							boolean isWiFi=false;
							boolean isCell=false;

							// Position types 1, 2 and 3 pair with the Location, WiFi and Cell
							// preferences. A flag is set only when the row's type matches a
							// preference that is off. For example, with Location and Cell on and
							// WiFi off, type 2 rows are hidden and types 1 and 3 are shown.
							if(!prefs.getBoolean("PowerManagementLocation",false) && dbCursor1.getInt(2)==1){
								isGoogle=true;
							}else isGoogle=false;

							if(!prefs.getBoolean("PowerManagementWiFi",false) && dbCursor1.getInt(2)==2){
								isWiFi=true;
							}else isWiFi=false;

							if(!prefs.getBoolean("PowerManagementCell",false) && dbCursor1.getInt(2)==3){
								isCell=true;
							}else isCell=false;


							// skip rules whose position type is turned off in power management
							if(!isGoogle && !isWiFi && !isCell) {

								rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_rule_location, null);
								contentContainer.addView(rowView);
								// The row's view id carries the rule id, so the context menu
								// registered below can tell which rule was pressed.
								rowView.setId(dbCursor1.getInt(0));
								registerForContextMenu(rowView);

								int ruleId = dbCursor1.getInt(0);
								int ruleProfileId = dbCursor1.getInt(6);
								int ruleWhatNext = dbCursor1.getInt(7);
								int ruleEnabled = dbCursor1.getInt(9);

								textView = (TextView) rowView.findViewById(R.id.t2);
								textView.setText("#" + Integer.toString(ruleId));

								// profile
								if (dbCursor1.getInt(6) != 0) {
									profileDb.openReadable();
									Cursor cursor = profileDb.queryProfileById(dbCursor1.getInt(6), new String[]{"profileName"});
									if (cursor.moveToFirst()) {
										textView = (TextView) rowView.findViewById(R.id.t1);
										textView.setText(cursor.getString(0));
									}
									cursor.close();
									profileDb.close();
								}

								// what next
								if (dbCursor1.getInt(7) != 0) {
									if (dbCursor1.getInt(7) == 1) {
										textView = (TextView) rowView.findViewById(R.id.t3);
										textView.setText(getResources().getString(R.string.ContextMenuLocationB));
									}
									// next profile
									else if (dbCursor1.getInt(7) == 2) {
										profileDb.openReadable();
										Cursor cursor = profileDb.queryProfileById(dbCursor1.getInt(8), new String[]{"profileName"});
										if (cursor.moveToFirst()) {
											textView = (TextView) rowView.findViewById(R.id.t3);
											textView.setText(cursor.getString(0));
										}
										cursor.close();
										profileDb.close();
									}
								}

								//location type
								textView = (TextView) rowView.findViewById(R.id.tv1);
								// displayText is a shared field, so it is cleared before each row
								// is built.
								displayText = "";
								if (dbCursor1.getInt(2) == 1) {
									displayText = displayText + getResources().getString(R.string.ActivityLocationPositionGoogle);
								} else if (dbCursor1.getInt(2) == 2) {
									displayText = displayText + getResources().getString(R.string.ActivityLocationPositionWifi);
								} else if (dbCursor1.getInt(2) == 3) {
									displayText = displayText + getResources().getString(R.string.ActivityLocationPositionCell);
								}
								//position
								displayText = displayText + " " + dbCursor1.getString(1);
								//title
								if (dbCursor1.getString(4).length() > 0) {
									displayText = displayText + ", (" + dbCursor1.getString(4) + ")";
								}
								//display
								textView.setText(displayText);

								//address
								displayText = "";
								textView = (TextView) rowView.findViewById(R.id.tv2);
								if (dbCursor1.getString(5).length() > 0) {
									displayText = dbCursor1.getString(5);
								}
								textView.setText(displayText);

								CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.CheckBox);
								// Only the value 1 counts as enabled. Any other value shows
								// unchecked.
								if (ruleEnabled == 1)
									checkBox.setChecked(true);
								else
									checkBox.setChecked(false);

								// The listener keeps the values read at build time, so the row
								// goes stale until the list is loaded again.
								checkBox.setOnClickListener(new LocationEnabledClickListener(this, ruleEnabled, ruleProfileId, ruleWhatNext, ruleId));


							}

						} while (dbCursor1.moveToNext());
					}else {
					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_medium, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText(getResources().getString(R.string.ActivityInfo1));

					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText("\n" + getResources().getString(R.string.ActivityLocationsInfo));

					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
					contentContainer.addView(rowView);
					textView = (TextView) rowView.findViewById(R.id.tv);
					textView.setText("\n" + getResources().getString(R.string.ActivityInfo2));

				}
				dbCursor1.close();
				profileDb.close();

			}
			else{

				rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
				contentContainer.addView(rowView);
				// The whole row is the tap target for turning power management on. The location
				// menu is built only in this branch.
				rowView.setOnClickListener(new EnablePowerManagementClickListener(LocalActivities.this));

				textView = (TextView) rowView.findViewById(R.id.tv);
				textView.setText(R.string.PowerManagementRulesOffToOn);

				buildLocationMenu();
			}
			

		} catch (Exception e) {
			// Any failure stops the load where it is and leaves the rows added so far on screen.
			logger.logError(context,"Activities Location "+e.toString());
		}
		
	}

	// The dialog is shown before it is filled. When no profiles exist, it is dismissed at once and
	// a toast explains why.
	public void showAssignProfileDialog(int ruleId) {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			ViewGroup parentLL = (ViewGroup) dialog.findViewById(R.id.parent);
			
			// Two divider lines are placed above the entries.
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			
			profileDb.openReadable();
			Cursor dbCursor = profileDb.queryProfilesByName(new String[] {"profileName,_id"});
			if(dbCursor.moveToFirst()){
				// extra entry above the profile list
				dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);
				parentLL.addView(dialogView);
				textView = (TextView) dialogView.findViewById(R.id.tv);
	        	textView.setText(getResources().getString(R.string.ContextMenuLocationA));
				
	        	dialogView.setOnClickListener(new AssignResetClickListener(this, ruleId, dialog));

				
				do {
					dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
					parentLL.addView(dialogView);
					// The id and name are copied out before the cursor advances, because each
					// listener must keep its own row's values.
					final int profileId = dbCursor.getInt(1);
					final String tempProfile = dbCursor.getString(0);
					dialogView.setOnClickListener(new AssignProfileClickListener(this, ruleId, profileId, dialog));
					    
					textView = (TextView) dialogView.findViewById(R.id.tv);
					textView.setText(tempProfile); 
				} while (dbCursor.moveToNext());
			} else {
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			dbCursor.close();
			profileDb.close();
			
		} catch (Exception e) {
		}
	}

	// The dialog cannot be cancelled, so the close button is the only way out.
	public void showHelpDialog2(){
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(false);
			dialog.setContentView(R.layout._parent_linear);
			dialog.show();
			ViewGroup contL = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
			ViewGroup mL2 = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);

			View tempView;
			TextView textView;


			//title
			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
			contL.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.MenuBottomHelp));

			tempView=LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			mL2.addView(tempView);

			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			mL2.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.ActivityInfo1));

			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			mL2.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.ActivityLocationsInfo));

			tempView=LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			mL2.addView(tempView);

			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			mL2.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.Help1));

			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			mL2.addView(tempView);
			textView = (TextView) tempView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.Help2));

			tempView=LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			mL2.addView(tempView);


			tempView=LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
			mL2.addView(tempView);

			//close button
			textView = (TextView) tempView.findViewById(R.id.tv1);
			textView.setText(R.string.SharedDialogClose);
			textView.setOnClickListener(new CloseDialogListener(this, dialog));
			TextView textView2 = (TextView) tempView.findViewById(R.id.tv2);

			textView2.setOnClickListener(new EmptyClickListener(this));

			// Only the close button and tv2 stay visible, because tv3 and both dividers are
			// hidden.
			textView2 = (TextView) tempView.findViewById(R.id.tv3);
			textView2.setVisibility(View.GONE);
			textView2.setOnClickListener(new EmptyClickListenerSecond(this));

			tempView.findViewById(R.id.vw1).setVisibility(View.GONE);
			tempView.findViewById(R.id.vw2).setVisibility(View.GONE);

		} catch (Exception e) {}
	}

	// This matches showAssignProfileDialog except for the listener classes used for the reset and
	// profile entries.
	public void showAssignProfileDialogAlt(int ruleId) {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			ViewGroup parentLL = (ViewGroup) dialog.findViewById(R.id.parent);
			
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			
			profileDb.openReadable();
			Cursor dbCursor = profileDb.queryProfilesByName(new String[] {"profileName,_id"});
			if(dbCursor.moveToFirst()){
				// extra entry above the profile list
				dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);
				parentLL.addView(dialogView);
				textView = (TextView) dialogView.findViewById(R.id.tv);
	        	textView.setText(getResources().getString(R.string.ContextMenuLocationA));
				
	        	dialogView.setOnClickListener(new AssignResetAltClickListener(this, ruleId, dialog));

				
				do {
					dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
					parentLL.addView(dialogView);
					final int profileId = dbCursor.getInt(1);
					final String tempProfile = dbCursor.getString(0);
					dialogView.setOnClickListener(new AssignProfileAltClickListener(this, ruleId, profileId, dialog));
					    
					textView = (TextView) dialogView.findViewById(R.id.tv);
					textView.setText(tempProfile); 
				} while (dbCursor.moveToNext());
			} else {
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			dbCursor.close();
			profileDb.close();
			
		} catch (Exception e) {
		}
	}
	
	public void showColorDialog() {
		try {

			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			dialogView = dialog.findViewById(R.id.vw);
			// colorName must be set before this call; a null value throws and the dialog is left
			// empty. Unknown names fall back to blue, and color_black gets red only below SDK 11,
			// otherwise blue.
			if (colorName.equals("color_red"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.red));
			else if (colorName.equals("color_blue"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.blue));
			else if (colorName.equals("color_purple"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.purple));
			else if (colorName.equals("color_green"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.green));
			else if (colorName.equals("color_orange"))
				dialogView.setBackgroundColor(getResources().getColor(R.color.orange));
			else if (colorName.equals("color_black") && Build.VERSION.SDK_INT < 11)
				dialogView.setBackgroundColor(getResources().getColor(R.color.red));
			else
				dialogView.setBackgroundColor(getResources().getColor(R.color.blue));

			ViewGroup parentLL = (ViewGroup) dialog.findViewById(R.id.parent);

			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);

			profileDb.openReadable();
			Cursor dbCursor = profileDb.queryProfilesByName(new String[]{"profileName,_id"});
			// Unlike the assign dialogs, this list has no reset entry. Every row picks a profile.
			if (dbCursor.moveToFirst()) {
				do {
					View view = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
					parentLL.addView(view);
					final int profileId = dbCursor.getInt(1);
					final String tempProfile = dbCursor.getString(0);
					view.setOnClickListener(new ColorProfileClickListener(this, dialog, profileId));

					textView = (TextView) view.findViewById(R.id.tv);
					textView.setText(tempProfile);
				}
				while (dbCursor.moveToNext());
			} else {
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			dbCursor.close();
			profileDb.close();


		} catch (Exception e) {
		}
	}

	// This follows the same layout as the other assign dialogs, but the reset entry clears the
	// rule and the profile rows set it.
	public void showAssignColorProfileDialog(int ruleId){
		try {
			Dialog dialog = new Dialog(context);

			// set content view
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			ViewGroup parentLL = (ViewGroup) dialog.findViewById(R.id.parent);
			
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			dialogView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parentLL.addView(dialogView);
			
			profileDb.openReadable();
			Cursor dbCursor = profileDb.queryProfilesByName(new String[] {"profileName,_id"});
			if(dbCursor.moveToFirst()){
				// extra entry above the profile list
				dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);
				parentLL.addView(dialogView);
				
	        	dialogView.setOnClickListener(new ClearRuleClickListener(this,ruleId,dialog));
	        	
	        	textView = (TextView) dialogView.findViewById(R.id.tv);
	        	textView.setText(getResources().getString(R.string.ContextMenuLocationA));
	        	
	        	//profile rows
				do {
					dialogView=LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);
					parentLL.addView(dialogView);
					
					final int profileId = dbCursor.getInt(1);
					final String tempProfile = dbCursor.getString(0);
					dialogView.setOnClickListener(new SetRuleClickListener(this,ruleId,profileId,dialog));
					    
					textView = (TextView) dialogView.findViewById(R.id.tv);
					textView.setText(tempProfile);
				} while (dbCursor.moveToNext());
			} else {
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
			}
			dbCursor.close();
			profileDb.close();
			

		} catch (Exception e) {
		}
	}

}
