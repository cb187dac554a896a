package com.mivonia.handy.profiles.sell;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Stores the chosen profile per app widget, draws the widget and returns the configuration result.
 */
class ProfileClickListener implements View.OnClickListener {

	final WidgetActivateProfileCfg cfg;
	private final int profileId;

	ProfileClickListener(WidgetActivateProfileCfg cfg, int profileId) {
		this.cfg = cfg;
		this.profileId = profileId;
	}

	@Override
	public void onClick(View v) {
		// Any exception, such as a bad icon index, ends the activity without a result, as a
		// failure in WidgetActivateProfileCfg.onCreate does.
		try {
			cfg.database.openWritable();
			// Columns are passed as a single comma-separated entry.
			Cursor cursor = cfg.database.queryProfileById(profileId, new String[] {
					"profileName,icon" });
			// If no row is found, name and icon index keep their earlier values.
			if (cursor.moveToFirst()) {
				cfg.pendingProfileName = cursor.getString(0);
				// Column 1 is used as the index into the icon arrays, so it must lie within their
				// bounds.
				cfg.iconIndex = cursor.getInt(1);
			}
			cursor.close();
			cfg.database.close();

			// Save profile widget is attached to in shared preferences.
			cfg.prefsEditor.putInt("WidgetIdProfile" + cfg.appWidgetId, profileId);
			// Save profile icon widget is attached to in shared preferences.
			cfg.prefsEditor.putInt("WidgetIdIcon" + cfg.appWidgetId,
					cfg.iconIndex);
			// Save profile name widget is attached to in shared preferences.
			cfg.prefsEditor.putString("WidgetIdName" + cfg.appWidgetId,
					cfg.pendingProfileName);
			// Keys carry the app widget id as a suffix, so each widget instance keeps its own
			// profile, icon and name.
			cfg.prefsEditor.commit();
			// It is the responsibility of the configuration Activity to update
			// the app widget with an initial RemoteViews object.
			RemoteViews views = new RemoteViews(cfg.context.getPackageName(),
					R.layout.widget);
			// Choose user defined icon color and set widget image.
			if (cfg.iconColor.equals("color_red")) {
				views.setImageViewResource(R.id.ivWidget,
						cfg.iconSet.redIcons[cfg.iconIndex]);
			} else if (cfg.iconColor.equals("color_blue")) {
				views.setImageViewResource(R.id.ivWidget,
						cfg.iconSet.blueIcons[cfg.iconIndex]);
			} else if (cfg.iconColor.equals("color_purple")) {
				views.setImageViewResource(R.id.ivWidget,
						cfg.iconSet.purpleIcons[cfg.iconIndex]);
			} else if (cfg.iconColor.equals("color_green")) {
				views.setImageViewResource(R.id.ivWidget,
						cfg.iconSet.greenIcons[cfg.iconIndex]);
			} else if (cfg.iconColor.equals("color_orange")) {
				views.setImageViewResource(R.id.ivWidget,
						cfg.iconSet.orangeIcons[cfg.iconIndex]);
			} else if (cfg.iconColor.equals("color_black")) {
				views.setImageViewResource(R.id.ivWidget,
						cfg.iconSet.greyIcons[cfg.iconIndex]);
			}
			// If iconColor matched none of the six colors above, no image was set.
			views.setTextViewText(R.id.tv, "(" + cfg.pendingProfileName + ")");
			Bundle extra = new Bundle();
			extra.putInt("id", profileId);
			extra.putString("ProfileActivatedBy", "Manual");
			Intent intent = new Intent();
			intent.setClass(cfg.context, LocalHiddenApplyProfile.class);
			// setAction returns the same Intent, so the extras added next also reach the
			// PendingIntent.
			Intent actionIntent = intent
					.setAction(LocalHiddenApplyProfile.class.getName());
			intent.putExtras(extra);
			// The app widget id as request code keeps one PendingIntent per widget instance, as
			// WidgetActivateProfile does, so FLAG_CANCEL_CURRENT replaces only this widget's own.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					cfg.context, cfg.appWidgetId, actionIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			views.setOnClickPendingIntent(R.id.Widget, pendingIntent);
			// Instruct the widget manager to update the widget.
			cfg.appWidgetManager.updateAppWidget(cfg.appWidgetId, views);
			// Pass the successful result back to the Android Home screen.
			Intent resultValue = new Intent();
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, cfg.appWidgetId);
			// Without RESULT_OK carrying the app widget id, the home screen treats the
			// configuration as cancelled.
			cfg.setResult(Activity.RESULT_OK, resultValue);
			cfg.finish();
		} catch (Exception e) {
			cfg.finish();
		}
	}

}
