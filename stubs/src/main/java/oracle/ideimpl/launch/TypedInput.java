// Stand-in for the IDE's user at the keyboard: the values given with --input, typed into the
// dialogs and wizard pages that are run without being shown (ide.wizard.noDialog).
package oracle.ideimpl.launch;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public final class TypedInput
{
  private static final Deque<String> _values = new ArrayDeque<String>();

  // Components whose tops differ by less than this are in one row of the focus order.
  private static final int ROW_TOLERANCE = 20;

  private TypedInput()
  {
  }

  /** Queues a value to be typed into the next editable text field a dialog or page offers. */
  public static synchronized void add(String value)
  {
    _values.add(value);
  }

  /** The next value, taken off the queue, or null. */
  public static synchronized String next()
  {
    return _values.poll();
  }

  public static synchronized void clear()
  {
    _values.clear();
  }

  public static synchronized boolean isEmpty()
  {
    return _values.isEmpty();
  }

  /**
   * Types the next values into the editable text fields of the dialog or page, in tab order, one
   * value a field, as a user does: key presses and releases, and the document's own changes.
   * Answers the last field typed into, or null.
   */
  public static JTextComponent typeInto(Component page)
  {
    return typeInto(page, true);
  }

  /**
   * As typeInto(page); with WAITEVENTS false the events typing queued are not waited for between
   * fields (a modal dialog's own event loop is running them: a loop of events entered inside it can
   * wait for ever).
   */
  static JTextComponent typeInto(Component page, boolean waitEvents)
  {
    // a user types on the event thread (a page's listeners may post work there meanwhile)
    if (!SwingUtilities.isEventDispatchThread())
    {
      JTextComponent[] typed = new JTextComponent[1];
      try
      {
        SwingUtilities.invokeAndWait(() -> typed[0] = typeInto(page, waitEvents));
      }
      catch (InterruptedException | java.lang.reflect.InvocationTargetException e)
      {
        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
      }
      return typed[0];
    }
    JTextComponent last = null;
    if (!(page instanceof Container) || isEmpty())
      return last;
    Container c = (Container) page;
    if (c.getWidth() == 0 || c.getHeight() == 0)
    {
      // Laid out at its preferred size, so the tab order (top to bottom, left to right) is known.
      Dimension size = c.getPreferredSize();
      c.setSize(Math.max(size.width, 1), Math.max(size.height, 1));
    }
    // Field by field, as Tab goes: typing may enable the next field (after the events it queued).
    for (JTextComponent field = following(c, null, waitEvents); field != null;
         field = following(c, field, waitEvents))
    {
      String value;
      synchronized (TypedInput.class)
      {
        value = _values.poll();
      }
      if (value == null)
        break;
      type(field, value);
      last = field;
      System.out.println("typed \"" + value + "\" into " + describe(field) + " of " + c.getClass().getName());
    }
    // A value naming a row of a tree in the page selects that row, as typing the row's text in the
    // tree does (its type-ahead).
    for (String value = peek(); value != null && choose(c, value); value = peek())
    {
      next();
      System.out.println("typed \"" + value + "\" into the tree of " + c.getClass().getName());
    }
    return last;
  }

  private static synchronized String peek()
  {
    return _values.peek();
  }

  /** Selects the row showing the text in a visible tree under the container; false if none shows it. */
  private static boolean choose(Container c, String text)
  {
    for (Component child : c.getComponents())
    {
      if (!child.isVisible())
        continue;
      if (child instanceof JTree)
      {
        JTree tree = (JTree) child;
        for (int row = 0; row < tree.getRowCount(); row++)
        {
          Object value = tree.getPathForRow(row).getLastPathComponent();
          if (text.equals(tree.convertValueToText(value, false, tree.isExpanded(row), tree.getModel().isLeaf(value), row, false)))
          {
            tree.setSelectionRow(row);
            return true;
          }
        }
      }
      else if (child instanceof Container && choose((Container) child, text))
        return true;
    }
    return false;
  }

  /** The editable field after FIELD (the first for null) in the page's tab order now, or null. */
  private static JTextComponent following(Container c, JTextComponent field, boolean waitEvents)
  {
    if (waitEvents)
    {
      SecondaryLoop events = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
      SwingUtilities.invokeLater(events::exit);
      // and from another thread a moment later: a queued exit the loop missed would leave it waiting
      CompletableFuture.delayedExecutor(200, TimeUnit.MILLISECONDS).execute(events::exit);
      events.enter();
    }
    layOut(c);
    List<JTextComponent> fields = editableFields(c);
    int i = fields.indexOf(field) + 1;
    return i < fields.size() && (i > 0 || field == null) ? fields.get(i) : null;
  }

  /** Presses Enter in the field: its key listeners, then its action. */
  static void enter(JTextComponent field)
  {
    key(field, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
    key(field, KeyEvent.KEY_RELEASED, KeyEvent.VK_ENTER, '\n');
    if (field instanceof JTextField)
      ((JTextField) field).postActionEvent();
  }

  /** Lays the container and everything in it out (a page not shown in a window has no peer to validate). */
  private static void layOut(Container c)
  {
    c.doLayout();
    for (Component child : c.getComponents())
    {
      if (child instanceof Container)
        layOut((Container) child);
    }
  }

  /** The editable, enabled, visible text fields under the container, in tab order. */
  static List<JTextComponent> editableFields(Container root)
  {
    List<JTextComponent> fields = new ArrayList<JTextComponent>();
    collect(root, fields);
    final Map<JTextComponent, Point> at = new HashMap<JTextComponent, Point>();
    for (JTextComponent f : fields)
      at.put(f, SwingUtilities.convertPoint(f.getParent(), f.getLocation(), root));
    // Top to bottom, then left to right, as the layout focus order: fields whose tops lie within a
    // row's tolerance of the row's first are one row. The sorts are stable, so fields at the same
    // place keep the tree order.
    fields.sort((a, b) -> Integer.compare(at.get(a).y, at.get(b).y));
    List<JTextComponent> ordered = new ArrayList<JTextComponent>();
    int i = 0;
    while (i < fields.size())
    {
      int top = at.get(fields.get(i)).y;
      int j = i;
      while (j < fields.size() && at.get(fields.get(j)).y - top < ROW_TOLERANCE)
        j++;
      List<JTextComponent> row = new ArrayList<JTextComponent>(fields.subList(i, j));
      row.sort((a, b) -> Integer.compare(at.get(a).x, at.get(b).x));
      ordered.addAll(row);
      i = j;
    }
    fields = ordered;
    return fields;
  }

  private static void collect(Container c, List<JTextComponent> fields)
  {
    for (Component child : c.getComponents())
    {
      if (!child.isVisible())
        continue;
      if (child instanceof JTextComponent)
      {
        JTextComponent t = (JTextComponent) child;
        if (t.isEditable() && t.isEnabled())
          fields.add(t);
      }
      else if (child instanceof Container)
        collect((Container) child, fields);
    }
  }

  /** Replaces the field's text with the value, key by key. */
  static void type(JTextComponent field, String value)
  {
    field.selectAll();
    field.replaceSelection("");
    for (int i = 0; i < value.length(); i++)
    {
      char ch = value.charAt(i);
      key(field, KeyEvent.KEY_PRESSED, KeyEvent.getExtendedKeyCodeForChar(ch), KeyEvent.CHAR_UNDEFINED);
      key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
      // The caret follows the typing (off the event thread a text caret stays where it was).
      int at = field.getCaretPosition();
      field.replaceSelection(String.valueOf(ch));
      field.setCaretPosition(Math.min(at + 1, field.getDocument().getLength()));
      key(field, KeyEvent.KEY_RELEASED, KeyEvent.getExtendedKeyCodeForChar(ch), KeyEvent.CHAR_UNDEFINED);
    }
    // An editable combo box takes its editor's text as its item when the field is left.
    JComboBox combo = (JComboBox) SwingUtilities.getAncestorOfClass(JComboBox.class, field);
    if (combo != null && combo.isEditable() && combo.getEditor().getEditorComponent() == field)
      combo.setSelectedItem(value);
  }

  private static void key(JTextComponent field, int id, int code, char ch)
  {
    KeyEvent e = new KeyEvent(field, id, System.currentTimeMillis(), 0, code, ch);
    for (KeyListener l : field.getKeyListeners())
    {
      if (id == KeyEvent.KEY_PRESSED)
        l.keyPressed(e);
      else if (id == KeyEvent.KEY_TYPED)
        l.keyTyped(e);
      else
        l.keyReleased(e);
    }
  }

  private static String describe(JTextComponent field)
  {
    String name = field.getName();
    if (name == null && field.getAccessibleContext() != null)
      name = field.getAccessibleContext().getAccessibleName();
    return field.getClass().getSimpleName() + (name != null && !name.isEmpty() ? " " + name : "");
  }
}
