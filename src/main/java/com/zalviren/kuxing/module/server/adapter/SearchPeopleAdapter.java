/*
 * Binds SearchPeopleResultBean items to item_search_people_result rows, showing avatar, member
 * name and introduction. OnCreateViewHolder creates one holder per inflated row, and the holder's
 * setData refills that row each time an item is bound to it.
 */
package com.zalviren.kuxing.module.server.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.server.adapter.easyadapter.BaseViewHolder;
import com.zalviren.kuxing.module.server.adapter.easyadapter.RecyclerArrayAdapter;
import com.zalviren.kuxing.module.server.entity.SearchPeopleResultBean;
import com.zalviren.kuxing.utils.Imager;

public class SearchPeopleAdapter extends RecyclerArrayAdapter<SearchPeopleResultBean> {
    private Context context;
    private LayoutInflater inflater;

    public SearchPeopleAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so layout params come from the list while
        // the list itself attaches the row.
        return new ViewHolder(inflater.inflate(R.layout.item_search_people_result, parent, false));
    }

    private class ViewHolder extends BaseViewHolder<SearchPeopleResultBean> {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvDesc;

        /**
         * Views are looked up once per holder, so repeated binds on a recycled holder only change
         * their contents.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ivAvatar = (ImageView) itemView.findViewById(R.id.search_people_avatar);
            tvName = (TextView) itemView.findViewById(R.id.search_people_member_name);
            tvDesc = (TextView) itemView.findViewById(R.id.search_people_desc);

        }

        @Override
        public void setData(SearchPeopleResultBean data) {
            super.setData(data);
            // A null or empty avatar URL falls back to a bundled drawable loaded through the
            // circular loader, so every row keeps the same avatar style.
            if (TextUtils.isEmpty(data.getMember_avatar())){
                Imager.loadResCircle(context,R.drawable.fengjing,ivAvatar);
            }else{
                Imager.loadCircle(context,data.getMember_avatar(),ivAvatar);
            }

            // Both text fields are set on every bind, which replaces whatever a recycled row
            // showed before.
            tvName.setText(data.getMember_name());
            tvDesc.setText(data.getMember_introduction());
        }
    }
}
