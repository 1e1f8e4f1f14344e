/*
 * When all permissions are granted, onGranted is called at once; otherwise an empty or partly
 * refused result calls onDenied. reason is unused.
 */
package com.quexin.pickmedialib.utils.permission;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.Arrays;

/**
 * Stand-in for the media picker library's permission helper: asks for what is not yet granted.
 */
public class PermissionUtils {

    public interface Callback {
        void onDenied();

        void onGranted();
    }

    public static void request(ComponentActivity activity, String reason, Callback callback, String... permissions) {
        if (Arrays.stream(permissions).allMatch(
                permission -> activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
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
