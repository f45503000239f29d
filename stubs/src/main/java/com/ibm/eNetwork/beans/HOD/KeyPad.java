// Stands in for the 3270 emulator/host access library: the keypad bean, buttons that send the AID
// keys Enter, Clear, PA1, PA2 and PF1 to PF12 to a terminal.
package com.ibm.eNetwork.beans.HOD;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JPanel;

public class KeyPad extends JPanel {
	public KeyPad(Properties props) {
		super(new GridLayout(2, 0, 2, 2));
		String[] keys = "Enter Clear PA1 PA2 PF1 PF2 PF3 PF4 PF5 PF6 PF7 PF8 PF9 PF10 PF11 PF12".split(" ");
		for (int i = 0; i < keys.length; i++) {
			JButton key = new JButton(keys[i]);
			key.setActionCommand("[" + keys[i].toLowerCase() + "]");
			key.setFocusable(false);
			key.setMargin(new Insets(1, 1, 1, 1));
			add(key);
		}
		setMaximumSize(getPreferredSize());
	}

	// Each key sends its action command ("[enter]", "[pf3]", ...) to the terminal.
	public void addSendKeyListener(ActionListener terminal) {
		Component[] keys = getComponents();
		for (int i = 0; i < keys.length; i++)
			((JButton) keys[i]).addActionListener(terminal);
	}
}
