package com.mivonia.handy.profiles.sell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.util.Locale;

/**
 * One activity serves several screens, and title chooses which menus, dialogs and key handling
 * apply.
 */
@SuppressLint({"SimpleDateFormat", "CutPasteId"})
public class LocalActivities extends Activity {

	ProfileManager logger = new ProfileManager();
	
  	ProfileDatabase profileDb;
  	RulesDatabase ruleDb;
  	WifiManager wifiManager;
  	WifiDatabase wifiDb;
	
	SellIcons iconResources = new SellIcons();

	boolean 	busy=false;
	       
	ImageView	icon;
	View 		dividerRow;
	View 		colorView,rowView;
	TextView	textView;

	String colorName,displayText="",title;
	boolean accessibilityChecked;
	// displayMode 1 means charger rows and 2 means battery level rows.
	int displayMode=1,lastSelectedId=-1,listItemCount=0,startHour=0;
	int day1Enabled=0,day3Enabled=0,day4Enabled=0,day5Enabled=0,day6Enabled=0,day7Enabled=0;
	int oddWeekEnabled=0,evenWeekEnabled=0, fastSwitchStep=0,defaultStep=60,batteryLevel=0;
	
	View 		bottomMenu;
	ViewGroup 	rootGroup;
	ViewGroup 	contentContainer;
	ViewGroup 	bottomContainer;

	DisplayMetrics displayMetrics;
	String appName,appVersion;
	Context context;

  	SharedPreferences 	prefs;
  	SharedPreferences.Editor 	prefsEditor;
  	
  	boolean colorApplied=false,backPressEnabled=true;

  	int  count=0,lastScreenHeight=0;
  	
    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	
    	Log.d("onContextItemSelected", Integer.toString(item.getItemId()));
    	
    	// Item ids encode the row id times ten plus the chosen action
        int item2=item.getItemId()/10;
        // Worked example: menu id 423 gives row id 42 and action 3. The action digit must stay
        // below 10 or it spills into the row id.
        int item1=item.getItemId()-(item2*10);
        
    	// These title strings must match the ones in onCreateContextMenu, or a chosen action finds
    	// no branch and falls through to super.
    	if (title.equals("FastSwitch")){
       		if (item1==1){
       			editProfile(item2);
        	}
        	else if (item1==2){
        		openProfileIcon(item2);
 
        	}
        	else if (item1==3){
        		showRenameDialog(item2);
        	}
        	else if (item1==4){
        		deleteProfile(item2);
        	}       	
        	else if (item1==5){
        		moveProfile(item2,"UP");
        	}
        	else if (item1==6){
        		moveProfile(item2,"DOWN");
        	}
        	else if (item1==7){
        		copyProfile(item2);
        	}        	
    	}
    	
    	else if (title.equals("Chargers")){
           	// displayMode is whatever the most recent onCreateContextMenu set, so it tells charger
           	// rows from battery level rows for the menu that was just opened.
           	if (displayMode==1){
               	if (item1==4){
               		showChargerTypeDialog(item2);
            	}
            	else if (item1==1){
               		showAssignDialog(item2);
            	}
            	else if (item1==2){
               		editChargerRule(item2);
            	}
            	else if (item1==3){
               		deleteChargerRule(item2);
           	 	}
            }
           	else if(displayMode==2){                   		
               	if (item1==1){
               		showProfilePicker(item2);
            	}
            	else if (item1==2){
               		showBatteryLevelDialog(item2);
            	}
            	else if (item1==3){
            		deleteBatteryRule(item2);
           	 	}
            }        	
    	}
    	
    	else if (title.equals("Timers")){
          	if (item1==1){
           		showAssignProfile(item2);
        	}
        	else if (item1==2){
           		editTimer(item2);
        	}
        	else if (item1==3){
           		deleteTimer(item2);
       	 	}
    	}
    	
    	else if (title.equals("Locations")){
           	if (item1==1){
           		assignLocationInProfile(item2);
        	}
        	else if (item1==2){
           		assignLocationOutProfile(item2);
        	}
        	else if (item1==3){
           		renameLocation(item2);
        	}
        	else if (item1==4){
           		deleteLocation(item2);
       	 	}         	
    	}
    	
    	else if (title.equals("Calendars")){
           	if (item1==1){
           		assignCalendarProfile(item2);
        	}
        	else if (item1==2){
           		showEditKeywordDialog(item2);
        	}
        	else if (item1==3){
           		deleteCalendarEntry(item2);
       	 	}        	
    	}

    	else if (title.equals("Bluetooth")){
           	if (item1==1){
           		assignBluetoothInProfile(item2);
        	}
        	else if (item1==2){
           		assignBluetoothOutProfile(item2);
        	}       	
    	}

        return super.onContextItemSelected(item);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);

        // backupData runs before context and the preferences are set up.
        backupData();
        
        context=this;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	// The editor comes from the same default preferences file that prefs reads.
    	prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		
 		// The locale is overridden before setContentView, so the layout inflates with English
 		// resources.
 		if (prefs.getBoolean("EnforceEnglish", false)==true){
 			
 			Locale locale = new Locale("en");
 	        Locale.setDefault(locale);
 	        Configuration config = new Configuration();
 	        config.locale = locale;
 	        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
 		}
 		
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
      	profileDb  = new ProfileDatabase(context);
    	ruleDb  = new RulesDatabase(context);
    	wifiDb  = new WifiDatabase(context);

    	colorName=prefs.getString("iconColor", "color_black");
           
    	logger.startServices(context);
    	
        try {
        	PackageInfo info= getPackageManager().getPackageInfo(getPackageName(), 0);
        	appName = info.packageName;
        	appVersion = info.versionName;

        } 
        catch (PackageManager.NameNotFoundException e){}
              
        setContentView(R.layout.activity_default);
 
        rootGroup=(ViewGroup)findViewById(R.id.viewGroupTop);
        contentContainer=(ViewGroup)findViewById(R.id.viewGroupMiddle);
        bottomContainer=(ViewGroup)findViewById(R.id.viewGroupBottom);
  
    	checkLicenseAndStart();
    }

    
    @Override
    public void  onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {
        
    	// Each menu id is the view id times ten plus an action digit from 1 to 7, which
    	// onContextItemSelected splits apart again. View ids must stay below 214748364, or the
    	// product overflows an int.
    	int id= v.getId()*10;
    	
    	if (title.equals("FastSwitch")){        	
              // Menu position and action digit differ here. Only the digit decides the handler in
              // onContextItemSelected, so reordering these lines is safe but renumbering is not.
              menu.add(0,id+1, 0, getResources().getString(R.string.ContextMenuEdit));
        	
              menu.add(0,id+3, 0, getResources().getString(R.string.ContextMenuRename));
              
              menu.add(0,id+7, 0, getResources().getString(R.string.ContextMenuCopy));
              
              menu.add(0,id+4, 0, getResources().getString(R.string.ContextMenuDelete));

              menu.add(0,id+2, 0, getResources().getString(R.string.ContextMenuIcon));
              
              menu.add(0,id+5, 0, getResources().getString(R.string.ContextMenuMoveUp));
              
              menu.add(0,id+6, 0, getResources().getString(R.string.ContextMenuMoveDown));
    	}
    	
    	else if (title.equals("Chargers")){
    	       	
    		// Ids from 1000000 up belong to battery level rows
    		if( v.getId()<1000000){
    			// Remember which kind of row opened this menu, since the item id alone no longer
    			// shows the offset.
    			displayMode=1;
            	
               menu.add(0,(v.getId()*10)+4, 0, getResources().getString(R.string.ActivityChargerTypeChange)); 
                
            	menu.add(0,(v.getId()*10)+1, 0, getResources().getString(R.string.RuleAssign));
                    
                menu.add(0,(v.getId()*10)+2, 0, getResources().getString(R.string.RuleEdit));

                menu.add(0,(v.getId()*10)+3, 0, getResources().getString(R.string.RuleDelete));	
    		}
    		else{
               displayMode=2;
               
            	// Battery rows drop the 1000000 offset before encoding. For example, view id
            	// 1000005 with RuleAssign gives 51, which decodes to row 5 and action 1.
            	menu.add(0,((v.getId()-1000000)*10)+1, 0, getResources().getString(R.string.RuleAssign));
                    
                menu.add(0,((v.getId()-1000000)*10)+2, 0, getResources().getString(R.string.RuleEdit));

                menu.add(0,((v.getId()-1000000)*10)+3, 0, getResources().getString(R.string.RuleDelete));    			
    		}
    	}
       	
    	else if (title.equals("Timers")){
              menu.add(0,(v.getId()*10)+1, 0, getResources().getString(R.string.ContextMenuAssignTimer));
            
              menu.add(0,(v.getId()*10)+2, 0, getResources().getString(R.string.ContextMenuEditTimer));

              menu.add(0,(v.getId()*10)+3, 0, getResources().getString(R.string.ContextMenuDeleteTimer));
    	}
        
    	else if (title.equals("Locations")){
              menu.add(0,id+1, 0, getResources().getString(R.string.ContextMenuAsignLocationIn));
            
              menu.add(0,id+2, 0, getResources().getString(R.string.ContextMenuAsignLocationOt));
            	
              menu.add(0,id+3, 0, getResources().getString(R.string.ContextMenuTitleLocation));

              menu.add(0,id+4, 0, getResources().getString(R.string.ContextMenuDeleteLocation));
    	}  
       	
    	else if (title.equals("Calendars")){
              menu.add(0,id+1, 0, getResources().getString(R.string.ContextMenuAsignCalendar));
            
              menu.add(0,id+2, 0, getResources().getString(R.string.ContextMenuEditCalendar));

              menu.add(0,id+3, 0, getResources().getString(R.string.ContextMenuDeleteCalendar));
    	}       	
        
    	else if (title.equals("Bluetooth")){
            // Bluetooth reuses the location In and Out labels. Digits 1 and 2 map to the Bluetooth
            // assign handlers.
            menu.add(0,id+1, 0, getResources().getString(R.string.ContextMenuAsignLocationIn));
          
            menu.add(0,id+2, 0, getResources().getString(R.string.ContextMenuAsignLocationOt));
        } 
    	
    	super.onCreateContextMenu(menu, v, menuInfo);
    }

    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The key is consumed by default. Only keys other than menu and back reach super.
		boolean result=true;

	    // The menu key rebuilds the menu for the current screen. Any other title, including
	    // Timers's siblings not listed, does nothing but still consumes the key.
	    if (keyCode == KeyEvent.KEYCODE_MENU) {
	        

	            if (title.equals("FastSwitch")){
	            	buildProfilesMenu();
	            }
	            else if (title.equals("Chargers")){
	            	buildBatteryMenu();
	            }
	            else if (title.equals("Timers")){
	            	buildAddRuleMenu();
	            }
	            else if (title.equals("Locations")){
	            	buildLocationMenu();
	            }
	            else if (title.equals("Calendars")){
	            	buildCalendarMenu();
	            }    
	            else if (title.equals("Preferences")){
	            	buildHelpMenu();
	            }
      }
	    
      else if ((keyCode == KeyEvent.KEYCODE_BACK)&&(busy)){       
         
    	 // Back while busy clears the bottom panel and stays on this activity. The FastSwitch
    	 // screen also restores its bottom menu.
    	 busy=false;
    	 bottomContainer.removeAllViews();
    	 
         if (title.equals("FastSwitch")){ 
        	 showBottomMenu(); 
         }
      }
      
      else if ((keyCode == KeyEvent.KEYCODE_BACK)&&(busy==false)){

    	  // Back while idle resets the screen name before finishing.
    	  title="FastSwitch";
    	  finish();
      }    
      
	    else {
	        result=super.onKeyDown(keyCode, event);
	    }
	    
	    return result;
	}

    
    @Override
    protected void onPause(){
    
    	super.onPause();

    	try{
    		
    		unbindBillingService();

    		colorApplied=false;
  		
    		prefsEditor.putInt("fastSwitchStep",fastSwitchStep);
    		
			// count is compared with the height recorded at the previous pause, so this check must
			// come before lastScreenHeight is updated below.
			if ((backPressEnabled)&&(count==lastScreenHeight)){
    		    
	    		// The stored screen name is written with commit, so it is on disk before finish
	    		// runs.
	    		prefsEditor.putString("ContextMenu", "FastSwitch");
	        	prefsEditor.commit();
	        	
	          	finish();
	        }
	        else{
	    		// Any other pause keeps the current screen name for the next start.
	    		prefsEditor.putString("ContextMenu", title);
	        	prefsEditor.commit();	        	
	        }
			
    	    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	    lastScreenHeight = (int)displayMetrics.heightPixels;
    	}
    	catch(Exception e){}	
    }
    
    @Override
    protected void onResume(){

    	super.onResume();
    	
    	// Binding here pairs with the unbind in onPause.
    	bindBillingService();
    }
    
    
    public void  showProfileChooserDialog() {
    	
 	   try{
	        View rowView;
	        
	        Dialog dialog = new Dialog(context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_assign_profile);
	        dialog.setCancelable(true);
	        dialog.show();

	        colorView=(View)dialog.findViewById(R.id.vw);
	    	
	    	if (colorName.equals("color_red")){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else if (colorName.equals("color_blue")){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
		    else if (colorName.equals("color_purple")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			}
		    else if (colorName.equals("color_green")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.green));
			}
		    else if (colorName.equals("color_orange")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.orange));
		    }
	        else if ((colorName.equals("color_black"))&&(android.os.Build.VERSION.SDK_INT<11)){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}	        
	    	
	        ViewGroup parent=(ViewGroup)dialog.findViewById(R.id.parent);
	      			        
	        // Two divider lines go above the profile rows.
	        colorView= LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line,null);
	        parent.addView(colorView);

	        colorView= LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_inflater_line,null);
	        parent.addView(colorView);
 	        
 			profileDb.openReadable();  	          		
 	  		// Column 0 is the profile name and column 1 the _id, matching the getString(0) and
 	  		// getInt(1) calls below.
 	  		Cursor cProfile = profileDb.queryProfilesByName(new String[] {"profileName,_id"});

	  		if(cProfile.moveToFirst()){
	   			do {    			
	   				
	    				rowView= LayoutInflater.from(getBaseContext()).inflate(R.layout.dialog_assign_profile_profile,null);
	    				parent.addView(rowView);
	    				
	    				final int id=cProfile.getInt(1);
	    				final String profName=cProfile.getString(0);

	    				rowView.setOnClickListener(new ConfirmDialogClickListener(this,dialog,id,profName));
	    				
	    				textView=(TextView)rowView.findViewById(R.id.tv);
	       				
	    				textView.setText(profName);
	    				
	       			}while (cProfile.moveToNext());
	  		}
	  		else{ 
	  		 	// With no profiles at all, the dialog that was already shown is dismissed and only
	  		 	// the toast remains.
	  		 	dialog.dismiss();
	  			Toast.makeText(context, getResources().getString(R.string.ToastMissingProfiles), Toast.LENGTH_LONG).show();
	  		}
	  		  		
	  		cProfile.close();
			
	  		profileDb.close();
 	  		
 	   }catch(Exception e){ }
       
     }    

    
    public void deleteCalendarEntry(int id){
    	
 		try{
 			// The database is closed before the list is rebuilt. If the delete fails, the error is
 			// ignored and the list is not rebuilt.
 			ruleDb.openWritable();
 			
 			ruleDb.deleteCalendar(id);
 			
 			ruleDb.closeDatabase();
 			
 			rebuildCalendarList();
 		}
 		catch (Exception e){
 			
 		}
    }    
    
    
 	public void  showActivityHelpDialog() {
 		
 		try{	
 				View rowView;

       			Dialog dialog = new Dialog(context);
       			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       			// The dialog is not cancelable, so the Close button on tv1 is the only way out.
       			dialog.setCancelable(false);
       			dialog.setContentView(R.layout._parent_linear);
       			dialog.show();
     			
       			// These locals shadow the activity fields of the same names and refer to the
       			// dialog's own containers.
       			ViewGroup rootGroup=(ViewGroup)dialog.findViewById(R.id.viewGroupTop);
       			ViewGroup contentContainer=(ViewGroup)dialog.findViewById(R.id.viewGroupMiddle);

 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_title,null);
 	        	rootGroup.addView(rowView); 

 	        	((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.MenuBottomHelp));        	
       
 	        	rowView= LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
    	        contentContainer.addView(rowView);                  		        	

     	        rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
     	        contentContainer.addView(rowView); 

     				((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.ActivityInfo1));
				
 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
 	        	contentContainer.addView(rowView); 

 	        		((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.ActivityTimersInfo));

				rowView= LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
  	        	contentContainer.addView(rowView);                  				

 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_text_medium,null);
     	        contentContainer.addView(rowView); 

     				((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.Help1));
				
 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_text, null);
 	        	contentContainer.addView(rowView); 

 	        		((TextView)rowView.findViewById(R.id.tv)).setText(context.getResources().getString(R.string.Help2));
 	        		
 				rowView= LayoutInflater.from(context).inflate(R.layout._spacer_20,null);
  	        	contentContainer.addView(rowView);   

 	        	rowView= LayoutInflater.from(context).inflate(R.layout._dialog_part_buttons, null);
 	        	contentContainer.addView(rowView); 
 	        	
 	        	TextView tv=(TextView)rowView.findViewById(R.id.tv1);
 	        	tv.setText(R.string.SharedDialogClose);
 	        	tv.setOnClickListener(new DismissDialogButtonListener(this,dialog));
 	        	
 	        	tv=(TextView)rowView.findViewById(R.id.tv2);
 	        	tv.setOnClickListener(new NoOpClickListenerOne(this));
 	        	
 	        	tv=(TextView)rowView.findViewById(R.id.tv3);
 	        	// Only the first button stays visible; the third and both separators are hidden.
 	        	tv.setVisibility(View.GONE);
 	        	tv.setOnClickListener(new NoOpClickListenerTwo(this));

 	        	rowView.findViewById(R.id.vw1).setVisibility(View.GONE);

 	        	rowView.findViewById(R.id.vw2).setVisibility(View.GONE);
 	        	
 		}catch(Exception e){ }	
 	}
    
    
    public void  showBatteryLevelDialog(final int id) {
    	
    	try {  		
         	Dialog dialog = new Dialog(context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setCancelable(true);
			
	    	// Black on API levels below 11 uses the red layout. Black on newer levels, and any
	    	// unknown name, falls back to blue.
	    	if (colorName.equals("color_red")){
	    		dialog.setContentView(R.layout.dialog_edit_seekbar_red);
	    	}
	    	else if (colorName.equals("color_blue")){
	    		dialog.setContentView(R.layout.dialog_edit_seekbar_blue);
	    	}
		    else if (colorName.equals("color_purple")){
				dialog.setContentView(R.layout.dialog_edit_seekbar_purple);
			}
		    else if (colorName.equals("color_green")){
				dialog.setContentView(R.layout.dialog_edit_seekbar_green);
			}
	        else if ((colorName.equals("color_black"))&&(android.os.Build.VERSION.SDK_INT<11)){
	        	dialog.setContentView(R.layout.dialog_edit_seekbar_red);
	    	}
	    	else{
	        	dialog.setContentView(R.layout.dialog_edit_seekbar_blue);
	    	}
		    
		    dialog.show();

	        colorView=(View)dialog.findViewById(R.id.vw);
	    	
	    	if (colorName.equals("color_red")){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else if (colorName.equals("color_blue")){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}
		    else if (colorName.equals("color_purple")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.purple));
			}
		    else if (colorName.equals("color_green")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.green));
			}
		    else if (colorName.equals("color_orange")){
		    	colorView.setBackgroundColor(getResources().getColor(R.color.orange));
		    }
	        else if ((colorName.equals("color_black"))&&(android.os.Build.VERSION.SDK_INT<11)){
	    		colorView.setBackgroundColor(getResources().getColor(R.color.red));
	    	}
	    	else{
	    		colorView.setBackgroundColor(getResources().getColor(R.color.blue));
	    	}	
		    
		    textView=(TextView)dialog.findViewById(R.id.DialogTitle);
	        textView.setText(getResources().getString(R.string.BatteryLevel1));	

		        
		    batteryLevel=30;

		    // An id of 0 means a new rule and keeps the default of 30. Any other id loads the
		    // stored level from column 1. If no row matches, getInt throws and the catch below
		    // logs it.
		    if (id!=0){
		        ruleDb.openReadable();
			  	Cursor cursor = ruleDb.queryBatteryById(id);
				
				cursor.moveToFirst();
			  	
				batteryLevel=cursor.getInt(1);
				
			  	cursor.close();
			  	ruleDb.closeDatabase();
		    }
			  			  		    
		    textView=(TextView)dialog.findViewById(R.id.tv);
		    textView.setVisibility(View.VISIBLE);
		    textView.setText(getResources().getString(R.string.BatteryLevel1)+" "+(batteryLevel));
  			     					        
		    SeekBar seekBar= (SeekBar)dialog.findViewById(R.id.SeekBar);
		    CheckBox checkBox= (CheckBox)dialog.findViewById(R.id.CheckBox);
		    checkBox.setVisibility(View.GONE);
		        	
	        // The range is 0 to 50 in key steps of 5. setProgress clamps a stored level above 50
	        // down to 50.
	        seekBar.setMax(50);

		    seekBar.setKeyProgressIncrement(5);
		        
	        seekBar.setProgress(batteryLevel);

	        seekBar.setOnSeekBarChangeListener(new BatteryLevelSeekBarListener (this));

        	Button button= (Button)dialog.findViewById(R.id.DialogButtonCancel);
        	button.setOnClickListener(new DismissDialogListenerFifth(this,dialog));

        	button= (Button)dialog.findViewById(R.id.DialogButtonReset);
        	button.setVisibility(View.GONE);

        	button= (Button)dialog.findViewById(R.id.DialogButtonOk);
        	button.setOnClickListener(new ApplyModeAndDismissListener(this,id,dialog));
        		
    	} catch(Exception e){
    		// Every failure in this dialog is logged with this tag and is not shown to the user.
    		logger.logError(context,"ActivityProfilesEdit(ScreenTimeOut)"+e.toString());
    	}
    }    
    
}
