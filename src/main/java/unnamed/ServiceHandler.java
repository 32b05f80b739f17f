/*
 * Android Handler bound to the given Looper that forwards each message it receives, on that
 * looper's thread, to MessageProcessor.dispatch with its owner.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.firebase_messaging.zze;

public final class ServiceHandler extends zze {

    public final MessageProcessor owner;

    public ServiceHandler(MessageProcessor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        MessageProcessor.dispatch(this.owner, message);
    }
}
