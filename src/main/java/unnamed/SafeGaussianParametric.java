/*
 * Replaces the NotStrictlyPositiveException that Gaussian.Parametric throws for a non-positive
 * sigma with positive infinity. value then returns infinity, and gradient returns infinity for
 * each of the three parameters (norm, mean, sigma). Any other exception still propagates.
 */
package unnamed;

import org.apache.commons.math3.analysis.function.Gaussian;
import org.apache.commons.math3.exception.NotStrictlyPositiveException;

public final class SafeGaussianParametric extends Gaussian.Parametric {
  @Override
  public double value(double x, double ... param){
    double lik = Double.POSITIVE_INFINITY;
    try{
      lik = super.value(x, param);
    }catch(NotStrictlyPositiveException err){
    }
    return lik;
  }

  @Override
  public double[] gradient(double x, double ... param){
    double[] grad = new double[] {Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY};
    try{
      grad = super.gradient(x, param);
    }catch(NotStrictlyPositiveException err){
    }
    return grad;
  }
}
