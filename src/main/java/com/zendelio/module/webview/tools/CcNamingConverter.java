/*
 * Converts an identifier to another naming style by splitting it into words at
 * lowercase-to-uppercase boundaries and underscores, then rejoining the words under the flags in
 * mPolicy. The case flags are checked on each getName call, not at construction.
 */
package com.zendelio.module.webview.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcNamingConverter {
    /**
     * The default gives lowercase words joined by underscores, so "mainPage" becomes "main_page".
     */
    int mPolicy = TO_LOWER_CASE | TO_UNDERLINE;

    public final static int FROM_HUNGARIAN = 1 << 0; // 첫 단어(접두어)를 제외
    public final static int TO_UNDERLINE = 1 << 1;
    public final static int TO_CAMEL_CASE = 1 << 2;
    public final static int TO_UPPER_CASE = 1 << 3;
    public final static int TO_LOWER_CASE = 1 << 4;

    public CcNamingConverter() {
    }

    public CcNamingConverter(int policy) {
        mPolicy = policy;
    }

    /**
     * Digits and runs of capitals do not split a word, so "page2View" stays one word.
     */
    private static final Pattern sCasePattern = Pattern.compile("[a-z][A-Z]|_");

    public String getName(String s) {
        boolean isFromHungarian = (mPolicy & FROM_HUNGARIAN) > 0;
        boolean isToUnderline = (mPolicy & TO_UNDERLINE) > 0;
        boolean isToCamelCase = (mPolicy & TO_CAMEL_CASE) > 0;
        boolean isToUpperCase = (mPolicy & TO_UPPER_CASE) > 0;
        boolean isToLowerCase = (mPolicy & TO_LOWER_CASE) > 0;

        if (!isToCamelCase && !isToUpperCase && !isToLowerCase) throw new IllegalStateException("case policy not defined");
        else if (isToUpperCase && isToLowerCase) throw new IllegalStateException("can not be used uppercase with lowercase");

        Matcher matcher;
        // Each replacement removes its match, so the loop ends. The matcher is rebuilt because s
        // changes on every pass.
        for (matcher = sCasePattern.matcher(s); matcher.find(); matcher = sCasePattern.matcher(s)) {
            String match = matcher.group();
            if (match.equals("_")) s = matcher.replaceFirst(" ");
            else s = matcher.replaceFirst(match.substring(0, 1) + " " + match.substring(1, 2));
        }
        String[] names = s.split(" ");
        StringBuffer buffer = new StringBuffer();
        for (String name: names) {
            // With FROM_HUNGARIAN and the default case flags, "mUserName" drops "m" and gives
            // "user_name".
            if (isFromHungarian) { // 첫 단어(접두어)는 skip
                isFromHungarian = false;
                continue;
            }

            if (isToUnderline && buffer.length() != 0) buffer.append("_");

            if (isToCamelCase) {
                // Camel case wins over the other case flags. The first word stays lowercase unless
                // TO_UPPER_CASE is also set, so "open page" becomes "openPage", or "OpenPage" with
                // TO_UPPER_CASE.
                buffer.append(
                    !isToUpperCase && buffer.length() == 0 || name.isEmpty()
                        ? name.toLowerCase()
                        : name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase()
                );
            } else if (isToUpperCase) {
                buffer.append(name.toUpperCase());
            } else if (isToLowerCase) {
                buffer.append(name.toLowerCase());
            }
        }
        return buffer.toString();
    }
}
