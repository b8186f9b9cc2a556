/*
 * Shows text labels in a grid with single selection kept in the caller's checkedMap. A click sets
 * that position true and every other key from 0 to size-1 false, then redraws the grid. No id is
 * recorded and no dialog opens, so the caller reads the choice back from checkedMap.
 */
package com.zalviren.kuxing.module.server.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalviren.kuxing.R;

import java.util.HashMap;

public class NewFilterGridAdapter extends BaseAdapter {

    private Context context;
    private String []textArr;
    private final LayoutInflater inflater;
    private HashMap<Integer,Boolean> checkedMap = new HashMap<>();

    public NewFilterGridAdapter(Context context, String[] textArr, HashMap<Integer, Boolean> checkedMap) {
        this.context = context;
        this.textArr = textArr;
        this.checkedMap = checkedMap;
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

        // The value is unboxed, so each displayed position needs a Boolean entry. Both branches
        // set the background and text color because convertView may be a recycled cell still
        // showing another cell's state.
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
                // Only keys 0 to checkedMap.size()-1 are rewritten. A map sized to textArr
                // therefore holds exactly one true entry after a click, for example {true,false}
                // clicked at 1 becomes {false,true}.
                for(int i = 0;i < checkedMap.size(); i++){
                    if(i==position){
                        checkedMap.put(i,true);
                    }else{
                        checkedMap.put(i,false);
                    }
                }
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

}
