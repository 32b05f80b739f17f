/*
 * Pairs one map entry with one event so that a Runnable can later call EventDispatcher.dispatch
 * with them. The static create method builds the same wrapper.
 */
package unnamed;

import com.google.firebase.events.Event;

import java.util.Map;

public final class EventDispatchRunnable implements Runnable {

    public final Map.Entry entry;
    public final Event event;

    public EventDispatchRunnable(Map.Entry entry, Event event) {
        this.entry = entry;
        this.event = event;
    }

    public static Runnable create(Map.Entry entry, Event event) {
        return new EventDispatchRunnable(entry, event);
    }

    @Override
    public void run() {
        EventDispatcher.dispatch(entry, event);
    }
}
