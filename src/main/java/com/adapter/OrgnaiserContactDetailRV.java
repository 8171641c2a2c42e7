/*
 * Binds organiser contacts into RecyclerView rows built from organiser_contact_row. Each text
 * field is shown only when not blank and set to GONE otherwise. Every field is set on both
 * branches, so a recycled row never carries over another contact's state. The list is kept by
 * reference, and getItemCount reads its size directly.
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

import com.model.OrganiserContact;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class OrgnaiserContactDetailRV extends RecyclerView.Adapter<OrgnaiserContactDetailRV.ViewHolder> {

    /**
     * Kept by reference, so any change to it needs the matching notify call from whoever makes it.
     */
    private List<OrganiserContact> organiserList;
    private Context mcontext;

    public OrgnaiserContactDetailRV(Context context, List<OrganiserContact> organiserList) {
        this.mcontext = context;
        this.organiserList = organiserList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated without a parent, so the row root's layout_ attributes are not resolved against
        // the RecyclerView.
        View view = layoutInflater.inflate(R.layout.organiser_contact_row, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        OrganiserContact modal = organiserList.get(position);
        // Visibility is set in both branches because holders are reused, and a field hidden for
        // one contact must reappear for the next.
        if (StringChecker.isNotBlank(modal.getName())) {

            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(modal.getName());

        } else {
            holder.name.setVisibility(View.GONE);
        }
        if (StringChecker.isNotBlank(modal.getEmail())) {

            holder.email.setVisibility(View.VISIBLE);
            holder.email.setText(modal.getEmail());

        } else {
            holder.email.setVisibility(View.GONE);
        }
        System.out.println("organiser model" + modal.getContactNmbr());
        // The test is inverted compared with the other fields, but a blank number still hides the
        // phone view.
        if (StringChecker.isBlank(modal.getContactNmbr())) {
            holder.phoneNmbr.setVisibility(View.GONE);
        } else {
            holder.phoneNmbr.setVisibility(View.VISIBLE);
            holder.phoneNmbr.setText(modal.getContactNmbr());
        }
        if (StringChecker.isNotBlank(modal.getDesignation())) {

            holder.designation.setVisibility(View.VISIBLE);
            holder.designation.setText(modal.getDesignation());

        } else {
            holder.designation.setVisibility(View.GONE);
        }

        // Cropped to a circle and fitted to the ImageView's measured size. A blank URL empties the
        // image, which a recycled row may still hold or be loading for another contact.
        if (StringChecker.isNotBlank(modal.getProfilePicture())) {

            Picasso.get().load(modal.getProfilePicture()).transform(new CropCircleTransformation()).fit().into(holder.contactProfile);

        } else {
            Picasso.get().cancelRequest(holder.contactProfile);
            holder.contactProfile.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return organiserList.size();
    }


    /**
     * Looks up the row's views once, when the holder is created, so binding only sets their
     * contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView email;
        TextView phoneNmbr;
        TextView designation;
        ImageView contactProfile;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.email = (TextView) itemView.findViewById(R.id.email);
            this.phoneNmbr = (TextView) itemView.findViewById(R.id.phone);
            this.designation = (TextView) itemView.findViewById(R.id.designation);
            this.contactProfile = (ImageView) itemView.findViewById(R.id.app_contact);
        }
    }
}
