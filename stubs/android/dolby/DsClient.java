// Stand-in for android.dolby.DsClient, the client of the Dolby audio service that some vendors
// (ZTE Zmax) put in their Android builds; not in any SDK or registry. The headset sound screen
// binds it, saves and switches the Dolby state, and restores it on stop
// (visualcontrol/HeadsetSoundTestActivity, unnamed/DsEventListener).
package android.dolby;

import android.content.Context;
import android.os.RemoteException;

/**
 * Client of the Dolby service. Here the service lives in the process: binding connects at once
 * and reports it to the listener; the Dolby state is what the client last set (on at start).
 */
public class DsClient {
    /** Connection events of the service. */
    public interface DsEventListener {
        void onClientConnected();

        void onClientDisconnected();
    }

    public DsEventListener listener;
    public boolean bound;
    public boolean dsOn = true;

    public void setEventListener(DsEventListener listener) {
        this.listener = listener;
    }

    public boolean bindDsService(Context context) {
        bound = true;
        if (listener != null) {
            listener.onClientConnected();
        }
        return true;
    }

    public void unBindDsService(Context context) {
        if (bound && listener != null) {
            listener.onClientDisconnected();
        }
        bound = false;
    }

    public boolean getDsOn() throws RemoteException {
        checkBound();
        return dsOn;
    }

    public int setDsOn(boolean on) throws RemoteException {
        checkBound();
        dsOn = on;
        return 0;
    }

    private void checkBound() throws RemoteException {
        if (!bound) {
            throw new RemoteException("Dolby service not bound");
        }
    }
}
