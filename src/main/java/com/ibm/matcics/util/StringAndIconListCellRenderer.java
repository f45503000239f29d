package com.ibm.matcics.util;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List cell renderer which is capable of displaying one string with one icon.
 */
public class StringAndIconListCellRenderer extends JLabel implements ListCellRenderer {
	private static final String copyright = "Licensed Material - Property of IBM \n" +
		"IBM MQSeries Integrator Agent for CICS TS Version 1.0 - 5655-F25 \n" +
		"(C) Copyright IBM Corp. 2000 - All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure \n" +
		"restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Construct an opaque renderer with empty text
	 */	
	public StringAndIconListCellRenderer() {
		super();
		// JLabel is not opaque by default, and the backgrounds set while rendering are painted
		// only on an opaque label. A label made by another constructor is made opaque when it
		// renders a cell.
		setOpaque(true);
	}

	public StringAndIconListCellRenderer(String text){
		super(text);
	}

	/**
	 * Construct a renderer for the given text and alignment.
	 * @param text The text for the renderer label
	 * @param horizontalAlignment the label horizontal alignment constant
	 */
	public StringAndIconListCellRenderer(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	/**
	 * Construct a renderer for the given text and image and alignment.
	 * @param text The text for the renderer label
	 * @param icon The image to be rendered
	 * @param horizontalAlignment the label horizontal alignment constant
	 */
	public StringAndIconListCellRenderer(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	/**
	 * Construct a renderer for the given image.
	 * @param image The image to be rendered.
	 */
	public StringAndIconListCellRenderer(Icon image) {
		super(image);
	}
	
	/**
	 * Construct a renderer with the given image and horizontal alignment.
	 * @param image The image to be rendered
	 * @param horizontalAlignment the label horizontal alignment constant
	 */
	public StringAndIconListCellRenderer(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	/**
	 * Returns the label used for renderering the cell.
	 * @param list The list we're painting.
	 * @param value The value returned by list.getModel().getElementAt(index).
	 * @param index The cell's index.
	 * @param isSelected True if the specified cell was selected.
	 * @param cellHasFocus True if the specified cell has the focus.
	 * @return JLabel that draws the cell
	 */
	public Component getListCellRendererComponent(
		JList list,              // the list
		Object value,            // value to display
		int index,               // cell index
		boolean isSelected,      // is the cell selected
		boolean cellHasFocus)    // does the cell have focus
	{
		// The list must use StringAndIconListModel and each value must be one of its two-element
		// arrays, or the casts throw ClassCastException.
		StringAndIconListModel sial = (StringAndIconListModel)list.getModel();
		setText(sial.getString(value));
		setIcon(sial.getIcon(value));
		setOpaque(true);
		if (isSelected) {
			setForeground(list.getSelectionForeground());
			setBackground(list.getSelectionBackground());
		} else {
			setForeground(list.getForeground());
			setBackground(list.getBackground());
		}
		// One label is returned for every cell, so text, icon and both colours must be set again
		// on each call.
		return this;
	}
}
