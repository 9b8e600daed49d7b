// Stand-in for the IDE's insight data of element names: the elements the grammars allow at the caret.
package oracle.bali.xml.editor.insight;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import oracle.bali.xml.dom.buffer.locator.ElementLocator;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.bali.xml.dom.buffer.parser.ResolvedName;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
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
   * Rebuilds the items: the elements the model's metadata resolver lets one create in the element
   * the caret's element name goes into (at the top level, in each grammar), named with the
   * prefixes in scope there (in local name mode, those of the typed prefix's namespace by their
   * local names); then the subclass's changes.
   */
  public void updateData()
  {
    TreeSet listData = new TreeSet();
    XmlContext context = getInsightProvider() == null ? null : getInsightProvider().getXmlContext();
    InsightLocation location = getInsightLocation();
    if (context != null && context.getGrammarResolver() != null && location != null)
    {
      XmlMetadataResolver resolver = context.getModel().getXmlMetadataResolver();
      List<XmlKey> keys = new ArrayList<XmlKey>();
      ResolvedName parent = _parentName(location);
      if (parent != null)
        keys.addAll(resolver.getCreateableChildrenXmlKeys(null, ImmutableXmlKey.createElementKey(parent.getNamespace(),
                                                                                                 parent.getLocalName())));
      else
      {
        for (Object g : context.getGrammarResolver().getGrammars())
          keys.addAll(resolver.getCreateableChildrenXmlKeys(null,
                                                            ImmutableXmlKey.createNamespaceKey(((Grammar)g).getTargetNamespace())));
      }
      NamespaceDeclarations namespaces = location.getNamespaceDeclarations();
      String typed = XMLCompletionInsightProvider.typedElementName(location);
      String typedNamespace = !_localNameMode || typed == null ? null :
                              namespaces.getNamespaceForPrefix(typed.substring(0, typed.indexOf(':')));
      for (XmlKey key : keys)
      {
        GrammarComponent def = resolver.getGrammarComponent(key);
        String ns = key.getElementQName().getNamespace();
        boolean unprefixed = ns == null || ns.length() == 0 || ns.equals(namespaces.getDefaultNamespace());
        String prefix = unprefixed ? null : namespaces.getPrefixForNamespace(ns);
        if (!(def instanceof ElementDef) || (!unprefixed && prefix == null))
          continue;
        if (!_localNameMode)
          listData.add(new ElementItem((ElementDef)def, prefix));
        else if (ns != null && ns.equals(typedNamespace))
          listData.add(new ElementItem((ElementDef)def));
      }
    }
    postProcessDataList(listData);
    setDataList(listData);
  }

  /**
   * The element the name at the caret goes into: the innermost open element, but the one whose
   * start tag the caret is in; null at the top level.
   */
  private static ResolvedName _parentName(InsightLocation location)
  {
    List open = location.getElementDeclarations();
    int last = open.size() - 1;
    if (last >= 0 && XMLCompletionInsightProvider.typedElementName(location) != null)
    {
      ElementLocator locator = ((ElementDeclaration)open.get(last)).getElementLocator();
      SimpleLocator name = locator == null ? null : locator.getNameLocator();
      if (name != null && name.getStartOffset() <= location.getCaretPosition() &&
          location.getCaretPosition() <= name.getEndOffset())
        last--;
    }
    return last < 0 ? null : ((ElementDeclaration)open.get(last)).getResolvedName();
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
      this(def, null);
    }

    /** An item shown as PREFIX:NAME (the name alone for a null prefix). */
    public ElementItem(ElementDef def, String prefix)
    {
      _def = def;
      _prefix = prefix;
    }

    public ElementDef getElementDef()
    {
      return _def;
    }

    public String getDisplayText()
    {
      return _prefix == null ? _def.getName() : _prefix + ":" + _def.getName();
    }

    private final ElementDef _def;
    private final String _prefix;
  }

  private final boolean _localNameMode;
}
