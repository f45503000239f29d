// Stand-in for the enterprise access builder's modal option pane: a modal message box.
package com.ibm.ivj.eab.tools;

import java.awt.Component;

import javax.swing.JOptionPane;

public class ModalOptionPane {

	public static void showMessageDialog(Component parent, Object message, String title, int messageType) {
		JOptionPane.showMessageDialog(parent, message, title, messageType);
	}
}
