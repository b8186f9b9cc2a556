/*
 * Binds seller service listings (SellerMainBean) into rows of a recycler list. OnCreateViewHolder
 * inflates item_seller_identify and wraps it in the inner ViewHolder. That holder finds each child
 * view once, then on every setData call fills the text, image, price, star and credit-badge views
 * from the bean. Tapping a row opens a web page on IPConfig.BASE_HOST for the bound goods, passing
 * the user's key, user id and goods id as parameters. The adapter and its holders share one
 * context and inflater.
 */
package com.zalviren.kuxing.module.server.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.server.adapter.easyadapter.BaseViewHolder;
import com.zalviren.kuxing.module.server.adapter.easyadapter.RecyclerArrayAdapter;
import com.zalviren.kuxing.module.server.entity.SellerMainBean;
import com.zalviren.kuxing.module.server.utils.StarUtil;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;

/**
 * Each list item is a SellerMainBean; holders are created by OnCreateViewHolder and filled through
 * ViewHolder.setData.
 */
public class SellerIdentifyAdapter extends RecyclerArrayAdapter<SellerMainBean> {
    private Context context;
    private LayoutInflater inflater;

    public SellerIdentifyAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_seller_identify, parent, false));
    }

    /**
     * A non-static inner class, so it can use the adapter's context and inflater; view lookups
     * happen once per holder, and setData rebinds them whenever the row is reused.
     */
    class ViewHolder extends BaseViewHolder<SellerMainBean> {
        private ImageView itemSellerImg;
        private TextView itemSellerTitle;
        private TextView itemSellerType;
        private LinearLayout sellerRating;
        private TextView itemSellerStarText;
        private TextView itemSellerPrice;
        private TextView itemSellerAddress;
        private TextView itemSellerPriceDiscount;
        private TextView groupName;
        private TextView sellerTime;
        private LinearLayout sellerContainer;
        private TextView sell_count_tv;
        private View deleteLine;
        private View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemSellerImg = (ImageView) itemView.findViewById(R.id.item_seller_img);
            itemSellerTitle = (TextView) itemView.findViewById(R.id.item_seller_title);
            itemSellerType = (TextView) itemView.findViewById(R.id.item_seller_type);
            sellerRating = (LinearLayout) itemView.findViewById(R.id.seller_rating);
            itemSellerStarText = (TextView) itemView.findViewById(R.id.item_seller_star_text);
            itemSellerPrice = (TextView) itemView.findViewById(R.id.item_seller_price);
            itemSellerAddress = (TextView) itemView.findViewById(R.id.item_seller_address);
            itemSellerPriceDiscount = (TextView) itemView.findViewById(R.id.item_seller_price_discount);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
            sell_count_tv = (TextView) itemView.findViewById(R.id.sell_count_tv);
            sellerTime = (TextView) itemView.findViewById(R.id.seller_time);
            deleteLine = itemView.findViewById(R.id.delete_line);
            sellerContainer = (LinearLayout) itemView.findViewById(R.id.seller_container);
        }

        @Override
        public void setData(final SellerMainBean data) {
            super.setData(data);
            // The listener is replaced on every bind, so a click always uses the bean now shown
            // and not one from an earlier use of this holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> params = new HashMap<>();
                    // When the stored user key is null or empty, a fixed fallback key is sent
                    // instead, so the page always receives a key parameter.
                    params.put("key", UserUtils.getUserKey(context) != null && UserUtils.getUserKey(context).length() > 0 ? UserUtils.getUserKey(context) : "123456");
                    params.put("user_id", UserUtils.getUserId(context));
                    params.put("goods_id", data.getGoods_id());
                    Log.e("SellerIdentifyAdapter", "goods_id:" + data.getGoods_id());
                    UIHelper.go2TencentWebViewPageActivity(context, IPConfig.BASE_HOST + "/wap/tmpl/buyer_service_details.html", params);
                }
            });
            // Only addresses starting with "http:" or "https:" are loaded. Anything else, including
            // empty strings, shows the bundled fengjing image. album_main must be non-null.
            if (!data.getAlbum_main().startsWith("http:") && !data.getAlbum_main().startsWith("https:")) {
                itemSellerImg.setImageResource(R.drawable.fengjing);
            } else {
                Imager.load(context, data.getAlbum_main(), itemSellerImg);
            }
            // The promotion price and its strike line appear only when the promotion price differs
            // from the list price and is not "0". For example, price "100" with promotion "80"
            // shows both, while promotion "0" or "100" hides them. The comparison is on strings,
            // so "100" and "100.00" count as different; goods_price must be non-null.
            if (!data.getGoods_price().equals(data.getGoods_promotion_price())&&!"0".equals(data.getGoods_promotion_price())) {
                itemSellerPriceDiscount.setVisibility(View.VISIBLE);
                deleteLine.setVisibility(View.VISIBLE);
            } else {
                deleteLine.setVisibility(View.GONE);
                itemSellerPriceDiscount.setVisibility(View.GONE);
            }
            itemSellerTitle.setText(data.getGoods_name());
            itemSellerType.setText(data.getGc_names());
            // Parsing through double normalizes the text, so "4" is shown as "4.0";
            // evaluation_goods_star must be a numeric string or parsing throws.
            itemSellerStarText.setText(Double.parseDouble(data.getEvaluation_goods_star()) + "");
            sell_count_tv.setText("销量 " + data.getStat_count());
            // The same star value, as a float, drives the star icons in sellerRating.
            StarUtil.displayStarByScore(context, sellerRating, Float.parseFloat(data.getEvaluation_goods_star()));
            itemSellerPrice.setText("￥" + data.getGoods_price());
            // Set even while hidden, so the text is current if a later bind makes it visible.
            itemSellerPriceDiscount.setText("￥" + data.getGoods_promotion_price());
            itemSellerAddress.setText(data.getServer_location_city());
            groupName.setText(data.getSeller_member_name());
            sellerTime.setText(data.getGoods_addtime());
            // Clearing first keeps a reused row from showing the previous seller's badge; when
            // store_cws is empty the container stays empty.
            sellerContainer.removeAllViews();
            if (!TextUtils.isEmpty(data.getStore_cws())) {
                // 信用分对应等级：0及以下差评；1-7 普评；8-15 良评；16-25 优评；更高为皇冠
                int evaluateScore = Integer.parseInt(data.getStore_cws());
                sellerContainer.removeAllViews();
                View view = inflater.inflate(R.layout.item_seller_container, null);
                ImageView evaluateImage = (ImageView) view.findViewById(R.id.item_container_image);
                ImageView item_container_image2 = (ImageView) view.findViewById(R.id.item_container_image2);
                TextView tvScore = (TextView) view.findViewById(R.id.item_container_score);
                if (evaluateScore <= 0) {
                    evaluateImage.setImageResource(R.mipmap.cha);
                } else if (evaluateScore >= 1 && evaluateScore <= 7) {
                    evaluateImage.setImageResource(R.mipmap.pu);
                } else if (evaluateScore >= 8 && evaluateScore <= 15) {
                    evaluateImage.setImageResource(R.mipmap.liang);
                } else if (evaluateScore >= 16 && evaluateScore <= 25) {
                    evaluateImage.setImageResource(R.mipmap.you);
                } else {
                    evaluateImage.setImageResource(R.mipmap.huangguan);
                }
                //显示我的具体信用评分
                if(!TextUtils.isEmpty(UserUtils.getUserKey(context))&&UserUtils.getUserId(context).equals(data.getSeller_id())) {
                    tvScore.setVisibility(View.VISIBLE);
                    tvScore.setText("" + evaluateScore);
                }else{
                    tvScore.setVisibility(View.GONE);
                }
                sellerContainer.addView(view);
                // is_credit_support must parse as an integer: 1 shows the bao badge next to the
                // level icon, and any other value hides it. The view has already been added, so
                // these changes still appear on screen.
                if (Integer.parseInt(data.getIs_credit_support()) == 1) {
                    item_container_image2.setVisibility(View.VISIBLE);
                    item_container_image2.setImageResource(R.mipmap.bao);
                } else {
                    item_container_image2.setVisibility(View.GONE);
                }
            }
        }
    }
}
