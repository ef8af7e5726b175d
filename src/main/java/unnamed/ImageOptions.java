/*
 * One shared display preset that keeps decoded images in the loader's memory cache.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The library's preset for the image loader.
 */
public class ImageOptions {
    public static final DisplayImageOptions DEFAULT = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();
}
