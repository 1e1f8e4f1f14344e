/*
 * Cookies persist per host as Cookie.toString lines, merged by name on save; expired or unparsable
 * lines are dropped on load.
 */
package i.f.e;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for the HTTP library's cookie jar (shrunk name): each host's cookies in a file under dir.
 */
public class a implements CookieJar {
    public final File dir;

    public a(File dir) {
        this.dir = dir;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, String> kept = new LinkedHashMap<>();
        for (Cookie cookie : loadForRequest(url)) {
            kept.put(cookie.name(), cookie.toString());
        }
        for (Cookie cookie : cookies) {
            kept.put(cookie.name(), cookie.toString());
        }
        try {
            dir.mkdirs();
            Files.write(new File(dir, url.host()).toPath(), kept.values());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(new File(dir, url.host()).toPath())) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        } catch (Exception e) {
            // No cookies kept for this host yet.
        }
        return cookies;
    }
}
