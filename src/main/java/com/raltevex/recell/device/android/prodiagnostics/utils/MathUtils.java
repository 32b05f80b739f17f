package com.raltevex.recell.device.android.prodiagnostics.utils;

/**
 * Small numeric helpers; the trig functions take degrees.
 */
public class MathUtils {

    // Searches around number, alternating the step direction, for a divisor of dividend;
    // a maxDistance of -1 means no limit on the step size.
    public static int findDivisorForWholeQuotient(int number, int dividend, int maxDistance) {
        int step = -1;
        int result = number;
        // Step moves -1 to +2 to -3 and so on, so results probe number-1, number+1, number-2,
        // number+2. For number 7 and dividend 12, 6 divides 12 and 6 is returned.
        while (dividend % result != 0) {
            result += step;
            if (step >= 0) {
                // Step is never zero at this point, so this early return cannot fire.
                if (step <= 0) {
                    return number;
                }
                step++;
            } else {
                step--;
            }
            step = -step;
            // Once the step exceeds maxDistance the search gives up and returns number unchanged.
            if (maxDistance != -1 && Math.abs(step) > maxDistance) {
                return number;
            }
        }
        number = result;
        return number;
    }

    public static double cos(double angle) {
        // Converts degrees to radians, so cos(180) gives -1.
        return Math.cos(angle * Math.PI / 180);
    }

    public static double sin(double angle) {
        return Math.sin(angle * Math.PI / 180);
    }
}
