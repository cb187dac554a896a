/*
 * Shows one saved profile as a long list of setting rows and edits it through a set of dialogs.
 * onCreate takes the profile id from the launching intent, makes sure the database tables exist
 * and calls buildSettingsList. buildSettingsList reads one detail row and adds a summary row for
 * each setting, each with a click listener; the rows sit in groups, each under a coloured line and
 * a title. Most listeners get this activity, and several call back into the show... and pick...
 * methods here, which read single columns and preview the value on the device. Fields such as
 * filterText, volume, savedVolume, listSummary and the brightness values are shared between those
 * dialogs and their listener classes. The database is opened and closed around each read or write
 * rather than held open, and onActivityResult saves picked ringtones and rebuilds the list.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LocalActivityProfilesEdit extends Activity {

	/**
	 * logError is the only call made on this object here. Most caught exceptions are passed to it
	 * with a short tag, but the inner reads of the volume dialogs, and the outer catches of the
	 * alarm and notification dialogs, write to Log.e instead.
	 */
	ProfileManager		logger					= new ProfileManager();
	/**
	 * prefs and the editor below both come from the default shared preferences in onCreate, so a
	 * value committed through the editor can be read back through prefs.
	 */
	SharedPreferences	prefs;
	/**
	 * One editor is taken in onCreate and reused on every onPause, so each commit writes whatever
	 * was put on it since the last commit.
	 */
	SharedPreferences.Editor	prefsEditor;
	/**
	 * context is this activity itself, so dialogs, ringtone lookups and logging all get an
	 * activity context rather than the base context used for inflation.
	 */
	Context			context;
	/**
	 * label is scratch: nearly every method points it at one TextView after another, so its value
	 * after a call means nothing to the next caller.
	 */
	TextView			label;
	/**
	 * currentRow is the row most recently inflated into the list. searchView and searchRow belong
	 * to the contact search dialog, and colorView to the accent strip of whichever dialog opened
	 * last.
	 */
	View				searchView, searchRow, currentRow, textRow, colorView;
	/**
	 * dialogTopGroup and dialogMiddleGroup are kept as fields because loadContactList refills the
	 * contact search dialog without being passed its views.
	 */
	ViewGroup		topGroup, middleGroup, bottomGroup, dialogTopGroup, dialogMiddleGroup;

	/**
	 * The helper is opened readable or writable just before each use and closed right after, so no
	 * connection stays open between calls.
	 */
	ProfileDatabase	database;
	/**
	 * A profileId of 0 means no profile, and onCreate finishes on it. textColor is put on both
	 * labels of a row whose setting is set, while unset rows keep the layout's own colours.
	 */
	int				profileId				= 0, textColor = Color.WHITE;
	/**
	 * Filled by showBrightnessDialog from the system settings just before it forces manual mode;
	 * as fields they outlive that method and stay reachable by the listeners built with this
	 * activity.
	 */
	int				savedBrightnessMode = 0, savedBrightness = 0;
	/**
	 * brightnessMode is 0 or 1 and brightnessValue lies on the 0 to 255 scale;
	 * showBrightnessDialog loads them from the profile, or uses 0 and 128 when the profile has no
	 * brightness set.
	 */
	int				brightnessMode = 0, brightnessValue = 0;
	/**
	 * volume is the level a volume dialog opens at, already clamped to the stream's range;
	 * savedVolume is that stream's level before the dialog changed it; screenTimeout is in
	 * milliseconds, and -1 stands for the unset state in the timeout dialog.
	 */
	int				savedVolume = 0, volume = 0, screenTimeout = 0;
	
	/**
	 * Declared for the call filter screen; the methods shown here never assign or read it.
	 */
	View						callFilterView;
	/**
	 * filterText is shared scratch with a different meaning in each dialog: the forwarding number,
	 * the joined names in the call filter summary, or the search text for loadContactList. Each
	 * user clears it first, so opening one of these discards what the last one left. iconColor
	 * holds the accent preference string.
	 */
	String					filterText				= "", iconColor;
	/**
	 * Loaded from the ExtraCallFilter column by showCallFilterDialog; values 1 to 4 pick rb1 to
	 * rb4 and anything else checks none of them.
	 */
	int						callFilterMode			= 0;
	/**
	 * Assigned only in showCallFilterDialog. updateContactNames and updateGroupNames write into
	 * it, so calling them before that dialog opens throws on the null view, and their catch only
	 * logs it.
	 */
	TextView					listSummary;

	/**
	 * Sets up preferences, locale, tables and the view groups, then builds the list for the int
	 * extra "id". A null extras bundle throws inside the try, and both that and an id of 0 end in
	 * finish(), so the screen is only shown with a non-zero id.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {

		super.onCreate( savedInstanceState );
		// Set first because the preference, database and resource calls below all use it.
		context = this;

		prefs = PreferenceManager.getDefaultSharedPreferences( context );
		prefsEditor = PreferenceManager.getDefaultSharedPreferences( context ).edit();
		
		// With EnforceEnglish on, the default locale and the resource configuration switch to
		// English before any layout is inflated or string read, so the whole screen follows it.
		if ( prefs.getBoolean("EnforceEnglish", false) == true ){
			Locale locale = new Locale("en");
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration( config, context.getResources().getDisplayMetrics() );
		}
		
		// The default "color_black" falls through to the final else of every colour chain on API
		// 11 and later, giving the blue accent.
		iconColor = prefs.getString( "iconColor", "color_black" );

		// Tables are created on a writable connection that is closed again at once; every later
		// read or write reopens the helper.
		database = new ProfileDatabase( context );
		database.openWritable();
		database.createTables();
		database.close();

		// Only the top and middle groups are filled; buildSettingsList clears and refills them
		// each time it runs.
		setContentView( R.layout.activity_default );
		topGroup = (ViewGroup) findViewById( R.id.viewGroupTop );
		middleGroup = (ViewGroup) findViewById( R.id.viewGroupMiddle );
		bottomGroup = (ViewGroup) findViewById( R.id.viewGroupBottom );

		try {
			Bundle extras = getIntent().getExtras();
			// Bundle.getInt returns 0 when "id" is absent, which sends control to the finish()
			// branch below.
			profileId = extras.getInt( "id" );

			// Only a non-zero id builds the list; with 0 the activity closes before showing
			// anything.
			if ( profileId != 0 ) {
				buildSettingsList();
			} else {
				finish();
			}
		} catch ( Exception e ) {
			// Any failure while reading the intent or building the list is logged and the activity
			// finishes, so it never stays open half set up from here.
			logger.logError( context, "ActivityProfilesEdit(onResume)" + e.toString() );
			finish();
		}

	}

	/**
	 * Runs on every pause, including the one before finishing, and marks the profile with no check
	 * of whether anything changed: for id 7 it sets "ApplyProfileAfterEdit7" to true. commit
	 * writes synchronously before returning.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		prefsEditor.putBoolean( "ApplyProfileAfterEdit"+profileId, true);
		prefsEditor.commit();
	}

	/**
	 * Rebuilds the whole list from one row of queryProfileDetails, reading each setting by a fixed
	 * column index. Top and middle groups are cleared first, so calling it again, as
	 * onActivityResult does, replaces the rows instead of adding to them. Each setting has its own
	 * try block, so a bad or null column logs a numbered tag and skips the rest of that row while
	 * later rows still appear. A failure outside those blocks, in the query, the header or the
	 * first colour lines and titles, ends the whole build at that point.
	 */
	protected void buildSettingsList() {

		try {

			topGroup.removeAllViews();
			middleGroup.removeAllViews();

			// Only the first row is used; moveToNext on a fresh cursor moves onto it. With no row,
			// the getString below throws and the outer catch stops the build after the empty
			// header row was added.
			database.openReadable();
			Cursor cursor = database.queryProfileDetails( profileId );

			cursor.moveToNext();

			/** HEADER MESSAGE **/
			textRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_text, null );
			topGroup.addView( textRow );
			label = (TextView) textRow.findViewById( R.id.tv );
			// Column 1 becomes the header text, shown on a fixed menu background colour.
			label.setText( cursor.getString(1) );
			label.setBackgroundColor(getResources().getColor( R.color.black_menu ));
			
			/** COLOR LINE **/
			currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.line_2, null );
			middleGroup.addView( currentRow );
			// Maps iconColor to the accent line: red, blue, purple, green and orange map one to
			// one, "color_black" gives red only below API 11 (HONEYCOMB), and every other value,
			// including "color_black" on newer systems, gives blue. The same chain is copied for
			// every section line and dialog accent, so a new colour needs adding to every copy.
			if ( iconColor.equals("color_red")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}
			
			/** BASIC SETTINGS TITLE **/
			currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_title, null );
			middleGroup.addView( currentRow );
			label = (TextView) currentRow.findViewById( R.id.tv );
			label.setText( getResources().getString( R.string.ProfileEditBasic ) );
			
			/** NOTIFICATION BAR ICON **/
			try {
				// Column 43 is read before anything is inflated, so a failing read adds no row at
				// all. A value of 1 shows the enabled text in textColor; any other value shows the
				// disabled text.
				int enable = cursor.getInt(43);

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );
				label = (TextView) currentRow.findViewById( R.id.tv1 );
				label.setText( getResources().getString( R.string.ShowIconInBar1 ) );

				// Only the value 1 counts as enabled here, while the rows below treat any non-zero
				// value as set.
				if ( enable == 1 ) {
					label.setTextColor( textColor );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ShowIconInBarE ) );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ShowIconInBarD ) );
				}

				// The raw column value is handed to the listener together with this activity, so
				// the toggle starts from the state shown in the row.
				currentRow.setOnClickListener( new ToggleNotificationClickListener( this, enable ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 24:" + e.toString() );
			}
				
			/** SCREEN TITLE **/
			currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.line_2, null );
			middleGroup.addView( currentRow );
			if ( iconColor.equals("color_red")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_title, null );
			middleGroup.addView( currentRow );
			label = (TextView) currentRow.findViewById( R.id.tv );
			label.setText( getResources().getString( R.string.Screen ) );

			/** SCREEN BRIGHTNESS **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 2 equal to 1 marks brightness as set. Then column 28 equal to 1 picks the
				// automatic text; otherwise column 29, a level on the 0 to 255 scale, is shown as
				// a percentage.
				if ( cursor.getInt(2) == 1 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ScreenBrightness1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(28) == 1 ) {
						label.setText( getResources().getString( R.string.ScreenBrightness4 ) );
					} else {
						// The percentage is truncated, not rounded: 128 / 255 = 0.502, times 100 =
						// 50.2, cast to 50, giving "50%."; 255 gives 100 and 0 gives 0.
						label.setText( getResources().getString( R.string.ScreenBrightness5 ) + " " + (int) ( ((float)cursor.getInt(29) / 255 ) * 100  )  + "%.");
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ScreenBrightness1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ScreenBrightness2 ) );
				}

				currentRow.setOnClickListener( new BrightnessClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 02:" + e.toString() );
			}

			/** SCREEN TIMEOUT **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 3 is the timeout in milliseconds, 0 meaning unset. -1 shows the
				// ScreenTimeOutD text; other values are shown in whole seconds below 60000 and in
				// whole minutes from 60000 on.
				if ( cursor.getInt(3) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ScreenTimeOut1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(3) == -1 ) {
						label.setText( getResources().getString( R.string.ScreenTimeOutD ) );
					} else if ( cursor.getInt(3) < 60000 ) {
						// Integer division drops fractions: 15000 gives "15 s.", and on the minute
						// branch 90000 gives "1 min." because the half minute is lost.
						label.setText( getResources().getString( R.string.ScreenTimeOut3 ) + " " + ( cursor.getInt(3) / 1000 ) + " s." );
					} else if ( cursor.getInt(3) >= 60000 ) {
						label.setText( getResources().getString( R.string.ScreenTimeOut3 ) + " " + ( cursor.getInt(3) / 60000 ) + " min." );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ScreenTimeOut1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ScreenTimeOut2 ) );
				}

				currentRow.setOnClickListener( new ScreenTimeOutClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 03:" + e.toString() );
			}

			/** SCREEN ROTATION **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 4 values 1 and 2 pick the two set texts. Any other non-zero value colours
				// the labels but leaves tv2 with the layout's own text; the same holds for the
				// other multi-state rows below.
				if ( cursor.getInt(4) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ScreenRotation1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(4) == 1 ) {
						label.setText( getResources().getString( R.string.ScreenRotationEE ) );
					} else if ( cursor.getInt(4) == 2 ) {
						label.setText( getResources().getString( R.string.ScreenRotationDD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ScreenRotation1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ScreenRotation2 ) );
				}

				// The raw column value goes to the listener, so the toggle starts from the state
				// shown here.
				// The last row of a group gets no separator line. The coloured line that follows
				// divides the groups.
				currentRow.setOnClickListener( new ScreenRotationToggle( this, cursor.getInt(4) ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 04:" + e.toString() );
			}

			/** COLOR LINE **/
			currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.line_2, null );
			middleGroup.addView( currentRow );
			if ( iconColor.equals("color_red")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				currentRow.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			/** SOUND TITLE **/
			currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_title, null );
			middleGroup.addView( currentRow );
			label = (TextView) currentRow.findViewById( R.id.tv );
			label.setText( getResources().getString( R.string.Sound ) );

			/** NOTIFY RINGTONE **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 5 is a ringtone URI string, empty when unset. A null column makes
				// length() throw, which the section catch logs, and the row then stays without
				// texts from here or a listener.
				if ( cursor.getString(5).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.SoundRingToneNotify1 ) );

					try {
						// The title comes from RingtoneManager. If parsing or the title lookup
						// throws, the catch shows the unset texts instead, though tv1 keeps the
						// textColor set just above.
						Uri uri = Uri.parse( cursor.getString(5) );
						Ringtone ringtone = RingtoneManager.getRingtone( context, uri );
						String title = ringtone.getTitle( context );

						label = (TextView) currentRow.findViewById( R.id.tv2 );
						label.setTextColor( textColor );

						label.setText( getResources().getString( R.string.SoundRingToneNotify3 ) + " " + title + "." );
					} catch ( Exception e ) {
						logger.logError(context, "SoundRingToneNotify1: " + e.toString() );
						label = (TextView) currentRow.findViewById( R.id.tv1 );
						label.setText( getResources().getString( R.string.SoundRingToneNotify1 ) );
						label = (TextView) currentRow.findViewById( R.id.tv2 );
						label.setText( getResources().getString( R.string.SoundRingToneNotify2 ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.SoundRingToneNotify1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.SoundRingToneNotify2 ) );
				}

				currentRow.setOnClickListener( new NotifyRingtoneClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 05:" + e.toString() );
			}

			/** VOICE RINGTONE **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Same layout as the notification sound row, using column 6 and the voice texts; a
				// failed title lookup falls back to the unset texts.
				if ( cursor.getString(6).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.SoundRingToneVoice1 ) );

					try {
						Uri uri = Uri.parse( cursor.getString(6) );
						Ringtone ringtone = RingtoneManager.getRingtone( context, uri );
						String title = ringtone.getTitle( context );

						label = (TextView) currentRow.findViewById( R.id.tv2 );
						label.setTextColor( textColor );

						label.setText( getResources().getString( R.string.SoundRingToneVoice3 ) + " " + title + "." );
					} catch ( Exception e ) {
						logger.logError(context, "SoundRingToneVoice1: " + e.toString() );
						label = (TextView) currentRow.findViewById( R.id.tv1 );
						label.setText( getResources().getString( R.string.SoundRingToneVoice1 ) );
						label = (TextView) currentRow.findViewById( R.id.tv2 );
						label.setText( getResources().getString( R.string.SoundRingToneVoice2 ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.SoundRingToneVoice1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.SoundRingToneVoice2 ) );
				}

				currentRow.setOnClickListener( new VoiceRingtoneClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 06:" + e.toString() );
			}

			/** RINGER MODE **/
			try {

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 7 values 1, 2 and 3 map to the A, B and C texts; 0 is unset.
				// showCallFilterDialog may turn a 0 here into 1 before its dialog opens.
				if ( cursor.getInt(7) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.SoundRingerMode1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(7) == 1 ) {
						label.setText( getResources().getString( R.string.SoundRingerModeA ) );
					} else if ( cursor.getInt(7) == 2 ) {
						label.setText( getResources().getString( R.string.SoundRingerModeB ) );
					} else if ( cursor.getInt(7) == 3 ) {
						label.setText( getResources().getString( R.string.SoundRingerModeC ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.SoundRingerMode1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.SoundRingerMode2 ) );
				}

				// The listener gets the raw column value, so it starts from the mode shown in the
				// row.
				currentRow.setOnClickListener( new RingerModeClickListener( this, cursor.getInt(7) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 07:" + e.toString() );
			}

			/** VIBRATION NOTIFY **/
			try {
				// This row exists only below API 16 (JELLY_BEAN); on newer systems column 8 is not
				// read and neither the row nor its separator is added.
				if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {

					currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
					middleGroup.addView( currentRow );

					// Column 8 values 1 to 3 pick the A, B and C texts, 0 is unset.
					if ( cursor.getInt(8) != 0 ) {
						label = (TextView) currentRow.findViewById( R.id.tv1 );
						label.setTextColor( textColor );
						label.setText( getResources().getString( R.string.SoundVibrationNotify1 ) );
						label = (TextView) currentRow.findViewById( R.id.tv2 );
						label.setTextColor( textColor );
						if ( cursor.getInt(8) == 1 ) {
							label.setText( getResources().getString( R.string.SoundVibrationNotifyA ) );
						} else if ( cursor.getInt(8) == 2 ) {
							label.setText( getResources().getString( R.string.SoundVibrationNotifyB ) );
						} else if ( cursor.getInt(8) == 3 ) {
							label.setText( getResources().getString( R.string.SoundVibrationNotifyC ) );
						}
					} else {
						label = (TextView) currentRow.findViewById( R.id.tv1 );
						label.setText( getResources().getString( R.string.SoundVibrationNotify1 ) );
						label = (TextView) currentRow.findViewById( R.id.tv2 );
						label.setText( getResources().getString( R.string.SoundVibrationNotify2 ) );
					}

					currentRow.setOnClickListener( new SoundVibrationNotifyListener( this, cursor.getInt(8) ) );

					currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
					middleGroup.addView( currentRow );
				}
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 08:" + e.toString() );
			}

			/** VIBRATION VOICE **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 9 follows the same 0 to 3 scheme. As the last row of the sound group it
				// gets no separator line.
				if ( cursor.getInt(9) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.SoundVibrationVoice1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(9) == 1 ) {
						label.setText( getResources().getString( R.string.SoundVibrationVoiceA ) );
					} else if ( cursor.getInt(9) == 2 ) {
						label.setText( getResources().getString( R.string.SoundVibrationVoiceB ) );
					} else if ( cursor.getInt(9) == 3 ) {
						label.setText( getResources().getString( R.string.SoundVibrationVoiceC ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.SoundVibrationVoice1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.SoundVibrationVoice2 ) );
				}

				currentRow.setOnClickListener( new SoundVibrationVoiceListener( this, cursor.getInt(9) ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 09:" + e.toString() );
			}

			/** COLOR LINE **/
			try {
				// From this colour line on, each line and title sits inside a try, so a failure
				// here logs and the rows below still build.
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.line_2, null );
				middleGroup.addView( currentRow );
				if ( iconColor.equals("color_red")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else if ( iconColor.equals("color_blue")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );
				} else if ( iconColor.equals("color_purple")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.purple ) );
				} else if ( iconColor.equals("color_green")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.green ) );
				} else if ( iconColor.equals("color_orange")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.orange ) );
				} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else {
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );					
				}

				/** VOLUME TITLE **/
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_title, null );
				middleGroup.addView( currentRow );
				label = (TextView) currentRow.findViewById( R.id.tv );
				label.setText( getResources().getString( R.string.Volume ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 10:" + e.toString() );
			}

			/** VOLUME ALARM **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Columns 10 to 15 flag whether each stream volume is set, and columns 30 to 35
				// hold the matching levels in the same order: alarm 10 and 30, media 11 and 31,
				// notification 12 and 32, ring 13 and 33, system 14 and 34, voice 15 and 35.
				if ( cursor.getInt(10) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeAlarm1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					// The level is shown as the raw stream step, not a percentage: a stored 5
					// reads as the VolumeLevel text followed by " 5.".
					label.setText( getResources().getString( R.string.VolumeLevel ) + " " + cursor.getInt(30) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.VolumeAlarm1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.VolumeAlarm2 ) );
				}

				// No column value is passed; showAlarmVolumeDialog reads the level itself when the
				// row is tapped.
				currentRow.setOnClickListener( new AlarmVolumeClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 11:" + e.toString() );
			}

			/** VOLUME MEDIA **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Media volume: column 11 flags it as set, column 31 supplies the shown level.
				if ( cursor.getInt(11) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeMedia1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeLevel ) + " " + cursor.getInt(31) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.VolumeMedia1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.VolumeMedia2 ) );
				}

				currentRow.setOnClickListener( new MediaVolumeClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 12:" + e.toString() );
			}

			/** VOLUME NOTIFY **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Notification volume: column 12 flags it as set, column 32 supplies the shown
				// level.
				if ( cursor.getInt(12) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeNotify1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeLevel ) + " " + cursor.getInt(32) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.VolumeNotify1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.VolumeNotify2 ) );
				}

				currentRow.setOnClickListener( new NotifyVolumeClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 13:" + e.toString() );
			}

			/** VOLUME RING **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Ring volume: column 13 flags it as set, column 33 supplies the shown level.
				if ( cursor.getInt(13) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeRing1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeLevel ) + " " + cursor.getInt(33) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.VolumeRing1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.VolumeRing2 ) );
				}

				currentRow.setOnClickListener( new RingVolumeClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 14:" + e.toString() );
			}

			/** VOLUME SYSTEM **/
			try {

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// System volume: column 14 flags it as set, column 34 supplies the shown level.
				if ( cursor.getInt(14) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeSystem1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeLevel ) + " " + cursor.getInt(34) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.VolumeSystem1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.VolumeSystem2 ) );
				}

				currentRow.setOnClickListener( new SystemVolumeClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 15:" + e.toString() );
			}

			/** VOLUME VOICE **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Voice volume: column 15 and level column 35. As the last row of the volume group
				// it gets no separator line.
				if ( cursor.getInt(15) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeVoice1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.VolumeLevel ) + " " + cursor.getInt(35) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.VolumeVoice1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.VolumeVoice2 ) );
				}

				currentRow.setOnClickListener( new VoiceVolumeClickListener( this ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 16:" + e.toString() );
			}

			/** WIRELESS TITLE **/
			try {
				// The wireless group starts with the same accent line and title pair as the
				// others, both guarded by one try.
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.line_2, null );
				middleGroup.addView( currentRow );
				if ( iconColor.equals("color_red")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else if ( iconColor.equals("color_blue")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );
				} else if ( iconColor.equals("color_purple")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.purple ) );
				} else if ( iconColor.equals("color_green")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.green ) );
				} else if ( iconColor.equals("color_orange")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.orange ) );
				} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else {
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );					
				}

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_title, null );
				middleGroup.addView( currentRow );
				label = (TextView) currentRow.findViewById( R.id.tv );
				label.setText( getResources().getString( R.string.Wireless ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 17:" + e.toString() );
			}

			/** WIRELESS SYNC **/
			try {

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 37 values 1 and 2 select the enabled and disabled texts; 0 is unset.
				if ( cursor.getInt(37) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.WirelessSync1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(37) == 1 ) {
						label.setText( getResources().getString( R.string.WirelessSyncE ) );
					} else if ( cursor.getInt(37) == 2 ) {
						label.setText( getResources().getString( R.string.WirelessSyncD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.WirelessSync1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.WirelessSync2 ) );
				}

				// The cycle listener gets the raw value so it can step on from the state shown.
				currentRow.setOnClickListener( new CycleWirelessSyncClickListener( this, cursor.getInt(37) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 18:" + e.toString() );
			}

			/** WIRELESS AIRPLANE MODE **/
			try {
				// This row exists only below API 17 (JELLY_BEAN_MR1); on newer systems column 16
				// is not read and no row or separator is added.
				if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ) {

					currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
					middleGroup.addView( currentRow );

					if ( cursor.getInt(16) != 0 ) {
						label = (TextView) currentRow.findViewById( R.id.tv1 );
						label.setTextColor( textColor );
						label.setText( getResources().getString( R.string.WirelessAirplane1 ) );
						label = (TextView) currentRow.findViewById( R.id.tv2 );
						label.setTextColor( textColor );
						if ( cursor.getInt(16) == 1 ) {
							label.setText( getResources().getString( R.string.WirelessAirplaneE ) );
						} else if ( cursor.getInt(16) == 2 ) {
							label.setText( getResources().getString( R.string.WirelessAirplaneD ) );
						}
					} else {
						label = (TextView) currentRow.findViewById( R.id.tv1 );
						label.setText( getResources().getString( R.string.WirelessAirplane1 ) );
						label = (TextView) currentRow.findViewById( R.id.tv2 );
						label.setText( getResources().getString( R.string.WirelessAirplane2 ) );
					}

					currentRow.setOnClickListener( new CycleWirelessAirplaneClickListener( this, cursor.getInt(16) ) );

					currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
					middleGroup.addView( currentRow );
				}
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 19:" + e.toString() );
			}

			/** WIRELESS BLUETOOTH **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 17 uses the same 0, 1, 2 scheme, and its raw value goes to the cycle
				// listener.
				if ( cursor.getInt(17) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.WirelessBluetooth1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(17) == 1 ) {
						label.setText( getResources().getString( R.string.WirelessBluetoothE ) );
					} else if ( cursor.getInt(17) == 2 ) {
						label.setText( getResources().getString( R.string.WirelessBluetoothD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.WirelessBluetooth1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.WirelessBluetooth2 ) );
				}

				currentRow.setOnClickListener( new CycleWirelessBluetoothClickListener( this, cursor.getInt(17) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 20:" + e.toString() );
			}

			/** WIRELESS MOBILE DATA **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 24 holds the mobile data state, 0 unset and 1 or 2 for the two set texts.
				if ( cursor.getInt(24) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.WirelessMobileData1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(24) == 1 ) {
						label.setText( getResources().getString( R.string.WirelessMobileDataE ) );
					} else if ( cursor.getInt(24) == 2 ) {
						label.setText( getResources().getString( R.string.WirelessMobileDataD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.WirelessMobileData1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.WirelessMobileData2 ) );
				}

				currentRow.setOnClickListener( new CycleWirelessMobileDataClickListener( this, cursor.getInt(24) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 21:" + e.toString() );
			}

			/** WIRELESS WIFI **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 18 uses the same 0, 1, 2 scheme. As the last row of the wireless group it
				// gets no separator line.
				if ( cursor.getInt(18) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.WirelessWifi1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(18) == 1 ) {
						label.setText( getResources().getString( R.string.WirelessWifiE ) );
					} else if ( cursor.getInt(18) == 2 ) {
						label.setText( getResources().getString( R.string.WirelessWifiD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.WirelessWifi1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.WirelessWifi2 ) );
				}

				currentRow.setOnClickListener( new WirelessWifiToggle( this, cursor.getInt(18) ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 22:" + e.toString() );
			}

			/** NOTIFICATIONS TITLE **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.line_2, null );
				middleGroup.addView( currentRow );
				if ( iconColor.equals("color_red")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else if ( iconColor.equals("color_blue")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );
				} else if ( iconColor.equals("color_purple")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.purple ) );
				} else if ( iconColor.equals("color_green")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.green ) );
				} else if ( iconColor.equals("color_orange")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.orange ) );
				} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else {
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );					
				}

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_title, null );
				middleGroup.addView( currentRow );
				label = (TextView) currentRow.findViewById( R.id.tv );
				// The group title reuses the ShowIconInBar1 string, the same text as the label of
				// the first row in the list.
				label.setText( getResources().getString( R.string.ShowIconInBar1 ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 23:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED CALLS **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// These per-app notification rows share the ExtraNotifyAppE and ExtraNotifyAppD
				// texts for 1 and 2. Their columns are not in screen order: 21, 22, 47, 50, 48,
				// 49, 46, 51, 45.
				if ( cursor.getInt(21) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyCalls1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(21) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(21) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyCalls1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyCalls2 ) );
				}

				// Each of these toggles gets this activity and the raw value of its own column.
				currentRow.setOnClickListener( new NotifyCallsToggle( this, cursor.getInt(21) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 32:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED MESSAGES **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				if ( cursor.getInt(22) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifySms1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(22) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(22) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifySms1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifySms2 ) );
				}

				currentRow.setOnClickListener( new NotifySmsToggle( this, cursor.getInt(22) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 31:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED EMAILS **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 47 follows the same 0, 1, 2 scheme as the calls and messages rows above.
				if ( cursor.getInt(47) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyEmail1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(47) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(47) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyEmail1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyEmail2 ) );
				}

				currentRow.setOnClickListener( new NotifyEmailToggle( this, cursor.getInt(47) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 47:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED GOOGLE CALENDAR **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 50 comes before columns 48 and 49 on screen, though its number is higher.
				if ( cursor.getInt(50) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyGcalednar1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(50) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(50) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyGcalednar1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyGcalednar2 ) );
				}

				currentRow.setOnClickListener( new NotifyGcalendarToggle( this, cursor.getInt(50) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 48:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED GMAIL **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 48 follows the shared scheme, with its own title and unset texts.
				if ( cursor.getInt(48) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyGmail1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(48) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(48) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyGmail1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyGmail2 ) );
				}

				currentRow.setOnClickListener( new NotifyGmailToggle( this, cursor.getInt(48) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 48:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED GTALK **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				if ( cursor.getInt(49) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyGTalk1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(49) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(49) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyGTalk1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyGTalk2 ) );
				}

				currentRow.setOnClickListener( new NotifyGtalkToggle( this, cursor.getInt(49) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 49:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED FBMESSENGER **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 46 follows the same 0, 1, 2 scheme.
				if ( cursor.getInt(46) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyFBMApp1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(46) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(46) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyFBMApp1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyFBMApp2 ) );
				}

				currentRow.setOnClickListener( new NotifyFbmToggle( this, cursor.getInt(46) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 46:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED IMO **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 51 follows the same 0, 1, 2 scheme.
				if ( cursor.getInt(51) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyImo1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(51) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(51) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyImo1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyImo2 ) );
				}

				currentRow.setOnClickListener( new NotifyImoToggle( this, cursor.getInt(51) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 51:" + e.toString() );
			}

			/** NOTIFICATION WITH SEPARATED WHATSAPP **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 45 is the last row of the notification group, so it gets no separator
				// line.
				if ( cursor.getInt(45) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyWhatsApp1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(45) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppE ) );
					} else if ( cursor.getInt(45) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifyAppD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyWhatsApp1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyWhatsApp2 ) );
				}

				currentRow.setOnClickListener( new NotifyWhatsAppToggle( this, cursor.getInt(45) ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 45:" + e.toString() );
			}
			
			/** EXTRA TITLE **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.line_2, null );
				middleGroup.addView( currentRow );
				if ( iconColor.equals("color_red")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else if ( iconColor.equals("color_blue")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );
				} else if ( iconColor.equals("color_purple")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.purple ) );
				} else if ( iconColor.equals("color_green")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.green ) );
				} else if ( iconColor.equals("color_orange")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.orange ) );
				} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else {
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );					
				}

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_title, null );
				middleGroup.addView( currentRow );
				label = (TextView) currentRow.findViewById( R.id.tv );
				label.setText( getResources().getString( R.string.Extra ) );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 23:" + e.toString() );
			}

			/** CALL FILTER **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 19 is 0 when no call filter is set; a value outside 0 to 4 colours the
				// labels but keeps the layout's own tv2 text.
				if ( cursor.getInt(19) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraCallFilter1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					// Modes 1 to 4 each add their own suffix. These are the same values the call
					// filter dialog maps onto rb1 to rb4.
					if ( cursor.getInt(19) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraCallFilter3 ) + " " + getResources().getString( R.string.ExtraCallFilterA ) );
					} else if ( cursor.getInt(19) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraCallFilter3 ) + " " + getResources().getString( R.string.ExtraCallFilterB ) );
					} else if ( cursor.getInt(19) == 3 ) {
						label.setText( getResources().getString( R.string.ExtraCallFilter3 ) + " " + getResources().getString( R.string.ExtraCallFilterC ) );
					} else if ( cursor.getInt(19) == 4 ) {
						label.setText( getResources().getString( R.string.ExtraCallFilter3 ) + " " + getResources().getString( R.string.ExtraCallFilterD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraCallFilter1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraCallFilter2 ) );
				}

				// No value is passed here; showCallFilterDialog reads column 19 and the related
				// preferences when the row is tapped.
				currentRow.setOnClickListener( new CallFilterClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 25:" + e.toString() );
			}

			/** CALL FORWARDING 1 **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Columns 20, 25, 26 and 27 hold the forwarding text for slots 1 to 4. Empty means
				// unset, "0" shows the slot's b text, and anything else is shown after the c text:
				// "123" gives the ExtraCallForwarding1c text plus " 123.".
				if ( cursor.getString(20).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getString(20).equals("0") ) {
						label.setText( getResources().getString( R.string.ExtraCallForwarding1b ) );
					} else {
						label.setText( getResources().getString( R.string.ExtraCallForwarding1c ) + " " + cursor.getString(20) + "." );							
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1a ) );
				}

				// The four forwarding rows share the ExtraCallForwarding1 title, so only the tv2
				// texts tell the slots apart; each listener is a separate class for its slot.
				currentRow.setOnClickListener( new CallForwardingOneClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 26:" + e.toString() );
			}

			/** CALL FORWARDING 2 **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Slot 2 reads column 25; the 2a, 2b and 2c texts replace the slot 1 ones.
				if ( cursor.getString(25).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getString(25).equals("0") ) {
						label.setText( getResources().getString( R.string.ExtraCallForwarding2b ) );
					} else {
						label.setText( getResources().getString( R.string.ExtraCallForwarding2c ) + " " + cursor.getString(25) + "." );							
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraCallForwarding2a ) );
				}

				currentRow.setOnClickListener( new CallForwardingTwoClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 27:" + e.toString() );
			}

			/** CALL FORWARDING 3 **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				if ( cursor.getString(26).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getString(26).equals("0") ) {
						label.setText( getResources().getString( R.string.ExtraCallForwarding3b ) );
					} else {
						label.setText( getResources().getString( R.string.ExtraCallForwarding3c ) + " " + cursor.getString(26) + "." );							
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraCallForwarding3a ) );
				}

				currentRow.setOnClickListener( new CallForwardingThreeClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 28:" + e.toString() );
			}

			/** CALL FORWARDING 4 **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				if ( cursor.getString(27).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getString(27).equals("0") ) {
						label.setText( getResources().getString( R.string.ExtraCallForwarding4b ) );
					} else {
						label.setText( getResources().getString( R.string.ExtraCallForwarding4c ) + " " + cursor.getString(27) + "." );							
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraCallForwarding4a ) );
				}

				currentRow.setOnClickListener( new CallForwardingFourClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 29:" + e.toString() );
			}

			/** EXTRA SPEAKER **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Column 38 uses the 0, 1, 2 scheme, and its raw value goes to the speaker toggle.
				if ( cursor.getInt(38) != 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifySpeaker1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					if ( cursor.getInt(38) == 1 ) {
						label.setText( getResources().getString( R.string.ExtraNotifySpeakerE ) );
					} else if ( cursor.getInt(38) == 2 ) {
						label.setText( getResources().getString( R.string.ExtraNotifySpeakerD ) );
					}
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifySpeaker1 ) );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifySpeaker2 ) );
				}

				currentRow.setOnClickListener( new ExtraSpeakerToggle( this, cursor.getInt(38) ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 30:" + e.toString() );
			}

			
			/** APPLICATIONS TITLE **/
			try {
				// Unlike the other section titles, a failure in this block is not logged.
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.line_2, null );
				middleGroup.addView( currentRow );
				if ( iconColor.equals("color_red")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else if ( iconColor.equals("color_blue")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );
				} else if ( iconColor.equals("color_purple")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.purple ) );
				} else if ( iconColor.equals("color_green")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.green ) );
				} else if ( iconColor.equals("color_orange")){
					currentRow.setBackgroundColor( getResources().getColor( R.color.orange ) );
				} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
					currentRow.setBackgroundColor( getResources().getColor( R.color.red ) );
				} else {
					currentRow.setBackgroundColor( getResources().getColor( R.color.blue ) );					
				}

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_title, null );
				middleGroup.addView( currentRow );
				label = (TextView) currentRow.findViewById( R.id.tv );
				label.setText( getResources().getString( R.string.PrefApplication ) );
			} catch ( Exception e ) {
			}

			/** ACTION FOR APPLICATION 1 **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				// Columns 23, 39 and 41 decide whether package slots 1, 2 and 3 are set, and
				// columns 36, 40 and 42 give the text shown after ExtraNotifyPackage5. The slot
				// number is appended to the title, such as " (2)".
				if ( cursor.getString(23).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage1 ) + " (1)" );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage5 ) + " " + cursor.getString(36) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage1 ) + " (1)" );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage2 ) );
				}

				// Each slot has its own listener class; none is passed a column value.
				currentRow.setOnClickListener( new StartPackageOneClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 33:" + e.toString() );
			}

			/** ACTION FOR APPLICATION 2 **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				if ( cursor.getString(39).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage1 ) + " (2)" );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage5 ) + " " + cursor.getString(40) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage1 ) + " (2)" );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage2 ) );
				}

				currentRow.setOnClickListener( new StartPackageTwoClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 34:" + e.toString() );
			}

			/** ACTION FOR APPLICATION 3 **/
			try {
				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_edit, null );
				middleGroup.addView( currentRow );

				if ( cursor.getString(41).length() > 0 ) {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage1 ) + " (3)" );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setTextColor( textColor );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage5 ) + " " + cursor.getString(42) + "." );
				} else {
					label = (TextView) currentRow.findViewById( R.id.tv1 );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage1 ) + " (3)" );
					label = (TextView) currentRow.findViewById( R.id.tv2 );
					label.setText( getResources().getString( R.string.ExtraNotifyPackage2 ) );
				}

				currentRow.setOnClickListener( new StartPackageThreeClickListener( this ) );

				currentRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
				middleGroup.addView( currentRow );
			} catch ( Exception e ) {
				logger.logError(context, "EditProfile 35:" + e.toString() );
			}
			
			// The cursor and connection close only after every row is built; the listeners already
			// hold any values they were given.
			cursor.close();

			database.close();
		} catch ( Exception e ) {
			logger.logError(context, "ActivityProfilesEdit(EditProfile)" + e.toString());
		}
	}

	/**
	 * Opens a number entry dialog for forwarding slot 1 to 4; the slot chooses both the message
	 * text and which ExtraCallForwarding column is read. A stored "0" ticks the check box and
	 * disables the field, and any other stored text is preloaded as the number. The text watcher,
	 * check box listener and buttons all receive this activity, and the save and reset listeners
	 * also get the slot and dialog.
	 */
	public void showCallForwardingDialog( int slot ) {

		try {
			// Cleared so text left by another dialog never shows in the number field.
			filterText = "";

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( true );

			/** LAYOUT **/
			dialog.setContentView( R.layout.dialog_edit_text );
			// Shown before its views are filled, so a failure below leaves a visible dialog with
			// partial content while the catch logs the error.
			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			/** HEADER **/
			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.ExtraCallForwarding1 ) );

			/** MESSAGE **/
			label = (TextView) dialog.findViewById( R.id.tv );
			label.setVisibility( View.VISIBLE );
			// Slots are tested one by one; a slot outside 1 to 4 leaves the layout's own message
			// text.
			if ( slot == 1 ) {
				label.setText( getResources().getString( R.string.ExtraCallForwarding1a ) );
			}
			if ( slot == 2 ) {
				label.setText( getResources().getString( R.string.ExtraCallForwarding2a ) );
			}
			if ( slot == 3 ) {
				label.setText( getResources().getString( R.string.ExtraCallForwarding3a ) );
			}
			if ( slot == 4 ) {
				label.setText( getResources().getString( R.string.ExtraCallForwarding4a ) );
			}

			/** EDITABLE TEXT **/
			database.openReadable();

			// A slot outside 1 to 4 leaves cursor null, so moveToFirst throws and the outer catch
			// logs it after the dialog is already on screen.
			Cursor cursor = null;

			if ( slot == 1 ) {
				cursor = database.queryProfileById( profileId, new String[] { "ExtraCallForwarding" } );
			}
			if ( slot == 2 ) {
				cursor = database.queryProfileById( profileId, new String[] { "ExtraCallForwarding2" } );
			}
			if ( slot == 3 ) {
				cursor = database.queryProfileById( profileId, new String[] { "ExtraCallForwarding3" } );
			}
			if ( slot == 4 ) {
				cursor = database.queryProfileById( profileId, new String[] { "ExtraCallForwarding4" } );
			}

			cursor.moveToFirst();

			// "0" never reaches the field: it starts empty and the box below is ticked instead. An
			// empty column also gives an empty field with the box clear.
			if ( cursor.getString(0).equals("0") == false ) {
				filterText = cursor.getString(0);
			}

			final EditText editText = (EditText) dialog.findViewById( R.id.DialogEditText );
			editText.setText( filterText );
			// Sets the numeric keyboard as the input type while leaving the text already in the
			// field unchanged.
			editText.setRawInputType( InputType.TYPE_CLASS_NUMBER );

			editText.addTextChangedListener( new CallForwardingTextWatcher( this, editText ) );

			final CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.cb );
			checkBox.setText( getResources().getString( R.string.ExtraCallForwardingD ) );
			checkBox.setVisibility( View.VISIBLE );

			// Column 0 is read a second time here, so the cursor has to stay open until this
			// check.
			if ( cursor.getString(0).equals("0") ) {
				checkBox.setChecked( true );
				editText.setEnabled( false );
			}

			cursor.close();
			database.close();

			// The listener gets the box and the field, so ticking can switch the field's enabled
			// state after opening.
			checkBox.setOnClickListener( new FilterTextEnableListener( this, checkBox, editText ) );

			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new DismissAndRefreshListener( this, dialog ) );

			/** RESET BUTTON **/
			Button resetButton = (Button) dialog.findViewById( R.id.DialogButtonReset );
			resetButton.setVisibility( View.VISIBLE );
			// The reset button is hidden in the layout by default and shown for this dialog.
			resetButton.setOnClickListener( new CallForwardingClearListener( this, slot, dialog ) );

			/** SAVE BUTTON **/
			( (Button) dialog.findViewById(R.id.DialogButtonOk ) ).setOnClickListener( new CallForwardingSaveListener( this, checkBox, slot, dialog ) );
		}

		catch ( Exception e ) {
			logger.logError(context, "ExtraCallForwarding: " + e.toString() );
		}

	}

	/**
	 * Opens a seek bar dialog for the profile brightness. It records the device's brightness mode
	 * and level, switches the device to manual mode, then loads the profile's stored mode and
	 * level to set up the check box and bar. Those four values sit in fields where the listeners,
	 * built with this activity, can reach them.
	 */
	public void showBrightnessDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( true );

			/** LAYOUT **/
			if ( iconColor.equals("color_red")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else if ( iconColor.equals("color_blue")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );
			} else if ( iconColor.equals("color_purple")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_purple );
			} else if ( iconColor.equals("color_green")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_green );
			} else if ( iconColor.equals("color_orange")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_orange );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else {
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );					
			}

			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			/** HEADER **/
			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.ScreenBrightness1 ) );

			/** MESSAGE **/
			savedBrightnessMode = Settings.System.getInt( getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE );
			savedBrightness = Settings.System.getInt( getContentResolver(), Settings.System.SCREEN_BRIGHTNESS );

			// The device itself switches to manual mode here, before any profile value is read, so
			// a later failure in this method leaves the device in manual mode.
			Settings.System.putInt( getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL );

			database.openReadable();
			Cursor cursor = database.queryProfileById( profileId, new String[] { "ScreenBrightness,ScreenBrightnessMode,ScreenBrightnessSeekBar" } );
			cursor.moveToFirst();

			
			/** SET LEVEL **/
			int enabled = cursor.getInt(0);
			// Used unless column 0 is 1, so a profile without brightness opens at mode 0 and level
			// 128, the middle of the 0 to 255 range.
			brightnessMode = 0;
			brightnessValue = 128;
			
			if ( enabled == 1 ) {
				brightnessMode = cursor.getInt(1);
				brightnessValue = cursor.getInt(2);
			}

			cursor.close();
			database.close();

			SeekBar seekbar = (SeekBar) dialog.findViewById( R.id.SeekBar );
			CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.CheckBox );

			checkBox.setText( getResources().getString( R.string.ScreenBrightness3 ) );
			// Mode 1 ticks the box and disables the bar, since a level has no meaning in that
			// mode.
			if ( brightnessMode == 1 ) {
				checkBox.setChecked( true );
				seekbar.setEnabled( false );
			}
			checkBox.setOnClickListener( new BrightnessModeCheckBoxListener( this, checkBox, seekbar ) );

			// Range 0 to 255 with an arrow key step of 20: from 128 one press moves to 148 and
			// another to 168.
			seekbar.setMax( 255 );
			seekbar.setKeyProgressIncrement( 20 );
			seekbar.setProgress( brightnessValue );
			seekbar.setOnSeekBarChangeListener( new ScreenBrightnessSeekListener( this ) );

			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new BrightnessCancelListener( this, dialog ) );

			/** RESET BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonReset ) ).setOnClickListener( new BrightnessResetListener( this, dialog ) );

			/** SAVE BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new BrightnessSaveListener( this, dialog ) );
		}

		catch ( Exception e ) {
			logger.logError( context, "ActivityProfilesEdit(ScreenBrightness)" + e.toString() );
		}

	}

	/**
	 * Offers every launchable app for package slot 1 to 3 as a button, sorted by label, below a
	 * first row that clears the slot. Each app button's listener gets the slot, the package
	 * string, the label and the dialog; the clear row's listener gets the slot and the dialog.
	 */
	public void showPackageDialog( int slot ) {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setContentView( R.layout.dialog_assign_profile );
			dialog.setCancelable( true );

			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			label = (TextView) dialog.findViewById( R.id.tv );
			label.setText( getResources().getString( R.string.ExtraNotifyPackage3 ) );

			// This local topGroup hides the field of the same name, so the rows go into the
			// dialog's parent view and the settings list is untouched.
			ViewGroup topGroup = (ViewGroup) dialog.findViewById( R.id.parent );

			/** SEPARATOR UP **/
			colorView = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
			// Two separator lines are added before the clear row.
			topGroup.addView( colorView );

			/** SEPARATOR UP **/
			colorView = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_line, null );
			topGroup.addView( colorView );

			/** NO APPLICATION **/
			final View noApplicationRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.dialog_assign_profile_profile, null );
			// The clear row is added before any app, so it always sits at the top of the list.
			topGroup.addView( noApplicationRow );

			noApplicationRow.setOnClickListener( new StartPackageClearListener( this, slot, dialog ) );

			label = (TextView) noApplicationRow.findViewById( R.id.tv );
			// The clear row gets a fixed background colour, unlike the app rows.
			label.setBackgroundColor( 0xffd8d8d8 );
			label.setText( getResources().getString( R.string.ExtraNotifyPackage4 ) );

			final PackageManager pm = getPackageManager();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The MAIN and LAUNCHER query returns one entry per launcher activity, so an app with
			// two launcher activities appears twice before deduplication below.
			List<ResolveInfo> applist = pm.queryIntentActivities(mainIntent, 0);

			String listText[] = new String[applist.size()];
			int n = 0;
			for (ResolveInfo ri : applist) {
				// Each entry is "label;package", so sorting orders by label first and by package
				// only between equal labels.
				listText[n] = ri.activityInfo.applicationInfo.loadLabel(pm).toString() + ";" + ri.activityInfo.applicationInfo.packageName.toString();
				
				/** Google Maps is listed under its navigation entry **/
				if ( ri.activityInfo.applicationInfo.packageName.toString().equals("com.google.android.apps.maps")){
					// For that one package the entry holds the GoogleNavigation string and a
					// package text with ".navigation" appended, and that text is what the save
					// listener gets.
					listText[n] = getResources().getString( R.string.GoogleNavigation ) + ";" + "com.google.android.apps.maps.navigation";
				}
				
				n = n + 1;
			}

			// Sorting puts equal strings next to each other, so comparing each entry with the one
			// before drops exact duplicates: two launcher activities of one app with the same
			// label give one button, but different labels still give two.
			Arrays.sort( listText );
			String oldApplication = "";
			
			for (int i=0; i < n; i++) {

				if (oldApplication.equals( listText[i] ) == false ) {
					// Index 0 is the label and index 1 the package text.
					String appEntry[] = listText[i].split(";");
					View newButton = LayoutInflater.from( getBaseContext() ).inflate( R.layout.dialog_assign_profile_profile, null );
					topGroup.addView( newButton );

					final String appLabel = appEntry[0];
					final String appPackage = appEntry[1];
					newButton.setOnClickListener( new StartPackageSaveListener( this, slot, appPackage, appLabel, dialog ) );

					label = (TextView) newButton.findViewById( R.id.tv );
					label.setText( appEntry[0] );
					// App names sit at the left, unlike the layout's own alignment of the clear
					// row.
					label.setGravity( Gravity.LEFT );
				}
				oldApplication = listText[i];
			}
		}

		catch ( Exception e ) {
			logger.logError( context, "StartPackage: " + e.toString() );
		}

	}

	/**
	 * Opens a seek bar dialog for the profile's screen timeout in milliseconds. The stored value
	 * sets the starting message and bar position; the seek listener, reset and OK buttons get this
	 * activity and the dialog, and the screenTimeout field holds the current value.
	 */
	public void showScreenTimeoutDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( true );

			/** LAYOUT **/
			if ( iconColor.equals("color_red")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else if ( iconColor.equals("color_blue")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );
			} else if ( iconColor.equals("color_purple")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_purple );
			} else if ( iconColor.equals("color_green")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_green );
			} else if ( iconColor.equals("color_orange")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_orange );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else {
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );					
			}

			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			/** HEADER **/
			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.ScreenTimeOut1 ) );

			database.openReadable();
			Cursor cursor = database.queryProfileById( profileId, new String[] { "ScreenTimeOut" } );
			cursor.moveToFirst();

			// Kept in a field rather than a local, so it is still held by the activity after this
			// method returns.
			screenTimeout = cursor.getInt(0);

			cursor.close();
			database.close();

			// An unset 0 is turned into -1 so the message shows the ScreenTimeOutD text. A
			// progress of -1 is below the bar's range, so the bar starts at its low end.
			if ( screenTimeout == 0 ) {
				screenTimeout = -1;
			}

			/** MESSAGE **/
			label = (TextView) dialog.findViewById( R.id.tv );
			label.setVisibility( View.VISIBLE );
			// The message uses the same units as the list row without the closing period: 30000
			// gives "30 s", 300000 gives "5 min".
			if ( screenTimeout == -1 ) {
				label.setText( getResources().getString( R.string.ScreenTimeOutD ) );
			} else if ( screenTimeout < 60000 ) {
				label.setText( "" + (screenTimeout / 1000) + " s" );
			} else if ( screenTimeout >= 60000 ) {
				label.setText( "" + (screenTimeout / 60000) + " min" );
			}

			SeekBar seekbar = (SeekBar) dialog.findViewById( R.id.SeekBar );
			CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.CheckBox );
			// The box has no use for a timeout and is hidden.
			checkBox.setVisibility( View.GONE );

			// The bar spans 0 to 600000 ms, up to ten minutes, and one key press moves it by 10000
			// ms, ten seconds.
			seekbar.setMax( 600000 );
			seekbar.setKeyProgressIncrement( 10000 );
			seekbar.setProgress( screenTimeout );
			seekbar.setOnSeekBarChangeListener( new ScreenTimeOutSeekListener( this ) );

			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new DialogDismissListener( this, dialog ) );

			/** RESET BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonReset ) ).setOnClickListener( new ScreenTimeOutResetListener( this, dialog ) );

			/** OK BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new ScreenTimeOutApplyListener( this, dialog ) );
		}

		catch ( Exception e ) {
			logger.logError( context, "ActivityProfilesEdit(ScreenTimeOut)" + e.toString() );
		}

	}

	/**
	 * Starts the system picker for notification sounds with request code 2, which onActivityResult
	 * matches. Silent is hidden and the default entry offered; if the profile row exists and holds
	 * a non-empty URI, that sound is preselected.
	 */
	public void pickNotifyRingtone() {
		try {

			database.openReadable();
			Cursor cursor = database.queryProfileById( profileId, new String[] { "SoundRingToneNotify" } );

			// With no row the same picker opens without a preselected sound; the two branches
			// differ only in that extra.
			if ( cursor.moveToNext() ) {
				Intent intent = new Intent( RingtoneManager.ACTION_RINGTONE_PICKER );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_TITLE, getResources().getString( R.string.DialogRingToneNotify ) );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true );
				if ( cursor.getString(0).length() > 0 ) {
					Uri uri = Uri.parse( cursor.getString(0) );
					if ( uri != null ) {
						intent.putExtra( RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri );
					}
				}
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION );
				// The picker answers asynchronously through onActivityResult, so nothing is saved
				// here.
				startActivityForResult( intent, 2 );
			} else {
				Intent intent = new Intent( RingtoneManager.ACTION_RINGTONE_PICKER );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_TITLE, getResources().getString( R.string.DialogRingToneNotify ) );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION );
				startActivityForResult( intent, 2 );
			}
			// Closing after startActivityForResult is fine because the intent already holds copies
			// of the values it needs.
			cursor.close();
			database.close();
		} catch ( Exception e ) {
			logger.logError(context, "SoundRingToneNotify: " + e.toString() );
		}

	}

	/**
	 * Same flow as pickNotifyRingtone for the call ringtone: the SoundRingToneVoice column,
	 * TYPE_RINGTONE and request code 3.
	 */
	public void pickVoiceRingtone() {

		try {

			database.openReadable();
			Cursor cursor = database.queryProfileById( profileId, new String[] { "SoundRingToneVoice" } );

			if ( cursor.moveToNext() ) {
				Intent intent = new Intent( RingtoneManager.ACTION_RINGTONE_PICKER );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_TITLE, getResources().getString( R.string.DialogRingToneVoice ) );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true );
				// An empty column means unset, so the picker opens without a preselected sound.
				if ( cursor.getString(0).length() > 0 ) {
					Uri uri = Uri.parse( cursor.getString(0) );
					if ( uri != null ) {
						intent.putExtra( RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri );
					}
				}
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE );
				startActivityForResult( intent, 3 );
			} else {
				Intent intent = new Intent( RingtoneManager.ACTION_RINGTONE_PICKER );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_TITLE, getResources().getString( R.string.DialogRingToneVoice ) );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true );
				intent.putExtra( RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE );
				startActivityForResult( intent, 3 );
			}
			cursor.close();
			database.close();
		} catch ( Exception e ) {
			logger.logError(context, "SoundRingToneNotify: " + e.toString() );
		}

	}

	/**
	 * Acts only on RESULT_OK for request codes 2 and 3; a cancelled picker or any other code
	 * leaves the database and list alone. A null picked URI skips the write, but the list is still
	 * rebuilt.
	 */
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {

		try {

			if ( resultCode == Activity.RESULT_OK && requestCode == 2 ) {

				// The data intent is only read after RESULT_OK, so a cancelled picker never
				// reaches this call.
				Uri uri = data.getParcelableExtra( RingtoneManager.EXTRA_RINGTONE_PICKED_URI );
				if ( uri != null ) {
					database.openWritable();
					// Choosing the system default notification sound entry is saved as an empty
					// string. In this activity an empty string means "not set": the list row shows
					// the unset text and the picker opens with no preselected sound.
					if ( uri.toString().equals("content://settings/system/notification_sound")) {
						database.updateProfileStringField( profileId, "SoundRingToneNotify", "" );
					} else {			
						database.updateProfileStringField( profileId, "SoundRingToneNotify", uri.toString() );
					}
					database.close();
				}
				// The rebuild re-reads the profile, so the row shows the new sound title or the
				// unset text at once.
				buildSettingsList();
			}

			if ( resultCode == Activity.RESULT_OK && requestCode == 3 ) {

				Uri uri = data.getParcelableExtra( RingtoneManager.EXTRA_RINGTONE_PICKED_URI );
				if ( uri != null ) {
					database.openWritable();
					// Same rule as request code 2: picking the default ringtone entry is saved as
					// an empty string, which this activity treats as unset.
					if ( uri.toString().equals("content://settings/system/ringtone")) {
						database.updateProfileStringField( profileId, "SoundRingToneVoice", "" );
					} else {			
						database.updateProfileStringField( profileId, "SoundRingToneVoice", uri.toString() );
					}
					database.close();
				}
				buildSettingsList();
			}
		} catch ( Exception e ) {
			logger.logError(context, "onActivityResult: " + e.toString() );
		}

	}

	/**
	 * Opens a volume dialog for the alarm stream. It reads the stored level, clamps it, saves the
	 * stream's current level in savedVolume, sets the stream to the stored level and starts the
	 * default alarm sound looping on that stream. The player, audio manager, sound URI and dialog
	 * go to the three button listeners, which are built with this activity.
	 */
	public void showAlarmVolumeDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			// Not cancelable, so the back key does not dismiss it; the looping sound and changed
			// stream level are left to the three buttons, whose listeners hold the player and
			// audio manager.
			dialog.setCancelable( false );
			if ( iconColor.equals("color_red")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else if ( iconColor.equals("color_blue")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );
			} else if ( iconColor.equals("color_purple")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_purple );
			} else if ( iconColor.equals("color_green")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_green );
			} else if ( iconColor.equals("color_orange")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_orange );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else {
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );					
			}
			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.VolumeAlarm1 ) );

			final AudioManager audio = (AudioManager) getSystemService( Context.AUDIO_SERVICE );

			// Starting at 0 means a missing row or a failed read opens the bar at 0.
			volume = 0;
			
			try {
				database.openReadable();			
				Cursor cursor = database.queryProfileById( profileId, new String[] { "VolumeAlarmSeekBar" } );
				
				if ( cursor.moveToNext() ){ 
					volume = cursor.getInt(0);
				}
				cursor.close();
				database.close();
			} catch ( Exception e ) { 
				Log.e("EditGet: VolumeAlarm", e.toString() );
			}

			// Out of range values go to 0, not to the nearest bound: with a maximum of 7, a stored
			// 9 becomes 0 and so does -2.
			if ( volume < 0 ){
				volume = 0;
			}
			
			if ( volume > audio.getStreamMaxVolume( AudioManager.STREAM_ALARM ) ){ 
				volume = 0;
			}

			SeekBar seekbar = (SeekBar) dialog.findViewById( R.id.SeekBar );
			CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.CheckBox );
			checkBox.setVisibility( View.GONE );

			// Read before the stream is changed, so it holds the level from before the dialog;
			// swapping the two lines would save the new level instead.
			savedVolume = audio.getStreamVolume( AudioManager.STREAM_ALARM );
			// Flag 0 changes the level with no system volume panel and no feedback sound.
			audio.setStreamVolume(AudioManager.STREAM_ALARM, volume, 0);

			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_ALARM );
			final MediaPlayer mediaPlayer = new MediaPlayer();

			// Without a default URI the player is created but never started, while the bar and
			// buttons are still set up.
			if ( defaultRingtoneUri != null ) {
				// A sound that fails to prepare still leaves the bar and buttons set up.
				try {
					mediaPlayer.setDataSource( context, defaultRingtoneUri );
					mediaPlayer.setAudioStreamType( AudioManager.STREAM_ALARM );
					mediaPlayer.setLooping( true );
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch ( Exception e ) {
					Log.e( "Edit: VolumeAlarm/MediaPlayer", e.toString() );
				}
			}

			// The bar runs from 0 to the stream maximum with one stream step per key press, so
			// each position is one real volume level.
			seekbar.setMax( audio.getStreamMaxVolume( AudioManager.STREAM_ALARM ) );
			seekbar.setKeyProgressIncrement( 1 );
			seekbar.setProgress( volume );
			// The listener gets the audio manager, so moving the bar can set the stream level
			// while the sound plays.
			seekbar.setOnSeekBarChangeListener( new VolumeSeekListener( this, audio ) );

			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new RingtonePreviewStopListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** RESET BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonReset ) ).setOnClickListener( new AlarmVolumeOffClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** OK BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new AlarmVolumeOnClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );
		}

		catch ( Exception e ) {
			Log.e( "Edit: VolumeAlarm", e.toString() );
		}

	}

	/**
	 * Same steps as the alarm dialog on the music stream, except that the preview plays the
	 * default ringtone sound on it rather than an alarm sound.
	 */
	public void showMediaVolumeDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( false );
			if ( iconColor.equals("color_red")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else if ( iconColor.equals("color_blue")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );
			} else if ( iconColor.equals("color_purple")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_purple );
			} else if ( iconColor.equals("color_green")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_green );
			} else if ( iconColor.equals("color_orange")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_orange );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else {
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );					
			}
			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.VolumeMedia1 ) );

			final AudioManager audio = (AudioManager) getSystemService( Context.AUDIO_SERVICE );

			volume = 0;
			
			try {
				database.openReadable();			
				Cursor cursor = database.queryProfileById( profileId, new String[] { "VolumeMediaSeekBar" } );
				
				if ( cursor.moveToNext() ){ 
					volume = cursor.getInt(0);
				}
				cursor.close();
				database.close();
			} catch ( Exception e ) { 
				Log.e("EditGet: VolumeMedia", e.toString() );
			}

			if ( volume < 0 ){
				volume = 0;
			}
			
			// Clamps against the music stream maximum: a stored level above it or below 0 opens at
			// 0.
			if ( volume > audio.getStreamMaxVolume( AudioManager.STREAM_MUSIC ) ){ 
				volume = 0;
			}

			SeekBar seekbar = (SeekBar) dialog.findViewById( R.id.SeekBar );
			CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.CheckBox );
			checkBox.setVisibility( View.GONE );

			// The music level from before the dialog is saved before the stored level is applied.
			savedVolume = audio.getStreamVolume( AudioManager.STREAM_MUSIC );
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_RINGTONE );
			final MediaPlayer mediaPlayer = new MediaPlayer();

			if ( defaultRingtoneUri != null ) {
				// A sound that fails to prepare still leaves the bar and buttons set up.
				try {
					mediaPlayer.setDataSource( context, defaultRingtoneUri );
					mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
					mediaPlayer.setLooping( true );
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch ( Exception e ) {
					Log.e( "Edit: VolumeMedia/MediaPlayer", e.toString() );
				}
			}

			seekbar.setMax( audio.getStreamMaxVolume( AudioManager.STREAM_MUSIC ) );
			seekbar.setKeyProgressIncrement( 1 );
			seekbar.setProgress( volume );
			seekbar.setOnSeekBarChangeListener( new MediaVolumeSeekListener( this, audio ) );

			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new MediaVolumeCancelClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** RESET BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonReset ) ).setOnClickListener( new MediaVolumeOffClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** OK BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new MediaVolumeOnClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );
		}

		catch ( Exception e ) {
			logger.logError(context, "VolumeMedia: " + e.toString() );
		}

	}

	/**
	 * Same steps as the alarm dialog on the notification stream, with the default notification
	 * sound as preview. Its three button listeners get the player, audio manager and dialog, but
	 * not the sound URI.
	 */
	public void showNotifyVolumeDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( false );
			if ( iconColor.equals("color_red")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else if ( iconColor.equals("color_blue")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );
			} else if ( iconColor.equals("color_purple")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_purple );
			} else if ( iconColor.equals("color_green")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_green );
			} else if ( iconColor.equals("color_orange")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_orange );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else {
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );					
			}
			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.VolumeNotify1 ) );

			final AudioManager audio = (AudioManager) getSystemService( Context.AUDIO_SERVICE );

			volume = 0;
			
			try {
				database.openReadable();			
				Cursor cursor = database.queryProfileById( profileId, new String[] { "VolumeNotifySeekBar" } );
				
				if ( cursor.moveToNext() ) {
					volume = cursor.getInt(0);
					
				}
				cursor.close();
				database.close();
			} catch ( Exception e ) { 
				Log.e("ProfileEdit/VolumeNotify/Database: ", e.toString() );
			}

			if ( volume < 0 ){
				volume = 0;
			}
			
			// Clamps against the notification stream maximum: out of range values become 0.
			if ( volume > audio.getStreamMaxVolume( AudioManager.STREAM_NOTIFICATION ) ){ 
				volume = 0;
			}

			SeekBar seekbar = (SeekBar) dialog.findViewById( R.id.SeekBar );
			CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.CheckBox );
			checkBox.setVisibility( View.GONE );

			savedVolume = audio.getStreamVolume( AudioManager.STREAM_NOTIFICATION );
			audio.setStreamVolume( AudioManager.STREAM_NOTIFICATION, volume, 0);

			// The notification sound is chosen so the preview matches what this stream plays.
			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
			final MediaPlayer mediaPlayer = new MediaPlayer();

			if ( defaultRingtoneUri != null ) {
				// A sound that fails to prepare still leaves the bar and buttons set up.
				try {
					mediaPlayer.setDataSource( context, defaultRingtoneUri );
					mediaPlayer.setAudioStreamType( AudioManager.STREAM_NOTIFICATION );
					mediaPlayer.setLooping( true );
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch ( Exception e ) {
					Log.e( "ProfileEdit/VolumeNotify/MediaPlayer: ", e.toString() );
				}
			}

			seekbar.setMax( audio.getStreamMaxVolume( AudioManager.STREAM_NOTIFICATION ) );
			seekbar.setKeyProgressIncrement( 1 );
			seekbar.setProgress( volume );
			seekbar.setOnSeekBarChangeListener( new NotifyVolumeSeekListener( this, audio ) );

			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new NotifyVolumeCancelClickListener( this, mediaPlayer, audio, dialog ) );

			/** RESET BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonReset ) ).setOnClickListener( new NotifyVolumeOffClickListener( this, mediaPlayer, audio, dialog ) );

			/** OK BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new NotifyVolumeOnClickListener( this, mediaPlayer, audio, dialog ) );
		}

		catch ( Exception e ) {
			Log.e( "ProfileEdit/VolumeNotify: ", e.toString() );
		}

	}

	/**
	 * Same steps as the alarm dialog on the ring stream, with the default ringtone as preview.
	 */
	public void showRingVolumeDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( false );
			if ( iconColor.equals("color_red")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else if ( iconColor.equals("color_blue")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );
			} else if ( iconColor.equals("color_purple")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_purple );
			} else if ( iconColor.equals("color_green")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_green );
			} else if ( iconColor.equals("color_orange")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_orange );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else {
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );					
			}
			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.VolumeRing1 ) );

			final AudioManager audio = (AudioManager) getSystemService( Context.AUDIO_SERVICE );

			volume = 0;
			
			try {
				database.openReadable();			
				Cursor cursor = database.queryProfileById( profileId, new String[] { "VolumeRingSeekBar" } );
				
				if ( cursor.moveToNext() ) {
					volume = cursor.getInt(0);
				}
				cursor.close();
				database.close();
			} catch ( Exception e ) { 
				Log.e("EditGet: VolumeRing: ", e.toString() );
			}

			if ( volume < 0 ){
				volume = 0;
			}
			
			// Clamps against the ring stream maximum: out of range values become 0.
			if ( volume > audio.getStreamMaxVolume( AudioManager.STREAM_RING ) ){ 
				volume = 0;
			}

			SeekBar seekbar = (SeekBar) dialog.findViewById( R.id.SeekBar );
			CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.CheckBox );
			checkBox.setVisibility( View.GONE );

			savedVolume = audio.getStreamVolume(AudioManager.STREAM_RING);
			audio.setStreamVolume(AudioManager.STREAM_RING, volume, 0);

			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_RINGTONE );
			final MediaPlayer mediaPlayer = new MediaPlayer();

			if ( defaultRingtoneUri != null ) {
				// A sound that fails to prepare still leaves the bar and buttons set up.
				try {
					mediaPlayer.setDataSource( context, defaultRingtoneUri );
					mediaPlayer.setAudioStreamType( AudioManager.STREAM_RING );
					mediaPlayer.setLooping( true );
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch ( Exception e ) {
					Log.e( "Edit: VolumeRing/MediaPlayer", e.toString() );
				}
			}

			seekbar.setMax( audio.getStreamMaxVolume( AudioManager.STREAM_RING ) );
			seekbar.setKeyProgressIncrement( 1 );
			seekbar.setProgress( volume );
			seekbar.setOnSeekBarChangeListener( new RingVolumeSeekListener( this, audio ) );

			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new RingVolumeCancelClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** RESET BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonReset ) ).setOnClickListener( new RingVolumeOffClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** OK BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new RingVolumeOnClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );
		}

		catch ( Exception e ) {
			logger.logError(context, "VolumeRing: " + e.toString() );
		}

	}

	/**
	 * Same steps as the alarm dialog on the system stream, using the default ringtone as preview.
	 */
	public void showSystemVolumeDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( false );
			if ( iconColor.equals("color_red")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else if ( iconColor.equals("color_blue")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );
			} else if ( iconColor.equals("color_purple")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_purple );
			} else if ( iconColor.equals("color_green")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_green );
			} else if ( iconColor.equals("color_orange")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_orange );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else {
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );					
			}
			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.VolumeSystem1 ) );

			final AudioManager audio = (AudioManager) getSystemService( Context.AUDIO_SERVICE );

			volume = 0;
			
			try {
				database.openReadable();			
				Cursor cursor = database.queryProfileById( profileId, new String[] { "VolumeSystemSeekBar" } );
				
				if ( cursor.moveToNext() ){ 
					volume = cursor.getInt(0);
				}
				cursor.close();
				database.close();
			} catch ( Exception e ) { 
				Log.e("EditGet: VolumeSystem: ", e.toString() );
			}

			// Both bounds sit in one condition, with the same result as the separate checks in the
			// other volume dialogs.
			if ( volume < 0 || volume > audio.getStreamMaxVolume( AudioManager.STREAM_SYSTEM ) ){ 
				volume = 0;
			}

			SeekBar seekbar = (SeekBar) dialog.findViewById( R.id.SeekBar );
			CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.CheckBox );
			checkBox.setVisibility( View.GONE );

			savedVolume = audio.getStreamVolume( AudioManager.STREAM_SYSTEM );
			audio.setStreamVolume( AudioManager.STREAM_SYSTEM, volume, 0);

			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_RINGTONE );
			final MediaPlayer mediaPlayer = new MediaPlayer();

			if ( defaultRingtoneUri != null ) {
				// A sound that fails to prepare still leaves the bar and buttons set up.
				try {
					mediaPlayer.setDataSource( context, defaultRingtoneUri );
					mediaPlayer.setAudioStreamType( AudioManager.STREAM_SYSTEM );
					mediaPlayer.setLooping( true );
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch ( Exception e ) {
					Log.e( "Edit: VolumeSystem/MediaPlayer", e.toString() );
				}
			}

			seekbar.setMax( audio.getStreamMaxVolume( AudioManager.STREAM_SYSTEM ) );
			seekbar.setKeyProgressIncrement( 1 );
			seekbar.setProgress( volume );
			seekbar.setOnSeekBarChangeListener( new SystemVolumeSeekListener( this, audio ) );


			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new SystemVolumeCancelClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** RESET BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonReset ) ).setOnClickListener( new SystemVolumeOffClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** OK BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new SystemVolumeOnClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );
		}

		catch ( Exception e ) {
			logger.logError(context, "VolumeSystem: " + e.toString() );
		}

	}

	/**
	 * Same steps as the alarm dialog on the voice call stream, using the default ringtone as
	 * preview.
	 */
	public void showVoiceVolumeDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( false );
			if ( iconColor.equals("color_red")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else if ( iconColor.equals("color_blue")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );
			} else if ( iconColor.equals("color_purple")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_purple );
			} else if ( iconColor.equals("color_green")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_green );
			} else if ( iconColor.equals("color_orange")){
				dialog.setContentView( R.layout.dialog_edit_seekbar_orange );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				dialog.setContentView( R.layout.dialog_edit_seekbar_red );
			} else {
				dialog.setContentView( R.layout.dialog_edit_seekbar_blue );					
			}
			dialog.show();
			
			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.VolumeVoice1 ) );

			final AudioManager audio = (AudioManager) getSystemService( Context.AUDIO_SERVICE );

			volume = 0;
			
			try {
				database.openReadable();			
				Cursor cursor = database.queryProfileById( profileId, new String[] { "VolumeVoiceSeekBar" } );
				
				if ( cursor.moveToNext() ) {
					volume = cursor.getInt(0);
				}
				cursor.close();
				database.close();
			} catch ( Exception e ) { 
				Log.e("EditGet: VolumeVoice: ", e.toString() );
			}

			if ( volume < 0 ){ 
				volume = 0;
			}

			// Clamps against the voice call stream maximum: out of range values become 0.
			if ( volume > audio.getStreamMaxVolume( AudioManager.STREAM_VOICE_CALL ) ){ 
				volume = 0;
			}

			SeekBar seekbar = (SeekBar) dialog.findViewById( R.id.SeekBar );
			CheckBox checkBox = (CheckBox) dialog.findViewById( R.id.CheckBox );
			checkBox.setVisibility( View.GONE );

			savedVolume = audio.getStreamVolume( AudioManager.STREAM_VOICE_CALL );
			audio.setStreamVolume( AudioManager.STREAM_VOICE_CALL, volume, 0 );

			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_RINGTONE );
			final MediaPlayer mediaPlayer = new MediaPlayer();

			if ( defaultRingtoneUri != null ) {
				// A sound that fails to prepare still leaves the bar and buttons set up.
				try {
					mediaPlayer.setDataSource( context, defaultRingtoneUri );
					mediaPlayer.setAudioStreamType( AudioManager.STREAM_VOICE_CALL );
					mediaPlayer.setLooping( true );
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch ( Exception e ) {
					Log.e( "Edit: VolumeVoice/MediaPlayer", e.toString() );
				}
			}

			seekbar.setMax( audio.getStreamMaxVolume( AudioManager.STREAM_VOICE_CALL ) );
			seekbar.setKeyProgressIncrement( 1 );
			seekbar.setProgress( volume );
			seekbar.setOnSeekBarChangeListener( new VoiceVolumeSeekListener( this, audio ) );

			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new VoiceVolumeCancelClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** RESET BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonReset ) ).setOnClickListener( new VoiceVolumeOffClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );

			/** OK BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new VoiceVolumeOnClickListener( this, defaultRingtoneUri, mediaPlayer, audio, dialog ) );
		}

		catch ( Exception e ) {
			logger.logError( context, "VolumeVoice: " + e.toString() );
		}

	}

	/**
	 * Opens the call filter dialog with three radio sets: rb1 to rb4 for the mode from the
	 * ExtraCallFilter column, rb5 and rb6 for contacts or groups from shared preferences, and rb7
	 * and rb8 for blocking unknown callers. It also shows the stored SMS text and fills
	 * listSummary through updateContactNames or updateGroupNames. Every listener is built with
	 * this activity and the radio buttons it works on.
	 */
	public void showCallFilterDialog() {

		try {

			// Before the dialog appears, a SoundRingerMode of 0 is written as 1; other values and
			// a missing row are left alone. The writable connection is closed before the read
			// below reopens it readable.
			database.openWritable();
			Cursor databaseCursor = database.queryProfileById( profileId, new String[] { "SoundRingerMode" } );

			if ( databaseCursor.moveToNext() ) {
				if ( databaseCursor.getInt(0) == 0 ) {
					database.updateProfileIntField( profileId, "SoundRingerMode", 1);
				}
			}

			databaseCursor.close();
			database.close();

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( true );

			/** LAYOUT **/
			dialog.setContentView( R.layout.layout_inflater_call_filter );

			// Shown before its views are wired, so any failure below leaves a partly set up dialog
			// with the error logged.
			dialog.show();

			colorView = dialog.findViewById( R.id.vw );
			if ( iconColor.equals("color_red")){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else if ( iconColor.equals("color_blue")){
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );
			} else if ( iconColor.equals("color_purple")){
				colorView.setBackgroundColor( getResources().getColor( R.color.purple ) );
			} else if ( iconColor.equals("color_green")){
				colorView.setBackgroundColor( getResources().getColor( R.color.green ) );
			} else if ( iconColor.equals("color_orange")){
				colorView.setBackgroundColor( getResources().getColor( R.color.orange ) );
			} else if ( iconColor.equals("color_black") && Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ){
				colorView.setBackgroundColor( getResources().getColor( R.color.red ) );
			} else {
				colorView.setBackgroundColor( getResources().getColor( R.color.blue ) );					
			}

			/** HEADER **/
			label = (TextView) dialog.findViewById( R.id.DialogTitle );
			label.setText( getResources().getString( R.string.ExtraCallFilter1 ) );

			final RadioButton rb1 = (RadioButton) dialog.findViewById( R.id.rb1 );
			final RadioButton rb2 = (RadioButton) dialog.findViewById( R.id.rb2 );
			final RadioButton rb3 = (RadioButton) dialog.findViewById( R.id.rb3 );
			final RadioButton rb4 = (RadioButton) dialog.findViewById( R.id.rb4 );
			final RadioButton rb5 = (RadioButton) dialog.findViewById( R.id.rb5 );
			final RadioButton rb6 = (RadioButton) dialog.findViewById( R.id.rb6 );
			final RadioButton rb7 = (RadioButton) dialog.findViewById( R.id.rb7 );
			final RadioButton rb8 = (RadioButton) dialog.findViewById( R.id.rb8 );

			database.openReadable();
			Cursor cursor = database.queryProfileById( profileId, new String[] { "ExtraCallFilter" } );
			cursor.moveToFirst();
			// Read into the field, so the value stays on the activity after this method returns.
			callFilterMode = cursor.getInt(0);
			cursor.close();
			database.close();

			// The database column picks which of rb1 to rb4 starts checked. A value of 0 or one
			// outside 1 to 4 leaves all four unchecked.
			if ( callFilterMode == 1 ) {
				rb1.setChecked( true );
			} else if ( callFilterMode == 2 ) {
				rb2.setChecked( true );
			} else if ( callFilterMode == 3 ) {
				rb3.setChecked( true );
			} else if ( callFilterMode == 4 ) {
				rb4.setChecked( true );
			}

			// Each of the four mode listeners gets all four buttons, so any one of them can clear
			// the other three.
			rb1.setOnClickListener( new SelectOptionOneClickListener( this, rb1, rb2, rb3, rb4 ) );
			rb2.setOnClickListener( new SelectOptionTwoClickListener( this, rb1, rb2, rb3, rb4 ) );
			rb3.setOnClickListener( new SelectOptionThreeClickListener( this, rb1, rb2, rb3, rb4 ) );
			rb4.setOnClickListener( new SelectOptionFourClickListener( this, rb1, rb2, rb3, rb4 ) );
			rb5.setOnClickListener( new RadioFirstSelectListener( this, rb5, rb6 ) );
			rb6.setOnClickListener( new RadioSecondSelectListener( this, rb5, rb6 ) );

			// Unknown callers are blocked by default when the preference was never written. rb7
			// and rb8 are always set as an opposite pair.
			if ( prefs.getBoolean("ExtraCallFilterBlockUnknow"+profileId, true ) ) {
				rb7.setChecked( true );
				rb8.setChecked( false );
			} else {
				rb7.setChecked( false );
				rb8.setChecked( true );
			}

			// Each block-unknown listener gets its own button first and the opposite one second.
			rb7.setOnClickListener( new BlockUnknownOnListener( this, rb7, rb8 ) );
			rb8.setOnClickListener( new BlockUnknownOffListener( this, rb8, rb7 ) );

			final TextView textView = (TextView) dialog.findViewById( R.id.textSMS );
			// Keyed by "ExtraCallFilterSmsText" plus the profile id; an empty or absent value
			// leaves the layout's own text.
			if ( prefs.getString("ExtraCallFilterSmsText"+profileId, "").length() != 0 ) {
				textView.setText( prefs.getString("ExtraCallFilterSmsText"+profileId, "") );
			}
			textView.setOnClickListener( new CallFilterSmsDialogListener( this, textView ) );

			// Stored in the field before the summary helpers run, since both write into it.
			listSummary = (TextView) dialog.findViewById( R.id.list );
			// Tapping the summary calls a listener holding rb1 to rb6, so it can act on the
			// current selections.
			listSummary.setOnClickListener( new CallFilterSaveListener( this, rb1, rb2, rb3, rb4, rb5, rb6 ) );

			// This preference has the same name plus profile id as the ExtraCallFilter database
			// column, but it holds something different: 1 means filter by contacts (rb5) and 2
			// means filter by groups (rb6), with 1 as the default. Any other value leaves both
			// unchecked and the summary untouched.
			if ( prefs.getInt("ExtraCallFilter"+profileId, 1) == 1 ) {
				rb5.setChecked( true );
				updateContactNames();

			} else if ( prefs.getInt("ExtraCallFilter"+profileId, 1) == 2 ) {
				rb6.setChecked( true );
				updateGroupNames();
			}
			
			/** CANCEL BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonCancel ) ).setOnClickListener( new CallFilterResetListener( this, dialog ) );

			/** RESET BUTTON **/
			Button resetButton = (Button) dialog.findViewById( R.id.DialogButtonReset );
			resetButton.setVisibility( View.VISIBLE );
			resetButton.setOnClickListener( new DismissAndRefreshListener( this, dialog ) );

			/** SAVE BUTTON **/
			( (Button) dialog.findViewById( R.id.DialogButtonOk ) ).setOnClickListener( new CallFilterApplyListener( this, rb5, rb6, dialog ) );
		}

		catch ( Exception e ) {
			logger.logError( context, "ExtraCallFilter: " + e.toString() );
		}

	}

	/**
	 * Fills listSummary with the names of contacts that have a phone number and whose
	 * "CallFilterContact+<profile>+<contact id>" preference is true, in display name order and
	 * joined by ", ". With none, the summary keeps the ExtraCallFilterList text set first.
	 * Example: profile 3 with contacts 10 "Ann" and 12 "Bob" both ticked gives "Ann, Bob".
	 */
	public void updateContactNames() {

		try {

			listSummary.setText( getResources().getString( R.string.ExtraCallFilterList ) );
			filterText = "";

			Uri people = ContactsContract.Contacts.CONTENT_URI;
			String[] projection = new String [] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER };

			// The selection keeps only contacts whose has_phone_number is '1'.
			final Cursor cursor = this.getContentResolver().query( people, projection, "has_phone_number" + "='1'", null, "display_name COLLATE LOCALIZED ASC" );

			while ( cursor.moveToNext() ) {
				String id = cursor.getString( cursor.getColumnIndex( ContactsContract.Contacts._ID ) );
				String name = cursor.getString( cursor.getColumnIndex( ContactsContract.Contacts.DISPLAY_NAME ) );

				// Contact ids are parsed as integers for the key; a non-numeric id throws, and the
				// catch logs it with the summary still showing its first text.
				if ( prefs.getBoolean("CallFilterContact+"+profileId+"+"+Integer.parseInt( id ), false ) == true ) {

					// The separator goes only before the second and later names, so one name gives
					// no comma.
					if ( filterText.length() > 0 ) {
						filterText += ", ";
					}

					filterText += name;
				}
			}

			cursor.close();

			// The summary is only replaced when at least one name was found.
			if ( filterText.length() > 0 ) {
				listSummary.setText( filterText );
			}

		} catch ( Exception e ) {
			logger.logError(context, "CallFilterListUpdateContacts: " + e.toString() );
		}

	}

	/**
	 * Fills listSummary with the members of every group whose "CallFilterGroup+<profile>+<title>"
	 * preference is true. Groups are walked in title order; for each chosen one a second query
	 * over contact data rows returns its members, and each name is added once across all groups.
	 * The key uses the title, so ticking a title includes every group that shares it.
	 */
	public void updateGroupNames() {

		try {

			listSummary.setText( getResources().getString( R.string.ExtraCallFilterList ) );
			filterText = "";

			Uri groups = ContactsContract.Groups.CONTENT_URI;
			final String[] groupProjection = new String [] { ContactsContract.Groups.TITLE, ContactsContract.Groups._ID };
			final Cursor groupCursor = this.getContentResolver().query( groups, groupProjection, null, null, ContactsContract.Groups.TITLE + " ASC" );

			while ( groupCursor.moveToNext() ) {
				String thisGroupTitle = groupCursor.getString( groupCursor.getColumnIndex( ContactsContract.Groups.TITLE ) );
				String thisGroupId = groupCursor.getString( groupCursor.getColumnIndex( ContactsContract.Groups._ID ) );

				// Only ticked groups run the member query; others cost only the preference lookup.
				if ( prefs.getBoolean("CallFilterGroup+"+profileId+"+"+thisGroupTitle, false ) == true ) {
					String[] groupListProjection = { "contact_id", "display_name" };
					// The group's row id is matched against data1 of the group membership rows
					// to collect that group's members.
					final Cursor groupListCursor = this.getContentResolver().query( ContactsContract.Data.CONTENT_URI, groupListProjection, "data1=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[] { thisGroupId, ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE }, null );

					// memberList collects one group's members before they join filterText.
					String memberList = "";
					if ( groupListCursor.moveToFirst() ) {
						do {
							// A member row that throws is skipped without logging, and the loop
							// goes on.
							try {
								String contactName = groupListCursor.getString( groupListCursor.getColumnIndex( "display_name" ) );

								// Wrapping both lists in ", " matches whole names only: with
								// filterText "Ann, Bob", the name "Bob" is found in ", Ann, Bob, "
								// and skipped, while "Bo" is added because ", Bo, " does not
								// occur.
								if ( (", " + filterText + ", ").contains(", " + contactName + ", ") == false && (", " + memberList + ", ").contains(", " + contactName + ", ") == false ) {
									if ( memberList.length() > 0 ) {
										memberList += ", ";
									}

									memberList += contactName;
								}
							} catch ( Exception e ) {
							}
						} while ( groupListCursor.moveToNext() );
					}
					groupListCursor.close();

					// A comma joins the lists only when both have text, so a group whose members
					// were all already listed adds nothing.
					if ( filterText.length() > 0 && memberList.length() > 0 ) {
						filterText += ", ";
					}
					filterText += memberList;

				}
			}

			groupCursor.close();

			if ( filterText.length() > 0 ) {
				listSummary.setText( filterText );
			}

		} catch ( Exception e ) {
			logger.logError(context, "CallFilterListUpdateGroups: " + e.toString() );
		}
		
	}

	public void showContactSearchDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( true );

			/** LAYOUT **/
			dialog.setContentView( R.layout.dialog_default );
			// FILL_PARENT on both axes makes the dialog cover the screen.
			dialog.getWindow().setLayout( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT );
			dialog.show();

			dialogTopGroup = (ViewGroup) dialog.findViewById( R.id.viewGroupTop );
			dialogMiddleGroup = (ViewGroup) dialog.findViewById( R.id.viewGroupMiddle );

			// Cleared so the first load lists every contact that has a phone number.
			filterText = "";
			searchView = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_call_filter_search, null );
			dialogTopGroup.addView( searchView );

			final EditText editText = (EditText) dialog.findViewById( R.id.DialogEditText );
			// The watcher gets this activity, so typed text can reach filterText and
			// loadContactList.
			editText.addTextChangedListener( new CallFilterSearchWatcher( this ) );

			// Fills the list once on opening.
			loadContactList();

		} catch ( Exception e ) {
			logger.logError(context, "CallFilterListEditContacts: " + e.toString() );
		}

	}

	/**
	 * Clears the dialog list and adds one row per contact with a phone number whose name contains
	 * filterText, in display name order. Each check box takes the contact id as its view id and
	 * starts ticked when "CallFilterContact+<profile>+<id>" is true; its listener gets the box and
	 * the id string. Called before showContactSearchDialog, dialogMiddleGroup is still null and
	 * the catch only logs it.
	 */
	final void loadContactList() {
		try {
			dialogMiddleGroup.removeAllViews();

			String id = "";
			String name = "";

			Uri people = ContactsContract.Contacts.CONTENT_URI;
			String[] projection = new String [] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER };

			/** the search text is passed as a selection argument, not spliced into the SQL **/
			String filterSelection = "";
			String[] selectionArgs = null;
			// An empty filterText means no name condition and no selection arguments.
			if ( filterText.length() == 0 ) {
				filterSelection = "has_phone_number='1'";
			} else {
				filterSelection = "has_phone_number='1' and display_name like ?";
				// The wildcards on both sides match the text anywhere in the name: "Ann" becomes
				// "%Ann%", matching both "Ann Lee" and "Lee Ann".
				selectionArgs = new String[] { "%" + filterText + "%" };
			}

			final Cursor cursor = this.getContentResolver().query( people, projection, filterSelection, selectionArgs, "display_name COLLATE LOCALIZED ASC" );

			while ( cursor.moveToNext() ) {
				id = cursor.getString( cursor.getColumnIndex( ContactsContract.Contacts._ID ) );
				name = cursor.getString( cursor.getColumnIndex( ContactsContract.Contacts.DISPLAY_NAME ) );

				searchRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_call_filter_list, null );
				dialogMiddleGroup.addView( searchRow );

				label = (TextView) searchRow.findViewById( R.id.tv );
				label.setText( name );

				final CheckBox checkBox = (CheckBox) searchRow.findViewById( R.id.cb );
				// The contact id doubles as the box's view id; a non-numeric id throws here and
				// the catch stops the list at that row.
				checkBox.setId( Integer.parseInt(id) );

				// Uses the same key format as updateContactNames, so a box ticked here shows in
				// the summary on its next refresh.
				if ( prefs.getBoolean("CallFilterContact+"+profileId+"+"+Integer.parseInt( id ), false ) == true ) { checkBox.setChecked( true ); }
				
				checkBox.setOnClickListener( new ContactFilterListener( this, checkBox, id ) );

			}

			cursor.close();
			
		} catch ( Exception e ) {
			logger.logError(context, "SearchContacts: " + e.toString() );
		}

	}

	/**
	 * Opens a full-screen dialog listing group titles in title order with a check box each. A box
	 * starts ticked when "CallFilterGroup+<profile>+<title>" is true, and its listener gets the
	 * box and the title, so groups are tracked by title rather than by row id, matching
	 * updateGroupNames.
	 */
	public void showGroupsDialog() {

		try {

			Dialog dialog = new Dialog( context );
			dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setCancelable( true );

			/** LAYOUT **/
			dialog.setContentView( R.layout.dialog_default );
			dialog.getWindow().setLayout( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT );
			dialog.show();

			// This local middleGroup hides the field of the same name, so rows go into the dialog
			// and the settings list is untouched.
			final ViewGroup middleGroup = (ViewGroup) dialog.findViewById( R.id.viewGroupMiddle );

			Uri groups = ContactsContract.Groups.CONTENT_URI;
			final String[] groupProjection = new String [] { ContactsContract.Groups._ID, ContactsContract.Groups.TITLE };
			// Sorting by title puts groups with equal titles next to each other, which the check
			// below relies on.
			final Cursor groupCursor = this.getContentResolver().query( groups, groupProjection, null, null, ContactsContract.Groups.TITLE + " ASC" );

			String oldTitle = "";

			while ( groupCursor.moveToNext() ) {
				String thisTitle = groupCursor.getString( groupCursor.getColumnIndex( ContactsContract.Groups.TITLE ) );

				// Only a title that differs from the one before gets a row: two groups titled
				// "Friends" give a single row, which covers both through the shared key.
				if ( oldTitle.equals(thisTitle) == false ) {
					final View searchRow = LayoutInflater.from( getBaseContext() ).inflate( R.layout.layout_inflater_call_filter_list, null );
					middleGroup.addView( searchRow );

					label = (TextView) searchRow.findViewById( R.id.tv );
					label.setText( thisTitle );

					CheckBox checkBox = (CheckBox) searchRow.findViewById( R.id.cb );

					if ( prefs.getBoolean("CallFilterGroup+"+profileId+"+"+thisTitle, false ) == true ){
						checkBox.setChecked( true );
					}

					// The listener gets the title, the same value the preference key is built
					// from.
					checkBox.setOnClickListener( new GroupFilterListener( this, checkBox, thisTitle ) );

					oldTitle = thisTitle;
				}

			}

			groupCursor.close();

		} catch ( Exception e ) {
			logger.logError(context, "CallFilterListEditGroups: " + e.toString() );
		}

	}

}
