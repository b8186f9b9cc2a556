/*
 * Grid adapter for single-choice service category filters. Each position shows textArr[i] in
 * item_filter_text, styled red with white text when checkedMap marks it selected, and with the
 * plain shape and gray text otherwise. The checked map is the caller's own instance, so clicks
 * write the selection straight into it for the caller to read.
 */
package com.zalviren.kuxing.module.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviren.kuxing.R;

import java.util.HashMap;

/**
 * 筛选 服务 分类 适配器
 */

public class ServerTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private String[] textArr;
    /**
     * Keyed by position; it must hold an entry for every shown position, because getView unboxes
     * checkedMap.get(i) directly.
     */
    private HashMap<Integer, Boolean> checkedMap = new HashMap<>();

    public ServerTypeAdapter(Context context, String[] textArr, HashMap<Integer, Boolean> checkedMap) {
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
        // A recycled cell is reused when given; background, color, text and listener are all reset
        // below, so nothing from its old position carries over.
        if (view == null) {
            view = inflater.inflate(R.layout.item_filter_text, parent, false);
        }
        TextView tvFilterText = (TextView) view.findViewById(R.id.item_filter_text);
        //设置点击红色效果
        if (checkedMap.get(i)) {
            tvFilterText.setBackground(context.getResources().getDrawable(R.drawable.filter_text_red_shape));
            tvFilterText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tvFilterText.setBackground(context.getResources().getDrawable(R.drawable.filter_text_shape));
            tvFilterText.setTextColor(context.getResources().getColor(R.color.gray_black));
        }
        tvFilterText.setText(textArr[i]);
        tvFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rewrites keys 0..size-1 so only the tapped position is true; for example, size 3
                // with a tap on 1 gives {0:false, 1:true, 2:false}, and then every cell redraws
                // with the new styles.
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
}
