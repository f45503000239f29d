package com.ibm.matcics.util;

import java.io.File;
import java.util.StringTokenizer;

/**
 * Walks a list of files separated by the platform's path separator (a single file is a list of
 * one) and gives the directory of each in turn.
 */
public class FileListParser
{
  private StringTokenizer files;

  public FileListParser(String fileList)
  {
    files = new StringTokenizer(fileList, File.pathSeparator);
  }

  /** The next entry's directory (the entry itself when it is one), or null after the last. */
  public String getNextDirectory()
  {
    if (!files.hasMoreTokens())
      return null;
    File file = new File(files.nextToken().trim()).getAbsoluteFile();
    return file.isDirectory() ? file.getPath() : file.getParent();
  }
}
