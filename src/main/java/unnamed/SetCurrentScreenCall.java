/*
 * A zzx.a subclass whose a method forwards the screen name and class to setCurrentScreen on the
 * object zzx.c returns for the service, with the activity wrapped by ObjectWrapper.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.measurement.zzx;

/**
 * Is a {@link zzx.a} call, that sets the current screen.
 */
public final class SetCurrentScreenCall extends zzx.a
{

    public final zzx service;
    public final Activity activity;
    public final String screenName;
    public final String screenClass;

    public SetCurrentScreenCall(zzx service, Activity activity, String screenName, String screenClass)
    {
        // A qualified super call binds this inner-class instance to the given service as its outer
        // instance.
        service.super();
        this.service = service;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    public final void a() throws RemoteException
    {
        // A RemoteException from this call is not caught; it goes to the caller of a.
        zzx.c(service).setCurrentScreen(ObjectWrapper.wrap(activity), screenName, screenClass, a);
    }

}
