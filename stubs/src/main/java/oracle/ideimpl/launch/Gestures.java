// Stand-in for the IDE's user: the gestures of one start (caret, selection, context menu, action,
// wizard, typed input), each calling what the add-ins registered the way the IDE calls it.
package oracle.ideimpl.launch;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.base.inspector.BaseInspectorGui;
import oracle.bali.xml.gui.base.inspector.PropertyRowColumnUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.XmlGuiHostedJDevView;
import oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui;
import oracle.bali.xml.gui.swing.binding.SwingDatabindingEditorGui;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.bali.xml.model.datatransfer.operation.Operation;
import oracle.bali.xml.model.datatransfer.operation.OperationProcessor;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.NodeCreator;
import oracle.bali.xml.util.XmlModelUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.MainWindow;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.IdeAction;
import oracle.ide.datatransfer.TransferableContext;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.Explorer;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.inspector.DefaultInspectable;
import oracle.ide.inspector.InspectorFactory;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.config.Preferences;
import oracle.ide.model.panels.ProjectSettingsDialog;
import oracle.ide.model.panels.ProjectSettingsTraversablePanel;
import oracle.ide.panels.ApplyEvent;
import oracle.ide.panels.ApplyListener;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.palette.ComponentPalette;
import oracle.ide.util.MenuSpec;
import oracle.ide.wizard.Wizard;
import oracle.ide.wizard.WizardManager;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.DataTransferPluginFactory;
import oracle.javatools.datatransfer.ExtendedTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.css.CSSLexer;
import oracle.jdeveloper.audit.AbstractAuditAddin;
import oracle.jdeveloper.audit.analyzer.ViolationReport;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.model.css.dom.OCSSMediaRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleRule;
import oracle.jdevimpl.webapp.model.css.dom.OCSSStyleSheet;
import oracle.jdevimpl.webapp.model.css.SacDocumentBuilder;

import org.w3c.dom.CharacterData;

final class Gestures
{
  // MouseEvent's class is set up before a window shows: set up later on this thread it waits for
  // the toolkit's lock while the toolkit's thread, dispatching a crossing event, waits for it.
  static
  {
    try
    {
      Class.forName("java.awt.event.MouseEvent");
    }
    catch (ClassNotFoundException e)
    {
    }
  }

  private static final Pattern AT = Pattern.compile("(.+):(\\d+):(\\d+)(?:-(\\d+):(\\d+))?");

  private final Main _main;
  // The context the next gesture works on: the editor's after --at, the navigator's after --select.
  private Context _context;
  private CodeEditor _editor;
  private Node _firstFile;
  // The gesture performed last, so that selections in a row add up.
  private String _previous;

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
      else if ("--button".equals(a) && i + 1 < args.length)
        TypedInput.addPress(args[++i]);
      else if ("--exit".equals(a))
      {
        // A run that exits by itself takes each dialog through with the typed input and its own values.
        if (System.getProperty("ide.wizard.noDialog") == null)
          System.setProperty("ide.wizard.noDialog", "true");
      }
      else if ("--inspect".equals(a) || "--peek".equals(a) || "--click".equals(a) || "--structure".equals(a))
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
      try
      {
        perform(g[0], g[1]);
        // What the gesture queued on the event thread runs before the next one (as the IDE's
        // event loop runs it right after the event that queued it).
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
      }
      catch (Exception e)
      {
        // A gesture whose handler fails leaves the others to run, as in the IDE.
        System.out.println(g[0] + (g[1] != null ? " " + g[1] : "") + " failed: " + e);
        e.printStackTrace();
      }
    }
    saveAll();
    saveProject();
  }

  private void perform(String gesture, String value) throws Exception
  {
    String previous = _previous;
    _previous = gesture;
    switch (gesture)
    {
      case "--at": at(value); break;
      case "--select": select(value, "--select".equals(previous)); break;
      case "--menu": menu(value, null); break;
      case "--palette-menu": menu(value, ComponentPalette.getComponentPalette().getContextMenu()); break;
      case "--properties": properties(value); break;
      case "--preferences": preferences(value); break;
      case "--action": action(value); break;
      case "--wizard": _main.runWizard(value, context()); break;
      case "--insert": insert(value); break;
      case "--inspect": inspect(null, false); break;
      case "--set": inspect(value, false); break;
      case "--edit": inspect(value, true); break;
      case "--drop": drop(value); break;
      case "--paste": transfer(new StringSelection(value), "Paste"); break;
      case "--drop-item": dropItem(value); break;
      case "--drag-to": dragTo(value); break;
      case "--peek": peek(); break;
      case "--click": click(); break;
      case "--structure": structure(); break;
      case "--fix": fix(value); break;
      default: System.out.println("unknown gesture: " + gesture);
    }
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
    show(editor);
    // A plugin that marks the text (the error underlines) does so once typing pauses (up to 1.5 s): wait that pause.
    if (editor.getFocusedEditorPane().hasToolTipProviders())
    {
      Thread.sleep(1600);
      SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }
    String text = editor.getText();
    int start = offset(text, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    int end = m.group(4) != null ? offset(text, Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5))) : start;
    editor.setCaretPosition(start);
    if (end != start)
      editor.getFocusedEditorPane().moveCaretPosition(end);
    System.out.println("caret at " + m.group(1) + ":" + m.group(2) + ":" + m.group(3) + " (offset " + start + ")" +
                       (end != start ? ", selected \"" + editor.getSelectedText() + "\"" : ""));
    // The tool tip the editor shows at the caret (the parameter insight of the node sets it).
    String toolTip = editor.getFocusedEditorPane().getToolTipText();
    if (toolTip != null && !toolTip.isEmpty())
      System.out.println("tool tip: " + toolTip);
    _editor = editor;
    _context = editor.getContext();
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(_context);
    if (xmlContext == null)
    {
      // A style sheet: the selection is the CSS structure's, the rule set at the caret.
      Element rule = node instanceof CSSSourceNode ? styleRuleAt((CSSSourceNode) node, Math.min(start, end)) : null;
      if (rule != null)
      {
        _context.setElement(rule);
        _context.setSelection(new Element[] { rule });
        System.out.println("rule at caret: " + rule.getShortLabel());
      }
      return;
    }
    AbstractModel view = xmlContext.getActiveView();
    XmlModel model = xmlContext.getModel();
    org.w3c.dom.Node atCaret = model != null ? model.getNodeAtTextOffset(Math.min(start, end)) : null;
    org.w3c.dom.Node element = atCaret;
    while (element != null && element.getNodeType() != org.w3c.dom.Node.ELEMENT_NODE)
      element = element.getParentNode();
    if (view != null && model != null)
    {
      // As the code editor does: the caret is the selection's cursor, a selected text its range;
      // the selected nodes are the element at the caret, or the nodes the selected text holds.
      Selection selection = view.getSelection();
      selection.clear();
      List<org.w3c.dom.Node> nodes = new ArrayList<org.w3c.dom.Node>();
      if (end != start)
        nodesIn(model, model.getDocument(), Math.min(start, end), Math.max(start, end), nodes);
      else if (element != null)
        nodes.add(element);
      selection.set(nodes);
      // The code editor edits the source model itself: its selected nodes are the model's too.
      if (model != view)
        model.getSelection().set(nodes);
      DomPosition cursor = position(model, end);
      if (end != start)
        selection.setRangeSelection(DomRange.create(position(model, Math.min(start, end)), position(model, Math.max(start, end)),
                                                    view.getTreeTraversal()));
      selection.setCursorLocation(cursor);
      // The other views of the context (the hierarchy bar's) share the code editor's selection.
      for (XmlView other : xmlContext.getViews())
        if (other != view)
        {
          other.getSelection().set(nodes);
          other.getSelection().setCursorLocation(cursor);
        }
      // What the code editor's hierarchy bar (its bottom margin) shows.
      StringBuilder bar = new StringBuilder();
      if (editor.getFixedBottomMarginComponent() instanceof java.awt.Container)
        for (Component label : ((java.awt.Container) editor.getFixedBottomMarginComponent()).getComponents())
          if (label instanceof javax.swing.JLabel)
            bar.append(bar.length() > 0 ? " " : "").append(((javax.swing.JLabel) label).getText());
      if (bar.length() > 0)
        System.out.println("hierarchy bar: " + bar);
    }
    Element selection = xmlContext.createSelectionProxyElement();
    _context.setElement(selection);
    _context.setSelection(new Element[] { selection });
    System.out.println("element at caret: " + name(element) +
                       (atCaret != element && atCaret != null ? " (" + atCaret.getNodeName() + " inside)" : ""));
  }

  /**
   * The CSS structure's selection at the offset of a style sheet: the rule set the offset is in
   * (also inside an @media rule), as an element whose data is the rule's declaration; null elsewhere.
   */
  private static Element styleRuleAt(CSSSourceNode node, int offset) throws Exception
  {
    TextBuffer buffer = node.acquireTextBuffer();
    int[] place;
    buffer.readLock();
    try
    {
      place = rulePlace(buffer, 0, buffer.getLength(), offset, -1);
    }
    finally
    {
      buffer.readUnlock();
      node.releaseTextBuffer();
    }
    if (place == null)
      return null;
    OCSSStyleSheet sheet = new OCSSStyleSheet(node.getShortLabel(), node.getCSSMetadata().getNamespace(), node.getURL());
    SacDocumentBuilder.INSTANCE.buildStyleSheet(sheet);
    Iterable<OCSSRule> rules = sheet.getRules();
    int media = 0;
    for (OCSSRule r : sheet.getRules())
      if (r instanceof OCSSMediaRule && media++ == place[0])
        rules = ((OCSSMediaRule) r).getRules();
    int sets = 0;
    for (OCSSRule r : rules)
    {
      if (r.getType() == org.w3c.dom.css.CSSRule.STYLE_RULE && sets++ == place[1])
      {
        final OCSSStyleRule rule = (OCSSStyleRule) r;
        return new Element()
        {
          public String getShortLabel()
          {
            return rule.getSelectorText();
          }

          public Object getData()
          {
            return rule.getOStyle();
          }
        };
      }
    }
    return null;
  }

  /**
   * The place of the rule set at the offset, as the style sheet lexer gives the text from START to
   * END: { -1, its index among the rule sets at the top }, or, inside an @media rule (when MEDIA is
   * -1), { the @media rule's index, the rule set's index in there }; null outside any rule set.
   */
  private static int[] rulePlace(TextBuffer buffer, int start, int end, int offset, int media)
  {
    CSSLexer lexer = new CSSLexer();
    lexer.setTextBuffer(buffer);
    lexer.setPosition(start);
    LexerToken token = lexer.createLexerToken();
    int sets = 0;
    int medias = 0;
    while (lexer.lex(token) != 0 && token.getStartOffset() < end)
    {
      boolean in = token.getStartOffset() <= offset && offset < token.getEndOffset();
      if (token.getToken() == 100 && in)
        return new int[] { media, sets };
      if (token.getToken() == 100)
        sets++;
      else if (token.getToken() == 32 && media < 0 && in)
      {
        int brace = buffer.getString(token.getStartOffset(), token.getEndOffset() - token.getStartOffset()).indexOf('{');
        return brace < 0 ? null : rulePlace(buffer, token.getStartOffset() + brace + 1, token.getEndOffset(), offset, medias);
      }
      else if (token.getToken() == 32)
        medias++;
    }
    return null;
  }

  /** Adds the outermost nodes under PARENT whose text lies within START..END. */
  private static void nodesIn(XmlModel model, org.w3c.dom.Node parent, int start, int end, List<org.w3c.dom.Node> nodes)
  {
    for (org.w3c.dom.Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
    {
      int[] range = model.getTextRange(n);
      if (range != null && start <= range[0] && range[1] <= end)
        nodes.add(n);
      else if (range == null || (range[0] < end && start < range[1]))
        nodesIn(model, n, start, end, nodes);
    }
  }

  /** The DOM position of a text offset: in its text, else before or inside the node there. */
  private static DomPosition position(XmlModel model, int offset)
  {
    org.w3c.dom.Node n = model.getNodeAtTextOffset(offset);
    if (n == null)
      return null;
    if (n.getNodeType() == org.w3c.dom.Node.TEXT_NODE)
    {
      int[] range = model.getTextRange(n);
      int length = ((CharacterData) n).getLength();
      return DomPositionFactory.createTextPosition((CharacterData) n, Math.max(0, Math.min(offset - range[0], length)));
    }
    // A caret at the start of a node's text stands before it (between the text before and its tag).
    int[] range = model.getTextRange(n);
    return range != null && range[0] == offset ? DomPositionFactory.before(n) : DomPositionFactory.createInsideOrBeforePosition(n);
  }

  /** A hover with the peek key at the caret: prints the peek the editor's plugins show. */
  private void peek() throws Exception
  {
    final int offset = _editor.getCaretPosition();
    final oracle.ide.peek.Peek[] peek = new oracle.ide.peek.Peek[1];
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          peek[0] = _editor.peek(offset);
        }
        catch (Exception e)
        {
          failure[0] = e;
        }
      }
    });
    if (failure[0] != null)
      throw failure[0];
    System.out.println(peek[0] == null ? "no peek at offset " + offset
                       : "peek: " + (peek[0] instanceof oracle.ide.peek.CodePeek ? ((oracle.ide.peek.CodePeek) peek[0]).getText() : peek[0]));
  }

  /** A ctrl-click at the caret, handed to the editor pane's mouse listeners (the installed plugins'). */
  private void click() throws Exception
  {
    final Component pane = _editor.getFocusedEditorPane();
    final int offset = _editor.getCaretPosition();
    System.out.println("ctrl-click at offset " + offset);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          java.awt.Rectangle r = _editor.getFocusedEditorPane().modelToView(offset);
          int x = r.x + 1, y = r.y + r.height / 2;
          long now = System.currentTimeMillis();
          pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, now, InputEvent.CTRL_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
          pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_RELEASED, now, InputEvent.CTRL_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
          pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, now, InputEvent.CTRL_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
        }
        catch (javax.swing.text.BadLocationException e)
        {
          throw new IllegalStateException(e);
        }
      }
    });
  }

  /** Shows the editor in the main window, as the IDE does, and makes it the active view. */
  private static void show(final CodeEditor editor) throws Exception
  {
    final MainWindow window = Ide.getMainWindow();
    window.setLastActiveView(editor);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        window.getContentPane().removeAll();
        window.getContentPane().add(editor.getGUI());
        if (!window.isVisible())
        {
          window.setSize(800, 600);
          window.setVisible(true);
        }
        window.validate();
      }
    });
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

  // ---------------------------------------------------------------- --structure

  /**
   * Shows the structure window on the context's node, as the IDE does for the node in the editor:
   * the explorer registered for its type, shown and given the context; prints its rows, every one
   * expanded, once its tree of the node is there, and closes it.
   */
  private void structure() throws Exception
  {
    final Context c = context();
    Class type = ExplorerManager.getExplorerManager().getExplorerClass(c.getNode() != null ? c.getNode().getClass() : null);
    if (type == null)
    {
      System.out.println("no structure for " + (c.getNode() != null ? c.getNode().getURL() : "no node"));
      return;
    }
    final Explorer explorer = (Explorer) type.getDeclaredConstructor().newInstance();
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        explorer.stateChanged(0);
        explorer.setContext(c);
      }
    });
    // The explorer loads the node's structure in the background, then shows it on the event thread.
    long since = System.currentTimeMillis();
    while (!(explorer instanceof XmlGuiHostedJDevView && ((XmlGuiHostedJDevView) explorer).getCurrentXmlGui() != null) &&
           System.currentTimeMillis() - since < 10000)
      Thread.sleep(50);
    final List<String> rows = new ArrayList<String>();
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        Component gui = explorer.getGUI();
        Component view = gui instanceof javax.swing.JScrollPane ? ((javax.swing.JScrollPane) gui).getViewport().getView() : gui;
        if (view instanceof javax.swing.JTree)
        {
          javax.swing.JTree tree = (javax.swing.JTree) view;
          for (int row = 0; row < tree.getRowCount(); row++)
          {
            tree.expandRow(row);
            rows.add(TypedInput.rowText(tree, row));
          }
        }
        // the window closed again: the explorer lets go of the page
        explorer.stateChanged(2);
      }
    });
    System.out.println("structure (" + type.getName() + "): " + String.join(", ", rows));
  }

  // ---------------------------------------------------------------- --select

  /**
   * Makes the node of FILE (a folder under the source root: its package folder, another folder: its
   * node) the navigator's selection; a --select right after another adds to it, as a control-click
   * does.
   */
  private void select(String file, boolean add) throws Exception
  {
    File f = new File(file).isAbsolute() ? new File(file) : new File(_main.getProjectDir(), file);
    Element element = f.isDirectory() ? folder(f.getCanonicalFile()) : null;
    if (element == null)
      element = f.isDirectory() ? NodeFactory.findOrCreate(f.getCanonicalFile().toURI().toURL()) : _main.openFile(file);
    Context c = add && _context != null && _editor == null ? _context : new Context(_main.getWorkspace(), _main.getProject());
    List<Element> selection = new ArrayList<Element>();
    if (c == _context)
      selection.addAll(Arrays.asList(c.getSelection()));
    selection.add(element);
    if (c.getNode() == null && element instanceof Node)
      c.setNode((Node) element);
    if (c.getElement() == null || !add)
      c.setElement(element);
    c.setSelection(selection.toArray(new Element[selection.size()]));
    _context = c;
    _editor = null;
    if (Ide.getMainWindow() != null)
      Ide.getMainWindow().setLastActiveView(null);
    System.out.println("selected " + f + " (" + element.getClass().getName() + ")");
  }

  /** The navigator's package folder of a directory under the project's source root, or null. */
  private RelativeDirectoryContextFolder folder(File dir) throws Exception
  {
    String path = dir.getPath();
    for (URL root : PathsConfiguration.getInstance(_main.getProject()).getProjectSourcePath())
    {
      String r = new File(root.getPath()).getCanonicalPath();
      if (path.startsWith(r + File.separator))
        return new RelativeDirectoryContextFolder(dir.toURI().toURL(),
                                                  path.substring(r.length() + 1).replace(File.separatorChar, '/') + "/");
    }
    return null;
  }

  // ---------------------------------------------------------------- --menu

  /**
   * Shows the context menu of the editor (after --at) or the navigator, or the component palette's
   * (PALETTE, on the same context: the palette shows the editor's page), built by its listeners;
   * prints its items and fires the one labelled LABEL (PARENT/LABEL inside a submenu).
   */
  private void menu(String label, ContextMenu palette)
  {
    Context c = new Context(context());
    ContextMenu menu;
    // The menu opens on a right click: at the caret in the editor, else in the navigator (or palette).
    Component source = _editor != null && palette == null ? _editor.getFocusedEditorPane() : Ide.getMainWindow();
    java.awt.Point at = new java.awt.Point();
    if (_editor != null && palette == null)
    {
      try
      {
        java.awt.geom.Rectangle2D r = _editor.getFocusedEditorPane().modelToView2D(_editor.getCaretPosition());
        if (r != null)
          at.setLocation((int) r.getX(), (int) r.getMaxY());
      }
      catch (javax.swing.text.BadLocationException e)
      {
      }
    }
    // Screen coordinates given, so the event does not ask the toolkit for the source's place on
    // screen from this thread (that can deadlock with the toolkit's own thread).
    c.setEvent(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                              at.x, at.y, at.x, at.y, 1, true, MouseEvent.BUTTON3));
    if (palette != null)
    {
      menu = palette;
    }
    else if (_editor != null)
    {
      shareSelection();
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
    System.out.println("context menu of " + (palette != null ? "the component palette" : _editor != null ? "the editor" : "the navigator") + ":");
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
    // The submenus close with the menu: the next opening tells their listeners again.
    for (JMenuItem item : items)
      if (item instanceof JMenu)
        ((JMenu) item).setSelected(false);
    menu.close();
  }

  /** The code editor edits the source model itself: its XML view's selection is the model's too. */
  private void shareSelection()
  {
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(_editor.getContext());
    AbstractModel view = xmlContext != null ? xmlContext.getActiveView() : null;
    XmlModel model = xmlContext != null ? xmlContext.getModel() : null;
    if (view != null && model != null && model != view && model.getSelection().isEmpty())
      model.getSelection().set(view.getSelection().getSelectedNodesList());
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
      {
        // Opening a submenu tells its menu listeners (some fill it then).
        ((JMenu) item).setSelected(true);
        list(((JMenu) item).getMenuComponents(), label + "/", c, items, labels);
      }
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

  // ---------------------------------------------------------------- --properties

  /**
   * Opens the project properties dialog of the context's project on the page PAGE and prints what
   * the page shows; the typed input and the button presses go into the page (a value naming a tree
   * row selects it), the page is printed again, and the dialog closes with OK: the settings the page
   * edits become the project's.
   */
  private void properties(String label) throws Exception
  {
    ProjectSettingsDialog dialog = new ProjectSettingsDialog(context().getProject(), label);
    typeIntoPage("project properties page " + label, dialog.getPage().getComponent());
    try
    {
      dialog.ok();
      // what the page stored under its data key
      String key = dialog.getPage() instanceof ProjectSettingsTraversablePanel ? ((ProjectSettingsTraversablePanel) dialog.getPage()).getDataKey() : null;
      Object stored = key != null ? context().getProject().getProperties().getObject(key) : null;
      System.out.println("project properties applied" + (stored != null ? ": " + key + "=" + stored : ""));
    }
    catch (oracle.ide.panels.TraversalException e)
    {
      dialog.cancel();
      System.out.println("project properties not applied: " + e.getMessage());
    }
  }

  /**
   * Opens the preferences dialog on the page PAGE (one the add-ins registered with the preferences)
   * and prints what the page shows; the typed input and the button presses go into the page, the
   * page is printed again, and the dialog closes with OK: the page stores its settings in the
   * preferences, which are printed.
   */
  private void preferences(String label) throws Exception
  {
    List<Navigable> pages = Preferences.getPreferences().getNavigables();
    Navigable navigable = null;
    for (Navigable n : pages)
      if (n.getLabel().equals(label))
        navigable = n;
    if (navigable == null)
    {
      System.out.println("no preferences page " + label + " (pages: " + pages + ")");
      return;
    }
    TraversableContext context = new TraversableContext(new Namespace(), TraversableContext.NEUTRAL_TRAVERSAL);
    context.put(TraversableContext.PROPERTY_STORAGE_KEY, Preferences.getPreferences());
    Traversable page = (Traversable) navigable.getTraversableClass().getDeclaredConstructor().newInstance();
    page.onEntry(context);
    typeIntoPage("preferences page " + label, page.getComponent());
    try
    {
      page.onExit(context);
      if (page instanceof ApplyListener)
        ((ApplyListener) page).apply(new ApplyEvent(this, context));
      System.out.println("preferences applied: " + Preferences.getPreferences().getProperties());
    }
    catch (TraversalException e)
    {
      if (page instanceof ApplyListener)
        ((ApplyListener) page).cancel(new ApplyEvent(this, context));
      System.out.println("preferences not applied: " + e.getMessage());
    }
  }

  /** Prints the dialog's page, takes the typed input and presses into it, and prints it again. */
  private static void typeIntoPage(String title, Component page)
  {
    System.out.println(title + " (" + page.getClass().getName() + "):");
    printPage(page);
    if (!TypedInput.isEmpty())
    {
      TypedInput.typeInto(page);
      printPage(page);
    }
  }

  /** Prints the rows of the trees in the page (indented by depth) and its buttons (a check box or option: if selected). */
  private static void printPage(Component c)
  {
    if (c instanceof javax.swing.JTree)
    {
      javax.swing.JTree tree = (javax.swing.JTree) c;
      for (int row = 0; row < tree.getRowCount(); row++)
      {
        int depth = tree.getPathForRow(row).getPathCount() - (tree.isRootVisible() ? 1 : 2);
        System.out.println("  " + "  ".repeat(depth) + TypedInput.rowText(tree, row) +
                           (tree.isRowSelected(row) ? " (selected)" : ""));
      }
    }
    else if (c instanceof javax.swing.AbstractButton && !((javax.swing.AbstractButton) c).getText().isEmpty())
      System.out.println("  [" + ((javax.swing.AbstractButton) c).getText() + "]" + (c.isEnabled() ? "" : " (disabled)") +
                         (c instanceof javax.swing.JToggleButton && ((javax.swing.JToggleButton) c).isSelected() ? " (selected)" : ""));
    else if (c instanceof java.awt.Container)
      for (Component child : ((java.awt.Container) c).getComponents())
        printPage(child);
  }

  // ---------------------------------------------------------------- --action

  /** Fires the IDE action NAME on the context through its controllers: update, then handleEvent. */
  private void action(String name)
  {
    IdeAction action = IdeAction.findByName(name);
    Context c = context();
    if (action == null)
    {
      toolsItem(name, c);
      return;
    }
    action.updateAction(c);
    if (!action.isEnabled())
    {
      System.out.println("action " + name + " is disabled");
      return;
    }
    boolean handled = action.performAction(c);
    System.out.println("action " + name + (handled ? " handled" : " not handled"));
  }

  // ---------------------------------------------------------------- --fix

  /**
   * Chooses the fix NAME that the audit offers for the findings at the caret (after --at), as the
   * editor's fixes at a marked finding are chosen: the page is audited, and each finding there whose
   * rule has the fix NAME is fixed by its transform.
   */
  private void fix(String name) throws Exception
  {
    if (_editor == null)
    {
      System.out.println("--fix needs a caret in the page (--at)");
      return;
    }
    int caret = _editor.getCaretPosition();
    int fixed = 0;
    for (ViolationReport report : AbstractAuditAddin.audit(_context))
    {
      int[] range = AbstractAuditAddin.range(_context, report);
      if (range == null || caret < range[0] || caret > range[1])
        continue;
      for (Transform transform : report.getRule().getTransforms())
      {
        if (name.equals(AbstractAuditAddin.name(transform)))
        {
          System.out.println("fix " + name + " of " + AbstractAuditAddin.describe(_context, report));
          if (AbstractAuditAddin.fix(_context, report, transform))
            fixed++;
          else
            System.out.println("fix " + name + " does not apply to an XML construct");
        }
      }
    }
    System.out.println("findings fixed by " + name + ": " + fixed);
  }

  // ---------------------------------------------------------------- --insert

  /**
   * Does what a click on a component-palette item does: the element ELEMENT (name, prefix:name, or
   * {namespace}name) made by its creation wizard and inserted at the caret.
   */
  private static final Pattern PALETTE_VARIATION = Pattern.compile("([^#\\[]+)(?:#(.+)|\\[([^=]+)=(.*)\\])");

  private void insert(final String qname) throws Exception
  {
    // The click is taken on the event thread, as in the IDE: the creator's wizard runs there inside
    // the insertion's transaction, so what its pages do there (reading the model as they are typed
    // into) holds the model's lock already, and waits for no other thread.
    if (!SwingUtilities.isEventDispatchThread())
    {
      final Exception[] failure = new Exception[1];
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          try
          {
            insert(qname);
          }
          catch (Exception e)
          {
            failure[0] = e;
          }
        }
      });
      if (failure[0] != null)
        throw failure[0];
      return;
    }
    JDevXmlContext xmlContext = xmlContext();
    if (xmlContext == null)
      return;
    AbstractModel view = xmlContext.getActiveView();
    DomPosition cursor = caret(view, "--insert");
    if (cursor == null)
      return;
    XmlKey key = paletteKey(view, cursor, qname);
    if (key == null)
      return;
    String local = key.getLocalName();
    String ns = key.getTargetNamespace();
    NodeCreator creator = view.getXmlMetadataResolver().getCreationWizard(key);
    System.out.println("insert " + local + (ns != null ? " (namespace " + ns + ")" : "") + " by " +
                       (creator != null ? creator.getClass().getName() : "the model"));
    DomPosition position = view.findValidInsertionPosition(null, null, cursor, null);
    view.startTransaction("Insert " + qname);
    boolean done = false;
    try
    {
      org.w3c.dom.Node inserted;
      if (creator != null)
      {
        org.w3c.dom.Node made = XmlModelUtils.invokeCreator(creator, xmlContext, key, position, null);
        inserted = made != null ? view.insertNode(made, position, true) : null;
      }
      else
      {
        inserted = view.insertXmlKey(key, position);
      }
      if (inserted != null)
      {
        view.commitTransaction();
        done = true;
        System.out.println("inserted " + inserted.getNodeName());
      }
      else
      {
        System.out.println("insert cancelled");
      }
    }
    finally
    {
      if (!done && view.isInTransaction())
        view.rollbackTransaction();
    }
  }

  /**
   * The key of the palette item ELEMENT (name, prefix:name or {namespace}name, a variation) at the
   * caret, or null (said so).
   */
  private static XmlKey paletteKey(AbstractModel view, DomPosition cursor, String qname)
  {
    String ns;
    String local;
    org.w3c.dom.Node container = cursor.getContainerNode(view.getTreeTraversal());
    if (qname.startsWith("{") && qname.indexOf('}') > 0)
    {
      ns = qname.substring(1, qname.indexOf('}'));
      local = qname.substring(qname.indexOf('}') + 1);
    }
    else
    {
      int colon = qname.indexOf(':');
      String prefix = colon > 0 ? qname.substring(0, colon) : null;
      local = qname.substring(colon + 1);
      ns = container != null ? container.lookupNamespaceURI(prefix) : null;
      // The page's namespaces map each namespace to its prefix.
      if (ns == null && prefix != null)
        for (Object entry : view.getBaseModel().getNamespacesInDoc().entrySet())
          if (prefix.equals(((java.util.Map.Entry) entry).getValue()))
            ns = (String) ((java.util.Map.Entry) entry).getKey();
      if (ns == null && prefix != null)
      {
        System.out.println("no namespace for the prefix " + prefix + " in the page: name it as {NAMESPACE}" + local);
        return null;
      }
    }
    // A palette item for a variation of the element: NAME#IDENTIFIER, or NAME[ATTRIBUTE=VALUE].
    QualifiedName item = QualifiedName.getQualifiedName(ns, local);
    java.util.regex.Matcher variation = PALETTE_VARIATION.matcher(local);
    if (variation.matches())
    {
      local = variation.group(1);
      item = variation.group(2) != null ? QualifiedName.getQualifiedName(ns, local, variation.group(2)) :
        QualifiedName.getQualifiedName(ns, local, null, variation.group(3), variation.group(4));
    }
    return ImmutableXmlKey.createElementKey(item);
  }

  // ---------------------------------------------------------------- --inspect, --set

  /**
   * Prints the property inspector's rows for the selection at the caret (name, value, editor), or,
   * with NAME=VALUE, sets one row as typing into it does: through its editor, then the model; with
   * EDIT, opens the custom editor of the row NAME.
   */
  private void inspect(String assignment, boolean edit) throws Exception
  {
    // Outside an XML page, the inspectable the add-ins registered for the selected element's data
    // (a style sheet's rule set).
    Element selected = _editor != null && JDevXmlContext.getXmlContext(_context) == null ? _context.getElement() : null;
    Class inspectable = selected != null && selected.getData() != null && !edit
      ? InspectorFactory.getInstance().getInspectableClass(selected.getData().getClass()) : null;
    if (inspectable != null)
    {
      DefaultInspectable i = (DefaultInspectable) inspectable.getDeclaredConstructor().newInstance();
      i.setContext(_context);
      PropertyModel model = i.getPropertyModel();
      System.out.println("property inspector " + inspectable.getName() + " of " + selected.getShortLabel() + ": " +
                         model.getRowCount() + " rows");
      rows(null, null, model, assignment, false);
      return;
    }
    JDevXmlContext xmlContext = xmlContext();
    if (xmlContext == null)
      return;
    XmlGui gui = xmlContext.getGui(XmlUsage.XML_CODE_PROPERTY_INSPECTOR);
    if (!(gui instanceof BaseInspectorGui))
    {
      System.out.println("no property inspector for " + xmlContext.getURL());
      return;
    }
    // The inspector shows the selection of the view last active: the code editor's.
    AbstractModel active = xmlContext.getActiveView();
    if (gui.getView() != null && gui.getView() != active)
    {
      Selection from = active.getSelection();
      Selection to = gui.getView().getSelection();
      to.set(from.getSelectedNodesList());
      to.setRangeSelection(from.getRangeSelection());
      to.setCursorLocation(from.getCursorLocation());
    }
    PropertyModel model = ((BaseInspectorGui) gui).createPropertyModel(false);
    System.out.println("property inspector " + gui.getClass().getName() + ": " + model.getRowCount() + " rows");
    rows(xmlContext, gui, model, assignment, edit);
  }

  /** Prints the model's rows, or sets the row NAME (NAME=VALUE), or opens its custom editor (EDIT). */
  private static void rows(JDevXmlContext xmlContext, XmlGui gui, PropertyModel model, String assignment, boolean edit)
  {
    int valueColumn = model.getColumnIndex(PropertyRowColumnUtils.COLUMN_VALUE);
    String name = edit ? assignment : assignment != null ? assignment.substring(0, Math.max(assignment.indexOf('='), 0)) : null;
    for (int row = 0; row < model.getRowCount(); row++)
    {
      Object value = model.getValueAt(row, valueColumn);
      PropertyEditor editor = gui instanceof JDevInspectorGui ? ((JDevInspectorGui) gui).getPropertyEditor(model, row) : null;
      if (assignment == null)
      {
        System.out.println("  " + model.getPropertyName(row) + " = " + (value != null ? value : "") +
                           "  [" + (editor != null ? editor.getClass().getName() : "text") + "]");
        // The values the row's list offers.
        if (editor instanceof AttributeValueItemProvider)
        {
          List<String> texts = new ArrayList<String>();
          for (Object item : ((AttributeValueItemProvider) editor).getAttributeValueItems())
            texts.add(((AttributeValueItem) item).getDisplayText());
          if (!texts.isEmpty())
            System.out.println("    list: " + String.join(", ", texts));
        }
      }
      else if (name.equals(model.getPropertyName(row)) && edit)
      {
        customEditor(xmlContext, model, row, editor);
        model.dispose();
        return;
      }
      else if (name.equals(model.getPropertyName(row)))
      {
        String typed = assignment.substring(assignment.indexOf('=') + 1);
        Object newValue = typed;
        if (editor != null)
        {
          editor.setAsText(typed);
          newValue = editor.getValue();
        }
        model.setValueAt(newValue, row, valueColumn);
        System.out.println("set " + name + " = " + model.getValueAt(row, valueColumn));
        model.dispose();
        return;
      }
    }
    if (assignment != null)
      System.out.println("no property " + name + " in the inspector");
    model.dispose();
  }

  /**
   * Opens the custom editor of the row in a dialog, as the row's "..." button does: its property
   * editor's, else, for a value that may be bound, the editor the XML context's databinding GUI
   * gives (the expression builder). OK sets the row to the editor's value.
   */
  private static void customEditor(JDevXmlContext xmlContext, PropertyModel model, int row, PropertyEditor editor)
  {
    int valueColumn = model.getColumnIndex(PropertyRowColumnUtils.COLUMN_VALUE);
    String name = model.getPropertyName(row);
    XmlGui binding = xmlContext.getGui(XmlUsage.DATABINDING_PROPERTY_EDITOR);
    Object owner = model.getValueAt(row, model.getColumnIndex(PropertyRowColumnUtils.COLUMN_ANCESTOR_NODE));
    Object key = model.getValueAt(row, model.getColumnIndex(PropertyRowColumnUtils.COLUMN_XML_KEY));
    if ((editor == null || !editor.supportsCustomEditor()) && binding instanceof SwingDatabindingEditorGui &&
        owner instanceof org.w3c.dom.Element && key instanceof XmlKey)
    {
      QualifiedName attribute = ((XmlKey) key).getAttributeQName();
      org.w3c.dom.Attr attr = ((org.w3c.dom.Element) owner).getAttributeNodeNS(attribute.getNamespace(), attribute.getName());
      editor = ((SwingDatabindingEditorGui) binding).getDatabindingPropertyEditor(xmlContext, (XmlKey) key, attr,
                                                                                  (org.w3c.dom.Node) owner);
      if (editor instanceof ContextualPropertyEditor)
        ((ContextualPropertyEditor) editor).setContext(new PropertyEditorContext(xmlContext, (XmlKey) key, attr,
                                                                                 (org.w3c.dom.Node) owner));
      if (editor != null)
        editor.setValue(model.getValueAt(row, valueColumn));
    }
    Component custom = editor != null ? editor.getCustomEditor() : null;
    if (custom == null)
    {
      System.out.println("no custom editor for " + name);
      return;
    }
    System.out.println("custom editor of " + name + ": " + custom.getClass().getName() + " [" + editor.getClass().getName() + "]");
    // buttons OK (1) and Cancel (2)
    JEWTDialog dialog = JEWTDialog.createDialog(Ide.getMainWindow(), name, 3);
    dialog.setContent(custom);
    if (custom instanceof VetoableChangeListener)
      dialog.addVetoableChangeListener((VetoableChangeListener) custom);
    if (!dialog.runDialog())
    {
      System.out.println("custom editor of " + name + " cancelled");
      return;
    }
    model.setValueAt(editor.getValue(), row, valueColumn);
    System.out.println("set " + name + " = " + model.getValueAt(row, valueColumn));
  }

  // ---------------------------------------------------------------- --drop, --paste

  /** Drops the node of FILE at the caret, as a drag from the navigator does. */
  private void drop(String file) throws Exception
  {
    Node node = _main.openFile(file);
    transfer(new DraggedData(navigatorData(node)), "Drop");
  }

  /** Drops the component-palette item ELEMENT at the caret, as a drag from the palette does. */
  private void dropItem(String qname) throws Exception
  {
    JDevXmlContext xmlContext = xmlContext();
    if (xmlContext == null)
      return;
    AbstractModel view = xmlContext.getActiveView();
    DomPosition cursor = caret(view, "--drop-item");
    XmlKey key = cursor != null ? paletteKey(view, cursor, qname) : null;
    if (key != null)
      transfer(new DraggedData(XmlTransferUtils.FLAVOR_XMLKEY, key, null), "Drop", cursor, DnDConstants.ACTION_COPY);
  }

  /**
   * Drags the nodes selected in the editor (the element at the caret) and drops them on the node at
   * FILE:LINE:COL of the same page; the drop takes the best operation for any action of a drag in the
   * page (move, copy, link).
   */
  private void dragTo(String where) throws Exception
  {
    JDevXmlContext xmlContext = xmlContext();
    if (xmlContext == null)
      return;
    AbstractModel view = xmlContext.getActiveView();
    Matcher m = AT.matcher(where);
    if (!m.matches() || !_main.openFile(m.group(1)).equals(_editor.getContext().getNode()))
    {
      System.out.println("--drag-to wants FILE:LINE:COL in the page open with --at, not " + where);
      return;
    }
    List<org.w3c.dom.Node> nodes = view.getSelection().getSelectedNodesList();
    if (nodes.isEmpty())
    {
      System.out.println("--drag-to needs a selected node (--at)");
      return;
    }
    // The drag's data: a copy of the nodes, with the page's model and the nodes themselves.
    org.w3c.dom.DocumentFragment fragment = view.getDocument().createDocumentFragment();
    for (org.w3c.dom.Node n : nodes)
      fragment.appendChild(n.cloneNode(true));
    java.util.Map<String, Object> metadata = new java.util.HashMap<String, Object>();
    metadata.put(XmlTransferUtils.KEY_SOURCE_MODEL, view);
    metadata.put(XmlTransferUtils.KEY_ORIGINAL_NODES, new ArrayList<org.w3c.dom.Node>(nodes));
    XmlModel model = xmlContext.getModel();
    DomPosition target = position(model, offset(_editor.getText(), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
    System.out.println("drag " + name(nodes.get(0)) + " to " + where);
    transfer(new DraggedData(XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT, fragment, metadata), "Drop", target,
             DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK);
  }

  /** Hands the transferable to the operations at the caret (a copy). */
  private void transfer(Transferable transferable, String name) throws Exception
  {
    JDevXmlContext xmlContext = xmlContext();
    if (xmlContext == null)
      return;
    transfer(transferable, name, caret(xmlContext.getActiveView(), name), DnDConstants.ACTION_COPY);
  }

  /**
   * Hands the transferable, augmented by the context's data transfer plugins, to the operations
   * the context registered for the actions, at the position; applies the best one.
   */
  private void transfer(Transferable transferable, String name, DomPosition cursor, int actions) throws Exception
  {
    JDevXmlContext xmlContext = xmlContext();
    AbstractModel view = xmlContext.getActiveView();
    if (cursor == null)
      return;
    AugmentableTransferable data = TransferUtils.asAugmentableTransferable(transferable);
    for (DataTransferPluginFactory f : xmlContext.getDataTransferPluginRegistry().getFactories())
      f.createPlugin().augment(data);
    OperationProcessor processor = new OperationProcessor(this);
    processor.setActionMask(actions);
    processor.setEditable(!view.isReadOnly());
    processor.setTargetModel(view);
    processor.setTransferable(data);
    processor.update(Collections.singletonList(cursor));
    if (!processor.hasSupportedOperation())
    {
      System.out.println(name + ": no operation takes it here");
      return;
    }
    Operation op = processor.getSupportedOperations().get(0);
    System.out.println(name + " by " + op.getClass().getName());
    view.startTransaction(name);
    boolean done = false;
    try
    {
      if (processor.forceSimpleApplyWithoutTokenDispatch(null))
      {
        view.commitTransaction();
        done = true;
      }
    }
    finally
    {
      if (!done && view.isInTransaction())
        view.rollbackTransaction();
    }
    System.out.println(name + (done ? " done" : " not done"));
  }

  /** The navigator's drag of a node: its context, or the node itself as a reference. */
  private static TransferDataInfo navigatorData(final Node node)
  {
    final TransferableContext context = new TransferableContext(new Element[] { node });
    return new TransferDataInfo()
    {
      public Object getData(FetchMode mode, boolean asReference)
      {
        if (asReference)
          return new ArrayList<Object>(Collections.singletonList(node));
        return context;
      }

      public DataFlavor getDataFlavor()
      {
        return TransferableContext.contextFlavor;
      }
    };
  }

  /** A drag's data of one flavor (a navigator node, a palette item's key, a page's nodes), with its metadata. */
  private static final class DraggedData implements ExtendedTransferable
  {
    private final TransferDataInfo _info;

    DraggedData(TransferDataInfo info)
    {
      _info = info;
    }

    DraggedData(final DataFlavor flavor, final Object data, final java.util.Map<String, Object> metadata)
    {
      this(new TransferDataInfo()
      {
        public Object getData(FetchMode mode, boolean asReference)
        {
          return data;
        }

        public DataFlavor getDataFlavor()
        {
          return flavor;
        }

        public Object getMetadata(Object key)
        {
          return metadata != null ? metadata.get(key) : null;
        }
      });
    }

    public List<TransferDataInfo> getDataInfos()
    {
      return new ArrayList<TransferDataInfo>(Collections.singletonList(_info));
    }

    public List<TransferDataInfo> getDataInfos(DataFlavor flavor)
    {
      return isDataFlavorSupported(flavor) ? getDataInfos() : Collections.<TransferDataInfo>emptyList();
    }

    public DataFlavor[] getTransferDataFlavors()
    {
      return new DataFlavor[] { _info.getDataFlavor() };
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
      return _info.getDataFlavor().equals(flavor);
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, java.io.IOException
    {
      if (!isDataFlavorSupported(flavor))
        throw new UnsupportedFlavorException(flavor);
      return _info.getData(FetchMode.STANDARD, false);
    }
  }

  /** The caret's position in the view, or null (said so). */
  private static DomPosition caret(AbstractModel view, String gesture)
  {
    DomPosition cursor = view.getSelection().getCursorLocation();
    if (cursor == null)
      System.out.println(gesture + " needs a caret in the page (--at)");
    return cursor;
  }

  /** The XML context of the editor opened with --at, or null (said so). */
  private JDevXmlContext xmlContext()
  {
    JDevXmlContext xmlContext = _editor != null ? JDevXmlContext.getXmlContext(_editor.getContext()) : null;
    if (xmlContext == null || xmlContext.getActiveView() == null)
    {
      System.out.println("this gesture needs an XML page open with --at");
      return null;
    }
    return xmlContext;
  }

  /** Starts the Tools menu item NAME: a wizard registered with the wizard manager. */
  private static void toolsItem(String name, Context c)
  {
    for (Wizard w : WizardManager.getInstance().getWizards())
    {
      MenuSpec spec = w.getMenuSpecification();
      if (name.equals(spec != null ? spec.getLabel() : null) || name.equals(w.getShortLabel()) ||
          name.equals(w.getClass().getName()) || name.equals(w.getClass().getSimpleName()))
      {
        if (!w.isAvailable(c))
        {
          System.out.println("Tools item " + name + " is not available here");
          return;
        }
        System.out.println("Tools item " + name + (w.invoke(c) ? " done" : " cancelled"));
        return;
      }
    }
    List<String> tools = new ArrayList<String>();
    for (Wizard w : WizardManager.getInstance().getWizards())
      tools.add(w.getMenuSpecification() != null ? w.getMenuSpecification().getLabel() : w.getClass().getSimpleName());
    System.out.println("no action " + name + " (Tools items: " + tools + ")");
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
  /**
   * Saves every node the gestures changed (Save All); then, once the event thread has done what the
   * saves handed it (a template's dependent pages), what that changed.
   */
  private static void saveAll() throws Exception
  {
    saveDirty();
    eventThreadDone();
    saveDirty();
  }

  /** Waits until the event thread has nothing queued and no modal dialog is up. */
  private static void eventThreadDone() throws Exception
  {
    final boolean[] busy = { true };
    while (busy[0])
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          busy[0] = Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null;
          for (Window w : Window.getWindows())
            busy[0] |= w instanceof Dialog && ((Dialog) w).isModal() && w.isVisible();
        }
      });
      if (busy[0])
        Thread.sleep(50);
    }
  }

  /** Saves the project's settings to its project file when they changed. */
  private void saveProject()
  {
    Project project = _main.getProject();
    if (project == null || !project.isDirty())
      return;
    try
    {
      project.save();
      System.out.println("saved " + project.getURL());
    }
    catch (IOException e)
    {
      System.out.println("project not saved: " + e.getMessage());
    }
  }

  private static void saveDirty() throws Exception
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
