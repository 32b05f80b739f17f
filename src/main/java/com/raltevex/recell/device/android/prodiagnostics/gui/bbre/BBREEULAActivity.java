package com.raltevex.recell.device.android.prodiagnostics.gui.bbre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raltevex.androidprodiagnostics.R;
import com.raltevex.recell.device.android.prodiagnostics.gui.BasicActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

/**
 * End-user licence agreement of the BBRE app, shown at start until it is accepted. Accepting
 * stores the eulaShown preference and opens the main tab screen; refusing closes the app.
 */
public class BBREEULAActivity extends BasicActivity {

    public Button acceptButton;
    public Button refuseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbre_eula_activity);
        setTitle(R.string.bbre_eula_title);

        acceptButton = (Button) findViewById(R.id.bbreEulaAcceptButton);
        refuseButton = (Button) findViewById(R.id.bbreEulaRefuseButton);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptEula();
            }
        });
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing stores nothing, so the agreement is shown again at the next start.
                finish();
            }
        });
    }

    /**
     * Stores the acceptance, which MainActivity checks, and goes on to the tab screen.
     */
    public final void acceptEula() {
        // The flag is stored before the tab screen opens, so a later start no longer shows this
        // screen.
        PreferencesManager.putBoolean(PreferencesManager.KEY_EULA_SHOWN, true);

        Intent intent = new Intent(this, BBRETabActivity.class);
        // With CLEAR_TOP and finish, this screen is gone from the back stack. Back from the tab
        // screen does not return to the agreement.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
