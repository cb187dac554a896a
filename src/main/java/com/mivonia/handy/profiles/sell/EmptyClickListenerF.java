package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Does nothing. It is set on the license dialog's tv3, which stays hidden.
 */
class EmptyClickListenerF implements android.view.View.OnClickListener {

	EmptyClickListenerF() {
	}

	@Override
	public void onClick(View v) {
		return;
	}
}
