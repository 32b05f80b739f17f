package com.raltevex.recell.device.android.prodiagnostics.gui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import java.util.Locale;

/**
 * Activity that shows the application settings (opened from the "About" window): language,
 * server stage, debug mode and the Skip item of the test menu. Each choice is stored at once in
 * the preferences the rest of the app reads.
 */
public class SettingsActivity extends BasicActivity {

    /**
     * Values of the "staging" preference, as read by the communication classes; any other value
     * selects production.
     */
    public static final String STAGING_PROD = "PROD";
    public static final String STAGING_STAGING = "STAGING";
    public static final String STAGING_QA = "QA";

    public Button languageButton;
    public RadioGroup serverRadioGroup;
    public CheckBox debugCheckBox;
    public CheckBox skipCheckBox;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        languageButton = (Button) findViewById(R.id.settingsLanguageButton);
        serverRadioGroup = (RadioGroup) findViewById(R.id.settingsServerRadioGroup);
        debugCheckBox = (CheckBox) findViewById(R.id.settingsDebugCheckBox);
        skipCheckBox = (CheckBox) findViewById(R.id.settingsSkipCheckBox);

        // Language: the saved one, else the one the screen is shown in.
        final String lang = PreferencesManager.getString(PreferencesManager.KEY_LANG, null);
        // The stored code is shown in its own language, e.g. "fr" gives "français".
        final Locale locale = lang != null ? new Locale(lang) : getResources().getConfiguration().locale;
        languageButton.setText(locale.getDisplayLanguage(locale));
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LanguageAlertDialogBuilder(SettingsActivity.this, new LanguageAlertDialogBuilder.OnLanguageChangedListener() {
                    @Override
                    public void onLanguageChanged() {
                        // BasicActivity applies the saved language when the screen is created.
                        recreate();
                    }
                }).show();
            }
        });

        // Server stage; the communication classes read it when they are first created.
        final String staging = PreferencesManager.getString(PreferencesManager.KEY_STAGING, null);
        // A null or unknown stored value checks Prod but leaves the preference unchanged until a
        // button is picked.
        if (STAGING_STAGING.equals(staging)) {
            serverRadioGroup.check(R.id.settingsServerStagingRadioButton);
        } else if (STAGING_QA.equals(staging)) {
            serverRadioGroup.check(R.id.settingsServerQaRadioButton);
        } else {
            serverRadioGroup.check(R.id.settingsServerProdRadioButton);
        }
        // The listener is attached after the initial check() so that restoring the saved choice
        // does not write the preference back.
        serverRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.settingsServerStagingRadioButton) {
                    PreferencesManager.putString(PreferencesManager.KEY_STAGING, STAGING_STAGING);
                } else if (checkedId == R.id.settingsServerQaRadioButton) {
                    PreferencesManager.putString(PreferencesManager.KEY_STAGING, STAGING_QA);
                } else {
                    // Any other id stores PROD, including -1 when the group is cleared.
                    PreferencesManager.putString(PreferencesManager.KEY_STAGING, STAGING_PROD);
                }
            }
        });

        // Debug mode (BuildConfigUtils.isDebug).
        debugCheckBox.setChecked(PreferencesManager.getBoolean(PreferencesManager.KEY_APPLICATION_DEBUG, false));
        // The listener is attached after setChecked so the restored state is not written back.
        debugCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesManager.putBoolean(PreferencesManager.KEY_APPLICATION_DEBUG, isChecked);
            }
        });

        // Skip item of the test screens' menu (TestActivity.onPrepareOptionsMenu).
        skipCheckBox.setChecked(PreferencesManager.getBoolean(PreferencesManager.KEY_SHOW_SKIP_BUTTON, false));
        // The listener is attached after setChecked so the restored state is not written back.
        skipCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesManager.putBoolean(PreferencesManager.KEY_SHOW_SKIP_BUTTON, isChecked);
            }
        });
    }
}
