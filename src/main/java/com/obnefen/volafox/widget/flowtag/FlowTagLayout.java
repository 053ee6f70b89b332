/*
 * Lays out tag views in rows that wrap at the available width and tracks which tags are selected.
 * setAdapter registers an observer whose onChanged runs reloadData, which rebuilds all children
 * and seeds mCheckedTagArray from the adapter. A click goes to onTagClick, which updates
 * mCheckedTagArray according to the check mode, sets each child's selected state to match and
 * reports the selected positions.
 */
package com.obnefen.volafox.widget.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.volafox.adapter.FlowTagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：标签从左到右排列，一行放不下时换行。
 * 选择模式：0 不可选，1 单选，2 多选；初始选中状态取自适配器。
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;
    private FlowTagAdapter<?> mAdapter;
    private OnTagSelectListener mOnTagSelectListener;
    /**
     * Keys are child positions; a position is selected when its value is true, and absent keys
     * read as false.
     */
    private final SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows wrap when a child would pass this width; a child wider than the whole width still
        // gets a row of its own.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // lineWidth > 0 keeps the first child of a row on that row however wide it is.
            // Example: with maxWidth 300 and children 120, 120 and 120 wide, the rows are 240 and
            // 120, so width is 240 and height is the sum of both row heights, each plus padding.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // 换行
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the result within an AT_MOST or EXACTLY limit from the parent.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure; left beyond the start padding means the row already
            // holds a child.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Margins are applied inside the slot, so each child sits leftMargin and topMargin in
            // from its slot's corner.
            child.layout(left + lp.leftMargin, top + lp.topMargin,
                    left + lp.leftMargin + child.getMeasuredWidth(), top + lp.topMargin + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * The casts in onMeasure and onLayout need MarginLayoutParams on every child; these overrides
     * supply them for XML, default and other params, and checkLayoutParams makes addView convert
     * any other type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public void setAdapter(FlowTagAdapter<?> adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        // The adapter must be non-null. The old one is unregistered first, so its later changes no
        // longer rebuild this layout.
        mAdapter.registerDataSetObserver(mDataSetObserver);
        reloadData();
    }

    /**
     * 按适配器重建全部标签，选中状态重新取自适配器
     */
    private void reloadData() {
        // Click selections live only in mCheckedTagArray, so each reload discards them and takes
        // the adapter's state again.
        removeAllViews();
        mCheckedTagArray.clear();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View tagView = mAdapter.getView(i, null, this);
            // In SINGLE mode only the first position the adapter reports is kept, because the
            // array is no longer empty after it: if 1 and 3 are reported, only 1 is checked. NONE
            // checks nothing; MULTI checks every reported position.
            boolean checked = mTagCheckMode != FLOW_TAG_CHECKED_NONE && mAdapter.isSelectedPosition(i)
                    && (mTagCheckMode == FLOW_TAG_CHECKED_MULTI || mCheckedTagArray.size() == 0);
            if (checked) {
                mCheckedTagArray.put(i, true);
            }
            tagView.setSelected(checked);
            tagView.setOnClickListener(v -> onTagClick(position));
            addView(tagView);
        }
    }

    private void onTagClick(int position) {
        // Clicking the tag that is already selected in single mode leaves it selected.
        if (mTagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // 单选：只保留点中的标签
            mCheckedTagArray.clear();
            mCheckedTagArray.put(position, true);
        } else if (mTagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            if (mCheckedTagArray.get(position)) {
                mCheckedTagArray.delete(position);
            } else {
                mCheckedTagArray.put(position, true);
            }
        } else {
            // In NONE mode a click changes nothing and the listener is not called.
            return;
        }
        List<Integer> selectedList = new ArrayList<>();
        // Positions are collected in ascending order, following child indexes from 0 up.
        for (int i = 0; i < getChildCount(); i++) {
            boolean checked = mCheckedTagArray.get(i);
            getChildAt(i).setSelected(checked);
            if (checked) {
                selectedList.add(i);
            }
        }
        if (mOnTagSelectListener != null) {
            mOnTagSelectListener.onItemSelect(this, selectedList);
        }
    }

    public int getmTagCheckMode() {
        return mTagCheckMode;
    }

    /**
     * 在 setAdapter 之前设置
     */
    public void setTagCheckedMode(int tagMode) {
        this.mTagCheckMode = tagMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.mOnTagSelectListener = onTagSelectListener;
    }
}
