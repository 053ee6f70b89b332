/*
 * Adapts a list to RecyclerView by handing each row to an ItemViewDelegate keyed by view type.
 * getItemViewType picks the type, onCreateViewHolder inflates that delegate's layout into a
 * ViewHolder, and onBindViewHolder attaches the optional row click listener before the same
 * delegate fills the row.
 */
package com.obnefen.volafox.widget.recycle.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

/**
 * 多种 item 类型的 RecyclerView 适配器：每种类型由一个 ItemViewDelegate 负责，按 viewType 登记。
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public Context mContext;
    /**
     * Held by reference, not copied; changes to the list need the usual notify calls to reach the
     * RecyclerView.
     */
    protected List<T> mDatas;

    private final SparseArray<ItemViewDelegate<T>> mItemViewDelegates = new SparseArray<>();
    protected OnItemClickListener<T> mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        // A delegate added under a type already in use replaces the earlier one.
        mItemViewDelegates.put(viewType, delegate);
        return this;
    }

    /**
     * 第一个 isForViewType 返回 true 的 delegate 决定类型
     */
    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        // SparseArray iterates in ascending key order, so the lowest matching view type wins, not
        // the first registered: delegates added as 5 then 2 that both match give 2.
        for (int i = 0; i < mItemViewDelegates.size(); i++) {
            if (mItemViewDelegates.valueAt(i).isForViewType(item, position)) {
                return mItemViewDelegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches position=" + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mItemViewDelegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 点击监听在 convert 之前设置，convert 里给整行另设的监听优先
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final T item = mDatas.get(position);
        if (mOnItemClickListener != null) {
            // position is captured at bind time, and the listener reports that value even if items
            // have moved since.
            holder.getConvertView().setOnClickListener(v -> mOnItemClickListener.onItemClick(v, holder, item, position));
        }
        // holder.getItemViewType() is the type onCreateViewHolder received, so binding uses the
        // delegate that chose the layout.
        mItemViewDelegates.get(holder.getItemViewType()).convert(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T t, int position);
    }
}
