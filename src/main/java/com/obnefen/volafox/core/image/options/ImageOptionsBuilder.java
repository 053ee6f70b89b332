/*
 * Fluent builder for ImageOptions: each setter returns the builder, and build copies the current
 * flags into a new instance.
 */
package com.obnefen.volafox.core.image.options;

import com.obnefen.volafox.core.image.ImageOptions;

/**
 * 构建 {@link ImageOptions}，未设置的缓存默认关闭。
 */
public class ImageOptionsBuilder {
    /**
     * Both flags start as false, so any cache that is not set stays disabled.
     */
    private boolean cacheInMemory;
    private boolean cacheOnDisk;

    public ImageOptionsBuilder cacheInMemory(boolean cacheInMemory) {
        this.cacheInMemory = cacheInMemory;
        return this;
    }

    public ImageOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
        return this;
    }

    public ImageOptions build() {
        return new ImageOptions(cacheInMemory, cacheOnDisk);
    }
}
