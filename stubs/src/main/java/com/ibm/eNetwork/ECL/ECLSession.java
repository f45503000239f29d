// Stands in for the 3270 emulator/host access library: a session with a 3270 host. There is no
// network: the host is a plain-text screen script (README, "3270 screen script") named by the
// "host" property. StartCommunication reads the script and shows its first screen; each AID key
// then shows the screen that the script names for it on the current screen, if any.
package com.ibm.eNetwork.ECL;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class ECLSession extends ECLConnection {
	private String host;
	private ECLPS ps = new ECLPS(this);
	private Hashtable screens;	// screen name -> Vector of rows
	private Hashtable keys;		// screen name -> Hashtable of AID key -> screen name
	private String current;

	public ECLSession(Properties props) {
		host = props.getProperty("host", "");
	}

	public ECLPS GetPS() {
		return ps;
	}

	public void StartCommunication() throws ECLErr {
		String first = read();
		started = true;
		show(first);
		fireCommEvent();
	}

	public void StopCommunication() {
		if (!started)
			return;
		started = false;
		ps.show(new Vector());
		fireCommEvent();
	}

	// An AID key (ENTER, CLEAR, PA1-PA3, PF1-PF24) sent from the keyboard of the PS.
	void aid(String key) {
		String next = (String) ((Hashtable) keys.get(current)).get(key);
		if (next != null)
			show(next);
	}

	private void show(String name) {
		current = name;
		ps.show((Vector) screens.get(name));
		ps.firePSEvent();
	}

	// Reads the script; returns the name of its first screen.
	private String read() throws ECLErr {
		Hashtable screens = new Hashtable(), keys = new Hashtable();
		String first = null, name = null;
		Vector rows = null;
		Hashtable aids = null;
		int n = 0;
		try {
			BufferedReader in = new BufferedReader(new FileReader(host));
			try {
				for (String line; (line = in.readLine()) != null; ) {
					String t = line.trim(), where = host + " line " + ++n + ": ";
					line = line.replaceAll("\\s+$", "");
					if (name == null) {
						if (t.startsWith("SCREEN ")) {
							name = t.substring(7).trim();
							if (screens.containsKey(name))
								throw new ECLErr(where + "screen " + name + " is defined twice");
							screens.put(name, rows = new Vector());
							keys.put(name, aids = new Hashtable());
							if (first == null)
								first = name;
						} else if (t.length() > 0 && !t.startsWith("#"))
							throw new ECLErr(where + "SCREEN <name> expected");
					} else if (t.equals("END"))
						name = null;
					else if (line.startsWith("ON ") || !aids.isEmpty()) {
						String[] w = t.split("\\s+");
						if (t.length() == 0)
							continue;
						if (w.length != 4 || !w[0].equals("ON") || !w[2].equals("GOTO")
							|| !w[1].matches("ENTER|CLEAR|PA[1-3]|PF([1-9]|1[0-9]|2[0-4])"))
							throw new ECLErr(where + "ON <AID key> GOTO <screen> or END expected");
						aids.put(w[1], w[3]);
					} else if (rows.size() == 24 || line.length() > 80)
						throw new ECLErr(where + "a screen has at most 24 rows of 80 columns");
					else
						rows.addElement(line);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new ECLErr(host + ": " + e.getMessage());
		}
		if (name != null || first == null)
			throw new ECLErr(host + ": " + (first == null ? "no SCREEN" : "END missing"));
		for (Enumeration e = keys.elements(); e.hasMoreElements(); )
			for (Enumeration t = ((Hashtable) e.nextElement()).elements(); t.hasMoreElements(); ) {
				Object target = t.nextElement();
				if (!screens.containsKey(target))
					throw new ECLErr(host + ": no SCREEN " + target);
			}
		this.screens = screens;
		this.keys = keys;
		return first;
	}
}
