package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Does nothing. It is set on the feedback dialog's tv2, which has no action.
 */
class EmptyClickListenerK implements android.view.View.OnClickListener {

	EmptyClickListenerK() {
	}

	@Override
	public void onClick(View v) {
		return;
	}
}
