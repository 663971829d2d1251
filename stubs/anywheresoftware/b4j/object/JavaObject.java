// Stand-in for Basic4Android's JavaObject: reflective access to the wrapped object.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The value of a field (any access, possibly inherited) of the wrapped object. */
    public Object GetField(String field) throws ReflectiveOperationException {
        return Reflection.readField(getObject(), field);
    }
}
