/*
 * Opens a screen whose only content is the activity_privacy_policy layout; beyond inflating that
 * layout it does nothing.
 */
package gardevan.it.panoroma.save.picmix.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import gardevan.it.panoroma.save.picmix.R;

/**
 * Shows the app's privacy policy text.
 */
public class PrivacyPolicy extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);
    }
}
