// Stand-in for the IDE's user at the keyboard: the values given with --input, typed into the
// dialogs and wizard pages that are run without being shown (ide.wizard.noDialog), and the buttons
// given with --button, pressed there in their turn.
package oracle.ideimpl.launch;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Objects;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public final class TypedInput
{
  // The values to type (String) and the buttons to press (Press), in their order.
  private static final Deque<Object> _values = new ArrayDeque<Object>();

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

  /** Queues a press of the button labelled LABEL in the dialog or page typed into when it comes. */
  public static synchronized void addPress(String label)
  {
    _values.add(new Press(label));
  }

  /** The next value, taken off the queue, or null (also when a button press comes first). */
  public static synchronized String next()
  {
    return _values.peek() instanceof String ? (String) _values.poll() : null;
  }

  /** The label of the button press that comes next, or null. */
  private static synchronized String nextPress()
  {
    return _values.peek() instanceof Press ? ((Press) _values.peek())._label : null;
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
    // A button press in its turn is a click on the page's button of that label; after it the
    // typing goes on in the first field of the page not typed yet (a row the button added). A
    // press of a button the page does not have leaves the page as it is (for a later page).
    Set<Object> typed = new HashSet<Object>();
    Object field = null;
    boolean pressed = false;
    while (!isEmpty())
    {
      String label = nextPress();
      if (label != null)
      {
        AbstractButton button = button(c, label);
        if (button == null)
          break;
        synchronized (TypedInput.class)
        {
          _values.poll();
        }
        System.out.println("pressed " + label + " in " + c.getClass().getName());
        button.doClick(0);
        pressed = true;
        continue;
      }
      field = pressed ? firstNotTyped(c, typed, waitEvents) : following(c, field, waitEvents);
      // A value naming a row of a tree, table or list in the page, or an item of a combo box there,
      // chooses it, as a click there does; the typing goes on as after a click.
      String row = peek();
      if (row != null && choose(c, row))
      {
        next();
        System.out.println("chose \"" + row + "\" in " + c.getClass().getName());
        pressed = true;
        continue;
      }
      pressed = false;
      if (field == null)
        break;
      String value = next();
      if (field instanceof Cell)
        last = ((Cell) field).type(value);
      else
      {
        last = (JTextComponent) field;
        type(last, value);
      }
      typed.add(field);
      System.out.println("typed \"" + value + "\" into " + describe(field) + " of " + c.getClass().getName());
      // A plugin that marks the typed text (the error underlines) does so once typing pauses (up to 1.5 s): wait that pause.
      if (field instanceof oracle.javatools.editor.BasicEditorPane &&
          ((oracle.javatools.editor.BasicEditorPane) field).hasToolTipProviders())
      {
        SecondaryLoop pause = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
        CompletableFuture.delayedExecutor(1600, TimeUnit.MILLISECONDS).execute(pause::exit);
        pause.enter();
      }
    }
    // what the typing queued runs before the page is left, as a user's next click comes after it
    if (waitEvents)
      runEvents();
    return last;
  }

  /** The value to type next, left on the queue, or null (also when a button press comes first). */
  private static synchronized String peek()
  {
    return _values.peek() instanceof String ? (String) _values.peek() : null;
  }

  /** Chooses the row or item showing the text in a visible tree, table, list or combo box under the container; false if none shows it. */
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
          if (text.equals(rowText(tree, row)))
          {
            tree.setSelectionRow(row);
            return true;
          }
        }
      }
      else if (child instanceof JList)
      {
        // a list likewise: the item whose shown text it is
        @SuppressWarnings("unchecked")
        JList<Object> list = (JList<Object>) child;
        int i = item(list.getModel(), list.getCellRenderer(), list, text);
        if (i >= 0)
        {
          list.setSelectedIndex(i);
          return true;
        }
      }
      else if (child instanceof JTable)
      {
        // a table: the row whose first cell shows it
        JTable table = (JTable) child;
        for (int row = 0; row < table.getRowCount(); row++)
        {
          Component shown = table.prepareRenderer(table.getCellRenderer(row, 0), row, 0);
          if (text.equals(shown instanceof JLabel ? ((JLabel) shown).getText() : String.valueOf(table.getValueAt(row, 0))))
          {
            table.setRowSelectionInterval(row, row);
            return true;
          }
        }
      }
      else if (child instanceof JComboBox && child.isEnabled() && !((JComboBox<?>) child).isEditable())
      {
        // and a combo box: the item its drop-down shows with that text
        @SuppressWarnings("unchecked")
        JComboBox<Object> combo = (JComboBox<Object>) child;
        int i = item(combo.getModel(), combo.getRenderer(), new JList<Object>(combo.getModel()), text);
        if (i >= 0)
        {
          combo.setSelectedIndex(i);
          return true;
        }
      }
      else if (child instanceof Container && choose((Container) child, text))
        return true;
    }
    return false;
  }

  /** The index of the item of MODEL that RENDERER shows in LIST with TEXT, or -1. */
  private static int item(ListModel<Object> model, ListCellRenderer<Object> renderer, JList<Object> list, String text)
  {
    for (int i = 0; i < model.getSize(); i++)
    {
      Component shown = renderer.getListCellRendererComponent(list, model.getElementAt(i), i, false, false);
      if (text.equals(shown instanceof JLabel ? ((JLabel) shown).getText() : String.valueOf(model.getElementAt(i))))
        return i;
    }
    return -1;
  }

  /** The text the tree shows in the row. */
  static String rowText(JTree tree, int row)
  {
    Object value = tree.getPathForRow(row).getLastPathComponent();
    return tree.convertValueToText(value, false, tree.isExpanded(row), tree.getModel().isLeaf(value), row, false);
  }

  /** The editable field after FIELD (the first for null) in the page's tab order now, or null. */
  private static Object following(Container c, Object field, boolean waitEvents)
  {
    List<Object> fields = fieldsNow(c, waitEvents);
    int i = fields.indexOf(field) + 1;
    return i < fields.size() && (i > 0 || field == null) ? fields.get(i) : null;
  }

  /** The first editable field in the page's tab order now that is not in TYPED, or null. */
  private static Object firstNotTyped(Container c, Set<Object> typed, boolean waitEvents)
  {
    for (Object field : fieldsNow(c, waitEvents))
    {
      if (!typed.contains(field))
        return field;
    }
    return null;
  }

  /** The page's editable fields in tab order, once the events typing queued have run. */
  private static List<Object> fieldsNow(Container c, boolean waitEvents)
  {
    if (waitEvents)
      runEvents();
    layOut(c);
    return editableFields(c);
  }

  /** Runs the events queued so far (on the event thread). */
  private static void runEvents()
  {
    SecondaryLoop events = Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop();
    SwingUtilities.invokeLater(events::exit);
    // and from another thread a moment later: a queued exit the loop missed would leave it waiting
    CompletableFuture.delayedExecutor(200, TimeUnit.MILLISECONDS).execute(events::exit);
    events.enter();
  }

  /** The enabled, visible button under the container whose text is LABEL, or null. */
  private static AbstractButton button(Container c, String label)
  {
    for (Component child : c.getComponents())
    {
      if (!child.isVisible())
        continue;
      if (child instanceof AbstractButton && child.isEnabled() && label.equals(((AbstractButton) child).getText()))
        return (AbstractButton) child;
      if (child instanceof Container)
      {
        AbstractButton found = button((Container) child, label);
        if (found != null)
          return found;
      }
    }
    return null;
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

  /**
   * The editable, enabled, visible text fields under the container, in tab order; an enabled table
   * gives the editable cells of its row being edited (the selected row, else the last, as one
   * added), column by column.
   */
  static List<Object> editableFields(Container root)
  {
    List<Object> fields = new ArrayList<Object>();
    collect(root, fields);
    final Map<Object, Point> at = new HashMap<Object, Point>();
    for (Object f : fields)
    {
      if (f instanceof Cell)
      {
        Cell cell = (Cell) f;
        at.put(f, SwingUtilities.convertPoint(cell._table, cell._table.getCellRect(cell._row, cell._column, false).getLocation(), root));
      }
      else
        at.put(f, SwingUtilities.convertPoint(((Component) f).getParent(), ((Component) f).getLocation(), root));
    }
    // Top to bottom, then left to right, as the layout focus order: fields whose tops lie within a
    // row's tolerance of the row's first are one row. The sorts are stable, so fields at the same
    // place keep the tree order.
    fields.sort((a, b) -> Integer.compare(at.get(a).y, at.get(b).y));
    List<Object> ordered = new ArrayList<Object>();
    int i = 0;
    while (i < fields.size())
    {
      int top = at.get(fields.get(i)).y;
      int j = i;
      while (j < fields.size() && at.get(fields.get(j)).y - top < ROW_TOLERANCE)
        j++;
      List<Object> row = new ArrayList<Object>(fields.subList(i, j));
      row.sort((a, b) -> Integer.compare(at.get(a).x, at.get(b).x));
      ordered.addAll(row);
      i = j;
    }
    fields = ordered;
    return fields;
  }

  private static void collect(Container c, List<Object> fields)
  {
    for (Component child : c.getComponents())
    {
      if (!child.isVisible())
        continue;
      if (child instanceof JTable)
      {
        JTable table = (JTable) child;
        int row = table.getSelectedRow() >= 0 ? table.getSelectedRow() : table.getRowCount() - 1;
        for (int column = 0; row >= 0 && table.isEnabled() && column < table.getColumnCount(); column++)
        {
          if (table.isCellEditable(row, column))
            fields.add(new Cell(table, row, column));
        }
      }
      else if (child instanceof JTextComponent)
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
    event(() -> {
      field.selectAll();
      field.replaceSelection("");
    });
    for (int i = 0; i < value.length(); i++)
    {
      char ch = value.charAt(i);
      int code = KeyEvent.getExtendedKeyCodeForChar(ch);
      event(() -> key(field, KeyEvent.KEY_PRESSED, code, KeyEvent.CHAR_UNDEFINED));
      // The caret follows the typing (off the event thread a text caret stays where it was).
      int at = field.getCaretPosition();
      event(() -> {
        key(field, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, ch);
        field.replaceSelection(String.valueOf(ch));
      });
      field.setCaretPosition(Math.min(at + 1, field.getDocument().getLength()));
      event(() -> key(field, KeyEvent.KEY_RELEASED, code, KeyEvent.CHAR_UNDEFINED));
    }
    // A formatted field (a spinner's) commits its text when the field is left, or reverts it.
    if (field instanceof JFormattedTextField)
    {
      JFormattedTextField formatted = (JFormattedTextField) field;
      try
      {
        formatted.commitEdit();
      }
      catch (java.text.ParseException e)
      {
        formatted.setValue(formatted.getValue());
      }
    }
    // An editable combo box takes its editor's text as its item when the field is left.
    JComboBox combo = (JComboBox) SwingUtilities.getAncestorOfClass(JComboBox.class, field);
    if (combo != null && combo.isEditable() && combo.getEditor().getEditorComponent() == field)
      combo.setSelectedItem(value);
  }

  /**
   * Runs one event of the typing: what a listener throws there is reported as the event thread
   * reports it, and the typing goes on.
   */
  private static void event(Runnable r)
  {
    try
    {
      r.run();
    }
    catch (RuntimeException e)
    {
      Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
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

  private static String describe(Object f)
  {
    if (f instanceof Cell)
    {
      Cell cell = (Cell) f;
      return "cell " + (cell._row + 1) + ":" + cell._table.getColumnName(cell._column) + " of " + describe(cell._table);
    }
    Component field = (Component) f;
    String name = field.getName();
    if (name == null && field.getAccessibleContext() != null)
      name = field.getAccessibleContext().getAccessibleName();
    return field.getClass().getSimpleName() + (name != null && !name.isEmpty() ? " " + name : "");
  }

  /** A button press in the typed input. */
  private static final class Press
  {
    private final String _label;

    Press(String label)
    {
      _label = label;
    }
  }

  /** A table cell in the tab order: typed into through the table's cell editor. */
  private static final class Cell
  {
    private final JTable _table;
    private final int _row;
    private final int _column;

    Cell(JTable table, int row, int column)
    {
      _table = table;
      _row = row;
      _column = column;
    }

    /**
     * Edits the cell (the table's selection stays: the row edited stays the one after a press of
     * Add), types the value into its editor's text field and commits it (as Tab or Enter does).
     * Answers the editor's text field, or null.
     */
    JTextComponent type(String value)
    {
      if (!_table.editCellAt(_row, _column))
        return null;
      Component editor = _table.getEditorComponent();
      JTextComponent field = editor instanceof JTextComponent ? (JTextComponent) editor
        : editor instanceof Container ? first((Container) editor) : null;
      if (field != null)
        TypedInput.type(field, value);
      if (_table.getCellEditor() != null && !_table.getCellEditor().stopCellEditing())
        _table.getCellEditor().cancelCellEditing();
      return field;
    }

    private static JTextComponent first(Container c)
    {
      List<Object> fields = new ArrayList<Object>();
      collect(c, fields);
      return !fields.isEmpty() && fields.get(0) instanceof JTextComponent ? (JTextComponent) fields.get(0) : null;
    }

    public boolean equals(Object o)
    {
      return o instanceof Cell && ((Cell) o)._table == _table && ((Cell) o)._row == _row && ((Cell) o)._column == _column;
    }

    public int hashCode()
    {
      return Objects.hash(System.identityHashCode(_table), _row, _column);
    }
  }
}
