/*
 * Binds VipBean goods into list rows through the zhy abslistview CommonAdapter, setting the goods
 * name, the class name and the image. Tapping the row's item_cover view opens the buyer goods
 * detail page in the web view, with the good's id and the stored user key as query parameters, or
 * a fixed fallback key when none is stored.
 */
package com.zalviren.kuxing.module.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.main.entity.VipBean;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class VipAdapter extends CommonAdapter<VipBean.DatasBean> {

    public VipAdapter(Context context, int layoutId, List<VipBean.DatasBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VipBean.DatasBean item, int position) {
        holder.setText(R.id.tv_name, item.getGoods_name());
        holder.setText(R.id.tv_type, item.getGoods_class_name());
        Imager.load(mContext, item.getGoods_image(), (ImageView) holder.getView(R.id.img_cover));
        holder.setOnClickListener(R.id.item_cover, v-> {
            String key;
            // A null key and an empty key are treated alike, and both choose the fallback;
            // getUserKey is read again for the value itself.
            if (UserUtils.getUserKey(mContext) != null && UserUtils.getUserKey(mContext).length() > 0) {
                key = UserUtils.getUserKey(mContext);
            } else {
                key = "123456";
            }
            // For example, key abc and goods id 42 give buyerServiceDetail followed by
            // ?key=abc&goods_id=42.
            UIHelper.go2WebViewPageActivity(mContext, Apis.buyerServiceDetail + "?key=" + key + "&goods_id=" + item.getGoods_id());
        });
    }
}
