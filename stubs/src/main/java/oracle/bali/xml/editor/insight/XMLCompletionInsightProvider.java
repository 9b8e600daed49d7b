// Stand-in for the IDE's completion insight of XML documents: finds the insight location with its
// parser and answers with insight data for the location's context.
package oracle.bali.xml.editor.insight;

import oracle.bali.xml.dom.buffer.DocumentScannerFactory;
import oracle.bali.xml.editor.insight.parser.InsightLocation;
import oracle.bali.xml.editor.insight.parser.InsightParser;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.insight.AbstractInsight;
import oracle.javatools.editor.insight.InsightData;
import oracle.javatools.editor.insight.InsightProvider;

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
   * The kind of completion the location calls for (1 element names, 2 element local names); none
   * is known (0) where no element is open at the location.
   */
  protected int getContextType(InsightLocation location)
  {
    if (location == null || location.getElementDeclarations().isEmpty())
      return 0;
    return 1;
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
      default:
        return null;
    }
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

  private InsightLocation _location(BasicEditorPane editor)
  {
    int caret = editor == null ? 0 : editor.getCaretPosition();
    return _parser.determineInsightLocation(null, caret);
  }

  private final XmlContext _xmlContext;
  private final InsightParser _parser;
  private InsightData _lastData;
}
