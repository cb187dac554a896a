package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Does nothing. It is set on the license dialog's tv2, which has no action.
 */
class EmptyClickListenerE implements android.view.View.OnClickListener {

	EmptyClickListenerE() {
	}

	@Override
	public void onClick(View v) {
		return;
	}
}
