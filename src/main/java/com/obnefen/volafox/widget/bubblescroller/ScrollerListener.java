package com.obnefen.volafox.widget.bubblescroller;

/**
 * BubbleScroller 的回调
 */
public interface ScrollerListener {

    /**
     * 在索引条上拖动
     *
     * @param percentage 手指在索引条上的高度比例，0 顶部到 1 底部
     * @param sectionPosition 手指下的分组，没有分组时为 -1
     */
    void onScrollPositionChanged(float percentage, int sectionPosition);

    /**
     * 点击了某个分组
     */
    void onSectionClicked(int sectionPosition);
}
