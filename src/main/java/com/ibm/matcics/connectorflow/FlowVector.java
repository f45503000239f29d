package com.ibm.matcics.connectorflow;

import com.ibm.ivm.tools.model.BaseModel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The flow of one NavigatorType as rows of VectorElements. The nodes are the
 * NavigatorType's InTerminal, OutTerminal, CommandFC, Navigator, DecisionFC,
 * IterationFC and MapFC children; DataContextFC children hold data only. The
 * connections are children of the NavigatorType as well:
 * <pre>
 *   &lt;ControlConnection source="uuid" sourceTerminal="label" target="uuid"/&gt;
 *   &lt;DataConnection source="uuid" sourceTerminal="label" target="uuid"/&gt;
 * </pre>
 * source and target are the xmi.uuid of two nodes; sourceTerminal names the
 * out terminal of the source's Type (needed for a CommandFC, Navigator,
 * DecisionFC or IterationFC source of a control connection and for a
 * CommandFC, Navigator or DataContextFC source of a data connection).
 * <p>
 * Row 0 starts at the InTerminal. A row runs along the control connections
 * and ends at a branching node, whose out terminals refer to the rows their
 * connections lead to (none leaves the navigator), or at an OutTerminal. A
 * node that several control connections lead to starts a row of its own,
 * which the rows reaching it refer to; each branch into a do-until iteration,
 * and each branch that carries implied maps into such a node, goes through a
 * row of its own that holds those maps and refers to the target's row. The rows
 * reached from an iteration's terminals other than Exit, short of the
 * iteration's own row, form its loop. A data connection becomes an implied
 * map just before its target node, on each way in that control takes from its
 * source without passing through the target (from a DataContextFC: on every
 * way in), so a loop's way back does not repeat it; one into a DataContextFC
 * comes right after its source or, from a branching source, on the way the
 * same terminal leads.
 */
public class FlowVector
{

  // Marks the id of a row of its own for a branch: its maps, then a reference.
  private static final String UNTIL = "until:";

  private VectorElementFactory factory = null;

  private Vector rows = new Vector();

  private Vector rowIds = new Vector();

  private Vector rowLinks = new Vector();

  // The rows of each iteration's loop, by the iteration's row.
  private Hashtable loops = new Hashtable();

  private Hashtable elements = new Hashtable();

  private Hashtable nodes = new Hashtable();

  private Vector starts = new Vector();

  private Vector joins = new Vector();

  private Vector controls = new Vector();

  private Vector datas = new Vector();

  private Hashtable untilTargets = new Hashtable();

  public FlowVector(Element navType, BaseModel model)
  {
    this.factory = new VectorElementFactory(model);
    String start = null;
    Vector targets = new Vector();
    NodeList children = navType.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      if (!(child instanceof Element))
      {
        continue;
      }
      Element e = (Element)child;
      String tag = e.getTagName();
      String id = e.getAttribute("xmi.uuid");
      if (tag.equals("ControlConnection"))
      {
        this.controls.addElement(e);
      }
      else if (tag.equals("DataConnection"))
      {
        this.datas.addElement(e);
      }
      else if (tag.equals("DataContextFC"))
      {
        this.elements.put(id, e);
      }
      else if (isBranching(tag))
      {
        this.elements.put(id, e);
        this.nodes.put(id, this.factory.createBranchNode(id, e));
      }
      else if (tag.equals("InTerminal") || tag.equals("OutTerminal") || tag.equals("MapFC"))
      {
        this.elements.put(id, e);
        this.nodes.put(id, this.factory.createVectorNode(id, e));
        if (start == null && tag.equals("InTerminal"))
        {
          start = id;
        }
      }
    }

    // A row starts at the InTerminal, at every target of a branching node and at every node
    // that more than one control connection leads to.
    for (int i = 0; i < this.controls.size(); i++)
    {
      Element c = (Element)this.controls.elementAt(i);
      String target = c.getAttribute("target");
      Element source = (Element)this.elements.get(c.getAttribute("source"));
      if (targets.contains(target))
      {
        this.joins.addElement(target);
      }
      if (targets.contains(target) || (source != null && isBranching(source.getTagName())))
      {
        this.starts.addElement(target);
      }
      targets.addElement(target);
    }
    if (start != null)
    {
      rowOf(start);
    }
    for (int r = 0; r < this.rows.size(); r++)
    {
      fillRow(r);
    }
    markLoops();
  }

  public Vector getRow(int index)
  {
    if (index < 0 || index >= this.rows.size())
    {
      return null;
    }
    return (Vector)this.rows.elementAt(index);
  }

  public int getRowCount()
  {
    return this.rows.size();
  }

  /**
   * True if ve, an element of row index, lies inside an iteration's loop. An iteration in its
   * own row does not, and a reference to an iteration's row does only on that iteration's way
   * back; anything else does on any iteration's way back.
   */
  public boolean isLoopRow(int index, VectorElement ve)
  {
    Integer row = Integer.valueOf(index);
    Vector loop = ve.isReference() ? (Vector)this.loops.get(Integer.valueOf(((VectorReference)ve).getVectorRowRef())) : null;
    if (ve.getNodeType() == 7 || loop != null)
    {
      return loop != null && loop.contains(row);
    }
    for (Enumeration e = this.loops.elements(); e.hasMoreElements(); )
    {
      if (((Vector)e.nextElement()).contains(row))
      {
        return true;
      }
    }
    return false;
  }

  private static boolean isBranching(String tag)
  {
    return tag.equals("CommandFC") || tag.equals("Navigator") ||
           tag.equals("DecisionFC") || tag.equals("IterationFC");
  }

  private int rowOf(String id)
  {
    int index = this.rowIds.indexOf(id);
    if (index == -1)
    {
      index = this.rows.size();
      this.rows.addElement(new Vector());
      this.rowIds.addElement(id);
      this.rowLinks.addElement(new Vector());
    }
    return index;
  }

  // The target of the first control connection from source (and terminal, when given).
  private String targetOf(String source, String terminal)
  {
    for (int i = 0; i < this.controls.size(); i++)
    {
      Element c = (Element)this.controls.elementAt(i);
      if (c.getAttribute("source").equals(source) &&
          (terminal == null || c.getAttribute("sourceTerminal").equals(terminal)) &&
          this.nodes.get(c.getAttribute("target")) != null)
      {
        return c.getAttribute("target");
      }
    }
    return null;
  }

  private VectorReference reference(String target, Vector links)
  {
    if (target == null)
    {
      return this.factory.createVectorReference(-1);
    }
    int row = rowOf(target);
    links.addElement(Integer.valueOf(row));
    return this.factory.createVectorReference(row, (VectorElement)this.nodes.get(target));
  }

  // True if control goes from node to entry without passing through target.
  private boolean reaches(String node, String entry, String target, Vector seen)
  {
    if (node.equals(entry))
    {
      return true;
    }
    if (node.equals(target) || seen.contains(node))
    {
      return false;
    }
    seen.addElement(node);
    for (int i = 0; i < this.controls.size(); i++)
    {
      Element c = (Element)this.controls.elementAt(i);
      if (c.getAttribute("source").equals(node) && reaches(c.getAttribute("target"), entry, target, seen))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds the implied maps of the data connections that end at target and
   * those that a branching source's terminal leading there sends into a data
   * context; with an entry, only those that the way from entry (by terminal,
   * for a branching entry) into target carries; with a null target, those
   * from entry into a data context.
   */
  private void addMaps(Vector row, String entry, String by, String target)
  {
    for (int i = 0; i < this.datas.size(); i++)
    {
      Element d = (Element)this.datas.elementAt(i);
      String from = d.getAttribute("source");
      String to = d.getAttribute("target");
      String terminal = d.getAttribute("sourceTerminal");
      Element src = (Element)this.elements.get(from);
      Element tgt = (Element)this.elements.get(to);
      if (src == null || tgt == null)
      {
        continue;
      }
      boolean intoContext = tgt.getTagName().equals("DataContextFC");
      boolean wanted;
      if (target == null)
      {
        wanted = intoContext && from.equals(entry);
      }
      else if (entry == null)
      {
        wanted = to.equals(target) ||
                 (intoContext && isBranching(src.getTagName()) && target.equals(targetOf(from, terminal)));
      }
      else
      {
        wanted = (to.equals(target) && (!this.nodes.containsKey(from) || reaches(from, entry, target, new Vector()))) ||
                 (intoContext && from.equals(entry) && terminal.equals(by));
      }
      if (wanted)
      {
        String id = terminal.equals("") ? from : from + "." + terminal;
        row.addElement(this.factory.createVectorImpliedMap(id, src, tgt));
      }
    }
  }

  private void fillRow(int index)
  {
    Vector row = (Vector)this.rows.elementAt(index);
    Vector links = (Vector)this.rowLinks.elementAt(index);
    String id = (String)this.rowIds.elementAt(index);
    Vector seen = new Vector();
    if (id.startsWith(UNTIL))
    {
      row.addElement(reference((String)this.untilTargets.get(id), links));
      return;
    }
    while (id != null && !seen.contains(id))
    {
      seen.addElement(id);
      VectorNode node = (VectorNode)this.nodes.get(id);
      if (!this.joins.contains(id))
      {
        addMaps(row, null, null, id);
      }
      row.addElement(node);
      if (node.containsBranch())
      {
        Element type = node.getTypeElement();
        NodeList terminals = (type == null) ? null : type.getElementsByTagName("OutTerminal");
        VectorReference[] refs = new VectorReference[terminals == null ? 0 : terminals.getLength()];
        for (int i = 0; i < refs.length; i++)
        {
          String label = ((Element)terminals.item(i)).getAttribute("xmi.label");
          String target = targetOf(id, label);
          VectorNode to = (target == null) ? null : (VectorNode)this.nodes.get(target);
          Vector maps = new Vector();
          if (this.joins.contains(target))
          {
            addMaps(maps, id, label, target);
          }
          if (!maps.isEmpty() || (to != null && to.getNodeType() == 7 && ((VNIterationFC)to).getIterationType() == 0))
          {
            // A branch into a do-until iteration goes through a row of its own that only refers to
            // it, so the test that the binding writes for that reference inside the loop is a
            // sentence of its own and not part of the branch. So does a branch that carries maps
            // into a node that other ways lead to as well.
            int until = rowOf(UNTIL + id + "." + i);
            ((Vector)this.rows.elementAt(until)).addAll(maps);
            this.untilTargets.put(UNTIL + id + "." + i, target);
            links.addElement(Integer.valueOf(until));
            refs[i] = this.factory.createVectorReference(until);
          }
          else
          {
            refs[i] = reference(target, links);
          }
        }
        node.getBranch().setBranches(refs);
        return;
      }
      addMaps(row, id, null, null);
      if (node.isOutTerminal())
      {
        return;
      }
      String next = targetOf(id, null);
      if (next != null && this.starts.contains(next))
      {
        addMaps(row, id, null, next);
        row.addElement(reference(next, links));
        return;
      }
      id = next;
    }
  }

  // Marks the rows reached from an iteration's terminals other than Exit, short of the
  // iteration's own row.
  private void markLoops()
  {
    for (int r = 0; r < this.rows.size(); r++)
    {
      Vector row = (Vector)this.rows.elementAt(r);
      VectorElement last = (VectorElement)row.lastElement();
      if (last.getNodeType() != 7)
      {
        continue;
      }
      NodeList terminals = ((VectorNode)last).getTypeElement().getElementsByTagName("OutTerminal");
      VectorReference[] refs = ((VectorNode)last).getBranch().getBranches();
      Vector loop = new Vector();
      this.loops.put(Integer.valueOf(r), loop);
      for (int i = 0; i < refs.length; i++)
      {
        if (!((Element)terminals.item(i)).getAttribute("xmi.label").equals("Exit"))
        {
          markFrom(refs[i].getVectorRowRef(), r, loop);
        }
      }
    }
  }

  private void markFrom(int row, int iterationRow, Vector loop)
  {
    Integer key = Integer.valueOf(row);
    if (row < 0 || row == iterationRow || loop.contains(key))
    {
      return;
    }
    loop.addElement(key);
    Vector links = (Vector)this.rowLinks.elementAt(row);
    for (int i = 0; i < links.size(); i++)
    {
      markFrom(((Integer)links.elementAt(i)).intValue(), iterationRow, loop);
    }
  }

}
