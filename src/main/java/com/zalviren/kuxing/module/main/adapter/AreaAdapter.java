/*
 * Feeds a list of area entries to an AdapterView and shows each entry's region name in one
 * inflated row layout. The count, the items and the ids all come from the list passed to the
 * constructor, which is kept by reference. A null list would make getCount throw.
 */
package com.zalviren.kuxing.module.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.main.entity.AreaBean;

import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<AreaBean.DatasBean> types;

    public AreaAdapter(Context context, List<AreaBean.DatasBean> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.types = data;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public AreaBean.DatasBean getItem(int i) {
        return types.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id follows the slot and not the entry when the list
        // changes.
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AreaBean.DatasBean info = types.get(position);
        // Inflates a new row only when no recycled view is passed in; otherwise the old row is
        // reused and its text is overwritten.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_main_area, null);
        }

        // The TextView is looked up again on every bind because no view holder is cached.
        TextView tv_type = (TextView) convertView.findViewById(R.id.title);
        tv_type.setText(info.getRegion_name());
        return convertView;
    }


}
