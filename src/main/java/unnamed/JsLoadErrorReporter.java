/*
 * Runnable that shows a JavaScript bundle load failure through the owner's DevSupportManagerImpl
 * via showNewJavaError, always attaching the exception.
 */
package unnamed;

import com.facebook.react.R;
import com.facebook.react.common.DebugServerException;
import com.facebook.react.devsupport.DevSupportManagerImpl;

public class JsLoadErrorReporter implements Runnable {
    public final JsBundleLoadCallback owner;
    public final Exception error;

    public JsLoadErrorReporter(JsBundleLoadCallback owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // A DebugServerException is shown with its own message; any other exception gets the
        // catalyst_jsload_error string, read through the object DevSupportManagerImpl.d returns.
        if (this.error instanceof DebugServerException) {
            DebugServerException debugServerException = (DebugServerException)this.error;
            this.owner.devSupportManager.showNewJavaError(debugServerException.getMessage(), this.error);
        } else {
            DevSupportManagerImpl devSupportManager = this.owner.devSupportManager;
            devSupportManager.showNewJavaError(DevSupportManagerImpl.d(devSupportManager).getString(R.string.catalyst_jsload_error), this.error);
        }
    }
}
