// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiTypeDelegate (com.chad.library, not served
// by any registry): maps each item to a view type and each view type to a row layout.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    /**
     * The view type of this item.
     */
    protected abstract int getItemType(T t);

    /**
     * The view type of the item at this position.
     */
    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return getItemType(item);
    }

    /**
     * The layout registered for this view type.
     */
    public final int getLayoutId(int viewType) {
        int id = layouts.get(viewType, 0);
        if (id == 0) {
            throw new IllegalArgumentException("no layout registered for view type " + viewType);
        }
        return id;
    }

    /**
     * Registers the row layout for a view type.
     */
    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }
}
