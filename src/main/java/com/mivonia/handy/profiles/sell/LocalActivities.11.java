package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import java.util.Calendar;

/**
 * Activity holding the dialogs for editing schedule rules, assigning profiles, confirming a reset
 * and showing help. Each dialog's header strip follows the colorName setting, which must be
 * non-null before any dialog opens.
 */
@SuppressLint({ "SimpleDateFormat", "CutPasteId" })
public class LocalActivities extends Activity{	  	

	ProfileDbAdapter profileDb;
	DisplayMetrics displayMetrics;
	RuleDbAdapter ruleDb;
	Context context;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences prefs;
	String colorName;
	String selectedValue;
	TextView textView;
	View colorView;
	ViewGroup parentGroup;
	boolean stateFlag;
	ServiceController logger = new ServiceController();
	String currentName = "";
	int mode = 1;
	int selectedPosition = -1;
	int listItemCount = 0;
	int startHour = 0;
	int startMinute = 0;
	int endHour = 0;
	int endMinute = 0;
	// Day and week flags are read from the rule row; only the value 1 checks the matching box.
	int day1Enabled = 0;
	int day2Enabled = 0;
	int day3Enabled = 0;
	int day4Enabled = 0;
	int day5Enabled = 0;
	int day6Enabled = 0;
	int day7Enabled = 0;
	int oddWeekEnabled = 0;
	int evenWeekEnabled = 0;
	String firstLabel = "";
	String secondLabel = "";
	String thirdLabel = "";
	int counter = 0;
	
	// Opens the edit form for the rule with this id. Any exception is swallowed, so a failure
	// leaves the dialog shown with only the steps before it applied.
	public void showTimerSettings(int id){
		try{
			// A Rule object has been clicked, time to show a form so it can be set

			// Initialize a new dialog
			Dialog rulesDialog = new Dialog(context);
			// requestWindowFeature must come before setContentView; the platform throws if the
			// order is reversed.
			rulesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
			rulesDialog.setContentView(R.layout.dialog_timer_settings_2);
			rulesDialog.setCancelable(true);
			rulesDialog.show();

			// Set the color of the dialog title as defined in the main settings
			colorView = (View)rulesDialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if ( (colorName.equals("color_black")) && (Build.VERSION.SDK_INT < 11) ) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			
			// Load existing settings from the Rules table

			ruleDb.openReadable();
			Cursor rule = ruleDb.getRule(id);
			// With no matching row, the time, flag and profile fields keep whatever the previous
			// call loaded, because they are instance fields.
			if (rule.moveToFirst()) {
				startHour = rule.getInt(1);
				startMinute = rule.getInt(2);
				endHour = rule.getInt(3);
				endMinute = rule.getInt(4);
				day1Enabled = rule.getInt(5);
				day2Enabled = rule.getInt(6);
				day3Enabled = rule.getInt(7);
				day4Enabled = rule.getInt(8);
				day5Enabled = rule.getInt(9);
				day6Enabled = rule.getInt(10);
				day7Enabled = rule.getInt(11);
				oddWeekEnabled = rule.getInt(12);
				evenWeekEnabled = rule.getInt(13);
				// Column 14 holds the profile id for this rule. It is reused as the lookup key for
				// the profile name below.
				listItemCount = rule.getInt(14);
			}
			// The cursor is closed before its database so nothing reads from a closed connection.
			rule.close();
			ruleDb.close();
			
			// Get the profile name from the Profiles table 
			profileDb.openReadable();
			Cursor profile = profileDb.getProfile(listItemCount, new String[] {"profileName"});

			// If the profile is missing, the name view keeps its layout default.
			if (profile.moveToFirst()) {
				textView = (TextView)rulesDialog.findViewById(R.id.profileName);
				textView.setText(profile.getString(0));
			}
			profile.close();
			profileDb.close();
			
			Calendar cal = Calendar.getInstance();
			// With a minimum of 1 day, week 1 is the week that contains January 1. WEEK_OF_YEAR
			// then does not depend on the locale's minimal-days default.
			cal.setMinimalDaysInFirstWeek(1);
			int weekNumber = cal.get(Calendar.WEEK_OF_YEAR);
			String wk;
			if( (weekNumber+1) % 2 != 0 ) 
				wk = getResources().getString(R.string.odd); 
			else 
				wk = getResources().getString(R.string.even);
			
			// This code gets the WEEK_OF_YEAR in a textview field
			textView = (TextView)rulesDialog.findViewById(R.id.week);
			textView.setText(getResources().getString(R.string.CurrentWeekIs) + " " + wk + ".");
			
			TimePicker timePicker1 = (TimePicker)rulesDialog.findViewById(R.id.timePicker1);
			timePicker1.setIs24HourView(true);
			timePicker1.setCurrentHour(startHour);
			timePicker1.setCurrentMinute(startMinute);
			// The start and end pickers get separate listeners, so changes to either one are
			// handled apart.
			timePicker1.setOnTimeChangedListener(new SetEndTimeSecondListener(this));
			
			TimePicker timePicker2 = (TimePicker)rulesDialog.findViewById(R.id.timePicker2);
			timePicker2.setIs24HourView(true);
			timePicker2.setCurrentHour(endHour);
			timePicker2.setCurrentMinute(endMinute);
			timePicker2.setOnTimeChangedListener(new TimeSetListener(this));
			
			// Load the checkbox settings
			CheckBox cb1 = (CheckBox)rulesDialog.findViewById(R.id.cbDay01);
			// Boxes are only ever set to checked here. An unchecked box relies on the layout
			// default being unchecked.
			if (day1Enabled == 1) {
				cb1.setChecked(true);
			}
			CheckBox cb2 = (CheckBox)rulesDialog.findViewById(R.id.cbDay02);
			if (day2Enabled == 1) {
				cb2.setChecked(true);
			}
			CheckBox cb3 = (CheckBox)rulesDialog.findViewById(R.id.cbDay03);
			if (day3Enabled == 1) {
				cb3.setChecked(true);
			}
			CheckBox cb4 = (CheckBox)rulesDialog.findViewById(R.id.cbDay04);
			if (day4Enabled == 1) {
				cb4.setChecked(true);
			}
			CheckBox cb5 = (CheckBox)rulesDialog.findViewById(R.id.cbDay05);
			if (day5Enabled == 1) {
				cb5.setChecked(true);
			}
			CheckBox cb6 = (CheckBox)rulesDialog.findViewById(R.id.cbDay06);
			if (day6Enabled == 1) {
				cb6.setChecked(true);
			}
			CheckBox cb7 = (CheckBox)rulesDialog.findViewById(R.id.cbDay07);
			if (day7Enabled == 1) {
				cb7.setChecked(true);
			}
			CheckBox cb8 = (CheckBox)rulesDialog.findViewById(R.id.odd);
			if (oddWeekEnabled == 1) {
				cb8.setChecked(true);
			}
			CheckBox cb9 = (CheckBox)rulesDialog.findViewById(R.id.even);
			if (evenWeekEnabled == 1) {
				cb9.setChecked(true);
			}

			Button btnClose = (Button) rulesDialog.findViewById(R.id.btClose);
			btnClose.setOnClickListener(new CancelDialogClickListener(this, rulesDialog));

			Button btnOK = (Button) rulesDialog.findViewById(R.id.btOk);
			// The save listener gets the checkbox views and the rule id, so it reads the current
			// box state when OK is pressed.
			btnOK.setOnClickListener(new SaveRuleClickListener(this, cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8, cb9, id, rulesDialog));
			
		}catch(Exception ex){
			
		}
	}
	
	// Shows a confirmation before a settings reset; the reset itself runs only from the OK
	// listener.
	public void showResetConfirm(){

		try{

			// Show the reset confirm dialog
			Dialog confirmSettingsDialog = new Dialog(context);
			confirmSettingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
			confirmSettingsDialog.setContentView(R.layout.dialog_confirm);
			confirmSettingsDialog.setCancelable(true);
			confirmSettingsDialog.show();



			// Set the color of the dialog title as defined in the main settings
			colorView = (View)confirmSettingsDialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if ( (colorName.equals("color_black")) && (Build.VERSION.SDK_INT < 11) ) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			}
			
			// Set the title for this dialog.
			String title = getResources().getString(R.string.ActivitySettingsReset1);
			textView = (TextView)confirmSettingsDialog.findViewById(R.id.DialogTitle);
			textView.setText(title);

			// Set the text for this dialog.
			String bodyText = getResources().getString(R.string.ActivitySettingsRestore5);
			textView = (TextView)confirmSettingsDialog.findViewById(R.id.tv);
			textView.setText(bodyText);

			Button btnCancel = (Button) confirmSettingsDialog.findViewById(R.id.DialogButtonCancel);
			btnCancel.setOnClickListener(new DialogDismissClickListener(this, confirmSettingsDialog));

			Button btnOK = (Button) confirmSettingsDialog.findViewById(R.id.DialogButtonOk);
			btnOK.setOnClickListener(new ResetSettingsClickListener(this, confirmSettingsDialog));

		}catch(Exception ex){
		}
	}

	// Deletes the rule and rebuilds the rule list. The database is closed before loadChargerRules
	// runs, so the reload opens its own connection.
	public void deleteTimer(int id){
		
		try{
			ruleDb.openWritable();
			ruleDb.deleteRule(id);
			ruleDb.close();
			loadChargerRules();
		}catch(Exception ex){
			
		}
	}

	// A missing AppIsEnabled key counts as enabled, so the first toggle on a fresh install
	// disables the app.
	public void toggleAppEnabled(){

		try{
			if (prefs.getBoolean("AppIsEnabled", true)) {
				// Since the app is enabled disable it
				prefsEditor.putBoolean("AppIsEnabled", false);
				// commit writes synchronously, so the new value is stored before the services are
				// stopped and the state is refreshed.
				prefsEditor.commit();
				logger.stopServices(context);
				logger.refreshState(context, false);
				populatePreferences();
			}else{
				// App is disabled so enable it
				prefsEditor.putBoolean("AppIsEnabled", true);
				prefsEditor.commit();
				logger.startServices(context);
				logger.refreshState(context, false);
				populatePreferences();
			}
		}catch(Exception ex){
		}
	}

	// Lists every profile as a clickable row that links it to rule id. With no profiles, the
	// dialog closes at once and a toast is shown instead.
	public void showAssignProfile(int id){
		
		try{
			
			Dialog assignDialog = new Dialog(context);
			assignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
			assignDialog.setContentView(R.layout.dialog_assign_profile);
			assignDialog.setCancelable(true);
			assignDialog.show();

			// Set the color of the dialog title as defined in the main settings
			colorView = (View)assignDialog.findViewById(R.id.vw);
			if (colorName.equals("color_red")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else if (colorName.equals("color_blue")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			} else if (colorName.equals("color_purple")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			} else if (colorName.equals("color_green")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.green));
			} else if (colorName.equals("color_orange")) {
				colorView.setBackgroundColor(getResources().getColor(R.color.orange));
			} else if ( (colorName.equals("color_black")) && (Build.VERSION.SDK_INT < 11) ) {
				colorView.setBackgroundColor(getResources().getColor(R.color.red));
			} else {
				colorView.setBackgroundColor(getResources().getColor(R.color.blue));
			}

			ViewGroup parent = (ViewGroup)assignDialog.findViewById(R.id.parent);  
			// Inflating with a null parent drops the layout params of the inflated root. Two
			// separator lines are added above the profile rows.
			colorView = (View) LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parent.addView(colorView);
			
			colorView = (View) LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line, null);
			parent.addView(colorView);

			profileDb.openReadable();
			// The single column string yields name at index 0 and _id at index 1, matching the
			// getString(0) and getInt(1) reads below.
			Cursor profiles = profileDb.getAllProfiles(new String[] { "profileName,_id" });

			if (profiles.moveToFirst()) {
				
				do {
					// Inflate the dialog_assign_profile_profile resource as a view
					View dialog_assign_profile_profile = (View) LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile, null);

					// Add the view to the parent group
					parent.addView(dialog_assign_profile_profile);

					int profileId = profiles.getInt(1);
					String profileName = profiles.getString(0);
					
					// Assign this profile when the row is clicked
					dialog_assign_profile_profile.setOnClickListener(new DeleteRuleClickListener(this, id, profileId, assignDialog));

					textView = (TextView)dialog_assign_profile_profile.findViewById(R.id.tv);
					textView.setText(profileName);
					
				} while (profiles.moveToNext());
				
			}else{
				assignDialog.dismiss();
				Toast toast=Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG);
				toast.show();
			}
			// The cursor and database are closed on both branches, including when the dialog was
			// dismissed for having no profiles.
			profiles.close();
			profileDb.close();

		}catch(Exception ex){
			
		}

	}
	

	// Builds the help dialog from small inflated parts: a title in the top group, then spacer,
	// heading and body blocks in the middle group.
	public void showHelp(){
		Dialog helpDialog;

		try {
			// This dialog is used for help and all of its pieces are independently inflated into it
			helpDialog = new Dialog(context);
			helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE) ;
			// Not cancelable, so the back key does not close it. The Close button is the way out.
			helpDialog.setCancelable(false);
			helpDialog.setContentView(R.layout._parent_linear);

			helpDialog.show();

			ViewGroup parentTop = (ViewGroup )helpDialog.findViewById(R.id.viewGroupTop);
			ViewGroup parent = (ViewGroup )helpDialog.findViewById(R.id.viewGroupMiddle);  

			View _dialog_part_title = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_title, null);
			parentTop.addView(_dialog_part_title);
			TextView txtPartTitle = (TextView)_dialog_part_title.findViewById(R.id.tv);
			txtPartTitle.setText(context.getResources().getString(R.string.MenuBottomHelp));

			View _spacer_20 = (View) LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);

			View _dialog_part_text_medium = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			TextView txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.SettingsHelp1));

			View _dialog_part_text = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			TextView txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.SettingsHelp2));

			// Each block needs a freshly inflated view. addView throws if the child already has a
			// parent, so one view can't be reused.
			_spacer_20 = (View) LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);
			
			_dialog_part_text_medium = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.SettingsHelp5));
			
			_dialog_part_text = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.SettingsHelp6));

			_spacer_20 = (View) LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);
			
			_dialog_part_text_medium = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.SettingsHelp7));
			
			_dialog_part_text = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.SettingsHelp8));
			
			_spacer_20 = (View) LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);
			
			_dialog_part_text_medium = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.PowerManagement));
			
			_dialog_part_text = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.PowerManagementH));
			
			_spacer_20 = (View) LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);
			
			_dialog_part_text_medium = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium, null);
			parent.addView(_dialog_part_text_medium);
			txtTm = (TextView)_dialog_part_text_medium.findViewById(R.id.tv);
			txtTm.setText(context.getResources().getString(R.string.SettingsHelp9));
			
			_dialog_part_text = (View) LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
			parent.addView(_dialog_part_text);
			txtT = (TextView)_dialog_part_text.findViewById(R.id.tv);
			txtT.setText(context.getResources().getString(R.string.SettingsHelp10));
			
			_spacer_20 = (View) LayoutInflater.from(context).inflate(R.layout._spacer_20, null);
			parent.addView(_spacer_20);

			// The shared button bar holds three buttons. Only the first gets a label here.
			View _dialog_part_buttons = LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
			parent.addView(_dialog_part_buttons);

			TextView btn1 = (TextView)_dialog_part_buttons.findViewById(R.id.tv1);
			btn1.setText(R.string.SharedDialogClose);
			btn1.setOnClickListener(new DialogCancelClickListener(this, helpDialog));

			TextView btn2 = (TextView)_dialog_part_buttons.findViewById(R.id.tv2);
			btn2.setOnClickListener(new NoOpClickListener(this));

			TextView btn3 = (TextView)_dialog_part_buttons.findViewById(R.id.tv3);
			// The third button and both dividers are hidden, leaving the first two buttons
			// visible.
			btn3.setVisibility(View.GONE);
			btn3.setOnClickListener(new PlaceholderClickListener(this));

			View vw1 = (View)_dialog_part_buttons.findViewById(R.id.vw1);
			vw1.setVisibility(View.GONE);

			View vw2 = (View)_dialog_part_buttons.findViewById(R.id.vw2);
			vw2.setVisibility(View.GONE);


		} catch (Exception ex) {
		}
	}
}
