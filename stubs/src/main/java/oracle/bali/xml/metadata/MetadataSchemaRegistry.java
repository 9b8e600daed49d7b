// Stand-in for the IDE's registry of the grammars that describe metadata files.
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.SimpleGrammarProvider;
import oracle.bali.xml.grammar.resolver.GrammarResolver;

public final class MetadataSchemaRegistry
{
  private MetadataSchemaRegistry()
  {
  }

  public static MetadataSchemaRegistry getInstance()
  {
    return _INSTANCE;
  }

  public GrammarResolver getMetadataGrammarResolver()
  {
    return _resolver;
  }

  private final SimpleGrammarProvider _provider = new SimpleGrammarProvider();
  private final GrammarResolver _resolver = new GrammarResolver(_provider);
  private static final MetadataSchemaRegistry _INSTANCE = new MetadataSchemaRegistry();
}
