/*
 * Lookup table mapping each ResizableDoubleArray.ExpansionMode ordinal to a case number, 1 for
 * MULTIPLICATIVE and 2 for ADDITIVE, for switching over the enum. Each try ignores
 * NoSuchFieldError, so a constant missing at run time leaves its slot 0.
 */
package unnamed;

import org.apache.commons.math3.util.ResizableDoubleArray;

public class ExpansionModeSwitchMap {

    public static final int[] $SwitchMap$org$apache$commons$math3$util$ResizableDoubleArray$ExpansionMode =
            new int[ResizableDoubleArray.ExpansionMode.values().length];

    static {
        try {
            ExpansionModeSwitchMap.$SwitchMap$org$apache$commons$math3$util$ResizableDoubleArray$ExpansionMode[ResizableDoubleArray.ExpansionMode.MULTIPLICATIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ExpansionModeSwitchMap.$SwitchMap$org$apache$commons$math3$util$ResizableDoubleArray$ExpansionMode[ResizableDoubleArray.ExpansionMode.ADDITIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }

}
