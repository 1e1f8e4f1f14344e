package com.quexin.pickmedialib.result;

/**
 * Stand-in for the media picker library: the picked file's path, null when nothing was picked.
 */
public class MediaPickerResult {
    private final int requestCode;
    private final String path;

    public MediaPickerResult(int requestCode, String path) {
        this.requestCode = requestCode;
        this.path = path;
    }

    public boolean isPicked() {
        return path != null;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getPath() {
        return path;
    }
}
