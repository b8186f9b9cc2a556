// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout):
// a layout holding its content (the target view) that calls the listener's onRefresh when pulled down
// at the top or on startRefresh, and onLoadMore when pulled up at the bottom or, with auto load-more,
// when the target is scrolled to its end. finishRefreshing/finishLoadmore end the states.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class TwinklingRefreshLayout extends RelativeLayout {

    private RefreshListenerAdapter refreshListener;
    private IHeaderView headerView;
    private View targetView;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore;
    private boolean floatRefresh;
    private float headerHeight;
    private float maxHeadHeight;
    private float overScrollHeight;
    private final int touchSlop;
    private float downY;
    private float dragY;
    private View autoLoadTarget;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Its own XML attributes are ignored: heights and flags come only from the defaults below and
     * the setters, whereas TwinklingRefreshLayout reads them from the layout attributes.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp2px(60);
        maxHeadHeight = dp2px(120);
        overScrollHeight = dp2px(60);
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setHeaderView(IHeaderView headerView) {
        if (this.headerView != null) {
            removeView(this.headerView.getView());
        }
        this.headerView = headerView;
        if (headerView != null) {
            View view = headerView.getView();
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerHeight);
            lp.addRule(ALIGN_PARENT_TOP);
            view.setVisibility(refreshing ? VISIBLE : GONE);
            addView(view, lp);
        }
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
        installAutoLoadMore();
    }

    public void setFloatRefresh(boolean floatRefresh) {
        this.floatRefresh = floatRefresh;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        installAutoLoadMore();
    }

    /**
     * Empty body that ignores its argument; in TwinklingRefreshLayout this decides whether the
     * header and footer show during an over-scroll.
     */
    public void setOverScrollRefreshShow(boolean overScrollRefreshShow) {
    }

    /** Height of the header while refreshing, in dp. */
    public void setHeaderHeight(float headerHeight) {
        this.headerHeight = dp2px(headerHeight);
        if (headerView != null) {
            headerView.getView().getLayoutParams().height = (int) this.headerHeight;
            headerView.getView().requestLayout();
        }
    }

    /** Largest pull distance, in dp. */
    public void setMaxHeadHeight(float maxHeadHeight) {
        this.maxHeadHeight = dp2px(maxHeadHeight);
    }

    public void setOverScrollHeight(float overScrollHeight) {
        this.overScrollHeight = dp2px(overScrollHeight);
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    /** Shows the header and calls onRefresh (after the current message, as the original's animation does). */
    public void startRefresh() {
        if (!enableRefresh || refreshing) {
            return;
        }
        refreshing = true;
        showHeader(true);
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshing && refreshListener != null) {
                    refreshListener.onRefresh(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /** Calls onLoadMore unless a load is already running. */
    public void startLoadMore() {
        if (!enableLoadmore || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingMore && refreshListener != null) {
                    refreshListener.onLoadMore(TwinklingRefreshLayout.this);
                }
            }
        });
    }

    /** Ends a refresh; does nothing when none is running. */
    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        showHeader(false);
    }

    public void finishLoadmore() {
        loadingMore = false;
    }

    /**
     * Visibility and translation switch at once, with no animation, while TwinklingRefreshLayout
     * animates the header in and out.
     */
    private void showHeader(boolean show) {
        if (headerView != null) {
            headerView.getView().setVisibility(show ? VISIBLE : GONE);
            if (show) {
                headerView.getView().bringToFront();
            }
        }
        View target = getTarget();
        if (target != null && !floatRefresh) {
            target.setTranslationY(show ? headerHeight : 0);
        }
    }

    private View getTarget() {
        if (targetView != null) {
            return targetView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (headerView == null || child != headerView.getView()) {
                return child;
            }
        }
        return null;
    }

    private void installAutoLoadMore() {
        if (!autoLoadMore || targetView == null || autoLoadTarget == targetView) {
            return;
        }
        autoLoadTarget = targetView;
        if (targetView instanceof RecyclerView) {
            ((RecyclerView) targetView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        } else {
            targetView.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (autoLoadMore && scrollY > oldScrollY && !v.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (target == null || refreshing) {
                    break;
                }
                if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !loadingMore && !target.canScrollVertically(1)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View target = getTarget();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragY = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header stays hidden while dragging and gets no pull progress (the stub's
                // IHeaderView has only getView); TwinklingRefreshLayout grows the header with the
                // pull and reports it through IHeaderView's pulling callbacks.
                dragY = ev.getY() - downY;
                if (target != null) {
                    float limit = dragY > 0 ? maxHeadHeight : overScrollHeight;
                    target.setTranslationY(Math.max(-limit, Math.min(limit, dragY / 2)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (target != null) {
                    target.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dragY / 2 >= headerHeight && enableRefresh) {
                        startRefresh();
                    } else if (-dragY / 2 >= touchSlop && enableLoadmore) {
                        startLoadMore();
                    }
                }
                dragY = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
