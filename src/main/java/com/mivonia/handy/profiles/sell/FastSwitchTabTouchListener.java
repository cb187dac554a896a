/*
 * Touch handler that returns the toolbar to fast switch. It shares the eight-icon layout and
 * return-value rules of BluetoothTabTouchListener, and differs on release only in showing
 * iconEighth instead of hiding it and in calling showFastSwitch.
 */
package com.mivonia.handy.profiles.sell;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch handler for the first toolbar icon. Press darkens it. Release highlights it, greys the
 * other six, shows the eighth icon and opens fast switch.
 */
class FastSwitchTabTouchListener implements View.OnTouchListener {

	/**
	 * iconFirst carries the pressed and selected tints; iconSecond to iconSeventh only ever get
	 * the unselected tint; iconEighth only changes visibility.
	 */
	final private ImageView iconFirst, iconSecond, iconThird, iconFourth, iconFifth, iconSixth, iconSeventh, iconEighth;
	final LocalActivities activities;

    FastSwitchTabTouchListener(LocalActivities activities, final ImageView iconFirst, final ImageView iconSecond, final ImageView iconThird, final ImageView iconFourth, final ImageView iconFifth, final ImageView iconSixth, final ImageView iconSeventh, final ImageView iconEighth) {
		this.activities = activities;
		this.iconFirst = iconFirst;
		this.iconSecond = iconSecond;
		this.iconThird = iconThird;
		this.iconFourth = iconFourth;
		this.iconFifth = iconFifth;
		this.iconSixth = iconSixth;
		this.iconSeventh = iconSeventh;
		this.iconEighth = iconEighth;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Down and up are consumed. Any other action returns false and is left to the view's own
		// handling.
		boolean processed = true;
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			this.iconFirst.setColorFilter(0xFF2E2E2E);
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Cleared before anything is repainted; LocationsTabTouchListener is the only listener
			// here that sets it to true.
			this.activities.colorApplied = false;
			this.iconFirst.setColorFilter(0xFFFFFFFF);
			this.iconSecond.setColorFilter(0xFFBDBDBD);
			this.iconThird.setColorFilter(0xFFBDBDBD);
			this.iconFourth.setColorFilter(0xFFBDBDBD);
			this.iconFifth.setColorFilter(0xFFBDBDBD);
			this.iconSixth.setColorFilter(0xFFBDBDBD);
			this.iconSeventh.setColorFilter(0xFFBDBDBD);
			// Shown here. BluetoothTabTouchListener hides it.
			this.iconEighth.setVisibility(View.VISIBLE);
            // Called last, after every tint and the visibility change, so the toolbar state is set
            // before the activity switches content.
            this.activities.showFastSwitch();
		} else
			processed = false;
		return processed;
	}
}
