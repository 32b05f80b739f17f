/*
 * Presents a MultivariateDifferentiableFunction through the Commons Math
 * DifferentiableMultivariateFunction interface. value calls the wrapped function directly.
 * gradient and partialDerivative build a new GradientAdapter or PartialDerivativeAdapter around
 * this adapter on every call, and PartialDerivativeAdapter is also given the index i.
 */
package unnamed;

import org.apache.commons.math3.analysis.DifferentiableMultivariateFunction;
import org.apache.commons.math3.analysis.MultivariateFunction;
import org.apache.commons.math3.analysis.MultivariateVectorFunction;
import org.apache.commons.math3.analysis.differentiation.MultivariateDifferentiableFunction;

public final class DifferentiableMultivariateFunctionAdapter implements DifferentiableMultivariateFunction {
  public final MultivariateDifferentiableFunction function;

  public DifferentiableMultivariateFunctionAdapter(MultivariateDifferentiableFunction f) {
    function = f;
  }

  @Override
  public MultivariateVectorFunction gradient() {
    return new GradientAdapter(this);
  }

  @Override
  public MultivariateFunction partialDerivative(int i) {
    return new PartialDerivativeAdapter(this, i);
  }

  @Override
  public double value(double[] point) {
    return function.value(point);
  }
}
