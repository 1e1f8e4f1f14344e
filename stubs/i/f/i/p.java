package i.f.i;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the HTTP library's set-up (shrunk names): keeps the client and the log switches.
 */
public class p {
    public static OkHttpClient client;
    public static boolean debug;
    public static boolean segmentPrint;

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void p(boolean debugLog, boolean segmentPrintLog) {
        debug = debugLog;
        segmentPrint = segmentPrintLog;
    }
}
