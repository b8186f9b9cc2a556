/*
 * Grid adapter for single-choice star-rating filters. The cell at position i shows i small star
 * icons plus the label textArr[i]. Its whole background turns red, with white text, when
 * checkedMap marks it selected. Tapping a cell makes it the only true entry in the caller's
 * checkedMap and redraws the grid.
 */
package com.zalviren.kuxing.module.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.utils.ViewUtil;

import java.util.HashMap;

/**
 * 筛选 星级 适配器
 */

public class StarGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] textArr;
    /**
     * Keyed by position and shared with the caller; every shown position needs an entry, since
     * getView unboxes checkedMap.get(i).
     */
    private HashMap<Integer, Boolean> checkedMap = new HashMap<>();

    public StarGridAdapter(Context context, String[] textArr, HashMap<Integer, Boolean> checkedMap) {
        this.context = context;
        this.textArr = textArr;
        this.checkedMap = checkedMap;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return textArr == null ? 0 : textArr.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_filter_star, parent, false);
        }
        LinearLayout starLayout = (LinearLayout) view.findViewById(R.id.star_layout);
        TextView tvFilterText = (TextView) view.findViewById(R.id.item_star_filter_text);
        // The position doubles as the star count, so position 0 shows no stars and position 3
        // shows three.
        addStars(starLayout, i);
        //设置点击红色效果
        if (checkedMap.get(i)) {
            // The background goes on the whole cell rather than the label, because the cell holds
            // both the stars and the text.
            view.setBackground(context.getResources().getDrawable(R.drawable.filter_text_red_shape));
            tvFilterText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            view.setBackground(context.getResources().getDrawable(R.drawable.filter_text_shape));
            tvFilterText.setTextColor(context.getResources().getColor(R.color.gray_black));
        }
        tvFilterText.setText(textArr[i]);
        // The whole cell is clickable, so tapping the stars selects the item as well.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same single-selection rewrite as the service type filter: keys 0..size-1 become
                // false except the tapped position, which becomes true.
                for (int j = 0; j < checkedMap.size(); j++) {
                    if (j == i) {
                        checkedMap.put(j, true);
                    } else {
                        checkedMap.put(j, false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 添加星星
     *
     * @param layout 放星星的布局
     * @param count  星星个数
     */
    private void addStars(LinearLayout layout, int count) {
        // A recycled cell may already hold stars for another position, so the row is emptied
        // before count new stars are added.
        layout.removeAllViews();
        //小星星的个数
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            // Each star is sized by ViewUtil.dp2px(context, 10) on both sides, with a left margin
            // of dp2px(context, 3) to space it from its neighbor.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.dp2px(context, 10), ViewUtil.dp2px(context, 10));
            params.leftMargin = ViewUtil.dp2px(context, 3);
            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.none_star);
            layout.addView(imageView);
        }
    }


}
