/*
 * Callback that writes each DataLayer.a entry of a pushed list into the layer, then calls
 * countDown on the object DataLayer.a returns for the layer.
 */
package unnamed;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.zzaq;

import java.util.List;

public final class DataLayerPushCallback implements zzaq {
    public final DataLayer layer;

    public DataLayerPushCallback(DataLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void zzc(List<DataLayer.a> list) {
        for (DataLayer.a map : list) {
            DataLayer.a(this.layer, DataLayer.a(map.a, map.b));
        }
        // Runs after the whole list is handled, also when the list is empty.
        DataLayer.a(this.layer).countDown();
    }
}
