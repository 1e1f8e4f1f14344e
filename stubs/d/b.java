package d;

/**
 * Stand-in for a video editing library's listener (shrunk names): a() on failure, b(share done).
 */
public interface b {
    void a();

    void b(float progress);

    void onSuccess();
}
