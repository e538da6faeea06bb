/*
 * Provides spell checking on top of a suggester library. The constructor makes sure both
 * configuration files, the user word list and one language dictionary exist in the app's files
 * directory, then loadDictionary builds the suggester and reads the user words. showSuggestions,
 * isMisspelt and findMisspellings consult that suggester together with the comma-separated user
 * list, which addToDictionary extends in memory and on disk. The popup and popupListener fields
 * are shared with SpellCallback, which clears them after a choice.
 */
package sibling.Office.pro;

import android.content.Context;
import android.graphics.Point;

import com.obtera.suggester.BasicSuggester;
import com.obtera.suggester.Suggestion;
import com.obtera.suggester.dictionary.BasicDictionary;
import com.obtera.suggester.tools.SpellCheck;
import com.obtera.suggester.util.BasicSuggesterConfiguration;
import com.obtera.suggester.util.SpellCheckConfiguration;
import com.obtera.suggester.util.ConfigurationException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import sibling.Office.dialog.SpellCheckDialog;
import sibling.Office.dialog.TextHandler;

public class SpellChecker {

  private BasicSuggester suggester;
  private ArrayList suggestions;
  private Context context;
  private File dataDir;
  private BasicDictionary dictionary;
  private int suggestionIndex;
  SpellCheckDialog popup;

  private String[] suggestionItems;
  TextHandler popupListener;

  private String userWords;
  private int suggestionLimit;
  /**
   * Shared by every instance and read by spchSpan as the highlight background. Each constructor
   * call overwrites it.
   */
  public static int underlineColor = 0xffffff00;

  public SpellChecker(Context context, int suggestionLimit,
      int underlineColor, int languageCode)
      throws ConfigurationException, IOException {
    this.context = context;
    this.suggestionLimit = suggestionLimit;
    SpellChecker.underlineColor = underlineColor;

    // getDir returns a directory inside the app's data directory. Its parent plus files is the
    // directory that openFileOutput and openFileInput use, so the existence checks see the same
    // files.
    dataDir = context.getDir("files", Context.MODE_PRIVATE).getParentFile();
    dataDir = new File(dataDir, "files");

    File f = new File(dataDir, "basicSuggester.config");
    if (!f.exists())
      (new AssetCopier("basicSuggester.config")).copyFromAssets();

    f = new File(dataDir, "spellCheck.config");
    if (!f.exists())
      (new AssetCopier("spellCheck.config")).copyFromAssets();

    f = new File(dataDir, "dictionary.user");
    // The user word list starts as a single comma, so every stored word ends up enclosed in commas
    // and can be found by searching for comma, word, comma.
    if (!f.exists()) {
      OutputStream os = context.openFileOutput("dictionary.user",
          Context.MODE_PRIVATE);
      os.write(',');
      os.flush();
      os.close();
    }

    // Example: languageCode 4 maps to code 2, which loads de.jar. Any value outside 1 to 8 maps to
    // 0 and falls to the default case.
    int code = languageToCode(languageCode);

    // Each case copies its dictionary archive from the assets when it is not yet in the data
    // directory, then loads it.
    switch (code) {
      case 1:
        f = new File(dataDir, "es.jar");
        if (f.exists()) {
          loadDictionary("/es.jar");
        } else {
          (new AssetCopier("es.jar")).copyFromAssets();
          loadDictionary("/es.jar");
        }
        break;
      case 2:
        f = new File(dataDir, "de.jar");
        if (f.exists()) {
          loadDictionary("/de.jar");
        } else {
          (new AssetCopier("de.jar")).copyFromAssets();
          loadDictionary("/de.jar");
        }
        break;
      case 3:
        f = new File(dataDir, "russian.jar");
        if (f.exists()) {
          loadDictionary("/russian.jar");
        } else {
          (new AssetCopier("russian.jar")).copyFromAssets();
          loadDictionary("/russian.jar");
        }
        break;
      case 4:
        f = new File(dataDir, "cz.jar");
        if (f.exists()) {
          loadDictionary("/cz.jar");
        } else {
          (new AssetCopier("cz.jar")).copyFromAssets();
          loadDictionary("/cz.jar");
        }
        break;
      case 5:
        f = new File(dataDir, "nl.jar");
        if (f.exists()) {
          loadDictionary("/nl.jar");
        } else {
          (new AssetCopier("nl.jar")).copyFromAssets();
          loadDictionary("/nl.jar");
        }
        break;
      case 6:
        f = new File(dataDir, "fr.jar");
        if (f.exists()) {
          loadDictionary("/fr.jar");
        } else {
          (new AssetCopier("fr.jar")).copyFromAssets();
          loadDictionary("/fr.jar");
        }
        break;
      case 7:
        f = new File(dataDir, "it.jar");
        if (f.exists()) {
          loadDictionary("/it.jar");
        } else {
          (new AssetCopier("it.jar")).copyFromAssets();
          loadDictionary("/it.jar");
        }
        break;
      case 8:
        f = new File(dataDir, "pl.jar");
        if (f.exists()) {
          loadDictionary("/pl.jar");
        } else {
          (new AssetCopier("pl.jar")).copyFromAssets();
          loadDictionary("/pl.jar");
        }
        break;
      default:
        // English!
        f = new File(dataDir, "english.jar");
        if (f.exists()) {
          loadDictionary("/english.jar");
        } else {
          (new AssetCopier("english.jar")).copyFromAssets();
          loadDictionary("/english.jar");
        }
        break;
    }

  }

  private byte languageToCode(int language) {
    switch (language) {
      case 1:
        return 4;
      case 2:
        return 5;
      case 3:
        return 6;
      case 4:
        return 2;
      case 5:
        return 7;
      case 6:
        return 8;
      case 7:
        return 3;
      case 8:
        return 1;
    }
    return 0;
  }

  /**
   * Replaces the dictionary and suggester with ones built from file URLs under the data directory.
   * It then reads the whole user word list into userWords, which the word checks search.
   */
  private void loadDictionary(String dictionaryFileName)
      throws ConfigurationException, IOException {
    dictionary = new BasicDictionary("file://" + dataDir.getPath() + dictionaryFileName);
    BasicSuggesterConfiguration suggesterConfig = new BasicSuggesterConfiguration(
        "file://" + dataDir.getPath() + "/basicSuggester.config");
    suggester = new BasicSuggester(suggesterConfig);
    suggester.attach(dictionary);

    InputStream inputStream = context
        .openFileInput("dictionary.user");
    byte[] byteArray = new byte[inputStream.available()];
    inputStream.read(byteArray);
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    bos.write(byteArray);
    userWords = bos.toString();
    inputStream.close();
    bos.close();

    System.gc();
  }

  public void release() {
    context = null;
    suggester = null;
    suggestions = null;
    dataDir = null;
    dictionary = null;
    suggestionItems = null;
    System.gc();

  }

  /**
   * Builds the suggestion list and remembers listener for SpellCallback. A popup opens only when
   * none is showing, and SpellCallback clears it once a choice is made.
   */
  public void showSuggestions(String word, int x, int y, TextHandler listener) {
    suggestionItems = getSuggestionWords(word);

    popupListener = listener;

    if (suggestionItems != null && popup == null) {
      popup = new SpellCheckDialog(context, suggestionItems,
          new SpellCallback(this));
      popup.showAt(x, y);
    }

  }

  /**
   * Runs a one-off check over text with a checker and suggester built from spellCheck.config on
   * the loaded dictionary. It returns misspelled spans as points whose x is the start offset and y
   * the end offset.
   */
  public Point[] findMisspellings(String text)
      throws ConfigurationException {
    SpellCheckConfiguration spellCheckConfig = new SpellCheckConfiguration(
        "file://" + dataDir.getPath() + "/spellCheck.config");
    BasicSuggester suggester = new BasicSuggester(spellCheckConfig);
    suggester.attach(dictionary);

    SpellCheck spellChecker = new SpellCheck(spellCheckConfig);
    spellChecker.setSuggester(suggester);
    spellChecker.setSuggestionLimit(1);
    spellChecker.setText(text, 0, "en");
    spellChecker.check();

    ArrayList<Point> points = new ArrayList<Point>();
    while (spellChecker.hasMisspelt()) {
      try {
        String misspeltWord = spellChecker.getMisspelt().toLowerCase();
        int offsetCompensation = 0;
        // A single leading non-letter, such as an opening bracket, is stripped and counted so the
        // span still starts at the word. Example: (teh at offset 10 becomes teh and gives
        // Point(11, 14).
        if (misspeltWord.length() > 1 && !Character.isLetter(misspeltWord.charAt(0))) {
          misspeltWord = misspeltWord.substring(1);
          ++offsetCompensation;
        }

        // Words in the user list, and words whose best suggestion is the same word ignoring case,
        // are not reported.
        if (userWords.indexOf("," + misspeltWord + ",") == -1
            && ((Suggestion) (spellChecker.getSuggestions().get(0))).getWord().equalsIgnoreCase(
            misspeltWord) == false) {
          int startOffset = spellChecker.getMisspeltOffset();
          points.add(new Point(startOffset + offsetCompensation,
              startOffset + misspeltWord.length() + offsetCompensation));
        }
        spellChecker.checkNext();
      } catch (Throwable t) {
        // If anything above fails, such as there being no suggestion, the checker's own misspelt
        // offset and length are reported unchanged.
        int startOffset = spellChecker.getMisspeltOffset();
        points.add(new Point(startOffset, startOffset
            + spellChecker.getMisspeltLength()));
        spellChecker.checkNext();
      }
    }

    Point[] ret = new Point[points.size()];
    for (int g = 0; g < points.size(); ++g) {
      ret[g] = points.get(g);
    }
    points.clear();
    System.gc();
    return ret;
  }

  /**
   * Returns the suggestions followed by Add To Dictionary and Ignore, always as the last two
   * items, and capitalizes the suggestions when the word is capitalized. Example: three
   * suggestions give five items. If the lookup fails, only the two actions are returned. The word
   * must not be empty.
   */
  public String[] getSuggestionWords(String word) {
    String[] suggestionsStrings;
    boolean isCap = Character.isUpperCase(word.charAt(0));
    try {
      suggestions = suggester.getSuggestions(word, suggestionLimit);
      suggestionsStrings = new String[suggestions.size() + 2];

      for (suggestionIndex = 0; suggestionIndex < suggestionsStrings.length - 2; ++suggestionIndex) {
        if (isCap) {
          String temp = ((Suggestion) suggestions.get(suggestionIndex))
              .getWord();
          suggestionsStrings[suggestionIndex] = (new StringBuilder(String.valueOf(Character
              .toUpperCase(temp.charAt(0))))).append(temp.substring(1)).toString();
        } else
          suggestionsStrings[suggestionIndex] = ((Suggestion) suggestions
              .get(suggestionIndex)).getWord();
      }
    } catch (Throwable t) {
      suggestionsStrings = new String[2];
    }
    suggestionsStrings[suggestionsStrings.length - 1] = "Ignore";
    suggestionsStrings[suggestionsStrings.length - 2] = "Add To Dictionary";

    return suggestionsStrings;
  }

  /**
   * A word counts as correct when there are no suggestions, when any suggestion equals it ignoring
   * case, or when it is in the user list. Otherwise it is misspelt.
   */
  public boolean isMisspelt(String word) throws ConfigurationException {
    suggestions = suggester.getSuggestions(word, suggestionLimit);
    boolean ret;
    if (suggestions.size() == 0 ||
        (suggestions.size() == 1 && ((Suggestion) (suggestions.get(0))).getWord().equalsIgnoreCase(
            word)))
      ret = false;
    else {
      for (suggestionIndex = 0; suggestionIndex < suggestions.size(); suggestionIndex++) {
        if (((Suggestion) suggestions.get(suggestionIndex)).getWord().equalsIgnoreCase(word)) {
          return false;
        }
      }
      return userWords.indexOf("," + word.toLowerCase() + ",") == -1;
    }

    return ret;
  }

  /**
   * Appends the lowercased word and a comma to the in-memory list first, then rewrites the whole
   * file. If the write throws, the word still counts as known until the list is reloaded.
   */
  public void addToDictionary(String word) throws IOException {
    userWords += word.toLowerCase() + ",";//new word added
    OutputStream os = context.openFileOutput("dictionary.user",
        Context.MODE_PRIVATE);
    os.write(userWords.getBytes());
    os.flush();
    os.close();
  }

}
