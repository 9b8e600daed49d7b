// Stand-in for the IDE's completion insight of XML documents: finds the insight location with its
// parser and answers with insight data for the location's context.
package oracle.bali.xml.editor.insight;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.locator.ElementLocator;
import oracle.bali.xml.dom.buffer.locator.SimpleLocator;
import oracle.bali.xml.dom.buffer.locator.TextLocator;
import oracle.bali.xml.dom.buffer.parser.AttributeDeclarations;
import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.AbstractInsight;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;
import oracle.javatools.editor.insight.ListDataItem;

public class XMLCompletionInsightProvider extends AbstractInsight implements InsightProvider
{
  public XMLCompletionInsightProvider(XmlContext xmlContext, DocumentScannerFactory factory)
  {
    _xmlContext = xmlContext;
    _parser = new InsightParser(factory);
  }

  public XmlContext getXmlContext()
  {
    return _xmlContext;
  }

  public GrammarProvider getGrammarProvider()
  {
    return _xmlContext == null ? null : _xmlContext.getGrammarProvider();
  }

  public InsightParser getInsightParser()
  {
    return _parser;
  }

  public InsightData getInsightData(BasicEditorPane editor)
  {
    InsightLocation location = _location(editor);
    return getInsightDataImpl(editor, location, getContextType(location));
  }

  public InsightData updateInsightData(BasicEditorPane editor, InsightData lastData)
  {
    InsightLocation location = _location(editor);
    return updateInsightDataImpl(editor, lastData, location, getContextType(location));
  }

  protected InsightProvider createInsightProvider()
  {
    return this;
  }

  /**
   * Works out the insight data for the editor's caret; it is kept as the data shown last.
   */
  public void showInsight(boolean autoInvoked)
  {
    BasicEditorPane editor = getEditorPane();
    _lastData = editor == null ? null : getInsightData(editor);
  }

  protected boolean isExactMatchSupported(InsightData data)
  {
    return false;
  }

  public boolean isInsightTriggerChar(char c)
  {
    return c == '<' || c == ' ' || c == '"' || c == '\'';
  }

  /**
   * The kind of completion the location calls for: right after a '<' and in the name after it, and
   * in the start tag the caret is in, 1 element names (2 local names after a prefix); in the start
   * tag also 3 attribute names, 5 an attribute value; 7 text elsewhere; 0 where the location has
   * no text.
   */
  protected int getContextType(InsightLocation location)
  {
    if (location == null || location.getTextBuffer() == null)
      return 0;
    int caret = location.getCaretPosition();
    java.util.List open = location.getElementDeclarations();
    ElementDeclaration element = open.isEmpty() ? null : (ElementDeclaration)open.get(open.size() - 1);
    ElementLocator locator = element == null ? null : element.getElementLocator();
    SimpleLocator tag = locator == null ? null : locator.getStartTagLocator();
    if (tag == null || !_inTag(location.getTextBuffer(), tag, caret))
    {
      String typed = typedElementName(location);
      return typed == null ? 7 : typed.indexOf(':') >= 0 ? 2 : 1;
    }
    SimpleLocator name = locator.getNameLocator();
    if (name == null || caret <= name.getEndOffset())
    {
      String typed = name == null ? "" : location.getTextBuffer().getString(name.getStartOffset(),
                                                                             Math.max(0, caret - name.getStartOffset()));
      return typed.indexOf(':') >= 0 ? 2 : 1;
    }
    AttributeDeclarations attrs = element.getAttributeDeclarations();
    for (int i = 0; i < attrs.getLength(); i++)
    {
      AttributeLocator attr = attrs.getLocator(i);
      TextLocator value = attr == null ? null : attr.getValueLocator();
      if (value != null && value.getStartOffset() <= caret && caret <= value.getEndOffset())
        return 5;
    }
    return 3;
  }

  /** The name typed between a '<' and the caret (letters, digits, ':', '-', '_', '.'), or null. */
  static String typedElementName(InsightLocation location)
  {
    ReadTextBuffer buffer = location.getTextBuffer();
    int caret = Math.min(location.getCaretPosition(), buffer.getLength());
    int start = caret;
    while (start > 0 && (Character.isLetterOrDigit(buffer.getChar(start - 1)) || ":-_.".indexOf(buffer.getChar(start - 1)) >= 0))
      start--;
    return start > 0 && buffer.getChar(start - 1) == '<' ? buffer.getString(start, caret - start) : null;
  }

  /** Whether the caret is inside the start tag: after its '<' and before its closing '>'. */
  private static boolean _inTag(ReadTextBuffer buffer, SimpleLocator tag, int caret)
  {
    int end = tag.getEndOffset();
    boolean closed = end > tag.getStartOffset() && end <= buffer.getLength() && buffer.getChar(end - 1) == '>';
    return tag.getStartOffset() < caret && (caret < end || (caret == end && !closed));
  }

  protected InsightData getInsightDataImpl(BasicEditorPane editor, InsightLocation location,
                                           int contextType)
  {
    switch (contextType)
    {
      case 1:
        return new ElementInsightData(this, location, false);
      case 2:
        return new ElementInsightData(this, location, true);
      case 3:
        return new AttributeNameInsightData(this, location);
      case 5:
        return _valueInsightData(location);
      default:
        return null;
    }
  }

  /**
   * The attributes the grammar defines for the element whose start tag the caret is in, but those
   * the tag has.
   */
  protected static class AttributeNameInsightData extends XMLInsightData
  {
    public AttributeNameInsightData(XMLCompletionInsightProvider provider, InsightLocation location)
    {
      super(provider, location);
      java.util.TreeSet items = new java.util.TreeSet();
      java.util.List open = location.getElementDeclarations();
      ElementDeclaration element = (ElementDeclaration)open.get(open.size() - 1);
      XmlContext context = provider.getXmlContext();
      oracle.bali.xml.dom.buffer.parser.ResolvedName name = element.getResolvedName();
      Object def = context == null || name == null ? null :
        context.getModel().getGrammarComponent(ImmutableXmlKey.createElementKey(name.getNamespace(), name.getLocalName()));
      java.util.Set<String> present = new java.util.HashSet<String>();
      AttributeDeclarations attrs = element.getAttributeDeclarations();
      for (int i = 0; i < attrs.getLength(); i++)
        present.add(attrs.getResolvedName(i).getRawName());
      if (def instanceof ElementDef)
      {
        for (Object o : ((ElementDef)def).getAttributeDefs())
        {
          final AttributeDef attr = (AttributeDef)o;
          if (!present.contains(attr.getName()))
            items.add(new ListDataItem()
            {
              public String getDisplayText()
              {
                return attr.getName();
              }
            });
        }
      }
      setDataList(items);
    }
  }

  /**
   * The values the grammar enumerates for the attribute whose value the caret is in (the facet
   * 10 of its type), in the value data the provider makes for the location.
   */
  private InsightData _valueInsightData(InsightLocation location)
  {
    java.util.List open = location.getElementDeclarations();
    ElementDeclaration element = (ElementDeclaration)open.get(open.size() - 1);
    oracle.bali.xml.dom.buffer.parser.ResolvedName name = element.getResolvedName();
    Object def = _xmlContext == null || name == null ? null :
      _xmlContext.getModel().getGrammarComponent(ImmutableXmlKey.createElementKey(name.getNamespace(), name.getLocalName()));
    AttributeDeclarations attrs = element.getAttributeDeclarations();
    String attrName = null;
    for (int i = 0; i < attrs.getLength(); i++)
    {
      TextLocator value = attrs.getLocator(i) == null ? null : attrs.getLocator(i).getValueLocator();
      if (value != null && value.getStartOffset() <= location.getCaretPosition() &&
          location.getCaretPosition() <= value.getEndOffset())
        attrName = attrs.getResolvedName(i).getRawName();
    }
    java.util.TreeSet items = new java.util.TreeSet();
    if (def instanceof ElementDef && attrName != null)
    {
      for (Object o : ((ElementDef)def).getAttributeDefs())
      {
        AttributeDef attr = (AttributeDef)o;
        if (!attrName.equals(attr.getName()) || attr.getType() == null)
          continue;
        for (oracle.bali.xml.grammar.ConstrainingFacet facet : attr.getType().getConstrainingFacets())
        {
          if (facet.getFacetID() != 10)
            continue;
          for (final String value : facet.getEnumerationValues())
            items.add(new ListDataItem()
            {
              public String getDisplayText()
              {
                return value;
              }
            });
        }
      }
    }
    ValueInsightData data = getDefaultValueInsightData(location);
    data.setDataList(items);
    return data;
  }

  protected InsightData updateInsightDataImpl(BasicEditorPane editor, InsightData lastData,
                                              InsightLocation location, int contextType)
  {
    if (lastData instanceof ElementInsightData)
    {
      ((ElementInsightData)lastData).updateData();
      return lastData;
    }
    return getInsightDataImpl(editor, location, contextType);
  }

  protected boolean isXmlModelLockRequired(BasicEditorPane editor, InsightLocation location,
                                           InsightData currentData, int contextType)
  {
    return false;
  }

  protected ValueInsightData getDefaultValueInsightData(InsightLocation location)
  {
    return new EnumerationValueInsightData();
  }

  protected boolean supportsAttributeNamespaceInsight()
  {
    return false;
  }

  /** The location of the editor's caret in the text of the context's node (else the editor's text). */
  private InsightLocation _location(BasicEditorPane editor)
  {
    int caret = editor == null ? 0 : editor.getCaretPosition();
    TextBuffer buffer = null;
    if (_xmlContext instanceof JDevXmlContext && ((JDevXmlContext)_xmlContext).getIdeDocument() != null)
      buffer = ((JDevXmlContext)_xmlContext).getIdeDocument().acquireTextBuffer();
    else if (editor != null)
    {
      buffer = TextBufferFactory.createArrayTextBuffer();
      buffer.append(editor.getText().toCharArray());
    }
    return _parser.determineInsightLocation(buffer, caret);
  }

  private final XmlContext _xmlContext;
  private final InsightParser _parser;
  private InsightData _lastData;
}
