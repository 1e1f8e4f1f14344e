package me.alnerix.imaging.d.d;

/**
 * One picture of the album.
 */
public class c {
    public final String path;
    public final String folder;

    public c(String path, String folder) {
        this.path = path;
        this.folder = folder;
    }
}
