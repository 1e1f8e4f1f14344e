package me.alnerix.imaging.d;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class c {

    public interface a {
        void a(List<me.alnerix.imaging.d.d.c> list);
    }

    /**
     * Newest first, in batches of size to the callback; returns them by folder.
     */
    public static Map<String, List<me.alnerix.imaging.d.d.c>> a(Context context, int size, a callback) {
        Map<String, List<me.alnerix.imaging.d.d.c>> folders = new LinkedHashMap<>();
        List<me.alnerix.imaging.d.d.c> batch = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media.DATA, Media.BUCKET_DISPLAY_NAME}, null, null, Media.DATE_ADDED + " DESC")) {
            while (cursor.moveToNext()) {
                me.alnerix.imaging.d.d.c image = new me.alnerix.imaging.d.d.c(cursor.getString(0), cursor.getString(1));
                folders.computeIfAbsent(image.folder, folder -> new ArrayList<>()).add(image);
                batch.add(image);
                if (batch.size() == size) {
                    callback.a(batch);
                    batch = new ArrayList<>();
                }
            }
        }
        if (!batch.isEmpty()) {
            callback.a(batch);
        }
        return folders;
    }
}
