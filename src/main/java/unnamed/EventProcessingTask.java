/*
 * Task that appends one stored Answers event through the controller's files manager and, when
 * rollOver is set, rolls the current file over afterwards.
 */
package unnamed;

import io.fabric.sdk.android.Fabric;

public class EventProcessingTask implements Runnable {
    public final AnswersEvent.StoredEvent event;
    public final EventsController controller;
    public final boolean rollOver;

    public EventProcessingTask(EventsController eventsController, AnswersEvent.StoredEvent storedEvent, boolean rollOver) {
        this.controller = eventsController;
        this.event = storedEvent;
        this.rollOver = rollOver;
    }

    @Override
    public void run() {
        try {
            this.controller.filesManager.writeEvent(this.event);
            if (this.rollOver) {
                this.controller.filesManager.rollFileOver();
            }
        } catch (Exception e) {
            Fabric.getLogger().e("Answers", "Failed to process event", e);
        }
    }
}
