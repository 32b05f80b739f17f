// Stand-in for android.hardware.scontext.SContextManager, the manager of Samsung's SContext
// (sensor-hub context) service (vendor framework class; not in any public or Robolectric android
// jar). This device has no sensor hub: no context type has a feature level, and the listeners
// registered are kept but hear nothing.
package android.hardware.scontext;

import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SContextManager {
    private final Map<SContextListener, Set<Integer>> listeners = new HashMap<>();

    public SContextManager(Looper looper) {
    }

    public int getFeatureLevel(int type) {
        return 0;
    }

    public boolean registerListener(SContextListener listener, int type) {
        synchronized (listeners) {
            Set<Integer> types = listeners.get(listener);
            if (types == null) {
                types = new HashSet<>();
                listeners.put(listener, types);
            }
            return types.add(type);
        }
    }

    public void unregisterListener(SContextListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void unregisterListener(SContextListener listener, int type) {
        synchronized (listeners) {
            Set<Integer> types = listeners.get(listener);
            if (types != null && types.remove(type) && types.isEmpty()) {
                listeners.remove(listener);
            }
        }
    }
}
