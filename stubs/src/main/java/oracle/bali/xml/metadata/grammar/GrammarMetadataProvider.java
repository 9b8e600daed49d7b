// Stand-in for the IDE's grammar-backed metadata provider: a layer over an optional base that
// keeps the grammar resolver whose definitions the keys name.
package oracle.bali.xml.metadata.grammar;

import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.LayeredMetadataProvider;
import oracle.bali.xml.metadata.MetadataProvider;

public class GrammarMetadataProvider extends LayeredMetadataProvider
{
  public GrammarMetadataProvider(GrammarResolver resolver)
  {
    this(null, resolver);
  }

  public GrammarMetadataProvider(MetadataProvider baseProvider, GrammarResolver resolver)
  {
    super(baseProvider);
    _resolver = resolver;
  }

  public GrammarResolver getGrammarResolver()
  {
    return _resolver;
  }

  private final GrammarResolver _resolver;
}
