/*
 * Routes a URI string to a handler method. It checks the optional scheme, splits off the host and
 * query, drops any fragment, decodes query values into a map, converts the host to a camel-case
 * method name and invokes that method on the Classifiable by reflection. The two-argument form
 * (params, source) is tried before the one-argument form, and a URI with no host goes to
 * onEmptyHost instead.
 */
package com.zendelio.module.webview.tools;

import com.zendelio.module.common.CcLog;
import com.zendelio.module.common.utils.CcStringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
Uri를 받아 Classifiable의 메소드 호출로 처리하는 클래스

<p>
Uri 형식
<br>
   [scheme]://[host]?[key]=[value]
<br>
   [host] 함수명으로 변환됨. 변환규칙은 mNamingPolicy
<br>
   변환된 이름의 메소드는 @CcUriClassfierInterface가 붙어 있어야 하며
   (Map&lt;String, String&gt; params) 또는 (Map&lt;String, String&gt; params, String source)를 인자로 받는다
 */
public class CcUriClassifier {
    public static interface Classifiable {
        /**
         * host가 없을 경우 처리
         */
        boolean onEmptyHost(Map<String, String> params, String source);
    }

    /**
     * Camel case only, so host "open_page" and host "openPage" both map to method openPage.
     */
    CcNamingConverter mNamingPolicy = new CcNamingConverter(CcNamingConverter.TO_CAMEL_CASE);

    Classifiable mClassifiable;

    /**
     * Null accepts any scheme, including a URI that has none.
     */
    String mScheme;

    public CcUriClassifier(Classifiable classifiable) {
        mClassifiable = classifiable;
    }

    public CcUriClassifier(String scheme, Classifiable classifiable) {
        mScheme = scheme;
        mClassifiable = classifiable;
    }

    public boolean classify(String uri) {
        return classify(uri, null);
    }

    /**
     * Decodes percent escapes and '+' as UTF-8. A malformed escape throws
     * IllegalArgumentException, and the raw text is returned in that case.
     */
    String decode(String s) {
        String decoded;
        try {
            decoded = URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            decoded = s;
        }
        return decoded;
    }

    boolean invokeMethod(String methodName, Map<String, String> params) {
        try {
            // getDeclaredMethod sees only methods declared on the runtime class itself, not
            // inherited ones. A missing method, a missing annotation or an exception from the
            // handler all end in the logged false return.
            Method method = mClassifiable.getClass().getDeclaredMethod(methodName, Map.class);
            CcUriClassfierInterface classfierInterface = method.getAnnotation(CcUriClassfierInterface.class);
            if (classfierInterface == null) throw new IllegalStateException("require @UriClassfierInterface");
            method.invoke(mClassifiable, params);
            return true;
        } catch (Exception ignored) {
            CcLog.w(this, String.format("no such method. %s(Map<String, String> params) or %s(Map<String, String> params, String callerName)", methodName, methodName));
        }
        return false;
    }

    boolean invokeMethod(String methodName, Map<String, String> params, String source) {
        try {
            Method method = mClassifiable.getClass().getDeclaredMethod(methodName, Map.class, String.class);
            CcUriClassfierInterface classfierInterface = method.getAnnotation(CcUriClassfierInterface.class);
            if (classfierInterface == null) throw new IllegalStateException("require @UriClassfierInterface");
            method.invoke(mClassifiable, params, source);
            return true;
        } catch (Exception e) {
            CcLog.w(this, String.format("%s(Map<String, String> params, String source) not invoked: %s", methodName, e));
        }
        return false;
    }

    /**
     * Splits at the first delimiter. When the delimiter is absent, the flag picks the slot for the
     * whole string: ("host", "?", true) gives ["host", ""], and ("host", "://", false) gives ["",
     * "host"].
     */
    String[] separate(String s, String delimiter, boolean isDelimitorFirstSection) {
        int destIndex = s.indexOf(delimiter);
        if (destIndex < 0) return new String[] { (isDelimitorFirstSection? s: ""), (isDelimitorFirstSection? "": s) };
        return new String[] { s.substring(0, destIndex), s.substring(destIndex + delimiter.length()) };
    }

    Map<String, String> toParams(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query == null) return params;

        String[] terms = query.split("&");
        for (String term: terms) {
            String[] dicts = term.split("=");
            // Keys stay undecoded. The value rejoins any further '=' pieces, so "k=a=b" maps k to
            // "a=b", "k=" or "k" maps k to "", and a repeated key keeps its last value.
            params.put(dicts[0], dicts.length > 1 ? decode(CcStringUtils.join(Arrays.copyOfRange(dicts, 1, dicts.length), "=")): "");
        }

        return params;
    }

    public boolean classify(String uri, String source) {
        if (uri == null) {
            CcLog.w(this, "Uri is null");
            return false;
        }

        CcLog.i(this, String.format("Uri: %s", uri));

        String[] st = separate(uri, "://", false);
        String scheme = st[0];
        String schemeDeletedUri = st[1];

        if (mScheme != null && !mScheme.equals(scheme)) {
            CcLog.w(this, String.format("scheme(%s) is not matched", mScheme));
            return false;
        }

        if (schemeDeletedUri.equals("")) {
            CcLog.w(this, "address is empty");
            return false;
        }

        // parsing host & parameter
        String[] shs = separate(schemeDeletedUri, "?", true);
        String host = shs[0];
        // Text after '#' is dropped before parsing. With no '?', shs[1] is "" and the map gets one
        // entry with an empty key and an empty value.
        Map<String, String> params = toParams(separate(shs[1], "#", true)[0]);

        if (host.equals("")) {
            CcLog.i(this, "host is empty");
            return mClassifiable.onEmptyHost(params, source);
        }

        if (invokeMethod(mNamingPolicy.getName(host), params, source)) return true;
        return invokeMethod(mNamingPolicy.getName(host), params);
    }
}
