package d;

/**
 * Stand-in for a video editing library's listener (shrunk names; no registry serves it).
 */
public interface b {
    /** Failed. */
    void a();

    /** The share done, 0 to 1. */
    void b(float progress);

    void onSuccess();
}
