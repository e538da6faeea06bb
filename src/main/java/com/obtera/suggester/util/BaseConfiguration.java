package com.obtera.suggester.util;

/**
 * Base class for configuration
 *
 */

public class BaseConfiguration
  extends BasicSuggesterConfiguration
{
  /**
   * Class constructor
   */
  public BaseConfiguration()
  {
    super();
  }

  /**
   * Class constructor
   * @param file String name of the file containing the properties, read as UTF-8
   */
  public BaseConfiguration(String file)
  {
    // Reads as UTF-8 and does not call initialize(). Subclasses that call load(file) themselves
    // use the no-argument constructor instead.
    load(file, "UTF-8");
  }

  /**
   *  no actions required to initialize members
   */
  @Override
  public void initialize()
  {
  }
}
