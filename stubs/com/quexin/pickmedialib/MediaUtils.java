/*
 * Here addImageToAlbum ignores name and only scans the file.
 */
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Stand-in for the media picker library's file helpers.
 */
public class MediaUtils {

    public static void addImageToAlbum(Context context, File file, String name) {
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
