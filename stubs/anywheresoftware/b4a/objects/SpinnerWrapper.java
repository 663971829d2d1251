// Stand-in for Basic4Android's SpinnerWrapper: a Spinner holding a list of strings.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class SpinnerWrapper extends ViewWrapper<Spinner> {
    @SuppressWarnings("unchecked")
    public void AddAll(List items) {
        ArrayAdapter<String> adapter = (ArrayAdapter<String>) getObject().getAdapter();
        for (int i = 0; i < items.getSize(); i++)
            adapter.add(BA.ObjectToString(items.Get(i)));
    }

    /**
     * The layouts' spinner. Its list calls setSelection(position) for each pick, the item shown included,
     * which raises <eventName>_itemclick(position, value); the automatic first selection, when the list first
     * gets items, does not go through setSelection and raises nothing.
     */
    public static class Picker extends Spinner {
        private BA ba;
        private String eventName;

        public Picker(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void setSelection(int position) {
            super.setSelection(position);
            if (ba != null)
                ba.raiseEvent(this, eventName + "_itemclick", position, getItemAtPosition(position));
        }
    }

    /** Used by the layout loader: gives the spinner an empty string list and the event to raise on a pick. */
    public static void wire(BA ba, Picker spinner, String eventName) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.ba = ba;
        spinner.eventName = eventName;
    }
}
