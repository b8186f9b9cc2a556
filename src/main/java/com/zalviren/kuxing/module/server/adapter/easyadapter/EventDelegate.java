/*
 * Declares how a list's load-more footer is driven: each of the more, no-more and error states
 * takes either a View or an int resource, together with its RecyclerArrayAdapter listener,
 * alongside pause, resume, stop, addData and clear calls.
 */
package com.zalviren.kuxing.module.server.adapter.easyadapter;

import android.view.View;

public interface EventDelegate {
    void setMore(final View view, RecyclerArrayAdapter.OnMoreListener listener);

    void setMore(final int res, RecyclerArrayAdapter.OnMoreListener listener);

    void setNoMore(View view, RecyclerArrayAdapter.OnNoMoreListener listener);

    void setNoMore(int res, RecyclerArrayAdapter.OnNoMoreListener listener);

    void setErrorMore(View view, RecyclerArrayAdapter.OnErrorListener listener);

    void setErrorMore(int res, RecyclerArrayAdapter.OnErrorListener listener);

    void pauseLoadMore();

    void resumeLoadMore();

    void stopLoadMore();

    void addData(int contentSize);

    void clear();
}
