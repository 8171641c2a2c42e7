/*
 * Binds a list of AgendaNotesAll entries to RecyclerView rows that show an agenda title and its
 * note. Tapping a row builds a fresh Agenda from that entry's id, title and description and starts
 * the SaveNotes screen with it under the extra "agenda_model". The adapter keeps the caller's list
 * by reference and reads its size on every count, so callers must notify the adapter after
 * changing that list.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.SaveNotes;
import com.model.Agenda;
import com.model.AgendaNotesAll;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class ShowAllNotesAdapter extends RecyclerView.Adapter<ShowAllNotesAdapter.ViewHolder> {
    /**
     * Assigned directly from the constructor argument, so the adapter and its caller share one
     * list.
     */
    private List<AgendaNotesAll> agendaNotesAlls;
    private Context context;

    public ShowAllNotesAdapter(Context context, List<AgendaNotesAll> agendaNotesAlls) {
        this.agendaNotesAlls = agendaNotesAlls;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing a null parent means the row root's layout_* attributes are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_all_agenda_notes_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A blank title or note clears that TextView, so a recycled row shows no earlier text.
        final AgendaNotesAll agendaNotes = agendaNotesAlls.get(position);
        if (StringChecker.isNotBlank(agendaNotes.getAgendaTitle())) {
            holder.title.setText(agendaNotes.getAgendaTitle());
        } else {
            holder.title.setText("");
        }
        if (StringChecker.isNotBlank(agendaNotes.getNote())) {
            holder.notes.setText(agendaNotes.getNote());
        } else {
            holder.notes.setText("");
        }
        // A new listener is set on every bind and captures that bind's agendaNotes, so a tap
        // always opens the entry the row currently shows.
        holder.fullRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SaveNotes.class);
                Agenda agenda = new Agenda();
                // The numeric id becomes the Agenda's string id; for example, id 42 becomes "42".
                agenda.setAgendaID(String.valueOf(agendaNotes.getId()));
                // A blank title or description is not copied, so the Agenda keeps whatever value
                // it was constructed with.
                if (StringChecker.isNotBlank(agendaNotes.getAgendaTitle())) {
                    agenda.setTitle(agendaNotes.getAgendaTitle());
                }
                if (StringChecker.isNotBlank(agendaNotes.getAgendaDescrition())) {
                    agenda.setDes(agendaNotes.getAgendaDescrition());
                }
                // Because putExtra takes the Agenda object itself, Agenda must be Serializable or
                // Parcelable for this call to compile.
                intent.putExtra("agenda_model", agenda);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return agendaNotesAlls.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, notes;
        private LinearLayout fullRow;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused on every later bind of that
            // holder.
            title = (TextView) itemView.findViewById(R.id.title);
            notes = (TextView) itemView.findViewById(R.id.note);
            fullRow = (LinearLayout) itemView.findViewById(R.id.total_row);

        }
    }
}
