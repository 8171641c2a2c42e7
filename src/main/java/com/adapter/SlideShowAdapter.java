/*
 * Pages a ViewPager through a list of image URLs, giving each page one ImageView that Picasso
 * fills. instantiateItem creates a page and destroyItem removes it, and the ImageView itself
 * serves as the page key that isViewFromObject compares.
 */
package com.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

public class SlideShowAdapter extends PagerAdapter {
    private List<String> sliderImages;
    private Context mcontext;


    private String wraapperImage;

    public SlideShowAdapter(Context context, List<String> sliderImages) {
        this.mcontext = context;
        this.sliderImages = sliderImages;

    }

    @Override
    public int getCount() {
        return sliderImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mcontext);
        System.out.println("It is here in to show slide show"+sliderImages.get(position));
        // FIT_XY stretches each image to fill the page and ignores its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // Picasso loads the image in the background, so the page is added empty and shows the
        // image when the load completes.
        Picasso.get().load(sliderImages.get(position)).into(image);
        container.addView(image, 0);
        return image;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only when they are the same object, because instantiateItem
        // returns the view it added.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
