/*
 * Draws news rows from ArticleListBean entries through BaseQuickAdapter, using the single
 * item_news_list layout. Each bind shows the cover, title, content and a time formatted as
 * month-day hour:minute. A tap opens the news detail page in the web view, with the user key and
 * article id as query parameters, and also passes the title, content and cover.
 */
package com.zalviren.kuxing.module.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.contant.Apis;
import com.zalviren.kuxing.module.main.ArticleListBean;
import com.zalviren.kuxing.utils.DateUtils;
import com.zalviren.kuxing.utils.Imager;
import com.zalviren.kuxing.utils.UserUtils;
import com.zalviren.kuxing.utils.ui.UIHelper;

import java.util.List;

public class NewListAdapter extends BaseQuickAdapter<ArticleListBean, BaseViewHolder> {

    private final Context context;

    private final int type;

    public NewListAdapter(Context context, int type, List<ArticleListBean> data) {
        super(R.layout.item_news_list, data);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean item) {
        Imager.load(mContext, item.getArticle_cover(), (ImageView) helper.getView(R.id.pic_iv));
        ((TextView)helper.getView(R.id.title_tv)).setText(item.getArticle_title());
        ((TextView)helper.getView(R.id.content_tv)).setText(item.getArticle_content());
        ((TextView)helper.getView(R.id.time_tv)).setText(DateUtils.stampToDate("MM-dd HH:mm", item.getArticle_time() * 1000L));
        helper.getView(R.id.root).setOnClickListener(v->
                UIHelper.go2WebViewPageActivity(mContext, Apis.news_detail + "?key=" + UserUtils.getUserKey(mContext) + "&article_id="+item.getArticle_id(), item.getArticle_title(), item.getArticle_content(), item.getArticle_cover()));
    }
    
}
