/*
 * Binds a list of strings to item_city_select rows and gives rows whose position is true in the
 * caller's checkMap a highlight color, leaving the rest white. The adapter only reads checkMap.
 * The caller owns the selection and must update the map and call notifyDataSetChanged to move the
 * highlight.
 */
package com.zalviren.kuxing.module.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviren.kuxing.R;

import java.util.List;
import java.util.Map;

public class RightAdapter extends BaseAdapter {
    private Map<Integer, Boolean> checkMap;
    private List<String> leftList;
    private Context context;
    private final LayoutInflater inflater;

    public RightAdapter(Context context, List<String> leftList, Map<Integer, Boolean> checkMap) {
        this.context = context;
        this.leftList = leftList;
        this.checkMap = checkMap;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // Row count comes from leftList, so checkMap must hold a key for every index of it.
        return leftList.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_city_select, viewGroup, false);
        }
        TextView tvProvince = (TextView) convertView.findViewById(R.id.left_text);
        tvProvince.setText(leftList.get(position));

        // Both branches set a color so reused rows drop the previous highlight.
        if (checkMap.get(position)) {
            tvProvince.setBackgroundColor(context.getResources().getColor(R.color.color_server_tabs));
        } else {
            tvProvince.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        return convertView;
    }
}
