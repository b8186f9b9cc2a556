/*
 * Binds favourited service goods into rows that show the image, name, category, star rating,
 * service city, price and favourite time. A tap anywhere on a row opens the buyer service details
 * web page under IPConfig.BASE_HOST. The page receives the user's key, the user id and the row's
 * goods_id as params.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.mine.entity.FavoritesBean;
import com.zalviren.kuxing.module.server.utils.StarUtil;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritesListAdapter extends BaseQuickAdapter<FavoritesBean, BaseViewHolder> {

    private final int type;
    private final Context context;

    public FavoritesListAdapter(Context context, int type, List<FavoritesBean> data) {
        super(R.layout.item_favoites, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, FavoritesBean item) {
        // A new listener is set on each bind, so a recycled row always opens the goods it now
        // shows.
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("key", UserUtils.getUserKey(context));
                params.put("user_id", UserUtils.getUserId(context));
                params.put("goods_id", item.getGoods_id());
                UIHelper.go2WebViewPageActivity(context, IPConfig.BASE_HOST + "/wap/tmpl/buyer_service_details.html", params);
            }
        });
        Imager.load(context, item.getAlbum_main(), (ImageView) helper.getView(R.id.item_on_sale_img));
        ((TextView) helper.getView(R.id.item_on_sale_title)).setText(item.getGoods_name());
        ((TextView) helper.getView(R.id.item_on_sale_type)).setText(item.getGc_name());
        ((TextView) helper.getView(R.id.item_on_sale_star_text)).setText(item.getEvaluation_goods_star());
        ((TextView) helper.getView(R.id.item_on_sale_address)).setText("服务点：" + item.getServer_location_city());
        ((TextView) helper.getView(R.id.item_on_sale_price)).setText(item.getGoods_price());
        ((TextView) helper.getView(R.id.time_tv)).setText(item.getFav_time());
        // The star string shown as text above is parsed here to draw the star icons. It must be
        // numeric, such as 4.5; otherwise parseFloat throws NumberFormatException and the bind
        // fails. A null value makes it throw NullPointerException.
        StarUtil.displayStarByScore(context, (LinearLayout) helper.getView(R.id.item_on_sale_rating),
                Float.parseFloat(item.getEvaluation_goods_star()));
    }
}
