/*
 * Feeds an expandable list in which group headers come from titleList and children come from the
 * son_list of the allList entry at the same index, so the two lists must line up by position. Each
 * child row shows a name and a selection icon. Tapping the icon makes that child the only checked
 * one in its group, or unchecks it if it was checked, then redraws the whole list. Other groups
 * are left alone, so each group holds at most one checked child.
 */
package com.zalviren.kuxing.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.mine.entity.CooperationDescBean;

import java.util.List;

public class CooperationDescExpandListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> titleList;
    private List<CooperationDescBean.StatementListBean> allList;
    private LayoutInflater inflater;


    public CooperationDescExpandListAdapter(Context context, List<String> titleList, List<CooperationDescBean.StatementListBean> allList) {
        this.context = context;
        this.titleList = titleList;
        this.allList = allList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The group count follows titleList alone, so allList needs at least as many entries as
        // titleList for the child lookups to work.
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry yields no children. A non-null entry must have a non-null son_list.
        return allList.get(groupPosition) == null ? 0 :
                allList.get(groupPosition).getSon_list().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the statement bean, not the title string shown in the header.
        return allList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return allList.get(groupPosition).getSon_list().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so the list view does not rely
        // on them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new row is inflated on every call, and the same holds for
        // child rows.
        View groupView = inflater.inflate(R.layout.item_group, parent, false);
        TextView tvGroupTitle = groupView.findViewById(R.id.group_title);
        tvGroupTitle.setText(titleList.get(groupPosition));
        return groupView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View childView = inflater.inflate(R.layout.item_province, parent, false);
        TextView tvProvinceText = childView.findViewById(R.id.province_text);
        ImageView ivProvinceImage = childView.findViewById(R.id.province_image);
        CooperationDescBean.StatementListBean.SonListBean sonListBean =
                allList.get(groupPosition).getSon_list().get(childPosition);
        if (sonListBean.isCheck()) {
            ivProvinceImage.setImageResource(R.mipmap.ic_inform_select);
        } else {
            ivProvinceImage.setImageResource(R.mipmap.ic_inform_select_no);
        }

        String name = allList.get(groupPosition).getSon_list().get(childPosition).getName();
        tvProvinceText.setText(name);
        ivProvinceImage.setOnClickListener(v -> {
            // Walks every child of the group. With three children where index 0 is checked and
            // index 2 is tapped, index 2 becomes checked and indexes 0 and 1 are cleared. Tapping
            // index 2 again clears it and leaves none checked. sonListBean is the same object as
            // the entry at childPosition, so its flag is read before it is set.
            for (int i = 0; i < allList.get(groupPosition).getSon_list().size(); i++) {
                if (i == childPosition) {
                    if (sonListBean.isCheck()) {
                        allList.get(groupPosition).getSon_list().get(i).setCheck(false);
                    } else {
                        allList.get(groupPosition).getSon_list().get(i).setCheck(true);
                    }
                } else {
                    allList.get(groupPosition).getSon_list().get(i).setCheck(false);
                }
            }
            // Rebuilding all rows makes every child icon in the group show the new flags.
            notifyDataSetChanged();
        });
        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
