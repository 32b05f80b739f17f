/*
 * Lets a DifferentiableMultivariateVectorFunction be evaluated on DerivativeStructure inputs.
 * Plain points go straight through. Structured points are reduced to their values, evaluated with
 * the wrapped function and its Jacobian, and rebuilt as first-order structures by the chain rule.
 */
package unnamed;

import org.apache.commons.math3.analysis.DifferentiableMultivariateVectorFunction;
import org.apache.commons.math3.analysis.differentiation.DerivativeStructure;
import org.apache.commons.math3.analysis.differentiation.MultivariateDifferentiableVectorFunction;
import org.apache.commons.math3.exception.DimensionMismatchException;
import org.apache.commons.math3.exception.NumberIsTooLargeException;

/**
 * This class is a utility for converting regular multivariate functions into partial derivatives
 * version.
 */
public final class DerivativeFunctionAdapter implements MultivariateDifferentiableVectorFunction{

    /** The function to be converted. */
    public final DifferentiableMultivariateVectorFunction function;

    /**
     * Simple constructor.
     * @param function function to be converted
     */
    public DerivativeFunctionAdapter(final DifferentiableMultivariateVectorFunction function) {
        this.function = function;
    }

    /** {@inheritDoc} */
    @Override
    public double[] value(final double[] point) {
        return function.value(point);
    }

    /** {@inheritDoc} */
    @Override
    public DerivativeStructure[] value(final DerivativeStructure[] point) throws DimensionMismatchException,
            NumberIsTooLargeException {

        // reduce to a non-derivative point
        final int parameters = point[0].getFreeParameters();
        // Parameter count and order come from point[0], so an empty array fails with
        // ArrayIndexOutOfBoundsException, and every component must match both.
        final int order      = point[0].getOrder();
        final int n          = point.length;
        // Orders above 1 are rejected because the wrapped function supplies only a Jacobian.
        if (order > 1) {
            throw new NumberIsTooLargeException(order, 1, true);
        }
        for (int i = 0; i < n; ++i) {
            if (point[i].getFreeParameters() != parameters) {
                throw new DimensionMismatchException(point[i].getFreeParameters(), parameters);
            }
            if (point[i].getOrder() != order) {
                throw new DimensionMismatchException(point[i].getOrder(), order);
            }
        }

        final double[] rawPoint = new double[n];
        for  (int i = 0; i < n; ++i) {
            rawPoint[i] = point[i].getValue();
        }

        final double[]   rawValue    = function.value(rawPoint);
        final double[][] jacobian    = function.jacobian().value(rawPoint);
        final DerivativeStructure[] derivatives = new DerivativeStructure[rawValue.length];
        for (int i = 0; i < derivatives.length; ++i) {
            // Holds the value followed by one first partial per free parameter.
            final double[] derivativeComponents = new double[parameters + 1];
            derivativeComponents[0] = rawValue[i];
            final int[] orders = new int[parameters];
            // orders is made one-hot for parameter k to request dx_j/dp_k, and it is reset
            // afterwards so the next k starts clean.
            for (int k = 0; k < parameters; ++k) {
                orders[k] = 1;
                for (int j = 0; j < n; ++j) {
                    // Chain rule: with J[i] = [3, 4], dx_0/dp = 1 and dx_1/dp = 2, the partial is
                    // 3*1 + 4*2 = 11.
                    derivativeComponents[k + 1] += jacobian[i][j] * point[j].getPartialDerivative(orders);
                }
                orders[k] = 0;
            }
            derivatives[i] = new DerivativeStructure(parameters, order, derivativeComponents);
        }
        return derivatives;
    }

}
