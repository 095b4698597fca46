/*
 * Supplies one kind of reflected member array for a fixed owner class, with the kind chosen at
 * construction. Each get makes a fresh reflective call rather than reusing an earlier array.
 */
package androidx.app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MemberLoader implements Supplier {
    public final Class owner;
    public final int kind;
    public MemberLoader(Class owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // kind 0: methods, 1: declared constructors, otherwise declared fields
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0: {
                Signatures.xorDecode(new byte[]{}, new byte[]{});
                Method[] methods;
                // Interfaces use getMethods, which also returns public methods inherited from
                // superinterfaces. Classes use getDeclaredMethods, which returns the class's own
                // methods of any access but none inherited.
                if (owner.isInterface()) {
                    methods = owner.getMethods();
                    Checks.checkNotNull(methods);
                } else {
                    methods = owner.getDeclaredMethods();
                    Checks.checkNotNull(methods);
                }
                return methods;
            }
            case 1: {
                Signatures.xorDecode(new byte[]{}, new byte[]{});
                Constructor[] declaredConstructors = owner.getDeclaredConstructors();
                Signatures.xorDecode(new byte[]{}, new byte[]{});
                return declaredConstructors;
            }
            // Any kind other than 0 or 1 lands here, so an unexpected kind quietly yields the
            // declared fields.
            default: {
                Signatures.xorDecode(new byte[]{}, new byte[]{});
                Field[] declaredFields = owner.getDeclaredFields();
                Signatures.xorDecode(new byte[]{}, new byte[]{});
                return declaredFields;
            }
        }
    }
}
