// Stand-in for Basic4Android's LayoutBuilder: loads a layout into a panel, binds its named views to the
// module's fields, wires their events and runs the layout's designer script (which scales and places views).
package anywheresoftware.b4a.keywords;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    /** Size in px of the parent of the layout being loaded; set by loadLayout before the script runs. */
    public static int parentWidth, parentHeight;
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales each view's left, top, width, height and text size for the parent size against 320 x 430 dp. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double f = 1 + scaleRate * ((parentWidth + parentHeight) / ((320 + 430) * BALayout.getDeviceScale()) - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = a.vw.getObject();
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            if (lp instanceof AbsoluteLayout.LayoutParams al) {
                al.x = (int) Math.round(al.x * f);
                al.y = (int) Math.round(al.y * f);
            }
            if (lp != null) {
                if (lp.width >= 0)
                    lp.width = (int) Math.round(lp.width * f);
                if (lp.height >= 0)
                    lp.height = (int) Math.round(lp.height * f);
                v.setLayoutParams(lp);
            }
            if (v instanceof TextView tv)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * f));
        }
    }

    /** LoadLayout: inflates res/layout/<lower-cased name> into parent (see LAYOUT_CONVENTIONS.md). */
    public static void loadLayout(String name, BA ba, ViewGroup parent) {
        // Layouts come from res/layout XML resources in this stub; B4A's LoadLayout reads the
        // layout's .bal file from the assets folder.
        String lower = name.toLowerCase(BA.cul);
        int id = BA.applicationContext.getResources().getIdentifier(lower, "layout",
                BA.applicationContext.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        int first = parent.getChildCount();
        LayoutInflater.from(parent.getContext()).inflate(id, parent, true);
        ArrayList<View> tagged = new ArrayList<>();
        for (int i = first; i < parent.getChildCount(); i++)
            collect(parent.getChildAt(i), tagged);

        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        Object module = ba.getActivity();
        for (View v : tagged) {
            String tag = v.getTag().toString().toLowerCase(BA.cul);
            ViewWrapperAndAnchor a = new ViewWrapperAndAnchor();
            a.vw = AbsObjectWrapper.ConvertToWrapper(new ViewWrapper<>(), v);
            views.put(tag, a);
            if (!bind(module, tag, v, ba))
                wire(ba, tag, v);
        }
        runScript(ba, lower, views, parent);
    }

    private static void collect(View v, ArrayList<View> out) {
        if (v.getTag() instanceof String)
            out.add(v);
        if (v instanceof ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++)
                collect(g.getChildAt(i), out);
    }

    /** Sets the module's field _<tag>; answers true for a custom view, which handles its own events. */
    private static boolean bind(Object module, String tag, View v, BA ba) {
        Field f = module == null ? null : field(module.getClass(), "_" + tag);
        if (f == null)
            return false;
        Class<?> type = f.getType();
        try {
            if (hasMethod(type, "_designercreateview")) {
                Object o = type.getDeclaredConstructor().newInstance();
                type.getMethod("_initialize", BA.class, String.class).invoke(o, ba, tag);
                type.getMethod("_designercreateview", Object.class).invoke(o, v);
                f.set(module, o);
                return true;
            }
            if (AbsObjectWrapper.class.isAssignableFrom(type))
                f.set(module, AbsObjectWrapper.ConvertToWrapper(type.getDeclaredConstructor().newInstance(), v));
            return false;
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static boolean hasMethod(Class<?> c, String name) {
        for (Method m : c.getMethods())
            if (m.getName().equals(name))
                return true;
        return false;
    }

    /** click -> <tag>_click, EditText change -> <tag>_textchanged(old, new), Spinner pick -> <tag>_itemclick. */
    private static void wire(BA ba, String tag, View v) {
        if (v instanceof SpinnerWrapper.Picker s) {
            SpinnerWrapper.wire(ba, s, tag);
            return;
        }
        if (ba.subExists(tag + "_click"))
            v.setOnClickListener(x -> ba.raiseEvent(x, tag + "_click"));
        if (v instanceof EditText et && ba.subExists(tag + "_textchanged"))
            et.addTextChangedListener(new TextWatcher() {
                private String old = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    old = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ba.raiseEvent(et, tag + "_textchanged", old, s.toString());
                }
            });
    }

    /** Runs <package>.designerscripts.LS_<lower name>.LS_general(views, width, height, density) if it exists. */
    private static void runScript(BA ba, String lower, LinkedHashMap<String, ViewWrapperAndAnchor> views,
                                  ViewGroup parent) {
        Class<?> script;
        try {
            script = Class.forName(ba.className.substring(0, ba.className.lastIndexOf('.'))
                    + ".designerscripts.LS_" + lower);
        } catch (ClassNotFoundException e) {
            return;
        }
        View root = ba.vg != null ? ba.vg : ba.getActivity().getWindow().getDecorView();
        int w = ViewWrapper.sizeOf(parent, true);
        int h = ViewWrapper.sizeOf(parent, false);
        parentWidth = w > 0 ? w : root.getWidth();
        parentHeight = h > 0 ? h : root.getHeight();
        try {
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, parentWidth, parentHeight, BALayout.getDeviceScale());
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static RuntimeException rethrow(Throwable t) {
        return t instanceof RuntimeException r ? r : new RuntimeException(t);
    }
}
