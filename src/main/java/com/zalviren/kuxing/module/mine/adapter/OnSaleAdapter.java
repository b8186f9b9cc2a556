/*
 * Lists the user's own services in either an on-sale or an off-sale mode that is fixed at
 * construction. Each bound row fills its text, image and star rating from a MyServerListBean,
 * opens the service's web details page on a row tap, and tags every action button with its bean.
 * All buttons share this adapter's onClick, which switches on the view id. Edit and schedule
 * buttons open other screens. Take-down and delete ask for confirmation in a dialog, post the
 * goods id, and on success remove the row and refresh the list. The saleBean field carries the
 * tapped bean from onClick into those dialogs.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.module.mine.entity.MyServerListBean;
import com.zalviren.kuxing.module.server.adapter.easyadapter.BaseViewHolder;
import com.zalviren.kuxing.module.server.adapter.easyadapter.RecyclerArrayAdapter;
import com.zalviren.kuxing.module.server.utils.StarUtil;
import com.zalviren.kuxing.net.NetworkManager;
import com.zalviren.kuxing.utils.DialogUtil;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.HashMap;

/**
 * 我的服务  在售
 */

public class OnSaleAdapter extends RecyclerArrayAdapter<MyServerListBean> implements View.OnClickListener {

    private Context context;
    /**
     * 0-在售，其他-已下架
     */
    private int type;

    /**
     * @param type 0-在售，其他-已下架
     */
    public OnSaleAdapter(Context context, int type) {
        // The base adapter is given the context, and this class keeps its own copy for inflating
        // rows and starting screens.
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, which holds both the on-sale and the off-sale button
        // groups.
        return new OnSaleAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_on_sale, parent, false));
    }

    /**
     * Inner, non-static class, so it can read the adapter's type and context and register the
     * adapter itself as the click listener.
     */
    class ViewHolder extends BaseViewHolder<MyServerListBean> {

        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvType;
        private LinearLayout rating;
        private TextView tvStarCount;
        private TextView tvAddress;
        private TextView tvPrice;
        private TextView modifySchedule;
        private TextView offSale;
        private TextView modify;
        /**
         * Kept so setData can attach the row tap listener on each bind.
         */
        private View itemView;
        private TextView offSaleModify;
        private TextView offSaleDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCover = (ImageView) itemView.findViewById(R.id.item_on_sale_img);
            tvTitle = (TextView) itemView.findViewById(R.id.item_on_sale_title);
            tvType = (TextView) itemView.findViewById(R.id.item_on_sale_type);
            rating = (LinearLayout) itemView.findViewById(R.id.item_on_sale_rating);
            tvStarCount = (TextView) itemView.findViewById(R.id.item_on_sale_star_text);
            tvAddress = (TextView) itemView.findViewById(R.id.item_on_sale_address);
            tvPrice = (TextView) itemView.findViewById(R.id.item_on_sale_price);
            modifySchedule = (TextView) itemView.findViewById(R.id.item_on_sale_modify_schedule);
            offSale = (TextView) itemView.findViewById(R.id.item_on_sale_off_sale);
            modify = (TextView) itemView.findViewById(R.id.item_on_sale_modify);

            LinearLayout onSaleLayout = (LinearLayout) itemView.findViewById(R.id.on_sale_layout);
            LinearLayout offSaleLayout = (LinearLayout) itemView.findViewById(R.id.off_sale_layout);
            // The mode is applied once per holder, when it is created. Type 0 shows the on-sale
            // button group and any other value shows the off-sale group, and the hidden group's
            // buttons are still found and wired below.
            if (type == 0) {
                onSaleLayout.setVisibility(View.VISIBLE);
                offSaleLayout.setVisibility(View.GONE);
            } else {
                onSaleLayout.setVisibility(View.GONE);
                offSaleLayout.setVisibility(View.VISIBLE);
            }

            offSaleModify = (TextView) itemView.findViewById(R.id.item_off_sale_modify);
            offSaleDelete = (TextView) itemView.findViewById(R.id.item_off_sale_delete);
        }

        @Override
        public void setData(MyServerListBean data) {
            super.setData(data);
            // The listener is set on each bind so it captures the current bean, and the details
            // page gets the user key, user id and goods id as parameters.
            itemView.setOnClickListener(v -> {
                HashMap<String, String> params = new HashMap<>();
                params.put("key", UserUtils.getUserKey(context));
                params.put("user_id", UserUtils.getUserId(context));
                params.put("goods_id", data.getGoods_id());
                UIHelper.go2WebViewPageActivity(context, IPConfig.BASE_HOST + "/wap/tmpl/buyer_service_details.html", params);
            });
            Imager.load(context, data.getAlbum_main(), ivCover);
            tvTitle.setText(data.getGoods_name());
            tvType.setText(data.getGc_names());
            // The star text is the grade parsed as a double and printed back, so "4" shows as
            // "4.0" and "4.50" as "4.5". A null or non-numeric grade throws here and the row is
            // not bound.
            tvStarCount.setText(Double.parseDouble(data.getGrade_star()) + "");

            tvAddress.setText(data.getServer_location_city());
            tvPrice.setText("¥" + data.getGoods_price());
            // The same grade string, parsed as a float, decides how the star icons in the rating
            // layout are drawn.
            StarUtil.displayStarByScore(context, rating, Float.parseFloat(data.getGrade_star()));

            // Buttons from both groups get the adapter as listener and the current bean as tag, so
            // onClick learns which service was tapped from the view alone, even after the holder
            // is reused for another row.
            modifySchedule.setOnClickListener(OnSaleAdapter.this);
            modifySchedule.setTag(data);
            offSale.setOnClickListener(OnSaleAdapter.this);
            offSale.setTag(data);
            modify.setOnClickListener(OnSaleAdapter.this);
            modify.setTag(data);

            offSaleModify.setOnClickListener(OnSaleAdapter.this);
            offSaleModify.setTag(data);
            offSaleDelete.setOnClickListener(OnSaleAdapter.this);
            offSaleDelete.setTag(data);

        }

    }

    /**
     * This holds the bean of the last tapped button. The delete dialog and network callbacks read
     * the field when they run, not when the dialog was opened.
     */
    private MyServerListBean saleBean;

    @Override
    @OnClick({R.id.item_on_sale_modify, R.id.item_on_sale_modify_schedule, R.id.item_on_sale_off_sale,
            R.id.item_off_sale_modify, R.id.item_off_sale_delete})
    public void onClick(View v) {
        // The view id tells which button fired, and every branch first copies the bean from that
        // button's tag into saleBean.
        switch (v.getId()) {
            case R.id.item_on_sale_modify_schedule:
                saleBean = (MyServerListBean) v.getTag();
                //编辑档期
                UIHelper.go2BrowseSchedule(context, 2, saleBean.getGoods_id());
                break;
            case R.id.item_on_sale_off_sale:
                saleBean = (MyServerListBean) v.getTag();
                //下架
                DialogUtil.showKuXingStyleDialog(context, "是否确定下架该服务？", new DialogUtil.DialogImpl() {
                    @Override
                    public void onOk(Dialog dialog) {
                        // The bean is copied into a local when the user confirms, so the success
                        // callback removes the confirmed row even if another tap changes saleBean
                        // before the response arrives.
                        final MyServerListBean offBean = saleBean;
                        HashMap<String, String> params = new HashMap<>();
                        params.put("goods_id", offBean.getGoods_id());
                        NetworkManager.INSTANCE.post(Apis.outSale, params, new NetworkManager.OnRequestCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                Toast.makeText(context, "下架成功", Toast.LENGTH_SHORT).show();
                                // Removes the bean from the adapter's data, redraws the whole
                                // list, and then closes the dialog.
                                remove(offBean);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(String info, Exception e) {
                                // On failure only a toast is shown, and the dialog stays open so
                                // the user can confirm again or cancel.
                                Toast.makeText(context, "下架失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            // The on-sale and off-sale edit buttons both open the same service editor with the
            // goods id.
            case R.id.item_on_sale_modify:
                saleBean = (MyServerListBean) v.getTag();
                //编辑
                UIHelper.go2NewService(context, saleBean.getGoods_id());
                break;
            case R.id.item_off_sale_modify:
                saleBean = (MyServerListBean) v.getTag();
                //编辑
                UIHelper.go2NewService(context, saleBean.getGoods_id());
                break;
            case R.id.item_off_sale_delete:
                saleBean = (MyServerListBean) v.getTag();
                //删除该服务
                DialogUtil.showKuXingStyleDialog(context, "确定要删除该服务吗？", new DialogUtil.DialogImpl() {
                    @Override
                    public void onOk(Dialog dialog) {
                        // Posts the goods id to the delete endpoint, and on success removes
                        // saleBean from the data and redraws the list, as the take-down branch
                        // does.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("goods_id", saleBean.getGoods_id());
                        NetworkManager.INSTANCE.post(Apis.deleteService, params, new NetworkManager.OnRequestCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                remove(saleBean);
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(String info, Exception e) {
                                // A failed delete only shows a toast and leaves the dialog open.
                                Toast.makeText(context, "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }
}
