/*
 * Wires SearchPeopleFragment's five fields to layout views and routes clicks on the search text
 * and the edit field to its onClick. Both listeners are DebouncingOnClickListener instances, which
 * drop a click that comes too soon after the previous one. The two clickable views are kept in
 * fields so that unbind can remove their listeners. unbind nulls every field and throws
 * IllegalStateException if called a second time.
 */
package com.zalviren.kuxing.module.server.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalviren.kuxing.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SearchPeopleFragment_ViewBinding implements Unbinder {
  private SearchPeopleFragment target;

  /**
   * Holds the search text view so unbind can clear its click listener.
   */
  private View view2131755602;

  /**
   * Holds the edit field so unbind can clear its click listener.
   */
  private View view2131755603;

  @UiThread
  public SearchPeopleFragment_ViewBinding(final SearchPeopleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the view is absent; castView then checks that it is a TextView
    // before the field is assigned.
    view = Utils.findRequiredView(source, R.id.search_people_search_text, "field 'searchText' and method 'onClick'");
    target.searchText = Utils.castView(view, R.id.search_people_search_text, "field 'searchText'", TextView.class);
    view2131755602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_people_edit, "field 'searchPeopleEdit' and method 'onClick'");
    target.searchPeopleEdit = Utils.castView(view, R.id.search_people_edit, "field 'searchPeopleEdit'", EditText.class);
    view2131755603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.search_people_recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.search_people_refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.search_people_empty_layout, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPeopleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.searchPeopleEdit = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.emptyLayout = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the released fragment.
    view2131755602.setOnClickListener(null);
    view2131755602 = null;
    view2131755603.setOnClickListener(null);
    view2131755603 = null;
  }
}
