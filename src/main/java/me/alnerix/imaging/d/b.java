package me.alnerix.imaging.d;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import me.alnerix.imaging.IMGGalleryActivity;

/**
 * 相册异步任务加载
 */
public class b extends AsyncTask<Void, List<me.alnerix.imaging.d.d.c>, Map<String, List<me.alnerix.imaging.d.d.c>>> {

    /**
     * Held weakly so a task still running after the gallery screen closes does not keep that
     * activity alive; every callback must check it for null.
     */
    private WeakReference<IMGGalleryActivity> a;

    public b(IMGGalleryActivity activity) {
        a = new WeakReference<>(activity);
    }

    @Override
    protected Map<String, List<me.alnerix.imaging.d.d.c>> doInBackground(Void... voids) {
        if (a == null || a.get() == null) {
            return null;
        }
        // Batches found in the background are pushed to the UI thread through publishProgress, so
        // the gallery can fill in before the full map is returned.
        return c.a(a.get(), 64, new c.a() {
            @Override
            public void a(List<me.alnerix.imaging.d.d.c> list) {
                publishProgress(list);
            }
        });
    }

    @Override
    protected void onPostExecute(Map<String, List<me.alnerix.imaging.d.d.c>> map) {
        if (a != null) {
            IMGGalleryActivity activity = a.get();
            if (activity != null) {
                // Receives the final map, which is null when the activity was already gone at the
                // start of loading.
                activity.n(map);
            }
        }
    }

    @Override
    protected void onProgressUpdate(List<me.alnerix.imaging.d.d.c>[] values) {
        if (a != null) {
            IMGGalleryActivity activity = a.get();
            if (activity != null && values != null && values.length > 0) {
                // Only the first list of each progress call is passed on, as the callback
                // publishes one list at a time.
                activity.o(values[0]);
            }
        }
    }
}
