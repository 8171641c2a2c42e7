/*
 * Full-screen swipeable viewer for a list of images passed in the intent. onCreate stores the
 * serialized FullImage list in a public field, then attaches a ViewPager whose adapter creates one
 * SwipeFragment per list entry. Each fragment reads its index from its arguments and loads that
 * entry's URL with Glide, reaching the list through its host activity, so the list must be set
 * before the pager builds pages.
 */
package com.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.model.FullImage;
import com.valvinia.eapp.R;

import java.util.ArrayList;

public class ViewPhoto extends AppCompatActivity {

    private Toolbar toolbar;
    private String photoUrl;
    private ViewPager mviewPager;
    private ImageViewFragmentAdapter imageViewFramentAdapter;
    private int position = -1;

    /**
     * Public so SwipeFragment can read it through getActivity(); it is the only source of the page
     * count and the image URLs.
     */
    public ArrayList<FullImage> fullImagesList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_image);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mviewPager = (ViewPager) findViewById(R.id.image_zoom);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();

        if(extras!=null){
            fullImagesList = (ArrayList<FullImage>) extras.getSerializable("full_image_list");

            if(fullImagesList.size()>0){
                System.out.println("image url in zoom is "+fullImagesList.get(0).getUrl());
            }
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageViewFramentAdapter = new ImageViewFragmentAdapter(getSupportFragmentManager());

        mviewPager.setAdapter(imageViewFramentAdapter);
    }

    /**
     * Static so the framework can recreate it from its arguments bundle alone; it holds no
     * reference to the list itself.
     */
    public static class SwipeFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            View swipeView = inflater.inflate(R.layout.swap_image, container, false);
            ImageView fullPhotoImageView = (ImageView) swipeView.findViewById(R.id.full_image_zoom);

            ViewPhoto viewPhoto = (ViewPhoto) getActivity();

            Bundle bundle = getArguments();
            // Falls back to page 0 when arguments are absent, e.g. for a fragment made without
            // newInstance.
            int position = bundle != null ? bundle.getInt("position", 0) : 0;
            Glide.with(getContext()).load(viewPhoto.fullImagesList.get(position).getUrl()).into(fullPhotoImageView);

            return swipeView;
        }

        /**
         * This is an instance method, so callers build a throwaway fragment first just to reach
         * it; the returned fragment is a separate object carrying the position.
         */
        SwipeFragment newInstance(int position) {
            SwipeFragment swipeFragment = new SwipeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            swipeFragment.setArguments(bundle);
            return swipeFragment;
        }
    }


    public class ImageViewFragmentAdapter extends FragmentPagerAdapter {

        public ImageViewFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions it has not yet created, and the
            // fragment manager keeps the fragments it returns.
            return new SwipeFragment().newInstance(position);
        }

        @Override
        public int getCount() {
            return fullImagesList.size();
        }
    }
}
