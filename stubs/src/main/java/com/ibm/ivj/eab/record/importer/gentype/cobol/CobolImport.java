// Stands in for the COBOL record importer: a parser of fixed-format COBOL data descriptions (a
// whole program's DATA DIVISION or a bare copybook, COPY members taken from the copy library
// folder) that builds the record types of the 01 levels (or groups) asked for. It writes no
// Java classes.
package com.ibm.ivj.eab.record.importer.gentype.cobol;

import com.ibm.ivj.eab.record.cobol.CobolArrayType;
import com.ibm.ivj.eab.record.cobol.CobolDynamicRecordType;
import com.ibm.ivj.eab.record.cobol.CobolInitialValueObject;
import com.ibm.ivj.eab.record.cobol.CobolOverlayType;
import com.ibm.ivj.eab.record.cobol.CobolType;
import com.ibm.record.AnyDynamicRecordType;
import com.ibm.record.AnyField;
import com.ibm.record.AnyType;
import com.ibm.record.ArrayField;
import com.ibm.record.Field;
import com.ibm.record.IRangeObject;
import com.ibm.record.NestedRecordField;
import com.ibm.record.OverlayField;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class CobolImport
{
	private static final String KEYWORDS = " REDEFINES PIC PICTURE USAGE VALUE VALUES OCCURS SIGN LEADING TRAILING"
			+ " SYNC SYNCHRONIZED JUST JUSTIFIED BLANK EXTERNAL GLOBAL IS ASCENDING DESCENDING INDEXED DEPENDING ";
	private static final String IGNORED = " SYNC SYNCHRONIZED LEFT RIGHT JUST JUSTIFIED BLANK WHEN ZERO ZEROS ZEROES"
			+ " EXTERNAL GLOBAL IS ";

	private CobolDynamicRecordType mainDRT;
	private boolean genToFile;

	/** One data description entry; name as written, usage and sign as CobolType takes them. */
	private static class Item
	{
		int level, occurs;
		String name = "FILLER", pic = "", usage, sign, redefines, missing;
		CobolInitialValueObject value;
		Vector values = new Vector();
		Vector conditions = new Vector();
		Vector children = new Vector();
	}

	/** A VALUE a THRU b range of a level 88 item. */
	private static class Range implements IRangeObject
	{
		String low, high;
		Range(String low, String high) { this.low = low; this.high = high; }
		public Object getLowerRange() { return low; }
		public Object getUpperRange() { return high; }
	}

	/** Generation always stays in memory; the flag is only kept. */
	public void setGenToFile(boolean genToFile)
	{
		this.genToFile = genToFile;
	}

	/** The record built by the last generate: its fields are the 01 levels asked for. */
	public CobolDynamicRecordType getMainDRT()
	{
		return mainDRT;
	}

	/** The names, as written, of the file's 01 level items (a missing COPY member is passed over). */
	public String[] getLevel01List(String sourceFile) throws CobolException
	{
		Vector roots = parse(sourceFile, null);
		Vector names = new Vector();
		for (int i = 0; i < roots.size(); i++)
			if (((Item) roots.elementAt(i)).level == 1)
				names.addElement(((Item) roots.elementAt(i)).name);
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/**
	 * Parses sourceFile and builds the main record of the items named in level01Names: an 01
	 * (or 77) item, else an item at any level, a dotted name "A.B" naming an item B below an
	 * item A. Names match ignoring case and '-' against '_'. Data names keep their case, with
	 * '-' written "__". The Java package and class and the redefines options are not used.
	 */
	public void generate(String copyLibPath, String javaPackage, String javaClass, String[] level01Names,
			String sourceFile, boolean embeddedRedefines, boolean redefines) throws CobolException
	{
		mainDRT = null;
		Vector roots = parse(sourceFile, copyLibPath);
		Vector selected = new Vector();
		for (int n = 0; n < level01Names.length; n++)
		{
			Item found = find(roots, level01Names[n].split("\\."), 0);
			if (found == null)
				throw new CobolException(CobolResource.getString("IVJ5505E", new Object[] {level01Names[n], sourceFile}));
			if (found.missing != null)
				throw new CobolException(found.missing);
			selected.addElement(found);
		}
		CobolDynamicRecordType drt = new CobolDynamicRecordType();
		addFields(drt, selected);
		mainDRT = drt;
	}

	/** The item named path[i] among items, else below them, with path[i + 1 ...] below it in turn. */
	private static Item find(Vector items, String[] path, int i)
	{
		Item found = null;
		for (int k = 0; found == null && k < items.size(); k++)
			if (same(((Item) items.elementAt(k)).name, path[i]))
				found = (i + 1 == path.length) ? (Item) items.elementAt(k) : find(((Item) items.elementAt(k)).children, path, i + 1);
		for (int k = 0; found == null && k < items.size(); k++)
			found = find(((Item) items.elementAt(k)).children, path, i);
		return found;
	}

	private static boolean same(String a, String b)
	{
		return a.toUpperCase().replace('_', '-').equals(b.toUpperCase().replace("__", "-").replace('_', '-'));
	}

	// ---- records from entries

	private void addFields(AnyDynamicRecordType record, Vector items)
	{
		Vector list = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			Item it = (Item) items.elementAt(i);
			AnyField f = field(it);
			int k = list.size() - 1;
			while (it.redefines != null && k >= 0 && !((AnyField) list.elementAt(k)).getName().equalsIgnoreCase(javaName(it.redefines)))
				k--;
			if (it.redefines == null || k < 0)
			{
				list.addElement(f);
				continue;
			}
			// The redefined item and every item that redefines it share one overlay.
			AnyField old = (AnyField) list.elementAt(k);
			if (!(old instanceof OverlayField))
			{
				CobolOverlayType overlay = new CobolOverlayType();
				overlay.addField(old);
				list.setElementAt(old = new OverlayField(old.getName(), overlay), k);
			}
			((CobolOverlayType) old.getType()).addField(f);
		}
		for (int i = 0; i < list.size(); i++)
			record.addField((AnyField) list.elementAt(i));
	}

	private AnyField field(Item it)
	{
		AnyType type;
		// an item with neither subordinate items nor a picture is a group, unless its usage needs no picture
		if (it.children.isEmpty() && (it.pic.length() > 0 || (it.usage != null && !it.usage.equals("DISPLAY"))))
			type = new CobolType(it.pic, (it.usage == null) ? "DISPLAY" : it.usage, it.sign);
		else
		{
			CobolDynamicRecordType group = new CobolDynamicRecordType();
			addFields(group, it.children);
			type = group;
		}
		String name = javaName(it.name);
		AnyField f;
		if (it.occurs > 0)
			f = new ArrayField(name, new CobolArrayType(type, it.occurs));
		else if (type instanceof CobolDynamicRecordType)
			f = new NestedRecordField(name, (CobolDynamicRecordType) type);
		else
			f = new Field(name, type);
		f.setInitialValue(it.value);
		for (int i = 0; i < it.conditions.size(); i++)
		{
			Item c = (Item) it.conditions.elementAt(i);
			for (int j = 0; j < c.values.size(); j++)
				f.addPossibleValue(javaName(c.name), c.values.elementAt(j));
		}
		return f;
	}

	private static String javaName(String cobolName)
	{
		return cobolName.replaceAll("-", "__");
	}

	// ---- entries from sentences

	/** The top-level items of the file, each holding its subordinate items. */
	private Vector parse(String sourceFile, String copyLibPath) throws CobolException
	{
		File file = new File(sourceFile);
		File copyLib = (copyLibPath == null) ? file.getAbsoluteFile().getParentFile() : new File(copyLibPath);
		Vector sentences = new Vector();
		read(file, copyLib, true, sentences, 0);
		Vector roots = new Vector();
		Vector stack = new Vector();
		Item last = null;
		for (int s = 0; s < sentences.size(); s++)
		{
			if (sentences.elementAt(s) instanceof String)
			{
				// a COPY member not found: the items open here may hold it, so they cannot be built
				for (int k = 0; k < stack.size(); k++)
					if (((Item) stack.elementAt(k)).missing == null)
						((Item) stack.elementAt(k)).missing = (String) sentences.elementAt(s);
				continue;
			}
			Vector t = (Vector) sentences.elementAt(s);
			String first = (String) t.elementAt(0);
			if (!first.matches("[0-9]{1,2}"))
				continue; // section headers, FD entries, EXEC SQL ... END-EXEC
			Item it;
			try
			{
				it = entry(t);
			}
			catch (RuntimeException e)
			{
				it = null;
			}
			if (it == null || (it.level == 88 && last == null))
				throw new CobolException(CobolResource.getString("IVJ5506E", new Object[] {join(t)}));
			if (it.level == 66)
				continue;
			if (it.level == 88)
			{
				last.conditions.addElement(it);
				continue;
			}
			if (it.level == 1 || it.level == 77)
				stack.removeAllElements();
			while (!stack.isEmpty() && ((Item) stack.lastElement()).level >= it.level)
				stack.removeElementAt(stack.size() - 1);
			if (stack.isEmpty())
				roots.addElement(it);
			else
			{
				Item parent = (Item) stack.lastElement();
				parent.children.addElement(it);
				if (it.usage == null)
					it.usage = parent.usage;
				if (it.sign == null)
					it.sign = parent.sign;
			}
			stack.addElement(it);
			last = it;
		}
		return roots;
	}

	/** One data description entry, or null when a word is out of place. */
	private Item entry(Vector t)
	{
		Item it = new Item();
		int n = t.size(), i = 1;
		it.level = Integer.parseInt((String) t.elementAt(0));
		if (i < n && KEYWORDS.indexOf(" " + word(t, i) + " ") < 0 && usage(word(t, i)) == null)
			it.name = (String) t.elementAt(i++);
		if (it.level == 66)
			return it;
		while (i < n)
		{
			String w = word(t, i++);
			if (w.equals("REDEFINES"))
				it.redefines = (String) t.elementAt(i++);
			else if (w.equals("PIC") || w.equals("PICTURE"))
			{
				if (word(t, i).equals("IS"))
					i++;
				it.pic = word(t, i++);
			}
			else if (w.equals("USAGE"))
			{
				if (word(t, i).equals("IS"))
					i++;
				if ((it.usage = usage(word(t, i++))) == null)
					return null;
			}
			else if (usage(w) != null)
				it.usage = usage(w);
			else if (w.equals("SIGN") || w.equals("LEADING") || w.equals("TRAILING"))
			{
				if (w.equals("SIGN"))
				{
					if (word(t, i).equals("IS"))
						i++;
					w = word(t, i++);
				}
				if (!w.equals("LEADING") && !w.equals("TRAILING"))
					return null;
				it.sign = "SIGN_" + w;
				if (word(t, i).equals("SEPARATE"))
				{
					it.sign += "_SEPARATE";
					if (word(t, ++i).equals("CHARACTER"))
						i++;
				}
			}
			else if (w.equals("OCCURS"))
			{
				it.occurs = Integer.parseInt(word(t, i++));
				if (word(t, i).equals("TO"))
				{
					it.occurs = Integer.parseInt(word(t, i + 1));
					i += 2;
				}
				for (boolean more = true; more && i < n; )
				{
					w = word(t, i);
					if (w.equals("TIMES") || w.equals("ON") || w.equals("KEY") || w.equals("IS") || w.equals("BY"))
						i++;
					else if (w.equals("DEPENDING"))
						i += word(t, i + 1).equals("ON") ? 3 : 2;
					else if (w.equals("ASCENDING") || w.equals("DESCENDING") || w.equals("INDEXED"))
					{
						i++;
						while (i < n && (word(t, i).equals("KEY") || word(t, i).equals("IS") || word(t, i).equals("BY")))
							i++;
						while (i < n && KEYWORDS.indexOf(" " + word(t, i) + " ") < 0)
							i++;
					}
					else
						more = false;
				}
			}
			else if (w.equals("VALUE") || w.equals("VALUES"))
			{
				if (word(t, i).equals("IS") || word(t, i).equals("ARE"))
					i++;
				boolean any = false;
				while (i < n)
				{
					if (word(t, i).equals("ALL"))
						i++;
					String[] v = value((String) t.elementAt(i));
					if (v == null)
						break;
					any = true;
					i++;
					if (it.value == null)
						it.value = new CobolInitialValueObject(v[0], v[1]);
					String low = (v[0] != null) ? v[0] : v[1];
					if (word(t, i).equals("THRU") || word(t, i).equals("THROUGH"))
					{
						String[] h = value((String) t.elementAt(i + 1));
						it.values.addElement(new Range(low, (h[0] != null) ? h[0] : h[1]));
						i += 2;
					}
					else if (low.length() > 0)
						it.values.addElement(low);
				}
				if (!any)
					return null;
			}
			else if (IGNORED.indexOf(" " + w + " ") < 0)
				return null;
		}
		return it;
	}

	private static String word(Vector t, int i)
	{
		return (i < t.size()) ? ((String) t.elementAt(i)).toUpperCase() : "";
	}

	/** DISPLAY, COMP, COMP1, COMP2, COMP3 or INDEX for a usage word, else null. */
	private static String usage(String w)
	{
		w = w.replaceAll("COMPUTATIONAL", "COMP");
		if (w.equals("DISPLAY") || w.equals("DISPLAY-1") || w.equals("NATIONAL"))
			return "DISPLAY";
		if (w.equals("COMP") || w.equals("BINARY") || w.equals("COMP-4") || w.equals("COMP-5"))
			return "COMP";
		if (w.equals("COMP-1") || w.equals("COMP-2") || w.equals("COMP-3"))
			return w.replaceAll("-", "");
		if (w.equals("PACKED-DECIMAL"))
			return "COMP3";
		if (w.equals("INDEX") || w.equals("POINTER"))
			return "INDEX";
		return null;
	}

	/** A literal or figurative constant as {alphanumeric text, numeric text}, else null. */
	private static String[] value(String t)
	{
		String u = t.toUpperCase();
		if (t.startsWith("'") || t.startsWith("\""))
		{
			String q = t.substring(0, 1);
			return new String[] {t.substring(1, t.length() - 1).replaceAll(q + q, q), null};
		}
		if (u.matches("[XNGZ]+['\"].*"))
			return new String[] {t, null};
		if (u.matches("[+-]?[0-9]*\\.?[0-9]+"))
			return new String[] {null, t};
		if (u.matches("ZEROE?S?"))
			return new String[] {"0", "0"};
		if (u.matches("SPACES?"))
			return new String[] {" ", null};
		if (u.matches("QUOTES?"))
			return new String[] {"\"", null};
		if (u.matches("(HIGH-VALUES?|LOW-VALUES?|NULLS?)"))
			return new String[] {"", null};
		return null;
	}

	private static String join(Vector t)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < t.size(); i++)
			b.append(i > 0 ? " " : "").append(t.elementAt(i));
		return b.toString();
	}

	// ---- sentences from source lines

	/**
	 * Adds the file's sentences (token vectors, without the closing period) to sentences,
	 * with COPY statements replaced by their members' sentences (a member not found by the
	 * IVJ5504E message text). In a whole program only the DATA DIVISION is read.
	 */
	private void read(File file, File copyLib, boolean program, Vector sentences, int depth) throws CobolException
	{
		Vector lines = new Vector();
		boolean divisions = false;
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(file));
			for (String line; (line = in.readLine()) != null; )
			{
				char indicator = (line.length() > 6) ? line.charAt(6) : ' ';
				if (line.length() <= 7 || "*/Dd".indexOf(indicator) >= 0)
					continue;
				String code = (line + "                                                                         ").substring(7, 72);
				if (indicator == '-' && !lines.isEmpty())
				{
					// A continued literal goes on after the quote that opens the new line.
					String prev = (String) lines.lastElement(), rest = code.trim();
					if (rest.startsWith("'") || rest.startsWith("\""))
						prev = prev + code.substring(code.indexOf(rest.charAt(0)) + 1);
					else
						prev = prev.replaceAll("\\s+$", "") + code.substring(code.indexOf(rest));
					lines.setElementAt(prev, lines.size() - 1);
				}
				else
					lines.addElement(code);
				divisions = divisions || code.trim().toUpperCase().matches("[A-Z-]+\\s+DIVISION\\b.*");
			}
			in.close();
		}
		catch (FileNotFoundException e)
		{
			throw new CobolException(CobolResource.getString("IVJ5503E", new Object[] {file.getPath()}));
		}
		catch (IOException e)
		{
			throw new CobolException(CobolResource.getString("IVJ5516E", new Object[] {file.getPath()}));
		}
		StringBuffer text = new StringBuffer();
		boolean inData = !(program && divisions);
		for (int i = 0; i < lines.size(); i++)
		{
			String line = ((String) lines.elementAt(i)).trim();
			if (program && divisions && line.toUpperCase().matches("[A-Z-]+\\s+DIVISION\\b.*"))
				inData = line.toUpperCase().startsWith("DATA");
			else if (inData)
				text.append(line).append(' ');
		}
		Vector tokens = new Vector();
		for (int i = 0, n = text.length(); i < n; )
		{
			char c = text.charAt(i);
			if (ends(text, i, ",;"))
			{
				i++;
				continue;
			}
			if (ends(text, i, "."))
			{
				i++;
				if (!tokens.isEmpty())
					sentence(tokens, copyLib, sentences, depth);
				tokens = new Vector();
				continue;
			}
			int start = i;
			while (i < n && !ends(text, i, ".,;"))
			{
				c = text.charAt(i++);
				if (c == '\'' || c == '"')
				{
					// a literal runs to its closing quote; a doubled quote stands for one
					while (i < n && !(text.charAt(i) == c && (i + 1 == n || text.charAt(i + 1) != c)))
						i += (text.charAt(i) == c) ? 2 : 1;
					i++;
				}
			}
			tokens.addElement(text.substring(start, Math.min(i, n)));
		}
		if (!tokens.isEmpty())
			sentence(tokens, copyLib, sentences, depth);
	}

	/** True at white space, or at one of marks followed by white space or the end. */
	private static boolean ends(StringBuffer text, int i, String marks)
	{
		return Character.isWhitespace(text.charAt(i))
				|| (marks.indexOf(text.charAt(i)) >= 0 && (i + 1 == text.length() || Character.isWhitespace(text.charAt(i + 1))));
	}

	private void sentence(Vector tokens, File copyLib, Vector sentences, int depth) throws CobolException
	{
		if (!((String) tokens.elementAt(0)).equalsIgnoreCase("COPY") || tokens.size() < 2)
		{
			sentences.addElement(tokens);
			return;
		}
		String name = (String) tokens.elementAt(1);
		if (name.startsWith("'") || name.startsWith("\""))
			name = name.substring(1, name.length() - 1);
		String[] tries = {name, name + ".cbl", name + ".cpy", name + ".CBL", name + ".CPY", name.toLowerCase() + ".cbl"};
		for (int i = 0; i < tries.length; i++)
		{
			File member = new File(tries[i]).isAbsolute() ? new File(tries[i]) : new File(copyLib, tries[i]);
			if (member.isFile() && depth < 20)
			{
				read(member, copyLib, false, sentences, depth + 1);
				return;
			}
		}
		sentences.addElement(CobolResource.getString("IVJ5504E", new Object[] {name, copyLib}));
	}
}
