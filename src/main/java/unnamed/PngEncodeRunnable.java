/*
 * Encodes a bitmap to PNG bytes, then, holding the lock object zzarf.a returns, replaces zzhuy on
 * the object zzarf.b returns with a new zzdup carrying those bytes, the image/png mime type and
 * TYPE_CREATIVE.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.internal.ads.zzarf;
import com.google.android.gms.internal.ads.zzdua;
import com.google.android.gms.internal.ads.zzdup;

import java.io.ByteArrayOutputStream;

public final class PngEncodeRunnable implements Runnable {
    public final zzarf owner;
    public final Bitmap bitmap;

    public PngEncodeRunnable(zzarf owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality argument 0.
        this.bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        synchronized (zzarf.a(this.owner)) {
            zzarf.b(this.owner).zzhuy = new zzdup();
            zzarf.b(this.owner).zzhuy.zzhvx = out.toByteArray();
            zzarf.b(this.owner).zzhuy.mimeType = "image/png";
            zzarf.b(this.owner).zzhuy.zzhvw = zzdua.zzb.zzf.zzb_2.TYPE_CREATIVE;
        }
    }
}
