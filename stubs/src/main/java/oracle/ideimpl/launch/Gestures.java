// Stand-in for the IDE's user: the gestures of one start (caret, selection, context menu, action,
// wizard, typed input), each calling what the add-ins registered the way the IDE calls it.
package oracle.ideimpl.launch;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.navigator.NavigatorManager;

final class Gestures
{
  private static final Pattern AT = Pattern.compile("(.+):(\\d+):(\\d+)(?:-(\\d+):(\\d+))?");

  private final Main _main;
  // The context the next gesture works on: the editor's after --at, the navigator's after --select.
  private Context _context;
  private CodeEditor _editor;
  private Node _firstFile;

  Gestures(Main main)
  {
    _main = main;
  }

  /** Opens the project and files, then performs the gestures in their order, then Save All. */
  void perform(String[] args) throws Exception
  {
    File projectDir = new File(".");
    List<String> files = new ArrayList<String>();
    List<String[]> gestures = new ArrayList<String[]>();
    TypedInput.clear();
    for (int i = 0; i < args.length; i++)
    {
      String a = args[i];
      if ("--project".equals(a) && i + 1 < args.length)
        projectDir = new File(args[++i]);
      else if ("--input".equals(a) && i + 1 < args.length)
        TypedInput.add(args[++i]);
      else if ("--exit".equals(a))
      {
        // A run that exits by itself takes each dialog through with the typed input and its own values.
        if (System.getProperty("ide.wizard.noDialog") == null)
          System.setProperty("ide.wizard.noDialog", "true");
      }
      else if ("--inspect".equals(a))
        gestures.add(new String[] { a, null });
      else if (a.startsWith("--") && i + 1 < args.length)
        gestures.add(new String[] { a, args[++i] });
      else
        files.add(a);
    }
    _main.openProject(projectDir, files);
    if (!files.isEmpty())
      _firstFile = NodeFactory.find(new File(files.get(0)).isAbsolute()
                                    ? new File(files.get(0)).getCanonicalFile().toURI().toURL()
                                    : new File(projectDir, files.get(0)).getCanonicalFile().toURI().toURL());
    for (String[] g : gestures)
    {
      perform(g[0], g[1]);
    }
    saveAll();
  }

  private void perform(String gesture, String value) throws Exception
  {
    if ("--at".equals(gesture))
      at(value);
    else if ("--select".equals(gesture))
      select(value);
    else if ("--menu".equals(gesture))
      menu(value);
    else if ("--action".equals(gesture))
      action(value);
    else if ("--wizard".equals(gesture))
      _main.runWizard(value, context());
    else
      System.out.println("unknown gesture: " + gesture);
  }

  // ---------------------------------------------------------------- --at

  /** Opens FILE in its code editor with the caret (and the selection) at LINE:COL[-LINE:COL]. */
  private void at(String where) throws Exception
  {
    Matcher m = AT.matcher(where);
    if (!m.matches())
    {
      System.out.println("--at wants FILE:LINE:COL[-LINE:COL], not " + where);
      return;
    }
    Node node = _main.openFile(m.group(1));
    Context c = new Context(_main.getWorkspace(), _main.getProject());
    c.setNode(node);
    CodeEditor editor = (CodeEditor) EditorManager.getEditorManager().openEditorInFrame(CodeEditor.class, c);
    if (Ide.getMainWindow() != null)
      Ide.getMainWindow().setLastActiveView(editor);
    String text = editor.getText();
    int start = offset(text, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    int end = m.group(4) != null ? offset(text, Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5))) : start;
    editor.setCaretPosition(start);
    if (end != start)
      editor.getFocusedEditorPane().moveCaretPosition(end);
    System.out.println("caret at " + m.group(1) + ":" + m.group(2) + ":" + m.group(3) + " (offset " + start + ")" +
                       (end != start ? ", selected \"" + editor.getSelectedText() + "\"" : ""));
    _editor = editor;
    _context = editor.getContext();
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(_context);
    if (xmlContext == null)
      return;
    AbstractModel view = xmlContext.getActiveView();
    XmlModel model = xmlContext.getModel();
    org.w3c.dom.Node atCaret = model != null ? model.getNodeAtTextOffset(Math.min(start, end)) : null;
    if (atCaret != null && view != null)
    {
      List<org.w3c.dom.Node> selected = new ArrayList<org.w3c.dom.Node>();
      selected.add(atCaret);
      if (end != start)
      {
        org.w3c.dom.Node last = model.getNodeAtTextOffset(Math.max(start, end) - 1);
        if (last != null && last != atCaret)
          selected.add(last);
      }
      view.getSelection().set(selected);
    }
    Element selection = xmlContext.createSelectionProxyElement();
    _context.setElement(selection);
    _context.setSelection(new Element[] { selection });
    org.w3c.dom.Node element = atCaret;
    while (element != null && element.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
      element = element.getParentNode();
    System.out.println("element at caret: " + name(element) +
                       (atCaret != element && atCaret != null ? " (" + atCaret.getNodeName() + " inside)" : ""));
  }

  /** The offset of 1-based LINE:COL in the text. */
  private static int offset(String text, int line, int col)
  {
    int offset = 0;
    for (int l = 1; l < line && offset < text.length(); l++)
    {
      int nl = text.indexOf('\n', offset);
      offset = nl < 0 ? text.length() : nl + 1;
    }
    return Math.min(offset + col - 1, text.length());
  }

  private static String name(org.w3c.dom.Node n)
  {
    if (n == null)
      return "none";
    String ns = n.getNamespaceURI();
    return n.getNodeName() + (ns != null ? " (namespace " + ns + ")" : " (no namespace)");
  }

  // ---------------------------------------------------------------- --select

  /** Makes the node of FILE the navigator's selection. */
  private void select(String file) throws Exception
  {
    Node node = _main.openFile(file);
    Context c = new Context(_main.getWorkspace(), _main.getProject());
    c.setNode(node);
    c.setSelection(new Element[] { node });
    _context = c;
    _editor = null;
    if (Ide.getMainWindow() != null)
      Ide.getMainWindow().setLastActiveView(null);
    System.out.println("selected " + node.getURL() + " (" + node.getClass().getName() + ")");
  }

  // ---------------------------------------------------------------- --menu

  /**
   * Shows the context menu of the editor (after --at) or the navigator, built by its listeners;
   * prints its items and fires the one labelled LABEL (PARENT/LABEL inside a submenu).
   */
  private void menu(String label)
  {
    Context c = context();
    ContextMenu menu;
    if (_editor != null)
    {
      menu = _editor.getContextMenu();
    }
    else
    {
      menu = new ContextMenu();
      Class nodeClass = c.getNode() != null ? c.getNode().getClass() : null;
      for (NavigatorManager nm : new NavigatorManager[] { NavigatorManager.getWorkspaceNavigatorManager(),
                                                          NavigatorManager.getApplicationNavigatorManager() })
      {
        for (ContextMenuListener l : nm.getContextMenuListeners(nodeClass))
          menu.addContextMenuListener(l);
      }
    }
    menu.show(c);
    JPopupMenu popup = (JPopupMenu) menu.getGUI(true);
    List<JMenuItem> items = new ArrayList<JMenuItem>();
    List<String> labels = new ArrayList<String>();
    System.out.println("context menu of " + (_editor != null ? "the editor" : "the navigator") + ":");
    list(popup.getComponents(), "", c, items, labels);
    int i = labels.indexOf(label);
    if (i < 0)
    {
      System.out.println("no menu item " + label);
    }
    else
    {
      fire(items.get(i), label, c);
    }
    menu.close();
  }

  private void list(Component[] components, String prefix, Context c, List<JMenuItem> items, List<String> labels)
  {
    for (Component comp : components)
    {
      if (comp instanceof JSeparator || !(comp instanceof JMenuItem) || !comp.isVisible())
        continue;
      JMenuItem item = (JMenuItem) comp;
      Action a = item.getAction();
      if (a instanceof IdeAction)
        ((IdeAction) a).updateAction(c);
      String label = prefix + item.getText();
      System.out.println("  " + label + (item.isEnabled() ? "" : " (disabled)"));
      items.add(item);
      labels.add(label);
      if (item instanceof JMenu)
        list(((JMenu) item).getMenuComponents(), label + "/", c, items, labels);
    }
  }

  /** Fires the item as a click does: its IDE action on the menu's context, else its listeners. */
  private static void fire(JMenuItem item, String label, Context c)
  {
    if (!item.isEnabled())
    {
      System.out.println("menu item " + label + " is disabled");
      return;
    }
    System.out.println("fired menu item " + label);
    Action a = item.getAction();
    if (a instanceof IdeAction)
      ((IdeAction) a).performAction(c);
    else
      item.doClick(0);
  }

  // ---------------------------------------------------------------- --action

  /** Fires the IDE action NAME on the context through its controllers: update, then handleEvent. */
  private void action(String name)
  {
    IdeAction action = IdeAction.findByName(name);
    if (action == null)
    {
      System.out.println("no action " + name);
      return;
    }
    Context c = context();
    action.updateAction(c);
    if (!action.isEnabled())
    {
      System.out.println("action " + name + " is disabled");
      return;
    }
    boolean handled = action.performAction(c);
    System.out.println("action " + name + (handled ? " handled" : " not handled"));
  }

  // ---------------------------------------------------------------- context and Save All

  /** The context of the last gesture, else of the first FILE in the project. */
  private Context context()
  {
    if (_context != null)
      return _context;
    Context c = new Context(_main.getWorkspace(), _main.getProject());
    if (_firstFile != null)
      c.setNode(_firstFile);
    return c;
  }

  /** Saves every node the gestures changed, as Save All does. */
  private static void saveAll() throws Exception
  {
    for (Node node : NodeFactory.getCachedNodes())
    {
      if (node.isDirty())
      {
        node.save();
        System.out.println("saved " + node.getURL());
      }
    }
  }
}
