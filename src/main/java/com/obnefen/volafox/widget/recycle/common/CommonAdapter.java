/*
 * Wraps MultiItemTypeAdapter with a single delegate under view type 0 that accepts every item,
 * inflates layoutId and passes binding to the subclass's convert.
 */
package com.obnefen.volafox.widget.recycle.common;

import android.content.Context;

import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * 单一 item 布局的适配器，子类只需实现 convert。
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        // Delegates are tried in ascending type order and this one accepts everything, so a
        // delegate added later under a type above 0 is never chosen.
        addItemViewDelegate(0, new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
