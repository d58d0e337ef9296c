package unnamed;

/**
 * Lifecycle of a page component, driven by the page host.
 */
public interface ComponentLifecycle {
    /**
     * Called once the page is inflated; nothing to do for a page that sets itself up in
     * onFinishInflate.
     */
    default void onPageFinishInflate() {
    }

    void parseRuntimeParam(RuntimeParam param);

    void onActivity();

    void onForeground();

    void onBackground();

    void onRemove();

    void lock();

    void unlock();
}
