/*
 * Click handler that accepts clicks and does nothing; setting any click listener also makes the
 * view clickable.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Click handler with an empty body; clicks on its view have no effect.
 */
class NoActionClickListener implements View.OnClickListener {

	NoActionClickListener() {
	}

	@Override
	public void onClick(View v) {
	}

}
