/*
 * Fills a grid of bottom-sheet entries, one cell per DynamicTabCaller, with that entry's icon
 * resource and tab name. Cells are inflated once and then recycled through a holder stored in the
 * view's tag.
 */
package com.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.DynamicTabCaller;
import com.valvinia.eapp.R;

import java.util.ArrayList;

public class BottomSheetAdapter extends ArrayAdapter<DynamicTabCaller> {

	/**
	 * The same list is passed to the superclass, and getView reads each cell's data from it by
	 * position.
	 */
	private ArrayList<DynamicTabCaller> dynamicTabCallers;

	private Activity activity;

	public BottomSheetAdapter(Activity context, int textViewResourceId, ArrayList<DynamicTabCaller> dynamicTabs) {
		super(context, textViewResourceId, dynamicTabs);

		activity = context;
		this.dynamicTabCallers = dynamicTabs;
	}

	/**
	 * When convertView is given, the holder comes from the tag set at inflation, so only the image
	 * and the label are rebound for the new position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final DynamicTabCaller dynamicTabCaller = dynamicTabCallers.get(position);
		final View rowView;

		if (convertView == null) {
			rowView = activity.getLayoutInflater().inflate(R.layout.item_grid, parent, false);
			holder = new ViewHolder();
			holder.image = (ImageView) rowView.findViewById(R.id.image);
			holder.tabName = (TextView) rowView.findViewById(R.id.tabName);
			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (ViewHolder) rowView.getTag();
		}

		holder.image.setImageResource(dynamicTabCaller.getBottomSheetItem());
		holder.tabName.setText(dynamicTabCaller.getTabName());

		return rowView;
	}

	/**
	 * Caches the two child views so that recycled cells skip findViewById.
	 */
	private static class ViewHolder{
		TextView tabName;
		ImageView image;
	}
}
