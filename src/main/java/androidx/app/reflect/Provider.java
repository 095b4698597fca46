/*
 * Declares one no-argument method that yields a value of type T.
 */
package androidx.app.reflect;

public interface Provider<T> {
    T provide();
}
