/*
 * Static helpers for a WebView screen: relaunching an activity with the incoming intent's data,
 * turning non-web URLs into launchable intents with a market-link fallback, and modal dialogs. The
 * dialogs pass the user's choice on form resubmission or SSL errors to the given Message or
 * SslErrorHandler. Each Fragment overload chooses cancel at once when the fragment has no
 * activity.
 */
package com.zendelio.module.webview.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.webkit.SslErrorHandler;

import androidx.fragment.app.Fragment;

import com.zendelio.module.common.CcAppContext;
import com.zendelio.module.common.utils.CcAppUtils;

import java.net.URISyntaxException;
import java.util.List;

public class CcWebViewUtils {
    /**
     * Hands this activity's intent data to dstActivity, reusing an existing instance through
     * CLEAR_TOP and SINGLE_TOP. It then finishes this activity even when nothing resolves.
     */
    public static void callbackFromIntentScheme(Activity activity, Class<? extends Activity> dstActivity) {
        Intent intent = new Intent(activity, dstActivity)
                .setData(activity.getIntent().getData())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);

        // 디버그 빌드에서 대상 Activity의 manifest 설정 검증
        if (CcAppContext.isDebug() && resolveInfos != null && resolveInfos.size() > 0) {
            ActivityInfo resolveActivityInfo = resolveInfos.get(0).activityInfo;
            if ((resolveActivityInfo.flags & ActivityInfo.FLAG_ALLOW_TASK_REPARENTING) == 0) {
                throw new IllegalStateException(dstActivity.getSimpleName() + " is not allow task reparenting");
            }
            if (resolveActivityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE ||
                resolveActivityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                throw new IllegalStateException(dstActivity.getSimpleName() + "'s launch mode error");
            }
        }

        // Starting only when something resolves avoids ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }

        activity.finish();
    }

    public static Intent getUriIntentScheme(String url) {
        // The "http" prefix also covers "https"; these URLs and "about" ones return null.
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("about")) return null;

        try {
            Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Requiring CATEGORY_BROWSABLE and clearing the component and selector leave the URI's
            // action, data and package to pick the target.
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setComponent(null);
            i.setSelector(null);
            if (CcAppUtils.isAvailableIntent(i)) return i;
            if (url.startsWith("intent:")) {
                if (i.getPackage() != null) {
                    Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + i.getPackage()));
                    if (CcAppUtils.isAvailableIntent(j)) return j;
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the primary SSL error to a Korean user message; any other code gets the generic text.
     */
    static String getMessage(SslError e) {
        switch (e.getPrimaryError()) {
            case SslError.SSL_UNTRUSTED:
                return "신뢰할 수 없는 인증서 입니다.";
            case SslError.SSL_EXPIRED:
                return "유효기간이 만료된 인증서 입니다.";
            case SslError.SSL_IDMISMATCH:
                return "인증서의 이름이 일치하지 않습니다.";
            case SslError.SSL_NOTYETVALID:
                return "유효하지 않은 인증서 입니다.";
        }

        return "인증서에 오류가 있습니다.";
    }

    public static void startFormResubmitDialog(Activity activity, Message cancel, Message confirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("정보 전송 확인");
        builder.setMessage("웹 페이지를 다시 표시하려면 웹 브라우저에서 이전에 전송한 정보를 다시 전송해야 합니다.\n\n다시 전송할 경우 중복된 정보가 입력될 수 있습니다. 계속하시겠습니까?");

        builder.setPositiveButton("계속", (dialogInterface, i) -> confirm.sendToTarget());
        builder.setNegativeButton("취소", (dialogInterface, i) -> cancel.sendToTarget());

        // Back presses and outside taps cannot dismiss the dialog, so the answer comes through a
        // button and its Message.
        builder.setCancelable(false);
        builder.show();
    }

    public static void startFormResubmitDialog(Fragment fragment, Message cancel, Message confirm) {
        // A detached fragment cannot show a dialog, so the cancel Message is sent at once.
        if (fragment.getActivity() != null) startFormResubmitDialog(fragment.getActivity(), cancel, confirm);
        else cancel.sendToTarget();
    }

    public static void startSslErrorDialog(Activity activity, SslErrorHandler handler, SslError error) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("보안 경고");
        builder.setMessage(getMessage(error) + "\n\n사이트 접속 후 페이지 열람 및 파일 다운로드가 가능하니 유의하시기 바랍니다.");

        // Continue calls proceed and cancel calls cancel on the handler. The dialog is again
        // non-cancelable, so one of them is chosen through a button.
        builder.setPositiveButton("계속", (dialogInterface, i) -> handler.proceed());
        builder.setNegativeButton("취소", (dialogInterface, i) -> handler.cancel());

        builder.setCancelable(false);
        builder.show();
    }

    public static void startSslErrorDialog(Fragment fragment, SslErrorHandler handler, SslError error) {
        if (fragment.getActivity() != null) startSslErrorDialog(fragment.getActivity(), handler, error);
        else handler.cancel();
    }


}
