/*
 * Fills item_flow_person rows from share entries with a circular avatar, name, introduction and
 * share time. Tapping the avatar opens that member's personal web page, passing the current user's
 * key and id along with the member id.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.mine.entity.ServerShareListBean;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.List;

public class ServerShareListAdapter extends BaseQuickAdapter<ServerShareListBean.ShareListBean, BaseViewHolder> {

    private final Context context;

    public ServerShareListAdapter(Context context, List<ServerShareListBean.ShareListBean> data) {
        super(R.layout.item_flow_person, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerShareListBean.ShareListBean item) {

        // Unlike the other member lists, the time field is set from getShare_time() exactly as the
        // bean returns it, with no timestamp conversion or formatting.
        Imager.loadCircle(mContext, item.getMember_avatar(), (ImageView) helper.getView(R.id.avatar_iv));
        ((TextView) helper.getView(R.id.user_name_tv)).setText(item.getMember_name());
        ((TextView) helper.getView(R.id.desc_tv)).setText(item.getMember_introduction());
        ((TextView) helper.getView(R.id.time_tv)).setText(item.getShare_time());

        helper.getView(R.id.avatar_iv).setOnClickListener(v -> {
            // The user key and id come from UserUtils on each tap, so a change of login between
            // binding and tapping is reflected in the request.
            UIHelper.go2WebViewPageActivity(mContext, Apis.userPersonal + "?key=" + UserUtils.getUserKey(mContext)
                    + "&member_id=" + item.getMember_id() + "&user_id=" + UserUtils.getUserId(mContext));
        });

    }
}
