// Stand-in for the IDE's insight data of element names: the elements of the context's grammars.
package oracle.bali.xml.editor.insight;

import java.util.Iterator;
import java.util.TreeSet;

import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.javatools.editor.insight.ListDataItem;

public class ElementInsightData extends XMLInsightData
{
  public ElementInsightData(XMLCompletionInsightProvider provider, InsightLocation location,
                            boolean localNameMode)
  {
    super(provider, location);
    _localNameMode = localNameMode;
    updateData();
  }

  public boolean inLocalNameMode()
  {
    return _localNameMode;
  }

  /**
   * Rebuilds the items: the global elements of every grammar the provider knows, then the
   * subclass's changes.
   */
  public void updateData()
  {
    TreeSet listData = new TreeSet();
    GrammarProvider gp = getInsightProvider() == null ? null :
                         getInsightProvider().getGrammarProvider();
    if (gp != null)
    {
      for (Grammar g : gp.getGrammars())
        addTopLevelElements(listData, g);
    }
    postProcessDataList(listData);
    setDataList(listData);
  }

  protected void postProcessDataList(TreeSet listData)
  {
  }

  protected void addTopLevelElements(TreeSet listData, Grammar grammar)
  {
    if (grammar == null)
      return;
    for (Iterator it = grammar.getElementDefs().iterator(); it.hasNext();)
    {
      Object o = it.next();
      if (o instanceof ElementDef && !((ElementDef)o).isAbstract())
        listData.add(new ElementItem((ElementDef)o));
    }
  }

  /**
   * An item naming one element definition.
   */
  public static class ElementItem extends ListDataItem
  {
    public ElementItem(ElementDef def)
    {
      _def = def;
    }

    public ElementDef getElementDef()
    {
      return _def;
    }

    public String getDisplayText()
    {
      return _def.getName();
    }

    private final ElementDef _def;
  }

  private final boolean _localNameMode;
}
