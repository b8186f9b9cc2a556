/*
 * Shows a caller-supplied list of area entries in a dropdown popup, and tapping a row hands that
 * entry to the registered AreaCallBack and closes the popup. The constructor builds the list view,
 * adapter, click handling and popup window once, and showAsDropDownp1 displays the popup under an
 * anchor view. setAreaCallBack must be called before any row is tapped.
 */
package com.zalviren.kuxing.weiget.popupwindown;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.main.adapter.AreaAdapter;
import com.zalviren.kuxing.module.main.entity.AreaBean;

import java.util.List;

public class AreaPopupWindow {
    private View view;
    private PopupWindow popupWindow;
    private Context context;
    private ListView mainListView;
    private List<AreaBean.DatasBean> data;
    private AreaAdapter adapter;
    private AreaCallBack areaCallBack;

    public void setAreaCallBack(AreaCallBack areaCallBack) {
        this.areaCallBack = areaCallBack;
    }


    public AreaPopupWindow(Context context, List<AreaBean.DatasBean> types) {
        this.context = context;
        this.data = types;
        view = LayoutInflater.from(context).inflate(R.layout.view_main_area_listview, null);
        mainListView = (ListView) view.findViewById(R.id.paixu_list);
        adapter = new AreaAdapter(context, data);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener((adapterView, view1, i, l) -> {
            adapter.notifyDataSetInvalidated();
            // The position indexes the same list the adapter displays, so rows and entries stay
            // aligned.
            AreaBean.DatasBean info = data.get(i);
            if (info != null) {
                areaCallBack.areaCallBack(info);
                dismiss();
            }
        });
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because some Android versions only dismiss a PopupWindow on
        // outside touches when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAsDropDownp1(View v) {
        // The popup is anchored below v and shifted 10 pixels left. The focus and outside-touch
        // flags are set after it is shown, so update() applies them to the visible window.
        popupWindow.showAsDropDown(v, -10, 0);
        // 使其聚集
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        // 刷新状态
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface AreaCallBack {
        void areaCallBack(AreaBean.DatasBean areaName);
    }

}
