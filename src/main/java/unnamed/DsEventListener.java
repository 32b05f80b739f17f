package unnamed;

import android.dolby.DsClient;
import android.os.RemoteException;
import android.util.Log;

import com.raltevex.recell.device.android.prodiagnostics.visualcontrol.HeadsetSoundTestActivity;

/**
 * Dolby service events of the headset sound screen: once connected, the Dolby state is saved (the
 * screen puts it back on stop) and Dolby is switched off for the test.
 */
public class DsEventListener implements DsClient.DsEventListener {
    public final HeadsetSoundTestActivity activity;

    public DsEventListener(HeadsetSoundTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClientConnected() {
        try {
            // The state is read before Dolby is switched off, so dsOn keeps the user's setting to
            // restore.
            activity.dsOn = activity.dsClient.getDsOn();
            activity.dsClient.setDsOn(false);
        } catch (RemoteException e) {
            Log.e(HeadsetSoundTestActivity.class.getSimpleName(), String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onClientDisconnected() {
    }
}
