// Host stand-in for a progress bar: start/stop are recorded; listeners are kept for the host to tick.
package kd.bos.form.control;

import kd.bos.form.control.events.ProgresssListener;

public class ProgressBar extends Control {
    public void addProgressListener(ProgresssListener listener) {
        addListener(listener);
    }

    public void start() {
        record("started", true);
    }
}
