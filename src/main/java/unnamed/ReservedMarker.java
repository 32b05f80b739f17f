/*
 * A final class with no fields or methods, so it cannot be subclassed.
 */
package unnamed;

public final class ReservedMarker {
}
