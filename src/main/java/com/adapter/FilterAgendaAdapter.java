/*
 * Renders agenda entries in a list, either all of them or only those whose tab equals the days
 * string given at construction. Each row shows title, date, time and a description. Tapping the
 * description flips the entry's selected flag and calls notifyDataSetChanged, so getView rebuilds
 * the row as either a 76-character preview ending in "Show more" or the full text. A row's date
 * header is hidden when the previous entry has the same date (and, in filtered mode, the same
 * tab), so consecutive entries share one heading. Rows outside the chosen tab are collapsed rather
 * than removed, so getCount still reports the whole list.
 */
package com.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.Agenda;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.Date;
import java.util.List;

/***
 * Adaptor for showing each agenda
 */
public class FilterAgendaAdapter extends ArrayAdapter<Agenda> {
    Context context;
    List<Agenda> eventAgendaList;
    int layoutResourceId;
    Date date = null;
    Date enddate = null;
    String date1 ="";
    String date2 ="";
    /**
     * holder and agenda are reassigned on every getView call, which is why each click listener
     * captures its agenda in a final local instead of reading the field later.
     */
    Holder holder = null;
    Agenda agenda;
    /**
     * "All days" shows every entry; any other value is compared with each entry's tab.
     */
    String days;

    static class Holder {
        TextView tv_name, tv_time, tv_des, tv_date;
        LinearLayout dateLayout, ll_main;

    }

    public FilterAgendaAdapter(Context context, int layoutResourceId,
                               List<Agenda> object, String days) {
        // The list is handed to the superclass and also kept here; getView and getCount read this
        // reference.
        super(context, layoutResourceId, object);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.days = days;
        this.eventAgendaList = object;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        System.out.println("It is in convert view in filter");
        // a fresh row is inflated for every position
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View currentItemView = inflater.inflate(R.layout.agenda_row,parent,false);
        holder = new Holder();
        holder.tv_name = (TextView) currentItemView.findViewById(R.id.tv_agenda_title);
        holder.tv_time = (TextView) currentItemView.findViewById(R.id.tv_agenda_time);
        holder.tv_des = (TextView) currentItemView.findViewById(R.id.tv_agenda_des);
        holder.tv_date = (TextView) currentItemView.findViewById(R.id.tv_agenda_date);
        holder.dateLayout = (LinearLayout) currentItemView.findViewById(R.id.datelayout);
        holder.ll_main = (LinearLayout) currentItemView.findViewById(R.id.ll_main);


        currentItemView.setTag(holder);
        if (days.equals("All days")) {
            if (holder.ll_main.getVisibility() == View.GONE) {
                holder.ll_main.setVisibility(View.VISIBLE);
            }

                    agenda = eventAgendaList.get(position);

                    holder.tv_name.setText(agenda.getTitle());
                    holder.tv_date.setText(agenda.getDate());
                    if (StringChecker.isNotBlank(agenda.getDes())) {
                        // A selected entry longer than 76 characters shows only its first 76
                        // characters plus "Show more", e.g. a 100-character description shows
                        // characters 0 to 75. Unselected entries, or those of 76 characters or
                        // fewer, show in full. In this branch the text is passed through
                        // Html.fromHtml, unlike the filtered branch.
                        if (agenda.getSelected() && agenda.getDes().length() > 76) {
                            holder.tv_des.setText(Html.fromHtml(getShortDescription(agenda.getDes(), 76) + ".....Show more"));
                            holder.tv_des.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_des.setText(Html.fromHtml(agenda.getDes()));
                            holder.tv_des.setVisibility(View.VISIBLE);
                        }
                        final Agenda clicked = agenda;
                        // Tapping flips selected and notifies the whole adapter, so every visible
                        // row is rebuilt, not only this one.
                        holder.tv_des.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (clicked.getSelected()) {
                                    clicked.setSelected(false);
                                } else {
                                    clicked.setSelected(true);
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                    if (StringChecker.isBlank(agenda.getTime())) {
                        if (holder.tv_time.getVisibility() == View.VISIBLE) {
                            holder.tv_time.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_time.setText(agenda.getTime());
                    }
                    if (StringChecker.isNotBlank(agenda.getDate())) {
                        System.out.println("tab date is" + agenda.getDate());
                        // At position 0 the date is forced visible; at later positions the header
                        // is hidden when the previous entry's date equals this one.
                        if (position != 0) {

                            if (eventAgendaList.get(position - 1).getDate().equals(agenda.getDate())) {
                                holder.dateLayout.setVisibility(View.GONE);
                            }
                        }else {
                            holder.tv_date.setVisibility(View.VISIBLE);
                        }
                    }

        } else {

            agenda = eventAgendaList.get(position);
            // Only entries whose tab matches days are drawn; the others fall through to the
            // collapse branch.
            if (days.equals(agenda.getTab())) {
                holder.ll_main.setVisibility(View.VISIBLE);
                    holder.tv_date.setText(agenda.getDate());
                    holder.tv_name.setText(agenda.getTitle());

                    if (StringChecker.isNotBlank(agenda.getDate())) {
                        if (position != 0) {
                            // When the previous entry has a different tab, that neighbour is
                            // itself collapsed, so the header is shown even if the dates match.
                            if (eventAgendaList.get(position - 1).getTab().equals(agenda.getTab())) {
                                if (eventAgendaList.get(position - 1).getDate().equals(agenda.getDate())) {
                                    holder.dateLayout.setVisibility(View.GONE);
                                }
                            } else {
                                holder.dateLayout.setVisibility(View.VISIBLE);
                            }

                        }else{
                            holder.dateLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (StringChecker.isNotBlank(agenda.getDes())) {
                        if (agenda.getSelected() && agenda.getDes().length() > 76) {
                            holder.tv_des.setText(getShortDescription(agenda.getDes(), 76) + ".....Show more");
                            holder.tv_des.setVisibility(View.VISIBLE);
                        } else {
                            holder.tv_des.setText(agenda.getDes());
                            holder.tv_des.setVisibility(View.VISIBLE);
                        }
                        final Agenda clicked = agenda;
                        holder.tv_des.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                if (clicked.getSelected()) {
                                    clicked.setSelected(false);
                                } else {
                                    clicked.setSelected(true);
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                    if (StringChecker.isBlank(agenda.getTime())) {
                        if (holder.tv_time.getVisibility() == View.VISIBLE) {
                            holder.tv_time.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tv_time.setText(agenda.getTime());
                    }

            } else {
                // A 1-pixel height plus GONE makes a non-matching entry take almost no space while
                // the list still counts it.
                currentItemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                currentItemView.setVisibility(View.GONE);
            }

        }
        return currentItemView;
    }

    /**
     * Returns the first len characters. Callers only pass strings longer than len, so substring
     * stays in range. Null or empty input is returned unchanged, because TextUtils.isEmpty treats
     * both as empty.
     */
    private String getShortDescription(String s, int len) {
        if (!TextUtils.isEmpty(s)) {
            int length = s.length();
            return s.substring(0, len);
        } else {
            return s;
        }
    }

    /**
     * Counts every entry, including those collapsed by the tab filter.
     */
    @Override
    public int getCount() {
        return eventAgendaList.size();
    }

}
