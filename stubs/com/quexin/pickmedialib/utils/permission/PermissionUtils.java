package com.quexin.pickmedialib.utils.permission;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Stand-in for the media picker library's permission helper: asks for what is not yet granted.
 */
public class PermissionUtils {

    public interface Callback {
        void onDenied();

        void onGranted();
    }

    public static void request(ComponentActivity activity, String reason, Callback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= activity.checkSelfPermission(permission) == 0;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        activity.getActivityResultRegistry().register("permission", new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (result.isEmpty() || result.containsValue(false)) {
                        callback.onDenied();
                    } else {
                        callback.onGranted();
                    }
                }).launch(permissions);
    }
}
