/*
 * Shows a list of documents as rows with each document's name, and opens the OpenPDF screen for a
 * tapped row that has a non-blank URL. The adapter keeps the list reference it was given, so the
 * row count and contents follow whatever that list holds when the view asks.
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

import com.activity.OpenPDF;
import com.model.DocsModel;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

public class EventDocsAdapter extends RecyclerView.Adapter<EventDocsAdapter.ViewHolder> {

    private Context mcontext;
    private List<DocsModel> mdocsList;

    public EventDocsAdapter(Context mcontext, List<DocsModel> mdocsList) {
        this.mcontext = mcontext;
        this.mdocsList = mdocsList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.docs_row, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final DocsModel docsModel = mdocsList.get(position);
        // A blank name leaves the text view untouched, so a recycled row can still show text from
        // an earlier bind.
        if (StringChecker.isNotBlank(docsModel.getName())) {
            holder.docsName.setText(docsModel.getName());
        }
        // The listener is set again on every bind and captures this position's model, so a
        // recycled holder opens the document now shown in it.
        holder.docsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping a row whose URL is blank does nothing.
                if (StringChecker.isNotBlank(docsModel.getUrl())) {
                    Intent pdfIntent = new Intent(mcontext, OpenPDF.class);
                    // The URL and the display name travel to OpenPDF under the keys "url" and
                    // "headline".
                    pdfIntent.putExtra("url", docsModel.getUrl());
                    pdfIntent.putExtra("headline", docsModel.getName());
                    mcontext.startActivity(pdfIntent);
                }
            }
        });

        System.out.println("it is here in docs"+mdocsList.size()+docsModel.getName()+docsModel.getUrl());
    }


    @Override
    public int getItemCount() {
        return mdocsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView docsName;
        private LinearLayout docsRow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            docsName = itemView.findViewById(R.id.docs_name);
            docsRow = itemView.findViewById(R.id.docs_row);

        }
    }

}
