/*
 * Base fragment that inflates the subclass's layout and then calls initViews once the view exists;
 * mContext is set from onAttach on.
 */
package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Ad stand-in (no ad SDK here): the interstitial goes straight on to handleClick, as if closed.
 */
public abstract class AdFragment extends Fragment {
    protected Context mContext;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void handleClick() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
    }

    /**
     * anchor is ignored; the message shows as a short toast.
     */
    protected void showTip(View anchor, String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    protected void showInterstitialAd() {
        // handleClick runs at once, on the caller's thread.
        handleClick();
    }
}
