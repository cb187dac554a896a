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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity for charger and battery rule lists and their dialogs. Every public method catches its
 * own exceptions, so a failing query or missing view ends the method without reaching the caller.
 */
@SuppressLint({ "SimpleDateFormat", "CutPasteId" })
public class LocalActivities extends Activity
{
	ProfileController ruleDb;
	ProfileDatabase profileDb;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Context context;
	View colorView, rowView;
	TextView textView;
	ImageView icon;
	ViewGroup bottomContainer, contentContainer;
	String title, appName, appVersion, colorName;
	ErrorLogger logger = new ErrorLogger();
	boolean busy = false;
	// These are scratch values overwritten for each cursor row. They only hold the row currently
	// being drawn.
	int startHour = 0, startMinute = 0, endHour = 0,
			endMinute = 0, day1Enabled = 0, day2Enabled = 0, 
			day3Enabled = 0, day4Enabled = 0, day5Enabled = 0,
			day6Enabled = 0, day7Enabled = 0, oddWeekEnabled = 0,
			evenWeekEnabled = 0;
	String displayText = "";

	public void showHelpDialog3()
	{
		try
		{
			View rowView;
			TextView textView;
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The dialog is not cancelable, so the close entry in the button bar is the only way
			// to dismiss it.
			dialog.setCancelable(false);
			dialog.setContentView(R.layout._parent_linear);
			dialog.show();
			
			final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.viewGroupTop);
			final ViewGroup parent1 = (ViewGroup) dialog.findViewById(R.id.viewGroupMiddle);

			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
			parent.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.MenuBottomHelp));

			rowView = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);		
			parent1.addView(rowView);
			
			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.ActivityInfo1));
			
			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.ActivityCalendarsInfo));

			rowView = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);		
			parent1.addView(rowView);
			
			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.Help1));
			
			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv);
			textView.setText(context.getResources().getString(R.string.Help2));
			
			rowView = LayoutInflater.from(context).inflate(R.layout._spacer_20, null);		
			parent1.addView(rowView);

			rowView = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
			parent1.addView(rowView);
			textView = (TextView) rowView.findViewById(R.id.tv1);
			textView.setText(R.string.SharedDialogClose);
			textView.setOnClickListener(new DismissDialogListenerFourth(this, dialog));
			textView = (TextView) rowView.findViewById(R.id.tv2);
			textView.setOnClickListener(new EmptyClickListenerThird(this));
			textView = (TextView) rowView.findViewById(R.id.tv3);
			// Only the first two buttons stay. The third button and both separator views are
			// hidden.
			textView.setVisibility(View.GONE);
			textView.setOnClickListener(new EmptyClickListenerFourth(this));
			rowView.findViewById(R.id.vw1).setVisibility(View.GONE);
			rowView.findViewById(R.id.vw2).setVisibility(View.GONE);

		}
		catch(Exception e)
		{
			// Do nothing.
		}
	}
	
	public void showAssignProfileDialog2(final int ruleIdInt)
	{
		try
		{
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();
			
			final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
	           
			// Two line views are added before any option as the top border of the list.
			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			((ViewGroup) parent).addView(colorView);

			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			((ViewGroup) parent).addView(colorView);
				
			profileDb.openReadable();

			final Cursor cursor;
			
			// The column list is passed as one string "profileName,_id", so index 0 is the name
			// and index 1 is the id, as read in the loop below.
			cursor = profileDb.queryProfilesByName(new String[] {"profileName,_id"});
		
			// With no profiles, the dialog that was just shown is dismissed and a toast explains
			// why. No rows are added.
			if (cursor.moveToFirst())
			{				
				colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);		
				((ViewGroup) parent).addView(colorView);
				colorView.setOnClickListener(new SetWhatNextOffClickListener(this, ruleIdInt, dialog));
				textView = (TextView) colorView.findViewById(R.id.tv);
				textView.setText(getResources().getString(R.string.ContextMenuLocationA));

				final Cursor cursor2 = ruleDb.queryLocation(ruleIdInt, new String[] {"profile"});
					// The B option is offered only when the rule already has a non-zero profile.
					if (cursor2.moveToFirst() && cursor2.getInt(0) != 0)
					{
						colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_grey, null);	
						((ViewGroup) parent).addView(colorView);
						colorView.setOnClickListener(new SetWhatNextOneClickListener(this, ruleIdInt, dialog));
						textView = (TextView) colorView.findViewById(R.id.tv);
						textView.setText(getResources().getString(R.string.ContextMenuLocationB));			
					}
					
				// There is one clickable row per profile, in the order the query returns them.
				// Each row carries that profile's id as a string.
				do
				{
					colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
					((ViewGroup) parent).addView(colorView);
					final String profileIdString = cursor.getString(1);
					final String profileNameString = cursor.getString(0);
					colorView.setOnClickListener(new SetWhatNextProfileClickListener(this, ruleIdInt, profileIdString, dialog));
					textView = (TextView) colorView.findViewById(R.id.tv);
					textView.setText(profileNameString);
				}
				while (cursor.moveToNext());
			}
			else
			{
				dialog.dismiss();
				Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();				
			}
			cursor.close();
			profileDb.close();
		}
		catch (Exception e)
		{
			// Do nothing.
		}
	}

	public void loadChargerRules()
	{
		try
		{
			String stringMinute = "", stringHour = "", stringTime = "";
			int ruleIdInt = 0;

			title = "Chargers";
        	// The busy flag is reset on every reload, before any view is built.
        	busy = false;
             
            contentContainer.removeAllViews();
            bottomContainer.removeAllViews();

    		// With the PowerManagementBattery preference off, the rule list is replaced by one
    		// clickable text row that switches it on, plus the battery menu.
    		if (prefs.getBoolean("PowerManagementBattery", false))
    		{
				ruleDb.openReadable();
				final Cursor cursor = ruleDb.queryChargersSorted();

				if (cursor.moveToFirst())
				{
					do
					{
						rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_rule_chargers, null);
						contentContainer.addView(rowView);
						// Column 0 is the rule id. It becomes the view id so the context menu can
						// tell which rule was pressed.
						rowView.setId(cursor.getInt(0));
						registerForContextMenu(rowView);

						ruleIdInt = cursor.getInt(0);
						final int profileInt = cursor.getInt(14);
						final int enabledInt = cursor.getInt(15);

						// Profile name
						profileDb.openReadable();
						final Cursor cursor2 = profileDb.queryProfileById(profileInt, new String[] {"profileName"});

						if (cursor2.moveToFirst())
						{
							textView = (TextView) rowView.findViewById(R.id.t1);
							// A profile id of 0 leaves t1 as the layout sets it, even when the
							// query returns a row.
							if (profileInt > 0)
							{
								textView.setText(cursor2.getString(0));
							}
						}
						
						cursor2.close();
						profileDb.close();

						// Rule number
						textView = (TextView) rowView.findViewById(R.id.t2);
						textView.setText("#" + ruleIdInt);

						// Enabled checkbox
						final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.CheckBox);
	
						if (enabledInt == 1)
						{
							checkBox.setChecked(true);
						}
						else
						{
							checkBox.setChecked(false);
						}
	
						checkBox.setOnClickListener(new ToggleRuleEnabledIntListener(this, enabledInt, ruleIdInt));

						// Charger type: AC, USB, AC+USB
						textView = (TextView) rowView.findViewById(R.id.tv1);
											
						// Column 16 holds the charger type. 1 shows AC and 2 shows USB; any other
						// value, including 0, shows AC+USB.
						if (cursor.getInt(16) == 1) // AC
						{
							stringTime += "AC";							
						}
						else if (cursor.getInt(16) == 2) // USB
						{
							stringTime += "USB";
						}
						else // AC+USB
						{
							stringTime += "AC+USB";
						}
						
						textView.setText(stringTime);
						// stringTime and stringHour live outside the loop and are built with +=,
						// so they are cleared after each use. Otherwise the next row would show
						// this row's text in front of its own.
						stringTime = "";

						//Time range
						textView = (TextView) rowView.findViewById(R.id.tv2);
				
						startHour = cursor.getInt(1);
						startMinute = cursor.getInt(2);
						endHour = cursor.getInt(3);
						endMinute = cursor.getInt(4);
	
						// Each part is zero-padded to two digits and values above 9 are appended
						// as they are. For example, 7, 5, 18, 30 gives "07:05-18:30".
						if (startHour > 9)
						{
							stringHour += startHour;
						}
						else
						{
							stringHour += "0" + startHour;
						}
						stringHour += ":";
	
						if (startMinute > 9)
						{
							stringHour += startMinute;
						}
						else
						{
							stringHour += "0" + startMinute;
						}
						stringHour += "-";
	
						if (endHour > 9)
						{
							stringHour += endHour;
						}
						else
						{
							stringHour += "0" + endHour;
						}
						stringHour += ":";
	
						if (endMinute > 9)
						{
							stringHour += endMinute;
						}
						else
						{
							stringHour += "0" + endMinute;
						}
	
						stringTime += stringHour;
	
						textView.setText(stringTime);
						stringHour = "";
						stringTime = "";
												
						day1Enabled = cursor.getInt(5);
						textView = (TextView) rowView.findViewById(R.id.tvDay1);
	
						// Only 0 and 1 change the colour. Any other stored value leaves the colour
						// from the layout.
						if (day1Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day1Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}
	
						day2Enabled = cursor.getInt(6);
						textView = (TextView) rowView.findViewById(R.id.tvDay2);

						if (day2Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day2Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day3Enabled = cursor.getInt(7);
						textView = (TextView) rowView.findViewById(R.id.tvDay3);
	
						if (day3Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day3Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day4Enabled = cursor.getInt(8);
						textView = (TextView) rowView.findViewById(R.id.tvDay4);
	
						if (day4Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day4Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day5Enabled = cursor.getInt(9);
						textView = (TextView) rowView.findViewById(R.id.tvDay5);

						if (day5Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day5Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day6Enabled = cursor.getInt(10);
						textView = (TextView) rowView.findViewById(R.id.tvDay6);

						if (day6Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day6Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						day7Enabled = cursor.getInt(11);
						textView = (TextView) rowView.findViewById(R.id.tvDay7);

						if (day7Enabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (day7Enabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						oddWeekEnabled = cursor.getInt(12);
						textView = (TextView) rowView.findViewById(R.id.odd);
	
						if (oddWeekEnabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));							
						}
						else if (oddWeekEnabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}

						evenWeekEnabled = cursor.getInt(13);
						textView = (TextView) rowView.findViewById(R.id.even);
	
						if (evenWeekEnabled == 1)
						{
							textView.setTextColor(getResources().getColor(R.color.white2));
						}
						else if (evenWeekEnabled == 0)
						{
							textView.setTextColor(getResources().getColor(R.color.grey2));
						}						
					}
					while (cursor.moveToNext());
				}

				cursor.close();
				profileDb.close();
	    
				// Battery rows are appended after the charger rows in the same container.
				// loadCalendarRules does not clear views, so it must run after the removeAllViews
				// calls above and only once per reload.
				loadCalendarRules();
    		}
    		else
    		{
    			rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_text_small, null);
    			contentContainer.addView(rowView);
    			rowView.setOnClickListener(new EnablePowerManagementBatteryListener(this));
				textView = (TextView) rowView.findViewById(R.id.tv);
				textView.setText(R.string.PowerManagementRulesOffToOn);

				buildBatteryMenu();
    		}			
		}
		catch (Exception e)
		{
			// This is the only method here that logs its exception. The others swallow it
			// silently.
			logger.logError(context, e.toString());
		}
	}
	
	@SuppressLint("DefaultLocale")
	public void showRenameDialog2(final int ruleIdInt)
	{
		try
		{		
			// displayText is a field, so it is cleared first to drop the title from an earlier
			// call.
			displayText = "";
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.dialog_edit_text);
			dialog.show();

			textView = (TextView) dialog.findViewById(R.id.DialogTitle);
			textView.setText(getResources().getString(R.string.ActivityLocationTitleForLocation));

	        if (colorName.equals("color_red") == true)
	        {
	    		textView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else if (colorName.equals("color_blue") == true)
	    	{
	    		textView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
	    	else if(colorName.equals("color_purple") == true)
	    	{
	    		textView.setBackgroundColor(getResources().getColor(R.color.purple));
	    	}
	    	else if(colorName.equals("color_green") == true)
	    	{
	    		textView.setBackgroundColor(getResources().getColor(R.color.green));
	    	}
	    	else if(colorName.equals("color_orange") == true)
	    	{
	    		textView.setBackgroundColor(getResources().getColor(R.color.orange));
	    	}
	    	else if(colorName.equals("color_black") == true && Build.VERSION.SDK_INT < 11)
			{
		    	textView.setBackgroundColor(getResources().getColor(R.color.red));
			}
	    	else
	    	{
		    	textView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}

			ruleDb.openReadable();

			final Cursor cursor = ruleDb.queryLocation(ruleIdInt, new String[] {"title"});
			cursor.moveToFirst();
			displayText = cursor.getString(0);
			cursor.close();
			ruleDb.closeDatabase();
			
			final EditText editText = (EditText) dialog.findViewById(R.id.DialogEditText);
			// The stored title is prefilled only when it is non-empty, so an empty title leaves
			// the field as the layout defines it.
			if (displayText.length() > 0)
			{
				editText.setText(displayText);
			}
			editText.addTextChangedListener(new TitleTextWatcher(this, editText));
			final Button cancelButton = (Button) dialog.findViewById(R.id.DialogButtonCancel);
			cancelButton.setOnClickListener(new DismissDialogListener(this, dialog));
			final Button okButton = (Button) dialog.findViewById(R.id.DialogButtonOk);
			okButton.setOnClickListener(new SaveCapitalizedTitleListener(this, ruleIdInt, dialog));

			// The list behind the dialog is reloaded while the dialog stays open.
			loadLocations();
		}
		catch (Exception e)
		{
			// don't do anything
		}
	}
	
	public void loadCalendarRules()
	{
		String stringTime = "";
		int enabledInt;
		int ruleIdInt = 0;
	
		try
		{
			ruleDb.openReadable();

			final Cursor cursor = ruleDb.queryBatteriesByLevel();

			if (cursor.moveToFirst())
			{				
				do
				{
					rowView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_rule_calendar, null);
					contentContainer.addView(rowView);
					// Battery rows share contentContainer and the context menu with charger rows,
					// which use the raw rule id. The 1000000 offset keeps the two id ranges apart
					// while charger ids stay below it. For example, battery rule 7 becomes view id
					// 1000007.
					rowView.setId(cursor.getInt(0) + 1000000);
					registerForContextMenu(rowView);
					
					ruleIdInt = cursor.getInt(0);
					final int batteryLevelInt = cursor.getInt(1);
					enabledInt = cursor.getInt(2);
					final int profileInt = cursor.getInt(3);

					// Enabled checkbox
					final CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.CheckBox);
	
					if (enabledInt == 1)
					{
						checkBox.setChecked(true);
					}
					else
					{
						checkBox.setChecked(false);
					}					

					checkBox.setOnClickListener(new ToggleRuleEnabledIntSecondListener(this, enabledInt, ruleIdInt));
					
					// Profile name
					profileDb.openReadable();
					final Cursor cursor2 = profileDb.queryProfileById(profileInt, new String[] {"profileName"});

					if (cursor2.moveToFirst())
					{
						textView = (TextView) rowView.findViewById(R.id.t1);
						if (profileInt > 0)
						{
							textView.setText(cursor2.getString(0));
						}
					}
					
					cursor2.close();
					profileDb.close();

					// Rule number
					textView = (TextView) rowView.findViewById(R.id.t2);
					textView.setText("#" + ruleIdInt);

					// Rule text
					textView = (TextView) rowView.findViewById(R.id.tv1);
					// The label reads as the battery text followed by " < " and the stored level.
					// For example, level 20 gives "... < 20".
					stringTime += getResources().getString(R.string.BatteryLevel1) + " < " + Integer.toString(batteryLevelInt);
					textView.setText(stringTime);
					stringTime = "";
					textView = (TextView) rowView.findViewById(R.id.tv2);
					stringTime = getResources().getString(R.string.ActivityBattery);
					textView.setText(stringTime);
					stringTime = "";
				}
				while (cursor.moveToNext());
			}
			
			cursor.close();
			profileDb.close();
		}
		catch (Exception e)
		{
			// Do nothing.
		}
	}	

	public void deleteRule2(final int ruleIdInt)
	{
		try
		{
			// The database is opened for writing only for the delete and closed before
			// loadLocations runs.
			ruleDb.openWritable();
			ruleDb.deleteLocation(ruleIdInt);
			ruleDb.closeDatabase();
			loadLocations();
		}
		catch (Exception e)
		{
			// Do nothing.
		}
	}
	
	public void showChargerTypeDialog()
	{
		try
		{
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_assign_profile);
			dialog.setCancelable(true);
			dialog.show();

			colorView = dialog.findViewById(R.id.vw);

			if (colorName.equals("color_red") == true)
	        {
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else if (colorName.equals("color_blue") == true)
	    	{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
	    	else if(colorName.equals("color_purple") == true)
	    	{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.purple));
	    	}
	    	else if(colorName.equals("color_green") == true)
	    	{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.green));
	    	}
	    	else if(colorName.equals("color_orange") == true)
	    	{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.orange));
	    	}
	    	else if(colorName.equals("color_black") == true && Build.VERSION.SDK_INT < 11)
			{
		    	colorView.setBackgroundColor(getResources().getColor(R.color.red));
			}
	    	else
	    	{
		    	colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
	    	
			textView = (TextView) dialog.findViewById(R.id.tv);
			textView.setText(R.string.ActivityChargerType);				
			
			final ViewGroup parent = (ViewGroup) dialog.findViewById(R.id.parent);
	           
			// The dialog reuses the assign-profile layout, so the same two top lines are added
			// here.
			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			((ViewGroup) parent).addView(colorView);

			colorView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			((ViewGroup) parent).addView(colorView);
			
			View optionView;

			// The options map to modes in this order: AC to one, USB to two, AC+USB to three, and
			// the BatteryLevel1 entry to zero. This matches the values read from column 16 when
			// the charger rows are shown.
			optionView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
			((ViewGroup) parent).addView(optionView);
			optionView.setOnClickListener(new CancelDialogSetModeOneListener(this, dialog));
			textView = (TextView) optionView.findViewById(R.id.tv);
			textView.setText("AC");

			optionView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
			((ViewGroup) parent).addView(optionView);
			optionView.setOnClickListener(new CancelDialogSetModeTwoListener(this, dialog));
			textView = (TextView) optionView.findViewById(R.id.tv);
			textView.setText("USB");

			optionView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
			((ViewGroup) parent).addView(optionView);
			optionView.setOnClickListener(new CancelDialogSetModeThreeListener(this, dialog));
			textView = (TextView) optionView.findViewById(R.id.tv);
			textView.setText("AC+USB");
			
			
			optionView = LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);	
			((ViewGroup) parent).addView(optionView);
			optionView.setOnClickListener(new CancelDialogSetModeZeroListener(this, dialog));
			textView = (TextView) optionView.findViewById(R.id.tv);
			textView.setText(R.string.BatteryLevel1);
		}
		catch (Exception e)
		{
			// Do nothing.
		}
	}			

}
