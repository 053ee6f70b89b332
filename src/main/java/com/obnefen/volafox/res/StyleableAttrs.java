package com.obnefen.volafox.res;

import com.jiaying.jxtpro.R;

/**
 * 自定义控件的属性数组（res/values 里的 declare-styleable）。
 */
public final class StyleableAttrs {
    /**
     * CommonDetailItem：0 content，1 contentColor，2 title（aapt 按属性名排序）
     */
    public static final int[] commonItem = R.styleable.CommonDetailItem;

    private StyleableAttrs() {
    }
}
