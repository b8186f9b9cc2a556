package com.zalviren.kuxing.weiget.multilevellist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalviren.kuxing.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Expandable multi-select list over a tree of TreePoints kept in tree order by the caller. Only
 * top-level nodes and the children of expanded nodes are shown, indented by level. A tap on a
 * parent expands or collapses it; a tap on a leaf selects or deselects it and posts the number
 * of selected leaves as ChangeTotleEvent. The caller's list and map are used as they are, so the
 * caller refreshes them in place and calls notifyDataSetChanged.
 */
public class TreeAdapter extends BaseAdapter {

    private Context context;
    private List<TreePoint> pointList;
    private HashMap<String, TreePoint> pointMap;
    private LayoutInflater inflater;

    public TreeAdapter(Context context, List<TreePoint> pointList, HashMap<String, TreePoint> pointMap) {
        this.context = context;
        this.pointList = pointList;
        this.pointMap = pointMap;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A node is shown when every ancestor is expanded.
     */
    private boolean isVisible(TreePoint point) {
        TreePoint current = point;
        while (!"0".equals(current.getPARENTID())) {
            TreePoint parent = TreeUtils.getTreePoint(current.getPARENTID(), pointMap);
            if (parent == null || !parent.isExpand()) {
                return false;
            }
            current = parent;
        }
        return true;
    }

    private List<TreePoint> getVisiblePoints() {
        List<TreePoint> visible = new ArrayList<>();
        for (TreePoint point : pointList) {
            if (isVisible(point)) {
                visible.add(point);
            }
        }
        return visible;
    }

    @Override
    public int getCount() {
        return getVisiblePoints().size();
    }

    @Override
    public TreePoint getItem(int position) {
        return getVisiblePoints().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void onItemClick(int position) {
        TreePoint point = getItem(position);
        if ("1".equals(point.getISLEAF())) {
            point.setSelected(!point.isSelected());
            int count = 0;
            for (TreePoint item : pointList) {
                if (item.isSelected()) {
                    count++;
                }
            }
            EventBus.getDefault().post(new ChangeTotleEvent(count));
        } else {
            point.setExpand(!point.isExpand());
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tree_point, parent, false);
        }
        TreePoint point = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.tree_point_name);
        ImageView icon = (ImageView) convertView.findViewById(R.id.tree_point_icon);
        name.setText(point.getNNAME());
        int level = TreeUtils.getLevel(point, pointMap);
        // 16dp margin plus 20dp per level.
        int indent = (int) ((16 + 20 * level) * context.getResources().getDisplayMetrics().density);
        convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        if ("1".equals(point.getISLEAF())) {
            icon.setImageResource(point.isSelected() ? R.mipmap.ic_tree_checked : R.mipmap.ic_tree_unchecked);
        } else {
            icon.setImageResource(point.isExpand() ? R.mipmap.ic_tree_expanded : R.mipmap.ic_tree_collapsed);
        }
        return convertView;
    }
}
