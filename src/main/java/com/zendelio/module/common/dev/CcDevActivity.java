/*
 * Debug screen opened from notifications, where the intent extras pick one of three jobs. With an
 * exception string, it shows the text in landscape with a share button. With the change flag, it
 * lists the server switcher's entries in a dialog, saves the pick, cancels the switcher and
 * restarts the process. With the stop flag, it cancels the switcher and closes. The exception
 * extra is tested first, so it wins when several are set, and with none of them the activity stays
 * open with no content.
 */
package com.zendelio.module.common.dev;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Pair;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zendelio.module.common.R;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.ArrayList;

public class CcDevActivity extends AppCompatActivity {
    public static final String EXTRA_STRING_EXCEPTION = "EXTRA_STRING_EXCEPTION";
    public static final String EXTRA_BOOLEAN_STOP = "EXTRA_BOOLEAN_STOP";
    public static final String EXTRA_BOOLEAN_CHANGE = "EXTRA_BOOLEAN_CHANGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(EXTRA_STRING_EXCEPTION)) {
            printException(getIntent().getStringExtra(EXTRA_STRING_EXCEPTION));
        } else if (getIntent().getBooleanExtra(EXTRA_BOOLEAN_CHANGE, false)) {
            final CcServerSwitcher switcher = CcServerSwitcher.get(this);
            final ArrayList<Pair<String, String>> server = switcher.list();

            // Dialog labels are each pair's first element in list order, so the tapped position
            // maps straight back to the same list index.
            String[] strings = new String[server.size()];
            for (int i=0; i<server.size(); i++) {
                strings[i] = server.get(i).first;
            }

            new AlertDialog.Builder(this)
                .setTitle("서버변경")
                .setItems(strings, (dialog, which) -> {
                    // The index is stored in CcPreferences before the restart so that
                    // getCurrentIndex can read the new choice in the restarted process.
                    switcher.setCurrentIndex(which);
                    // Cancels the ongoing notification and drops the singleton before
                    // ProcessPhoenix restarts the app.
                    switcher.stop();

                    ProcessPhoenix.triggerRebirth(this);
                })
                .setOnCancelListener(dialog -> finish())
                .show();
        } else if (getIntent().getBooleanExtra(EXTRA_BOOLEAN_STOP, false)) {
            // Stop needs no UI, so the activity finishes right after cancelling.
            CcServerSwitcher.get(this).stop();
            finish();
        }
    }

    /**
     * Shows the trace in dev_activity and makes the button open an ACTION_SEND chooser that
     * carries the same text as plain text.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    void printException(String exceptionString) {
        // Landscape gives long stack-trace lines more width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.dev_activity);
        ((TextView) findViewById(R.id.text)).setText(exceptionString);
        findViewById(R.id.btn).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, exceptionString);
            startActivity(Intent.createChooser(intent, "공유하기"));
        });
    }
}
