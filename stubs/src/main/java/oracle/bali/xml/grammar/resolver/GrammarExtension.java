// Stand-in for the IDE's grammar extension (extra grammar knowledge for one namespace).
package oracle.bali.xml.grammar.resolver;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDefProvider;

public class GrammarExtension
{
  public GrammarExtension()
  {
    this(null);
  }

  public GrammarExtension(String namespace)
  {
    _namespace = namespace;
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public FixedAttributeElementDefProvider getFixedAttributeElementDefProvider(ElementDef elementDef)
  {
    return null;
  }

  private final String _namespace;
}
