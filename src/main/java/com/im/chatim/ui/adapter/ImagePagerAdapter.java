/*
 * Supplies ViewPager pages, each a new ImageView that GlideHelper fills from the list entry at
 * that position. A page is added to the container when created and removed when destroyed, with no
 * view reuse between positions.
 */
package com.im.chatim.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.im.chatim.glide.GlideHelper;

import java.util.ArrayList;

/**
 * One full-screen picture per page. An entry is an http(s) or file:// URL or a plain local path.
 * A tap on a picture closes the viewer.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> mImages;

    public ImagePagerAdapter(Context context, ArrayList<String> images) {
        mContext = context;
        mImages = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be closed; with any other context a tap does
                // nothing.
                if (mContext instanceof Activity) ((Activity) mContext).finish();
            }
        });
        String url = mImages.get(position);
        if (url != null && url.startsWith("/")) url = "file://" + url;
        GlideHelper.INSTANCE.loadImge(imageView, url);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
