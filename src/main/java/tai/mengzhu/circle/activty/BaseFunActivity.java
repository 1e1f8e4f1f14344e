/*
 * Base screen for the video tools. It sets up a top bar whose back button closes the screen and
 * whose save button asks for storage permission before calling the subclass's saveVideo. It also
 * checks the incoming video path, loops playback, and builds a save callback that either publishes
 * the result to the album and closes, or removes the output and shows an error.
 */
package tai.mengzhu.circle.activty;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.lishiheji.xcsh.cn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.utils.MediaStoreUtils;
import com.quexin.pickmedialib.utils.permission.PermissionUtils;

import d.b;

import java.io.File;

import tai.mengzhu.circle.ad.AdActivity;

public abstract class BaseFunActivity extends AdActivity {
    /**
     * Set by checkVideoPath from the "videoPath" intent extra, and null until that runs.
     */
    protected String videoPath;

    /**
     * 初始化topbar
     *
     * @param topBar   标题栏组件
     * @param title    标题
     */
    protected void initTopBar(QMUITopBarLayout topBar, String title) {
        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.icon_back_white, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onBackClick);
        topBar.addRightTextButton("保存", R.id.topbar_right_btn).setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        requestSave();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 显示广告
     *
     * @param adTop  顶部广告
     * @param adDown 底部广告
     */
    protected void showAd(FrameLayout adTop, FrameLayout adDown) {
        showBannerAds(adTop, adDown);
    }

    /**
     * 检查视频路径，并提示错误
     *
     * @return 是否通过检查
     */
    protected boolean checkVideoPath() {
        videoPath = getIntent().getStringExtra("videoPath");
        // An empty extra and a path with no file behind it both fail. The screen then closes, so
        // callers should stop their setup when this returns false.
        if (TextUtils.isEmpty(videoPath) || !new File(videoPath).exists()) {
            Toast.makeText(mContext, "视频有误或不存在！", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        return true;
    }

    protected b createSaveCallback(String outPath) {
        // a() and onSuccess() post their work through runOnUiThread, so loading views and toasts
        // are touched on the main thread whichever thread calls them. b(float) only logs.
        return new b() {
            @Override
            public void a() {
                System.out.println("onFailure: ");
                runOnUiThread(() -> onSaveFailed(outPath));
            }

            @Override
            public void b(float progress) {
                System.out.println("progress: " + progress);
            }

            @Override
            public void onSuccess() {
                System.out.println("onSuccess: ");
                runOnUiThread(() -> onSaveSuccess(outPath));
            }

            private void onSaveSuccess(String outPath) {
                hideLoading();
                MediaStoreUtils.saveVideoToAlbum(mContext, outPath);
                showToast("保存成功~");
                finish();
            }

            private void onSaveFailed(String outPath) {
                hideLoading();
                // The output is dropped from the media store and then deleted, so a failed run
                // leaves no broken video behind in the album.
                MediaStoreUtils.removeFromMediaStore(mContext, outPath);
                MediaUtils.deleteFile(outPath);
                showToast("处理失败，可能格式不支持或已处理过！");
            }
        };
    }

    protected void playVideo(VideoView videoView, String videoPath) {
        videoView.setVideoPath(videoPath);
        // Looping works by seeking back to zero and restarting on each completion.
        videoView.setOnCompletionListener(mp -> {
            videoView.seekTo(0);
            videoView.start();
        });
        videoView.start();
    }

    protected void requestSave() {
        PermissionUtils.request(mActivity, "保存视频", new PermissionUtils.Callback() {
            @Override
            public void onDenied() {

            }

            @Override
            public void onGranted() {
                saveVideo();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected abstract void saveVideo();
}
