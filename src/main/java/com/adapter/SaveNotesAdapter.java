/*
 * Displays saved agenda notes in a RecyclerView, one row per AgendaNotes entry with its text and
 * creation date. The list is held by reference, so changes the caller makes to it appear once the
 * caller notifies the adapter.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.AgendaNotes;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class SaveNotesAdapter extends RecyclerView.Adapter<SaveNotesAdapter.ViewHolder>{

    private List<AgendaNotes> agendaNotesList;
    private Context mContext;

    public SaveNotesAdapter(Context context, List<AgendaNotes> noteList) {

        this.agendaNotesList = noteList;
        this.mContext = context;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated without a parent, so the layout parameters set on the row's root in XML are not
        // applied.
        View V = LayoutInflater.from(parent.getContext()).inflate(R.layout.agenda_notes_row,null);

        return new ViewHolder(V);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final AgendaNotes notes = agendaNotesList.get(position);

        // Each field is set only when not blank, so a reused holder bound to a note with a blank
        // field keeps whatever text it last showed.
        if (StringChecker.isNotBlank(notes.getNote())) {
            holder.notesText.setText(notes.getNote());
        }
        if (StringChecker.isNotBlank(notes.getCreated()))
            holder.date.setText(notes.getCreated());
    }

    @Override
    public int getItemCount() {
        return agendaNotesList.size();
    }

    /**
     * Every position reports ID 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        protected TextView date;
        protected TextView notesText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date);
            notesText = (TextView) itemView.findViewById(R.id.notes_text);

        }
    }
}
