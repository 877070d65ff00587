/*
 * Builds each page only when the pager asks for it. instantiateItem makes an ImageView, loads the
 * file behind the URI string with Glide and returns the view itself as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes the same view.
 */
package com.quadaro.dslreffect.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages of the gallery viewer: one full-page image for each file:// URI string of the list.
 */
public class MyworkViewPagerAdapter extends PagerAdapter {
    Activity activity;
    ArrayList<String> images;

    public MyworkViewPagerAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        this.images = images == null ? new ArrayList<String>() : images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(activity).load(new File(Uri.parse(images.get(position)).getPath())).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
