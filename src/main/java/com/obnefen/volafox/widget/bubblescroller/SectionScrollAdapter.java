/*
 * Supplies the count and titles that BubbleScroller reads to lay out and draw its index cells.
 */
package com.obnefen.volafox.widget.bubblescroller;

/**
 * BubbleScroller 的分组数据：分组个数和每组的标题（如 A–Z）
 */
public interface SectionScrollAdapter {

    int getSectionCount();

    String getSectionTitle(int sectionPosition);
}
