/*
 * Click handler for a text-entry dialog that adds the shared displayText as a new calendar rule
 * for profileId, or shows a toast if a row with that keyword already exists. One writable session
 * on ruleDb covers the lookup, the id allocation, the insert and the list rebuild. The new id
 * comes from the last stored calendar row and the LastCalendarId preference.
 */
package com.mivonia.handy.profiles.sell;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

/**
 * Adds the typed text as a calendar keyword for profile profileId, but only if no rule has that
 * keyword yet.
 */
class AddKeywordIfNewListener implements View.OnClickListener {

    final LocalActivities activities;
    private final Dialog dialog;
    private final int profileId;

    AddKeywordIfNewListener(LocalActivities activities, Dialog dialog, int profileId) {
        this.activities = activities;
        this.dialog = dialog;
        this.profileId = profileId;
    }

    @Override
    public void onClick(View view) {
        int calendarId = 0;
        // Empty text returns before the dismiss, so the dialog stays open and nothing is written.
        if (activities.displayText.length() <= 0) {
            return;
        }
        dialog.dismiss();
        activities.ruleDb.openWritable();
        // Single quotes are doubled so the text stays one SQL string literal, e.g. O'Neil becomes
        // keyword='O''Neil'.
        Cursor checkCursor = activities.ruleDb.queryCalendars(new String[]{"_id"}, (new StringBuilder("keyword='")).append(activities.displayText.replace("'", "''")).append("'").toString(), null);
        if (!checkCursor.moveToFirst()) {
            Cursor cursor = activities.ruleDb.queryCalendarIds();
            if (cursor.moveToLast()) {
                calendarId = cursor.getInt(0);
            }
            cursor.close();
            // New id is one past the larger of the last stored row and the saved counter
            int lastCalendarId = activities.prefs.getInt("LastCalendarId", 1);
            // Example: last row 7 and counter 4 give 8; last row 3 and counter 4 give 5; with no
            // rows calendarId stays 0, so the counter plus one is used.
            if (calendarId > lastCalendarId) {
                calendarId++;
            } else {
                calendarId = lastCalendarId + 1;
            }
            activities.prefsEditor.putInt("LastCalendarId", calendarId);
            activities.prefsEditor.commit();
            activities.ruleDb.insertCalendar(calendarId, profileId, activities.displayText);
            activities.rebuildCalendarList();
        } else {
            Toast.makeText(activities.context, activities.getResources().getString(R.string.ToastWordAlreadyInDatabase), Toast.LENGTH_LONG).show();
        }
        // Both outcomes reach these lines, so the check cursor and the database are closed whether
        // or not a row was inserted.
        checkCursor.close();
        activities.ruleDb.closeDatabase();
    }
}
