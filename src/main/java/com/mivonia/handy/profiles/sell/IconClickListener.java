/*
 * Handles a tap on one cell of the icon grid by storing the grid position as the profile's icon.
 * If this profile is the current one, it also updates CurrentProfileIcon and refreshes the
 * notification. It then finishes the icon activity.
 */
package com.mivonia.handy.profiles.sell;

import android.view.View;

class IconClickListener implements View.OnClickListener {
    final IconGridAdapter adapter;
    private final int position;
    IconClickListener(IconGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.iconActivity.database.updateProfileIntField(adapter.iconActivity.profileId, "icon", position);

        // The default is 0 when no current profile is stored, so a profile whose id is 0 counts as
        // current in that case.
        if (adapter.iconActivity.prefs.getInt("CurrentProfileId", 0) == adapter.iconActivity.profileId)
        {
            adapter.iconActivity.prefsEditor.putInt("CurrentProfileIcon", position);
            adapter.iconActivity.prefsEditor.commit();
            adapter.iconActivity.profileManager.showNotification(adapter.iconActivity.context, false);
        }
        adapter.iconActivity.finish();
    }
}
