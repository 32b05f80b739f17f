/*
 * Shows test results for review, one row per TestResult with its test's icon and name and a result
 * icon, and sends row taps to TestReviewClickListener with the row's position. The constructor
 * creates the tests once through TestFactory, in a list parallel to testResults, and getView reads
 * both lists at the same index. The result icon follows the user's result, switches to the
 * system's result when the user's is AUTO_NEXT, and shows incomplete when there is no user result.
 * The static getters expose the result list and the context to callers that hold only the adapter.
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

import unnamed.TestReviewClickListener;

public class TestsReviewActivityAdapter extends ArrayAdapter<TestResult> {

    public Context context;
    public List<TestResult> testResults;
    public List<Test> tests;

    public TestsReviewActivityAdapter(Context context, int resource, List<TestResult> objects) {

        super(context, resource, objects);
        this.context = context;
        this.testResults = objects;
        // Filled to the same length as testResults; getView indexes both lists with the same
        // position.
        this.tests = new ArrayList<>();

        for (int i = 0; i < this.testResults.size(); i++) {
            Test test = TestFactory.createInstance(this.testResults.get(i).getTestClassName());
            // A test the factory cannot create is kept as null, so tests stays in step with
            // testResults and each row shows its own test's name next to its result.
            tests.add(test);
        }
    }

    public static List getTestResults(TestsReviewActivityAdapter adapter){
        return adapter.testResults;
    }

    public static Context getAdapterContext(TestsReviewActivityAdapter adapter){
        return adapter.context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored; every bind inflates a fresh row.
        View rowView = inflater.inflate(R.layout.item_test_results, parent, false);

        ImageView imageView = (ImageView) rowView.findViewById(R.id.item_icon);
        TextView textView = (TextView) rowView.findViewById(R.id.item_text);
        ImageView resultView = (ImageView) rowView.findViewById(R.id.item_result);

        Test test = tests.get(position);
        // A null test leaves the layout's default icon and text in place.
        if (test != null) {
            imageView.setImageDrawable(test.getIconImage());
            textView.setText(test.getName());
        }

        // With no user result, the row shows incomplete and uses INCOMPLETE's value as its
        // accessibility description.
        if (this.testResults.get(position).getUserExecutionResult() == null) {
            resultView.setImageResource(R.drawable.result_incomplete);
            resultView.setContentDescription(
                    TestResult.TestExecutionResult.INCOMPLETE.getValue());
            textView.setContentDescription(
                    TestResult.TestExecutionResult.INCOMPLETE.getValue());
        }
        else {
            switch (testResults.get(position).getUserExecutionResult()) {
                // AUTO_NEXT means the system's result decides the icon, so a user AUTO_NEXT with a
                // system SKIPPED shows result_skip. System results not listed here show
                // result_incomplete.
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
                // A dependency-skipped pass is drawn as a pass.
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
            // Descriptions use the user result's value even for AUTO_NEXT rows, so they can differ
            // from what the icon shows.
            resultView.setContentDescription(
                    this.testResults.get(position).getUserExecutionResult().getValue());
            textView.setContentDescription(
                    this.testResults.get(position).getUserExecutionResult().getValue());
        }

        // A new listener is attached on each bind, carrying this row's position.
        rowView.setOnClickListener(new TestReviewClickListener(this, position));

        return rowView;
    }
}
