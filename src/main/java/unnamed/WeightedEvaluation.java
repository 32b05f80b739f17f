/*
 * Wraps a least-squares evaluation and premultiplies its Jacobian and residuals by a weight matrix
 * W, while the point passes through unchanged. The products are recomputed on every call.
 */
package unnamed;

import org.apache.commons.math3.fitting.leastsquares.AbstractEvaluation;
import org.apache.commons.math3.fitting.leastsquares.LeastSquaresProblem;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.RealVector;

public class WeightedEvaluation extends AbstractEvaluation {

    /** Non-weighted evaluation to wrap. */
    public final LeastSquaresProblem.Evaluation evaluation;

    /** Weight matrix. */
    public final RealMatrix weights;

    /**
     * Simple constructor.
     * @param evaluation non-weighted evaluation to wrap
     * @param weights weight matrix
     */
    public WeightedEvaluation(final LeastSquaresProblem.Evaluation evaluation,
                              final RealMatrix weights) {
        // The observation size is W's column count, which must equal the wrapped residual length
        // and Jacobian row count for multiply and operate to accept the dimensions.
        super(weights.getColumnDimension());
        this.evaluation = evaluation;
        this.weights    = weights;
    }

    /** {@inheritDoc} */
    @Override
    public RealMatrix getJacobian() {
        return weights.multiply(evaluation.getJacobian());
    }

    /** {@inheritDoc} */
    @Override
    public RealVector getPoint() {
        return evaluation.getPoint();
    }

    /** {@inheritDoc} */
    @Override
    public RealVector getResiduals() {
        // For example, W = diag(2, 3) and residuals (1, 1) give weighted residuals (2, 3).
        return weights.operate(evaluation.getResiduals());
    }

}
