// Stand-in for the IDE's EL expression builder: the tree of what an expression can reach beside
// the expression's text, and a button for each action the registered action providers offer on the
// tree's selection (on a property: for its path; else on the providers at the root). The text
// selects the property it names in the tree.
package oracle.jdeveloper.el.expressionbuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.PropertyFilter;
import oracle.jdeveloper.el.VariableProvider;
import oracle.jdeveloper.el.tree.ELProvidersJTree;
import oracle.jdeveloper.el.tree.PropertyProviderTreeNode;
import oracle.jdeveloper.el.tree.RootTreeNode;

public class ELExpressionBuilderPanel extends JPanel
{
  private static final List<ELExpressionBuilderPanelActionProvider> ACTION_PROVIDERS =
    new CopyOnWriteArrayList<ELExpressionBuilderPanelActionProvider>();

  private final Context _context;
  private final Object _location;
  private final ELType _type;
  private final boolean _editingBodyOfExpression;
  private final PropertyFilter _filter;
  private final JTextArea _expressionArea = new JTextArea(4, 40);
  private final JPanel _actionBar = new JPanel(new FlowLayout(FlowLayout.LEFT));
  private ELProvidersJTree _tree;

  public ELExpressionBuilderPanel(Context context, Object location, ELType type,
                                  boolean editingBodyOfExpression, PropertyFilter filter)
  {
    super(new BorderLayout());
    _context = context;
    _location = location;
    _type = type;
    _editingBodyOfExpression = editingBodyOfExpression;
    _filter = filter;
  }

  /** A builder for the node's expression; JSF (deferred) EL when the types allow it. */
  public static ELExpressionBuilderPanel createELExpressionBuilderPanel(
    Context context, Object location, List<ELType> supportedELTypes, boolean editingBodyOfExpression,
    PropertyFilter filter)
  {
    ELType type = supportedELTypes == null || supportedELTypes.isEmpty()
      || supportedELTypes.contains(ELType.JSF) ? ELType.JSF : supportedELTypes.get(0);
    ELExpressionBuilderPanel panel =
      new ELExpressionBuilderPanel(context, location, type, editingBodyOfExpression, filter);
    panel.initialize();
    return panel;
  }

  public static void addELExpressionBuilderPanelActionProvider(
    ELExpressionBuilderPanelActionProvider provider)
  {
    if (provider != null && !ACTION_PROVIDERS.contains(provider))
    {
      ACTION_PROVIDERS.add(provider);
    }
  }

  /** Builds the panel: the providers tree above the expression text. */
  public void initialize()
  {
    if (_tree != null)
    {
      return;
    }
    _tree = new ELProvidersJTree(_context, _location, _type, false);
    JPanel top = new JPanel(new BorderLayout());
    top.add(new JScrollPane(_tree), BorderLayout.CENTER);
    top.add(_actionBar, BorderLayout.SOUTH);
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top,
                                      new JScrollPane(_expressionArea));
    add(split, BorderLayout.CENTER);
    _tree.addTreeSelectionListener(e -> showActions());
    _expressionArea.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e)
      {
        selectExpression();
      }

      public void removeUpdate(DocumentEvent e)
      {
        selectExpression();
      }

      public void changedUpdate(DocumentEvent e)
      {
      }
    });
    showActions();
  }

  /** The buttons of the actions the providers offer on the tree's selection. */
  private void showActions()
  {
    _actionBar.removeAll();
    TreePath path = _tree.getSelectionPath();
    Object selected = path != null ? path.getLastPathComponent() : null;
    PropertyProviderTreeNode node =
      selected instanceof PropertyProviderTreeNode ? (PropertyProviderTreeNode) selected : null;
    List<VariableProvider> providers = new ArrayList<VariableProvider>();
    if (node == null)
    {
      TreeNode root = (TreeNode) _tree.getModel().getRoot();
      for (int i = 0; i < root.getChildCount(); i++)
        if (root.getChildAt(i) instanceof PropertyProviderTreeNode)
          providers.add(((PropertyProviderTreeNode) root.getChildAt(i)).getVariableProvider());
    }
    else if (node.getTokens().isEmpty())
      providers.add(node.getVariableProvider());
    for (ELExpressionBuilderPanelActionProvider actionProvider : ACTION_PROVIDERS)
    {
      List<Action> actions = new ArrayList<Action>();
      if (node != null && !node.getTokens().isEmpty())
        actions.addAll(actionProvider.getActions(node.getTokens(), _actionContext));
      for (VariableProvider provider : providers)
        actions.addAll(actionProvider.getActions(provider, _actionContext));
      for (Action action : actions)
        _actionBar.add(new JButton(action));
    }
    _actionBar.revalidate();
    _actionBar.repaint();
  }

  /** Selects in the tree the property the expression text names, if it names one. */
  private void selectExpression()
  {
    String body = getExpressionText(true).trim();
    if (!body.matches("[\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*(\\.[\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*)*"))
      return;
    List<String> tokens = Arrays.asList(body.split("\\."));
    TreeNode root = (TreeNode) _tree.getModel().getRoot();
    for (int i = 0; i < root.getChildCount(); i++)
    {
      TreePath path = find(new TreePath(new Object[] { root, root.getChildAt(i) }), tokens);
      if (path != null)
      {
        if (!path.equals(_tree.getSelectionPath()))
        {
          _tree.setSelectionPath(path);
          _tree.scrollPathToVisible(path);
        }
        return;
      }
    }
  }

  /** The path below the provider's node PATH of the property the tokens name, or null. */
  private static TreePath find(TreePath path, List<String> tokens)
  {
    TreeNode node = (TreeNode) path.getLastPathComponent();
    int depth = node instanceof PropertyProviderTreeNode ?
      ((PropertyProviderTreeNode) node).getTokens().size() : -1;
    if (depth < 0 || depth > tokens.size())
      return null;
    if (depth == tokens.size())
      return path;
    for (int i = 0; i < node.getChildCount(); i++)
    {
      TreeNode child = node.getChildAt(i);
      if (child instanceof PropertyProviderTreeNode &&
          ((PropertyProviderTreeNode) child).getTokens().equals(tokens.subList(0, depth + 1)))
        return find(path.pathByAddingChild(child), tokens);
    }
    return null;
  }

  /** What the action providers see of the builder. */
  private final ELExpressionBuilderPanelActionProviderContext _actionContext =
    new ELExpressionBuilderPanelActionProviderContext()
  {
    public Context getContext()
    {
      return _context;
    }

    public Object getLocation()
    {
      return _location;
    }

    public ELType getELType()
    {
      return _type;
    }

    /** Reads the providers' variables again: a new tree model. */
    public void refreshVariableProvider(VariableProvider provider)
    {
      _tree.setModel(new DefaultTreeModel(new RootTreeNode(_context, _location, _type)));
      showActions();
    }

    /** Selects the property and puts its expression into the text. */
    public void selectPropertyExpression(VariableProvider provider, List expressionTokens)
    {
      String body = ELManager.getELManager().getExpression(expressionTokens);
      setExpressionText(_editingBodyOfExpression ? body : (_type == ELType.JSF ? "#{" : "${") + body + "}");
    }
  };

  public void setExpressionText(String text)
  {
    _expressionArea.setText(text == null ? "" : text);
  }

  /** Sets the text; bodyOnly tells whether the text lacks its ${ } or #{ }. */
  public void setExpressionText(String text, boolean bodyOnly)
  {
    setExpressionText(text);
  }

  public String getExpressionText()
  {
    return _expressionArea.getText();
  }

  public String getExpressionText(boolean bodyOnly)
  {
    String text = getExpressionText();
    if (bodyOnly && (text.startsWith("#{") || text.startsWith("${")) && text.endsWith("}"))
    {
      return text.substring(2, text.length() - 1);
    }
    return text;
  }

  public Component getInitialFocus()
  {
    return _expressionArea;
  }

  public Component getInitialFocusComponent()
  {
    return _expressionArea;
  }
}
