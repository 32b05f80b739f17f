/*
 * Orders pairs by their Double key alone using Double.compareTo, so NaN sorts last; the Integer
 * value never affects the order.
 */
package unnamed;

import java.util.Comparator;

import org.apache.commons.math3.util.Pair;

public final class PairKeyComparator implements Comparator<Pair<Double, Integer>> {

    @Override
    public int compare(Pair<Double, Integer> o1, Pair<Double, Integer> o2) {
        return o1.getKey().compareTo(o2.getKey());
    }
}
