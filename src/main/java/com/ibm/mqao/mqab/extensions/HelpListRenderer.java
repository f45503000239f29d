package com.ibm.mqao.mqab.extensions;

import com.ibm.mqao.mqab.esql.DctElementType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows each entry of a HelpList as the name that choosing it puts into the ESQL text.
 */
public class HelpListRenderer extends DefaultListCellRenderer
{
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
        if( value instanceof DctElementType )
            value = ((DctElementType)value).getConvertedName();
        return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    }
}
