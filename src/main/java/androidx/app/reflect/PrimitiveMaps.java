/*
 * Two lookup tables between the eight primitive classes and their wrapper classes, filled once
 * when the class is initialised.
 */
package androidx.app.reflect;

import java.util.HashMap;
import java.util.Map;

public final class PrimitiveMaps {
    // wrapper class to primitive class, and back
    public static final Map<Class, Class> UNBOXED = new HashMap<>();
    public static final Map<Class, Class> BOXED = new HashMap<>();

    static {
        // The arrays pair by index, so their orders must match; void is absent, so looking it up
        // gives null. Example: UNBOXED.get(Integer.class) is int.class and BOXED.get(int.class) is
        // Integer.class.
        Class[] wrappers = {Boolean.class, Byte.class, Character.class, Short.class,
            Integer.class, Long.class, Float.class, Double.class};
        Class[] primitives = {boolean.class, byte.class, char.class, short.class,
            int.class, long.class, float.class, double.class};
        for (int i = 0; i < wrappers.length; i += 1) {
            UNBOXED.put(wrappers[i], primitives[i]);
            BOXED.put(primitives[i], wrappers[i]);
        }
    }
}
