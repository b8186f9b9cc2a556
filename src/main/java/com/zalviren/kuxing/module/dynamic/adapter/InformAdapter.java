/*
 * Lists report reasons as single-choice rows, keeping the choice in each bean's isselected flag.
 * Tapping a row's select icon clears every flag, marks that row, posts an InformSelectEvent with
 * its id and description, and redraws the list. The list is held by reference, so the caller's
 * beans carry the flags.
 */
package com.zalviren.kuxing.module.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.eventbus.Dynamic.InformSelectEvent;
import com.zalviren.kuxing.module.dynamic.entity.InformBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InformAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<InformBean.DatasBean> types;

    public InformAdapter(Context context, List<InformBean.DatasBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        types = data;
    }


    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public InformBean.DatasBean getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InformBean.DatasBean item = types.get(position);
        // Recycled views are reused. The child views are looked up again on every call because no
        // holder is cached.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_inform_type_select, null);
        }
        TextView tv_type = (TextView) convertView.findViewById(R.id.tv_inform_type);
        ImageView imgSelect = (ImageView) convertView.findViewById(R.id.btn_choose);
        tv_type.setText(item.getDes());
        // The icon is set in both branches so a recycled row never keeps the previous row's
        // selection.
        if (item.isselected()) {
            imgSelect.setImageResource(R.mipmap.ic_inform_select);
        } else {
            imgSelect.setImageResource(R.mipmap.ic_inform_select_no);
        }


        imgSelect.setOnClickListener((view) -> {
            // Clearing every flag keeps the choice single. For example, choosing row 2 after row 0
            // leaves only row 2 true.
            for (int i = 0; i < types.size(); i++) {
                types.get(i).setIsselected(false);
            }
            item.setIsselected(true);
            EventBus.getDefault().post(new InformSelectEvent(item.getId(), item.getDes()));
            // A full redraw is needed because the row that lost its selection may be a different
            // visible row.
            notifyDataSetChanged();
        });
        return convertView;
    }
}
