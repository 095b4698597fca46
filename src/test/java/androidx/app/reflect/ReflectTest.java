/*
 * Unit tests for the reflection helpers, each building its own inputs so no state carries between
 * tests. The nested Base, Child and Impl types give known member counts: Child declares nothing
 * but inherits one method, while Impl has one declared method, two constructors and one field. The
 * members helper makes a fresh ComputeCache on every call, so member-loading checks never see
 * values cached by another test.
 */
package androidx.app.reflect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import org.junit.Test;

public class ReflectTest {
    interface Base {
        void inherited();
    }

    interface Child extends Base {
    }

    /**
     * Impl's private constructor ignores its argument and leaves field at zero, but it still
     * counts, so kind 1 expects two constructors.
     */
    static class Impl implements Base {
        private int field;

        private Impl(int field) {
        }

        Impl() {
        }

        public void inherited() {
        }
    }

    /**
     * The kind picks methods (0), constructors (1) or fields (2), as the assertions in
     * memberLoaderLoadsEachKind show.
     */
    private static Object members(Class owner, int kind) {
        return new ComputeCache<Class, Object>().getOrCompute(owner, new MemberLoader(owner, kind));
    }

    @Test
    public void computeCacheComputesOncePerKey() {
        ComputeCache<Object, String> cache = new ComputeCache<>();
        Object key = new Object();
        assertNull(cache.getCached(key));
        assertEquals("value", cache.getOrCompute(key, () -> "value"));
        // This supplier throws, so passing proves the first value was kept for the key rather than
        // computed again.
        assertEquals("value", cache.getOrCompute(key, () -> {
            throw new AssertionError("computed twice");
        }));
        assertEquals("value", cache.getCached(key));
        // The iterator must expose exactly the one stored pair, with the key given back as the
        // same instance.
        Iterator<Map.Entry<? extends Object, ? extends String>> entries = cache.iterator();
        Map.Entry<? extends Object, ? extends String> entry = entries.next();
        assertSame(key, entry.getKey());
        assertEquals("value", entry.getValue());
        assertFalse(entries.hasNext());
    }

    @Test
    public void memberLoaderLoadsEachKind() {
        // Child declares no method, so a single result means kind 0 also reaches the method
        // inherited from Base.
        Method[] inherited = (Method[]) members(Child.class, 0);
        assertEquals(1, inherited.length);
        assertEquals("inherited", inherited[0].getName());
        // Only inherited() is expected, declared by Impl itself, so methods Impl gets from Object
        // are not included.
        Method[] declared = (Method[]) members(Impl.class, 0);
        assertEquals(1, declared.length);
        assertEquals(Impl.class, declared[0].getDeclaringClass());
        assertEquals(2, ((Constructor[]) members(Impl.class, 1)).length);
        Field[] fields = (Field[]) members(Impl.class, 2);
        assertEquals(1, fields.length);
        assertEquals("field", fields[0].getName());
    }

    @Test
    public void argTypesOfGivesClassesAndMarksNullArg() {
        // A plain null argument gives a null class slot but leaves isNull false; only a NullArg
        // instance sets it true.
        ArgSignature plain = Signatures.argTypesOf("a", 1, null);
        assertArrayEquals(new Class[]{String.class, Integer.class, null}, (Class[]) plain.classes);
        assertEquals(false, plain.isNull);
        ArgSignature marked = Signatures.argTypesOf(new NullArg());
        assertArrayEquals(new Class[]{null}, (Class[]) marked.classes);
        assertEquals(true, marked.isNull);
    }

    @Test
    public void parameterTypesMatchBoxingAndWidening() {
        // Matching follows Java call rules: subtype to supertype, boxing and unboxing, primitive
        // widening, and null to a reference type; narrowing, unrelated wrappers, reference to
        // primitive and a count mismatch all fail.
        assertTrue(Signatures.parameterTypesMatch(new Class[]{String.class}, new Class[]{String.class}));
        assertTrue(Signatures.parameterTypesMatch(new Class[]{String.class}, new Class[]{CharSequence.class}));
        assertTrue(Signatures.parameterTypesMatch(new Class[]{Integer.class}, new Class[]{int.class}));
        assertTrue(Signatures.parameterTypesMatch(new Class[]{int.class}, new Class[]{long.class}));
        assertTrue(Signatures.parameterTypesMatch(new Class[]{int.class}, new Class[]{Integer.class}));
        assertTrue(Signatures.parameterTypesMatch(new Class[]{null}, new Class[]{Integer.class}));
        assertTrue(Signatures.parameterTypesMatch(new Class[0], new Class[0]));
        assertFalse(Signatures.parameterTypesMatch(new Class[]{long.class}, new Class[]{int.class}));
        assertFalse(Signatures.parameterTypesMatch(new Class[]{Integer.class}, new Class[]{Long.class}));
        assertFalse(Signatures.parameterTypesMatch(new Class[]{String.class}, new Class[]{int.class}));
        assertFalse(Signatures.parameterTypesMatch(new Class[]{int.class}, new Class[]{int.class, int.class}));
        // isKnownType accepts primitives and their wrappers but not String.
        assertTrue(Signatures.isKnownType(int.class));
        assertTrue(Signatures.isKnownType(Integer.class));
        assertFalse(Signatures.isKnownType(String.class));
    }

    @Test
    public void typesGiveClassesAndLoadByName() {
        // Types gives fixed Class objects; loadClass resolves a name and throws
        // ClassNotFoundException for an unknown one.
        assertEquals(String.class, Types.stringClass());
        assertEquals(Object.class, Types.anyClass());
        assertEquals(int.class, Types.intClass());
        assertEquals(long.class, Types.longClass());
        assertEquals(java.util.ArrayList.class, Types.loadClass("java.util.ArrayList"));
        assertThrows(ClassNotFoundException.class, () -> Types.loadClass("no.such.Missing"));
    }

    @Test
    public void unitPrintsAsKotlinUnit() {
        // UNIT's string form must be kotlin.Unit, while DEFAULT's must differ from it.
        assertEquals("kotlin.Unit", Signatures.UNIT.toString());
        assertNotEquals("kotlin.Unit", Signatures.DEFAULT.toString());
    }
}
