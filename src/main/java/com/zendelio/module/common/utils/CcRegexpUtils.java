/*
 * Validates and filters text with regular expressions: format checks for Korean phone numbers,
 * email, URLs, numbers and character classes, plus masking of listed words and removal of tags.
 * Every check uses Pattern.matches or Matcher.matches, so the whole string must fit the pattern,
 * not just part of it. The one-argument phone checks first count hyphens with isSignedNumber, then
 * pass the result on to choose the hyphenated or plain pattern.
 */
package com.zendelio.module.common.utils;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CcRegexpUtils {
    public static String filterText(String str, String... words)
    {
        // The words are joined without escaping, so each one acts as a case-insensitive regex
        // alternative; filterText("Bad word", "bad") gives "B** word".
        String patten = CcStringUtils.join(words, "|");
        Pattern p = Pattern.compile(patten, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        StringBuffer buff = new StringBuffer();

        while (m.find())
        {
            // quoteReplacement stops a kept first character such as '$' or '\' from being read as
            // replacement syntax.
            m.appendReplacement(buff, Matcher.quoteReplacement(maskWord(m.group())));
        }
        m.appendTail(buff);

        return buff.toString();
    }

    public static boolean hasNoSpace(String str) {
        return !str.contains(" ");
    }

    public static boolean hasNoSymbol(String str) {
        // Here Java's \w covers only ASCII letters, digits and underscore, so "ab_가" passes while
        // "a-b" and the empty string fail.
        return Pattern.matches("[\\w\u3131-\uD7A3]+", str);
    }

    public static boolean isAlphabet(String text) {
        // The class has no quantifier, so the string must be exactly one letter and "ab" is false;
        // the lowercase and uppercase checks work the same way.
        return Pattern.matches("[a-zA-Z]", text);
    }

    /**
     * 휴대전화번호 체크 (- 구분자 유무에 따라 유효성 검사)
     *
     * @param tel
     * : @return : boolean
     */
    public static boolean isCellularPhone(String tel) {
        // Exactly two hyphens select the hyphenated pattern; "010-12345678" has one hyphen, so the
        // plain pattern is used and the check fails.
        boolean isSigned = isSignedNumber(tel);
        return isCellularPhone(tel, isSigned);
    }

    public static boolean isEmail(String target) {
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * 한글여부
     *
     * @param str
     * : @return : boolean
     */
    public static boolean isKorean(String str) {
        return Pattern.matches("[\u3131-\uD7A3]+", str);
    }

    public static boolean isLowercaseAlphabet(String text) {
        return Pattern.matches("[a-z]", text);
    }

    public static boolean isNumber(String target) {
        return isNumber(target, false, false);
    }

    /**
     * 전화번호 체크 (- 구분자 유무에 따라 유효성 검사)
     *
     * @param tel
     * : @return : boolean
     */
    public static boolean isPhone(String tel) {
        boolean isSigned = isSignedNumber(tel);
        return isPhone(tel, isSigned);
    }

    /**
     * - 로 구분자가 포함된 전화번호 인지 체크
     * @param tel
     */
    private static boolean isSignedNumber(String tel) {
        Matcher m = Pattern.compile("\\-").matcher(tel);
        int count = 0;
        while(m.find()) {
            count++;
        }
        // Every '-' anywhere in tel is counted, not only those between digit groups.
        return (count == 2);
    }


    public static boolean isUpperAlphabet(String text) {
        return Pattern.matches("[A-Z]", text);
    }

    public static boolean isUrl(String url) {
        return Pattern.matches("(http|https|ftp)://[^\\s^\\.]+(\\.[^\\s^\\.]+)*", url);
    }

    public static boolean isWord(String str) {
        return Pattern.matches("\\w+", str);
    }

    public static String maskWord(String word)
    {
        StringBuffer sb = new StringBuffer();
        char[] eachWord = word.toCharArray();

        for (int i = 0; i < eachWord.length; i++)
        {
            // Only the first char is kept, so "abc" becomes "a**" and "" stays "".
            if (i < 1) // first char pass
            {
                sb.append(eachWord[i]);
            }
            else
            {
                sb.append("*");
            }
        }
        return sb.toString();
    }

    /**
     * HTML 태그 제거
     * @param htmlString
     */
    public static String stripHTML(String htmlString) {
        // The lazy match runs from each '<' to the nearest '>' and spans line breaks; "a<b>c"
        // gives "ac", and a '<' with no later '>' is kept.
        Pattern pattern = Pattern.compile("<(?:.|\\s)*?>");
        Matcher matcher = pattern.matcher(htmlString);
        return matcher.replaceAll("");
    }

    /**
     * 휴대전화번호 체크
     *
     * @param tel
     * : @param hasHyphen : - 구분자 유무에 따라 유효성 검사
     * : @return : boolean
     */
    public static boolean isCellularPhone(String tel, boolean hasHyphen) {
        final String phone01x = "^01(0|1|[6-9])";
        final String spacial01x = "(\\d{3}|\\d{4})";
        final String phoneNum = "\\d{4}$";
        String regexp = "";

        // Plain example: "0111234567" splits as 011, 123 and 4567, so it matches.
        regexp = phone01x + (hasHyphen ? "-" : "");
        regexp += spacial01x + (hasHyphen ? "-" : "");
        regexp += phoneNum;
        return Pattern.matches(regexp, tel);
    }

    public static boolean isNumber(String target, boolean hasSign, boolean hasDecimal) {
        String regexp = "";

        // With both flags, "-1.5" matches, but "1." fails because a dot needs digits after it.
        regexp += hasSign ? "\\-?" : "";
        regexp += "\\d+";
        regexp += hasDecimal ? "(\\.\\d+)?" : "";
        return Pattern.matches(regexp, target);
    }

    /**
     * 전화번호 체크
     *
     * @param tel
     * : @param hasHyphen : - 구분자 유무에 따라 유효성 검사
     * : @return : boolean
     */
    public static boolean isPhone(String tel, boolean hasHyphen) {
        final String phone02x = "\\d{2,3}";
        final String spacial02x = "\\d{3,4}";
        final String phoneNum = "\\d{4}";
        String regexp = "";
        // Without hyphens the digit groups backtrack freely, so any all-digit string of 9 to 11
        // characters matches.
        regexp = phone02x + (hasHyphen ? "-" : "");
        regexp += spacial02x + (hasHyphen ? "-" : "");
        regexp += phoneNum;
        return Pattern.matches(regexp, tel);
    }
}
