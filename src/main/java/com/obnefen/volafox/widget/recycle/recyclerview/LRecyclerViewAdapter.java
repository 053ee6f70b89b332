/*
 * Wraps an inner adapter and lays out positions as refresh header, header views, inner items,
 * footer views and load-more footer. Each lookup subtracts the slots in front of the inner data to
 * map an outer position to an inner one, and an observer on the inner adapter adds them back when
 * forwarding its change notices. Header and footer views get their own negative view types, and
 * onCreateViewHolder maps a type back to its view; all other types go to the inner adapter.
 */
package com.obnefen.volafox.widget.recycle.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.widget.recycle.interfaces.OnItemClickListener;

import java.util.ArrayList;

/**
 * 包装一个 RecyclerView.Adapter，依次排列：刷新头（LRecyclerView 提供）、头部 View、原数据、
 * 底部 View、加载更多 footer（LRecyclerView 提供）。item 点击回调的 position 为原数据中的位置。
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed negative types, apart from the counter range starting at -2000 that headers and
     * footers draw from.
     */
    private static final int TYPE_REFRESH_HEADER = -1000;
    private static final int TYPE_LOAD_MORE_FOOTER = -1001;

    private final RecyclerView.Adapter mInnerAdapter;
    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final ArrayList<Integer> mHeaderTypes = new ArrayList<>();
    private final ArrayList<View> mFooterViews = new ArrayList<>();
    private final ArrayList<Integer> mFooterTypes = new ArrayList<>();
    // 每个头部/底部 View 一个独立的 viewType，替换后不会复用旧的 holder
    private int mNextViewType = -2000;
    /**
     * Set by LRecyclerView.setAdapter; while null that slot is absent and all later positions move
     * up by one.
     */
    private View mRefreshHeader;
    private View mLoadMoreFooter;
    private OnItemClickListener mOnItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // 原适配器的 notify* 转给外层，位置加上前面的刷新头和头部
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // E.g. refresh header plus 2 headers give an offset of 3, so inner position 5
                // becomes outer 8.
                notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getInnerOffset(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getInnerOffset(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getInnerOffset(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full change rather than mapping both positions.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    void setRefreshHeader(View refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    void setLoadMoreFooter(View loadMoreFooter) {
        mLoadMoreFooter = loadMoreFooter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Each call takes a new type and lowers the counter, so types are not reused even after
        // removal; e.g. a first header gets -2000 and a footer added next gets -2001.
        mHeaderTypes.add(mNextViewType--);
        notifyDataSetChanged();
    }

    /**
     * 移除第一个头部
     */
    public void removeHeaderView() {
        if (!mHeaderViews.isEmpty()) {
            mHeaderViews.remove(0);
            // Types are kept parallel to the views, so index i in both lists refers to the same
            // header.
            mHeaderTypes.remove(0);
            notifyDataSetChanged();
        }
    }

    /**
     * 第一个头部，没有时为 null
     */
    public View getHeaderView() {
        return mHeaderViews.isEmpty() ? null : mHeaderViews.get(0);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
        mFooterTypes.add(mNextViewType--);
        notifyDataSetChanged();
    }

    private int getInnerOffset() {
        // Number of positions in front of the inner data.
        return (mRefreshHeader != null ? 1 : 0) + mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return getInnerOffset() + mInnerAdapter.getItemCount() + mFooterViews.size() + (mLoadMoreFooter != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mRefreshHeader != null) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            // From here the position counts from the first header view.
            position--;
        }
        if (position < mHeaderViews.size()) {
            return mHeaderTypes.get(position);
        }
        position -= mHeaderViews.size();
        int innerCount = mInnerAdapter.getItemCount();
        if (position < innerCount) {
            return mInnerAdapter.getItemViewType(position);
        }
        position -= innerCount;
        if (position < mFooterViews.size()) {
            return mFooterTypes.get(position);
        }
        // Anything past the footer views is the load-more footer, reached only when it is set
        // since getItemCount counts it only then.
        return TYPE_LOAD_MORE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_REFRESH_HEADER) {
            view = mRefreshHeader;
        } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
            view = mLoadMoreFooter;
        } else if (mHeaderTypes.contains(viewType)) {
            // Maps the type back to its view through the same index in the parallel list.
            view = mHeaderViews.get(mHeaderTypes.indexOf(viewType));
        } else if (mFooterTypes.contains(viewType)) {
            view = mFooterViews.get(mFooterTypes.indexOf(viewType));
        }
        if (view == null) {
            // Types this wrapper does not own go to the inner adapter.
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }
        if (view.getLayoutParams() == null) {
            // Views without params get full width and wrap height; views that already have params
            // keep them.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Empty anonymous subclass because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int innerPosition = position - getInnerOffset();
        // Header, footer and tip holders have nothing to bind.
        if (innerPosition < 0 || innerPosition >= mInnerAdapter.getItemCount()) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, innerPosition);
        if (mOnItemClickListener != null) {
            // The click reads the holder's position at click time, so a row that moved since
            // binding still reports its current data index.
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                int currentPosition = adapterPosition - getInnerOffset();
                // NO_POSITION means the item is no longer in the adapter, and clicks on header or
                // footer slots fall outside the range; both are dropped.
                if (adapterPosition != RecyclerView.NO_POSITION && currentPosition >= 0 && currentPosition < mInnerAdapter.getItemCount()) {
                    mOnItemClickListener.onItemClick(v, currentPosition);
                }
            });
        }
    }
}
