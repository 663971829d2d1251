// Stand-in for the ASFlowTabMenu library module: a row of tabs (icon + text) built inside its base panel.
package com.zenrezo.susubox;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class asflowtabmenu {
    private BA ba;
    private String eventName;
    private LinearLayout bar;

    public asflowtabmenu() {
    }

    public void _initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    public void _designercreateview(Object base) {
        ViewGroup panel = (ViewGroup) base;
        bar = new LinearLayout(panel.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(bar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    /** Adds the next tab; a tap on it raises <event>_tabclick(index). */
    public void _addtab(CanvasWrapper.BitmapWrapper icon, String text) {
        LinearLayout tab = new LinearLayout(bar.getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        ImageView image = new ImageView(bar.getContext());
        image.setImageBitmap(icon.getObject());
        TextView label = new TextView(bar.getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        tab.addView(image);
        tab.addView(label);
        int index = bar.getChildCount();
        tab.setOnClickListener(v -> ba.raiseEvent(this, eventName + "_tabclick", index));
        bar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    /** Draws an icon glyph of Material Icons or Font Awesome (Debian's copies in the assets) into a bitmap. */
    public CanvasWrapper.BitmapWrapper _fonttobitmap(String text, boolean isMaterialIcons, float fontSize, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(BA.applicationContext.getAssets(),
                isMaterialIcons ? "MaterialIcons-Regular.ttf" : "fontawesome-webfont.ttf"));
        paint.setColor(color);
        paint.setTextSize(fontSize * BALayout.getDeviceScale());
        Paint.FontMetrics fm = paint.getFontMetrics();
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
        return AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), bitmap);
    }
}
