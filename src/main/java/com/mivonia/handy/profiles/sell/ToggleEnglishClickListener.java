/*
 * Flips the EnforceEnglish boolean preference and then ends the app's own process. An absent key
 * counts as false, so the first click turns the setting on.
 */
package com.mivonia.handy.profiles.sell;

import android.os.Process;
import android.view.View;

class ToggleEnglishClickListener implements View.OnClickListener {
    final LocalActivities activity;

    ToggleEnglishClickListener(LocalActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The process is killed so the app restarts with the new language setting
        if (this.activity.prefs.getBoolean("EnforceEnglish", false)) {
            this.activity.prefsEditor.putBoolean("EnforceEnglish", false);
            // commit, unlike apply, writes synchronously, so the new value is saved before
            // killProcess stops the process.
            this.activity.prefsEditor.commit();
            Process.killProcess(Process.myPid());
        } else {
            this.activity.prefsEditor.putBoolean("EnforceEnglish", true);
            this.activity.prefsEditor.commit();
            Process.killProcess(Process.myPid());
        }

    }
}
