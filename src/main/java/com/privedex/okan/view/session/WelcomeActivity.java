/*
 * Shows a start screen whose single button opens LogInActivity. ButterKnife fills the button field
 * after the layout is set, then the click listener is attached.
 */
package com.privedex.okan.view.session;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privedex.okan.R;

import androidx.appcompat.app.AppCompatActivity;

public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.get_started_button) Button getStartedButton;

    /**
     * This screen is not finished, so Back from the login screen returns here.
     */
    private void goToLogIn() {
        startActivity(new Intent(this, LogInActivity.class));
    }

    private void setupButtonListeners() {
        getStartedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToLogIn();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_werlcome);
        // Must come after setContentView and before setupButtonListeners, or getStartedButton is
        // still null when the listener is attached.
        ButterKnife.bind(this);

        setupButtonListeners();
    }
}
