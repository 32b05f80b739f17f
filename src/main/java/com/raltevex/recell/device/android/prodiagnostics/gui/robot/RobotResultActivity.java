/*
 * Colours the whole screen by the overall result of the latest test run: green when the test
 * container result is PASS, red for any other value.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.robot;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.ProDiagnostics;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;

/**
 * The RobotResultActivity shows a green screen if the current robot test-run passed, a red one otherwise.
 */

public class RobotResultActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //hide action bar
        if(getSupportActionBar() != null){
            // The action bar is hidden before the content is set, leaving only the coloured layout
            // on screen.
            getSupportActionBar().hide();
        }

        setContentView(R.layout.activity_robot_result);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // The result is read once, when the activity is created, so a run that changes afterwards
        // does not recolour it.
        if(ProDiagnostics.getInstance().getTestRunController().getTestResultContainer().getTestContainerResult() == TestResult.TestExecutionResult.PASS) {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.green));
        }
        else {
            layout.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        }
    }
}
