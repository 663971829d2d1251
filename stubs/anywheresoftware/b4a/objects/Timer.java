// Stand-in for Basic4Android's Timer: raises <name>_tick on the main thread every interval while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private Runnable tick;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean getEnabled() {
        return tick != null;
    }

    public void setEnabled(boolean enabled) {
        if (enabled == (tick != null))
            return;
        if (!enabled) {
            BA.handler.removeCallbacks(tick);
            tick = null;
            return;
        }
        tick = new Runnable() {
            @Override
            public void run() {
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent(Timer.this, eventName);
            }
        };
        BA.handler.postDelayed(tick, interval);
    }
}
