// Stand-in for android.hardware.scontext.SContextAirMotion, the air-motion (hand gesture) reading of
// an SContext event (Samsung framework class; not obtainable).
package android.hardware.scontext;

public class SContextAirMotion {
    private int angle;

    public int getAngle() {
        return angle;
    }
}
