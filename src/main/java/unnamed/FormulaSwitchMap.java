/*
 * Holds a table indexed by NonLinearConjugateGradientOptimizer.Formula ordinal that maps
 * FLETCHER_REEVES to case 1 and POLAK_RIBIERE to case 2, while every other slot stays 0.
 */
package unnamed;

import org.apache.commons.math3.optim.nonlinear.scalar.gradient.NonLinearConjugateGradientOptimizer;

public class FormulaSwitchMap {

    public static final int[] $SwitchMap$org$apache$commons$math3$optim$nonlinear$scalar$gradient$NonLinearConjugateGradientOptimizer$Formula;

    static {
        // The table is sized from values() during class initialisation. Each assignment has its
        // own try, so a constant absent at run time leaves only its own slot at 0.
        $SwitchMap$org$apache$commons$math3$optim$nonlinear$scalar$gradient$NonLinearConjugateGradientOptimizer$Formula = new int[NonLinearConjugateGradientOptimizer.Formula.values().length];

        try {
            $SwitchMap$org$apache$commons$math3$optim$nonlinear$scalar$gradient$NonLinearConjugateGradientOptimizer$Formula[NonLinearConjugateGradientOptimizer.Formula.FLETCHER_REEVES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$org$apache$commons$math3$optim$nonlinear$scalar$gradient$NonLinearConjugateGradientOptimizer$Formula[NonLinearConjugateGradientOptimizer.Formula.POLAK_RIBIERE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

    }
}
