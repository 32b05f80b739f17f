/*
 * Shows one card for each configuration file that failed to parse. onCreate asks five
 * configuration managers for their parsing error in a fixed order: test definitions, test suites,
 * fail codes, test exclusions and user audit categories. For each non-null error it inflates an
 * error_item view, fills in a file label and the messages, and appends the view to the scrolling
 * layout. If no manager reports an error, the layout is left empty.
 */
package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.FailCodesManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestDefinitionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestExclusionsManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.TestSuiteCollectionManager;
import com.raltevex.recell.device.android.prodiagnostics.framework.configuration.UserAuditCategoriesManager;

/**
 * Whenever the configuration files encounter a parsing error the user should be prompted on what went wrong. This class does just that.
 */
public class ErrorActivity extends BasicActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // BasicActivity.onCreate applies the locale and orientation settings before the layout is
        // set, so the views below are inflated under that configuration.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        // layout that receives one error item per file that failed to parse
        final LinearLayout scrollViewLayout = (LinearLayout) findViewById(R.id.scrollViewLayout);

        // test definitions
        if (TestDefinitionsManager.getInstance().getParsingError() != null) {
            // Inflating with a null root means no layout parameters for the root of error_item are
            // taken from this parent; addView then gives the view the LinearLayout's default
            // parameters.
            final View errorItemView = getLayoutInflater().inflate(R.layout.error_item, null);

            final TextView fileNameError = (TextView) errorItemView.findViewById(R.id.textViewFileName);
            final TextView errorMessage = (TextView) errorItemView.findViewById(R.id.textViewError);
            final TextView detailedError = (TextView) errorItemView.findViewById(R.id.textViewDetailedError);

            // The file labels are literal English strings rather than resources, so they do not
            // follow the locale set in BasicActivity.
            fileNameError.setText("Test Definitions");
            errorMessage.setText(TestDefinitionsManager.getInstance().getParsingError());
            detailedError.setText(TestDefinitionsManager.getInstance().getDetailedParsingError());

            // Cards are appended in the order the checks run, so this card comes first whenever it
            // is present.
            scrollViewLayout.addView(errorItemView);
        }

        // test suites
        if (TestSuiteCollectionManager.getInstance().getParsingError() != null) {
            // Each block repeats the same inflate, fill and append steps against its own manager;
            // another configuration file would need a block like these.
            final View errorItemView = getLayoutInflater().inflate(R.layout.error_item, null);

            final TextView fileNameError = (TextView) errorItemView.findViewById(R.id.textViewFileName);
            final TextView errorMessage = (TextView) errorItemView.findViewById(R.id.textViewError);
            final TextView detailedError = (TextView) errorItemView.findViewById(R.id.textViewDetailedError);

            fileNameError.setText("Test Suites");
            errorMessage.setText(TestSuiteCollectionManager.getInstance().getParsingError());
            detailedError.setText(TestSuiteCollectionManager.getInstance().getDetailedParsingError());

            scrollViewLayout.addView(errorItemView);
        }

        // fail codes
        if (FailCodesManager.getInstance().getParsingError() != null) {
            final View errorItemView = getLayoutInflater().inflate(R.layout.error_item, null);

            final TextView fileNameError = (TextView) errorItemView.findViewById(R.id.textViewFileName);
            final TextView errorMessage = (TextView) errorItemView.findViewById(R.id.textViewError);
            final TextView detailedError = (TextView) errorItemView.findViewById(R.id.textViewDetailedError);

            fileNameError.setText("Fail Codes");
            errorMessage.setText(FailCodesManager.getInstance().getParsingError());
            detailedError.setText(FailCodesManager.getInstance().getDetailedParsingError());

            scrollViewLayout.addView(errorItemView);
        }

        // test exclusions
        if (TestExclusionsManager.getInstance().getParsingError() != null) {
            final View errorItemView = getLayoutInflater().inflate(R.layout.error_item, null);

            final TextView fileNameError = (TextView) errorItemView.findViewById(R.id.textViewFileName);
            final TextView errorMessage = (TextView) errorItemView.findViewById(R.id.textViewError);
            final TextView detailedError = (TextView) errorItemView.findViewById(R.id.textViewDetailedError);

            fileNameError.setText("Test Exclusions");
            errorMessage.setText(TestExclusionsManager.getInstance().getParsingError());
            detailedError.setText(TestExclusionsManager.getInstance().getDetailedParsingError());

            scrollViewLayout.addView(errorItemView);
        }

        // user audit categories
        if (UserAuditCategoriesManager.getInstance().getParsingError() != null) {
            final View errorItemView = getLayoutInflater().inflate(R.layout.error_item, null);

            final TextView fileNameError = (TextView) errorItemView.findViewById(R.id.textViewFileName);
            final TextView errorMessage = (TextView) errorItemView.findViewById(R.id.textViewError);
            final TextView detailedError = (TextView) errorItemView.findViewById(R.id.textViewDetailedError);

            // Only the label and short message are set for this card, so the detailed text view
            // keeps whatever error_item gives it.
            fileNameError.setText("User Audit Categories");
            errorMessage.setText(UserAuditCategoriesManager.getInstance().getParsingError());
            scrollViewLayout.addView(errorItemView);
        }
    }
}
