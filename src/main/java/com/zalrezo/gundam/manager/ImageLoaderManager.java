package com.zalrezo.gundam.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal-Image-Loader 的配置和各占位图的显示选项
 */
public class ImageLoaderManager {

    private static final SparseArray<DisplayImageOptions> mOptions = new SparseArray<DisplayImageOptions>();

    public ImageLoaderManager() {
    }

    /**
     * maxWidth：内存中图片的最大宽度
     */
    public void initImageConfiguration(Context context, int maxWidth) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(maxWidth, maxWidth * 2)
                .memoryCache(new LruMemoryCache(4 * 1024 * 1024))
                .threadPoolSize(3)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 加载中、地址为空、加载失败时都显示 resId
     */
    public static DisplayImageOptions getDisplayImageOptions(int resId) {
        DisplayImageOptions options = mOptions.get(resId);
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(resId)
                    .showImageForEmptyUri(resId)
                    .showImageOnFail(resId)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            mOptions.put(resId, options);
        }
        return options;
    }
}
