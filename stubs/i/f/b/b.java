package i.f.b;

/**
 * Stand-in for an HTTP library's cache modes (shrunk names; no registry serves it).
 */
public enum b {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
