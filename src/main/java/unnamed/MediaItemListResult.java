/*
 * Result adapter for API 21 media browsing that forwards both detach and the delivered item list
 * to the API 21 callbacks object, converting the list to parcels first.
 */
package unnamed;

import android.os.Parcel;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;
import androidx.media.MediaBrowserServiceCompatApi21;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a list of media items as parcels to the API 21 result callbacks.
 */
public class MediaItemListResult extends MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> {
    public final MediaBrowserServiceCompat.c callbacks;
    public final MediaBrowserServiceCompatApi21.c callbacksApi21;

    public MediaItemListResult(MediaBrowserServiceCompat.c callbacks, Object object,
                               MediaBrowserServiceCompatApi21.c callbacksApi21) {
        super(object);
        this.callbacks = callbacks;
        this.callbacksApi21 = callbacksApi21;
    }

    @Override
    public void detach() {
        this.callbacksApi21.a();
    }

    @Override
    public void a(List<MediaBrowserCompat.MediaItem> list) {
        List<Parcel> result = null;
        // A null list is passed on as null, while an empty list becomes an empty parcel list.
        if (list != null) {
            result = new ArrayList<>();
            for (MediaBrowserCompat.MediaItem item : list) {
                // Parcels are obtained here and not recycled in this method, so whatever consumes
                // the list must release them.
                Parcel parcel = Parcel.obtain();
                item.writeToParcel(parcel, 0);
                result.add(parcel);
            }
        }
        this.callbacksApi21.a(result);
    }
}
