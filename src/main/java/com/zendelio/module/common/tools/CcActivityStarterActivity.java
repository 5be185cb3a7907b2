/*
 * Relay activity that CcActivityStarter launches: it rebuilds the target intent from its extras,
 * starts it for a result under the request code it was given, and passes the outcome to
 * CcActivityStarter.setResult before finishing. If it is destroyed before a result arrives,
 * onDestroy reports RESULT_CANCELED for that code so the waiting callback is still answered. A
 * recreated instance finishes at once instead of launching the target again.
 */
package com.zendelio.module.common.tools;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendelio.module.common.CcLog;

/**
 * 하나의 activity 를 시작하고
 * 결과를 받으려면, 그 activity와 대응되는 activity를 만들어야 결과를 받을 수 있다
 * CcActivityStarterActivity 이 작업을 수행한다
 * @see CcActivityStarter
 */
public class CcActivityStarterActivity extends AppCompatActivity {
    /**
     * Set once a result arrives, so onDestroy does not add a cancel on top of it.
     */
    boolean mResultComplete;
    int mRequestCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mResultComplete = true;
        // The code is the one given to startActivityForResult below, which matches the key
        // CcActivityStarter registered.
        CcActivityStarter.setResult( requestCode, resultCode, data );
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Here mRequestCode is still 0, which CcActivityStarter never issues, so the cancel sent
        // from onDestroy matches no callback.
        if( savedInstanceState != null ) {
            CcLog.i(this, "finish on restored");
            finish();
            return;
        }
        CcLog.i(this, "start");

        Intent intent = getIntent();
        mRequestCode = intent.getIntExtra(CcActivityStarter.EXTRA_INT_REQUEST_CODE,0);

        Intent newIntent = getIntent();
        Uri uri  = newIntent.getParcelableExtra(CcActivityStarter.EXTRA_PARCELABLE_DATA);
        String type = newIntent.getStringExtra(CcActivityStarter.EXTRA_STRING_TYPE);
        String[] categories = newIntent.getStringArrayExtra(CcActivityStarter.EXTRA_STRING_ARRAY_CATEGORIES);
        // An empty array lets the category loop run zero times.
        if( categories == null ){
            categories = new String[0];
        }
        Bundle extras = newIntent.getBundleExtra(CcActivityStarter.EXTRA_BUNDLE_EXTRAS);

        Intent finalIntent = new Intent();
        finalIntent.setComponent(newIntent.<ComponentName>getParcelableExtra(CcActivityStarter.EXTRA_PARCELABLE_COMPONENT));
        finalIntent.setAction(newIntent.getStringExtra(CcActivityStarter.EXTRA_STRING_ACTION));
        // Data and type are set together because setting either one alone clears the other.
        finalIntent.setDataAndType(uri, type);
        for(int i=0,n=categories.length; i<n; i++ ){
            finalIntent.addCategory(categories[i]);
        }
        if( extras != null ) {
            finalIntent.putExtras(extras);
        }
        // setFlags restores the caller's original flags exactly; the relay's own NEW_TASK and
        // related flags were only on the relay's intent.
        finalIntent.setFlags(newIntent.getIntExtra(CcActivityStarter.EXTRA_INT_FLAGS, 0));

        startActivityForResult(finalIntent, mRequestCode);
    }

    @Override
    protected void onDestroy() {
        // setResult ignores a code already delivered, so this cancel only reaches a callback still
        // waiting.
        if( !mResultComplete ) {
            CcActivityStarter.setResult(mRequestCode, RESULT_CANCELED, null);
        }
        super.onDestroy();
    }
}
