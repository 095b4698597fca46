package androidx.app.reflect;

public abstract interface Provider<T extends Object> {
    public abstract T provide();
}
