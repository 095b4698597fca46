/*
 * Calls substring on a string through reflection, choosing the overload whose parameter types
 * accept the call's arguments, then loads a class by name.
 */
import androidx.app.reflect.ArgSignature;
import androidx.app.reflect.ComputeCache;
import androidx.app.reflect.MemberLoader;
import androidx.app.reflect.Signatures;
import androidx.app.reflect.Types;

import java.lang.reflect.Method;

public class Example {
    public static void main(String[] args) throws Exception {
        ComputeCache<Class, Object> members = new ComputeCache<>();
        Object[] callArgs = {2, 5};
        // The boxed 2 and 5 give Integer classes, which unbox to match substring(int, int) but not
        // the one-argument overload; "reflection".substring(2, 5) prints fle.
        ArgSignature signature = Signatures.argTypesOf(callArgs);
        for (Method method : (Method[]) members.getOrCompute(String.class, new MemberLoader(String.class, 0))) {
            if (method.getName().equals("substring")
                    && Signatures.parameterTypesMatch((Class[]) signature.classes, method.getParameterTypes())) {
                System.out.println(method.invoke("reflection", callArgs));
            }
        }
        System.out.println(Types.loadClass("java.util.ArrayList"));
    }
}
