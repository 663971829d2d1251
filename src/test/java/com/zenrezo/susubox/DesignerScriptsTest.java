/*
 * Runs the generated layout scripts in designerscripts directly, each on fresh TextViews of one
 * fixed size, and checks where they put them. The five scripts in PLACING move views; every other
 * script must only scale, which the second test checks by listing the compiled classes.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each layout script called with a view map and a size: 1000 x 2000 px at density 2 gives the factor
 * 1 + 0.3 x (3000 / (750 x 2) - 1) = 1.3, so each view, 100 x 40 at (10, 20) with 10 px text, becomes
 * 130 x 52 at (13, 26) with 13 px text before the script places it.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerScriptsTest {
    /**
     * The first three share one verify-code layout, the last two centre imageview1.
     */
    private static final List<String> PLACING = List.of("lyverify", "lyvarifypassword", "lyverifyphonenumbercode",
            "lysplash", "lyselecttopupamount");
    /**
     * Insertion ordered, so views reach the script in the order named.
     */
    private final LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();

    private void run(String layout, String... names) throws Exception {
        BALayout parent = new BALayout(RuntimeEnvironment.getApplication());
        // Cleared on each run so views from an earlier script do not carry over.
        views.clear();
        for (String n : names) {
            TextView v = new TextView(RuntimeEnvironment.getApplication());
            v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
            parent.addView(v, new AbsoluteLayout.LayoutParams(100, 40, 10, 20));
            views.put(n, new LayoutBuilder.ViewWrapperAndAnchor());
            views.get(n).vw = AbsObjectWrapper.ConvertToWrapper(new ViewWrapper<>(), v);
        }
        // Scale 2 and a 1000 x 2000 parent give the factor in the class comment.
        BALayout.setDeviceScale(2);
        LayoutBuilder.parentWidth = 1000;
        LayoutBuilder.parentHeight = 2000;
        // Calls LS_general reflectively with width 1000, height 2000 and scale 2.
        Class.forName("com.zenrezo.susubox.designerscripts.LS_" + layout)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, 1000, 2000, 2f);
    }

    /** left, top, width, height of a view. */
    private String box(String name) {
        ViewWrapper<?> v = views.get(name).vw;
        return v.getLeft() + "," + v.getTop() + "," + v.getWidth() + "," + v.getHeight();
    }

    private int centreX(String name) {
        // Integer centre: a 130 wide view at 55 has centre 55 + 65 = 120.
        return views.get(name).vw.getLeft() + views.get(name).vw.getWidth() / 2;
    }

    @Test
    public void placingScriptsPutViewsWhereTheirCommentsSay() throws Exception {
        for (String layout : PLACING.subList(0, 3)) {
            run(layout, "label1", "label2", "label3", "label4", "label5", "label6", "label7", "edtcode1", "edtcode2",
                    "edtcode3", "edtcode4", "btnvarify", "lbresendcode", "timerclock", "lbtimer");
            assertEquals(layout, 500, centreX("label1"));
            assertEquals(layout, 500, centreX("label2"));
            String[][] columns = {{"label6", "label3", "label4", "label5"}, {"edtcode1", "edtcode2", "edtcode3", "edtcode4"}};
            for (String[] row : columns)
                for (int i = 0; i < 4; i++)
                    assertEquals(layout + " " + row[i], 120 + 230 * i, centreX(row[i]));
            // edtcode1 keeps its top (centre 52): the button's centre 400 below it, the resend label's 200
            // below the button's, label7's 200 above edtcode1's, 600 wide centred at 300
            assertEquals(layout, "55,26,130,52", box("edtcode1"));
            // Checks: 426 + 26 = 452 = 52 + 400, 626 + 26 = 652, and -174 + 26 = -148 = 52 - 200.
            assertEquals(layout, "13,426,130,52", box("btnvarify"));
            assertEquals(layout, "13,626,130,52", box("lbresendcode"));
            assertEquals(layout, "0,-174,600,52", box("label7"));
            if (layout.equals("lyverify"))
                assertEquals("600,-174,400,52", box("timerclock"));
            if (layout.equals("lyvarifypassword"))
                assertEquals("650,-174,300,52", box("lbtimer"));
        }
        for (String layout : PLACING.subList(3, 5)) {
            run(layout, "imageview1");
            // Centred in the 1000 x 2000 parent: 435 + 65 = 500 and 974 + 26 = 1000.
            assertEquals(layout, "435,974,130,52", box("imageview1"));
        }
    }

    @Test
    public void plainScriptsScaleEveryView() throws Exception {
        int plain = 0;
        // Reads compiled classes from target/classes, so it needs a build there and the project
        // root as working directory.
        for (String c : new File("target/classes/com/zenrezo/susubox/designerscripts").list()) {
            // Strips the LS_ prefix and .class suffix, so LS_lysplash.class gives lysplash.
            String layout = c.substring(3, c.length() - ".class".length());
            if (PLACING.contains(layout))
                continue;
            // Two views suffice: each must come out exactly as the factor alone gives, unmoved.
            run(layout, "a", "b");
            for (String n : views.keySet())
                assertEquals(layout, "13,26,130,52,13.0", box(n) + "," + ((TextView) views.get(n).vw.getObject()).getTextSize());
            plain++;
        }
        // Exactly 23 scaling-only scripts are expected, so adding or removing a layout changes
        // this count.
        assertEquals(23, plain);
    }
}
