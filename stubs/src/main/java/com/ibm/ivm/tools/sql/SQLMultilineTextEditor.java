/*
 * Stand-in for the workbench's multi-line ESQL text editor.
 */
package com.ibm.ivm.tools.sql;

import javax.swing.JTextArea;

public class SQLMultilineTextEditor extends JTextArea
{
}
