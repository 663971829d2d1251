// Stand-in for Basic4Android's B4AException: the wrapped error handed to starter's application_error.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Throwable> {
    public B4AException(Throwable e) {
        setObject(e);
    }
}
