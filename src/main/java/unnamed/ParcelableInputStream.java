/*
 * Deserializes objects, looking up each class by name through the class loader of
 * ParcelableInputStream and passing false so static initializers do not run at lookup. Classes
 * visible to that loader resolve even when default stream resolution would use a different loader.
 */
package unnamed;

import androidx.versionedparcelable.VersionedParcel;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * {@link ObjectInputStream} that resolves classes through this class's loader
 * before falling back to the default resolution.
 */
public class ParcelableInputStream extends ObjectInputStream {

    public final VersionedParcel parcel;

    public ParcelableInputStream(
            VersionedParcel parcel, InputStream in) throws IOException {
        super(in);
        this.parcel = parcel;
    }

    @Override
    public Class<?> resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
        Class<?> resolved = Class.forName(desc.getName(), false,
                ParcelableInputStream.class.getClassLoader());
        if (resolved != null) return resolved;
        return super.resolveClass(desc);
    }
}
