/*
 * Maps a Java field name to a JSON key by splitting it into words and rejoining them under bit
 * flags. getName breaks the name at each lowercase-to-uppercase step and at each underscore. It
 * then drops the first word if FROM_HUNGARIAN is set, joins the words with underscores if
 * TO_UNDERLINE is set, and applies one case style.
 */
package com.zendelio.module.json.converter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcJsonConverterNamingPolicy implements CcJsonConverter.NamingPolicy {
    public final static int FROM_HUNGARIAN = 1; // ex) baseDate -> date

    public final static int TO_UNDERLINE = 1 << 1; // ex) baseDate -> base_date
    public final static int TO_CAMEL_CASE = 1 << 2; // ex) baseDate -> baseDate, BaseDate -> baseDate
    public final static int TO_UPPER_CASE = 1 << 3; // ex) baseDate -> BASEDATE
    public final static int TO_LOWER_CASE = 1 << 4; // ex) BaseDate -> basedate

    private static final Pattern sCasePattern = Pattern.compile("[a-z][A-Z]|_");

    /**
     * This default applies when no flags are given: baseDate becomes base_date.
     */
    int mPolicy = TO_UNDERLINE | TO_LOWER_CASE;

    public CcJsonConverterNamingPolicy() {
    }

    public CcJsonConverterNamingPolicy(int policy) {
        mPolicy = policy;
    }

    @Override
    public String getName(String in) {
        boolean hungarian = (mPolicy & FROM_HUNGARIAN) > 0;
        boolean underline = (mPolicy & TO_UNDERLINE) > 0;
        boolean camelCase = (mPolicy & TO_CAMEL_CASE) > 0;
        boolean upperCase = (mPolicy & TO_UPPER_CASE) > 0;
        boolean lowerCase = (mPolicy & TO_LOWER_CASE) > 0;

        // If no case flag is set, no branch below appends a word, so the result would hold only
        // separators.
        if (!camelCase && !upperCase && !lowerCase)
            throw new IllegalStateException("case policy not defined");
        if (upperCase && lowerCase)
            throw new IllegalStateException("can not be used uppercase with lowercase");

        // Each replaceFirst changes the string, so a fresh matcher is made and the search
        // restarts. A lower-upper pair gets a space between its letters, and an underscore becomes
        // a space: mBaseDate gives m BaseDate, then m Base Date.
        Matcher matcher = sCasePattern.matcher(in);
        while (matcher.find()) {
            String find = matcher.group();
            if (find.equals("_")) {
                in = matcher.replaceFirst(" ");
            } else {
                in = matcher.replaceFirst(find.substring(0, 1) + " " + find.substring(1, 2));
            }
            matcher = sCasePattern.matcher(in);
        }

        String[] parts = in.split(" ");

        StringBuffer buffer = new StringBuffer();
        for (String part : parts) {
            // The flag is cleared here, so only the first word is skipped: with FROM_HUNGARIAN
            // plus the defaults, m Base Date yields base_date.
            if (hungarian) {
                hungarian = false;
                continue;
            }

            if (underline && buffer.length() != 0) buffer.append("_");

            // camelCase takes precedence over the other case flags. The first word is lowercased
            // unless TO_UPPER_CASE is also set, and later non-empty words are capitalized, so
            // BaseDate gives baseDate, or BaseDate with TO_UPPER_CASE.
            if (camelCase) {
                if ((upperCase || buffer.length() != 0) && !part.isEmpty()) {
                    String first = part.substring(0, 1).toUpperCase();
                    String rest = part.substring(1).toLowerCase();
                    buffer.append(first + rest);
                } else {
                    buffer.append(part.toLowerCase());
                }
            } else if (upperCase) {
                buffer.append(part.toUpperCase());
            } else if (lowerCase) {
                buffer.append(part.toLowerCase());
            }
        }

        return buffer.toString();
    }
}
