/*
 * Immutable pair of cache switches that ImageLoader.load maps onto Glide's memory-cache skip and
 * its disk-cache strategy.
 */
package com.obnefen.volafox.core.image;

/**
 * 图片加载的缓存选项，由 {@link com.obnefen.volafox.core.image.options.ImageOptionsBuilder} 创建。
 */
public class ImageOptions {
    private final boolean cacheInMemory;
    /**
     * When false, ImageLoader.load uses DiskCacheStrategy.NONE.
     */
    private final boolean cacheOnDisk;

    public ImageOptions(boolean cacheInMemory, boolean cacheOnDisk) {
        this.cacheInMemory = cacheInMemory;
        this.cacheOnDisk = cacheOnDisk;
    }

    public boolean isCacheInMemory() {
        return cacheInMemory;
    }

    public boolean isCacheOnDisk() {
        return cacheOnDisk;
    }
}
