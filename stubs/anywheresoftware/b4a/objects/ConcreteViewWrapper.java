// Stand-in for Basic4Android's ConcreteViewWrapper: a wrapper around any view.
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
