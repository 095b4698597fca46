package androidx.app.reflect;

// passed in place of a null argument to mark it
public final class NullArg {
}
