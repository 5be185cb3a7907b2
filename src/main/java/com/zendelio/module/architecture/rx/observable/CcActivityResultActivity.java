package com.zendelio.module.architecture.rx.observable;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Invisible relay that runs the real startActivityForResult and hands the result back to
 * CcActivityResult.
 */
@Deprecated
public class CcActivityResultActivity extends AppCompatActivity {
    int mRequestCode;
    boolean mResultComplete;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before delivery so onDestroy does not report a second, cancelled result.
        mResultComplete = true;
        CcActivityResult.setResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 if the extra is missing.
        mRequestCode = getIntent().getIntExtra(CcActivityResult.EXTRA_INT_REQUEST_CODE, 0);
        Intent intent = new Intent();
        // Rebuilds the target from the copied component, action, data, type and extras. The
        // helper's own extras are copied along with them.
        intent.setComponent(getIntent().getParcelableExtra(CcActivityResult.EXTRA_PARCELABLE_COMPONENT));
        intent.setAction(getIntent().getAction());
        intent.setDataAndType(getIntent().getData(), getIntent().getType());
        intent.putExtras(getIntent());
        // A relay recreated while the target is open waits for the target's result.
        if (savedInstanceState == null) startActivityForResult(intent, mRequestCode);
    }

    @Override
    protected void onDestroy() {
        // Finishing without a result is delivered as result code 0 (RESULT_CANCELED) with null
        // data. A relay destroyed only to be recreated reports nothing.
        if (mResultComplete == false && isFinishing()) {
            CcActivityResult.setResult(mRequestCode, 0, null);
        }
        super.onDestroy();
    }
}
