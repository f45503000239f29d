// Stands in for the 3270 emulator/host access library: the presentation space of a session, 24 rows
// of 80 characters. Positions are 1-based: (row - 1) * 80 + column. A field starts with an
// attribute byte, which shows as a blank, and runs up to the next one (round the end of the
// screen). Typing goes into unprotected fields only and marks them modified. PS events go to the
// listeners after each screen that the host sends, from a worker thread, as an emulator does.
package com.ibm.eNetwork.ECL;

import com.ibm.eNetwork.ECL.event.ECLPSEvent;
import com.ibm.eNetwork.ECL.event.ECLPSListener;

import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ECLPS {
	static final int SIZE = 24 * 80;
	static final int ATTR = 1, PROTECTED = 2, NUMERIC = 4, HIDDEN = 8, PEN = 16, MODIFIED = 32;
	// the script's attribute byte markers and what each stands for
	private static final String MARKERS = "{}[]|";
	private static final int[] MARKER_ATTRS =
		{ ATTR | PROTECTED, ATTR | PROTECTED | PEN, ATTR, ATTR | NUMERIC, ATTR | HIDDEN };
	private static final Executor events = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "3270 PS events");
			t.setDaemon(true);
			return t;
		}
	});

	private char[] text = new char[SIZE];
	private int[] attrs = new int[SIZE];	// 0, or the attribute byte at that position
	private int cursor = 0;
	private ECLSession session;
	private Vector listeners = new Vector();

	ECLPS(ECLSession session) {
		this.session = session;
		show(new Vector());
	}

	public void RegisterPSEvent(ECLPSListener listener, int type) {
		listeners.addElement(listener);
	}

	public void UnregisterPSEvent(ECLPSListener listener, int type) {
		listeners.removeElement(listener);
	}

	// A new snapshot of the fields, in PS order.
	public synchronized ECLFieldList GetFieldList() throws ECLErr {
		Vector fields = new Vector();
		for (int a = 0; a < SIZE; a++) {
			if (attrs[a] == 0)
				continue;
			StringBuffer s = new StringBuffer();
			while (s.length() < SIZE - 1 && attrs[(a + 1 + s.length()) % SIZE] == 0)
				s.append(text[(a + 1 + s.length()) % SIZE]);
			fields.addElement(new ECLField((a + 1) % SIZE + 1, attrs[a], s.toString()));
		}
		return new ECLFieldList(fields);
	}

	public synchronized int GetCursorPos() {
		return cursor + 1;
	}

	public synchronized void SetCursorPos(int pos) {
		cursor = (pos - 1) % SIZE;
	}

	// Types the text at the cursor. Keys go in brackets: [enter], [clear], [pa1]..[pa3],
	// [pf1]..[pf24] are sent to the host; [tab] and [backspace] move the cursor.
	public synchronized void SendKeys(String keys) {
		for (int i = 0; session.IsCommStarted() && i < keys.length(); i++) {
			int end = keys.indexOf(']', i);
			if (keys.charAt(i) == '[' && end > i + 1) {
				key(keys.substring(i + 1, end));
				i = end;
			} else
				type(keys.charAt(i));
		}
	}

	private void key(String key) {
		int p = (cursor + SIZE - 1) % SIZE;
		if (key.equals("tab"))
			cursor = nextInput(cursor + 1, cursor);
		else if (!key.equals("backspace"))
			session.aid(key.toUpperCase());
		else if (input(cursor) && input(p) && fieldOf(p) == fieldOf(cursor)) {
			cursor = p;
			text[p] = ' ';
			attrs[fieldOf(p)] |= MODIFIED;
		}
	}

	private void type(char c) {
		if (!input(cursor) || (attrs[fieldOf(cursor)] & NUMERIC) != 0 && "0123456789.-".indexOf(c) < 0)
			return;
		text[cursor] = c;
		attrs[fieldOf(cursor)] |= MODIFIED;
		cursor = (cursor + 1) % SIZE;
		if (!input(cursor))
			cursor = nextInput(cursor, cursor);
	}

	// The attribute position of the field holding pos (0-based), or -1 on an unformatted screen.
	private int fieldOf(int pos) {
		for (int i = 0; i < SIZE; i++)
			if (attrs[(pos - i + SIZE) % SIZE] != 0)
				return (pos - i + SIZE) % SIZE;
		return -1;
	}

	private boolean input(int pos) {
		int a = fieldOf(pos);
		return a >= 0 && a != pos && (attrs[a] & PROTECTED) == 0;
	}

	// The first position of the next unprotected field from pos on, else none.
	private int nextInput(int pos, int none) {
		for (int i = 0; i < SIZE; i++)
			if (attrs[(pos + i + SIZE - 1) % SIZE] != 0 && input((pos + i) % SIZE))
				return (pos + i) % SIZE;
		return none;
	}

	// Shows a screen given as rows of text with attribute byte markers.
	synchronized void show(Vector rows) {
		for (int p = 0; p < SIZE; p++) {
			String row = p / 80 < rows.size() ? (String) rows.elementAt(p / 80) : "";
			char c = p % 80 < row.length() ? row.charAt(p % 80) : ' ';
			int m = MARKERS.indexOf(c);
			attrs[p] = m < 0 ? 0 : MARKER_ATTRS[m];
			text[p] = m < 0 ? c : ' ';
		}
		cursor = nextInput(0, 0);
	}

	// The event goes to the listeners registered when the host sent the screen that are still
	// registered when it is delivered, never to one registered after or unregistered before.
	void firePSEvent() {
		final Object[] l = listeners.toArray();
		events.execute(new Runnable() {
			public void run() {
				for (int i = 0; i < l.length; i++)
					if (listeners.contains(l[i]))
						((ECLPSListener) l[i]).PSNotifyEvent(new ECLPSEvent(ECLPS.this));
			}
		});
	}

	// Whether the text is on the screen at a 1-based row and column.
	synchronized boolean shows(String s, int row, int col) throws ECLErr {
		if (row < 1 || row > 24 || col < 1 || col > 80)
			throw new ECLErr("row " + row + " column " + col + " is not on the screen");
		int p = (row - 1) * 80 + col - 1;
		return p + s.length() <= SIZE && new String(text, p, s.length()).equals(s);
	}
}
