/*
 * Shows category labels in a grid where one cell is highlighted at a time, using a checkedMap of
 * position to Boolean supplied by the caller. A click marks that position true, copies the
 * category id at the same position in serverTypeBeanList into the public gc_id, and redraws. If
 * the category has subcategories, a single-choice dialog lets the user narrow gc_id to a child id.
 * textArr, checkedMap and serverTypeBeanList are all read by the same position, so they must line
 * up.
 */
package com.zalviren.kuxing.module.server.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.im.chatim.util.ValidateUtils;
import com.zalviren.kuxing.R;
import com.zalviren.kuxing.module.server.entity.ServerTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterGridAdapter extends BaseAdapter {

    private List<ServerTypeBean> serverTypeBeanList;
    private Context context;
    private String []textArr;
    private final LayoutInflater inflater;
    private HashMap<Integer,Boolean> checkedMap = new HashMap<>();
    private AlertDialog alertDialog2;
    /**
     * Id of the latest choice. It stays "0" until a cell is clicked and is overwritten again by
     * any pick in the subcategory dialog.
     */
    public String gc_id = "0";


    public FilterGridAdapter(Context context, String[] textArr, HashMap<Integer, Boolean> checkedMap,
                             List<ServerTypeBean> serverTypeBeanList) {
        this.context = context;
        this.textArr = textArr;
        this.checkedMap = checkedMap;
        this.serverTypeBeanList = serverTypeBeanList;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public int getCount() {
        return textArr == null? 0 : textArr.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_filter_text, parent, false);
        }

        final TextView tvFilterText = (TextView) convertView.findViewById(R.id.item_filter_text);

        // The value is unboxed, so checkedMap needs a Boolean for every shown position.
        if(checkedMap.get(position)){
            tvFilterText.setBackground(context.getResources().getDrawable(R.drawable.filter_text_red_shape));
            tvFilterText.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            tvFilterText.setBackground(context.getResources().getDrawable(R.drawable.filter_text_shape));
            tvFilterText.setTextColor(context.getResources().getColor(R.color.gray_black));
        }
        tvFilterText.setText(textArr[position]);

        tvFilterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewrites keys 0 to checkedMap.size()-1 so that only the clicked key is true. For
                // example, {0,1,2} clicked at 1 becomes {false,true,false}.
                for(int i = 0;i < checkedMap.size(); i++){
                    if(i==position){
                        checkedMap.put(i,true);
                        List<ServerTypeBean.ChildClassListBean> child_class_list = serverTypeBeanList.get(position).getChild_class_list();
                        if (ValidateUtils.isValidate(child_class_list)){
                            // gc_id takes the parent id before the dialog opens, so closing the
                            // dialog without a pick leaves the parent category chosen.
                            gc_id = serverTypeBeanList.get(position).getGc_id();
                            showSingleAlertDialog(child_class_list, position);
                        }else {
                            gc_id = serverTypeBeanList.get(position).getGc_id();
                        }

                    }else{
                        checkedMap.put(i,false);
                    }

                }
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    /**
     * Prepends the parent to parallel label and id lists so a dialog index maps straight to an id.
     * For example, children A (id 5) and B (id 6) under parent id 2 give labels [全部, A, B] and ids
     * [2, 5, 6], and picking index 2 sets gc_id to "6".
     */
    public void showSingleAlertDialog(List<ServerTypeBean.ChildClassListBean> child_class_list, final int positon) {
        List<String> testList = new ArrayList<>();
        final List<String> gcidList = new ArrayList<>();
        for (int i = 0; i < child_class_list.size(); i++) {
            testList.add(child_class_list.get(i).getGc_name());
            gcidList.add(child_class_list.get(i).getGc_id());
        }
        testList.add(0, "全部");
        gcidList.add(0, serverTypeBeanList.get(positon).getGc_id());
        String[] strs2 = new String[testList.size()];
        for (int i = 0; i < testList.size(); i++) {
            strs2[i] = testList.get(i);
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle(serverTypeBeanList.get(positon).getGc_name());

        // 第一个参数为单选对象的item，可以是数组引用,第二个参数为默认选中的item。设置setSingleChoiceItems(adapter,-1,listener)第二个参数为-1表示默认不选中任何item
        alertBuilder.setSingleChoiceItems(strs2, 0, new DialogInterface
                .OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each tap updates gc_id at once, and the confirm button only closes the dialog.
                gc_id = gcidList.get(which);
            }
        });

        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog2.dismiss();
            }
        });

        // Kept in a field so the positive-button listener can dismiss it.
        alertDialog2 = alertBuilder.create();
        alertDialog2.show();
    }
}
