/*
 * Supplies the nested picture grid of a feed row. Each URL is loaded at a size derived from the
 * screen width, and tapping a picture opens the image viewer with the whole list and the tapped
 * index.
 */
package com.zalviren.kuxing.module.dynamic.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.app.KXApplication;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;

public class DynamicGalleryAdapter extends CommonAdapter<String> {
    private int height;
    private int width;
    /**
     * The same list given to the superclass, passed whole to the image viewer.
     */
    ArrayList<String> picsList;

    public DynamicGalleryAdapter(Context context, int layoutId, ArrayList<String> data) {
        super(context, layoutId, data);
        this.picsList = data;
        // Dividing by 1 leaves the height equal to the width, so images are requested as squares
        // of the screen width. For example, a 1080 screen gives 1080×1080.
        height = KXApplication.screenWidth / 1;
        width = KXApplication.screenWidth;
    }

    @Override
    protected void convert(ViewHolder holder, String item, int position) {
        Imager.load(mContext, item, (ImageView) holder.getView(R.id.img_gallery),width,height);
        int finalPosition = position;
        // Passing the position together with the full list lets the viewer start on the tapped
        // picture and still page through the rest.
        holder.setOnClickListener(R.id.img_gallery, (v) -> {
            UIHelper.go2Images(mContext, finalPosition, picsList);
        });
    }
}
