/*
 * Shows a read-only list of test results. The constructor builds one Test per TestResult through
 * TestFactory, in a list of the same length, and getView joins the two at the same position to
 * show the test's icon and name next to a result icon. The icon follows the user's result unless
 * that result is AUTO_NEXT, in which case it follows the system's result; a missing user result
 * shows as incomplete. isEnabled returns false for every position, so rows cannot be selected or
 * clicked.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.Test;
import com.raltevex.recell.device.android.prodiagnostics.framework.result.TestResult;
import com.raltevex.recell.device.android.prodiagnostics.framework.test.TestFactory;

import java.util.ArrayList;
import java.util.List;

public class FactoryTestResultsActivityAdapter extends ArrayAdapter<TestResult> {

    public Context context;
    public List<TestResult> testResults;
    public List<Test> tests;

    public FactoryTestResultsActivityAdapter(Context context, int resource, List<TestResult> objects) {

        super(context, resource, objects);
        this.context = context;
        this.testResults = objects;
        tests = new ArrayList<>();

        for (int i = 0; i < testResults.size(); i++) {
            // Creating the tests once here means getView does not call the factory on each bind.
            Test test = TestFactory.createInstance(testResults.get(i).getTestClassName());
            // Tests the factory cannot create are kept as null entries, so tests stays the same
            // length as testResults and the icon and name match the result at the same position.
            if(test != null)
                tests.add(test);
            else
                tests.add(null);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View rowView = inflater.inflate(R.layout.item_test_results, parent, false);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.item_icon);
        TextView textView = (TextView) rowView.findViewById(R.id.item_text);
        ImageView resultView = (ImageView) rowView.findViewById(R.id.item_result);

        // Without a Test the row keeps the layout's default icon and text.
        if (tests.get(position) != null) {
            imageView.setImageDrawable(tests.get(position).getIconImage());
            textView.setText(tests.get(position).getName());
        }

        // No user result yet is shown as incomplete, with INCOMPLETE's value as the accessibility
        // description.
        if (testResults.get(position).getUserExecutionResult() == null) {
            resultView.setImageResource(R.drawable.result_incomplete);
            resultView.setContentDescription(
                    TestResult.TestExecutionResult.INCOMPLETE.getValue());
            textView.setContentDescription(
                    TestResult.TestExecutionResult.INCOMPLETE.getValue());
        }
        else {
            switch (testResults.get(position).getUserExecutionResult()) {
                // AUTO_NEXT defers to the system result, so a user AUTO_NEXT with a system FAIL
                // shows result_fail. A system result not listed here shows result_incomplete.
                case AUTO_NEXT:
                    switch (testResults.get(position).getSystemExecutionResult()) {
                        case PASS:
                        case SKIPPED_DEPENDENCY_PASS:
                            resultView.setImageResource(R.drawable.result_pass);
                            break;
                        case FAIL:
                            resultView.setImageResource(R.drawable.result_fail);
                            break;
                        case SKIPPED:
                            resultView.setImageResource(R.drawable.result_skip);
                            break;
                        case INCOMPLETE:
                        default:
                            resultView.setImageResource(R.drawable.result_incomplete);
                            break;
                    }
                    break;
                case PASS:
                // SKIPPED_DEPENDENCY_PASS is drawn the same as PASS.
                case SKIPPED_DEPENDENCY_PASS:
                    resultView.setImageResource(R.drawable.result_pass);
                    break;
                case FAIL:
                    resultView.setImageResource(R.drawable.result_fail);
                    break;
                case SKIPPED:
                    resultView.setImageResource(R.drawable.result_skip);
                    break;
                case INCOMPLETE:
                default:
                    resultView.setImageResource(R.drawable.result_incomplete);
                    break;
            }
            // The description always comes from the user result, so an AUTO_NEXT row is described
            // as AUTO_NEXT even though its icon reflects the system result.
            resultView.setContentDescription(
                    testResults.get(position).getUserExecutionResult().getValue());
            textView.setContentDescription(
                    testResults.get(position).getUserExecutionResult().getValue());
        }

        return rowView;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
