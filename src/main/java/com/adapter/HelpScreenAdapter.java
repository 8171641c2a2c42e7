/*
 * Feeds a list of QuestionAnswerModel items to a RecyclerView. onCreateViewHolder inflates a
 * help_screen_row, and its viewHolder finds the two TextViews once. onBindViewHolder then copies
 * the question and answer of the item at that position into them. The list is kept by reference,
 * not copied, and getItemCount reads its size on each call.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.QuestionAnswerModel;
import com.valvinia.eapp.R;

import java.util.List;

/**
 * The FAQ rows of HelpScreen: each question with its answer below it.
 */
public class HelpScreenAdapter extends RecyclerView.Adapter<HelpScreenAdapter.viewHolder> {

    private Context context;
    private List<QuestionAnswerModel> questionAnswerModelList;

    public HelpScreenAdapter(Context context, List<QuestionAnswerModel> questionAnswerModelList) {
        this.context = context;
        this.questionAnswerModelList = questionAnswerModelList;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false takes the layout params from the RecyclerView but
        // leaves attaching the row to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_screen_row, parent, false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int position) {
        // The position runs from 0 to getItemCount() - 1. Any model text, null included, goes
        // straight to setText.
        QuestionAnswerModel model = questionAnswerModelList.get(position);
        holder.question.setText(model.getQuestion());
        holder.answer.setText(model.getAnswer());
    }

    @Override
    public int getItemCount() {
        return questionAnswerModelList.size();
    }

    public class viewHolder extends RecyclerView.ViewHolder {

        private TextView question, answer;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            // These lookups run once per holder. Recycled holders reuse the same two TextViews for
            // other positions.
            question = (TextView) itemView.findViewById(R.id.help_question);
            answer = (TextView) itemView.findViewById(R.id.help_answer);
        }
    }
}
