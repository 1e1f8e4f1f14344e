/*
 * Configures HTTP through HttpConfig.init when the application starts, and gives the public
 * external Pictures and Movies folder paths, creating the folder first.
 */
package tai.mengzhu.circle;

import android.app.Application;
import android.os.Environment;

import java.io.File;

import tai.mengzhu.circle.http.HttpConfig;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HttpConfig.init(this);
    }

    public static String getImageDir() {
        return getDir(Environment.DIRECTORY_PICTURES);
    }

    public static String getVideoDir() {
        return getDir(Environment.DIRECTORY_MOVIES);
    }

    private static String getDir(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        dir.mkdirs();
        // Ends with a separator so a file name can be appended directly.
        return dir.getPath() + File.separator;
    }
}
