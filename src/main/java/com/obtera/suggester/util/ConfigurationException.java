package com.obtera.suggester.util;

/**
 * Exception related to Configuration
 */
public final class ConfigurationException
  extends Exception
{
  /**
   * Class constructor
   * @param message String message
   */
  public ConfigurationException(String message)
  {
    // Checked exception. The message is kept as given and returned by getMessage().
    super(message);
  }
}
