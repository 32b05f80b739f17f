// Stand-in for android.hardware.scontext.SContextEvent, an SContext service event (Samsung framework
// class; not obtainable): its context and, for an air-motion event, the air-motion reading.
package android.hardware.scontext;

public class SContextEvent {
    public SContext scontext;
    private SContextAirMotion airMotion;

    public SContextAirMotion getAirMotionContext() {
        return airMotion;
    }
}
