/*
 * Loads chat pictures into ImageViews with Glide, from a URL or a drawable resource. Each overload
 * returns at once on a null view. The avatar branches add CircleTransform; the other branches load
 * the image unchanged, with the URL path also fitting it to the view.
 */
package com.im.chatim.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.im.chatim.R;

/**
 * Image loading of the chat module. Type 1 is an avatar: cropped to a circle, with the app icon
 * while loading and on failure. Other images are shown whole. URLs may be http(s) or file://.
 */
public enum GlideHelper {
    INSTANCE;
    /**
     * The only type value the three-argument overloads check for; any other number takes the plain
     * loading path.
     */
    public static final int TYPE_AVATAR = 1;

    public void loadImge(ImageView imageView, String url) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(url).fitCenter().into(imageView);
    }

    public void loadImge(ImageView imageView, String url, int type) {
        if (imageView == null) return;
        if (type == TYPE_AVATAR) {
            Glide.with(imageView.getContext()).load(url)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .transform(new CircleTransform(imageView.getContext()))
                    .into(imageView);
        } else {
            loadImge(imageView, url);
        }
    }

    /**
     * Same as the URL overload but for a bundled resource; this non-avatar path applies no
     * fitCenter, unlike the URL path.
     */
    public void loadImge(ImageView imageView, int resId, int type) {
        if (imageView == null) return;
        if (type == TYPE_AVATAR) {
            Glide.with(imageView.getContext()).load(resId)
                    .transform(new CircleTransform(imageView.getContext()))
                    .into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(resId).into(imageView);
        }
    }

    /** Centre square of the picture, drawn as a circle. */
    private static class CircleTransform extends BitmapTransformation {
        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Worked example: a 300x200 bitmap gives size 200, x 50 and y 0, so the middle 200x200
            // square is kept and the side strips are dropped.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Takes a size-by-size bitmap from Glide's pool when one fits, and allocates a new one
            // only when the pool returns null.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The shader paints the square's pixels at their own positions, so the circle of
            // radius r centred at (r, r) shows exactly the inscribed disc of the square.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key for transformed results, so it has to change
            // whenever the drawing changes or old cached circles are reused.
            return "com.im.chatim.glide.CircleTransform";
        }
    }
}
