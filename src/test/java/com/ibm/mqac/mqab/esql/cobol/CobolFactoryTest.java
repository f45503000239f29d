package com.ibm.mqac.mqab.esql.cobol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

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
 * navigator generator does it.
 */
public class CobolFactoryTest {

  private static final String NAME = "CUST-NAME OF ORDER OF ACTIVITY-IO-AREA";
  private static final String AMOUNT = "AMOUNT OF ORDER OF ACTIVITY-IO-AREA";

  private static Element map;

  private Vector errors;

  @BeforeClass
  public static void openModel() {
    DevelopmentModel model = new DevelopmentModel(new File("samples/esql"));
    Application.getApplication().setDefaultModel(new ApplicationModel(model));
    map = model.getElementsByTagName("MAP_MappingOperation").item(0);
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

  @Test
  public void assignments() {
    assertEquals("MOVE " + AMOUNT + " TO " + NAME, cobol(new ESQLTools().createExpression(map)));
    assertEquals("MOVE 'ABC' TO " + NAME, cobol(" SET t_Cust_Name = 'ABC' ;"));
    assertEquals("COMPUTE " + AMOUNT + " = " + AMOUNT + " * (2 + 1)", cobol("SET s0_Amount = s0_Amount * (2 + 1);"));
    assertEquals("STRING " + AMOUNT + " DELIMITED BY SIZE 'X' DELIMITED BY SIZE INTO " + NAME,
        cobol("SET t_Cust_Name = s0_Amount || 'X';"));
    assertEquals("INITIALIZE " + NAME, cobol("SET t_Cust_Name = NULL;"));
    assertEquals("MOVE " + NAME + " TO WS-CAST-NUMERIC(1) COMPUTE " + AMOUNT + " = WS-CAST-NUMERIC(1)",
        cobol("SET s0_Amount = CAST(t_Cust_Name AS INTEGER);"));
    assertEquals(0, errors.size());
  }

  @Test
  public void conditions() {
    assertEquals("IF " + AMOUNT + " NOT = ZERO MOVE 'A' TO " + NAME + " ELSE IF " + NAME + " = 'B' COMPUTE "
        + AMOUNT + " = 2 ELSE INITIALIZE " + NAME + " END-IF END-IF",
        cobol("IF s0_Amount IS NOT NULL THEN \n   SET t_Cust_Name = 'A' ;\nELSE\nIF t_Cust_Name = 'B' THEN \n"
        + "   SET s0_Amount = 2 ;\nELSE\n   SET t_Cust_Name = NULL ;\nEND IF;\nEND IF;\n"));
    assertEquals(AMOUNT + " > 5 AND NOT (" + NAME + " NOT = 'X' OR " + NAME + " = SPACES)",
        cobol("s0_Amount > 5 AND NOT (t_Cust_Name <> 'X' OR t_Cust_Name IS NULL)"));
  }

  @Test
  public void paths() {
    assertEquals("COMPUTE QTY OF LINE OF ORDER OF ACTIVITY-IO-AREA(" + AMOUNT + " + 1)  = 2",
        cobol("SET Get_Order_Order.Line[s0_Amount + 1].Qty = 2;"));
    assertEquals("COMPUTE QTY OF LINE OF ORDER OF ACTIVITY-IO-AREA = 3", cobol("SET Line.Qty = 3"));
  }

  @Test
  public void mistakes() {
    SqlParser parser = new SqlParser();
    parser.setParseString("SET t_Cust_Name = ;", new CobolFactory());
    try {
      parser.parse();
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals(1, parser.getSqlErrors().size());
    }
    // a repeating field must be named by its path with an index
    cobol("SET t_Cust_Name = s1_Qty;");
    assertEquals(1, errors.size());
  }
}
