// Stand-in for the IDE's schema grammar provider: the grammars of the schemas added to it.
package oracle.bali.xml.grammar.schema;

import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.SimpleGrammarProvider;

public class SchemaGrammarProvider extends SimpleGrammarProvider
{
  public SchemaGrammarProvider()
  {
    super();
  }

  public SchemaGrammarProvider(GrammarProvider baseProvider)
  {
    super(baseProvider);
  }

  /**
   * Reads the schema at the URL (with what it includes and imports) and adds its grammars.
   */
  public void addSchema(URL url) throws GrammarException
  {
    OracleSchema[] schemas = getSchemaFactory().buildSchemas(url);
    Set added = new LinkedHashSet();
    for (OracleSchema schema : schemas)
    {
      if (!getLayerGrammarMap().containsKey(schema.getTargetNamespace()))
      {
        getLayerGrammarMap().put(schema.getTargetNamespace(), schema);
        added.add(schema);
      }
    }
    if (!added.isEmpty())
      fireEvent(added, null, null);
  }

  public OracleSchemaFactory getSchemaFactory()
  {
    return _factory;
  }

  private final OracleSchemaFactory _factory = new OracleSchemaFactory();
}
