/*
 * Lists service activities as rows with a title and a checkbox-style icon, reusing the province
 * row layout. The view holder draws the icon from each bean's checked flag and toggles that flag
 * when the icon is tapped. The selection therefore lives in the beans held by the adapter and can
 * be read back from them. Rows whose joined value is 1 are held checked and cannot be unchecked.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.mine.entity.ServiceActivityListBean;
import com.zalviren.kuxing.module.server.adapter.easyadapter.BaseViewHolder;
import com.zalviren.kuxing.module.server.adapter.easyadapter.RecyclerArrayAdapter;
import com.zalviren.kuxing.utils.ToastUtils;

public class ActivityListAdapter extends RecyclerArrayAdapter<ServiceActivityListBean> {

    private Context context;
    private LayoutInflater inflater;

    public ActivityListAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_province, parent, false));
    }

    class ViewHolder extends BaseViewHolder<ServiceActivityListBean> {

        private TextView tvProvince;
        private ImageView ivProvince;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProvince = itemView.findViewById(R.id.province_text);
            ivProvince = itemView.findViewById(R.id.province_image);
        }

        @Override
        public void setData(ServiceActivityListBean data) {
            super.setData(data);
            tvProvince.setText(data.getActivity_title());
            if (data.isChecked()) {
                ivProvince.setImageResource(R.mipmap.ic_inform_select);
            } else {
                ivProvince.setImageResource(R.mipmap.ic_inform_select_no);
            }
            // joined == 1 forces both the flag and the icon on every bind; otherwise the icon
            // follows whatever isChecked held before.
            if (data.getJoined() == 1) {
                data.setChecked(true);
                ivProvince.setImageResource(R.mipmap.ic_inform_select);
            } else {
                ivProvince.setImageResource(data.isChecked() ? R.mipmap.ic_inform_select : R.mipmap.ic_inform_select_no);
            }
            // The listener captures this bind's data and ivProvince. Because setData sets it again
            // on every bind, a recycled row always toggles the bean it currently shows. Tapping a
            // joined row re-asserts checked and shows a toast saying the activity is already
            // joined and cannot be cancelled, without changing the icon.
            ivProvince.setOnClickListener(v -> {
                if (data.getJoined() == 1) {
                    data.setChecked(true);
                    ToastUtils.showToast(context, "您已参加该活动，不能取消");
                } else {
                    // The adapter is not notified here, so the flag and the icon are updated
                    // together by hand and only this row changes.
                    if (data.isChecked()) {
                        ivProvince.setImageResource(R.mipmap.ic_inform_select_no);
                        data.setChecked(false);
                    } else {
                        ivProvince.setImageResource(R.mipmap.ic_inform_select);
                        data.setChecked(true);
                    }
                }
            });
        }
    }
}
