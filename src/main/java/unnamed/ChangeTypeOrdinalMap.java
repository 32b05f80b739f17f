/*
 * Maps each ChangeType ordinal to a case number: CREATE 1, UPDATE 2, DELETE 3, and 0 for other
 * slots. A constant missing at run time raises a caught NoSuchFieldError, which leaves its slot 0.
 */
package unnamed;

public class ChangeTypeOrdinalMap {
    public static final int[] ordinals;

    static {
        ordinals = new int[ChangeType.values().length];

        try {
            ordinals[ChangeType.CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[ChangeType.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            ordinals[ChangeType.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

    }
}
