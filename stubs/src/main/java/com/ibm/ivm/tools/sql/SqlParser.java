/*
 * Stand-in for the workbench's ESQL parser: a recursive-descent parser for the ESQL that the map,
 * decision and iteration generators write (SET and IF statements, or a bare expression such as a
 * condition). Every node comes from the SyntaxFactory given with the text.
 */
package com.ibm.ivm.tools.sql;

import java.util.Vector;

/**
 * Tokenizes the whole text first, then descends from statements through OR, AND, NOT, comparison,
 * concatenation, additive, multiplicative and unary levels down to primaries. All methods share
 * the token cursor pos and the last consumed token, whose end gives each node its end offset.
 * parse reads the text and factory that setParseString stored.
 */
public class SqlParser
{
	private static final String[] COMPARE = { "=", "<>", "<", ">", "<=", ">=" };

	private String text = "";
	private SyntaxFactory factory = null;
	private Vector sqlErrors = new Vector();
	private Vector tokens;
	private int pos;
	private Token last;

	private static class Token
	{
		char kind;	// N name, 9 number, S string, O operator, E end
		String text;
		int start, end;

		Token(char kind, String text, int start, int end)
		{
			this.kind = kind; this.text = text; this.start = start; this.end = end;
		}
	}

	public SqlParser() {}

	public void setParseString(String text, SyntaxFactory factory)
	{
		this.text = text == null ? "" : text;
		this.factory = factory;
	}

	public Vector getSqlErrors() { return sqlErrors; }

	/**
	 * Parses the text into a tree of the factory's nodes: one statement, a list of them, or an
	 * expression. A syntax error is kept for getSqlErrors and thrown as an
	 * IllegalArgumentException.
	 */
	public SyntaxNode parse()
	{
		sqlErrors = new Vector();
		try
		{
			tokenize();
			SyntaxNode n = isKey("SET") || isKey("IF") ? statementList() : expression();
			accept(";");
			if (peek().kind != 'E')
				fail("unexpected '" + peek().text + "'");
			return n;
		}
		catch (ParseError e)
		{
			sqlErrors.addElement(e);
			throw new IllegalArgumentException(e.getMessage());
		}
	}

	private void tokenize() throws ParseError
	{
		tokens = new Vector();
		pos = 0;
		int i = 0, n = text.length();
		while (i < n)
		{
			char c = text.charAt(i);
			int s = i;
			char kind = 'O';
			if (Character.isWhitespace(c))
			{
				i++;
				continue;
			}
			if (Character.isLetter(c) || c == '_')
			{
				while (i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) i++;
				kind = 'N';
			}
			else if (Character.isDigit(c))
			{
				while (i < n && Character.isDigit(text.charAt(i))) i++;
				if (i + 1 < n && text.charAt(i) == '.' && Character.isDigit(text.charAt(i + 1)))
					for (i++; i < n && Character.isDigit(text.charAt(i)); ) i++;
				kind = '9';
			}
			else if (c == '\'' || c == '"')
			{
				for (i++; i < n; i++)
					if (text.charAt(i) == c)
					{
						if (i + 1 < n && text.charAt(i + 1) == c) i++;
						else break;
					}
				// i++ steps past the closing quote; if the loop ran off the end, i already equals
				// n and the string is unterminated. In 'it''s' the doubled quote stays inside one
				// token.
				if (i++ >= n)
					throw new ParseError(null, "Syntax error at offset " + s + ": unterminated string");
				kind = 'S';
			}
			else if (text.startsWith("<>", i) || text.startsWith("<=", i) || text.startsWith(">=", i) || text.startsWith("||", i))
				i += 2;
			else if ("=<>+-*/()[],.;".indexOf(c) >= 0)
				i++;
			else
				throw new ParseError(null, "Syntax error at offset " + s + ": unexpected '" + c + "'");
			tokens.addElement(new Token(kind, text.substring(s, i), s, i));
		}
		tokens.addElement(new Token('E', "end of text", n, n));
	}

	// ----- token helpers

	private Token peek() { return (Token)tokens.elementAt(pos); }

	private Token next()
	{
		last = peek();
		if (last.kind != 'E') pos++;
		return last;
	}

	/** true if the next token is the keyword or operator s (keywords in any case) */
	private boolean isKey(String s)
	{
		Token t = peek();
		return (t.kind == 'N' || t.kind == 'O') && t.text.equalsIgnoreCase(s);
	}

	private boolean accept(String s)
	{
		if (!isKey(s)) return false;
		next();
		return true;
	}

	private Token expect(String s) throws ParseError
	{
		if (!accept(s)) fail("'" + s + "' expected but '" + peek().text + "' found");
		return last;
	}

	private void fail(String message) throws ParseError
	{
		throw new ParseError(null, "Syntax error at offset " + peek().start + ": " + message);
	}

	// ----- statements

	private SyntaxNode statementList() throws ParseError
	{
		int s = peek().start;
		Vector v = new Vector();
		do
			v.addElement(statement());
		while (isKey("SET") || isKey("IF"));
		return v.size() == 1 ? (SyntaxNode)v.elementAt(0) : factory.createStatementList(v, s, last.end);
	}

	private SyntaxNode statement() throws ParseError
	{
		int s = peek().start;
		SyntaxNode n;
		if (accept("SET"))
		{
			LeftValue l = leftValue();
			expect("=");
			n = factory.createAssignment(l, expression(), s, last.end);
		}
		else
		{
			expect("IF");
			Expression c = expression();
			expect("THEN");
			SyntaxNode t = statementList();
			SyntaxNode e = accept("ELSE") ? statementList() : null;
			expect("END");
			expect("IF");
			n = factory.createIf(c, t, e, s, last.end);
		}
		accept(";");
		return n;
	}

	// ----- expressions, lowest precedence first

	private Expression expression() throws ParseError
	{
		int s = peek().start;
		Expression l = and();
		while (accept("OR"))
			l = factory.createBinary("OR", l, and(), s, last.end);
		return l;
	}

	private Expression and() throws ParseError
	{
		int s = peek().start;
		Expression l = not();
		while (accept("AND"))
			l = factory.createBinary("AND", l, not(), s, last.end);
		return l;
	}

	private Expression not() throws ParseError
	{
		int s = peek().start;
		if (accept("NOT"))
			return factory.createUnary("NOT", not(), s, last.end);
		return predicate();
	}

	private Expression predicate() throws ParseError
	{
		int s = peek().start;
		Expression l = concat();
		for (int i = 0; i < COMPARE.length; i++)
			if (accept(COMPARE[i]))
				return factory.createBinary(COMPARE[i], l, concat(), s, last.end);
		if (accept("IS"))
		{
			boolean not = accept("NOT");
			expect("NULL");
			return factory.createIsNull(l, not, s, last.end);
		}
		return l;
	}

	private Expression concat() throws ParseError
	{
		int s = peek().start;
		Vector v = new Vector();
		v.addElement(additive());
		while (accept("||"))
			v.addElement(additive());
		return v.size() == 1 ? (Expression)v.elementAt(0) : factory.createConcatenate(v, s, last.end);
	}

	private Expression additive() throws ParseError
	{
		int s = peek().start;
		Expression l = term();
		while (isKey("+") || isKey("-"))
			l = factory.createBinary(next().text, l, term(), s, last.end);
		return l;
	}

	private Expression term() throws ParseError
	{
		int s = peek().start;
		Expression l = unary();
		while (isKey("*") || isKey("/"))
			l = factory.createBinary(next().text, l, unary(), s, last.end);
		return l;
	}

	private Expression unary() throws ParseError
	{
		int s = peek().start;
		if (isKey("-") || isKey("+"))
			return factory.createUnary(next().text, unary(), s, last.end);
		return primary();
	}

	private Expression primary() throws ParseError
	{
		Token t = peek();
		int s = t.start;
		if (t.kind == 'S' || t.kind == '9' || isKey("TRUE") || isKey("FALSE"))
			return factory.createLiteral(t.kind == 'N' ? next().text.toUpperCase() : next().text, s, t.end);
		if (accept("NULL"))
			return factory.createNull(s, t.end);
		if (accept("("))
		{
			Expression x = expression();
			expect(")");
			return factory.createParenthesis(x, s, last.end);
		}
		if (t.kind != 'N')
			fail("'" + t.text + "' where a value was expected");
		// A name followed by '(' is a function call; since t is a name, at least the end token
		// follows it, so pos + 1 exists.
		if (!((Token)tokens.elementAt(pos + 1)).text.equals("("))
			return leftValue();
		String name = next().text.toUpperCase();
		next();
		Expression x, from, len = null;
		if (name.equals("CAST"))
		{
			x = expression();
			expect("AS");
			if (peek().kind != 'N')
				fail("type name expected");
			String type = next().text.toUpperCase();
			expect(")");
			return factory.createCast(x, type, s, last.end);
		}
		if (name.equals("SUBSTRING"))
		{
			x = expression();
			expect("FROM");
			from = expression();
			if (accept("FOR"))
				len = expression();
			expect(")");
			return factory.createSubstring(x, from, len, s, last.end);
		}
		if (name.equals("TRIM"))
		{
			// TRIM(x) has no FROM, so its lone expression is the source; TRIM(c FROM x), or any
			// BOTH, LEADING or TRAILING spec, makes the first expression the trim character.
			String spec = accept("BOTH") || accept("LEADING") || accept("TRAILING") ? last.text.toUpperCase() : null;
			Expression c = isKey("FROM") ? null : expression();
			if (spec != null || c == null || isKey("FROM"))
			{
				expect("FROM");
				x = expression();
			}
			else
			{
				x = c;
				c = null;
			}
			expect(")");
			return factory.createTrim(spec, c, x, s, last.end);
		}
		if (name.equals("OVERLAY"))
		{
			x = expression();
			expect("PLACING");
			Expression p = expression();
			expect("FROM");
			from = expression();
			if (accept("FOR"))
				len = expression();
			expect(")");
			return factory.createOverlay(x, p, from, len, s, last.end);
		}
		Vector args = new Vector();
		if (!isKey(")"))
			do
				args.addElement(expression());
			while (accept(","));
		expect(")");
		return factory.createFunction(name, args, s, last.end);
	}

	/**
	 * A field reference: name[sub].name[sub]... A lone name is the identifier alone. Otherwise the
	 * first name, if it has no subscript, is the root identifier and the rest are the path terms;
	 * a subscripted first name makes every element a path term.
	 */
	private LeftValue leftValue() throws ParseError
	{
		int s = peek().start;
		Vector ids = new Vector(), subs = new Vector();
		do
		{
			if (peek().kind != 'N')
				fail("name expected");
			Token t = next();
			ids.addElement(factory.createIdentifier(t.text, t.start, t.end));
			SecondTerm sub = null;
			if (accept("["))
			{
				int ss = last.start;
				Expression x = expression();
				expect("]");
				sub = factory.createSecondTerm(x, ss, last.end);
			}
			subs.addElement(sub);
		}
		while (accept("."));
		Identifier id = null;
		int first = 0;
		// For a.b[2].c the first name has no subscript, so a is the root id and b[2] and c become
		// two path terms; for a[1].b both are terms and id stays null.
		if (subs.elementAt(0) == null)
		{
			id = (Identifier)ids.elementAt(0);
			first = 1;
		}
		PathComponentList terms = null;
		if (first < ids.size())
		{
			terms = factory.createPathComponentList(((Identifier)ids.elementAt(first)).getStart(), last.end);
			for (int i = first; i < ids.size(); i++)
			{
				Identifier n = (Identifier)ids.elementAt(i);
				SecondTerm sub = (SecondTerm)subs.elementAt(i);
				terms.addEntry(factory.createFirstTerm(null, n, n.getStart(), sub == null ? n.getEnd() : sub.getEnd()), sub);
			}
		}
		return factory.createLeftValue(id, terms, s, last.end);
	}
}
