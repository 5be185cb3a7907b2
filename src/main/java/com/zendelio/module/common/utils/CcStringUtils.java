/*
 * General string helpers: clamped substrings, searching and cutting at the nth occurrence, literal
 * replacement from either end, masking, padding, grouping with separators, and parsing JSON or
 * delimited text into maps. Many methods build on each other: masking goes through replaceIndex,
 * which relies on substr's clamping, and cutString relies on indexOf, which relies on
 * getStringCount for negative positions. Bad input is reported through CcLog warnings; most
 * methods then return a fallback value instead of throwing.
 */
package com.zendelio.module.common.utils;

import com.zendelio.module.common.CcLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CcStringUtils
{
   /**
    * These codes are what getCharacterType returns for the first character of a string.
    */
   public final static int CHAR_TYPE_KOR = 0;
   public final static int CHAR_TYPE_ENG = 1;
   public final static int CHAR_TYPE_NUM = 2;
   public final static int CHAR_TYPE_ETC = 3;
	
   public static boolean containsIgnoreCase(String src, String what)
   {
      // Both sides are lowercased with the default locale before the plain contains check.
      return src.toLowerCase().contains(what.toLowerCase());
   }

   public static String cutString(String str, int length)
   {
      return substr(str, 0, length);
   }

   public static int getCharacterType(String str)
   {
      // Only the first character is classified, and an empty string counts as ETC. The first range
      // is the Hangul syllable block and the second is the compatibility jamo block.
      if (str.length() == 0) return CHAR_TYPE_ETC;
      
      char ch = str.charAt(0);
      
      if( (('가' <= ch) && (ch <= '\uD7A3')) || (('ㄱ' <= ch) && (ch <= '\u318E')) ) 
      {
         return CHAR_TYPE_KOR;
      }
      else if( (('a' <= ch) && (ch <= 'z')) || (('A' <= ch) && (ch <= 'Z')) ) 
      {
         return CHAR_TYPE_ENG;
      }
      else if( (('0' <= ch) && (ch <= '9')) ) 
      {
         return CHAR_TYPE_NUM;
      }
      
      return CHAR_TYPE_ETC;
   }

   public static String getIndexer(String str)
   {
      if(str == null || str.equals("")) 
         return "";
      
      // The index of a syllable's initial consonant is its offset from 0xAC00 divided by 28 and
      // then by 21. For offset 600: 600 minus 600 % 28 is 588, 588 / 28 is 21, and 21 / 21 is 1,
      // so indexList[1] is used.
      final char[] indexList = { 0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314a, 0x314b, 0x314c, 0x314d, 0x314e };
      char ch = str.charAt(0);
      
      // only Hangul syllables (U+AC00..U+D7A3) map to an initial consonant
      if( ch >= 0xAC00 && ch <= 0xD7A3 )
         return String.valueOf(indexList[(((ch - 0xAC00) - (ch - 0xAC00) % 28) / 28) / 21]);
      
      // Any other first character is returned uppercased, so "apple" gives "A".
      return String.valueOf(ch).toUpperCase();
   }

   /**
    * Null input or a JSON parse error gives null. Values are stored through toString, so numbers,
    * nested objects and arrays keep their text form.
    */
   public static HashMap<String, String> getJsonObjectMap(String str)
   {
      try
      {
         if(str == null)
            return null;

         HashMap<String, String> map = new HashMap<String, String>();
         JSONObject jsonData = new JSONObject(str);

         for (Iterator<String> iter = jsonData.keys(); iter.hasNext(); )
         {
            String key = iter.next();
            String value = jsonData.get(key).toString();

            map.put(key, value);
         }
         return map;
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      return null;
   }

   public static String getJsonObjectValue(String str, String key)
   {
      try
      {
         if(str != null)
            return (new JSONObject(str)).getString(key);
      }
      catch (JSONException e)
      {
         e.printStackTrace();
      }
      return null;
   }

   public static int getStringCount(String str, String findTarget)
   {
      int lastIndex = 0;
      int count = 0;

      for (;;)
      {
         // The search resumes after the whole match, so hits never overlap: "aaaa" with "aa"
         // counts 2.
         int findIndex = str.indexOf(findTarget, lastIndex);

         if (findIndex >= 0)
         {
            count++;
            lastIndex = findIndex + findTarget.length();
         }
         else
            break;
      }
      return count;
   }

   public static boolean has(String str)
   {
      if (str != null && !str.equals(""))
         return true;
      else
         return false;
   }

   public static int indexOf(String str, String 找)
   {
      return indexOf(str, 找, 1);
   }

   private static boolean indexOutOfRange(String str, int index)
   {
      // An index equal to the length is still in range, because it is a valid substring end.
      if (index < 0 || str.length() < index)
      {
         return true;
      }
      return false;
   }

   public static String join(String[] arr, String glue)
   {
      return CcArrayUtils.join(new ArrayList<String>(Arrays.asList(arr)), glue);
   }

   private static void log(String msg)
   {
      CcLog.w(CcStringUtils.class, msg);
   }

   public static String maskString(String str)
   {
      // The result is a run of '*' as long as str, so "abc" gives "***".
      return padString("", "*", str.length());
   }

   public static String maskStringIndex(String originalString, int... n)
   {
      String str = originalString;
      for (int i : n)
      {
         // Each index swaps one char for one '*', so the length stays the same and later indices
         // still line up.
         str = replaceIndex(str, "*", i);
      }
      return str;
   }

   public static String padString(String originalString, String filler, int count)
   {
      return padString(originalString, filler, count, true);
   }

   public static String regExpSpecialCharacter(String str)
   {
      // The backslash is escaped first so that backslashes added later are not doubled. The
      // characters *, +, ?, . and | are wrapped in a character class instead, so "a.b" gives
      // "a[.]b".
      return str.replaceAll("\\\\", "\\\\\\\\").replaceAll("\\$", "\\\\\\$").replaceAll("\\^", "\\\\\\^").replaceAll("\\(", "\\\\\\(").replaceAll("\\)", "\\\\\\)").replaceAll("\\[", "\\\\\\[").replaceAll("\\]", "\\\\\\]")
            .replaceAll("\\{", "\\\\\\{").replaceAll("\\}", "\\\\\\}").replaceAll("[*]", "[*]").replaceAll("[+]", "[+]").replaceAll("[?]", "[?]").replaceAll("[.]", "[.]").replaceAll("[|]", "[|]");
   }

   public static String remove(String str, String s)
   {
      return replaceAll(str, s, "");
   }

   /**
    * @param str : 문자열
    * @param target : 변경하고자 하는 문자 (패턴 아님)
    * @param replacement : 바꾸고자 하는 문자
    * @param max : 변경하고자 하는 갯수(양수 이면 좌, 음수면 우, 0일 경우 변경 없음)
    * @return : 결과 문자열 변수
    */
   public static String replace(String str, String target, String replacement, int max)
   {
      if (str == null || str.isEmpty())
      {
         log("str is empty");
         return "";
      }

      if (target == null || replacement == null)
      {
         log("target == null || replacement == null");
         return str;
      }

      StringBuffer dest = new StringBuffer(str.length());
      int start = 0;
      int end = 0;

      // A positive max replaces from the left, a negative max from the right, and zero returns str
      // unchanged. replace("a-b-c", "-", "+", 1) gives "a+b-c"; with -1 it gives "a-b+c".
      if (max > 0)
      {
         while ((end = str.indexOf(target)) != -1)
         {
            // Each pass copies the text before the hit plus the replacement, then keeps only the
            // remainder in str, so the next indexOf looks at unread text only.
            dest.append(str.substring(0, end)).append(replacement);
            start = end + target.length();
            str = str.substring(start);
            max--;
            if (max == 0)
               break;
         }
         dest.append(str);
      }
      else
         if (max < 0)
         {
            while ((end = str.lastIndexOf(target)) != -1)
            {
               // The loop works from the right, so the tail after the hit and then the replacement
               // are put in front of what was built so far.
               dest.insert(0, str.substring(end + target.length()));
               dest.insert(0, replacement);
               str = str.substring(0, end);
               max++;
               if (max == 0)
                  break;
            }
            dest.insert(0, str);
         }
         else
         {
            return str;
         }
      return dest.toString();
   }

   public static String replaceAll(String str, String target, String replacement)
   {
      if (str == null || str.isEmpty())
      {
         log("str is empty");
         return "";
      }

      if (target == null || replacement == null)
      {
         log("target == null || replacement == null");
         return str;
      }

      // String.replace treats target literally and replaces every occurrence.
      return str.replace(target, replacement);
   }

   public static String replaceIndex(String str, String replacement, int 번째)
   {
      // A single index means the one character at that position is replaced.
      return replaceIndex(str, replacement, 번째, 번째);
   }

   public static String replaceOnce(String str, String target, String replacement)
   {
      return replace(str, target, replacement, 1);
   }

   public static String separate(String str, String seperator, int size)
   {
      // A size of 0 is logged and str is returned unchanged.
      if (size == 0)
      {
         log("size == 0");
         return str;
      }

      StringBuffer buff = new StringBuffer();
      int strLen = str.length();
      int start = 0;

      while (start < strLen)
      {
         int _size = start + size;
         if (_size <= strLen)
         {
            _size = size;
         }
         else
         {
            // start is always a multiple of size, so strLen % size is the length of the last short
            // chunk: separate("1234567", "-", 3) gives "123-456-7".
            _size = strLen % size;
         }

         buff.append(start == 0 ? "" : seperator).append(str.substring(start, start + _size));
         start += size;
      }
      return buff.toString();
   }

   public static String[] split(String str, String split)
   {
      ArrayList<String> splitArray = CcArrayUtils.split(str, split);
      String[] returnArray = new String[splitArray.size()];
      return splitArray.toArray(returnArray);
   }

   public static String stripSpecialCharacter(String str)
   {
      return stripSpecialCharacter(str, "");
   }

   public static String substr(String str, int start)
   {
      return substr(str, start, str.length());
   }

   public static String substring(String str, int start)
   {
      return substring(str, start, str.length());
   }

   public static HashMap<String, String> toHashMap(String str, String split, String split2)
   {
      HashMap<String, String> hash = new HashMap<String, String>();
      // "a=1&b=2" with "&" and "=" gives {a=1, b=2}. A pair that does not split into exactly two
      // parts is logged and skipped, and a repeated key keeps its last value.
      String[] paramStr = split(str, split);
      for (String s : paramStr)
      {
         String[] hashMapStr = split(s, split2);
         if (hashMapStr.length == 2)
         {
            hash.put(hashMapStr[0], hashMapStr[1]);
         }
         else
         {
            log("keyValue length is not match" + hashMapStr.length);
         }
      }
      return hash;
   }

   public static String trim(String str)
   {
      // \s already covers \r and \n; only leading and trailing whitespace is removed.
      return str.replaceAll("^[\\r\\n\\s]*|[\\r\\n\\s]*$", "");
   }

   public static String trimSpace(String str)
   {
      // Runs of plain spaces become one space; tabs and newlines are left as they are.
      return str.replaceAll(" +", " ");
   }

   public static String cutString(String str, String 找)
   {
      return cutString(str, 找, 1);
   }

   public static int indexOf(String str, String 找, int 번째)
   {
      if (번째 < 0)
      {
         // A negative position counts from the end. For "a,b,c" with "," and -1, the count is 2,
         // so the position becomes 2 and the index 3 is returned.
         번째 = 번째 + getStringCount(str, 找) + 1;
      }

      int idx = -1;
      int fromIndex = 0;

      // A position of 0 skips the loop and returns -1. The search resumes one char after each hit,
      // so overlapping hits are found here, unlike getStringCount.
      for (int i = 0; i < 번째; i++)
      {
         idx = str.indexOf(找, fromIndex);

         if (idx == -1)
         {
            return -1;
         }
         else
         {
            fromIndex = idx + 1;
         }
      }
      return idx;
   }

   public static String maskString(String originalString, int startIndex, int endIndex)
   {
      String str = originalString;
      // The range is inclusive: indices 1 to 2 of "abcd" give "a**d".
      for (int i = startIndex; i <= endIndex; i++)
      {
         str = replaceIndex(str, "*", i);
      }
      return str;
   }

   public static String padString(String originalString, String filler, int count, boolean isFront)
   {
      int giveCount = originalString.length();

      if (giveCount >= count)
         return originalString;

      int fillCount = count - giveCount;

      StringBuffer sb = new StringBuffer();
      // The filler is repeated once per missing char, so a multi-char filler makes the result
      // longer than count; padString("7", "0", 3) gives "007".
      for (int i = 0; i < fillCount; i++)
         sb.append(filler);

      if (isFront)
         return sb.toString() + originalString;
      else
         return originalString + sb.toString();
   }

   /**
    * index 까지 대치한다.
    * @param str : 문자열
    * @param replacement : 바꾸고자 하는 문자
    * @param fromIndex : 시작 인덱스
    * @param toIndex : 끝 인덱스
    * @return : 결과 문자열 변수
    */
   public static String replaceIndex(String str, String replacement, int fromIndex, int toIndex)
   {
      // Out-of-range indices are only logged; substr clamps them, so no exception is thrown.
      // replaceIndex("abcd", "*", 1, 2) gives "a*d".
      if (indexOutOfRange(str, fromIndex) || indexOutOfRange(str, toIndex + 1))
      {
         log("str index out of range");
      }
      return (substr(str, 0, fromIndex) + replacement + substr(str, toIndex + 1));
   }

   public static String stripSpecialCharacter(String str, String replacement)
   {
      // Each entry is a regex for replaceAll, so metacharacters are escaped and the backslash
      // entry matches a single '\'.
      String[] specialCharacter = { "`", "~", "!", "@", "#", "%", "&", "-", "_", "=", "<", ">", ";", ":", "'", "\"", ",", "/", "\\\\", "\\$", "\\^", "\\(", "\\)", "\\[", "\\]", "\\{", "\\}", "\\*", "\\+", "\\?",
                                    "\\.", "\\|" };
      String returnStr = str;

      for (int i = 0, count = specialCharacter.length; i < count; i++)
      {
         returnStr = returnStr.replaceAll(specialCharacter[i], replacement);
      }

      return returnStr;
   }

   public static String substr(String str, int arg, int arg2)
   {
      int length = str.length();
      int start = arg;
      int end = arg2;

      // As in a start-and-length substr: a negative start counts from the end, a non-negative
      // second argument is a length, and a negative one is an offset from the end.
      // substr("abcdef", -3, 2) gives "de", and substr("abcdef", 1, -1) gives "bcde".
      if (start < 0)
         start = length + start;

      if (start < 0)
         start = 0;
      else if (start > length)
         start = length;

      if (end >= 0)
         end = start + end;
      else
         end = length + end;

      if (end < start)
         end = start;
      else if (end > length)
         end = length;

      return str.substring(start, end);
   }

   public static String substring(String str, int start, int end)
   {
      // Unless start is less than end, the result is "". Both ends are then clamped into the
      // string, so substring("abc", -2, 10) gives "abc".
      if (start < end)
      {
         if (start < 0)
            start = 0;
         else if (start > str.length())
            start = str.length();

         if (end < 0)
            end = 0;
         else if (end > str.length())
            end = str.length();

         return str.substring(start, end);
      }

      return "";
   }

   public static String cutString(String str, String 找, boolean isLeft)
   {
      return cutString(str, 找, 1, isLeft);
   }

   public static String cutString(String str, String 找, int 번째)
   {
      return cutString(str, 找, 번째, true);
   }

   public static String cutString(String str, String 找, int 번째, boolean isLeft)
   {
      // If the occurrence is missing, the whole str is returned. Otherwise the left part ends
      // before the hit, and the right part starts exactly one char after it, so
      // cutString("key=value", "=", false) gives "value".
      int idx = indexOf(str, 找, 번째);

      if (idx < 0)
      {
         return str;
      }
      else
      {
         if (isLeft)
         {
            return substr(str, 0, idx);
         }
         else
         {
            return substr(str, idx + 1, str.length());
         }
      }
   }

   public static String separate(String str, String seperator, int... size)
   {
      StringBuffer buff = new StringBuffer();
      int strLen = str.length();
      int start = 0;

      for (int len : size)
      {
         if (start < strLen)
         {
            int _size = start + len;
            if (_size <= strLen)
            {
               _size = len;
            }
            else
            {
               _size = strLen - start;
            }

            buff.append(start == 0 ? "" : seperator).append(str.substring(start, start + _size));
         }
         start += len;
      }

      if (start < strLen)
      {
         buff.append(start == 0 ? "" : seperator).append(str.substring(start));
      }
      return buff.toString();
   }
}
