/*
 * Shows a dropdown popup with one fixed entry built from the inform string resource. Tapping that
 * entry passes it to the registered BtnCallBack and closes the popup. It reuses the area list
 * layout and AreaAdapter, so the single label renders like an area row. setAreaCallBack must be
 * called before the entry can be tapped.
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

import java.util.ArrayList;
import java.util.List;

public class BtnPopupWindow {
    private View view;
    private PopupWindow popupWindow;
    private Context context;
    private ListView mainListView;
    /**
     * Filled once in the constructor with exactly one entry, so position 0 is the only row that
     * can be clicked.
     */
    private List<AreaBean.DatasBean> data = new ArrayList<>();
    private AreaAdapter adapter;
    /**
     * Despite its name, this field holds the BtnCallBack that is invoked when a row is tapped.
     */
    private BtnCallBack areaCallBack;

    public void setAreaCallBack(BtnCallBack areaCallBack) {
        this.areaCallBack = areaCallBack;
    }


    public BtnPopupWindow(Context context) {
        this.context = context;
        data.add(new AreaBean.DatasBean(context.getString(R.string.inform)));
        view = LayoutInflater.from(context).inflate(R.layout.view_main_area_listview, null);
        mainListView = (ListView) view.findViewById(R.id.paixu_list);
        adapter = new AreaAdapter(context, data);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener((adapterView, view1, i, l) -> {
            adapter.notifyDataSetInvalidated();
            AreaBean.DatasBean info = data.get(i);
            if (info != null) {
                areaCallBack.callBack(info);
                dismiss();
            }
        });
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Setting a background is what lets outside touches dismiss the popup on some Android
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAsDropDownp1(View v) {
        // The negative x offset shifts the popup 10 pixels left of the anchor.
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


    public interface BtnCallBack {
        void callBack(AreaBean.DatasBean areaName);
    }

}
