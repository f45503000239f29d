// Stand-in for the workbench toolkit's numeric text field: a text field that takes digits only.
package com.ibm.ivm.tools.common;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumericJTextField extends JTextField {

	public NumericJTextField() {
		setDocument(new PlainDocument() {
			public void insertString(int offset, String text, AttributeSet a) throws BadLocationException {
				if (text != null && text.chars().allMatch(Character::isDigit))
					super.insertString(offset, text, a);
			}
		});
	}
}
