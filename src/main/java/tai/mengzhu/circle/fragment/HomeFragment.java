/*
 * Home screen with two entry tiles. One picks a picture and opens the image editor, and the other
 * picks a video and opens RelogoActivity with it. A tile click records the tapped view and shows
 * an interstitial ad, and handleClick later reads that view to choose which picker to launch,
 * tagging the request with code 1 or 2. The picker callback routes on that code. For pictures it
 * keeps the output name and path so the edit callback can add the same file to the album. Views
 * are looked up through a small cache that is emptied when the view is destroyed.
 */
package tai.mengzhu.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.lishiheji.xcsh.cn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.param.MediaPickerParameter;
import com.quexin.pickmedialib.result.MediaPickerResult;
import com.quexin.pickmedialib.result.contract.MediaPickerContract;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import me.alnerix.imaging.IMGEditActivity;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.activty.RelogoActivity;
import tai.mengzhu.circle.ad.AdFragment;

public final class HomeFragment extends AdFragment {

    /**
     * Set by a tile click and read in handleClick. It is the only link between the tap and the
     * choice of picker.
     */
    private View clickedView;
    private ActivityResultLauncher<MediaPickerParameter> resultLauncher;
    private ActivityResultLauncher<Intent> editLauncher;
    private String imageName = "";
    private String savePath = "";

    /**
     * Maps boxed view ids to views. The map is a raw type, so lookups cast the result.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout) this.findCachedView(R.id.topBar)).setTitle("首页");
        this.findCachedView(R.id.ivEditImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                clickedView = it;
                launchPicker(HomeFragment.this);
            }
        });
        this.findCachedView(R.id.ivRelogo).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                clickedView = it;
                launchPicker(HomeFragment.this);
            }
        });
    }

    @Override
    protected void handleClick() {
        super.handleClick();

        // The recorded view is compared with the cached tiles, which are the same View instances
        // the listeners were set on.
        if (Objects.equals(clickedView, findCachedView(R.id.ivEditImage))) {
            if (resultLauncher != null) {
                MediaPickerParameter parameter = new MediaPickerParameter();
                parameter.picture();
                // Code 1 comes back in the picker result and selects the editor branch. Code 2
                // below selects the video branch.
                parameter.requestCode(1);
                resultLauncher.launch(parameter);
            }

        } else if (Objects.equals(clickedView, findCachedView(R.id.ivRelogo))) {
            if (resultLauncher != null) {
                MediaPickerParameter parameter = new MediaPickerParameter();
                parameter.video();
                parameter.requestCode(2);
                resultLauncher.launch(parameter);
            }

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        resultLauncher = registerForActivityResult(new MediaPickerContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public final void onActivityResult(MediaPickerResult pickResult) {
                if (pickResult.isPicked()) {
                    switch (pickResult.getRequestCode()) {
                        case 1:
                            // Millisecond time keeps names apart between picks, so 123456789 gives
                            // 123456789.jpg. The path is joined with no separator, so getImageDir
                            // must already end in one.
                            imageName = System.currentTimeMillis() + ".jpg";
                            savePath = App.getImageDir() + imageName;

                            Uri originalUri = Uri.fromFile(new File(pickResult.getPath()));
                            Intent intent = new Intent(getActivity(), IMGEditActivity.class);
                            intent.putExtra("IMAGE_URI", originalUri);
                            intent.putExtra("IMAGE_SAVE_PATH", savePath);
                            editLauncher.launch(intent);
                            break;
                        // Request codes other than 1 and 2 match no case and do nothing.
                        case 2:
                            RelogoActivity.Companion.start(getHostContext(HomeFragment.this), pickResult.getPath());

                    }

                }
            }
        });
        // Registered here too, before the fragment is started.
        editLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult editResult) {
                        // Only a finished edit is added to the album, and a
                        // cancelled one shows nothing.
                        if (editResult.getResultCode() == Activity.RESULT_OK) {
                            // 将编辑后图片添加至媒体库相册
                            MediaUtils.addImageToAlbum(getActivity(), new File(savePath), imageName);
                            showMessage(HomeFragment.this,
                                    findCachedView(R.id.topBar),
                                    "保存成功");
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so they are dropped and the next
        // lookup searches the new view.
        this.clearViewCache();
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A miss, including a null cached earlier, triggers a fresh findViewById. Before a root
        // view exists, null is returned and nothing is cached.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            View foundView = rootView.findViewById(id);
            viewCache.put(id, foundView);
            return foundView;
        } else {
            return view;
        }

    }

    /**
     * Only shows the interstitial ad. The picker itself is launched from handleClick, not here.
     */
    public static final void launchPicker(HomeFragment fragment) {
        fragment.showInterstitialAd();
    }

    /**
     * These static helpers read or write the fragment's private fields and base members through an
     * explicit instance. The callbacks above use getHostContext and showMessage.
     */
    public static final Context getHostContext(HomeFragment fragment) {
        return fragment.mContext;
    }

    public static final String getImageName(HomeFragment fragment) {
        return fragment.imageName;
    }

    public static final String getSavePath(HomeFragment fragment) {
        return fragment.savePath;
    }

    public static final void setClickedView(HomeFragment fragment, View view) {
        fragment.clickedView = view;
    }

    public static final void setImageName(HomeFragment fragment, String name) {
        fragment.imageName = name;
    }

    public static final void setSavePath(HomeFragment fragment, String path) {
        fragment.savePath = path;
    }

    public static final void showMessage(HomeFragment fragment, View anchor, String message) {
        fragment.showTip(anchor, message);
    }
}
