/*
 * Loads images into ImageViews through Picasso from web URLs, local file paths or drawable
 * resources, with optional resizing or circular cropping by CircleTransform. The URL methods
 * return without doing anything for an empty string or one not starting with "http" (this also
 * admits https), and the view keeps its current image. The file-path methods skip only empty
 * paths, and the resource method has no guard at all.
 */
package com.zalviren.kuxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.weiget.CircleTransform;
import com.squareup.picasso.Picasso;

import java.io.File;

public class Imager {

    public static void load(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        Picasso.with(context).load(url).placeholder(R.drawable.nopic_big).error(R.drawable.nopic_big).into(view);
    }

    /**
     * nopic is shown only while the image loads; a failed load still falls back to nopic_big.
     */
    public static void load(Context context, String url, int nopic, ImageView view) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        Picasso.with(context).load(url).placeholder(nopic).error(R.drawable.nopic_big).into(view);
    }

    public static void load(Context context, String url, ImageView view, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        // A new object per call gives each request its own Picasso tag.
        Object obj = new Object();
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves the bitmap's memory.
        // centerCrop fills width by height and trims whatever overflows.
        Picasso.with(context).load(url).resize(width, height).tag(obj).centerCrop().config(Bitmap.Config.RGB_565).placeholder(R.drawable.nopic_big).error(R.drawable.nopic_big).into(view);
    }


    public static void loadCircleWH(Context context, String url, ImageView view, int width, int height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        // The bitmap is resized to width by height before the circle transform runs.
        Picasso.with(context).load(url).resize(width, height).transform(new CircleTransform()).placeholder(R.drawable.nopic_big).error(R.drawable.nopic_big).into(view);
    }

    public static void loadCircle(Context context, String url, ImageView view) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        Picasso.with(context).load(url).transform(new CircleTransform()).placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).into(view);
    }

    public static void loadLocalCircle(Context context, String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            // The string is taken as a filesystem path, not a URL, so the http check does not
            // apply here.
            File file = new File(url);
            Picasso.with(context).load(file).transform(new CircleTransform()).placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).into(view);
        }
    }

    public static void loadLocalImage(Context context, String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            File file = new File(url);
            Picasso.with(context).load(file).placeholder(R.drawable.nopic_big).error(R.drawable.nopic_big).into(view);
        }
    }

    public static void loadResCircle(Context context, int resId, ImageView view) {
        Picasso.with(context).load(resId).transform(new CircleTransform()).placeholder(R.mipmap.ic_default_head).error(R.mipmap.ic_default_head).into(view);
    }

}
