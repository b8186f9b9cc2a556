/*
 * Shows service categories with a tick icon per row, where a map keyed by row position holds each
 * row's selection and at most four rows may be selected at once. getView sets the category name
 * and image from the map. Tapping an icon counts the current selections, then either toggles that
 * row or refuses with a toast. Each accepted toggle rebinds the list and tells the optional
 * OnTypeSelectListener, and the caller's map is mutated in place.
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
import com.zalviren.kuxing.module.mine.entity.ServerTypeBean;
import com.zalviren.kuxing.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class ServiceTypeAdapter extends BaseAdapter {

    private List<ServerTypeBean.ClassListBean> typeArr;
    /**
     * This is the caller's own map, not a copy, so selections made here are visible to whoever
     * built the adapter. getView unboxes the entry for every shown position, so each index needs a
     * Boolean.
     */
    private HashMap<Integer,Boolean> statusMap;
    private Context context;
    private final LayoutInflater inflater;
    private OnTypeSelectListener listener;

    public ServiceTypeAdapter(Context context, List<ServerTypeBean.ClassListBean> typeArr, HashMap<Integer, Boolean> statusMap) {
        this.context = context;
        this.typeArr = typeArr;
        this.statusMap = statusMap;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return typeArr == null ? 0 : typeArr.size();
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
            // Inflating against the parent without attaching lets the row's layout params come
            // from the list.
            convertView = inflater.inflate(R.layout.item_service_type,parent,false);
        }

        TextView tvType = (TextView) convertView.findViewById(R.id.service_type_text);
        ImageView ivTypeImage = (ImageView) convertView.findViewById(R.id.service_type_image);

        tvType.setText(typeArr.get(position).getGc_name());

        if (statusMap.get(position)){
            ivTypeImage.setImageResource(R.mipmap.ic_inform_select);
        }else {
            ivTypeImage.setImageResource(R.mipmap.ic_inform_select_no);
        }

        ivTypeImage.setOnClickListener(v -> {

            // At four or more selected (counted from statusMap), a tap may only deselect. Tapping
            // an unselected row shows a toast and leaves the map unchanged.
            if (selectedCount()>=4){
                // At the cap, for example 4 of 6 selected, a selected row can still be cleared,
                // dropping the count to 3. That deselect rebinds and notifies the same way as
                // below.
                if (statusMap.get(position)){
                    statusMap.put(position,false);
                    notifyDataSetChanged();
                    if (listener != null){
                        listener.onSelect();
                    }
                }else {
                    // A rejected tap leaves the map unchanged, skips notifyDataSetChanged and does
                    // not call the listener. The toast says only four types can be chosen.
                    ToastUtils.showToast(context,"只能选择四个类型");
                }
            }else {
                // Below the cap, either direction is allowed: with 3 selected, ticking an
                // unselected row makes 4, and the next tap on an unselected row is refused.
                if (statusMap.get(position)){
                    statusMap.put(position,false);
                }else {
                    statusMap.put(position,true);
                }
                // The listener hears about every accepted change.
                notifyDataSetChanged();
                if (listener != null){
                    listener.onSelect();
                }
            }


        });

        return convertView;
    }

    /**
     * Scans positions 0 to getCount()-1 on each tap, so a null typeArr gives 0.
     */
    private int selectedCount() {
        int n = 0;
        for (int i = 0; i < getCount(); i++) {
            // Comparing with Boolean.TRUE counts a missing or null entry as unselected instead of
            // unboxing it.
            if (Boolean.TRUE.equals(statusMap.get(i))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Callback with no arguments; a receiver reads statusMap to find what is selected now.
     */
    public interface OnTypeSelectListener{
        void onSelect();
    }

    /**
     * The listener may be left unset or set to null, since both call sites check for null first.
     */
    public void setOnTypeSelectListener(OnTypeSelectListener listener){
        this.listener = listener;
    }
}
