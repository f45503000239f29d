package com.ibm.matcics.transport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Writes a program from a template: the template named in the MAT_TPLPATH
 * folder is expanded with the table and written into the MAT_PATH folder.
 */
public class Bridge
{

  private Hashtable table = null;

  public Bridge(Hashtable table)
  {
    this.table = table;
  }

  public File create(String outFileName, String templateName) throws IOException
  {
    String text =
      new Template(this.table.get("MAT_TPLPATH") + File.separator + templateName).expand(this.table).toString();
    File dir = new File(String.valueOf(this.table.get("MAT_PATH")));
    dir.mkdirs();
    File out = new File(dir, outFileName);
    FileOutputStream stream = new FileOutputStream(out);
    try
    {
      stream.write(text.getBytes("ISO-8859-1"));
    }
    finally
    {
      stream.close();
    }
    return out;
  }

}
