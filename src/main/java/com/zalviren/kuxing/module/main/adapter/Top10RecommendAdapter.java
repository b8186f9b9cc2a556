/*
 * Binds RecommendGoodsTop10Bean goods into RecyclerView rows through the zhy CommonAdapter,
 * showing each good's image cropped to a circle. Tapping a row opens the buyer goods detail page
 * in the web view, with the good's id and the stored user key as query parameters, or a fixed
 * fallback key when none is stored.
 */
package com.zalviren.kuxing.module.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.main.entity.Top10Bean;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class Top10RecommendAdapter extends CommonAdapter<Top10Bean.DatasBean.RecommendGoodsTop10Bean> {

    public Top10RecommendAdapter(Context context, int layoutId, List<Top10Bean.DatasBean.RecommendGoodsTop10Bean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Top10Bean.DatasBean.RecommendGoodsTop10Bean item, int position) {
        Imager.loadCircle(mContext, item.getGoods_image(), (ImageView) holder.getView(R.id.top10_image));
        holder.setOnClickListener(R.id.rl_shop_good, v-> {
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
