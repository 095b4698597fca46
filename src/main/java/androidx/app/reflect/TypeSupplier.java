/*
 * A supplier that returns one fixed object picked by the kind code given at construction.
 */
package androidx.app.reflect;

public final class TypeSupplier implements Supplier {
    public final int kind;

    public TypeSupplier(int kind) {
        this.kind = kind;
    }

    // kind 0: the class loader of Types, otherwise the class Types reads at that index
    @Override
    public final Object get() {
        // Kinds with no case, such as 2 or 12, return null; for example kind 13 yields int.class
        // and kind 11 yields String.class.
        switch (this.kind) {
            case 0:
                return Types.class.getClassLoader();
            case 1:
                return Object.class;
            case 8:
                return long.class;
            case 10:
                return double.class;
            case 11:
                return String.class;
            case 13:
                return int.class;
            default:
                return null;
        }
    }
}
