/*
 * Item positions come first and footer positions after them: any position below mObjects.size() is
 * an item, and the rest index into footers in order. Each mutator changes mObjects first and then
 * sends the matching notify call so RecyclerView's rows stay in step. Footer views come from their
 * own ItemView, item views from the subclass's OnCreateViewHolder.
 */
package com.zalviren.kuxing.module.server.adapter.easyadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with footer rows after the items and an item click
 * listener that receives the item's position. Subclasses create their row holders in
 * OnCreateViewHolder; each bind passes the item to BaseViewHolder.setData.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> mObjects = new ArrayList<>();
    protected ArrayList<ItemView> footers = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
    }

    public interface OnNoMoreListener {
    }

    public interface OnErrorListener {
    }

    public RecyclerArrayAdapter(Context context) {
    }

    public void addFooter(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        footers.add(view);
        // The new footer is the last row: with 3 items and 1 earlier footer, the insert is
        // reported at 3 + 2 - 1 = 4.
        notifyItemInserted(mObjects.size() + footers.size() - 1);
    }

    public void add(T object) {
        // Null items are dropped without notice.
        if (object != null) {
            mObjects.add(object);
            notifyItemInserted(mObjects.size() - 1);
        }
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null && collection.size() > 0) {
            // start is read before addAll: with 5 items and 3 new ones, rows 5 to 7 are reported
            // inserted.
            int start = mObjects.size();
            mObjects.addAll(collection);
            notifyItemRangeInserted(start, collection.size());
        }
    }

    public void remove(T object) {
        // The index is read before removal; only the first equal item goes, and an absent item
        // sends no notification.
        int position = mObjects.indexOf(object);
        if (mObjects.remove(object)) {
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        // Returns a copy, so callers can change it without touching the adapter's rows.
        return new ArrayList<>(mObjects);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + footers.size();
    }

    /**
     * Footer rows use their ItemView's hash as view type, item rows 0.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position >= mObjects.size()) {
            // With 3 items and 2 footers, position 4 maps to footers.get(1) and takes that
            // footer's hashCode as its type.
            return footers.get(position - mObjects.size()).hashCode();
        }
        return 0;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (ItemView footer : footers) {
            // Any view type that matches no footer, 0 included, goes to the subclass.
            if (footer.hashCode() == viewType) {
                return new StateViewHolder(footer.onCreateView(parent));
            }
        }
        final BaseViewHolder viewHolder = OnCreateViewHolder(parent, viewType);
        viewHolder.itemView.setOnClickListener(v -> {
            // The position is read at click time so it follows inserts and removals above the row;
            // NO_POSITION and footer positions are ignored.
            int position = viewHolder.getAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION && position < mObjects.size()) {
                mItemClickListener.onItemClick(position);
            }
        });
        return viewHolder;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position >= mObjects.size()) {
            // Footer rows skip setData and are bound by their ItemView.
            footers.get(position - mObjects.size()).onBindView(holder.itemView);
            return;
        }
        holder.setData(getItem(position));
    }

    /**
     * Holder of a footer row; the footer's ItemView binds it.
     */
    private static class StateViewHolder extends BaseViewHolder {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
