/*
 * Holds a library name and version pair with value semantics: equality, hash and text form all
 * come from both fields.
 */
package unnamed;

import javax.annotation.Nonnull;

public final class LibraryVersion extends LibraryVersionBase {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String name, String version) {
        // Null arguments are rejected here, so the getters, equals and hashCode never meet a null
        // field.
        if (name == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = name;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Nonnull
    public final String getLibraryName() {
        return this.libraryName;
    }

    @Nonnull
    public final String getVersion() {
        return this.version;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LibraryVersionBase can match, compared through its getters, not only this class.
        if (o instanceof LibraryVersionBase) {
            LibraryVersionBase other = (LibraryVersionBase) o;
            return this.libraryName.equals(other.getLibraryName()) && this.version.equals(other.getVersion());
        }
        return false;
    }

    public final int hashCode() {
        // Mixes both hashes using the multiplier 1000003, so instances with equal fields always
        // hash alike.
        return this.version.hashCode() ^ ((this.libraryName.hashCode() ^ 1000003) * 1000003);
    }

    public final String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
