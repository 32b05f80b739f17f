package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.utils.ExternalStorage;

/**
 * Keeps ExternalStorage up to date on media mount and unmount broadcasts (the filter of
 * ExternalStorage.getRescanIntentFilter) and then notifies its listeners.
 */
public class SdCardMountUnmountReceiver extends BroadcastReceiver {
    public final ExternalStorage storage;

    public SdCardMountUnmountReceiver(ExternalStorage storage) {
        super();
        this.storage = storage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast without data gives a null path, which counts as the primary storage below.
        String path = (intent.getData() != null) ? intent.getData().getPath() : null;
        ExternalStorage.getLogger(this.storage).log(Logger.Level.INFO,
                "External storage broadcast " + action + " for " + path);

        // A volume other than the primary external storage is the removable card. Broadcasts for
        // the primary storage only matter while no card was detected, because then the primary
        // storage is what ExternalStorage reports.
        boolean cardVolume = (path != null)
                && !path.equals(Environment.getExternalStorageDirectory().getAbsolutePath());
        // For example, with a card detected, an unmount of the primary storage is only logged and
        // changes nothing.
        if (!cardVolume && this.storage.sdCardDetected) {
            return;
        }

        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            if (cardVolume) {
                // The card may come back under another path (e.g. /storage/XXXX-XXXX), so the
                // mount point is taken from the broadcast.
                ExternalStorage.setMountPointOf(this.storage, path);
                // Only a card volume sets the detected flag; a primary mount leaves the flag as it
                // was.
                ExternalStorage.setSdCardDetectedFlag(this.storage, true);
            }
            ExternalStorage.setSdCardMountedFlag(this.storage, true);
            // A missing "read-only" extra counts as a writable mount.
            ExternalStorage.setSdCardStateOf(this.storage, intent.getBooleanExtra("read-only", false)
                    ? Environment.MEDIA_MOUNTED_READ_ONLY : Environment.MEDIA_MOUNTED);
            // Read back after the update above, so a card's sizes come from the broadcast path.
            String mountPoint = ExternalStorage.getMountPointOf(this.storage);
            ExternalStorage.setSdCardSizeMbOf(this.storage, this.storage.calculateSdCardSizeMb(mountPoint));
            ExternalStorage.setSdCardSizeAvailableMbOf(this.storage,
                    ExternalStorage.calculateAvailableSizeMbOf(this.storage, mountPoint));
        } else {
            // Every other action clears the mounted state and zeroes both sizes; the detected flag
            // is kept.
            ExternalStorage.setSdCardMountedFlag(this.storage, false);
            ExternalStorage.setSdCardStateOf(this.storage, getMediaState(action));
            ExternalStorage.setSdCardSizeMbOf(this.storage, 0);
            ExternalStorage.setSdCardSizeAvailableMbOf(this.storage, 0);
        }

        // Listeners are told once per handled broadcast, after all fields are set; a broadcast
        // skipped above notifies nobody.
        this.storage.notifiyListeners();
    }

    /**
     * Maps a media broadcast to the matching Environment storage state; an action outside the
     * filter gives "unknown".
     */
    public static String getMediaState(String action) {
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            return Environment.MEDIA_UNMOUNTED;
        } else if (Intent.ACTION_MEDIA_UNMOUNTABLE.equals(action)) {
            return Environment.MEDIA_UNMOUNTABLE;
        } else if (Intent.ACTION_MEDIA_REMOVED.equals(action)) {
            return Environment.MEDIA_REMOVED;
        } else if (Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
            return Environment.MEDIA_BAD_REMOVAL;
        } else if (Intent.ACTION_MEDIA_NOFS.equals(action)) {
            return Environment.MEDIA_NOFS;
        }
        return Environment.MEDIA_UNKNOWN;
    }
}
