/*
 * Splits the sorted emoji codes from EmojiFactory into pages, each a GridView with its own inner
 * adapter that draws the cells. Every grid gets a copy of its slice of codes with the backspace
 * code appended. Live grids are kept in mPages so setVerticalSpacing can restyle pages that
 * already exist. instantiateItem and destroyItem keep that list in step with the pager.
 */
package com.im.chatim.ui.face;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.im.chatim.R;
import com.im.chatim.util.ChatSdkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji panel: pages of 7 x 3 cells, 20 emoji and a backspace cell (code "delete_back") in the
 * last place of each page. A tap reports the cell's code (hex code point) to the listener.
 */
public class EmojiPageAdapter extends PagerAdapter {
    public static final String DELETE_CODE = "delete_back";
    private static final int COLUMNS = 7;
    /**
     * 7 columns times 3 rows is 21 cells; one is kept for backspace, leaving 20 emoji per page.
     */
    private static final int EMOJI_PER_PAGE = COLUMNS * 3 - 1;

    private Context mContext;
    private EmojiClickListener mListener;
    private List<String> mCodes;
    private int mVerticalSpacing;
    /**
     * Holds only grids currently attached to the pager.
     */
    private List<GridView> mPages = new ArrayList<>();

    public interface EmojiClickListener {
        void onEmojiClick(String emojiCode);
    }

    public EmojiPageAdapter(Context context, EmojiClickListener listener) {
        mContext = context;
        mListener = listener;
        mCodes = EmojiFactory.getEmojiCodes(context);
    }

    /** Space between the rows of emoji, in pixels (negative values count as 0). */
    public void setVerticalSpacing(int verticalSpacing) {
        mVerticalSpacing = Math.max(0, verticalSpacing);
        for (GridView page : mPages) {
            page.setVerticalSpacing(mVerticalSpacing);
        }
    }

    @Override
    public int getCount() {
        // Rounds up: 45 codes give (45 + 19) / 20 = 3 pages. With no codes there is still 1 page,
        // holding only the backspace cell.
        return Math.max(1, (mCodes.size() + EMOJI_PER_PAGE - 1) / EMOJI_PER_PAGE);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int from = position * EMOJI_PER_PAGE;
        // Both ends are clamped to the list size, so a position past the end yields an empty slice
        // instead of an exception. The slice is copied so adding DELETE_CODE does not write into
        // the shared code list. For example, page 2 of 45 codes takes codes 40 to 44, then
        // backspace.
        final List<String> pageCodes = new ArrayList<>(mCodes.subList(Math.min(from, mCodes.size()),
                Math.min(from + EMOJI_PER_PAGE, mCodes.size())));
        pageCodes.add(DELETE_CODE);
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(COLUMNS);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(mVerticalSpacing);
        gridView.setAdapter(new EmojiGridAdapter(pageCodes));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the cell index within the grid, so the last cell reports
                // DELETE_CODE.
                if (mListener != null) mListener.onEmojiClick(pageCodes.get(position));
            }
        });
        container.addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPages.add(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Removed by identity so later spacing changes skip destroyed grids.
        mPages.remove(object);
    }

    private class EmojiGridAdapter extends BaseAdapter {
        private final List<String> mPageCodes;

        EmojiGridAdapter(List<String> pageCodes) {
            mPageCodes = pageCodes;
        }

        @Override
        public int getCount() {
            return mPageCodes.size();
        }

        @Override
        public String getItem(int position) {
            return mPageCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled ImageView is reused, but its size and image are set again on every bind.
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
            // 32 dp per cell, e.g. 64 px at density 2.0.
            int size = ChatSdkUtil.dp2px(mContext, 32f);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String code = getItem(position);
            if (DELETE_CODE.equals(code)) {
                imageView.setImageResource(R.drawable.chat_emoji_delete);
            } else {
                // Read from the assets on each bind; a missing image gives null and an empty cell.
                imageView.setImageDrawable(EmojiFactory.getEmojiDrawable(mContext, code));
            }
            return imageView;
        }
    }
}
