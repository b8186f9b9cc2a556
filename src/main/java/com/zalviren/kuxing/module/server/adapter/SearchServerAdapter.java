/*
 * Binds SellerMainBean search results to item_search_result rows showing cover image, goods name,
 * category names, seller name and add time, plus a row of badge icons. Each bind sets a click
 * listener that opens a web page for the goods item, passing the user key and goods_id. The badge
 * row is rebuilt from store_cws, a numeric score mapped to one of five icons, and from
 * is_credit_support, which adds a second icon when it is 1.
 */
package com.zalviren.kuxing.module.server.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ViewUtil;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;

public class SearchServerAdapter extends RecyclerArrayAdapter<SellerMainBean> {

    private Context context;
    private LayoutInflater inflater;

    public SearchServerAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_search_result, parent, false));
    }

    class ViewHolder extends BaseViewHolder<SellerMainBean>{

        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvType;
        private TextView tvGroupName;
        private TextView tvTime;
        /**
         * Kept because the click listener set in setData is attached to the whole row.
         */
        private View itemView;
        private LinearLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCover = (ImageView) itemView.findViewById(R.id.search_result_img);
            tvTitle = (TextView) itemView.findViewById(R.id.search_result_title);
            tvType = (TextView) itemView.findViewById(R.id.search_result_type);
            tvGroupName = (TextView) itemView.findViewById(R.id.search_result_group_name);
            tvTime = (TextView) itemView.findViewById(R.id.search_result_time);
            container= (LinearLayout) itemView.findViewById(R.id.search_result_container);
        }

        @Override
        public void setData(SellerMainBean data) {
            super.setData(data);

            // The listener is replaced on each bind and captures the current data, so a recycled
            // row opens the goods item it now shows.
            itemView.setOnClickListener(view -> {
                HashMap<String,String> params = new HashMap<>();
                params.put("key", UserUtils.getUserKey(context));
                params.put("goods_id",data.getGoods_id());
                UIHelper.go2WebViewPageActivity(context, IPConfig.BASE_HOST+ "/wap/tmpl/buyer_service_details.html", params);
            });

            // The image is set in both branches so a recycled row never keeps the previous item's
            // cover.
            if (TextUtils.isEmpty(data.getAlbum_main())){
                ivCover.setImageResource(R.drawable.fengjing);
            }else {
                Imager.load(context, data.getAlbum_main(), ivCover);
            }
            tvTitle.setText(data.getGoods_name());
            tvType.setText(data.getGc_names());
            tvGroupName.setText(data.getSeller_member_name());
            tvTime.setText(data.getGoods_addtime());

            // Clears badges left by the item last bound to this holder, so icons don't pile up. A
            // row with empty store_cws ends up with no badges.
            container.removeAllViews();
            if (!TextUtils.isEmpty(data.getStore_cws())){
                // store_cws must be a numeric string, since Integer.parseInt throws
                // NumberFormatException otherwise. For example, "12" falls in the 8–15 band.
                int evaluateScore = Integer.parseInt(data.getStore_cws());
                container.removeAllViews();
                ImageView evaluateImage = new ImageView(context);
                // Badges are fixed 25dp squares, converted to pixels for the screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtil.dp2px(context,25),ViewUtil.dp2px(context,25));
                evaluateImage.setLayoutParams(params);
                // Score bands: 0 and below gives cha, 1–7 gives pu, 8–15 gives liang and 16–25
                // gives you. Anything higher gives huangguan.
                if (evaluateScore <= 0) {
                    evaluateImage.setImageResource(R.mipmap.cha);
                } else if (evaluateScore >=1 && evaluateScore <= 7) {
                    evaluateImage.setImageResource(R.mipmap.pu);
                } else if (evaluateScore >= 8 && evaluateScore <= 15) {
                    evaluateImage.setImageResource(R.mipmap.liang);
                } else if (evaluateScore >= 16 && evaluateScore <= 25) {
                    evaluateImage.setImageResource(R.mipmap.you);
                }else{
                    evaluateImage.setImageResource(R.mipmap.huangguan);
                }
                container.addView(evaluateImage);
                // Checked only when store_cws is present. is_credit_support must also parse as an
                // int, and "1" appends the bao icon after the score icon.
                if(Integer.parseInt(data.getIs_credit_support())==1){
                    ImageView image = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtil.dp2px(context,25),ViewUtil.dp2px(context,25));
                    image.setLayoutParams(layoutParams);
                    image.setImageResource(R.mipmap.bao);
                    container.addView(image);
                }

            }
        }
    }
}
