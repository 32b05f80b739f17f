// Stand-in for android.hardware.scontext.SContext, the context (type) an SContext event belongs to
// (Samsung framework class; not obtainable).
package android.hardware.scontext;

public class SContext {
    private int type;

    public int getType() {
        return type;
    }
}
