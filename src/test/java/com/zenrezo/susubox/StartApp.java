/*
 * Runs as a test so that Robolectric builds the app; nothing is asserted, and the results go to
 * standard output and a PNG file.
 */
package com.zenrezo.susubox;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app from main under Robolectric with the stand-in servers,
 * as signed in as -Dclient=ID when given, and shows the screen the user is on: its texts, and a picture
 * in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // An empty or absent property starts with no signed-in client, so the login screen shows.
        String client = System.getProperty("client", "");
        if (!client.isEmpty())
            App.signedIn(client);
        Activity screen = App.launch();
        System.out.println("Stand-in servers at " + App.BASE);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : App.visibleTexts())
            System.out.println("  " + text);
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the native graphics mode makes draw
        // render real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
