// Stands in for the 3270 emulator/host access library: the terminal bean, a Swing component that
// shows the presentation space of its ECLSession and takes typing into unprotected fields. Enter,
// F1-F12 (PF1-PF12, with Shift PF13-PF24) and Escape (Clear) send AID keys; Tab goes to the next
// unprotected field and a click places the cursor. The "host" property is the path of the screen
// script that plays the host. Comm status: 1 not started (or the script could not be read),
// 4 ready, 8 stopped.
package com.ibm.eNetwork.beans.HOD;

import com.ibm.eNetwork.ECL.ECLErr;
import com.ibm.eNetwork.ECL.ECLField;
import com.ibm.eNetwork.ECL.ECLFieldList;
import com.ibm.eNetwork.ECL.ECLSession;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;

import javax.swing.JComponent;

public class Terminal extends JComponent implements ActionListener {
	private ECLSession session;
	private String host;
	private String error = null;
	private int status = 1;

	public Terminal(Properties props) {
		host = props.getProperty("host", "");
		session = new ECLSession(props);
		setFont(new Font("Monospaced", Font.PLAIN, 12));
		setBackground(Color.black);
		setFocusable(true);
		setFocusTraversalKeysEnabled(false);
		FontMetrics fm = getFontMetrics(getFont());
		Dimension size = new Dimension(80 * fm.charWidth('M') + 4, 24 * fm.getHeight() + 4);
		setPreferredSize(size);
		setMaximumSize(size);
		addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				int k = e.getKeyCode();
				String key = k == KeyEvent.VK_ENTER ? "[enter]" : k == KeyEvent.VK_ESCAPE ? "[clear]"
					: k == KeyEvent.VK_TAB ? "[tab]" : k == KeyEvent.VK_BACK_SPACE ? "[backspace]"
					: k >= KeyEvent.VK_F1 && k <= KeyEvent.VK_F12
						? "[pf" + (k - KeyEvent.VK_F1 + (e.isShiftDown() ? 13 : 1)) + "]" : null;
				if (key != null) {
					e.consume();
					send(key);
				}
			}

			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (c >= ' ' && c != 127 && !e.isAltDown() && !e.isControlDown())
					send(String.valueOf(c));
			}
		});
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
				FontMetrics fm = getFontMetrics(getFont());
				int row = (e.getY() - 2) / fm.getHeight(), col = (e.getX() - 2) / fm.charWidth('M');
				if (session.IsCommStarted() && row >= 0 && row < 24 && col >= 0 && col < 80) {
					session.GetPS().SetCursorPos(row * 80 + col + 1);
					repaint();
				}
			}
		});
	}

	public void startCommunication() {
		try {
			session.StartCommunication();
			status = 4;
			error = null;
		} catch (ECLErr e) {
			status = 1;
			error = e.GetMsgText();
			System.err.println(error);
		}
		repaint();
		requestFocusInWindow();
	}

	public void stopCommunication() {
		session.StopCommunication();
		status = 8;
		repaint();
	}

	public ECLSession getECLSession() {
		return session;
	}

	public int getCommStatus() {
		return status;
	}

	public String getHost() {
		return host;
	}

	public void dispose() {
		if (session.IsCommStarted())
			stopCommunication();
	}

	// A key from the KeyPad, as its action command.
	public void actionPerformed(ActionEvent e) {
		send(e.getActionCommand());
	}

	private void send(String keys) {
		session.GetPS().SendKeys(keys);
		repaint();
	}

	// Protected fields in cyan, unprotected ones in green and underlined, hidden ones blank.
	protected void paintComponent(Graphics g) {
		FontMetrics fm = getFontMetrics(getFont());
		int w = fm.charWidth('M'), h = fm.getHeight();
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(getFont());
		if (!session.IsCommStarted()) {
			g.setColor(Color.red);
			if (error != null)
				g.drawString(error, 2, 2 + fm.getAscent());
			return;
		}
		try {
			ECLFieldList fields = session.GetPS().GetFieldList();
			for (ECLField f = fields.GetFirstField(); f != null; f = fields.GetNextField(f)) {
				char[] text = new char[f.GetLength()];
				f.GetString(text, text.length);
				g.setColor(f.IsProtected() ? Color.cyan : Color.green);
				for (int i = 0; i < text.length; i++) {
					int p = (f.GetStart() - 1 + i) % (24 * 80), x = 2 + p % 80 * w, y = 2 + p / 80 * h;
					if (f.IsDisplay())
						g.drawString(String.valueOf(text[i]), x, y + fm.getAscent());
					if (!f.IsProtected())
						g.drawLine(x, y + h - 1, x + w - 2, y + h - 1);
				}
			}
		} catch (ECLErr e) {
			g.drawString(e.GetMsgText(), 2, 2 + fm.getAscent());
		}
		int p = session.GetPS().GetCursorPos() - 1;
		g.setColor(Color.white);
		g.fillRect(2 + p % 80 * w, 2 + p / 80 * h + h - 3, w, 3);
	}
}
