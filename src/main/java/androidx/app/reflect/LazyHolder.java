/*
 * Holds a value that its supplier computes at most once, on the first get, using double-checked
 * locking.
 */
package androidx.app.reflect;

public final class LazyHolder<T> {
    public final Supplier<? extends T> supplier;
    /**
     * Volatile and written after value, so a thread that reads true also sees the stored value,
     * even a null one.
     */
    private volatile boolean done;
    private T value;

    public LazyHolder(Supplier<? extends T> supplier) {
        this.supplier = supplier;
    }

    // computes the value on the first call only
    public final T get() {
        if (!this.done) {
            synchronized (this) {
                if (!this.done) {
                    // If the supplier throws, done stays false and the next get tries again.
                    this.value = this.supplier.get();
                    this.done = true;
                }
            }
        }
        return this.value;
    }
}
