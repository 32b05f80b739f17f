/*
 * Handles a cancellation request on a producer context. It cancels the stored handoff runnable,
 * then passes that runnable to remove on the object that ThreadHandoffProducer.b returns for the
 * producer.
 */
package unnamed;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.StatefulProducerRunnable;
import com.facebook.imagepipeline.producers.ThreadHandoffProducer;

public class ThreadHandoffCancelCallbacks extends BaseProducerContextCallbacks {
    public final StatefulProducerRunnable runnable;
    public final ThreadHandoffProducer producer;

    public ThreadHandoffCancelCallbacks(ThreadHandoffProducer x0, StatefulProducerRunnable p1) {
        this.producer = x0;
        this.runnable = p1;
    }

    @Override
    public void onCancellationRequested() {
        this.runnable.cancel();
        ThreadHandoffProducer.b(this.producer).remove(this.runnable);
    }
}
