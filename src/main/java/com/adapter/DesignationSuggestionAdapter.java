/*
 * Supplies autocomplete suggestions for designations by filtering a fixed list on each item's
 * title. The Filter writes its matches into newSuggestions. getCount, getItem and getView read
 * only that filtered list, so nothing appears until a filter pass publishes results.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.model.DesignationSuggestion;
import com.valvinia.eapp.R;

import java.util.ArrayList;
import java.util.List;

public class DesignationSuggestionAdapter extends ArrayAdapter<DesignationSuggestion> implements Filterable {

	/**
	 * Full, unfiltered source list, searched on every filter pass.
	 */
	private List<DesignationSuggestion> designationSuggestions;
	/**
	 * The currently shown matches. Each publish either replaces it with the latest result list or
	 * clears it.
	 */
	private List<DesignationSuggestion> newSuggestions = new ArrayList<>();
	private Context context;
	private List<DesignationSuggestion> newFilterResult;

	public DesignationSuggestionAdapter(Context context, ArrayList<DesignationSuggestion> designationSuggestions) {
		super(context, R.layout.app_main_autocomplete);
		this.designationSuggestions = designationSuggestions;
		this.context = context;
	}

	@Override
	public int getCount() {
		return (newSuggestions != null ? newSuggestions.size() : 0);
	}

	@Override
	public DesignationSuggestion getItem(int index) {
		return newSuggestions.get(index);
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup viewGroup) {
		View row;
		ViewHolder holder;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		row = inflater.inflate(R.layout.app_main_autocomplete, null);
		holder = new ViewHolder();
		holder.designation_txt = (TextView) row.findViewById(R.id.tv_dis);
		row.setTag(holder);
		try {
			holder.designation_txt.setText(newSuggestions.get(position).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}

	@NonNull
	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filteredResults = new Filter.FilterResults();
				// Matching is a case-insensitive substring test on the title, so "man" matches
				// "Sales Manager". A null constraint leaves the count at 0, which publishResults
				// treats as no match.
				if (constraint != null) {
					newFilterResult = new ArrayList<>();
					newFilterResult.clear();
					for (DesignationSuggestion result : designationSuggestions) {
						if (result.getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
							newFilterResult.add(result);
						}
					}
					filteredResults.values = newFilterResult;
					filteredResults.count = newFilterResult.size();
				}
				return filteredResults;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Zero matches empty the shown list and trigger a refresh, so earlier suggestions
				// disappear.
				if (results != null && results.count > 0) {
					newSuggestions = (ArrayList<DesignationSuggestion>) results.values;
					notifyDataSetChanged();
				} else {
					newSuggestions.clear();
					notifyDataSetChanged();
				}
			}
		};
	}

	private class ViewHolder {
		TextView designation_txt;

	}

}
