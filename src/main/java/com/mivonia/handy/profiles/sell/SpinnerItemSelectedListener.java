package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the chosen spinner item in pendingU and pendingW and writes nothing to storage.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final LocalActivities activity;
	private final SpinnerItem[] items;
	
	SpinnerItemSelectedListener(LocalActivities activity, SpinnerItem[] items) {
		this.activity = activity;
		this.items = items;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position must index items, so the array must match the adapter's order and length.
		SpinnerItem c = items[position];
		activity.pendingU = c.getValue();
		activity.pendingW = position;
	}

	/**
	 * pendingU and pendingW keep their previous values.
	 */
	public void onNothingSelected(AdapterView<?> parent) { }
}
