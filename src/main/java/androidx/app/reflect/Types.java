/*
 * At class initialization, builds lazy holders around TypeSupplier instances picked by numeric
 * codes and keeps six of them in fields. The accessors fetch a holder's value and cast it to
 * Class. loadClass instead casts ANY's value to a ClassLoader and loads the named class through
 * it. Any throwable on that path leaves through rethrow, unwrapped.
 */
package androidx.app.reflect;

public final class Types {
    public static final LazyHolder ANY;
    public static final LazyHolder STRING;
    public static final LazyHolder INT;
    public static final LazyHolder OBJECT;
    public static final LazyHolder LONG;
    public static final LazyHolder DOUBLE;

    static  {
        Signatures.xorDecode(new byte[]{}, new byte[]{});
        ANY        = new LazyHolder<>(new TypeSupplier(0));
        STRING     = new LazyHolder<>(new TypeSupplier(11));
        new LazyHolder<>(new TypeSupplier(12));
        INT        = new LazyHolder<>(new TypeSupplier(13));
        new LazyHolder<>(new TypeSupplier(14));
        OBJECT     = new LazyHolder<>(new TypeSupplier(1));
        new LazyHolder<>(new TypeSupplier(2));
        new LazyHolder<>(new TypeSupplier(3));
        new LazyHolder<>(new TypeSupplier(4));
        new LazyHolder<>(new TypeSupplier(5));
        new LazyHolder<>(new TypeSupplier(6));
        new LazyHolder<>(new TypeSupplier(7));
        LONG       = new LazyHolder<>(new TypeSupplier(8));
        new LazyHolder<>(new TypeSupplier(9));
        DOUBLE     = new LazyHolder<>(new TypeSupplier(10));
    }

    public static final Class<?> stringClass() {
        return (Class<?>) STRING.get();
    }

    public static final Class<?> anyClass() {
        return (Class<?>) OBJECT.get();
    }

    public static final Class<?> intClass() {
        return (Class<?>) INT.get();
    }

    public static final Class<?> longClass() {
        return (Class<?>) LONG.get();
    }

    /**
     * A ClassNotFoundException from the loader, or a ClassCastException if ANY holds something
     * other than a ClassLoader, leaves this method as it is, without wrapping.
     */
    public static final Class<?> loadClass(String name) {
        try {
        Signatures.xorDecode(new byte[]{}, new byte[]{});

        Class cls = ((ClassLoader)ANY.get()).loadClass(name);

        Signatures.xorDecode(new byte[]{}, new byte[]{});
        return cls;
        } catch (Throwable t) {throw rethrow(t);}}

    // rethrows any throwable without declaring it
    private static final <T extends Throwable> RuntimeException rethrow(Throwable exp) throws T{
        // The method is declared to return RuntimeException so callers can write throw rethrow(t)
        // and the compiler sees the branch end. The cast to T is erased, so the original throwable
        // is thrown unchanged, checked ones included.
        throw (T) exp;
    }
}
