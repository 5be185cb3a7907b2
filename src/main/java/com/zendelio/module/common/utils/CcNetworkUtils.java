package com.zendelio.module.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CcNetworkUtils {
    /**
     * UTF-8 URL encoding of a query value; on failure the raw text is returned.
     */
    public static String encodeUrl(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Text without a scheme, such as "www.example.com/a", gets "http://" in front.
     */
    public static String parseUriString(String uriString) {
        if (!uriString.matches("(?s)[a-zA-Z][a-zA-Z0-9+.\\-]*://.*"))
            return "http://" + uriString;

        return uriString;
    }
}
