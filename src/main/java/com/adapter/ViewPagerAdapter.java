/*
 * Builds the pages of a ViewPager from a list of Sponsers items. instantiateItem creates a fresh
 * ImageView per page, starts the logo load and adds it to the container. It returns that same view
 * as the page key, which is what isViewFromObject and destroyItem rely on.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.model.Sponsers;
import com.squareup.picasso.Picasso;
import com.utils.StringChecker;

import java.util.List;

/**
 * The sponsor strip of the event home: one page per sponsor, showing its logo.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<Sponsers> sponsersList;
    private Context mcontext;

    public ViewPagerAdapter(Context context, List<Sponsers> sponsersList) {
        this.mcontext = context;
        this.sponsersList = sponsersList;
    }

    @Override
    public int getCount() {
        return sponsersList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView for each page; views removed in destroyItem are not reused.
        ImageView image = new ImageView(mcontext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Sponsers sponsers = sponsersList.get(position);
        // The title serves as the accessibility text even when no logo is loaded.
        image.setContentDescription(sponsers.getTitle());
        // Picasso refuses an empty path, so a sponsor without a logo gets a blank page.
        if (StringChecker.isNotBlank(sponsers.getPic_url())) {
            Picasso.get().load(sponsers.getPic_url()).into(image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returned the view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast is valid only because every key came from instantiateItem as an ImageView.
        container.removeView((ImageView) object);
    }
}
