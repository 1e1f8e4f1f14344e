/*
 * Base activity that gives subclasses itself as mContext and mActivity from onCreate on, short
 * toasts, and one modal 处理中… progress dialog.
 */
package tai.mengzhu.circle.ad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Ad stand-in (no ad SDK here): the banner frames stay empty.
 */
public abstract class AdActivity extends FragmentActivity {
    protected Context mContext;
    protected FragmentActivity mActivity;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
    }

    protected void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading() {
        loading = ProgressDialog.show(this, null, "处理中…");
    }

    protected void hideLoading() {
        // showLoading must have run first, or loading is null; only the dialog from the latest
        // showLoading is dismissed.
        loading.dismiss();
    }

    protected void showBannerAds(FrameLayout adTop, FrameLayout adDown) {
    }
}
