/*
 * Builds an HTTP client with a file-backed cookie store and 10-second connect, read and write
 * timeouts, then passes it to p.m. A second subfolder, a size of 100 * 1000 and a cache mode
 * constant go to e_2.h.
 */
package tai.mengzhu.circle.http;

import android.app.Application;

import i.e_2;
import i.f.i.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpConfig {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application app) {
        // Cookies and the folder handed to e_2.h sit in separate subfolders of the external cache
        // directory.
        File rxCookieCacheDir = new File(app.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new i.f.e.a(rxCookieCacheDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        p.m(client);
        p.p(true,true);
        File rxCacheDir = new File(app.getExternalCacheDir(), "RxHttpCache");
        e_2.h(rxCacheDir,100 * 1000, i.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }

}
