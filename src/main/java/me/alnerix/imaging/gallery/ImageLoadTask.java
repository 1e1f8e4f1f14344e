/*
 * Scans device images on a background thread through ImageScanner.scan, publishing every list its
 * callback delivers and finally handing the returned folder map to the gallery activity. The
 * activity is held only weakly, so each step re-reads it and skips its work once the activity has
 * been collected.
 */
package me.alnerix.imaging.gallery;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import me.alnerix.imaging.IMGGalleryActivity;
import me.alnerix.imaging.gallery.model.ImageInfo;

/**
 * 相册异步任务加载
 */
public class ImageLoadTask extends AsyncTask<Void, List<ImageInfo>, Map<String, List<ImageInfo>>> {

    private WeakReference<IMGGalleryActivity> activityRef;

    public ImageLoadTask(IMGGalleryActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Map<String, List<ImageInfo>> doInBackground(Void... voids) {
        if (activityRef == null || activityRef.get() == null) {
            return null;
        }
        // publishProgress forwards each list to onProgressUpdate on the main thread, where
        // addBatch runs.
        return ImageScanner.scan(activityRef.get(), 64, new ImageScanner.Callback() {
            @Override
            public void onBatch(List<ImageInfo> list) {
                publishProgress(list);
            }
        });
    }

    @Override
    protected void onPostExecute(Map<String, List<ImageInfo>> map) {
        if (activityRef != null) {
            IMGGalleryActivity activity = activityRef.get();
            if (activity != null) {
                activity.showFolders(map);
            }
        }
    }

    @Override
    protected void onProgressUpdate(List<ImageInfo>[] values) {
        if (activityRef != null) {
            IMGGalleryActivity activity = activityRef.get();
            // Each publishProgress call passes exactly one list, so only the first array element
            // holds data.
            if (activity != null && values != null && values.length > 0) {
                activity.addBatch(values[0]);
            }
        }
    }
}
