package com.obnefen.volafox.widget.recycle.interfaces;

import android.view.View;

/**
 * LRecyclerViewAdapter 的 item 点击，position 为数据中的位置（不含头部）。
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
