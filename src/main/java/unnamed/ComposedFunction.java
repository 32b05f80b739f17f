/*
 * Function composition: value applies the array's functions from last to first, so for {f, g} it
 * returns f(g(x)); an empty array returns x unchanged.
 */
package unnamed;

import org.apache.commons.math3.analysis.UnivariateFunction;

public final class ComposedFunction implements UnivariateFunction {
    public final UnivariateFunction[] functions;

    public ComposedFunction(UnivariateFunction[] functions) {
        this.functions = functions;
    }

    @Override
    public double value(double n) {
        for (int i = this.functions.length - 1; i >= 0; --i) {
            n = this.functions[i].value(n);
        }
        return n;
    }
}
