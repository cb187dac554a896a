package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Does nothing. It is set on the changelog dialog's tv2, which has no action.
 */
class EmptyClickListenerG implements android.view.View.OnClickListener {

	EmptyClickListenerG() {
	}

	@Override
	public void onClick(View v) {
		return;
	}
}
