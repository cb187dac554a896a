package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Does nothing. It is set on the changelog dialog's tv3, which stays hidden.
 */
class EmptyClickListenerH implements android.view.View.OnClickListener {

	EmptyClickListenerH() {
	}

	@Override
	public void onClick(View v) {
		return;
	}
}
