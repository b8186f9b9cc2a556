// Stand-in for TwinklingRefreshLayout 1.0.x (com.lcodecore.tkrefreshlayout.IHeaderView): the header view type.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();
}
