// Stand-in for the B4XSeekBar library module: wraps a SeekBar whose range and start value come from the layout.
package com.zenrezo.susubox;

import android.widget.SeekBar;
import anywheresoftware.b4a.BA;

public class b4xseekbar {
    private BA ba;
    private String eventName;

    public b4xseekbar() {
    }

    public void _initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    /** A change of the value raises <event>_valuechanged(value); the app never sets the value from code. */
    public void _designercreateview(Object base) {
        ((SeekBar) base).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ba.raiseEvent(b4xseekbar.this, eventName + "_valuechanged", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
