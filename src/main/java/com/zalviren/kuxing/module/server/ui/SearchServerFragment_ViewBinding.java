/*
 * Binds a SearchServerFragment to its inflated layout. The constructor finds the search field, the
 * result list, the refresh layout and the empty view by id and stores them in the fragment's
 * fields. It routes clicks on the search field and on the search text to the fragment's onClick.
 * unbind nulls those fields, removes both listeners and throws if called a second time. The
 * fragment calls it from onDestroyView, and after that its null checks on refreshLayout see the
 * cleared fields.
 */
package com.zalviren.kuxing.module.server.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SearchServerFragment_ViewBinding implements Unbinder {
  private SearchServerFragment target;

  private View searchServerEditView;

  private View searchServerSearchTextView;

  @UiThread
  public SearchServerFragment_ViewBinding(final SearchServerFragment target, View source) {
    this.target = target;

    View view;
    // The search field is looked up once and serves both as a field and as a click source.
    // castView fails if the view is not an EditText.
    view = Utils.findRequiredView(source, R.id.search_server_edit, "field 'searchServerEdit' and method 'onClick'");
    target.searchServerEdit = Utils.castView(view, R.id.search_server_edit, "field 'searchServerEdit'", EditText.class);
    searchServerEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchRecycler = Utils.findRequiredViewAsType(source, R.id.search_server_recycler, "field 'searchRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_server_refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    // The search text is only a click source, so the fragment has no field for it, only the
    // reference kept here for unbind.
    view = Utils.findRequiredView(source, R.id.search_server_search_text, "method 'onClick'");
    searchServerSearchTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchServerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchServerEdit = null;
    target.searchRecycler = null;
    target.refreshLayout = null;
    target.emptyLayout = null;

    // Removing the listeners keeps a late click from calling onClick on a fragment whose view
    // fields are already null.
    searchServerEditView.setOnClickListener(null);
    searchServerEditView = null;
    searchServerSearchTextView.setOnClickListener(null);
    searchServerSearchTextView = null;
  }
}
