/*
 * Lets any Context start an activity and get its result back through a callback.
 * startActivityForResult gives each launch a fresh request code, stores the callback in a static
 * map under it, and starts CcActivityStarterActivity with the target intent's parts copied into
 * extras. That activity starts the real target and reports back through setResult, which removes
 * the callback before invoking it, so each callback runs at most once. If no activity resolves the
 * intent, the callback is called at once with result code 0 and null data.
 */
package com.zendelio.module.common.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

public class CcActivityStarter{
    public static final String EXTRA_STRING_ACTION = "action";
    public static final String EXTRA_STRING_TYPE = "type";
    public static final String EXTRA_PARCELABLE_DATA = "data";
    public static final String EXTRA_PARCELABLE_COMPONENT = "component";
    public static final String EXTRA_STRING_ARRAY_CATEGORIES = "categories";
    public static final String EXTRA_INT_REQUEST_CODE = "request_code";
    public static final String EXTRA_BUNDLE_EXTRAS = "extras";
    public static final String EXTRA_INT_FLAGS= "flags";

    /**
     * Pending callbacks keyed by request code and shared by every call; an entry stays until
     * setResult or the unresolved branch removes it.
     */
    private static SparseArray<CcActivityResult> mObservers = new SparseArray<CcActivityResult>();
    /**
     * Starts at 1 and moves up by one per launch, so codes differ between launches and 0 is not
     * issued.
     */
    private static AtomicInteger mRequestCode = new AtomicInteger(1);

    /**
     * Codes with no entry are ignored; removing before the call means a second report for the same
     * code finds nothing.
     */
    static void setResult(int requestCode, int resultCode, Intent data){
        CcActivityResult observer = mObservers.get(requestCode);
        if( observer != null ){
            mObservers.remove(requestCode);
            observer.onActivityResult(resultCode,data);
        }
    }

    public static void startActivityForResult(Context context, Intent intent, CcActivityResult result){
        int requestCode = mRequestCode.getAndIncrement();
        mObservers.put(requestCode, result);

        // Resolving first lets an intent that no activity handles be answered immediately instead
        // of launching the relay.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if( componentName != null ){
            String[] categories = null;
            if( intent.getCategories() != null ){
                categories = intent.getCategories().toArray(new String[0]);
            }

            // Action, data, type, component, categories and flags are not extras, so each gets its
            // own extra for the relay to rebuild the intent; NEW_TASK allows a non-activity
            // context to start it, and the other two flags suppress the transition animation and
            // the user-leave hint.
            Intent newIntent = new Intent (context, CcActivityStarterActivity.class)
                    .putExtras(intent)
                    .putExtra(EXTRA_INT_REQUEST_CODE, requestCode)
                    .putExtra(EXTRA_PARCELABLE_COMPONENT, intent.getComponent())
                    .putExtra(EXTRA_STRING_ACTION, intent.getAction())
                    .putExtra(EXTRA_PARCELABLE_DATA, intent.getData())
                    .putExtra(EXTRA_STRING_TYPE, intent.getType())
                    .putExtra(EXTRA_STRING_ARRAY_CATEGORIES, categories)
                    .putExtra(EXTRA_BUNDLE_EXTRAS, intent.getExtras())
                    .putExtra(EXTRA_INT_FLAGS, intent.getFlags())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

            context.startActivity(newIntent);
        } else {
            mObservers.remove(requestCode);
            // 0 is the value of Activity.RESULT_CANCELED.
            result.onActivityResult(0,null);
        }
    }

    public interface CcActivityResult {
        void onActivityResult(int resultCode, Intent data);
    }
}
