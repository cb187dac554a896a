package com.mivonia.handy.profiles.sell;

import android.view.View;

/**
 * Click handler with an empty body; clicks on its view have no effect.
 */
class EmptyClickListener2 implements View.OnClickListener {

	EmptyClickListener2() {
	}

	@Override
	public void onClick(View v) {
	}

}
