/*
 * Non-file URIs are resolved to a path by a DATA query using the context saved by createIntent, so
 * parseResult must follow createIntent.
 */
package com.quexin.pickmedialib.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import com.quexin.pickmedialib.param.MediaPickerParameter;
import com.quexin.pickmedialib.result.MediaPickerResult;

/**
 * Stand-in for the media picker library: the system picker for pictures or videos.
 */
public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private Context context;
    private int requestCode;

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        this.context = context;
        requestCode = input.requestCode;
        return new Intent(Intent.ACTION_PICK, input.video
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        Uri uri = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        String path = uri == null ? null : uri.getPath();
        if (uri != null && !"file".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                path = cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        return new MediaPickerResult(requestCode, path);
    }
}
