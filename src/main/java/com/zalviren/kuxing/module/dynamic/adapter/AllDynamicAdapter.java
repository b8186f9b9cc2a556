/*
 * Fills each feed row of the item_dynamic layout from one DynamicBean entry: text, sex and VIP
 * badges, a relative time, like and collect icons, and a nested picture grid. The like, share and
 * avatar clicks first check for a stored user key and send the user to login when it is missing. A
 * like click does not change the item. It posts a DynamicIDEvent on the default EventBus carrying
 * the current like state and the id, so a subscriber elsewhere does the toggle. The
 * comma-separated picture string is split and handed to DynamicGalleryAdapter, and tapping the
 * content area or the row opens the detail page.
 */
package com.zalviren.kuxing.module.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.contant.IPConfig;
import com.zalviren.kuxing.eventbus.Dynamic.DynamicIDEvent;
import com.zalviren.kuxing.module.dynamic.entity.DynamicBean;
import com.zalviren.kuxing.module.share.OnekeyShare;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;
import com.zalviren.kuxing.weiget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AllDynamicAdapter extends BaseQuickAdapter<DynamicBean.DatasBean.DataBean, BaseViewHolder> {
    /**
     * Context used for image loading, user-key lookups, navigation and the share dialog.
     */
    private Context mContext;

    public AllDynamicAdapter(Context context, List<DynamicBean.DatasBean.DataBean> data) {
        // Every row is inflated from item_dynamic.
        super(R.layout.item_dynamic, data);
        mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.DatasBean.DataBean item) {
        ((TextView) helper.getView(R.id.tv_content)).setText(item.getDescription());
        ((TextView) helper.getView(R.id.tv_address)).setText(item.getLocation());
        ((TextView) helper.getView(R.id.tv_username)).setText(item.getDisplay_name());
        // Sex "1" selects the woman badge and "2" the man badge. Any other value, or null, sets
        // nothing, so a recycled row keeps whichever badge it showed before.
        if (item.getSex() != null) {
            if (item.getSex().equals("1")) {
                helper.setImageResource(R.id.img_sex, R.mipmap.ic_sex_woman);
                helper.setBackgroundRes(R.id.sex_layout, R.drawable.border_ec455a);
            } else if (item.getSex().equals("2")) {
                helper.setImageResource(R.id.img_sex, R.mipmap.ic_sex_man);
                helper.setBackgroundRes(R.id.sex_layout, R.drawable.border_76c6f5);
            }
        }
        // Level "1" shows the common VIP star and "2" the jewel star. "0", null or any other value
        // hides it. Calling equals on the literal keeps a null level from throwing.
        if ("0".equals(item.getVip_level())) {
            helper.getView(R.id.img_head_star).setVisibility(View.GONE);
        } else if ("1".equals(item.getVip_level())) {
            helper.getView(R.id.img_head_star).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.img_head_star, R.mipmap.ic_vip_common);
        } else if ("2".equals(item.getVip_level())) {
            helper.getView(R.id.img_head_star).setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.img_head_star, R.mipmap.ic_vip_jewel);
        } else {
            helper.getView(R.id.img_head_star).setVisibility(View.GONE);
        }
        ((TextView) helper.getView(R.id.tv_old_sex)).setText(item.getAge());
        // Server-supplied date_diff text wins. Only when it is null or empty is the time computed
        // from create_time by DateUtils.getSubTTime.
        if (!TextUtils.isEmpty(item.getDate_diff())){
            ((TextView) helper.getView(R.id.tv_time)).setText(item.getDate_diff());
        }else {
            ((TextView) helper.getView(R.id.tv_time)).setText(DateUtils.getSubTTime(item.getCreate_time()));
        }

        ((TextView) helper.getView(R.id.btn_love)).setText(item.getLike_count());
        ((TextView) helper.getView(R.id.btn_comment)).setText(item.getComment_count());
        //发布者头像
        Imager.loadCircle(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.img_head));
        //点赞
        if (item.getHas_like().equals("0")) {
            // A has_like of "0" means not liked and shows the empty star; any other value shows
            // the filled star.
            helper.setBackgroundRes(R.id.img_love, R.mipmap.ic_love_star_no);
        } else {
            helper.setBackgroundRes(R.id.img_love, R.mipmap.ic_love_star);
        }
        //收藏
        if (item.getHas_collect().equals("0")) {
            // The collect state is shown on the img_comment view: "0" gives the empty icon,
            // anything else the filled one.
            helper.setBackgroundRes(R.id.img_comment, R.mipmap.ic_comment_no);
        } else {
            helper.setBackgroundRes(R.id.img_comment, R.mipmap.ic_comment);
        }
        // A new grid adapter is built on every bind, so a recycled row never shows the previous
        // item's pictures.
        initGallry(helper, item.getPic());
        helper.getView(R.id.love_layout).setOnClickListener((view) -> {
            // Logged in means the stored user key is non-null and non-empty. The event carries the
            // current has_like so the subscriber can tell like from unlike.
            if (UserUtils.getUserKey(mContext) != null && UserUtils.getUserKey(mContext).length() > 0) {
                //喜爱btn点击---------喜爱----取消喜爱
                EventBus.getDefault().post(new DynamicIDEvent(item.getHas_like(), item.getId()));
            } else {
                UIHelper.go2LoginActivity(mContext);
            }
        });
        helper.getView(R.id.share_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login rule as the like button. The share uses the item description as both
                // text and site name, plus a fixed invite page and image.
                if (UserUtils.getUserKey(mContext) != null && UserUtils.getUserKey(mContext).length() > 0) {
                    //分享btn点击

                    showShare("演艺帮", item.getDescription(), IPConfig.BASE_HOST + "/wap/tmpl/invite.html", "http://media.example/shop/article/05682905263083354.png");
                } else {
                    UIHelper.go2LoginActivity(mContext);
                }
            }
        });
        helper.getView(R.id.img_head).setOnClickListener(view -> {
            if (UserUtils.getUserKey(mContext) != null && UserUtils.getUserKey(mContext).length() > 0) {
                // The personal page URL carries the current key, the author's uid as member_id and
                // the current user's id as user_id.
                UIHelper.go2WebViewPageActivity(mContext, Apis.userPersonal + "?key=" + UserUtils.getUserKey(mContext) + "&member_id=" + item.getUid() + "&user_id=" + UserUtils.getUserId(mContext));
            } else {
                UIHelper.go2LoginActivity(mContext);
            }
        });
        // The content area and the whole row both open the detail page for this item's id.
        helper.getView(R.id.relativeLayout).setOnClickListener((view) -> {
            UIHelper.go2DynamicDetail(mContext, item.getId());
        });
        helper.getConvertView().setOnClickListener((view) -> {
            UIHelper.go2DynamicDetail(mContext, item.getId());
        });
    }
    private void initGallry(BaseViewHolder helper, String picStr) {
        // A null or empty string gives an empty grid. "a.jpg,b.jpg" gives two entries.
        // String.split drops trailing empty pieces, but an empty middle piece as in "a,,b" stays.
        String[] strarray = TextUtils.isEmpty(picStr) ? new String[0] : picStr.split(",");
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < strarray.length; i++) {
            pics.add(strarray[i]);
        }
        ((NoScrollGridView) helper.getView(R.id.gallery_list)).setAdapter(new DynamicGalleryAdapter(mContext, R.layout.item_dynamic_gallery, pics));
    }
    /**
     * Builds and shows the share dialog. shareUrl is used as the title link, the content URL and
     * the site URL, while content serves as both the text and the site name.
     */
    private void showShare(String head, String content, String shareUrl, String imgUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(head);
        // titleUrl 标题跳转链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(content);
        // imageUrl是图片的网络路径
        oks.setImageUrl(imgUrl);
        oks.setUrl(shareUrl);
        oks.setSite(content);
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);
        // 启动分享GUI
        oks.show(mContext);
    }
}
