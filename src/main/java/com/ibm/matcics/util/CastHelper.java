package com.ibm.matcics.util;

import com.ibm.ivm.tools.model.ToolsModelException;
import com.ibm.mqac.mqab.common.gui.MQABExceptionNLSMessageKey;
import com.ibm.mqac.mqab.common.gui.NLSMessageFactory;

/**
 * Collects the COBOL statements that ESQL casts need ahead of the statement or condition being
 * generated. A cast to a number moves its value into one of the navigator's numeric work fields
 * WS-CAST-NUMERIC(1) .. WS-CAST-NUMERIC(MAX_CASTS); the generator resets the helper before each
 * expression and reads the statements after printing it.
 */
public class CastHelper {

	public static final int MAX_CASTS = 10;

	private static CastHelper instance = new CastHelper();

	private StringBuffer statements = new StringBuffer();
	private int count = 0;

	public static void resetInstance() {
		instance = new CastHelper();
	}

	public static CastHelper getInstance() {
		return instance;
	}

	/**
	 * Adds "MOVE value TO" the next work field and returns that field's name.
	 */
	public String addCast(String value) {
		if (count == MAX_CASTS)
			throw new ToolsModelException(new NLSMessageFactory().createNLSMessage("EXCEPTION")
				.getNLSMessage(MQABExceptionNLSMessageKey.CIA_COB_ADP_GEN_EXCEEDED_MAX_CAST_LIMIT));
		String field = "WS-CAST-NUMERIC(" + (++count) + ")";
		statements.append("MOVE ").append(value).append(" TO ").append(field).append(" ");
		return field;
	}

	/** The statements collected since the last reset, each followed by a blank. */
	public String getCastStatements() {
		return statements.toString();
	}
}
