/*
 * Fills a LinearLayout with five 15dp star images that show a 0–5 score in half-star steps. The
 * single static method clears the layout, then for each position picks an empty, half or full star
 * drawable from the range the score falls in, so whole scores give only full and empty stars and
 * any fractional part becomes one half star.
 */
package com.zalviren.kuxing.module.server.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.utils.ViewUtil;

public class StarUtil {
    public static void displayStarByScore(Context context,LinearLayout sellerRating, float score) {
        // Scores outside 0 to 5 return at once and leave whatever the layout already holds, since
        // the clearing below has not run yet.
        if (score < 0 || score > 5) {
            return;
        }
        // Clearing first keeps repeated calls from piling up more than five stars.
        sellerRating.removeAllViews();
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            // Sizes go through ViewUtil.dp2px so each star is 15dp square with a 2dp left gap on
            // any screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.dp2px(context, 15f), ViewUtil.dp2px(context, 15f));
            params.leftMargin = ViewUtil.dp2px(context, 2f);
            imageView.setLayoutParams(params);
            // Every star starts empty; the branches below only switch the positions that must be
            // full or half, so the rest stay empty.
            imageView.setImageResource(R.drawable.none_star);
            if (score == 0) {
                imageView.setImageResource(R.drawable.none_star);
            } else if (score > 0 && score < 1) {
                // 半个星星
                if (i == 0) {
                    imageView.setImageResource(R.drawable.half_star);
                }
            } else if (score == 1) {
                // 一个星星
                if (i == 0) {
                    imageView.setImageResource(R.drawable.full_star);
                }
            } else if (score > 1 && score < 2) {
                // 一个半星星
                if (i == 0) {
                    imageView.setImageResource(R.drawable.full_star);
                } else if (i == 1) {
                    imageView.setImageResource(R.drawable.half_star);
                }
            } else if (score == 2) {
                // 两个星星
                if (i == 0 || i == 1) {
                    imageView.setImageResource(R.drawable.full_star);

                }
            } else if (score > 2 && score < 3) {
                // 2个半星星
                if (i == 0 || i == 1) {
                    imageView.setImageResource(R.drawable.full_star);
                } else if (i == 2) {
                    imageView.setImageResource(R.drawable.half_star);
                }
            } else if (score == 3) {
                // 3个星星
                if (i == 0 || i == 1 || i == 2) {
                    imageView.setImageResource(R.drawable.full_star);

                }
            } else if (score > 3 && score < 4) {
                // 3个半星星
                if (i == 0 || i == 1 || i == 2) {
                    imageView.setImageResource(R.drawable.full_star);
                } else if (i == 3) {
                    imageView.setImageResource(R.drawable.half_star);
                }
            } else if (score == 4) {
                // 4个星星
                if (i == 0 || i == 1 || i == 2 || i == 3) {
                    imageView.setImageResource(R.drawable.full_star);

                }
            } else if (score > 4 && score < 5) {
                // 4个半星星
                if (i == 0 || i == 1 || i == 2 || i == 3) {
                    imageView.setImageResource(R.drawable.full_star);
                } else if (i == 4) {
                    imageView.setImageResource(R.drawable.half_star);
                }
            } else {
                // 5个星星
                imageView.setImageResource(R.drawable.full_star);

            }

            sellerRating.addView(imageView);
        }
    }
}
