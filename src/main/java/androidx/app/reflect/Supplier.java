package androidx.app.reflect;

public abstract interface Supplier<R extends Object> {
    public abstract R get();

}
