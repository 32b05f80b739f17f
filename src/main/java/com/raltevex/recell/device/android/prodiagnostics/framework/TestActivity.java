/*
 * Runs one diagnostic test on screen: it takes the test run controller's current test, shows that
 * test's texts, image and results, and turns user actions into calls back to the controller.
 * onCreate binds the shared views, lets a subclass add its own layout through setLayout, registers
 * this activity as the test's observer and registers two broadcast receivers, all of which
 * onDestroy undoes. onResume first checks runtime and root permissions and only then calls
 * startTest, at most once per activity instance. Back, menu and button actions share
 * testEndingLock and the isTestEnding flag, so once one of them has handed the test to the
 * controller the later ones are ignored until onResume clears the flag. Observer callbacks post
 * their view changes through runOnUiThread, so they can be called from any thread.
 */
package com.raltevex.recell.device.android.prodiagnostics.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.CMResponse;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.CustomerManagementCommunication;
import com.raltevex.recell.device.android.prodiagnostics.framework.communication.PdfTemplateForLog;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceArgumentsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.DeviceDescriptorManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.log.Logger;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.TestContainer;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.container.suite.Argument;
import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.FailCodeChooserActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.HelpActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.LanguageAlertDialogBuilder;
import com.raltevex.recell.device.android.prodiagnostics.gui.aftersales.AftersalesHelpActivity;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.SlotNumber;
import com.raltevex.recell.device.android.prodiagnostics.gui.views.Toast;
import com.raltevex.recell.device.android.prodiagnostics.utils.BuildConfigUtils;
import com.raltevex.recell.device.android.prodiagnostics.utils.Mock;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientation;
import com.raltevex.recell.device.android.prodiagnostics.utils.ScreenOrientationManager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class TestActivity extends BasicActivity implements TestStateObserver {

    /**
     * Intent extra key under which onFail passes the failed test definition's name to
     * FailCodeChooserActivity.
     */
    public static final String FAIL_TEST_NAME = "failTestName";

    /**
     * Request code given to ActivityCompat.requestPermissions in onResume;
     * onRequestPermissionsResult acts on this code only.
     */
    public static final int REQUEST_PERMISSIONS = 1;

    public ScrollView scrollView;
    public TextView descriptionTextView;
    public ImageView panelImageView;
    public TextView extraInstructionsTextView;
    public TextView resultsTextView;
    public TextView passFailTextView;
    public RelativeLayout buttonBar;
    public RelativeLayout passButton;
    public RelativeLayout failButton;
    public RelativeLayout skipButton;
    public RelativeLayout repeatButton;

    /**
     * Made visible in onCreate only when the device arguments contain a "SlotNumber" entry.
     */
    public SlotNumber slotNumber;
    /**
     * Last toast shown by a slot number tap; it is cancelled before a new one is shown so repeated
     * taps replace the message instead of queueing it.
     */
    public Toast toast;
    /**
     * Outer activity reference for anonymous listeners, where plain this would be the listener
     * itself.
     */
    public TestActivity testActivity = this;

    // Request code for starting fail code activity
    public static final int FAIL_CODE_REQUEST = 43523;

    /**
     * Set once startTest has been called for this instance, from onResume or
     * onRequestPermissionsResult, both under synchronized(this); it also stops the audit dialogs
     * from showing after the first start.
     */
    public boolean isStarted = false;

    /**
     * Last enabled state passed to updateControlsState; the posted runnable reads this field when
     * it runs, not the value it was posted with.
     */
    public boolean buttonState = false;

    /**
     * Controller's current test when onCreate ran; stays null only if onCreate finished early
     * because no test was current.
     */
    public Test test;
    /**
     * Taken from the launching intent's "activity_id" extra, 0 when absent; the finish broadcast
     * is matched against it.
     */
    public long activityId;
    /**
     * Guards isTestEnding across button clicks, menu items, back presses and the delayed pass
     * runnable, which runs on an executor thread.
     */
    public final Object testEndingLock = new Object();
    /**
     * True once pass, skip, repeat, previous or home has handed the test to the controller;
     * cleared on every onResume and when the home confirmation is cancelled.
     */
    public boolean isTestEnding;
    /**
     * Used by onRestart to tell whether the screen is still locked.
     */
    public KeyguardManager km;
    /**
     * Registered on the application context in onCreate and unregistered in onDestroy, like
     * phoneUnlockReceiver below.
     */
    public BroadcastReceiver finishActivityReceiver;
    public BroadcastReceiver phoneUnlockReceiver;
    /**
     * Makes the home confirmation's OK call onHome only once; the dialog's Cancel sets it back to
     * true.
     */
    public boolean isFirstOkClick;
    /**
     * Locale in effect before the language dialog was opened; restartTest compares the current
     * language with it. Only the language menu item sets it.
     */
    public Locale previousLocal;

    /**
     * Sets the click handlers of the pass, fail, skip and repeat buttons.
     */
    private void enableButtons() {
        // Only listeners are set here, enabled state is left alone; onActivityResult calls this
        // again after disableButtons when the fail code chooser is left with back.
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestActivity.this.onPass(v);
            }
        });
        failButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestActivity.this.onFail(v);
            }
        });
        // ProDiagnostics builds hide skip entirely; every other build gets the skip handler.
        if (BuildConfigUtils.isProDiagnostics()) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestActivity.this.onSkip(v);
                }
            });
        }
        // Runs after the skip decision, so in after-sales builds repeat appears exactly when the
        // skip button ends up not visible.
        if (BuildConfigUtils.isAfterSales() && skipButton.getVisibility() != View.VISIBLE) {
            repeatButton.setVisibility(View.VISIBLE);
            repeatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeat hands the test back to the controller and marks it as ending so back
                    // and menu actions stop working until the next onResume.
                    ProDiagnostics.getInstance().getTestRunController().repeatTest(test);
                    isTestEnding = true;
                }
            });
        }
    }

    /**
     * Removes the click handlers of the pass, fail, skip and repeat buttons. Called when any of
     * them is clicked.
     */
    private void disableButtons() {
        // Only the listeners are removed; the buttons keep their visibility and enabled look. Each
        // view is null-checked so this is harmless before onCreate has bound them.
        if (passButton != null) {
            passButton.setOnClickListener(null);
        }
        if (failButton != null) {
            failButton.setOnClickListener(null);
        }
        if (skipButton != null) {
            skipButton.setOnClickListener(null);
        }
        if (repeatButton != null) {
            repeatButton.setOnClickListener(null);
        }
    }

    /**
     * Reloads the test's details image and applies the same flip rule as onCreate: turn it 180
     * degrees only when the screen is upside-down portrait and the test does not auto-rotate its
     * image. Called from updateDetailsImage and onScreenRotate.
     */
    private void setupPanelImage() {
        boolean rotateImage = (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_UPSIDE_DOWN) && !test.isImageAutoRotate();
        if (panelImageView != null) {
            panelImageView.setImageDrawable(test.getDetailsImage());
            panelImageView.setContentDescription(test.getDetailsImagePath());
            rotateImage(panelImageView, rotateImage);
        }
    }

    /**
     * Rotates the given image by 180 degrees when rotate is set, back to 0 otherwise.
     */
    @SuppressLint("NewApi")
    public void rotateImage(final ImageView image, boolean rotate) {

        // From API 11 the view's rotation property is set directly, so the call is idempotent:
        // rotate false always returns the image to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            image.setRotation(rotate?180:0);
        } else {
            // Older APIs have no setRotation, so a view animation is used instead, and only when
            // there is a drawable to turn.
            if (image.getDrawable()!=null) {
                // Animate from the opposite angle to the target one
                RotateAnimation rotateAnimation = new RotateAnimation((rotate ?0:180), (rotate ?180:0),
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                // A 1 ms duration makes the turn effectively instant and setFillAfter keeps the
                // image at the end angle after the animation finishes.
                rotateAnimation.setDuration(1);
                rotateAnimation.setFillAfter(true);
                image.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Posts the change through runOnUiThread, so callers on other threads can use it; visible true
     * clears all flags set here.
     */
    @SuppressLint("NewApi")
    public void setNavigationBarVisibility(final boolean visible) {
        // show or hide the navigation bar
        final View decorView = getWindow().getDecorView();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!visible) {
                    // Hide the navigation bar
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // From KitKat the sticky immersive flag lets a swipe show the bars briefly
                        // before they hide again; older versions only get the plain hide flag.
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    } else {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                } else {
                    // Show the navigation bar
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        });
    }

    /**
     * If the controller has no current test the activity finishes and returns at once, leaving
     * test, the receivers and the views null; onDestroy null-checks each of them for this case.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each new screen starts with the home confirmation armed for one OK click.
        isFirstOkClick = true;
        km = (KeyguardManager) this.getSystemService(Context.KEYGUARD_SERVICE);
        if (ProDiagnostics.getInstance().getTestRunController().getCurrentTest() == null) {
            this.finish();
            return;
        }

        setContentView(R.layout.activity_test);
        test = ProDiagnostics.getInstance().getTestRunController().getCurrentTest();
        logger.log(Logger.Level.INFO,"Creating new activity for test %1$s", test.getClassName());

        // The test gets this activity as its context; onDestroy sets it back to null so the test
        // does not keep a destroyed activity.
        test.setContext(this);
        activityId = getIntent().getLongExtra("activity_id",0);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        descriptionTextView = (TextView) findViewById(R.id.descriptionTextView);
        panelImageView = (ImageView) findViewById(R.id.panelImageView);
        extraInstructionsTextView = (TextView) findViewById(R.id.extraInstructionsTextView);
        resultsTextView = (TextView) findViewById(R.id.resultsTextView);
        passFailTextView = (TextView) findViewById(R.id.passFailTextView);
        buttonBar = (RelativeLayout) findViewById(R.id.buttonBar);
        passButton = (RelativeLayout) findViewById(R.id.passButton);
        failButton = (RelativeLayout) findViewById(R.id.failButton);
        skipButton = (RelativeLayout) findViewById(R.id.skipButton);
        repeatButton =(RelativeLayout)findViewById(R.id.repeatButton);
        slotNumber = (SlotNumber)findViewById(R.id.slotNumber);

        // onCreate runs on the UI thread, so these runOnUiThread-based updates take effect
        // immediately rather than later.
        updateName(test);
        updateDescription(test);
        // Same rule as setupPanelImage, done inline here.
        boolean rotateImage = (ScreenOrientationManager.getInstance().getScreenOrientation() == ScreenOrientation.PORTRAIT_UPSIDE_DOWN) && !test.isImageAutoRotate();
        panelImageView.setImageDrawable(test.getDetailsImage());
        panelImageView.setContentDescription(test.getDetailsImagePath());
        rotateImage(panelImageView, rotateImage);

        if (test.getExtraInstruction()!=null) {
            updateExtraInstruction(test);
        } else {
            extraInstructionsTextView.setVisibility(View.GONE);
        }

        // Shows whatever HTML result the test already holds; updateResults replaces it as the test
        // reports new results.
        resultsTextView.setText(test.getHtmlResult());

        // Called after the shared views are bound, so subclasses can use the public view fields,
        // and before the observer is registered.
        setLayout();
        // The observer is added only after every view field is set, so callbacks from the test
        // never find them unbound.
        test.addTestStateObserver(this);
        // Pass starts disabled and only becomes usable when the test calls updateControlsState
        // with true; the listener below is set regardless.
        passButton.setEnabled(false);
        enableButtons();

        // Show the slot number if one was passed as a device argument
        if(DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().containsKey("SlotNumber")) {
            slotNumber.setVisibility(View.VISIBLE);
            slotNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(toast!=null){
                        toast.cancel();
                    }
                    toast = new Toast(testActivity);
                    toast.setText(getResources().getString(R.string.slot_number) +
                            DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().get("SlotNumber").getValue());
                    toast.setDuration(1);
                    toast.show();
                }
            });
            // The slot value is shown in the view itself and again in the toast on each tap.
            slotNumber.setSlotNumber(DeviceArgumentsManager.getInstance().getDeviceArgumentsMap().get("SlotNumber").getValue());
        }

        // Finishes only when the broadcast's activity_id equals this instance's id, so a finish
        // meant for another test screen leaves this one open.
        finishActivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long aid = intent.getLongExtra("activity_id",0);
                if (aid == activityId) {
                    finish();
                }
            }
        };
        IntentFilter finishIntent = new IntentFilter("com.raltevex.recell.device.android.prodiagnostics.finish");
        // Registered on the application context rather than this activity; onDestroy unregisters
        // it from the same context.
        ProDiagnostics.getInstance().getContext().registerReceiver(finishActivityReceiver, finishIntent);

        // ACTION_USER_PRESENT arrives when the user unlocks the device; together with the keyguard
        // check in onRestart, a test coming back while locked is resumed or repeated only after
        // unlock.
        phoneUnlockReceiver = new BroadcastReceiver() {
            public void onReceive( Context context, Intent intent) {
                restartTest();
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        ProDiagnostics.getInstance().getContext().registerReceiver(phoneUnlockReceiver, filter);

        // Data collector tests show a single confirm button: pass is relabelled and fail is
        // hidden.
        if (test.isDataCollector()) {
            // Local variable shadows the field but finds the same view.
            RelativeLayout passButton = (RelativeLayout)findViewById(R.id.passButton);
            TextView tv = (TextView) passButton.findViewById(R.id.passButtonTextView);
            tv.setText(R.string.confirm);
            failButton.setVisibility(View.GONE);
        }
    }

    /**
     * No-op: this activity does not react to setup completion.
     */
    @Override
    public void onSetupComplete() { }

    /**
     * Fills the test-specific part of the screen; runs in onCreate after the shared views are
     * bound.
     */
    public abstract void setLayout();

    /**
     * super is never called, so back never just closes the activity. Once the test is ending it
     * does nothing; wizard builds return RESULT_CANCELED; otherwise it goes to the previous test,
     * unless the test is a retry or the controller has disabled navigation, in which case back is
     * ignored.
     */
    @Override
    public void onBackPressed() {
        synchronized (testEndingLock) {
            if (!isTestEnding) {
                if (BuildConfigUtils.isWizard()) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    isTestEnding = true;
                } else  if (!test.isRetry()){
                    if(ProDiagnostics.getInstance().getTestRunController().areNavigationButtonsDisabled())
                        return;

                    ProDiagnostics.getInstance().getTestRunController().previousTest(test);
                    isTestEnding = true;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Undoes each registration made in onCreate; the null checks cover the early return taken when
     * no test was current.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (test != null) {
            test.setContext(null);
        }

        if (finishActivityReceiver != null) {
            ProDiagnostics.getInstance().getContext().unregisterReceiver(finishActivityReceiver);
        }

        if (phoneUnlockReceiver != null) {
            ProDiagnostics.getInstance().getContext().unregisterReceiver(phoneUnlockReceiver);
        }

        if (this.test != null) {
            this.test.removeTestStateObserver(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the fail code chooser restores the button listeners so the user can choose
        // again; OK fails the test with the codes chosen there. Other result codes leave the
        // buttons disabled.
        if (requestCode == FAIL_CODE_REQUEST) {
            if (resultCode == FailCodeChooserActivity.BACK_BUTTON_PRESS) {
                // Enable user interaction
                enableButtons();
            }
            else if (resultCode == FailCodeChooserActivity.OK_BUTTON_PRESS) {
                if(test==null){
                    return;
                }
                ProDiagnostics.getInstance().getTestRunController().failTest(test, test.getSelectedFailCodes());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Apart from the skip item, whose visibility comes from the "showSkipButton" preference
     * (default hidden), every rule here only hides items, so a later rule can never reshow an item
     * an earlier one hid.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        boolean showSkipMenuItem = PreferencesManager.getBoolean("showSkipButton", false);
        menu.findItem(R.id.testSettingsSkip).setVisible(showSkipMenuItem);

        if (BuildConfigUtils.isWizard()) {
            menu.findItem(R.id.testSettingsRepeat).setVisible(false);
            menu.findItem(R.id.testSettingsPrevious).setVisible(false);
            menu.findItem(R.id.testSettingsHome).setVisible(false);
            menu.findItem(R.id.testSettingsLanguage).setVisible(false);
        }
        if (BuildConfigUtils.isBBRE()) {
            menu.findItem(R.id.testSettingsLanguage).setVisible(false);
            // BBRE builds also hide home when the run was started from the test chooser container.
            if (ProDiagnostics.getInstance().getTestRunController().getTestContainer().getContainerType() ==
                    TestContainer.TestContainerType.TEST_CHOOSER) {
                menu.findItem(R.id.testSettingsHome).setVisible(false);
            }
        }
        if(BuildConfigUtils.isRMAFlow()) {
            menu.findItem(R.id.testSettingsLanguage).setVisible(false);
            menu.findItem(R.id.testSettingsHome).setVisible(false);
        }

        // Retry mode hides every navigation item, leaving only items such as help and about
        // visible.
        if(test.isRetry()){
            menu.findItem(R.id.testSettingsRepeat).setVisible(false);
            menu.findItem(R.id.testSettingsSkip).setVisible(false);
            menu.findItem(R.id.testSettingsPrevious).setVisible(false);
            menu.findItem(R.id.testSettingsHome).setVisible(false);
            menu.findItem(R.id.testSettingsLanguage).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Despite the name the argument is in seconds; it is multiplied by 1000 for Calendar.
     */
    public static String getDate(long seconds)
    {
        // Calendar uses the default time zone. Example: seconds 90 becomes 90000 ms, and the
        // milliseconds field is always 000 because the input is whole seconds.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(seconds * 1000L);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.ENGLISH).format(calendar.getTime());
    }

    // Sends a log entry for the current test to the customer management service
    public static void loggingTest(){
        // License comes from preferences and may be null; it is passed both as the first call
        // argument and inside the request body.
        String cu = PreferencesManager.getString("license", null);
        // Current time is cut to whole seconds here and turned back into milliseconds by getDate.
        String date = getDate(System.currentTimeMillis() / 1000L);
        // Static and reads the current test; with no test current there is nothing to log.
        Test test = ProDiagnostics.getInstance().getTestRunController().getCurrentTest();
        if (test == null) {
            return;
        }
        String testType = test.getName();
        // The os value is a fixed literal and toolVersion below is fixed too; only test, device
        // and app name vary.
        String os = "sdk";
        String deviceManufacturer = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getDeviceManufacturer();
        String deviceModel = DeviceDescriptorManager.getInstance().getDeviceDescriptor().getCommercialName();
        String device = deviceManufacturer + ", " + deviceModel;
        // App name is read from the application's label resource.
        int stringId = ProDiagnostics.getInstance().getContext().getApplicationInfo().labelRes;
        String app = ProDiagnostics.getInstance().getContext().getString(stringId);
        String toolVersion = "19.9.6";
        Call<CMResponse> call = CustomerManagementCommunication.getInstance().getCustomerManagementService().
                createLogging(cu, new PdfTemplateForLog(cu, date, testType, os, device, app, toolVersion));
        Log.w("loggingTest", "Creating log...");
        // enqueue runs the request asynchronously; the outcome is only written to the log and no
        // caller waits for it. onPass and onFail call this on every click, before their own ending
        // check.
        call.enqueue(new Callback<CMResponse>() {
            @Override
            public void onFailure(Call<CMResponse> call, Throwable t) {
                Log.w("loggingTest", "create loggingTest call failed: " + t.getMessage());
            }
            @Override
            public void onResponse(Call<CMResponse> call, Response<CMResponse> response) {
                if (response.isSuccessful()) {
                    Log.i("loggingTest", "create loggingTest call was successful");
                } else {
                    Log.w("loggingTest", "create loggingTest call was unsuccessful");
                }
            }
        });
    }

    /**
     * Asks the user to go to system settings and enable the given root permission.
     */
    private void requestRootPermission(final RootPermission unacquiredPermission) {
        // Only one missing permission is shown per call; after the user returns from settings,
        // onResume checks again and asks for the next one still missing.
        String permissionName = getResources().getString(unacquiredPermission.getNameResourceId());
        String message = getResources().getString(R.string.enable_root_permission_request, permissionName);
        String title = getResources().getString(R.string.enable_root_permission_title);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setTitle(title);
        // "OK" takes user to system settings
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                startActivity(unacquiredPermission.getIntentToSettingsPage());
            }
        });
        // "Skip" is offered outside ProDiagnostics builds and in demo builds
        if (!BuildConfigUtils.isProDiagnostics() || BuildConfigUtils.isDemo()) {
            builder.setNeutralButton(R.string.skip, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Skip here follows the same path as the skip button, with no view.
                    onSkip(null);
                }
            });
        }
        // Cancelling the dialog runs the resume checks again
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Calls onResume directly, which rechecks every permission and shows this dialog
                // again if the first one is still missing.
                TestActivity.this.onResume();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onPause() {
        // A pause that is not part of finishing suspends the test; onRestart or the unlock
        // receiver later resumes or repeats it through restartTest.
        super.onPause();
        if (!isFinishing()) {
            ProDiagnostics.getInstance().getTestRunController().suspendTest(test);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so back and menu actions work again after returning from
        // another screen.
        isTestEnding = false;

        // Check for required app permissions
        if(!test.getPermissions().isEmpty()) {
            List<String> permissionsToCheck = new ArrayList<String>();
            for (String permission: test.getPermissions()) {
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    permissionsToCheck.add(permission);
                }
            }
            if(!permissionsToCheck.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionsToCheck.toArray(new String[permissionsToCheck.size()]), REQUEST_PERMISSIONS);
                return;
            }
        }

        // Check for required root permissions
        if (!test.getRootPermissions().isEmpty()) {
            List<RootPermission> permissionsToCheck = new ArrayList<RootPermission>();
            for (RootPermission permission: test.getRootPermissions()) {
                if (!permission.isEnabled(this)) {
                    permissionsToCheck.add(permission);
                }
            }
            if (!permissionsToCheck.isEmpty()) {
                requestRootPermission(permissionsToCheck.get(0));
                return;
            }
        }

        // Each audit flag is consumed before its dialog is shown, so every message appears once,
        // and only before this instance has started its test. The dialogs cannot be cancelled and
        // their key listener swallows every key, back included, so only OK closes them.
        boolean auditSuccessful = PreferencesManager.getBoolean("showAuditSuccess", false);
        boolean showAuditSuccess = auditSuccessful && !isStarted;

        if (showAuditSuccess) {
            PreferencesManager.putBoolean("showAuditSuccess", false);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.operator_audit_test_pass_title));
            alertDialogBuilder.setMessage(getString(R.string.operator_audit_test_pass_message));
            alertDialogBuilder.setNeutralButton(getString(R.string.ok), null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            alertDialogBuilder.create().show();
        }

        boolean auditFailure = PreferencesManager.getBoolean("showAuditFailed", false);
        boolean showAuditFailure = auditFailure && !isStarted;

        if (showAuditFailure) {
            PreferencesManager.putBoolean("showAuditFailed", false);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.operator_audit_test_fail_title));
            alertDialogBuilder.setMessage(getString(R.string.operator_audit_test_fail_message));
            alertDialogBuilder.setNeutralButton(getString(R.string.ok), null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            alertDialogBuilder.create().show();
        }

        // Same pattern as the two dialogs above, with the restart version of the failure message.
        boolean showAuditFailureRestart = PreferencesManager.getBoolean("showAuditFailedRestart", false);
        showAuditFailureRestart = showAuditFailureRestart && !isStarted;

        if (showAuditFailureRestart) {
            PreferencesManager.putBoolean("showAuditFailedRestart", false);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.operator_audit_test_fail_title));
            alertDialogBuilder.setMessage(getString(R.string.operator_audit_test_fail_message_restart));
            alertDialogBuilder.setNeutralButton(getString(R.string.ok),null);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });

            alertDialogBuilder.create().show();
        }

        // Shares synchronized(this) with onRequestPermissionsResult so startTest runs at most once
        // per instance; it does not wait for the audit dialogs to be dismissed.
        synchronized (this) {
            if (!isStarted) {
                isStarted = true;
                ProDiagnostics.getInstance().getTestRunController().startTest(test);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Restart the test only if screen is unlocked
        if (!km.inKeyguardRestrictedInputMode()) {
            restartTest();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Empty result arrays mean the request was cancelled and the test stays unstarted.
        // Example: grantResults {GRANTED, DENIED} sets the flag to false, so startTest is not
        // called.
        switch (requestCode) {
            case REQUEST_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty
                if (grantResults.length > 0) {
                    boolean allPermissionAreGranted = true;
                    for (int i = 0; i < grantResults.length; i++){
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allPermissionAreGranted = false;
                        }
                    }
                    // Permission was granted, run test
                    if (allPermissionAreGranted) {
                        synchronized (this) {
                            if (!isStarted) {
                                isStarted = true;
                                ProDiagnostics.getInstance().getTestRunController().startTest(test);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Once the test is ending every item, help and about included, is ignored and false is
        // returned.
        synchronized (testEndingLock) {
            if (!isTestEnding) {
                int id = item.getItemId();

                // The close button marks the session completed, cancels it and finishes this
                // activity, without handing the test to the controller.
                if (id == android.R.id.home) {
                    ProDiagnostics.getInstance().setDiagnosticSessionCompleted(true);
                    ProDiagnostics.getInstance().cancelDiagnosticSession();
                    finish();
                    return true;
                } else if (id == R.id.testSettingsHelp) {
                    logger.log(Logger.Level.INFO, "Help requested");

                    // Show help activity
                    Intent detailsIntent;
                    if(BuildConfigUtils.isAfterSales()) {
                        detailsIntent = new Intent(this, AftersalesHelpActivity.class);
                    }
                    else {
                        detailsIntent = new Intent(this, HelpActivity.class);
                    }
                    startActivity(detailsIntent);

                    return true;
                } else if (id == R.id.testSettingsRepeat) {
                    ProDiagnostics.getInstance().getTestRunController().repeatTest(test);
                    isTestEnding = true;
                    return true;
                } else if (id == R.id.testSettingsPrevious) {
                    ProDiagnostics.getInstance().getTestRunController().previousTest(test);
                    isTestEnding = true;
                    return true;
                } else if (id == R.id.testSettingsHome) {
                    // The flag is set before the dialog opens so back and other items are blocked
                    // while it is shown; Cancel clears it and re-arms OK, and OK calls onHome at
                    // most once.
                    isTestEnding = true;
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(ProDiagnostics.getInstance().getContext().getResources().getString(R.string.home_confirmation));
                    builder.setTitle(ProDiagnostics.getInstance().getContext().getResources().getString(R.string.home));
                    builder.setPositiveButton(ProDiagnostics.getInstance().getContext().getResources().getString(R.string.ok),new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            if (isFirstOkClick) {
                                isFirstOkClick = false;
                                ProDiagnostics.getInstance().getTestRunController().onHome(test);
                            }
                        }
                    });
                    builder.setNegativeButton(ProDiagnostics.getInstance().getContext().getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            isFirstOkClick = true;
                            isTestEnding = false;
                        }
                    });
                    builder.setCancelable(false);
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            return true;  // Disable other key actions
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return true;
                } else if (id == R.id.testSettingsLanguage) {
                    // The locale is recorded before the dialog opens so restartTest can later tell
                    // that the language changed; a change picked in the dialog repeats the test at
                    // once.
                    previousLocal = getResources().getConfiguration().locale;
                    new LanguageAlertDialogBuilder(this, new LanguageAlertDialogBuilder.OnLanguageChangedListener() {
                        @Override
                        public void onLanguageChanged() {
                            ProDiagnostics.getInstance().getTestRunController().repeatTest(getTest());
                        }
                    }).show();
                    return true;
                } else if (id == R.id.testSettingsAbout) {
                    ProDiagnostics.getInstance().showAboutScreen();
                    return true;
                } else if (id == R.id.testSettingsSkip) {
                    // Same path as the skip button, with no view.
                    onSkip(null);
                    return true;
                }
                return super.onOptionsItemSelected(item);
            }
            return false;
        }
    }

    /**
     * Example: previousLocal "en" and current language "de" means the test is repeated so its
     * texts reload; the same language, or no dialog ever opened, means the suspended test is
     * resumed.
     */
    public  void restartTest() {
        if(previousLocal != null && (!previousLocal.getLanguage().equals(getResources().getConfiguration().locale.getLanguage()))) {
            ProDiagnostics.getInstance().getTestRunController().repeatTest(test);
        }
        else {
            ProDiagnostics.getInstance().getTestRunController().resumeTest(test);
        }
    }

    @Override
    public void updateIcon(final Test test) {
        // Posted to the UI thread like the other observer callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getSupportActionBar().setIcon(test.getIconImage());
            }
        });
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void updateThumbnail(final Test test) {
    }

    @Override
    public void updateName(final Test test) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(test.getName());
                }
            }
        });
    }

    @Override
    public void updateSystemResults(final Test test) {
        // Updates for any test other than the one this screen shows are dropped, the controller
        // notification included.
        if(test!=getTest()){
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (passFailTextView != null) {
                    String textToAppend = ProDiagnostics.getInstance().getContext().getResources().getString(R.string.test_confirm_pass_repeat);
                    String textToAppendFail = ProDiagnostics.getInstance().getContext().getResources().getString(R.string.test_confirm_fail_repeat);
                    String textToAppendConfirm = ProDiagnostics.getInstance().getContext().getResources().getString(R.string.test_confirm_repeat);
                    // INCOMPLETE gives no text and hides the view; a data collector PASS gives the
                    // confirm text; any other non-PASS gives the fail text; a plain PASS keeps the
                    // pass text. Example: a data collector with FAIL shows the fail text.
                    if (getTest().getSystemResult() == TestResult.TestExecutionResult.INCOMPLETE) {
                        textToAppend = "";
                    } else if (getTest().isDataCollector() && getTest().getSystemResult() == TestResult.TestExecutionResult.PASS) {
                        textToAppend = textToAppendConfirm;
                    }
                    else if (getTest().getSystemResult() != TestResult.TestExecutionResult.PASS) {
                        textToAppend = textToAppendFail;
                    }
                    if (textToAppend.isEmpty()) {
                        passFailTextView.setVisibility(View.GONE);
                    }
                    else {
                        passFailTextView.setVisibility(View.VISIBLE);
                    }
                    passFailTextView.setText(Html.fromHtml(textToAppend));
                }
                // The controller is told after the view update, on the UI thread, even when there
                // is no passFailTextView.
                ProDiagnostics.getInstance().getTestRunController().onUpdateSystemResults(getTest());
            }
        });
    }

    /**
     * Pass button OnClick handler
     */
    public void onPass(View view) {
        // Wizard builds return "pass" to the calling activity; otherwise the controller passes the
        // current test, at once or after a short delay.
        synchronized (testEndingLock) {
            loggingTest();
            if (!isTestEnding) {
                disableButtons();
                if (BuildConfigUtils.isWizard()) {
                    // Return test result
                    Intent result = new Intent();
                    result.putExtra("result", "pass");
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    // Pass the test after a short delay
                    if (test.isAutoNext()) {
                        // Auto-next tests pass 150 ms later on a new single-thread executor; the
                        // runnable checks that this test is still current and rechecks
                        // isTestEnding under the lock, because another action may have ended the
                        // test during the delay.
                        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
                        final Runnable delayedPass = new Runnable() {
                            public void run() {
                                if (ProDiagnostics.getInstance().getTestRunController().getCurrentTest() == test) {
                                    synchronized (testEndingLock) {
                                        if (!isTestEnding) {
                                            ProDiagnostics.getInstance().getTestRunController().passCurrentTest();
                                            isTestEnding = true;
                                        }
                                    }
                                }
                            }
                        };
                        service.schedule(delayedPass, 150, TimeUnit.MILLISECONDS);
                    } else if (!isTestEnding) {
                        // Without auto-next the test passes immediately and is marked as ending.
                        ProDiagnostics.getInstance().getTestRunController().passCurrentTest();
                        isTestEnding = true;
                    }
                }
            }
        }
    }

    /**
     * Fail button OnClick handler
     */
    public void onFail(View view) {
        // isTestEnding is not set on this path; the test only ends when the fail code chooser
        // returns OK to onActivityResult, or directly in after-sales builds, which fail with no
        // codes and no chooser.
        synchronized (testEndingLock) {
            loggingTest();
            if (!isTestEnding) {
                disableButtons();
                if (BuildConfigUtils.isWizard()) {
                    // Return test result
                    Intent result = new Intent();
                    result.putExtra("result", "fail");
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else if (BuildConfigUtils.isAfterSales()) {
                    ProDiagnostics.getInstance().getTestRunController().failTest(test, null);
                } else {
                    if (test.getFailCodes() == null) {
                        // Use the default fail code if the test has none
                        test.addDefaultFailCode();
                    }
                    // The chooser is delayed 150 ms only for auto-next tests whose system result
                    // is not already FAIL; the runnable opens it only if this test is still
                    // current.
                    if (test.isAutoNext() && test.getSystemResult() != TestResult.TestExecutionResult.FAIL) {
                        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
                        final Runnable delayedFailCodeChooser = new Runnable() {
                            public void run() {
                                if (ProDiagnostics.getInstance().getTestRunController().getCurrentTest() == test) {
                                    Intent failTestIntent = new Intent(ProDiagnostics.getInstance().getContext(), FailCodeChooserActivity.class);
                                    failTestIntent.putExtra(FAIL_TEST_NAME, getTest().getTestDefinition().getName());
                                    failTestIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivityForResult(failTestIntent,
                                            FAIL_CODE_REQUEST);
                                }
                            }
                        };
                        service.schedule(delayedFailCodeChooser, 150, TimeUnit.MILLISECONDS);
                    } else {
                        // Let the user choose the fail codes, passing the name of the failed test
                        Intent failTestIntent = new Intent(ProDiagnostics.getInstance().getContext(), FailCodeChooserActivity.class);
                        failTestIntent.putExtra(FAIL_TEST_NAME, test.getTestDefinition().getName());
                        failTestIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivityForResult(failTestIntent,
                                FAIL_CODE_REQUEST);
                    }
                }
            }
        }
    }

    /**
     * Skip button OnClick handler
     */
    public void onSkip(View view) {
        // Skip disables the buttons, hands the test to the controller and marks it as ending.
        synchronized (testEndingLock) {
            if (!isTestEnding) {
                disableButtons();
                ProDiagnostics.getInstance().getTestRunController().skipCurrentTest(getTest());
                isTestEnding = true;
            }
        }
    }

    @Override
    public boolean isTestOrientationLocked() {
        // Falls back to the controller's current test while test is not yet set, and to unlocked
        // when neither exists.
        if(test != null) {
            return test.isOrientationLocked();
        }else if(ProDiagnostics.getInstance().getTestRunController().getCurrentTest() != null) {
            return ProDiagnostics.getInstance().getTestRunController().getCurrentTest().isOrientationLocked();
        }else {
            return false;
        }
    }

    @Override
    public void updateDescription(final Test test) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null description leaves the previous text in place.
                if(test.getDescription() != null) {
                    descriptionTextView.setText(Html.fromHtml(test.getDescription()));
                }
            }
        });
    }

    @Override
    public void updateDetailsImage(Test test) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupPanelImage();
            }
        });
    }

    @Override
    public void updateExtraInstruction(final Test test) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the extra instruction without a null check; onCreate only calls this when
                // one exists.
                extraInstructionsTextView.setText(Html.fromHtml(test.getExtraInstruction().getString()));
                extraInstructionsTextView.invalidate();
                extraInstructionsTextView.requestFocus();
            }
        });
    }

    @Override
    public void updateControlsState(Test test, boolean isEnabled) {
        // The field is written before posting, so the runnable uses the newest value. Example:
        // true then false in quick succession leaves both runnables setting false. Only the pass
        // button is affected.
        buttonState = isEnabled;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                passButton.setEnabled(buttonState);
            }
        });
    }

    @Override
    public void onScreenRotate() {
        // Runs on the calling thread, not through runOnUiThread.
        setupPanelImage();
    }

    @Override
    public void updateResults(final Test test) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resultsTextView.setText(test.getHtmlResult());
                resultsTextView.invalidate();
                resultsTextView.requestFocus();

                // Scroll down to see the latest test results
                final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    public void handleContinue() {
        // Only logs; continuing is not handled here.
        logger.log(Logger.Level.DEBUG, "CONTINUE message being handled in TestActivity");
    }

    public Test getTest() {
        return test;
    }

    /*
     * Test automation back door: sets fields of the Mock object from a JSON array of
     * {"mock": fieldName, "value": value} entries and returns the resulting public mock
     * fields, or an error, as JSON.
     */
    public String asciTestAutomationBackDoor(String data) {
        // Each entry sets the Mock field named by "mock" through reflection. A failing entry
        // writes "error" and later entries still run, so only the last error survives; any error
        // also omits the "mock" snapshot. getDeclaredField finds private fields too, but setting
        // one raises IllegalAccessException.
        JSONObject result = new JSONObject();
        try {
            JSONArray requestedActions = new JSONArray(data);
            Mock mock = Mock.instance();
            for(int i = 0; i < requestedActions.length(); i++) {
                JSONObject actionFromConfigFile = requestedActions.getJSONObject(i);
                try {
                    String field = actionFromConfigFile.getString("mock");
                    Object value = actionFromConfigFile.get("value");
                    Field mockProperty = mock.getClass().getDeclaredField(field);
                    try {
                        mockProperty.set(mock, value);
                    } catch (IllegalArgumentException e) {
                        result.put("error", String.format("Property '%s' is of type '%s', but got instead '%s'", field, mockProperty.getType(), value.getClass()));
                    } catch (IllegalAccessException e) {
                        result.put("error", String.format("Access to property '%s' is restricted. Ensure it is declared 'public'", field));
                    }
                } catch (NoSuchFieldException e) {
                    result.put("error", String.format("No such field in the Mock object: '%s'\n", e.getMessage()));
                } catch (SecurityException e) {
                    result.put("error", String.format("A security exception has occured while setting Mock property field: '%s'", e.getMessage()));
                }
            }
            if(!result.has("error")){
                JSONObject jsonMock = new JSONObject();
                // getFields lists only public fields, inherited ones included, so the snapshot
                // shows the public state after all updates.
                Field [] fields = mock.getClass().getFields();
                for (int i = 0; i < fields.length; i++ ) {
                    try {
                        jsonMock.put(fields[i].getName(), fields[i].get(mock));
                    } catch(Exception e) {
                        result.put("error", String.format("An exception occured after the mock was updated and the result is being constructed: '%s'", e.getMessage()));
                    }
                }
                result.put("mock", jsonMock);
            }
        } catch(JSONException ex) {
            // Malformed input is reported with the whole request text in the message; the inner
            // catch only logs if even that cannot be written.
            try {
                result.put("error", String.format("The request recieved: '%s' is not in the valid format. Exception details: '%s'", data, ex.getMessage()));
            } catch(JSONException e) {
                Log.e(this.getClass().getSimpleName(), e.getMessage());
            }
        }
        return result.toString();
    }
}
