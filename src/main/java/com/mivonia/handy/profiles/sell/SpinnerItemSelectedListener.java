package com.mivonia.handy.profiles.sell;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the chosen spinner item in pendingState and pendingIndex and writes nothing to storage.
 */
class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final LocalActivities activity;
	private final NamedIdItem[] items;
	
	SpinnerItemSelectedListener(LocalActivities activity, NamedIdItem[] items) {
		this.activity = activity;
		this.items = items;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position must index items, so the array must match the adapter's order and length.
		activity.pendingState = items[position].getValue();
		activity.pendingIndex = position;
	}

	/**
	 * pendingState and pendingIndex keep their previous values.
	 */
	public void onNothingSelected(AdapterView<?> parent) { }
}
