// Stand-in for the IDE's mediator of transactions spanning several documents: the undoable edits
// made to other nodes under a transaction token.
package oracle.bali.xml.gui.jdev.undo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.undo.UndoableEdit;

import oracle.bali.xml.share.TransactionToken;
import oracle.ide.model.Node;

public final class TransactionMediator
{
  private TransactionMediator()
  {
  }

  public static TransactionMediator getInstance()
  {
    return _INSTANCE;
  }

  public TransactionToken createToken()
  {
    return new TransactionToken();
  }

  public synchronized void addEdit(TransactionToken token, Node node, UndoableEdit edit)
  {
    List<Object[]> edits = _edits.get(token);
    if (edits == null)
    {
      edits = new ArrayList<Object[]>();
      _edits.put(token, edits);
    }
    edits.add(new Object[] { node, edit });
  }

  /**
   * The edits added under the token, in order.
   */
  public synchronized List<UndoableEdit> getEdits(TransactionToken token)
  {
    List<Object[]> edits = _edits.get(token);
    if (edits == null)
      return Collections.emptyList();
    List<UndoableEdit> list = new ArrayList<UndoableEdit>();
    for (Object[] e : edits)
      list.add((UndoableEdit)e[1]);
    return list;
  }

  private final Map<TransactionToken, List<Object[]>> _edits =
    new WeakHashMap<TransactionToken, List<Object[]>>();
  private static final TransactionMediator _INSTANCE = new TransactionMediator();
}
