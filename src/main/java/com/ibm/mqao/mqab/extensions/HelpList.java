/*
 * Provides a completion list for a text area: entries come from a dictionary, are filtered by the
 * word before the caret, and appear in a popup placed under the caret's line. The full constructor
 * fills the list and opens the popup at once. Afterwards, releasing Shift while Control is held
 * rebuilds the list for the current word and shows it again. Picking an item fires
 * itemStateChanged, which makes setValue replace the word before the caret with the chosen name
 * and copy the whole text into the editor. The key flags, the row height and the line offset are
 * state shared by these handlers.
 */
package com.ibm.mqao.mqab.extensions;

import com.ibm.ivm.tools.sql.SQLMultilineTextEditor;
import com.ibm.mqao.mqab.esql.DctElementType;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.BadLocationException;

public class HelpList extends JComboBox implements KeyListener, ItemListener
{
	private static final String copyright =
	  "Licensed Material - Property of Example \n" +
	  "Example MQSeries Adapter Builder Version 1.0 - 5639-L40 \n" +
	  "(C) Copyright Example Corp. 2000 - All Rights Reserved. \n" +
	  "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
	  "restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Maps completion keys to values, normally DctElementType entries; setPopup matches keys by
     * prefix.
     */
    Dictionary  dct     = null;
    JTextArea   jtext   = null;
    /**
     * Receives the full text of the text area after each insertion, which keeps the two in step.
     */
    SQLMultilineTextEditor m_editor = null;
    String      oldValue= null;

    /**
     * Set when Control is pressed and cleared when it is released or when the list is shown, so
     * one Control+Shift gesture opens the popup once.
     */
    protected   boolean m_ctrDown = false;
    protected   boolean m_shtDown = false;
    /**
     * Pixel position of the caret's line: the line index times the row height.
     */
    protected   int offset = 0;
    /**
     * Row height, the font height plus 4 pixels, used both to size the list and to place it.
     */
    protected   int height = 0;
    protected   int width = 0;

    /**
     * The popup that shows the entries beside the text area.
     */
    BasicComboPopup bcp = null;


    public HelpList(){}


    /**
     * The dictionary and the text area must not be null, since both are used right away.
     */
    public HelpList(Dictionary dct, JTextArea jtext, SQLMultilineTextEditor m_editor)
    {   
        this.dct    = dct;
        this.m_editor = m_editor;
        this.jtext = jtext;
        
        Font f = null;
        
        if( f == null )
            f = this.jtext.getFont();
        // Example: a 16-pixel font gives rows of 20 pixels.
        height = this.jtext.getFontMetrics(f).getHeight() + 4;

        setRenderer( new HelpListRenderer() );

        // Passing null lists every key unfiltered.
        setPopup(null);

        bcp = new BasicComboPopup(this);

        Dimension pops = bcp.getPreferredSize();

        // The popup is 200 pixels wide and as tall as its items need, capped at its preferred
        // height: 5 items of 20 pixels give 100 if that is smaller.
        if( getItemCount() * height < pops.height )
        {
            bcp.setPreferredSize( new Dimension(200, height*getItemCount()) );
        }
        else
        {
            bcp.setPreferredSize( new Dimension(200, pops.height) );
        }
        try
        {
            offset = this.jtext.getLineOfOffset(this.jtext.getCaret().getDot());
            offset *= height;
        }
        catch( BadLocationException e ){}

        bcp.show( this.jtext, this.jtext.getX(), offset + height );
    }


    public HelpList(Vector o)
    {
        super( o );
    }


    public HelpList(ComboBoxModel o)
    {
        super( o );
    }


    public HelpList(Object[] o)
    {
        super( o );
    }


    /**
     * Returns the text from just after the last space or newline before the caret up to the caret,
     * or null when the caret is at 0 or that text is empty. Example: for the text "SET ab" with
     * the caret at 6, the walk passes 'b' and 'a', stops at the space at 3, sets j to 4 and
     * returns "ab".
     */
    public String getCompare()
    {
        String s = null;
        int    i = 0;
        Object o = null;

        i = jtext.getCaret().getDot();

        if( i == 0 ) return null;

        // walk back from the caret to the start of the current word
        int j;
        for(j=i-1; j>0; --j)
        {
            try
            {
                String t = jtext.getText(j,1);
                if( t.equals(" ") || t.equals("\n") )
                {
                    ++j;
                    break;
                }
            }
            catch( Exception e )
            {
                break;
            }
        }
        try
        {
            s = jtext.getText(j, i - j);
        }
        catch( Exception s0 )
        {        }

        if( s.length() != 0 && ! s.equals(" ") )
            return s;
        else
            return null;
    }



    public void itemStateChanged( ItemEvent o )
    {
        if ( o.getStateChange() == o.SELECTED )
        {
            setValue();
        }
    }



    public void keyPressed(KeyEvent o)
    {
        if ( o.getKeyCode() == o.VK_CONTROL )
        {
            m_ctrDown = true;
        }
        else if( o.getKeyCode() == o.VK_SHIFT )
        {
            m_shtDown = true;
        }
    }



    public void keyReleased(KeyEvent o)
    {
        if ( o.getKeyCode() == o.VK_CONTROL )
        {
            m_ctrDown = false;
        }
        else if( o.getKeyCode() == o.VK_SHIFT )
        {
            m_shtDown = false;
        }

        // Fires when Shift is released while Control is still held, because the Shift branch above
        // has just run.
        if( m_ctrDown && o.getKeyCode() == o.VK_SHIFT )
        {
            m_ctrDown = false;

            // Rebuilds the list from the dictionary keys that start with the word before the
            // caret.
            setPopup( getCompare() );

            try
            {
                offset = jtext.getLineOfOffset(jtext.getCaret().getDot());
                offset *= height;
            }
            catch( BadLocationException e ){}

            // the popup's own height, not the one set for the last list, is the upper bound
            bcp.setPreferredSize( null );
            Dimension popS = bcp.getPreferredSize();
            int hei = 0;

            if( getItemCount() * height < popS.height )
                hei = height*getItemCount();
            else
                hei = popS.height;
            bcp.setPreferredSize( new Dimension(200, hei) );
            // a popup already on show takes the new height only when packed again
            bcp.pack();

            bcp.show( jtext, jtext.getX(), offset + height );
            this.revalidate();
            this.repaint();
        }
    }



    public void keyTyped(KeyEvent o)
    {        }



    /**
     * Selects the word before the caret, found by the same backward walk as getCompare, so that
     * setValue replaces it rather than appending.
     */
    public void selectCompare()
    {
        String s = null;
        int    i = 0;
        Object o = null;

        i = jtext.getCaret().getDot();
        int j;
        for(j=i-1; j>0; --j)
        {
            try
            {
                String t = jtext.getText(j,1);
                if( t.equals(" ") || t.equals("\n") )
                {
                    ++j;
                    break;
                }
            }
            catch( Exception e )
            {
                break;
            }
        }

        try
        {
            s = jtext.getText(j, i - j);
        }
        catch( Exception _e )
        {        }

        jtext.setSelectionStart( j );
        jtext.setSelectionEnd( i );
    }



    public void setPopup(String o)
    {
        // The listener is removed while the items change, so clearing and refilling the list does
        // not fire itemStateChanged and insert text; it is added back at the end.
        this.removeItemListener( this );

        if( this.getItemCount() > 0 )
            this.removeAllItems();

        for( Enumeration e = dct.keys(); e.hasMoreElements(); )
        {
            String s = e.nextElement().toString();

            // A null prefix admits every key; otherwise only keys that start with it,
            // case-sensitively.
            if( o == null || s.startsWith(o,0) )
                try
                {
                   DctElementType value = (DctElementType)dct.get(s);
                   if (value != null)
                      this.addItem( value );
                }
                catch( Exception q )
                {
                    // A value that is not a DctElementType fails the cast, and the key string is
                    // listed instead.
                    this.addItem( s );
                }
        }
        // No item is selected after a rebuild, so the user's first choice produces a SELECTED
        // event.
        this.setSelectedIndex( -1 );
        this.addItemListener( this );
    }



    public void setValue()
    {
        Object o = getSelectedItem();
        String s = null;

        // Dictionary entries insert their converted name; plain key strings are inserted as they
        // are.
        if( o instanceof DctElementType )
            s = ((DctElementType)o).getConvertedName();
        else
            s = (String)o;

        selectCompare();

        // When no word is selected, the choice is inserted at the caret.
        if( jtext.getSelectedText() != null )
            jtext.replaceSelection( s );
        else
            jtext.insert( s, jtext.getCaret().getDot() );

        // Copies the whole text into the editor so that it holds the inserted name.
        m_editor.setText( jtext.getText() );
        this.invalidate();
        this.validate();
        this.repaint();
    }

    /**
     * Performs the same replacement as setValue(), but with the given string instead of the
     * selected item.
     */
    public void setValue(String o)
    {
        selectCompare();

        if( jtext.getSelectedText() != null )
            jtext.replaceSelection( o );
        else
            jtext.insert( o, jtext.getCaret().getDot() );

        m_editor.setText( jtext.getText() );
        this.invalidate();
        this.validate();
        this.repaint();
    }
    
}
