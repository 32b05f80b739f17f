/*
 * Wraps a SimplexOptimizer as a MultivariateFunction, so code expecting a plain function evaluates
 * the optimizer's objective through computeObjectiveValue, which in Commons Math also counts
 * evaluations.
 */
package unnamed;

import org.apache.commons.math3.analysis.MultivariateFunction;
import org.apache.commons.math3.optim.nonlinear.scalar.noderiv.SimplexOptimizer;

public class OptimizerObjectiveFunction implements MultivariateFunction {
    public final SimplexOptimizer optimizer;

    public OptimizerObjectiveFunction(SimplexOptimizer optimizer) {
        this.optimizer = optimizer;
    }

    @Override
    public double value(double[] parameters) {
        return this.optimizer.computeObjectiveValue(parameters);
    }
}
