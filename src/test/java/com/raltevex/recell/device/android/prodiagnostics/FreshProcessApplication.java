package com.raltevex.recell.device.android.prodiagnostics;

import com.raltevex.recell.device.android.prodiagnostics.framework.communication.AftersalesCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.CMCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.CustomerManagementCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.FailCodesManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestExclusionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestInclusionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.UserAuditCategoriesManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;
import com.raltevex.recell.device.android.prodiagnostics.utils.DeviceProperties;
import com.raltevex.recell.device.android.prodiagnostics.utils.ExternalStorage;
import com.raltevex.recell.device.android.prodiagnostics.utils.Mock;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

import retrofit2.Retrofit;

/**
 * The app's Application for Robolectric (robolectric.properties): Robolectric makes a new
 * Application, preferences and files for each test but keeps the classes' static state within a
 * sandbox, so the app's process-wide singletons are dropped first, as when Android starts the app in
 * a new process. Then ProDiagnosticsApplication.onCreate runs as usual.
 * <p>
 * Retrofit hands its answers to the main thread only when it sees it runs on Android (the VM name
 * "Dalvik"), so that name is shown to it once per sandbox while it picks its platform; otherwise the
 * app's callbacks would run on OkHttp's threads, as they never do on a device.
 */
public class FreshProcessApplication extends ProDiagnosticsApplication {

    @Override
    public void onCreate() {
        // Dropped before super.onCreate, so the app's start sees nothing left by an earlier test
        // in the same sandbox.
        dropProcessState();
        super.onCreate();
    }

    /** As if Android had stopped the app's process and started it again: the app's start anew. */
    public static void restartProcess() {
        dropProcessState();
        // Rebuilds the app's state against the Application the test already holds, without a new
        // Application.
        ProDiagnostics.init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    private static void dropProcessState() {
        String vm = System.getProperty("java.vm.name");
        // The builder is made only so that Retrofit picks its platform while the name reads
        // "Dalvik".
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // A process-wide field left out of this list carries one test's values into the next test.
        ProDiagnostics.instance = null;
        ProDiagnostics.appContext = null;
        PreferencesManager.sharedPreferences = null;
        FailCodesManager.singleton = null;
        TestExclusionsManager.singleton = null;
        DeviceArgumentsManager.singleton = null;
        DeviceDescriptorManager.singleton = null;
        TestInclusionsManager.singleton = null;
        TestDefinitionsManager.singleton = null;
        UserAuditCategoriesManager.singleton = null;
        TestSuiteCollectionManager.singleton = null;
        // These two are emptied in place, not replaced.
        TestFactory.testSortedSet.clear();
        TestFactory.testList.clear();
        AftersalesCommunication.singleton = null;
        CMCommunication.singleton = null;
        CustomerManagementCommunication.singleton = null;
        ExternalStorage.instance = null;
        DeviceProperties.instance = null;
        Mock.singleton = null;
        ScreenOrientationManager.instance = null;
    }
}
