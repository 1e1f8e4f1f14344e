/*
 * Fixed pair of an image's file path and the folder name it is grouped and shown under.
 */
package me.alnerix.imaging.gallery.model;

/**
 * One picture of the album.
 */
public class ImageInfo {
    public final String path;
    public final String folder;

    public ImageInfo(String path, String folder) {
        this.path = path;
        this.folder = folder;
    }
}
