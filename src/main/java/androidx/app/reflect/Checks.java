/*
 * A null guard that throws NullPointerException for null and otherwise does nothing.
 */
package androidx.app.reflect;

import java.util.Objects;

public final class Checks {
    public static final void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }
}
