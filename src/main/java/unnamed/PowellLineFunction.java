package unnamed;

import org.apache.commons.math3.analysis.UnivariateFunction;
import org.apache.commons.math3.optimization.direct.PowellOptimizer;

/**
 * This class wraps multi-dimension function as an one dimensional function, so it can be used
 * with an one dimensional line optimization algorithm.
 */
public class PowellLineFunction implements UnivariateFunction {
    // the line search whose optimizer evaluates the objective
    public final PowellOptimizer.a lineSearch;
    // the start point
    public final double origin[];
    // the search direction
    public final double direction[];
    // dimension
    public final int dimension;

    /**
     *   @param lineSearch line search owning the optimizer
     *   @param dimension number of coordinates
     *   @param origin start point
     *   @param direction search direction
     */
    public PowellLineFunction(PowellOptimizer.a lineSearch, int dimension, double origin[], final double direction[]) {
        this.lineSearch = lineSearch;
        this.dimension = dimension;
        this.origin = origin;
        this.direction = direction;
    }

    @Override
    public double value(double x) {
        // A fresh array is made each call, so the optimizer may keep the point without it being
        // overwritten later.
        double xi[] = new double[dimension];
        // Only the first dimension entries are read, so both arrays must hold at least that many
        // entries.
        for( int i = 0; i < dimension; i++ ) xi[i] = origin[i] + direction[i] * x;

        return lineSearch.this$0.computeObjectiveValue(xi);
    }
}
