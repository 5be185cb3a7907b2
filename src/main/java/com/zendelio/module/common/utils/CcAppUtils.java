/*
 * Static helpers that act on the running app through the Context from CcAppContext.get(), plus a
 * few that take a View or Activity directly. They open other apps with implicit intents and
 * choosers, track and toggle the soft keyboard, and read and write the clipboard. They also
 * trigger media scans, shortcuts and badge broadcasts, query running tasks, processes, services
 * and installed packages, compare dotted version strings, and build short hashes of the app's
 * signing signatures. Several public methods are thin overloads that fill in defaults and forward
 * to one worker, such as the startActionView, createIntentChooser and startMediaScan families.
 */
package com.zendelio.module.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.ClipboardManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.CcUtils;
import com.zendelio.module.common.parser.CcUrlParser;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CcAppUtils {

    @Deprecated
    public static boolean isDebug() {
        return CcAppContext.isDebug();
    }
    public static void setDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }
    private static Boolean sIsDebug;

    // 키보드를 감추는 함수
    public static void breakKeyboard(View view) {
        // HIDE_NOT_ALWAYS lets the input method keep a keyboard that was opened with a forced
        // show; hideKeyboard passes 0 instead.
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void clearAppCache() {
        Context context = CcAppContext.get();
        // Deletes the contents of the internal cache directory, which always exists, so no null
        // check is needed here.
        CcFileUtils.removeAllFiles(context.getCacheDir().getAbsolutePath());
        // getExternalCacheDir returns null when external storage is unavailable, so it is skipped
        // then.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            CcFileUtils.removeAllFiles(externalCacheDir.getAbsolutePath());
        }
    }

    /**
     * Receives only transitions: the keyboard listeners below call onChange when the visible state
     * differs from the last layout pass, not on every layout.
     */
    public interface CcKeyboardStateChangeListener {
        void onChange(boolean isVisible);
    }

    /**
     * onStart and onFinish map to the media scanner started and finished broadcasts, delivered
     * through the receiver that startMediaScan registers.
     */
    public interface CcMediaScanListener {
        void onStart();
        void onFinish();
    }

    /**
     * @param uriOrPath file pathOrUri or http Url
     */
    public static boolean startActionView(String uriOrPath) {
        // First attempt runs without a toast so that a failure can silently fall through to the
        // URL retry below.
        if (startActionView(uriOrPath, null, false)) {
            return true;
        }
        // 실행할 앱이 없으면 URL 형태로 변환해 다시 시도
        String url = CcNetworkUtils.parseUriString(uriOrPath.toString());
        if (new CcUrlParser(url).isValidUrl()) {
            return startActionView(url, null);
        }
        return false;
    }
    public static boolean startActionView(String uriOrPath, String type) {
        return startActionView(uriOrPath, type, true);
    }
    public static boolean startActionView(String uriOrPath, String type, boolean isUseToast) {
        // An existing local path becomes a file Uri; anything else, such as a web or market link,
        // is parsed as a Uri string.
        File file = new File(uriOrPath);
        Uri uri = file.exists() ? Uri.fromFile(file) : Uri.parse(uriOrPath);
        return startActionView(uri, type, isUseToast);
    }
    public static boolean startActionView(Uri uri, String type, boolean isUseToast) {
        Context context = CcAppContext.get();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A null type lets resolution go by the Uri alone; setDataAndType is used so a given type
        // is not cleared by a later setData call.
        intent.setDataAndType(uri, type);
        // Required because the activity is started from the application Context, which has no task
        // of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checks for a handler first so startActivity is never called when no app can take the
        // intent, which would throw.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            return true;
        } else {
            if (isUseToast) {
                CcUtils.toast("실행가능한 앱이 없습니다");
            }
        }
        return false;
    }

    public static void startMediaScan(String filePath, CcMediaScanListener listener) {
        Context context = CcAppContext.get();
        // The receiver is registered only when someone listens; without a listener the scan
        // broadcast is sent and nothing is cleaned up later.
        if (listener != null) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
                        listener.onStart();
                    } else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
                        listener.onFinish();
                        // The receiver unregisters itself once the finished broadcast arrives, so
                        // each call with a listener gets one finish callback.
                        CcAppContext.get().unregisterReceiver(this);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
            filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            // Scanner broadcasts carry a file Uri, and a filter that declares a data scheme only
            // matches intents whose data has that scheme.
            filter.addDataScheme("file");
            context.registerReceiver(receiver, filter);
        }
        // A null path asks for a rescan of all external storage by announcing it as mounted; a
        // path scans just that one file.
        if (filePath == null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            context.sendBroadcast(intent);
        } else {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(Uri.parse("file://" + filePath));
            context.sendBroadcast(mediaScanIntent);
        }
    }
    @Deprecated
    private static Intent getShortcutIntent(String name, Intent intent) {
        // Builds the legacy launcher broadcast; callers add the icon extra before sending it.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // Tells the launcher not to add the shortcut again when one with the same name already
        // exists.
        shortcut.putExtra("duplicate", false);
        return shortcut;
    }
    public static Intent createIntentChooser(String title, Intent intent, ArrayList<Intent> addIntentList) {
        return createIntentChooser(title, intent, addIntentList.toArray(new Intent[0]));
    }
    /**
     * Builds a system chooser for the main intent and places extra targets from addIntents at the
     * front of it, leaving out activities the main intent already reaches.
     */
    public static Intent createIntentChooser(String title, Intent intent, Intent... addIntents) {
        ArrayList<ComponentName> componentNames = new ArrayList<>();

        // Records every activity that can handle the main intent; these are the entries the
        // chooser will list on its own.
        List<ResolveInfo> infoList = getIntentInfoList(intent);
        for (ResolveInfo info : infoList) {
            ComponentName componentName = new ComponentName(
                    info.activityInfo.packageName, info.activityInfo.name);
            componentNames.add(componentName);
            CcLog.i(CcAppUtils.class, "add component " + componentName);
        }

        ArrayList<Intent> intents = new ArrayList<>();
        for (int i = 0; i < addIntents.length; ++i) {
            Intent addIntent = addIntents[i];

            List<ResolveInfo> addInfoList = getIntentInfoList(addIntent);
            for (ResolveInfo info : addInfoList) {
                ComponentName componentName = new ComponentName(
                        info.activityInfo.packageName, info.activityInfo.name);

                boolean isSkip = false;
                for (ComponentName addComponentName : componentNames) {
                    // Matching is by class name only, and only against the main intent's targets,
                    // so an activity matched by two extra intents is added twice.
                    if (addComponentName.getClassName().equals(componentName.getClassName())) {
                        isSkip = true;
                        CcLog.i(CcAppUtils.class, "skip component " + addComponentName);
                        break;
                    }
                }
                if (!isSkip) {
                    // Copies the extra intent and pins it to one component so each entry opens
                    // exactly that activity.
                    Intent addIntentCopy = new Intent(addIntent);
                    addIntentCopy.setComponent(componentName);
                    intents.add(addIntentCopy);
                    CcLog.i(CcAppUtils.class, "add component " + componentName);
                }
            }
        }

        Intent chooser = Intent.createChooser(intent, title);
        // EXTRA_INITIAL_INTENTS is set only when at least one extra target survived, so the
        // chooser stays plain otherwise.
        if (intents.size() > 0) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Intent[0]));
        }
        return chooser;
    }
    /**
     * Returns one explicit copy of the intent per matching activity, each with its class name set
     * to that target.
     */
    public static ArrayList<Intent> getIntentList(Intent intent) {
        ArrayList<Intent> intentList = new ArrayList<>();
        List<ResolveInfo> infoList = getIntentInfoList(intent);
        for (ResolveInfo info : CcArrayUtils.foreach(infoList)) {
            Intent copy = new Intent(intent);
            copy.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            intentList.add(copy);
        }
        return intentList;
    }
    public static List<ResolveInfo> getIntentInfoList(Intent intent) {
        Context context = CcAppContext.get();
        // MATCH_ALL asks for every matching activity, not only those that declare the default
        // category.
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
    }
    public static void createNotificationChannel(String id, String name, String description) {
        createNotificationChannel(id, name, description, NotificationManager.IMPORTANCE_DEFAULT);
    }
    public static void createNotificationChannel(String id, String name, String description, int importance) {
        // Notification channels exist from API 26; on older versions this does nothing and
        // notifications need no channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            Context context = CcAppContext.get();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }
    public static boolean isAvailableIntent(Intent intent) {
        return intent.resolveActivity(CcAppContext.get().getPackageManager()) != null;
    }
    public static boolean startPlaystore() {
        // Opens the store details page for this app's own package, with the same fallback and
        // toast rules as the one-argument startActionView.
        return startActionView("market://details?id=" + CcAppContext.get().getPackageName());
    }
    public static void setKeyboardStateChangeListener(Activity activity, CcKeyboardStateChangeListener listener) {
        View view = activity.getWindow().getDecorView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Captures the keyboard state at registration so the first layout pass reports a
            // change only if the state actually moved.
            boolean mIsVisible = isVisibleKeyboard(view);

            @Override
            public void onGlobalLayout() {
                boolean isVisible = isVisibleKeyboard(view);
                if (isVisible != mIsVisible) {
                    if (listener != null) {
                        listener.onChange(isVisible);
                    }
                }
                // Updated on every pass, so the listener fires once per transition; the global
                // layout listener is never removed and lives as long as the decor view.
                mIsVisible = isVisible;
            }
        });
    }
    public static void setKeyboardStateChangeListener(EditText editText, CcKeyboardStateChangeListener listener) {
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Takes both the starting keyboard state and whether this field has focus at
            // registration.
            boolean mIsVisible = isVisibleKeyboard(editText);
            boolean mIsFocused = editText.hasFocus();

            @Override
            public void onGlobalLayout() {
                boolean isVisible = isVisibleKeyboard(editText);
                if (isVisible != mIsVisible) {
                    // Reports only when this field has focus now or had it while the keyboard was
                    // last up; a field that loses focus as the keyboard closes still gets the hide
                    // event.
                    if (editText.hasFocus() || mIsFocused) {
                        if (listener != null) {
                            listener.onChange(isVisible);
                        }
                    }
                }
                mIsVisible = isVisible;
                // Focus is remembered only while the keyboard is visible; once it hides the flag
                // resets, so a later show in another field is not reported here.
                mIsFocused = isVisible ? editText.hasFocus() : false;
            }
        });
    }
    /**
     * Infers the keyboard from how far the visible window frame stops above the bottom of the root
     * view, since the framework gives no direct keyboard-visibility query.
     */
    public static boolean isVisibleKeyboard(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();

        int keypadHeight = screenHeight - r.bottom;

        boolean isVisible = false;
        // The 15 percent threshold ignores small gaps such as a navigation bar. With a root height
        // of 2000, a frame bottom of 1300 leaves 700, above 300, so the keyboard counts as
        // visible. A bottom of 1900 leaves 100 and counts as hidden.
        if (keypadHeight > screenHeight * 0.15) {
            isVisible = true;
        }
        return isVisible;
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        // Posting defers the request to the next message-queue turn, after focus has settled, so
        // the input method sees the view as the focused target.
        view.post(() -> {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }
    @Deprecated
    public static void showKeyboard(Context context, View view) {
        view.requestFocus();

        // 키보드 포커스
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
    public static void showKeyboard(Activity activity, View view) {
        // Setting the window's soft input state to visible first makes the request hold across
        // window focus changes.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        showKeyboard(view);
    }
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 현재 Foreground 상태인 Activity
    public static boolean isForegroundActivity(Class<? extends Activity> activity) {
        String className = activity.getName();
        return isForegroundActivity(className);
    }
    public static boolean isForegroundActivity(String className) {
        Context context = CcAppContext.get();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the single top task; an empty result gives false.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (taskInfo.isEmpty()) {
            return false;
        }
        // Compares the full class name of the top activity in the most recent task; a different
        // activity above the target, even from this app, gives false.
        String forgroundClass = taskInfo.get(0).topActivity.getClassName();
        if (className.equals(forgroundClass)) {
            return true;
        }
        return false;
    }

    public static boolean isForegroundApp() {
        return isForegroundApp(CcAppContext.get().getPackageName());
    }
    public static boolean isForegroundApp(String packageName) {
        Context context = CcAppContext.get();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            // Matches only a process whose name equals the package name, so an app process with a
            // suffixed name is not counted.
            if (process != null && process.processName != null && process.processName.equals(packageName)) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isRunningService(Class<? extends Service> service) {
        String className = service.getName();
        return isRunningService(className);
    }
    public static boolean isRunningService(String className) {
        Context context = CcAppContext.get();
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(10000);
        for (ActivityManager.RunningServiceInfo service : serviceList) {
            // Compares class names only, so a service with the same class name in another package
            // also matches.
            if (service != null && service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static ArrayList<String> loadClipboards() {
        ArrayList<String> list = new ArrayList<>();

        Context context = CcAppContext.get();
        // The branches use the two clipboard APIs: the text-only manager yields at most one entry,
        // while the ClipData manager yields one string per clip item.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard
                    = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = clipboard.getText();
            if (text != null) {
                list.add(text.toString());
            }
        } else {
            android.content.ClipboardManager clipboard
                    = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            int n = clip.getItemCount();
            for (int i = 0; i < n; ++i) {
                list.add(clip.getItemAt(i).getText().toString());
            }
        }

        return list;
    }
    public static String loadClipboard() {
        // Returns the first clipboard entry, or an empty string when the clipboard has no text, so
        // callers never receive null from this method.
        ArrayList<String> list = loadClipboards();
        if (list.size() > 0) {
            return list.get(0);
        }
        return "";
    }
    public static void saveClipboard(String message) {
        Context context = CcAppContext.get();

        int sdk = android.os.Build.VERSION.SDK_INT;
        if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            clipboard.setText(message);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // The label is only a description shown with the clip; readers use the text.
            ClipData clip = ClipData.newPlainText("Label text", message);
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * Passing a null path selects the whole-storage rescan in the two-argument startMediaScan.
     */
    public static void startMediaScan(CcMediaScanListener listener) {
        startMediaScan(null, listener);
    }

    @Deprecated
    public static void installShortcut(String name, Intent intent, int iconResId) {
        Context context = CcAppContext.get();
        Intent shortcut = getShortcutIntent(name, intent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconResId));
        context.sendBroadcast(shortcut);
    }
    @Deprecated
    public static void installShortcut(String name, Intent intent, Bitmap bitmap) {
        Context context = CcAppContext.get();
        Intent shortcut = getShortcutIntent(name, intent);
        // The bitmap travels inside the broadcast intent, so a large bitmap makes the intent large
        // too.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        context.sendBroadcast(shortcut);
    }
    @Deprecated
    public static void uninstallShortcut(String name, Intent intent) {
        Context context = CcAppContext.get();
        // Uses the same name and target intent as the install broadcast, which the launcher needs
        // to identify the shortcut to remove.
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
    }

    // 런처 아이콘 배지 숫자 갱신 브로드캐스트
    public static void updateBadgeCount(int count) {
        Context context = CcAppContext.get();
        String packageName = context.getPackageName();
        // Sends the badge count update broadcast; launchers that do not listen for it simply
        // ignore it.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count_package_name", packageName);
        // Requires the app to have a launch activity, since the component of the launch intent is
        // read without a null check.
        intent.putExtra("badge_count_class_name", getLaunchIntent(packageName).getComponent().getClassName());
        intent.putExtra("badge_count", count);
        context.sendBroadcast(intent);
    }

    public static int getLauncherIcon() {
        try {
            Context context = CcAppContext.get();
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), 0);
            // Returns the icon resource id from the manifest application entry; on lookup failure
            // the method returns 0, which is never a valid resource id.
            return appInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static String getVersion() {
        try {
            Context context = CcAppContext.get();
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Yields the manifest versionName, or an empty string if the own package lookup fails.
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCodeLine() {
        final StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        final int loopMax = ste.length;
        // Starts at index 3 to skip the innermost frames, including this method, then returns the
        // first frame whose text starts with the app's package name, prefixed by "at ", or an
        // empty string when none match.
        for (int loop = 3; loop < loopMax; ++loop) {
            String steText = ste[loop].toString();
            if (steText.startsWith(CcAppContext.get().getPackageName())) {
                return "at " + steText;
            }
        }
        return "";
    }

    public static Intent getLaunchIntent(String packageName) {
        PackageManager manager = CcAppContext.get().getPackageManager();
        // Returns null when the package is not installed or has no launcher activity.
        return manager.getLaunchIntentForPackage(packageName);
    }

    public static boolean startIntentScheme(String intentScheme) {
        // Starts the intent only when parsing succeeds and some activity resolves it; otherwise
        // reports false without starting anything.
        Intent intent = getIntentScheme(intentScheme);
        if (intent != null) {
            CcAppContext.get().startActivity(intent);
            return true;
        }
        return false;
    }

    private static Intent getIntentScheme(String input) {
        Context context = CcAppContext.get();
        Intent intent;
        try {
            // Parses an intent: scheme URI into an Intent; a malformed string yields null rather
            // than an exception.
            intent = Intent.parseUri(input, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
        // Clearing the component and selector leaves only implicit resolution, so the string
        // cannot name a specific component to launch.
        intent.setComponent(null);
        intent.setSelector(null);
        // Added because callers start the intent from the application Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return intent;
        }
        return null;
    }

    public static boolean isInstalledApp(String packageName) {
        Context context = CcAppContext.get();
        PackageManager pm = context.getPackageManager();
        // Walks the full installed package list and matches the name exactly; cost grows with the
        // number of installed apps.
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
        for (PackageInfo packageInfo : packageInfoList) {
            if (packageInfo != null && packageInfo.packageName != null
                    && packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIntentScheme(String input) {
        // True only for an intent: URI that both parses and resolves to some activity, the same
        // test startIntentScheme uses.
        return getIntentScheme(input) != null;
    }

    public static boolean startActivityForPackage(String packageName) {
        Context context = CcAppContext.get();
        // Returns false for an uninstalled package or one without a launcher activity, instead of
        // throwing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static ComponentName resolveService(Intent intent) {
        Context context = CcAppContext.get();
        // Returns the package and class of the service that best matches the intent, or null when
        // none does.
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);
        if (resolveInfo != null) {
            return new ComponentName(
                    resolveInfo.serviceInfo.applicationInfo.packageName,
                    resolveInfo.serviceInfo.name);
        }
        return null;
    }

    /**
     * 설치된 앱의 최초 인스톨 여부를 판단합니다.
     * @return 최초 여부. 최초오류 false
     */
    public static boolean isFirstInstall() {
        try {
            Context context = CcAppContext.get();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            // Equal install and update times mean the package has not been updated since it was
            // installed.
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares dotted versions part by part as integers, returning true only when newVersion is
     * greater. With parts 1,2 and 1,2,1 the first two tie and the extra 1 makes it true. With 1,10
     * and 1,9 the second part gives 10 over 9, so false.
     */
    public static boolean isAvailableUpdate(String currentVersion, String newVersion) {
        final String[] currentVersionArray = CcStringUtils.split(currentVersion, ".");
        final String[] newVersionArray = CcStringUtils.split(newVersion, ".");

        final int currentVersionNameCount = currentVersionArray.length;
        final int newVersionNameCount = newVersionArray.length;

        // Runs to the longer array so trailing parts count; a trailing zero, as in 1,2 against
        // 1,2,0, never decides, and equal versions end at false.
        for (int i = 0; i < currentVersionNameCount || i < newVersionNameCount; ++i) {
            if (i < currentVersionNameCount && i < newVersionNameCount) {
                int currentValue = CcUtils.parseInt(currentVersionArray[i]);
                int newValue = CcUtils.parseInt(newVersionArray[i]);
                if (currentValue < newValue) {
                    return true;
                } else if (currentValue > newValue) {
                    return false;
                }

            } else if (i >= currentVersionNameCount) {
                if (CcUtils.parseInt(newVersionArray[i]) > 0) {
                    return true;
                }
            } else if (i >= newVersionNameCount) {
                if (CcUtils.parseInt(currentVersionArray[i]) > 0) {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * 현재 앱의 해쉬값
     */
    public static ArrayList<String> getAppHashStrings() {
        // One entry per signing signature; the list is empty when the own package lookup fails.
        ArrayList<String> hashList = new ArrayList<>();
        try {
            Context context = CcAppContext.get();
            String packageName = context.getPackageName();

            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Each signature's hex string is paired with the package name, so the same key in
            // another package gives a different hash.
            for (Signature signature : info.signatures) {
                String hash = hash(packageName, signature.toCharsString());
                if (hash != null) {
                    hashList.add(hash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            CcLog.e(CcAppUtils.class, "Unable to find package to obtain hash.");
        }

        return hashList;
    }

    private static String hash(String packageName, String signature) {
        String text = packageName + " " + signature;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(text.getBytes(Charset.forName("UTF-8")));
            // Keeps the first 9 of the 32 digest bytes; 9 bytes encode to exactly 12 Base64
            // characters with no padding, and substring keeps 11 of them.
            return Base64.encodeToString(Arrays.copyOfRange(md.digest(), 0, 9), Base64.NO_PADDING | Base64.NO_WRAP ).substring(0, 11);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            CcLog.e(CcAppUtils.class, "hash:NoSuchAlgorithm");
        }
        return null;
    }
}
