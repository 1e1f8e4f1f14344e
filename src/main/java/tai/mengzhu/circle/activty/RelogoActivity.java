/*
 * Plays the video from the videoPath extra under a box the user drags over a watermark. On save it
 * turns the box's on-screen rectangle into video pixels and has VideoEditor run ffmpeg's delogo
 * filter on it, writing a new mp4 into the Movies folder. The outcome, including errors raised
 * before ffmpeg starts, goes through the callback from createSaveCallback.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.lishiheji.xcsh.cn.R;

import d.VideoEditor;
import d.b;

import tai.mengzhu.circle.App;

public class RelogoActivity extends BaseFunActivity {
    public static final Companion Companion = new Companion();
    private VideoView videoView;
    private View logoBox;

    public static final class Companion {
        public void start(Context context, String path) {
            context.startActivity(new Intent(context, RelogoActivity.class).putExtra("videoPath", path));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails nothing below runs, so videoView and logoBox stay null.
        if (!checkVideoPath()) {
            return;
        }
        setContentView(R.layout.activity_relogo);
        initTopBar(findViewById(R.id.topBar), "视频去水印");
        showAd(findViewById(R.id.adTop), findViewById(R.id.adDown));
        videoView = findViewById(R.id.videoView);
        logoBox = findViewById(R.id.logoBox);
        // A touch or drag on the video centres the box there.
        videoView.setOnTouchListener((view, event) -> {
            // Example: a 100 px wide box and a touch at x 160 in a view at x 0 give box x 110,
            // centred on the touch.
            logoBox.setX(view.getX() + event.getX() - logoBox.getWidth() / 2f);
            logoBox.setY(view.getY() + event.getY() - logoBox.getHeight() / 2f);
            return true;
        });
        playVideo(videoView, videoPath);
    }

    @Override
    protected void saveVideo() {
        String outPath = App.getVideoDir() + System.currentTimeMillis() + ".mp4";
        b callback = createSaveCallback(outPath);
        showLoading();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // A bad source or absent metadata throws a RuntimeException (parseInt of null gives
            // NumberFormatException), which the catch below sends to the failure callback.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            // Example: a 320x240 video shown in a 640x480 view gives 0.5 on both axes.
            float scaleX = (float) width / videoView.getWidth();
            float scaleY = (float) height / videoView.getHeight();
            // Kept one pixel inside the frame: delogo refuses a rectangle that touches its edge.
            int w = Math.min(Math.round(logoBox.getWidth() * scaleX), width - 3);
            int h = Math.min(Math.round(logoBox.getHeight() * scaleY), height - 3);
            // Clamped to between 1 and width minus 1 minus w; with width 320 and w 317, only x 1
            // or 2 remains.
            int x = Math.max(1, Math.min(Math.round((logoBox.getX() - videoView.getX()) * scaleX), width - 1 - w));
            int y = Math.max(1, Math.min(Math.round((logoBox.getY() - videoView.getY()) * scaleY), height - 1 - h));
            VideoEditor.execCmd(new String[]{"-i", videoPath, "-vf",
                    "delogo=x=" + x + ":y=" + y + ":w=" + w + ":h=" + h, outPath}, callback);
        } catch (RuntimeException e) {
            callback.a();
        }
    }
}
