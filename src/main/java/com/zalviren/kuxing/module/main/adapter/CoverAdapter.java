/*
 * Binds cover entries into list rows through the zhy abslistview CommonAdapter, setting each
 * entry's ac_name text and cover image. Tapping a row opens the article list for that entry,
 * passing its name, ac_id and region_id.
 */
package com.zalviren.kuxing.module.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.main.entity.CoverBean;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class CoverAdapter extends CommonAdapter<CoverBean.DatasBean> {


    public CoverAdapter(Context context, int layoutId, List<CoverBean.DatasBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CoverBean.DatasBean item, int position) {
        holder.setText(R.id.tv_cover, item.getAc_name());
        Imager.load(mContext, item.getCover(), (ImageView) holder.getView(R.id.img_cover));
        // The listener is set again on every bind, which replaces the old one, so a recycled row
        // always opens the item it currently shows.
        holder.getView(R.id.item_cover).setOnClickListener(v->
                UIHelper.go2ArticleList(mContext,item.getAc_name(), item.getAc_id(), item.getRegion_id()));
    }
}
