package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Spinner;
import anywheresoftware.b4a.BALayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 21 as the app runs it, then CallSubDelayed2 to a screen that is not running: the top-up dialog's
 * script scales and centres imageview1 in the dialog's panel; tapping the saving calls acttopup's getid,
 * which waits until the screen that the call starts has been created.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpDialogScriptTest {
    @Test
    public void scriptCentresImageAndDelayedCallWaitsForTheNewScreen() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btntopup");
        View image = App.view("imageview1");
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) image.getLayoutParams();
        ViewGroup.LayoutParams panel = ((View) image.getParent()).getLayoutParams();
        float density = BALayout.getDeviceScale();
        double f = 1 + 0.3 * ((panel.width + panel.height) / (750 * density) - 1);
        assertEquals(Math.round(48 * density * f), lp.width);
        assertEquals(panel.width / 2, lp.x + lp.width / 2, 1);
        assertEquals(panel.height / 2, lp.y + lp.height / 2, 1);

        ((View) App.view("lbtopupamount").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(acttopup.mostCurrent);
        assertEquals(acttopup.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getComponent().getClassName());
        App.settle();
        assertEquals(acttopup.class, App.screen().getClass());
        // getid's request and activity_create's each resumed their own wait: amount and payment numbers
        assertEquals("250", App.text("lbprevamount"));
        assertEquals(2, ((Spinner) App.view("sppaymenrwallet")).getCount());
    }
}
