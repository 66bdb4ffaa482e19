// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base, not served): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * An item that tells a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter} which layout it uses.
 */
public interface MultiItemEntity {
    int getItemType();
}
