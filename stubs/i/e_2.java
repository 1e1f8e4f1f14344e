package i;

import java.io.File;

/**
 * Stand-in for the HTTP library's cache settings (shrunk names): keeps what it is handed.
 */
public class e_2 {
    public static File cacheDir;
    public static long cacheMaxSize;
    public static i.f.b.b cacheMode;
    public static String[] excludedCacheKeys;

    public static void h(File dir, long maxSize, i.f.b.b mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void j(String... keys) {
        excludedCacheKeys = keys;
    }
}
