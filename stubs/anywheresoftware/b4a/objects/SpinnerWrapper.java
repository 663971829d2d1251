// Stand-in for Basic4Android's SpinnerWrapper: a Spinner holding a list of strings.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.widget.AdapterView;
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
     * Used by the layout loader: gives the spinner an empty string list and raises
     * <eventName>_itemclick(position, value) when the user picks an item. The first selection
     * (the automatic one when the list first gets items) is not a pick and raises nothing, nor does
     * a repeated report of the same position.
     */
    public static void wire(BA ba, Spinner spinner, String eventName) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private Integer last;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                boolean pick = last != null && last != position;
                last = position;
                if (pick)
                    ba.raiseEvent(spinner, eventName + "_itemclick", position, parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
