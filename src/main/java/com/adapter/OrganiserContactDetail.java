/*
 * Binds organiser contacts into ListView rows, reusing row views through a Holder stored as each
 * view's tag. Name, email, phone and designation are each shown only when not blank and hidden
 * with GONE otherwise. A profile picture is loaded cropped to a circle. The list is not passed to
 * the ArrayAdapter superclass, so getCount and getItem are overridden to read it directly.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.OrganiserContact;
import com.squareup.picasso.Picasso;
import com.valvinia.eapp.R;
import com.utils.StringChecker;

import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class OrganiserContactDetail extends ArrayAdapter<OrganiserContact> {

    private List<OrganiserContact> organiserList;
    private LayoutInflater layoutInflater;
    private int mresourceID;
    private Context mcontext;
    /**
     * One holder is shared by the whole adapter, and every getView call reassigns it before use.
     */
    Holder holder = null;

    public OrganiserContactDetail(Context context, int resourceId, List<OrganiserContact> organiserList) {
        super(context, resourceId);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.organiserList = organiserList;
        mresourceID = resourceId;
        this.mcontext = context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row is inflated from the constructor's resource id and its views are looked up
        // once and cached in the tag. A recycled row takes its holder back from that tag.
        if (convertView == null) {

            holder = new Holder();
            convertView = layoutInflater.inflate(mresourceID, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.email = (TextView) convertView.findViewById(R.id.email);
            holder.phoneNmbr = (TextView) convertView.findViewById(R.id.phone);
            holder.designation = (TextView) convertView.findViewById(R.id.designation);
            holder.contactProfile = (ImageView) convertView.findViewById(R.id.app_contact);

            convertView.setTag(holder);


        } else {
            holder = (OrganiserContactDetail.Holder) convertView.getTag();
        }

        // This goes through the overridden getItem, so it reads organiserList rather than the
        // superclass's own storage.
        OrganiserContact modal = getItem(position);
        if (StringChecker.isNotBlank(modal.getName())) {

            holder.name.setText(modal.getName());
            holder.name.setVisibility(View.VISIBLE);

        } else {
            holder.name.setVisibility(View.GONE);
        }
        if (StringChecker.isNotBlank(modal.getEmail())) {

            holder.email.setText(modal.getEmail());
            holder.email.setVisibility(View.VISIBLE);

        } else {
            holder.email.setVisibility(View.GONE);
        }
        System.out.println("organiser model"+modal.getContactNmbr());
        // The test is inverted compared with the other fields, but the effect is the same: a blank
        // number hides the view.
        if (StringChecker.isBlank(modal.getContactNmbr())) {
            holder.phoneNmbr.setVisibility(View.GONE);
        } else {
            holder.phoneNmbr.setText(modal.getContactNmbr());
            holder.phoneNmbr.setVisibility(View.VISIBLE);
        }
        if (StringChecker.isNotBlank(modal.getDesignation())) {

            holder.designation.setText(modal.getDesignation());
            holder.designation.setVisibility(View.VISIBLE);

        } else {
            holder.designation.setVisibility(View.GONE);
        }

        // No else branch: a blank picture URL leaves the ImageView as the recycled row had it.
        if (StringChecker.isNotBlank(modal.getProfilePicture())) {

            Picasso.get().load(modal.getProfilePicture()).transform(new CropCircleTransformation()).fit().into(holder.contactProfile);

        }


        return convertView;
    }

    @Override
    public int getCount() {
        // The superclass was built without a list, so its own count would be zero; the count comes
        // from organiserList instead.
        return organiserList.size();
    }

    @Override
    public OrganiserContact getItem(int position) {
        return organiserList.get(position);
    }

    static class Holder {
        TextView name;
        TextView email;
        TextView phoneNmbr;
        TextView designation;
        ImageView contactProfile;
    }
}
