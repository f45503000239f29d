package com.ibm.mqac.mqab.esql.cobol;

import static org.junit.Assert.assertEquals;

import com.ibm.ivb.jface.Application;
import com.ibm.ivm.tools.sql.SqlParser;
import com.ibm.ivm.tools.sql.SyntaxNode;
import com.ibm.matcics.util.CastHelper;
import com.ibm.mqao.mqab.esql.ESQLTools;
import com.ibm.mqao.mqab.model.ApplicationModel;
import com.ibm.mqao.mqab.model.DevelopmentModel;

import java.io.File;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * ESQL of a map operation (samples/esql: target Order.Cust-Name, sources Order.Amount
 * and the repeating Order.Line.Qty, all of node "Get Order") printed as COBOL, the way the
 * navigator generator does it: what the navigator tests do not reach.
 */
public class CobolFactoryTest {

  private static final String NAME = "CUST-NAME OF ORDER OF ACTIVITY-IO-AREA";
  private static final String AMOUNT = "AMOUNT OF ORDER OF ACTIVITY-IO-AREA";

  private Vector errors;

  @BeforeClass
  public static void openModel() {
    DevelopmentModel model = new DevelopmentModel(new File("samples/esql"));
    Application.getApplication().setDefaultModel(new ApplicationModel(model));
    Element map = model.getElementsByTagName("MAP_MappingOperation").item(0);
    ESQLTools.setSourceDct(new ESQLTools().buildMappingDictionary(map));
  }

  private String cobol(String esql) {
    SqlParser parser = new SqlParser();
    parser.setParseString(esql, new CobolFactory());
    SyntaxNode tree = parser.parse();
    errors = new Vector();
    tree.evaluate(errors);
    CastHelper.resetInstance();
    String s = tree.toString();
    return CastHelper.getInstance().getCastStatements() + s;
  }

  /** Each operand is printed once, so each cast to a number takes one work field and one MOVE. */
  @Test
  public void eachCastTakesOneWorkField() {
    String cast = "CAST(t_Cust_Name AS INTEGER)";
    assertEquals("MOVE " + NAME + " TO WS-CAST-NUMERIC(1) MOVE " + NAME + " TO WS-CAST-NUMERIC(2) IF " + AMOUNT
        + " = ZERO COMPUTE " + AMOUNT + " = WS-CAST-NUMERIC(1) ELSE INITIALIZE " + NAME + " COMPUTE " + AMOUNT
        + " = WS-CAST-NUMERIC(2) END-IF",
        cobol("IF s0_Amount IS NULL THEN SET s0_Amount = " + cast + "; ELSE SET t_Cust_Name = NULL;"
        + " SET s0_Amount = CAST(t_Cust_Name AS INT); END IF;"));
    assertEquals("MOVE " + NAME + " TO WS-CAST-NUMERIC(1) MOVE " + NAME + " TO WS-CAST-NUMERIC(2) MOVE " + NAME
        + "(2:WS-CAST-NUMERIC(1)) TO " + NAME + "(1:WS-CAST-NUMERIC(2))",
        cobol("OVERLAY(t_Cust_Name PLACING SUBSTRING(t_Cust_Name FROM 2 FOR " + cast + ") FROM 1 FOR " + cast + ")"));
    assertEquals("MOVE " + NAME + " TO WS-CAST-NUMERIC(1) COMPUTE " + AMOUNT + " = FUNCTION MAX(" + AMOUNT
        + ", WS-CAST-NUMERIC(1))", cobol("SET s0_Amount = MAX(s0_Amount, " + cast + ");"));
    assertEquals(0, errors.size());
  }

  @Test
  public void conditions() {
    assertEquals(AMOUNT + " > 5 AND NOT (" + NAME + " NOT = 'X' OR " + NAME + " = SPACES)",
        cobol("s0_Amount > 5 AND NOT (t_Cust_Name <> 'X' OR t_Cust_Name IS NULL)"));
  }

  @Test
  public void paths() {
    assertEquals("COMPUTE QTY OF LINE OF ORDER OF ACTIVITY-IO-AREA(" + AMOUNT + " + 1)  = 2",
        cobol("SET Get_Order_Order.Line[s0_Amount + 1].Qty = 2;"));
    assertEquals("COMPUTE QTY OF LINE OF ORDER OF ACTIVITY-IO-AREA = 3", cobol("SET Line.Qty = 3"));
  }

  /** A repeating field must be named by its path with an index. */
  @Test
  public void repeatingFieldNeedsItsIndex() {
    cobol("SET t_Cust_Name = s1_Qty;");
    assertEquals(1, errors.size());
  }
}
