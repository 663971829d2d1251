// Stand-in for the ASRadioButton library module: wraps a RadioButton; checking one unchecks its sibling radio buttons.
package com.zenrezo.susubox;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import anywheresoftware.b4a.BA;

public class asradiobutton {
    private RadioButton button;

    public asradiobutton() {
    }

    public void _initialize(BA ba, String eventName) {
    }

    /**
     * Here base itself is the RadioButton; the library version also takes a label and properties.
     */
    public void _designercreateview(Object base) {
        button = (RadioButton) base;
        button.setOnCheckedChangeListener((b, checked) -> {
            if (!checked)
                return;
            ViewGroup parent = (ViewGroup) button.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v != button && v instanceof RadioButton r)
                    r.setChecked(false);
            }
        });
    }

    public boolean _getchecked() {
        return button.isChecked();
    }
}
