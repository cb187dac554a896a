/*
 * Tints a row of seven tab icons as a finger presses and lifts on the timers tab, then refreshes
 * the timers. A press gives the pressed tab the press tint and is consumed. A release clears
 * colorApplied on the activity, tints the six others alike and the pressed tab differently, shows
 * the menu icon and calls refreshTimers. All views are passed in once, and the listener keeps no
 * other state.
 */
package com.mivonia.handy.profiles.sell;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Same press and release tinting as ChargersTabTouchListener, but a release refreshes timers
 * instead of reloading charger rules.
 */
class TimersTabTouchListener implements View.OnTouchListener {
	/**
	 * The shared colorApplied flag and refreshTimers are reached through this reference.
	 */
	final LocalActivities activity;
	private final ImageView pressedTab;
	private final ImageView otherTab1;
	private final ImageView otherTab2;
	private final ImageView otherTab3;
	private final ImageView otherTab4;
	private final ImageView otherTab5;
	private final ImageView otherTab6;
	private final ImageView menuIcon;
	
	TimersTabTouchListener(LocalActivities activity, ImageView pressedTab, ImageView otherTab1, ImageView otherTab2, ImageView otherTab3, ImageView otherTab4, ImageView otherTab5, ImageView otherTab6, ImageView menuIcon) {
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
	
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressedTab.setColorFilter(0xff2e2e2e);
			// Consuming ACTION_DOWN is required, or the matching ACTION_UP never reaches this
			// listener.
			handled = true;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Cleared here, as on every tab listener except LocationsTabTouchListener.
			activity.colorApplied = false;
			otherTab1.setColorFilter(0xffbdbdbd);
			otherTab2.setColorFilter(0xffbdbdbd);
			otherTab3.setColorFilter(0xffbdbdbd);
			// The pressed tab is tinted between the others here. Since each view just keeps its
			// own filter, this order gives the same end state as tinting it last.
			pressedTab.setColorFilter(0xffffffff);
			otherTab4.setColorFilter(0xffbdbdbd);
			otherTab5.setColorFilter(0xffbdbdbd);
			otherTab6.setColorFilter(0xffbdbdbd);
			menuIcon.setVisibility(View.VISIBLE);
			// Called after every tint is set, so the refreshed timers appear under the selected
			// tab.
			activity.refreshTimers();
			handled = true;
		}
		// MOVE, CANCEL and other actions are not consumed and change no tint.
		return handled;
	}
}
