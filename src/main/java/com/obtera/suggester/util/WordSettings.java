package com.obtera.suggester.util;

/**
 * Word settings configuration
 */
public final class WordSettings
  extends BaseConfiguration
{
  /**
   * Class constructor
   */
  public WordSettings()
  {
  }

  /**
   * Class constructor
   * @param file String name of the config file
   */
  public WordSettings(String file)
  {
    // Unlike SpellCheckConfiguration, this constructor loads the file but never calls
    // initialize().
    super.load(file);
  }

  /**
   * Overrides the base class initialize(). No actions needed
   */
  @Override
  public final void initialize()
  {
  }

  /**
   * float
   */
  private float weight;

  /**
   * Integer
   */
  private int count;

  /**
   * Integer
   */
  private int limit;

  /**
   * String
   */
  private String label;
}
