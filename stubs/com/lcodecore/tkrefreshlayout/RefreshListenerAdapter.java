// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout.RefreshListenerAdapter):
// the refresh/load-more callbacks, both empty by default.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
