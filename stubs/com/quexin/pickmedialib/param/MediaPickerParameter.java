package com.quexin.pickmedialib.param;

/**
 * Stand-in for a media picker library (no registry serves it): what to pick.
 */
public class MediaPickerParameter {
    public boolean video;
    public int requestCode;

    public void picture() {
        video = false;
    }

    public void video() {
        video = true;
    }

    public void requestCode(int code) {
        requestCode = code;
    }
}
