/*
 * Touch handler that drives a row of eight toolbar icons from one press and release. Only
 * iconFirst reacts to the press; release clears the shared colorApplied flag on LocalActivities,
 * repaints the seven tinted icons, hides iconEighth and hands control to showBluetoothRules. No
 * check is made that the finger is still over the icon, so a release anywhere after a press on it
 * still switches.
 */
package com.mivonia.handy.profiles.sell;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Same press and release pattern as FastSwitchTabTouchListener, but release hides the eighth icon
 * and opens the Bluetooth rules.
 */
class BluetoothTabTouchListener implements View.OnTouchListener {

    /**
     * iconFirst carries the pressed and selected tints; iconSecond to iconSeventh only ever get
     * the unselected tint; iconEighth only changes visibility.
     */
    final private ImageView iconFirst, iconSecond, iconThird, iconFourth, iconFifth, iconSixth, iconSeventh, iconEighth;
    final LocalActivities activities;

    BluetoothTabTouchListener(LocalActivities activities, final ImageView iconFirst, final ImageView iconSecond, final ImageView iconThird, final ImageView iconFourth, final ImageView iconFifth, final ImageView iconSixth, final ImageView iconSeventh, final ImageView iconEighth) {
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
        // Starts true so both handled branches return it unchanged; only the final else sets it to
        // false.
        boolean processed = true;
        // Down and up are consumed. Any other action returns false and is left to the view's own
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            this.iconFirst.setColorFilter(0xFF2E2E2E);
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both toolbar listeners clear colorApplied on release.
            this.activities.colorApplied = false;
            // All seven icons are repainted on every release, not just the previously and newly
            // selected ones, so whichever icon was highlighted before loses its tint.
            this.iconSecond.setColorFilter(0xFFBDBDBD);
            this.iconFirst.setColorFilter(0xFFFFFFFF);
            this.iconThird.setColorFilter(0xFFBDBDBD);
            this.iconFourth.setColorFilter(0xFFBDBDBD);
            this.iconFifth.setColorFilter(0xFFBDBDBD);
            this.iconSixth.setColorFilter(0xFFBDBDBD);
            this.iconSeventh.setColorFilter(0xFFBDBDBD);
            // INVISIBLE keeps the icon's space in the layout, so the other toolbar icons do not
            // shift.
            this.iconEighth.setVisibility(View.INVISIBLE);
            // Called last, after every tint and the visibility change, so the toolbar is already
            // in its new state when the activity switches content.
            this.activities.showBluetoothRules();
        } else
            processed = false;
        return processed;
    }
}
