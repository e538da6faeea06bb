package com.obtera.suggester.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * <p>FileNameFilter to filter for file names that contain a given String.</p>
 *
 */
public final class NameContainsFilter
  implements FilenameFilter
{
  /**
   * Pattern to check
   */
  private String pattern;

  /**
   *
   * @param pattern String
   */
  public NameContainsFilter(String pattern)
  {
    this.pattern = pattern;
  }

  /**
   *
   * @param dir File
   * @param name String
   * @return boolean
   */
  @Override
  public final boolean accept(File dir, String name)
  {
    // dir is ignored, and name is cut to its last path part.
    File file = new File(name);
    String s = file.getName();

    // Case-sensitive substring test; an empty pattern accepts every name.
    return (s.indexOf(pattern) != -1);
  }
}
