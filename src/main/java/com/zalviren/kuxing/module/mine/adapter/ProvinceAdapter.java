/*
 * Shows province names in a list, each row with a tick icon whose state is kept in a map keyed by
 * row position. getView sets the name and picks the selected or unselected image from that map.
 * Tapping an icon flips that position's flag and calls notifyDataSetChanged, so every visible row
 * is bound again with its new image. The constructor keeps the caller's map itself, so the caller
 * reads the selections from that same map.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.kuxing.R;

import java.util.HashMap;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {

    private List<String> provinceList;
    /**
     * getView unboxes the flag for each shown position, so the map needs a Boolean for every index
     * below getCount().
     */
    private HashMap<Integer,Boolean> statusMap;
    private Context context;
    private LayoutInflater inflater;

    public ProvinceAdapter(Context context, List<String> typeArr, HashMap<Integer, Boolean> statusMap) {
        this.context = context;
        this.provinceList = typeArr;
        this.statusMap = statusMap;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // A null list is shown as an empty list.
        return provinceList == null ? 0 : provinceList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_province,null,false);
        }

        TextView tvProvince = (TextView) convertView.findViewById(R.id.province_text);
        ImageView ivTypeImage = (ImageView) convertView.findViewById(R.id.province_image);

        tvProvince.setText(provinceList.get(position));

        if (statusMap.get(position)){
            ivTypeImage.setImageResource(R.mipmap.ic_inform_select);
        }else {
            ivTypeImage.setImageResource(R.mipmap.ic_inform_select_no);
        }

        ivTypeImage.setOnClickListener(v -> {
            // Only the pass where i equals position does anything, so a tap flips just that row:
            // tapping row 2 while its flag is true sets it to false.
            for (int i = 0; i < provinceList.size() ; i++) {
                if (i == position){
                    if (statusMap.get(i)){
                        statusMap.put(i,false);
                    }else {
                        statusMap.put(i,true);
                    }
                }
            }
            notifyDataSetChanged();
        });

        return convertView;
    }
}
