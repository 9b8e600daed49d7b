// Stand-in for the IDE's EL expression builder: the tree of what an expression can reach beside
// the expression's text.
package oracle.jdeveloper.el.expressionbuilder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import oracle.ide.Context;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.PropertyFilter;
import oracle.jdeveloper.el.tree.ELProvidersJTree;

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
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(_tree),
                                      new JScrollPane(_expressionArea));
    add(split, BorderLayout.CENTER);
  }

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
