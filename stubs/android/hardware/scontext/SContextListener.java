// Stand-in for android.hardware.scontext.SContextListener, the SContext service callback (Samsung
// framework class; not obtainable).
package android.hardware.scontext;

public interface SContextListener {
    void onSContextChanged(SContextEvent event);
}
