/*
 * Reads the path and folder name of every external image, newest added first. It passes them to
 * the callback in lists of size while reading and returns them grouped per folder; all callbacks
 * happen before scan returns.
 */
package me.alnerix.imaging.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.alnerix.imaging.gallery.model.ImageInfo;

public class ImageScanner {

    public interface Callback {
        void onBatch(List<ImageInfo> list);
    }

    /**
     * Newest first, in batches of size to the callback; returns them by folder.
     */
    public static Map<String, List<ImageInfo>> scan(Context context, int size, Callback callback) {
        Map<String, List<ImageInfo>> folders = new LinkedHashMap<>();
        List<ImageInfo> batch = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media.DATA, Media.BUCKET_DISPLAY_NAME}, null, null, Media.DATE_ADDED + " DESC")) {
            while (cursor.moveToNext()) {
                ImageInfo image = new ImageInfo(cursor.getString(0), cursor.getString(1));
                // One ImageInfo goes into both its folder's list and the batch; folders keep the
                // order of their newest image.
                folders.computeIfAbsent(image.folder, folder -> new ArrayList<>()).add(image);
                batch.add(image);
                if (batch.size() == size) {
                    callback.onBatch(batch);
                    // A fresh list because the callback may keep the one it got; size 64 with 70
                    // rows sends 64 here and 6 after the loop.
                    batch = new ArrayList<>();
                }
            }
        }
        // An exact multiple of size ends with no extra, empty call.
        if (!batch.isEmpty()) {
            callback.onBatch(batch);
        }
        return folders;
    }
}
