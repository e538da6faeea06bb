package com.obtera.suggester.util;

/**
 * Spell check configuration
 *
 */
public class SpellCheckConfiguration
  extends BaseConfiguration
{
  /**
   * Default constructor
   */
  public SpellCheckConfiguration()
  {
  }

  /**
   * Read configuration parameters from a file
   * @param file String name of the file
   */
  public SpellCheckConfiguration(String file)
  {
    // Field initializers have already run when this body starts, so the defaults below are set
    // before load reads the file.
    super.load(file);

    // Runs after load, so an override sees the loaded values. This class's own initialize does
    // nothing.
    initialize();
  }

  /**
   * Override base class implementation
   */
  @Override
  public void initialize()
  {
  }

  /**
   * Ignore mixed-case words (True by default)
   */
  public boolean IGNORE_MIXED_CASE = true;

  /**
   * Ignore UPPERCASE words (False by default)
   */
  public boolean IGNORE_UPPER_CASE = false;

  /**
   * Ignore words that contain digits (True by default)
   */
  public boolean IGNORE_DIGIT_WORDS = true;

  /**
   * Ignore internet words (True by default)
   */
  public boolean IGNORE_INET_WORDS = true;

  /**
   * Capitalize first letter (True by default)
   */
  public boolean CAPITALIZE_FIRST_LETTER = true;

  /**
   * Ignore non-words (True by default)
   */
  public boolean IGNORE_NON_WORDS = true;
}
