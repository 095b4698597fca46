/*
 * Declares one no-argument method returning R; ComputeCache calls it for missing values and
 * MemberLoader implements it.
 */
package androidx.app.reflect;

public interface Supplier<R> {
    R get();

}
