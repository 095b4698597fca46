/*
 * A pair with final fields holding argument classes and a null marker, as Signatures.argTypesOf
 * fills it.
 */
package androidx.app.reflect;

public final class ArgSignature<A, B> {
    public final A classes;
    public final B isNull;

    public ArgSignature(A classes, B isNull) {
        this.classes = classes;
        this.isNull = isNull;
    }
}
