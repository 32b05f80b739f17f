/*
 * A public, non-final class with no fields or methods.
 */
package unnamed;

public class ReservedBase {
}
