/*
 * Binds a list of feed comments into RecyclerView rows, each showing an avatar, an author label,
 * the comment text and its date. The author label depends on the app id reported by AppController
 * and on the app_id string resource, not on the comment alone.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.activity.AppController;
import com.model.FeedComment;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class CommentAdapterWithRV extends RecyclerView.Adapter<CommentAdapterWithRV.ItemViewHolder> {
    private List<FeedComment> feedComments;
    private Context mcontext;

    /**
     * Holds the four views, looked up once for each inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView name, comment, date;
        private ImageView userImage;
        public ItemViewHolder(View view) {
            super(view);
            name = (TextView)  view.findViewById(R.id.name);
            comment = (TextView)  view.findViewById(R.id.message);
            date = (TextView) view.findViewById(R.id.msg_date);
            userImage = (ImageView) view.findViewById(R.id.profile_pic);
        }
    }

    public CommentAdapterWithRV(Context mcontext, List<FeedComment> comments) {
        this.mcontext = mcontext;
        this.feedComments = comments;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout attributes on the row's root are not
        // resolved against the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.myconnection_row, null);
        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final FeedComment feedComment = feedComments.get(position);
        System.out.println("feed comment on adapter"+feedComment.getComment()+feedComment.getDate());
        // A blank picture URL falls back to the bundled event logo. Both paths crop the image to a
        // circle and show profile_demo while it loads.
        if (StringChecker.isNotBlank(feedComment.getProfilePicture())) {
            Picasso.get().load(feedComment.getProfilePicture()).placeholder(R.drawable.profile_demo).transform(new CropCircleTransformation()).into(holder.userImage);
        } else {
            Picasso.get().load(R.drawable.event_logo).placeholder(R.drawable.profile_demo).error(R.drawable.profile_demo).transform(new CropCircleTransformation()).into(holder.userImage);
        }


        // The commenter's own name appears only when AppController reports app id "121". When the
        // resource app id is "28", the label is the app data's name, falling back to app_name when
        // that is blank. Every other app shows app_name. A blank user name clears the label in all
        // cases.
        if (StringChecker.isNotBlank(feedComment.getUserName())) {
            if (AppController.getInstance().getAppID().equals("121")) {
                holder.name.setText(feedComment.getUserName());
            } else {
                if (mcontext.getString(R.string.app_id).equals("28")) {
                    String fullname = AppController.getInstance().getAppData().getName();
                    if(StringChecker.isNotBlank(fullname)) {
                        holder.name.setText(fullname);
                    }else{
                        holder.name.setText(mcontext.getString(R.string.app_name));
                    }
                } else {
                    holder.name.setText(mcontext.getString(R.string.app_name));
                }
            }

        } else {
            holder.name.setText("");
        }
        // Blank fields are set to empty text, so a recycled holder never keeps the previous
        // comment's values.
        if (StringChecker.isNotBlank(feedComment.getComment()))
            holder.comment.setText(feedComment.getComment());
        else
            holder.comment.setText("");
        if(StringChecker.isNotBlank(feedComment.getDate())){
            System.out.println("date here in set comment"+feedComment.getDate());
            holder.date.setText(feedComment.getDate());
        } else {
            holder.date.setText("");
        }
        }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != feedComments ? feedComments.size() : 0);
    }
}
