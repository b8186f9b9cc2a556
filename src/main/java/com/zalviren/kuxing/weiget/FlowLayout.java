/*
 * Arranges tag views in rows that wrap when the next tag would not fit the inner width or, if an
 * XML limit is set, when a row already holds that many tags. onMeasure groups the children into
 * multiLines and sizes the layout from the row count. onLayout reads multiLines, so it depends on
 * a prior measure pass, and places each row by TagGravity or, in average mode, stretches the
 * children to share the free width. setDatas installs TagTextView children whose ids equal their
 * index and routes their clicks to onClick. Radio mode keeps the selected index in last_select_id,
 * multi mode keeps selected keys in selectTagMap, and each click restyles tags and notifies the
 * matching listener.
 */
package com.zalviren.kuxing.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalviren.kuxing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流式标签布局
 */
public class FlowLayout extends ViewGroup implements View.OnClickListener {
    /**
     * 所有的行 里面装一一行子View
     */
    private ArrayList<ArrayList<View>> multiLines = new ArrayList<>();

    //水平方向横向的间距
    private int horizontalSpacing = 10;
    //垂直方向纵向的间距
    private int verticalSpacing = 10;
    //Tag的字体对齐方式
    private TagGravity tagGravity = TagGravity.LEFT;
    //Tag的显示模式，单选还是多选
    private TagSelectModel tagSelectModel = TagSelectModel.MULTI_SELECT_MODEL;
    //均分宽度

    private boolean tagAverageLine = false;

    /**
     * RADIO keeps one selected tag through last_select_id; MULTI toggles any number of tags
     * through selectTagMap.
     */
    public enum TagSelectModel {
        RADIO_SELECT_MODEL, MULTI_SELECT_MODEL
    }

    ;

    /**
     * Used only for the first child of each row, and only when tagAverageLine is false: LEFT adds
     * no offset, CENTER adds half the free width, RIGHT adds all of it.
     */
    public enum TagGravity {
        LEFT, CENTER, RIGHT
    }

    ;
    /**
     * Size from the width spec, padding included; row capacity subtracts both paddings from it.
     */
    private int parentMeasuredWidth;//父View的宽度
    /**
     * Maximum tags per row; -1 means rows wrap by width alone.
     */
    private int lineTagCount;

    /**
     * 0 means unset, and setDatas then copies the first tag's current text color.
     */
    private int defaultTextColor;
    /**
     * null means unset, and setDatas then copies the first tag's background.
     */
    private Drawable defaultBackground = null;
    private float defaultTextSize;
    /**
     * Child index of the selected tag in radio mode, which is also its view id; -1 means nothing
     * is selected.
     */
    private int last_select_id = -1;

    private Drawable selectedBackground;
    private int selectedTextColor;

    /**
     * Passed back unchanged to both listeners, so one listener can tell several layouts apart.
     */
    private String flowLayoutTag;
    private List<TagTextView> tags;

    private OnTagRadioSelectListener onTagRadioSelectListener;
    private OnTagMultiSelectListener onTagMultiSelectListener;

    /**
     * Multi-select state keyed by tag key, with the key also stored as the value; the same map
     * instance goes to the listener on every click.
     */
    private Map<String, String> selectTagMap = new HashMap<>();

    /**
     * Only stores the index and does not restyle that tag; setDatas resets it to -1 when it is not
     * below the new list size.
     */
    public void setLast_select_id(int last_select_id) {
        this.last_select_id = last_select_id;
    }
    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //布局xml解析时走此方法
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //在这里 可以拿到xml标签里面我们自定义的属性和报名
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        // Reads the first attribute of the FlowLayout styleable, defaulting to -1 (no per-row
        // limit) when it is absent.
        lineTagCount = typedArray.getInt(0, -1);
        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt on every measure pass, so repeated passes do not append stale rows.
        multiLines.clear();
        //宽和高最终需要的结果
        //从系统中获取的，系统ViewRoot给我们的，测量之后的，内容真正的宽度
        //所以 别搞错了，这个宽度，不是父控件的measure时候的测得的宽度，是系统给我们的
        parentMeasuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        //1.测量自己的每一个子View
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            //参1是子View  参2 模式是 必须小于或者等于 系统给我们的宽度，不能超出
            //参3 是高度  0 测量子View时 不需要参考高度
            childView.measure(MeasureSpec.makeMeasureSpec(parentMeasuredWidth, MeasureSpec.AT_MOST), 0);
            //获取子View的宽度
            int childViewMeasuredWidth = childView.getMeasuredWidth();

            // Example: inner width 300, current row of two 95 px tags is 95+95+10 = 200, leaving
            // 100. A next tag of 80 needs 90, which fits. A tag of 95 needs 105 and opens a new
            // row. For i == 0 the check stops before getLineWidth, so the field is never read
            // while still null.
            if (lineTagCount == -1) {
                //2.增加行
                if (i == 0 || childViewMeasuredWidth + horizontalSpacing > (parentMeasuredWidth - getPaddingLeft() - getPaddingRight() - getLineWidth(oneLineViews))) { //一行 不够
                    //需要增加行
                    oneLineViews = new ArrayList<>();
                    multiLines.add(oneLineViews);
                }
            } else {
                //2.增加行
                if (i == 0 || childViewMeasuredWidth + horizontalSpacing > (parentMeasuredWidth - getPaddingLeft() - getPaddingRight() - getLineWidth(oneLineViews)) || (oneLineViews.size() >= lineTagCount)) { //一行 不够
                    //需要增加行
                    oneLineViews = new ArrayList<>();
                    multiLines.add(oneLineViews);
                }
            }
            //只要执行到了这里 i==0  一定要往当前行里面装东西
            oneLineViews.add(childView);
        }

        //3.测量自己的宽高
        setMeasuredDimension(parentMeasuredWidth, getAllLineHeight() + getPaddingTop() + getPaddingBottom());

    }

    //获取所有行的高的累加
    public int getAllLineHeight() {
        // Every row is taken to be as tall as the very first child: 3 rows of 40 px with spacing
        // 10 give 40*3 + 2*10 = 140. With no children the result is 0.
        int height = 0;
        if (multiLines.size() > 0) {
            int verticalSpanZhi = (multiLines.size() - 1) * verticalSpacing;
            height = multiLines.get(0).get(0).getMeasuredHeight() * multiLines.size() + verticalSpanZhi;
        }
        return height;
    }

    //获取一行的所有子View的宽度之和
    private int getLineWidth(ArrayList<View> oneLineViews) {
        // Tags of 50, 60 and 70 with spacing 10 give 180 + 2*10 = 200; rows are never empty here,
        // because onMeasure adds a child right after opening each row.
        int width = 0;

        for (int i = 0; i < oneLineViews.size(); i++) {
            width += oneLineViews.get(i).getMeasuredWidth(); //一行所有的 子view的宽度累加
        }

        width += (oneLineViews.size() - 1) * horizontalSpacing;//一行所有的子View的宽度累加再加上子View之间的间隔相加，就是一行的宽度
        return width;
    }


    @Override
    protected void onLayout(boolean changed, int parentLeft, int parentTop, int parentRight, int parentBottom) {
        /**
         * parentLeft、parentTop、parentRight、parentBottom 是 viewGroup 左、上、右、下的坐标
         * children 的 layout 参数依次是 左、上、右、下的坐标
         */
        int currentPositionTop = 0;

        //上一个View的右边
        int preViewRight = 0;

        for (int j = 0; j < multiLines.size(); j++) { //每行摆放
            ArrayList<View> oneLineViews = multiLines.get(j);

            //一行一行摆放
            //算出每行的每个子元素 自己分配父亲剩下的宽度
            int parentLeftWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - getLineWidth(oneLineViews); //父亲剩下的宽
            //居中显示可以理解为，把剩下的宽度分2份，然后把其中一个留出来，就好像，左边空余出一部分，今天右边也空余出来一部分

            int leftWidthEveryOne = parentLeftWidth / oneLineViews.size();//一行View平均分剩下的宽度

            //父亲剩下宽度的一半，用于居中的
            int viewOnePaddingLeft = 0;
            // A negative free width leaves the centering offset at 0.
            if (parentLeftWidth > 0) {
                viewOnePaddingLeft = parentLeftWidth / 2;
            }

            // Reset for each row, so every row's first child starts from the left padding.
            preViewRight = 0;
            for (int i = 0; i < oneLineViews.size(); i++) {
                View childView = oneLineViews.get(i);
                int childViewWidth = childView.getMeasuredWidth();
                int childViewHeight = childView.getMeasuredHeight();

                //childView 对应左边的坐标
                int childleft = 0;
                if (i == 0) {//每行的第一个元素
                    if (tagAverageLine) {

                        childleft = getPaddingLeft() + preViewRight;
                    } else {
                        switch (tagGravity) {
                            case LEFT:

                                childleft = getPaddingLeft() + preViewRight;
                                break;
                            case CENTER:
                                childleft = getPaddingLeft() + preViewRight + viewOnePaddingLeft;
                                break;
                            case RIGHT:

                                // Shifting by the whole free width puts the last child's right
                                // edge at the right padding.
                                childleft = getPaddingLeft() + preViewRight + (parentLeftWidth);
                                break;
                        }
                    }

                } else {
                    // Later children follow the previous right edge, which already includes any
                    // average share given to that child.
                    childleft = preViewRight + horizontalSpacing;
                }

                //childView 对应顶部的坐标
                int childTop = 0;
                // The first row starts at the top padding; later rows start verticalSpacing below
                // the previous row's first child, whose bottom already includes that padding.
                if (j == 0) {//第一行
                    childTop = getPaddingTop() + currentPositionTop;
                } else {
                    childTop = currentPositionTop + verticalSpacing;  // +两行之间的
                }
                //这里把剩余的空间均匀的分给多个子view
                int childRight = childleft + childViewWidth;
                // In average mode, a child 80 px wide with a share of 33 is laid out 113 px wide.
                if (tagAverageLine) {
                    childRight += leftWidthEveryOne;
                }
                int childBottom = childTop + childViewHeight;

                //给不同的孩子 赋值 左、上、右、下
                childView.layout(childleft, childTop, childRight, childBottom);


                //将计算出来的实时的和真正测量的结果保持一致
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(childRight - childleft, MeasureSpec.EXACTLY);
                // Remeasuring at exactly the laid-out bounds keeps the child's measured size equal
                // to its real size, which differs once average mode has widened it.
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(childBottom - childTop, MeasureSpec.EXACTLY);
                //因为上面的测量结果 可能跟当前实时的数据，不完全一致，所以要重新更新测量结果
                childView.measure(widthMeasureSpec, heightMeasureSpec);
                //当前VIew的右边界，一会就变成前一个View的右边界
                preViewRight = childRight;
            }

            //每行的 高|顶部
            currentPositionTop = multiLines.get(j).get(0).getBottom();
        }

    }

    /**
     * Changes the mode and the selected style only; the default style stays as set, or as setDatas
     * copies it.
     */
    public void setTagSelectModel(TagSelectModel tagSelectModel, int selectedTextColor, Drawable selectedBackground) {
        this.tagSelectModel = tagSelectModel;
        this.selectedTextColor = selectedTextColor;
        this.selectedBackground = selectedBackground;

    }

    /**
     * A non-zero color and a non-null background set here are kept by setDatas instead of being
     * copied from the first tag.
     */
    public void setTagSelectModel(TagSelectModel tagSelectModel, int selectedTextColor, Drawable selectedBackground, int defaultTextColor, Drawable defaultBackground) {
        this.tagSelectModel = tagSelectModel;
        this.selectedTextColor = selectedTextColor;
        this.selectedBackground = selectedBackground;
        this.defaultTextColor = defaultTextColor;
        this.defaultBackground = defaultBackground;

    }

    public void setTagSelectStyle(int selectedTextColor, Drawable selectedBackground) {
        
        this.selectedTextColor = selectedTextColor;
        this.selectedBackground = selectedBackground;
    }

    public void setFlowLayoutTag(String flowLayoutTag) {
        this.flowLayoutTag = flowLayoutTag;
    }


    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    /**
     * Both spacing setters take effect on the next measure and layout pass; nothing here requests
     * one.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public TagGravity getTagGravity() {
        return tagGravity;
    }

    /**
     * Read only in onLayout, and ignored while tagAverageLine is true.
     */
    public void setTagGravity(TagGravity tagGravity) {
        this.tagGravity = tagGravity;
    }
    //是否每行均分宽度
    public void setTagAverageLine(boolean tagAverageLine) {
        this.tagAverageLine = tagAverageLine;
    }

    public void setDatas(List<TagTextView > datas) {
        // A null or empty list leaves the current children and selection state as they are.
        if(datas == null || datas.size() <= 0){
            return;
        }
        this.tags = datas;
        // Old children go first, so child indices match list indices for getChildAt in onClick.
        removeAllViews();
        // A kept radio selection that no longer fits the new list is dropped.
        if (last_select_id >= datas.size()) {
            last_select_id = -1;
        }
        TagTextView tv1 = datas.get(0);
        if (defaultTextColor == 0) {
            // Uses the first tag's text color for this layout's current drawable state, or 0 if
            // none matches.
            defaultTextColor = tv1.getTextColors().getColorForState(getDrawableState(), 0);;
        }

        if (defaultBackground == null) {
            defaultBackground = tv1.getBackground();
        }

        // Unlike the color and background, this is overwritten on every call.
        defaultTextSize = datas.get(0).getTextSize();

        for (int i = 0; i < datas.size(); i++) {
            TagTextView tv = datas.get(i);

            // The id equals the child index; onClick uses it to find the previous radio selection.
            tv.setId(i);


            // The layout itself handles every tag click.
            tv.setOnClickListener(this);
            addView(tv);
        }
    }

    /**
     * Without this listener, clicks in radio mode do nothing, not even restyle the tag.
     */
    public void setOnTagRadioSelectListener(OnTagRadioSelectListener onTagRadioSelectListener) {
        this.onTagRadioSelectListener = onTagRadioSelectListener;
    }

    /**
     * Without this listener, clicks in multi mode neither toggle the map nor restyle the tag.
     */
    public void setOnTagMultiSelectListener(OnTagMultiSelectListener onTagMultiSelectListener) {
        this.onTagMultiSelectListener = onTagMultiSelectListener;
    }

    @Override
    public void onClick(View v) {
        TagTextView tv;
        if (tagSelectModel == TagSelectModel.RADIO_SELECT_MODEL) {
            if (onTagRadioSelectListener != null) {
                // First selection: style the tag and remember its id; there is no earlier tag to
                // reset.
                if (last_select_id == -1) {
                    changeTextViewStyle(v);
                    last_select_id = v.getId();
                } else {
                    // Clicking the selected tag again returns early, so radio mode never deselects
                    // and the listener is not called twice.
                    if (v.getId() == last_select_id) {
                        return;
                    }
                    changeTextViewStyle(v);
                    // The previous selection is found by child index and set back to the default
                    // style.
                    tv = (TagTextView) getChildAt(last_select_id);
                    tv.setTextColor(defaultTextColor);
                    tv.setBackground(defaultBackground);
                    last_select_id = v.getId();
                }
                
                TagTextView selectTagTextView = (TagTextView) v;

                onTagRadioSelectListener.onTagSelected(flowLayoutTag, selectTagTextView.getKey(), selectTagTextView.getValue(), selectTagTextView);
            }

        } else {
            if (onTagMultiSelectListener != null) {

                // Toggles before notifying, so the map the listener receives already reflects this
                // click.
                clickTag((TagTextView) v);
                onTagMultiSelectListener.onTagSelected(flowLayoutTag, selectTagMap, (TagTextView) v);
            }
        }

    }

    private void clickTag(TagTextView tagView) {
        // Selection is tracked by key, not by view, so two tags with the same key share one map
        // entry.
        if (selectTagMap.containsKey(tagView.getKey())) {
            selectTagMap.remove(tagView.getKey());
            tagView.setTextColor(defaultTextColor);
            tagView.setBackground(defaultBackground);
        } else {
            selectTagMap.put(tagView.getKey(), tagView.getKey());
            tagView.setBackground(selectedBackground);
            tagView.setTextColor(selectedTextColor);
        }
    }

    /**
     * Applies the selected style only; resetting the previous tag is left to onClick.
     */
    private void changeTextViewStyle(View v) {
        TagTextView tv;
        tv = (TagTextView) v;
        
        tv.setBackground(selectedBackground);
        tv.setTextColor(selectedTextColor);
    }

    public interface OnTagRadioSelectListener {
        void onTagSelected(String flowLayoutTag, String tagKey, String tagValue, TagTextView tagView);
    }

    public interface OnTagMultiSelectListener {
        void onTagSelected(String flowLayoutTag, Map<String, String> selectTagMap, TagTextView tagView);
    }

    /**
     * Row being filled during onMeasure; it persists as a field between iterations and is replaced
     * when child 0 opens the first row.
     */
    ArrayList<View> oneLineViews = null;

    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
