/*
 * Fills item_flow_person rows from play-order entries: avatar, name, introduction and the order's
 * add time formatted as month-day hour:minute. Tapping the avatar either opens the member's
 * personal web page or, when the member id fails validation, shows a toast instead. Toasts use the
 * context passed to the constructor, while image loading and navigation use the adapter's
 * mContext.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.mine.entity.ServerPlayOrderListBean;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.ToastUtils;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.List;

public class ServerPlayOrderListAdapter extends BaseQuickAdapter<ServerPlayOrderListBean.OrdersListBean, BaseViewHolder> {
    private final Context context;

    public ServerPlayOrderListAdapter(Context context, List<ServerPlayOrderListBean.OrdersListBean> data) {
        super(R.layout.item_flow_person, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerPlayOrderListBean.OrdersListBean item) {

        // add_time is treated as seconds: multiplying by 1000L gives milliseconds, so 120 becomes
        // 120000, and the long literal prevents int overflow.
        Imager.loadCircle(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.avatar_iv));
        ((TextView) helper.getView(R.id.user_name_tv)).setText(item.getMember_name());
        ((TextView) helper.getView(R.id.desc_tv)).setText(item.getMember_introduction());

        ((TextView) helper.getView(R.id.time_tv)).setText(DateUtils.stampToDate("MM-dd HH:mm",
                item.getAdd_time() * 1000L));

        helper.getView(R.id.avatar_iv).setOnClickListener(v -> {

            // The check runs on each tap, so a row bound with a bad id can still show its other
            // fields. The toast says the other party's information is unavailable and to try again
            // later.
            if (!ValidateUtils.isValidate(item.getMember_id())){
                ToastUtils.showToast(context,"对方信息不可用，请稍后再试！");
            }else {
                // Same query layout as the other member lists: key, member_id, then user_id, with
                // the user values read at tap time.
                UIHelper.go2WebViewPageActivity(mContext, Apis.userPersonal + "?key=" + UserUtils.getUserKey(mContext)
                        + "&member_id=" + item.getMember_id() + "&user_id=" + UserUtils.getUserId(mContext));
            }

        });

    }
}
