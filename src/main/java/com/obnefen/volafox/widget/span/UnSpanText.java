/*
 * Mutable holder for one stretch of input text: its start and end offsets and its shown text.
 */
package com.obnefen.volafox.widget.span;

/**
 * 输入框里一段还没做成标签的文字：起止位置和内容
 */
public class UnSpanText {

    public int start;
    public int end;
    public String showText;

    public UnSpanText(int start, int end, String showText) {
        this.start = start;
        this.end = end;
        this.showText = showText;
    }
}
