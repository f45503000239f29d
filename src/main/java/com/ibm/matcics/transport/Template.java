package com.ibm.matcics.transport;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * A COBOL template file. Every word of the form MAT_NAME in it (capitals,
 * digits and underscores, which no COBOL name holds) is replaced by the value
 * of that key in the table, or removed when the table has none. Lines end in
 * CR LF, as the generated text does.
 */
public class Template
{

  private String templateFullPath = null;

  public Template(String templateFullPath)
  {
    this.templateFullPath = templateFullPath;
  }

  public StringBuffer expand(Hashtable table) throws IOException
  {
    FileInputStream in = new FileInputStream(this.templateFullPath);
    String text;
    try
    {
      text = new String(in.readAllBytes(), "ISO-8859-1");
    }
    finally
    {
      in.close();
    }
    text = text.replace("\r\n", "\n").replace("\n", "\r\n");

    StringBuffer result = new StringBuffer(text.length() * 2);
    int from = 0;
    int at = text.indexOf("MAT_");
    while (at != -1)
    {
      int end = at + 4;
      while (end < text.length() &&
             (Character.isUpperCase(text.charAt(end)) ||
              Character.isDigit(text.charAt(end)) ||
              text.charAt(end) == '_'))
      {
        end++;
      }
      Object value = table.get(text.substring(at, end));
      result.append(text, from, at).append(value == null ? "" : value.toString());
      from = end;
      at = text.indexOf("MAT_", end);
    }
    result.append(text.substring(from));
    return result;
  }

}
