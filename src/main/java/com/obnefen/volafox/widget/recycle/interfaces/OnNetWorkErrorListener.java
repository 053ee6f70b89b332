/*
 * Called only from a footer tap while the footer shows the error state.
 */
package com.obnefen.volafox.widget.recycle.interfaces;

/**
 * LRecyclerView 加载出错后点击底部重试的回调。
 */
public interface OnNetWorkErrorListener {

    void reload();
}
