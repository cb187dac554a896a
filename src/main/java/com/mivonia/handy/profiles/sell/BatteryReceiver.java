/*
 * Handles battery broadcasts for the power service and switches profiles from them. If the battery
 * setting is off it stops the service. Otherwise it compares the broadcast's level and plug state
 * with the previous values kept in preferences. A drop in level applies a matching battery
 * profile. A plug change applies or reverts a charger profile whose time window covers now, but
 * only when no battery profile was applied in the same run. All working state lives in fields of
 * the parent service.
 */
package com.mivonia.handy.profiles.sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BatteryReceiver extends BroadcastReceiver {

	final LocalServicePower parent;

	BatteryReceiver(LocalServicePower parent) {
		this.parent = parent;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		try {

			// set once a battery profile has been applied, so the charger check is skipped
			boolean terminate = false;

			if (parent.prefs.getBoolean("PowerManagementBattery", false) == false) {

				parent.stopSelf();

			} else {

				parent.level = intent.getIntExtra("level", -1);

				parent.previousLevel = parent.prefs.getInt("EXTRA_LEVEL_Pre", -1);

				// With nothing saved yet, the first broadcast counts as no change, so it only
				// records the values.
				if (parent.previousLevel == -1) {
					parent.previousLevel = parent.level;
				}

				parent.plugState =

						intent.getIntExtra("plugged", 0);

				parent.previousPlugState = parent.prefs.getInt("ChargerPrevious", -1);

				if (parent.previousPlugState == -1) {
					parent.previousPlugState = parent.plugState;
				}

				if (parent.level != parent.previousLevel || parent.plugState != parent.previousPlugState) {


					/*
					 *
					 * BATTERY LEVEL CHANGE
					 *
					 */


					if (parent.level < parent.previousLevel) {

						// Only a drop in level looks up battery profiles; a rise just updates the
						// stored level.
						parent.profileController.openWritable();

						parent.cursor = parent.profileController.queryBatteriesByLevel();

						// The loop stops at the first profile applied, so at most one battery
						// profile is applied per broadcast.
						while (parent.cursor.moveToNext() && terminate == false) {


							// Matches when the level is between the column 1 threshold and 4 below
							// it. A threshold of 20 matches levels 16 to 20, so a drop from 22 to
							// 17 still fires.
							if (parent.cursor.getInt(1) == parent.level || parent.cursor.getInt(1) - 1 == parent.level
									|| parent.cursor.getInt(1) - 2 == parent.level || parent.cursor.getInt(1) - 3 == parent.level
									|| parent.cursor.getInt(1) - 4 == parent.level) {

								// A profile that is already current is skipped, and the loop moves
								// on to the next row.
								if (parent.prefs.getInt("CurrentProfileId", -1) != parent.cursor.getInt(3)) {

									if (parent.cursor.getInt(2) == 1) {

										parent.serviceHelper.applyProfile(context, parent.cursor.getInt(3), "Battery", parent.cursor.getInt(0), false, false, true);
										terminate = true;
									}
								}
							}
						}

						parent.cursor.close();
						parent.profileController.closeDatabase();
					}

					parent.previousLevel = parent.level;

				/*
				 *
				 * CHARGER STATUS CHANGE
				 *
				 */

					if (parent.plugState != parent.previousPlugState && terminate == false) {

						parent.updateTimeFields();

						parent.profileController.openWritable();

						parent.cursor = parent.profileController.queryActiveChargers(parent.hour, parent.minute, parent.dayOfWeek, parent.weekParity);

						while (parent.cursor.moveToNext() && terminate == false) {
							if (parent.cursor.getInt(0) != 0) {

								// Minutes since midnight. At 8:30 this is 510, which falls inside
								// a window of 8:00 (480) to 9:00 (540); both ends are included.
								int now = parent.hour * 60 + parent.minute;

								if ((parent.cursor.getInt(3) * 60 + parent.cursor.getInt(4)) <= now) {
									if (now <= (parent.cursor.getInt(5) * 60 + parent.cursor.getInt(6))) {

										parent.status = parent.prefs.getString("ProfileActivatedBy", "");

										if (parent.status.equals("Temporary") == false && parent.status.equals("Calendar") == false) {


											if (parent.plugState > 0 && (parent.cursor.getInt(2) == parent.plugState || parent.cursor.getInt(2) == 3)) {

												// Stores the profile in use so the unplug branch can
												// later restore it.
												parent.editor.putInt("ThenApplyProfile", parent.prefs.getInt("CurrentProfileId", -1));
												parent.editor.commit();

												parent.serviceHelper.applyProfile(context, parent.cursor.getInt(0), "Charger", parent.cursor.getInt(1), false, false, true);
												terminate = true;

											} else {

												// On unplug, only a profile that the charger applied
												// is reverted, and it goes back to the saved one.
												if (parent.plugState == 0 && parent.status.equals("Charger")) {

													parent.serviceHelper.applyProfile(context, parent.prefs.getInt("ThenApplyProfile", -1), "ChargerOff", parent.cursor.getInt(1), false, false, true);
													terminate = true;
												}
											}
										}
									}
								}
							}
						}

						parent.cursor.close();
						parent.profileController.closeDatabase();

						// This is the only place the plug state is updated. If a battery profile
						// ended the run, the plug change stays pending and is handled on a later
						// broadcast.
						parent.previousPlugState = parent.plugState;
					}
				}

				parent.editor.putInt("EXTRA_LEVEL_Pre", parent.previousLevel);
				parent.editor.putInt("ChargerPrevious", parent.previousPlugState);
				parent.editor.commit();
			}

		} catch (Exception e) {

			// Errors are logged, not rethrown.
			parent.serviceHelper.logError(context, "ServicePernament(batteryReceiver) " + e.toString());
		}
	}
}
