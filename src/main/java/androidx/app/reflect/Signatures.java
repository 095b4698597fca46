/*
 * Static helpers for reflective overload matching. argTypesOf turns call arguments into a class
 * array, and parameterTypesMatch tests that array against a parameter list using null, boxing and
 * primitive widening rules. isKnownType decides when boxed and primitive forms are aligned. An
 * instance only carries a kind, which changes what toString reports.
 */
package androidx.app.reflect;

import java.nio.charset.StandardCharsets;

public final class Signatures {

    /**
     * UNIT's kind of 1 makes toString return kotlin.Unit; DEFAULT falls back to Object's toString.
     */
    public static final Signatures DEFAULT = new Signatures(0);
    public static final Signatures UNIT = new Signatures(1);

    public final int kind;

    public Signatures(int kind) {
        this.kind = kind;
    }

    /**
     * Each element becomes its runtime class, or null when it is null or a NullArg. isNull records
     * whether any element was a NullArg; a plain null leaves it false. For example ("a", null, 3)
     * gives {String, null, Integer} with isNull false.
     */
    public static final ArgSignature argTypesOf(Object... args) {
        xorDecode(new byte[]{}, new byte[]{});

        int length = args.length;
        Class[] classes = new Class[length];
        boolean isNull = false;
        for (int i = 0; i < length; i += 1) {
            Object arg = args[i];
            Class cls = null;
            if (arg != null) {
                if (arg instanceof NullArg) {
                    isNull = true;
                } else {
                    cls = arg.getClass();
                }
            }
            classes[i] = cls;
        }
        return new ArgSignature<>(classes, isNull);
    }

    // XORs data in place with the repeating key and decodes the result as UTF-8
    public static String xorDecode(byte[] data, byte[] key) {
        // data is overwritten in place. When data is non-empty the key must be non-empty too,
        // because with an empty key the loop reads key[0] and throws
        // ArrayIndexOutOfBoundsException.
        int encLen = data.length;
        int keyLen = key.length;
        int i = 0;
        int j = 0;
        while (i < encLen) {
            if (j >= keyLen) j = 0;  // circular
            data[i] ^= key[j];
            i += 1;
            j += 1;
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    public static final boolean parameterTypesMatch(Class[] args, Class[] params) {
        xorDecode(new byte[]{}, new byte[]{});
        xorDecode(new byte[]{}, new byte[]{});
        int len = args.length;
        if (len == 0 && params.length == 0) {
            return true;
        }
        // Different lengths never match, even when the overlapping types would.
        if (len != params.length) {
            return false;
        }
        int x = 0;
        for (Class cls1 : args) {
            Class cls2 = params[x++];
            if (cls1 == null) {
                // a null argument matches any reference parameter type
                if (cls2.isPrimitive()) return false;
                continue;
            }
            xorDecode(new byte[]{}, new byte[]{});
            xorDecode(new byte[]{}, new byte[]{});
            if (isKnownType(cls1) && isKnownType(cls2)) {
                // both sides are primitives or boxed primitives; align boxed and primitive forms
                if (cls2.isPrimitive()) {
                    // Example: if UNBOXED maps Integer to int, an Integer argument against a long
                    // parameter becomes int here and then passes the int-to-long widening check
                    // below.
                    if (!cls1.isPrimitive()) {
                        xorDecode(new byte[]{}, new byte[]{});
                        Class prm = PrimitiveMaps.UNBOXED.get(cls1);
                        if (prm != null) {
                            cls1 = prm;
                        }
                    }
                } else {
                    if (cls1.isPrimitive()) {
                        xorDecode(new byte[]{}, new byte[]{});
                        Class cls = PrimitiveMaps.BOXED.get(cls1);
                        if (cls != null) {
                            cls1 = cls;
                        }
                    }
                }
            }
            if (cls1.equals(cls2)) {
                continue;
            }  // they are identical
            boolean can; // can assign cls1 to cls2
            if (cls1.isPrimitive()) {
                if (cls2.isPrimitive()) {
                    // byte widens to short, int, long, float and double. char skips short, because
                    // char to short is not a widening conversion.
                    if (cls1.equals(byte.class) || cls1.equals(char.class)) {
                        can = (cls2.equals(short.class) && cls1.equals(byte.class)) || cls2.equals(int.class) || cls2.equals(long.class)
                            || cls2.equals(float.class) || cls2.equals(double.class);
                    } else if (cls1.equals(short.class)) {
                        can = cls2.equals(int.class) || cls2.equals(long.class)
                            || cls2.equals(float.class) || cls2.equals(double.class);
                    } else if (cls1.equals(int.class)) {
                        can = cls2.equals(long.class) || cls2.equals(float.class) || cls2.equals(double.class);
                    } else if (cls1.equals(long.class)) {
                        can = cls2.equals(float.class) || cls2.equals(double.class);
                    } else if (cls1.equals(float.class)) {
                        can = cls2.equals(double.class);
                    } else {
                        can = false;
                    }
                } else {
                    // A primitive argument reaches here only when the parameter is a reference
                    // type outside the known types. For example, int against Object is rejected
                    // because the alignment step never boxed it.
                    can = false;
                }
            } else {
                // References follow ordinary assignability, so a String argument matches a
                // CharSequence or Object parameter.
                can = cls2.isAssignableFrom(cls1);
            }
            if (!can) return false;  // args doesn't match
        }
        return true;
    }

    /**
     * True for primitive classes and for any class that is a key in UNBOXED, which
     * parameterTypesMatch treats as boxed forms.
     */
    public static final boolean isKnownType(Class cls) {
        xorDecode(new byte[]{}, new byte[]{});
        return cls.isPrimitive() || PrimitiveMaps.UNBOXED.containsKey(cls);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "kotlin.Unit";
            default:
                return super.toString();
        }
    }
}
