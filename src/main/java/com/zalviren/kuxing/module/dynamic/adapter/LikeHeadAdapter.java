/*
 * Shows the circular avatars of the users who liked a dynamic, one item_like_head cell per
 * LikeHeadBean entry.
 */
package com.zalviren.kuxing.module.dynamic.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.dynamic.entity.LikeHeadBean;
import com.zalviren.kuxing.utils.Imager;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class LikeHeadAdapter extends CommonAdapter<LikeHeadBean.DatasBean.DataBean> {

    public LikeHeadAdapter(Context context,  List<LikeHeadBean.DatasBean.DataBean> datas) {
        super(context, R.layout.item_like_head,datas);
    }

    @Override
    protected void convert(ViewHolder holder, LikeHeadBean.DatasBean.DataBean dataBean, int position) {
        // The avatar URL from the bean is loaded into the cell's image view cropped to a circle by
        // Imager.loadCircle.
        Imager.loadCircle(mContext,dataBean.getAvatar(), (ImageView) holder.getView(R.id.img_like_head));
        holder.getView(R.id.img_like_head).setOnClickListener(view -> {
        });
    }
}
