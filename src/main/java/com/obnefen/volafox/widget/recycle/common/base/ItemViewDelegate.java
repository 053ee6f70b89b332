/*
 * One row kind: its layout, which items it accepts, and how it binds them.
 */
package com.obnefen.volafox.widget.recycle.common.base;

/**
 * 多类型列表中的一种 item：布局、是否适用于某条数据、数据绑定。
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
