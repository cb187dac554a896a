/*
 * Touch handler for the chargers tab that splits one gesture into feedback on press and the switch
 * on release. On release it clears colorApplied, repaints all seven tabs, shows menuIcon and calls
 * loadChargerRules; the order of the tint calls does not matter, since each sets one view.
 */
package com.mivonia.handy.profiles.sell;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Tab touch handler: darkens the pressed tab on press, and on release gives it the selected tint,
 * gives the six others the unselected tint and reloads charger rules.
 */
class ChargersTabTouchListener implements View.OnTouchListener {
	final LocalActivities activity;
	private final ImageView pressedTab;
	/**
	 * otherTab1 to otherTab6 only ever receive the unselected tint from this listener.
	 */
	private final ImageView otherTab1;
	private final ImageView otherTab2;
	private final ImageView otherTab3;
	private final ImageView otherTab4;
	private final ImageView otherTab5;
	private final ImageView otherTab6;
	private final ImageView menuIcon;
	
	ChargersTabTouchListener(LocalActivities activity, ImageView pressedTab, ImageView otherTab1, ImageView otherTab2, ImageView otherTab3, ImageView otherTab4, ImageView otherTab5, ImageView otherTab6, ImageView menuIcon) {
		this.activity = activity;
		this.pressedTab = pressedTab;
		this.otherTab1 = otherTab1;
		this.otherTab2 = otherTab2;
		this.otherTab3 = otherTab3;
		this.otherTab4 = otherTab4;
		this.otherTab5 = otherTab5;
		this.otherTab6 = otherTab6;
		this.menuIcon = menuIcon;
	}
	
	public boolean onTouch(View view, MotionEvent event) {
		// Starts false, so move, cancel and any other action return false.
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressedTab.setColorFilter(0xff2e2e2e);
			// Returning true for ACTION_DOWN is what lets this listener receive the ACTION_UP of
			// the same gesture.
			handled = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// This tab clears colorApplied; LocationsTabTouchListener is the one that sets it.
			activity.colorApplied = false;
			// No check is made that the finger is still over the tab, so a release anywhere after
			// a press on it still switches.
			otherTab1.setColorFilter(0xffbdbdbd);
			otherTab2.setColorFilter(0xffbdbdbd);
			pressedTab.setColorFilter(0xffffffff);
			otherTab3.setColorFilter(0xffbdbdbd);
			otherTab4.setColorFilter(0xffbdbdbd);
			otherTab5.setColorFilter(0xffbdbdbd);
			otherTab6.setColorFilter(0xffbdbdbd);
			menuIcon.setVisibility(View.VISIBLE);
			// Loaded only after the tints and menuIcon are set, so the tab row already shows the
			// chargers tab as selected.
			activity.loadChargerRules();
			handled = true;
		}
		// Any other action returns false and leaves the tints unchanged.
		return handled;
	}
}
