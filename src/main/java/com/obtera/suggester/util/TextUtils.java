package com.obtera.suggester.util;

import com.obtera.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * All members are static. Only toHexCode is public; the rest can be used only inside this class.
 */
public final class TextUtils
  extends StringUtil
{
  /**
   * Cache (never assigned)
   */
  private static TreeMap cache;

  /**
   * Word delimiters
   */
  private static final String WORD_DELIMITERS = " \n\r\t,.()!{}[]<>#$%*_|\\/?|:;=+";

  /**
   * Semicolon
   */
  private final static String SEMICOLON = ";";

  /**
   * Chars at which long URL-like words may be broken
   */
  private static final String URL_BREAK_CHARS = "&?=/-";

  /**
   * Chars that do not require urlEncoding.
   */
  private static BitSet URL_SAFE_CHARS =  new BitSet(256);

  /**
   * Characters that do not require code encoding
   */
  static
  {
    // Marks only ASCII letters, digits and - _ . *; urlEncode percent-encodes every other byte and
    // turns a space into '+'.
    int i;
    //alpha chars: A-Z & a-z
    for(i = 'a'; i <= 'z'; i++)
    {
      URL_SAFE_CHARS.set(i);
    }
    for(i = 'A'; i <= 'Z'; i++)
    {
      URL_SAFE_CHARS.set(i);
    }
    //numeric 0-9
    for(i = '0'; i <= '9'; i++)
    {
      URL_SAFE_CHARS.set(i);
    }
    //special chars: -_.*
    URL_SAFE_CHARS.set('-');
    URL_SAFE_CHARS.set('_');
    URL_SAFE_CHARS.set('.');
    URL_SAFE_CHARS.set('*');
    new TreeMap();
  }

  /**
   * Converts a char code to a hexadecimal String padded to 4 digits
   * (longer values are cut to their first 2 digits)
   * @param charCode char code
   * @param size unused
   * @return char code as String
   */
  public static String toHexCode(char charCode, int size)
  {
    String result;

    // Gives lowercase hex. A char is at most 0xFFFF, so the result has at most four digits and the
    // else branch is never taken; 'A' (65) gives "0041".
    result = String.valueOf(Integer.toString(charCode, 16));
    if(result.length() <= 4)
    {
      while(result.length() < 4)
      {
        result = new StringBuffer("0").append(result).toString();
      }
    }
    else
    {
      result = result.substring(0, 2);
    }

    return result;
  }

  /**
   * Breaks long words on URL boundary
   * @param text String text
   * @param maxLen Integer max length of a "word"
   * @return String
   */
  private static String breakLongWords(String text, int maxLen)
  {
    int cursor;
    int wordCnt;
    int inserted;
    int lastMaj;
    char aChar;
    StringBuffer buffer;
    int textLen;

    if(text == null)
    {
      return null;
    }

    // Text that fits in maxLen is returned as is, without the semicolon pass.
    textLen = text.length();
    if(textLen <= maxLen)
    {
      return text;
    }

    wordCnt = 0;
    inserted = 0;
    lastMaj = 0;
    buffer = new StringBuffer(textLen);
    for(cursor = 0; cursor < textLen; cursor++)
    {
      aChar = text.charAt(cursor);
      buffer.append(aChar);
      if(Character.isWhitespace(aChar))
      {
        wordCnt = 0;
        lastMaj = 0;
        continue;
      }

      // Breaks when a word reaches maxLen chars (>=), whereas breakAfterSemicolon breaks only past
      // its limit (>).
      if(++wordCnt >= maxLen)
      {
        if(URL_BREAK_CHARS.indexOf(aChar) >= 0)
        {
          buffer.append(' ');
          wordCnt = 0;
        }
        else if(lastMaj > 0)
        {
          // lastMaj is a text index; adding the spaces inserted so far maps it into the buffer,
          // and +1 puts the space after the break char. With maxLen 5, "ab/cdef" gives "ab/ cdef":
          // the break happens at 'd', and wordCnt 2 counts "cd".
          buffer.insert(lastMaj + inserted + 1, ' ');
          wordCnt = cursor - lastMaj;
        }
        else
        {
          buffer.append(' ');
          wordCnt = 0;
        }
        inserted++;
        lastMaj = 0;
      }
      else if(URL_BREAK_CHARS.indexOf(aChar) >= 0)
      {
        lastMaj = cursor;
      }
    }

    text = buffer.toString();

    // Second pass with the same limit; the spaces inserted above reset its word count.
    return breakAfterSemicolon(text, maxLen);
  }

  /**
   * Truncates a text at the last delimiter before end, searching back
   * to start; truncates at end if no delimiter is found
   * @param text String text
   * @param end Integer end at which to truncate
   * @param start Integer where to stop looking for a delimiter
   * @return String
   */
  private static String truncateAtDelimiter(String text, int end, int start)
  {
    // Text no longer than end is returned untrimmed. Otherwise indices end-1 down to start are
    // searched, and the delimiter is dropped and the result trimmed: "one two three" with end 9,
    // start 0 gives "one two".
    if(end < text.length())
    {
      int cursor = end;
      while(cursor > start)
      {
        cursor--;
        if(WORD_DELIMITERS.indexOf(text.charAt(cursor)) >= 0)
        {
          end = cursor;
          break;
        }
      }
      text = text.substring(0, end).trim();
    }

    return text;
  }

  /**
   * URL-encodes a string using the given encoding
   * (spaces become '+', other unsafe bytes become percent-codes)
   * @param text String text
   * @param encoding String
   * @return String text
   */
  private static String urlEncode(String text, String encoding)
  {
    String result;
    char aChar;

    // Null gives "". An unknown encoding makes getBytes throw before the loop, so the result is
    // also "".
    if(text == null)
    {
      result = "";
    }
    else
    {
      StringBuffer buffer = new StringBuffer(text.length());

      try
      {
        byte[] bytes = text.getBytes(encoding);
        for(int i = 0; i < bytes.length; i++)
        {
          // Bytes are signed, so 0xE9 becomes char 0xFFE9. BitSet.get past its size returns false,
          // and the masks below use only the low byte, giving "%E9".
          aChar = (char)bytes[i];
          if(URL_SAFE_CHARS.get((int)aChar))
          {
            buffer.append(aChar);
          }
          else if(aChar == ' ')
          {
            buffer.append('+');
          }
          else
          {
            buffer.append("%");
            buffer.append("0123456789ABCDEF".charAt((aChar >> 4) & 0xF));
            buffer.append("0123456789ABCDEF".charAt(aChar & 0xF));
          }
        }
      }
      catch (Exception e)
      {
        // ignored
      }

      result = buffer.toString();
    }

    return result;
  }

  /**
   * Replaces words ignoring the case
   * @param text String
   * @param word String
   * @param replacement String
   * @param locale Locale
   * @return String
   */
  private static String replaceIgnoreCase(String text, String word,
                                          String replacement, Locale locale)
  {
    int icursor;
    String lowerWord;
    String lowerText;

    if(locale != null)
    {
      lowerText = text.toLowerCase(locale);
      lowerWord = word.toLowerCase(locale);
    }
    else
    {
      lowerText = text.toLowerCase();
      lowerWord = word.toLowerCase();
    }

    icursor = 0;
    StringBuffer buffer = new StringBuffer();
    int wordLen = lowerWord.length();

    while(true)
    {
      // Positions found in the lowercased copy cut the original text, so this relies on
      // lowercasing keeping the length. word must be non-empty, or the cursor never advances.
      // Matches are non-overlapping, left to right: "Cat cat" with "CAT" and "dog" gives "dog
      // dog".
      int ifound = lowerText.indexOf(lowerWord, icursor);
      if(ifound < 0)
      {
        if(icursor < text.length())
        {
          buffer.append(text.substring(icursor));
        }
        break;
      }

      buffer.append(text.substring(icursor, ifound));
      buffer.append(replacement);
      icursor = ifound + wordLen;
    }

    return buffer.toString();
  }

  /**
   * Highlight all terms from a list
   * (makes them bold: <code>&lt;b&gt;word&lt;/b&gt;</code>)
   * @param text String text
   * @param words ArrayList
   * @param locale Locale
   * @return String
   */
  private static String highlightWords(String text, ArrayList words,
                                       Locale locale)
  {
    String lowerText;
    String lowerWord;
    int textLen;
    int wordLen;
    int icursor;
    int ifound;
    char prevChar;
    char nextChar;
    StringBuffer buffer;

    for(int i = 0; i < words.size(); i++)
    {
      String word = (String)words.get(i);

      // Lowercased again for each word, because text already holds the tags added for earlier
      // words.
      if(locale != null)
      {
        lowerText = text.toLowerCase(locale);
        lowerWord = word.toLowerCase(locale);
      }
      else
      {
        lowerText = text.toLowerCase();
        lowerWord = word.toLowerCase();
      }

      icursor = 0;
      buffer = new StringBuffer();
      textLen = text.length();
      wordLen = lowerWord.length();

      while(true)
      {
        ifound = lowerText.indexOf(lowerWord, icursor);
        if(ifound < 0)
        {
          if(icursor < textLen)
          {
            buffer.append(text.substring(icursor));
          }
          break;
        }

        buffer.append(text.substring(icursor, ifound));
        // Text start and end count as delimiters. Only whole-word matches are wrapped: "cat" in
        // "cat-like" is not, since '-' is not in WORD_DELIMITERS. Matched text keeps its original
        // case.
        prevChar = ifound > 0 ? text.charAt(ifound - 1) : ' ';
        nextChar = ifound + wordLen < lowerText.length() ?
          text.charAt(ifound + wordLen) : ' ';
        if(WORD_DELIMITERS.indexOf(prevChar) >= 0 &&
           WORD_DELIMITERS.indexOf(nextChar) >= 0)
        {
          buffer.append("<b>");
          buffer.append(text.substring(ifound, ifound + wordLen));
          buffer.append("</b>");
        }
        else
        {
          buffer.append(text.substring(ifound, ifound + wordLen));
        }

        icursor = ifound + wordLen;
      }

      text = buffer.toString();
    }

    return text;
  }

  /**
   * Formats a Date in a format String
   * @param date Date
   * @param format String
   * @return Formatted date as string
   */
  private static String formatDate(Date date, String format)
  {
    if(date == null)
    {
      return "";
    }

    // Uses a new SimpleDateFormat per call, in the default locale.
    return new SimpleDateFormat(format).format(date).toString();
  }

  /**
   * Formats a Date; the locale is not used.
   * @param date Date
   * @param format String
   * @param locale Locale
   * @return String
   */
  private static String formatDateLocalized(Date date, String format, Locale locale)
  {
    if(date == null)
    {
    	return "";
    }

    return (new SimpleDateFormat(format)).format(date).toString();
  }

  /**
   * Converts a map to a String
   * @param map Map, prefix, suffix
   * @return String
   */
  private static String mapToString(Map map, String prefix, String suffix)
  {
    Set keys;
    Object key;
    Object anObj;
    StringBuffer buffer;

    buffer = new StringBuffer();
    // A null prefix or suffix prints "null". Prefix "a", suffix "b" and {k=v} give "a to b={ k=v;
    // }", with every entry followed by "; ".
    buffer.append
      (new StringBuffer(String.valueOf(prefix)).append(" to ").append(suffix).
       append("={ ").toString());

    if(!map.isEmpty())
    {
      keys = map.keySet();
      for(Iterator it = keys.iterator(); it.hasNext();)
      {
        key = it.next();
        anObj = map.get(key);
        if(anObj == null)
        {
          buffer.append(new StringBuffer(String.valueOf(key)).append("=null").toString());
        }
        else if(anObj instanceof String[])
        {
          // Keys holding String[] values must be Strings, or the cast fails.
          buffer.append(arrayToString((String[])anObj, (String)key));
        }
        else
        {
          buffer.append(new StringBuffer(String.valueOf(key)).append("=").append(anObj).toString());
        }

        buffer.append("; ");
      }
    }

    return buffer.append("}").toString();
  }

  /**
   * Converts a byte array as a String of hexadecimal value
   * @param bytes byte[]
   * @return String
   */
  private static String bytesToHex(byte bytes[])
  {
    StringBuffer buffer = new StringBuffer();

    for(int i = 0; i < bytes.length; i++)
    {
      // >> binds tighter than &, and the mask drops sign extension: byte -1 gives "FF ". Every
      // byte, the last included, is followed by a space.
      buffer.append("0123456789ABCDEF".charAt(bytes[i] >> 4 & 0xF));
      buffer.append("0123456789ABCDEF".charAt(bytes[i] & 0xF));
      buffer.append(' ');
    }

    return buffer.toString();
  }

  /**
   * Converts an array to a String
   * @param array Object[]
   * @param name String
   * @return String
   */
  private static String arrayToString(Object array[], String name)
  {
    StringBuffer buffer;
    int length;

    buffer = new StringBuffer();
    buffer.append(new StringBuffer(String.valueOf(name)).append("=[").toString());
    // A null or empty array gives "name=[]". Elements must be non-null. {"a","b"} named x gives
    // "x=[a,b]".
    if(array != null && array.length > 0)
    {
      length = array.length - 1;
      for(int i = 0; i < array.length; i++)
      {
        buffer.append(array[i].toString());
        if(i < length)
        {
          buffer.append(",");
        }
      }

    }

    return buffer.append("]").toString();
  }

  /**
   * Test if word has mixed-case
   * @param word String
   * @param allowFirstCapital boolean
   * @return boolean
   */
  private static final boolean isMixedCase(String word,
                                           boolean allowFirstCapital)
  {
    int length;
    boolean capitalized;

    length = word.length();
    // word must be non-empty. With allowFirstCapital, a leading capital is judged by the second
    // char, and index 0 is never scanned: "McDonald" and "hELLO" are mixed, "Hello" and "HELLO"
    // are not. Without it, "Hello" is mixed.
    capitalized = Character.isUpperCase(word.charAt(0));
    if(allowFirstCapital && capitalized && length > 1)
    {
      capitalized = Character.isUpperCase(word.charAt(1));
    }

    if(capitalized)
    {
      for(int i = word.length() - 1; i > 0; i--)
      {
        if(Character.isLowerCase(word.charAt(i)))
        {
          return true;
        }
      }
    }
    else
    {
      for(int i = word.length() - 1; i > 0; i--)
      {
        if(Character.isUpperCase(word.charAt(i)))
        {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Extracts the destination hostname from a URL.
   * @param url String a URL
   * @return String the hostname part
   */
  private static String extractHost(String url)
  {
    String host;
    int offset;
    int delim;

    offset = url.indexOf( "//" );

    if( offset < 0 )
    {
      offset = 0;
    }
    else
    {
      offset += 2;
    }

    delim = url.indexOf( '/', offset );

    // Skip over protocol:///hostname

    if( delim == offset )
    {
      delim = url.indexOf('/', offset+1);
    }

    if( delim < 0 )
    {
      delim = url.length();
    }

    host = url.substring( offset, delim );
    return host;
  }

  /**
   * Breaks words longer than splitLen, preferring to insert the space
   * right after a ";" among the last few characters.
   * @param text String
   * @param splitLen int
   * @return text with spaces inserted
   */
  private static String breakAfterSemicolon(String text, int splitLen)
  {
    int cursor;
    int wordCnt;
    char aChar;
    StringBuffer buffer;
    int textLen;

    if(text == null)
    {
      return null;
    }

    textLen = text.length();
    if(textLen <= splitLen)
    {
      return text;
    }

    wordCnt = 0;
    buffer = new StringBuffer(textLen);
    for(cursor = 0; cursor < textLen; cursor++)
    {
      aChar = text.charAt(cursor);
      if(Character.isWhitespace(aChar))
      {
        wordCnt = 0;
        buffer.append(aChar);
        continue;
      }

      // Words up to splitLen chars are untouched; the space goes in before char splitLen+1.
      if(++wordCnt > splitLen)
      {
        // Find the last ";"
        int i = buffer.length();
        // Only the last five chars of the buffer are searched. When last is clamped to 0, index 0
        // is not checked.
        int last = buffer.length() - 6;
        if(last < 0)
        {
          last = 0;
        }

        for(i--; i > last; i--)
        {
          if(buffer.charAt(i) == ';')
          {
            buffer.insert(i + 1, ' ');
            break;
          }
        }

        // i stops at last only when no ';' was found. With splitLen 4, "ab;cde" gives "ab; cde"
        // and "abcdefg" gives "abcd efg".
        if(i == last)
        {
          buffer.append(' ');
        }

        wordCnt = 1;
      }

      buffer.append(aChar);
    }

    text = buffer.toString();

    return text;
  }

  /**
   * Create list of words from comma-delimited string
   * @param text String
   * @param defaultText String
   * @return ArrayList
   */
  private static ArrayList splitCommaList(String text, String defaultText)
  {
    ArrayList result;
    StringTokenizer st;
    String token;

    result = new ArrayList();

    // Process list passed in
    if(text == null || text.trim().length() == 0)
    {
      text = defaultText;
    }

    st = new StringTokenizer(text, ",");

    while(st.hasMoreTokens())
    {
      token = st.nextToken().trim();
      if(token.length() > 0)
      {
        result.add(token);
      }
    }

    return result;
  }

  /**
   * Writes a String to a local file using passed encoding.
   * @param text String
   * @param filename String
   * @param encoding String encoding
   */
  private static void writeFile(String text, String filename, String encoding)
  {
    try
    {
      File file = new File(filename);
      FileOutputStream out = new FileOutputStream(file);
      // A null encoding writes only the low 8 bits of each char.
      if(encoding == null)
      {
        // Write as 8-bit files
        for(int i = 0; i < text.length(); i++)
        {
          out.write(text.charAt(i));
        }
        out.close();
      }
      else
      {
        OutputStreamWriter w = new OutputStreamWriter( out, encoding );
        w.write(text);
        w.close();
      }
    }
    catch(Exception e)
    {
      // Errors are printed, not thrown, so the caller gets no signal of failure.
      e.printStackTrace();
    }
  }

  /**
   * Strip HTML tags
   * @param text String
   * @return text with tags stripped text
   */
  private static String stripTags(String text)
  {
    StringBuffer sb = new StringBuffer();
    int start = 0;
    int i;

    for(i = text.indexOf("<"); i >= 0; i = text.indexOf("<", start))
    {
      sb = sb.append(text.substring(start, i));
      i++;
      // An unclosed '<' drops everything from it onward: "a<b>c<d" gives "ac". A '>' with no '<'
      // is kept.
      if( (i = text.indexOf(">", i)) < 0)
      {
        return sb.toString();
      }
      start = i + 1;
    }
    sb = sb.append(text.substring(start, text.length()));

    return sb.toString();
  }

  /**
   * Inserts a blank space at intervals of split length
   * @param text String
   * @param splitLen int
   * @return String with blank space inserted
   */
  private static String wrapAtLength(String text, int splitLen)
  {
    int textLen=0;
    int cursor=0;
    int wordCnt=0;
    char aChar;
    StringBuffer buffer=null;

    textLen = text.length();
    if(textLen<=splitLen)
    {
      return text;
    }

    wordCnt = 0;
    buffer = new StringBuffer(textLen);
    for(cursor=0;cursor<textLen;cursor++)
    {
      aChar = text.charAt(cursor);
      if(Character.isWhitespace(aChar))
      {
        wordCnt = 0;
        buffer.append(aChar);
        continue;
      }

      // Same counting as breakAfterSemicolon without the ';' search: splitLen 3 turns "abcdefg"
      // into "abc def g". text must be non-null.
      if(++wordCnt > splitLen)
      {
        buffer.append(' ');
        wordCnt = 1;
      }

      buffer.append(aChar);
    }

    text = buffer.toString();

    return text;
  }

  /**
   * Builds a list of single-char strings from the text after its first two
   * characters, or from defVal when text is null or not longer than two.
   * @param text String
   * @param defVal String
   * @return ArrayList of Strings. One for each char
   */
  private static ArrayList toCharList(String text, String defVal)
  {
    ArrayList result;
    String chars = defVal;

    result = new ArrayList();
    if(text != null)
    {
      text = text.trim();
      // The first two chars after trimming are skipped: "x:abc" gives [a, b, c]. A null text, or
      // one of two chars or fewer, uses defVal, which must then be non-null.
      if(text.length() > 2)
      {
        chars = text.substring(2);
      }
    }

    for(int i = 0; i < chars.length(); i++)
    {
      result.add(String.valueOf(chars.charAt(i)));
    }

    return result;
  }

  /**
   * Removes segments from a '/' up to the next '>' unless the part after
   * the segment's last '/' contains a space
   * @param text String
   * @return Text without such segments
   */
  private static String removeSlashTags(String text)
  {
    int i, nextSp;
    int start = 0;
    StringBuffer sb = new StringBuffer();
    String tag;
    i = text.indexOf('/');

    while(i >= 0)
    {
      sb.append(text.substring(start, i));
      // nextSp is the next '>', not a space. With no '>' the rest is kept unchanged.
      nextSp = text.indexOf('>', i + 1);
      if(nextSp < 0)
      {
        return sb.append(text.substring(i)).toString();
      }

      start = nextSp + 1;
      tag = text.substring(i, start);
      // Text before the segment's last '/' is kept, and only the tail from that '/' is tested for
      // a space: "a/b>c" gives "ac", while "x/y z>w" stays.
      int j = tag.lastIndexOf('/');
      if(j > 0)
      {
        sb.append(tag.substring(0, j));
        tag = tag.substring(j);
      }

      if(tag.indexOf(' ') >= 0)
      {
        sb.append(tag);
      }

      i = text.indexOf('/', start);
    }

    return sb.append(text.substring(start)).toString();
  }

  /**
   * Removes new line characters
   * @param text String
   * @return String with space in place of new line characters
   */
  private static String replaceNewlines(String text)
  {
    if(text == null)
    {
      return "";
    }

    return text.replace('\n', ' ').replace('\r', ' ');
  }

  /**
   * True if string is mostly digits
   * @param text String
   * @return boolean
   */
  private static boolean isMostlyDigits(String text)
  {
    char aChar;
    int nbr;
    int len;

    nbr = 0;
    len = text.length();
    for(int i = 0; i < len; i++)
    {
      aChar = text.charAt(i);
      if(aChar >= '0' && aChar <= '9')
      {
        nbr++;
      }
    }

    // True when at least half are ASCII digits: "a1" is true, "ab1" false, and "" true.
    return (nbr << 1) >= len;
  }

  /**
   * True if string is all ascii
   * @param text String
   * @return boolean
   */
  private static boolean isAscii(String text)
  {
    char aChar;
    boolean result;

    result = true;
    for(int i = 0, len = text.length(); i < len; i++)
    {
      aChar = text.charAt(i);
      if((int)aChar > 127)
      {
        result = false;
        break;
      }
    }

    return result;
  }

  /**
   * URL-encode bytes as Latin1
   * @param text String
   * @return String
   */
  private static String encodeLatin1(String text)
  {
    // "8859_1" is Java's alias for ISO-8859-1.
    return urlEncode(text, "8859_1");
  }

  /**
   * Escape HTML chars
   * @param text String
   * @return String a copy of text with chars replaced
   */
  private static String escapeHtml(String text)
  {
    if(text == null)
    {
      return null;
    }

    // '&' must go first; done later, it would turn "&lt;" into "&amp;lt;". "<a&b>" gives
    // "&lt;a&amp;b&gt;". Single quotes are left as is.
    if(text.indexOf('&') >= 0)
    {
      text = StringUtil.replace(text, "&", "&amp;");
    }
    if(text.indexOf('<') >= 0)
    {
      text = StringUtil.replace(text, "<", "&lt;");
    }
    if(text.indexOf('>') >= 0)
    {
      text = StringUtil.replace(text, ">", "&gt;");
    }
    if(text.indexOf('\"') >= 0)
    {
      text = StringUtil.replace(text, "\"", "&quot;");
    }

    return text;
  }

  /**
   * Replace all angle brackets "<" and ">" with spaces.
   * @param text String
   * @return String
   */
  private static String removeAngleBrackets(String text)
  {
    if(text == null)
    {
      return "";
    }

    // Each bracket becomes one space, so length and positions are kept.
    return text.replace('<', ' ').replace('>', ' ');
  }

  /**
   * Checks if the word contains any digits
   * @param word String
   * @return true if the word contains any digits
   */
  private static final boolean containsDigit(String word)
  {
    int len;

    for(len = word.length() - 1; len >= 0; len--)
    {
      // Character.isDigit also accepts non-ASCII digits, unlike the '0'-'9' test in
      // isMostlyDigits.
      if(Character.isDigit(word.charAt(len)))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * If word is URL
   * @param word String
   * @return boolean
   */
  private static boolean isUrl(String word)
  {
    word = word.toLowerCase();

    return word.startsWith("http://") || word.startsWith("www.") ||
      word.startsWith("ftp://") || word.startsWith("https://") || word.startsWith("ftps://");
  }

  /**
   * True if string is all upper case
   * @param word String
   * @return boolean
   */
  private static final boolean isUpperCase(String word)
  {
    for(int i = word.length() - 1; i >= 0; i--)
    {
      // Only lowercase letters fail, so "ABC123", "123" and "" are all true.
      if(Character.isLowerCase(word.charAt(i)))
      {
        return false;
      }
    }

    return true;
  }
}
