/*
 * Supplies the icon picker grid of LocalActivityProfilesIcon. Each cell is inflated or recycled,
 * bound to a click listener for its position and shown with the white icon at that position. The
 * cell matching the profile's iconIndex is tinted with the theme color, and every other cell is
 * tinted white. A tap goes through IconClickListener, which saves the position and finishes the
 * activity.
 */
package com.mivonia.handy.profiles.sell;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of selectable profile icons; images come from iconSet.whiteIcons, which needs
 * at least as many entries as getCount returns.
 */
public class IconGridAdapter extends BaseAdapter {
	final LocalActivityProfilesIcon iconActivity;
	Context context;
	
	public IconGridAdapter(LocalActivityProfilesIcon iconActivity, Context context)
	{
		this.iconActivity = iconActivity;
		this.context = context;
	}
	
	@Override
	public int getCount()
	{
		// Fixed item count; each position indexes whiteIcons directly.
		return 39;
	}

	/**
	 * Items are never looked up through the adapter; getView works from the position alone.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Every item reports id 0, so ids cannot tell cells apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View gridElement;
		
		if (convertView == null)
		{
			// The cell is inflated with a null parent, so layout params from the grid are not
			// applied to the cell root.
			LayoutInflater inflater = iconActivity.getLayoutInflater();
			
			gridElement = inflater.inflate(R.layout.layout_inflater_icons, null);
		}
		else
		{
			gridElement = convertView;
		}
		ImageView ivIcon = (ImageView) gridElement.findViewById(R.id.ivIcons);
		// The listener is set on every bind because a recycled cell still carries the listener for
		// its previous position.
		ivIcon.setOnClickListener(new IconClickListener(this, position));
		ivIcon.setImageResource(iconActivity.iconSet.whiteIcons[position]);
		// The currently selected icon is tinted with the theme color
		if (iconActivity.iconIndex == position)
		{
			// This is the same mapping as the SMS dialog title: color_black gives red below
			// Honeycomb and blue from Honeycomb on, and unknown values give blue.
			if (iconActivity.iconColor.equals("color_red"))
			{
				ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.red));
			}
			else if (iconActivity.iconColor.equals("color_blue"))
			{
				ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.blue));
			}
			else if (iconActivity.iconColor.equals("color_purple"))
			{
				ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.purple));
			}
			else if (iconActivity.iconColor.equals("color_green"))
			{
				ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.green));
			}
			else if (iconActivity.iconColor.equals("color_orange"))
			{
				ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.orange));
			}
			else if (iconActivity.iconColor.equals("color_black"))
			{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.red));
				}
				else
				{
					ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.blue));
				}
			}
			else
			{
				ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.blue));
			}
		}
		else
		{
			// The white tint is needed for recycled cells, which may still hold the tint of the
			// selected icon.
			ivIcon.setColorFilter(iconActivity.getResources().getColor(R.color.white));
		}
		return gridElement;
	}
}
