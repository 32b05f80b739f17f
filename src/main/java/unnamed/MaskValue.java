/*
 * Exposes an int mask and an int value as paired accessors.
 */
package unnamed;

public interface MaskValue {
    int getMask();

    int getValue();
}
