package oracle.jdevimpl.webapp.html.grammar;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDefProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarExtension;

public class HtmlGrammarExtension
       extends GrammarExtension
{
  /**
   * Creates a grammar extension with no namespace.
   */
  public HtmlGrammarExtension()
  {
    this(null);
  }


  /**
   * Creates a grammar extension for the passed-in namespace
   * @param namespace namespace of extension elements
   */
  public HtmlGrammarExtension(String namespace)
  {
    super(namespace);
    // The input name is built with the same namespace, which is null for the no-argument
    // constructor.
    _inputQName = QualifiedName.getQualifiedName(namespace, INPUT_LOCAL_NAME);
  }


  /**
   * Provides element-specific fixed attribute information.
   * @param elementDef  The ElementDef for the element in question.
   * @return            A provider which contains fixed attribute information
   *                    for the element. Can be null.
   */
  public FixedAttributeElementDefProvider
    getFixedAttributeElementDefProvider(ElementDef elementDef)
  {
    // Only the input element gets a provider; every other element gets null.
    if (_inputQName.equals(elementDef.getQualifiedName()))
    {
      return _getProvider(elementDef);
    }
    return null;
  }


  /**
   * Synchronized so one provider is created; it is built from the first input definition seen and
   * reused for later ones.
   */
  private synchronized HtmlInputProvider _getProvider(ElementDef inputElementDef)
  {
    if (_inputProvider == null)
    {
      _inputProvider = new HtmlInputProvider(inputElementDef);
    }

    return _inputProvider;
  }


  private QualifiedName _inputQName = null;
  private HtmlInputProvider _inputProvider = null;

  private static final String INPUT_LOCAL_NAME = "input";
}
