/*
 * Registers backup helpers so the default shared preferences file and two database files take part
 * in the platform's backup. FileBackupHelper paths are relative to the files directory, so the
 * "../databases/" prefix reaches the app's database folder.
 */
package com.mivonia.handy.profiles.sell;

import android.app.backup.BackupAgentHelper;
import android.app.backup.FileBackupHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class LocalCloudGoogle extends BackupAgentHelper {

	@Override
	public void onCreate() {
		SharedPreferencesBackupHelper prefsHelper = new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences");
		addHelper("DefaultSharedPreferences", prefsHelper);
		FileBackupHelper profilesHelper = new FileBackupHelper(this, "../databases/easyprofiles_v2");
		addHelper("Database1", profilesHelper);
		FileBackupHelper rulesHelper = new FileBackupHelper(this, "../databases/Rules");
		addHelper("Database2", rulesHelper);
	}
}
