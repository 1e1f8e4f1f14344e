package tai.mengzhu.circle;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.database.*;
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
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import me.alnerix.imaging.*;
import okhttp3.OkHttpClient;
import tai.mengzhu.circle.activty.*;
import tai.mengzhu.circle.entity.ArticleModel;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final MainActivity main = Robolectric.setupActivity(MainActivity.class);
    private final String dir = RuntimeEnvironment.getApplication().getFilesDir() + "/";

    // Taps a home tile and picks the file, or cancels for null; returns the picker's intent.
    private Intent pick(int tile, String path) {
        main.findViewById(tile).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, path == null ? 0 : -1, new Intent().setData(Uri.parse("file://" + path)));
        return picker;
    }

    private static byte[] ffmpeg(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-v", "error", "-y"));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).start().getInputStream().readAllBytes();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void homeTilesOpenThePickers() {
        assertEquals("首页", ((TextView) ((ViewGroup) main.findViewById(R.id.topBar)).getChildAt(0)).getText());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick(R.id.ivEditImage, null).getData());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick(R.id.ivRelogo, "/v.mp4").getData());
        Intent relogo = shadowOf(main).getNextStartedActivity();
        assertEquals(RelogoActivity.class.getName(), relogo.getComponent().getClassName());
        assertEquals("/v.mp4", relogo.getStringExtra("videoPath"));
    }

    @Test
    public void appStartSetsUpHttp() {
        File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
        OkHttpClient client = i.f.i.p.client;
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
        List<ArticleModel> data = ArticleModel.getData();
        assertEquals(10, data.size());
        for (int i = 0; i < 10; i++) {
            assertEquals("教程/" + (i + 1) + ".txt", data.get(i).url);
        }
        assertNotSame(data, ArticleModel.getData());
    }

    // Picks a white picture, draws a line across its middle in the editor and taps 取消 (0) or 完成 (1).
    private String edit(int button) throws Exception {
        ffmpeg("-f", "lavfi", "-i", "color=white:s=100x100", "-frames:v", "1", dir + "white.png");
        pick(R.id.ivEditImage, dir + "white.png");
        Intent edit = shadowOf(main).getNextStartedActivity();
        IMGEditActivity editor = Robolectric.buildActivity(IMGEditActivity.class, edit).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        View image = root.getChildAt(2);
        touch(image, MotionEvent.ACTION_DOWN, 0, image.getHeight() / 2f);
        touch(image, MotionEvent.ACTION_MOVE, image.getWidth(), image.getHeight() / 2f);
        root.getChildAt(button).performClick();
        shadowOf(main).receiveResult(edit, shadowOf(editor).getResultCode(), null);
        return edit.getStringExtra("IMAGE_SAVE_PATH");
    }

    @Test
    public void editedPictureIsSavedToTheAlbum() throws Exception {
        assertFalse(new File(edit(0)).exists());
        assertNull(ShadowToast.getLatestToast());
        String savePath = edit(1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(savePath, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(Color.red(saved.getPixel(50, 50)) - Color.green(saved.getPixel(50, 50)) > 100);
        assertTrue(Color.green(saved.getPixel(50, 10)) > 200);
        assertEquals(Set.of(savePath), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    // The media provider, with these rows for every query.
    public static class Media extends ContentProvider {
        final MatrixCursor rows = new MatrixCursor(new String[]{"_data", "bucket_display_name"});

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return rows; }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    // Picks the file as a 320x240 video, moves the box to the middle, taps 保存 and waits for the toast.
    private RelogoActivity relogo(String video) throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
        pick(R.id.ivRelogo, video);
        RelogoActivity relogo = Robolectric.buildActivity(RelogoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View videoView = relogo.findViewById(R.id.videoView);
        touch(videoView, MotionEvent.ACTION_DOWN, videoView.getWidth() / 2f, videoView.getHeight() / 2f);
        relogo.findViewById(R.id.topbar_right_btn).performClick();
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        return relogo;
    }

    @Test
    public void relogoSmoothsTheMarkedArea() throws Exception {
        ffmpeg("-f", "lavfi", "-i", "color=blue:s=320x240:d=1,drawbox=140:110:40:20:white:fill", dir + "logo.mp4");
        RelogoActivity relogo = relogo(dir + "logo.mp4");
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(relogo.isFinishing());
        byte[] frame = ffmpeg("-i", ShadowMediaScannerConnection.getSavedPaths().iterator().next(),
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "gray", "-");
        // The logo's middle is now as blue as a corner.
        assertEquals(frame[20 * 320 + 20], frame[120 * 320 + 160], 10);
    }

    @Test
    public void relogoFailures() throws Exception {
        new FileOutputStream(dir + "text.mp4").write(1);
        RelogoActivity relogo = relogo(dir + "text.mp4");
        assertEquals("处理失败，可能格式不支持或已处理过！", ShadowToast.getTextOfLatestToast());
        assertFalse(relogo.isFinishing());
        assertEquals(0, new File(App.getVideoDir()).list().length);

        RelogoActivity.Companion.start(main, "/missing.mp4");
        relogo = Robolectric.buildActivity(RelogoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("视频有误或不存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(relogo.isFinishing());
    }

    @Test
    public void galleryShowsBatchesThenFolders() {
        Media media = new Media();
        for (int i = 0; i < 70; i++) {
            media.rows.addRow(new Object[]{"/p" + i + ".jpg", i % 2 == 0 ? "A" : "B"});
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        IMGGalleryActivity gallery = Robolectric.setupActivity(IMGGalleryActivity.class);
        tasks.get(0).run();
        Adapter grid = ((GridView) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
        shadowOf(getMainLooper()).runOneTask();
        assertEquals(64, grid.getCount());
        assertEquals("B", ((me.alnerix.imaging.d.d.c) grid.getItem(1)).folder);
        shadowOf(getMainLooper()).idle();
        assertEquals(70, grid.getCount());
        assertEquals("A", ((me.alnerix.imaging.d.d.c) grid.getItem(34)).folder);
        assertEquals("B", ((me.alnerix.imaging.d.d.c) grid.getItem(35)).folder);
    }
}
