// Stand-in for the Reflection library: reads a field of Target by reflection.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

public class Reflection {
    public Object Target;

    public Object GetField(String field) throws ReflectiveOperationException {
        return readField(Target, field);
    }

    /** The value of a field of o, declared in its class or a superclass, whatever its access. */
    public static Object readField(Object o, String name) throws ReflectiveOperationException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
