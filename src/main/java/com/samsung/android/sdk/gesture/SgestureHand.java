/*
 * Lets a caller receive hand-gesture angle readings through one ChangeListener at a time. The
 * constructor needs an initialized Sgesture that reports support, and it builds a scontext manager
 * on the given Looper. start wraps the listener in a GestureListenerAdapter and registers it for
 * scontext type 7. stop unregisters that same adapter and clears both fields, after which start
 * may be called again. Info carries each reading's angle, nanoTime timestamp and type.
 */
package com.samsung.android.sdk.gesture;

import android.hardware.scontext.SContextListener;
import android.hardware.scontext.SContextManager;
import android.os.Looper;

public class SgestureHand {
    /**
     * Created once per instance on the caller's Looper; start and stop both go through it.
     */
    public SgestureHand.GestureContextManager contextManager;
    public boolean supported;
    /**
     * Non-null only between start and stop; start uses it to refuse a second listener, and stop
     * uses it to detect that start ran.
     */
    public SgestureHand.ChangeListener listener = null;
    /**
     * The adapter registered in start, kept so stop can unregister the very same object.
     */
    public SContextListener contextListener = null;

    public SgestureHand(Looper looper, Sgesture sgesture) {
        if(looper == null) {
            throw new NullPointerException("Looper is null !!");
        } else if(sgesture == null) {
            throw new NullPointerException("Sgesture is null !!");
        } else if(sgesture.context == null) {
            // A null context means Sgesture.initialize was never called.
            throw new IllegalArgumentException("Initailize() is not called !!");
        } else {
            this.contextManager = new SgestureHand.GestureContextManager(looper);
            // Copies the flag once at construction; start checks this copy, not the Sgesture.
            this.supported = sgesture.isFeatureEnabled(Sgesture.TYPE_HAND_PRIMITIVE);
            if(!this.supported) {
                throw new IllegalStateException("This device is not supported in SgestureHand");
            }
        }
    }

    public void start(int type, SgestureHand.ChangeListener listener) {
        // The range test is equivalent to type == TYPE_HAND_PRIMITIVE.
        if(type >= Sgesture.TYPE_HAND_PRIMITIVE && type <= Sgesture.TYPE_HAND_PRIMITIVE) {
            if(listener == null) {
                throw new IllegalArgumentException("Listener is null in SgeatureHand");
            } else if(!this.supported) {
                throw new IllegalStateException("This device is not supported in SgestureHand");
            } else if(this.listener != null) {
                throw new IllegalStateException("multiple Listener is not supported in SgestureHand");
            } else {
                this.listener = listener;
                this.contextListener = listener == null?null:new GestureListenerAdapter(this, listener);
                this.contextManager.registerListener(this.contextListener, 7);
            }
        } else {
            throw new IllegalArgumentException("type value is wrong");
        }
    }

    public void stop() {
        if(this.listener == null) {
            throw new IllegalStateException("start() is not called");
        } else {
            // Unregisters with the same type 7 that start used.
            this.contextManager.unregisterListener(this.contextListener, 7);
            this.listener = null;
            this.contextListener = null;
        }
    }

    /**
     * Its overrides only forward to SContextManager, and its constructor passes the Looper to the
     * superclass.
     */
    static final class GestureContextManager extends SContextManager {
        @Override
        public final boolean registerListener(SContextListener listener, int type) {
            return super.registerListener(listener, type);
        }

        @Override
        public final void unregisterListener(SContextListener listener) {
            super.unregisterListener(listener);
        }

        @Override
        public final void unregisterListener(SContextListener listener, int type) {
            super.unregisterListener(listener, type);
        }

        public GestureContextManager(Looper looper) {
            super(looper);
        }
    }

    public interface ChangeListener {
        void onChanged(SgestureHand.Info info);
    }

    /**
     * Filled by GestureListenerAdapter; in the code shown, only resetType writes type, and it
     * writes 0.
     */
    public static class Info {
        public int angle;
        public long timeStamp;
        public int type;

        public static void resetType(SgestureHand.Info info, int value) {
            info.type = 0;
        }

        public static void setTimeStamp(SgestureHand.Info info, long timeStamp) {
            info.timeStamp = timeStamp;
        }

        public final void setAngle(int value) {
            this.angle = value;
        }

        public int getAngle() {
            return this.angle;
        }

        public long getTimeStamp() {
            return this.timeStamp;
        }

        public int getType() {
            return this.type;
        }
    }
}
