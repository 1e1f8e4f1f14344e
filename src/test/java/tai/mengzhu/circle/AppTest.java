/*
 * Robolectric tests that drive the app from a fresh MainActivity: HTTP settings applied at start,
 * the article list, editing a picked picture, removing a marked area from a picked video, and the
 * gallery's batched loading. pick, started and touch act for the user, while run executes external
 * programs, so ffmpeg must be on the PATH.
 */
package tai.mengzhu.circle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;

import com.lishiheji.xcsh.cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import me.alnerix.imaging.*;
import me.alnerix.imaging.gallery.model.ImageInfo;
import tai.mengzhu.circle.activty.*;
import tai.mengzhu.circle.entity.ArticleModel;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit builds a new instance for each test, so each test starts with its own MainActivity.
     */
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);
    private final String dir = main.getFilesDir() + "/";

    // Picks the file from a home tile, or cancels for null.
    private Intent pick(int tile, String path) {
        main.findViewById(tile).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, path == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file://" + path)));
        return picker;
    }

    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each launch can be started
        // only once; setup runs create, start and resume with the intent's extras.
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static byte[] run(String... command) throws Exception {
        return new ProcessBuilder(command).start().getInputStream().readAllBytes();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void appStartSetsUpHttp() {
        // The assertions pin what HttpConfig.init applies: a cookie jar under the external cache
        // dir, 10 s timeouts, and a 100000-byte cache with the listed mode and the time key
        // excluded.
        File cache = main.getExternalCacheDir();
        var client = i.f.i.p.client;
        assertEquals(new File(cache, "RxHttpCookie"), ((i.f.e.a) client.cookieJar()).dir);
        assertEquals(List.of(10000, 10000, 10000),
                List.of(client.connectTimeoutMillis(), client.readTimeoutMillis(), client.writeTimeoutMillis()));
        assertEquals(new File(cache, "RxHttpCache"), i.e_2.cacheDir);
        assertEquals(100000, i.e_2.cacheMaxSize);
        assertEquals(i.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE, i.e_2.cacheMode);
        assertArrayEquals(new String[]{"time"}, i.e_2.excludedCacheKeys);
    }

    @Test
    public void articlesAreTenInOrder() {
        var data = ArticleModel.getData();
        assertEquals(10, data.size());
        for (int i = 0; i < 10; i++) {
            assertEquals("教程/" + (i + 1) + ".txt", data.get(i).url);
        }
        assertNotSame(data, ArticleModel.getData());
    }

    // Strokes across a white picture in the editor, then taps 取消 (0) or 完成 (1).
    private String edit(int button) throws Exception {
        run("ffmpeg", "-y", "-f", "lavfi", "-i", "color=white:s=100x100", "-frames:v", "1", dir + "white.png");
        pick(R.id.ivEditImage, dir + "white.png");
        var editor = started(IMGEditActivity.class);
        // The content view's child is the editor's root; its children are 取消, 完成 and the image, in
        // that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        View image = root.getChildAt(2);
        touch(image, MotionEvent.ACTION_DOWN, 0, image.getHeight() / 2f);
        // One full-width stroke along the middle: in bitmap pixels it runs along row 50 with width
        // 2.5, so pixel (50,50) turns red while (50,10) stays white.
        touch(image, MotionEvent.ACTION_MOVE, image.getWidth(), image.getHeight() / 2f);
        root.getChildAt(button).performClick();
        shadowOf(main).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
        return editor.getIntent().getStringExtra("IMAGE_SAVE_PATH");
    }

    @Test
    public void homeScreenPicksAPictureToEdit() throws Exception {
        assertEquals("首页", ShadowView.innerText(main.findViewById(R.id.topBar)));
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick(R.id.ivEditImage, null).getData());
        assertNull(shadowOf(main).getNextStartedActivity());

        assertFalse(new File(edit(0)).exists());
        assertNull(ShadowToast.getLatestToast());
        var savePath = edit(1);
        var options = new BitmapFactory.Options();
        var saved = BitmapFactory.decodeFile(savePath, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(Color.red(saved.getPixel(50, 50)) - Color.green(saved.getPixel(50, 50)) > 100);
        assertTrue(Color.green(saved.getPixel(50, 10)) > 200);
        assertEquals(Set.of(savePath), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    // Picks a 320x240 video, centres the box, taps 保存 and waits for the toast.
    private RelogoActivity relogo(String video) throws Exception {
        // Robolectric's retriever reads no real file, so saveVideo scales the box with these
        // sizes.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // With the permission granted, PermissionUtils calls onGranted at once and shows no
        // dialog.
        shadowOf(main.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // As on a device, deleting a missing row does not throw.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick(R.id.ivRelogo, video).getData());
        var relogo = started(RelogoActivity.class);
        View videoView = relogo.findViewById(R.id.videoView);
        // Touching the centre puts the box centre there, which maps to video point (160,120).
        touch(videoView, MotionEvent.ACTION_DOWN, videoView.getWidth() / 2f, videoView.getHeight() / 2f);
        relogo.findViewById(R.id.topbar_right_btn).performClick();
        // Polls for up to 300 x 100 ms = 30 s while ffmpeg runs off the main thread; idle runs
        // whatever has been posted to the main looper in the meantime.
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        return relogo;
    }

    @Test
    public void relogoSmoothsTheMarkedArea() throws Exception {
        // A 1 s blue 320x240 clip with a white 40x20 box at (140,110), so the box centre is
        // (160,120), where the touch puts the marked area.
        run("ffmpeg", "-f", "lavfi", "-i", "color=blue:s=320x240:d=1,drawbox=140:110:40:20:white:fill", dir + "logo.mp4");
        assertTrue(relogo(dir + "logo.mp4").isFinishing());
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // The output path is taken from the media scanner, and its first frame is decoded to one
        // gray byte per pixel, 320 per row.
        byte[] frame = run("ffmpeg", "-i", ShadowMediaScannerConnection.getSavedPaths().iterator().next(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
        // The logo is now blue.
        assertEquals(frame[20 * 320 + 20], frame[120 * 320 + 160], 10);
    }

    @Test
    public void relogoFailures() throws Exception {
        // A one-byte file: the faked sizes still let saveVideo reach ffmpeg, which then fails on
        // it.
        new FileOutputStream(dir + "text.mp4").write(1);
        assertFalse(relogo(dir + "text.mp4").isFinishing());
        assertEquals("处理失败，可能格式不支持或已处理过！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(App.getVideoDir()).list().length);

        // checkVideoPath refuses a path with no file before the layout loads, so the activity
        // finishes with a toast.
        RelogoActivity.Companion.start(main, "/missing.mp4");
        assertTrue(started(RelogoActivity.class).isFinishing());
        assertEquals("视频有误或不存在！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryShowsBatchesThenFolders() {
        Object[][] rows = new Object[70][];
        for (int i = 0; i < 70; i++) {
            rows[i] = new Object[]{"/p" + i + ".jpg", i % 2 == 0 ? "A" : "B"};
        }
        var pictures = new RoboCursor();
        pictures.setColumnNames(List.of("_data", "bucket_display_name"));
        pictures.setResults(rows);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        shadowOf(main.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pictures);
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTask work is queued here instead of being run, so the test decides when the
        // background part runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        var gallery = Robolectric.setupActivity(IMGGalleryActivity.class);
        // Runs the background part on the test thread; its results wait as tasks on the main
        // looper.
        tasks.get(0).run();
        Adapter grid = ((GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(64, grid.getCount());
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(70, grid.getCount());
        // After both batches the rows are still in cursor order, so item 1 is B.
        assertEquals("B", ((ImageInfo) grid.getItem(1)).folder);
        shadowOf(getMainLooper()).idle();
        assertEquals(70, grid.getCount());
        // The folder map has replaced the list: all 35 A images come first, so item 1 is A.
        assertEquals("A", ((ImageInfo) grid.getItem(1)).folder);
        assertEquals("date_added DESC", pictures.sortOrder);
    }
}
