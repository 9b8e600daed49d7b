// Stand-in for the IDE's component palette GUI of an XML view: the grammars it offers.
package oracle.bali.xml.gui.jdev.palette;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlView;
import oracle.ide.model.Node;

public class JDevPaletteGui extends XmlGui
{
  public JDevPaletteGui(XmlView view)
  {
    super(view);
  }

  public JDevXmlContext getJDevXmlContext()
  {
    GuiXmlContext context = getGuiContext();
    return context instanceof JDevXmlContext ? (JDevXmlContext)context : null;
  }

  /**
   * The grammars of the context that this palette accepts.
   */
  public List<Grammar> getGrammars()
  {
    List<Grammar> list = new ArrayList<Grammar>();
    GuiXmlContext context = getGuiContext();
    GrammarResolver resolver = context == null ? null : context.getGrammarResolver();
    if (resolver == null)
      return list;
    for (Object o : resolver.getGrammars())
    {
      if (o instanceof Grammar && acceptGrammar((Grammar)o))
        list.add((Grammar)o);
    }
    return list;
  }

  protected boolean acceptGrammar(Grammar grammar)
  {
    return grammar != null;
  }

  /**
   * The node types the grammar's palette pages are for; none at this level.
   */
  protected String getNodeTypes(Grammar grammar)
  {
    return "";
  }

  /**
   * The type of a node as listed in node types: its class name and a separator.
   */
  protected String getNodeType(Node node)
  {
    return node == null ? "" : node.getClass().getName() + ";";
  }

  protected Map getGrammarCache(Grammar grammar)
  {
    return _cache.get(grammar);
  }

  protected void putGrammarCache(Grammar grammar, Map pageCache)
  {
    _cache.put(grammar, pageCache);
  }

  private final Map<Grammar, Map> _cache = new WeakHashMap<Grammar, Map>();
}
