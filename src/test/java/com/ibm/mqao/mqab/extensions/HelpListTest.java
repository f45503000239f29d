package com.ibm.mqao.mqab.extensions;

import static org.junit.Assert.assertEquals;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.sql.SQLMultilineTextEditor;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * J7: the completion list over a map's dictionary, in an ESQL editor.
 */
public class HelpListTest {

  @Test
  public void choosingANameInsertsItsPath() throws Exception {
    // Swing is driven on its own thread, as the workbench does
    javax.swing.SwingUtilities.invokeAndWait(() -> {
      try {
        choose();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    });
  }

  private void choose() throws Exception {
    DevelopmentModel model = new DevelopmentModel(new File("samples/esql"));
    Application.getApplication().setDefaultModel(new ApplicationModel(model));
    SQLMultilineTextEditor editor = new SQLMultilineTextEditor();
    JFrame frame = new JFrame();
    frame.add(editor);
    frame.setSize(400, 300);
    frame.setVisible(true);
    editor.setText("SET t_Cust_Name = s");
    editor.setCaretPosition(editor.getText().length());
    HelpList list = new HelpList(new ESQLTools().buildMappingDictionary(model.getElementsByTagName("MAP_MappingOperation").item(0)),
                                 editor, editor);
    assertEquals(6, list.getItemCount());

    // Ctrl+Shift narrows the list to the names that start with the word before the caret
    list.keyPressed(new KeyEvent(editor, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_CONTROL, KeyEvent.CHAR_UNDEFINED));
    list.keyReleased(new KeyEvent(editor, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
    assertEquals(2, list.getItemCount());
    assertEquals(2 * list.height, list.bcp.getPreferredSize().height);

    // choosing the repeating source puts its path, with the index, in place of the word
    for (int i = 0; i < list.getItemCount(); i++)
      if (list.getItemAt(i).toString().equals("s1_Qty"))
        list.setSelectedIndex(i);
    assertEquals("SET t_Cust_Name = Get_Order_Order.Line[1].Qty", editor.getText());
    frame.dispose();
  }
}
