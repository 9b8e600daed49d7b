// Stand-in for the IDE's metadata evaluator of a model: answers metadata items for keys and nodes
// from its metadata provider (evaluated by a core evaluator), with implicit objects and a value
// cache.
package oracle.bali.xml.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.CoreMetadataEvaluator;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

import org.w3c.dom.Node;

public class XmlMetadataEvaluator implements MetadataEvaluator
{
  private final CoreMetadataEvaluator _core;
  private final GrammarProvider _grammarProvider;
  private final GrammarResolver _grammarResolver;
  private final AbstractModel _model;
  private final Map<Object, Object> _cache = new HashMap<Object, Object>();

  public XmlMetadataEvaluator(MetadataProvider provider, GrammarProvider grammarProvider,
                              GrammarResolver grammarResolver, AbstractModel model)
  {
    _core = new CoreMetadataEvaluator(provider, grammarResolver, null);
    _grammarProvider = grammarProvider;
    _grammarResolver = grammarResolver;
    _model = model;
  }

  public GrammarProvider getGrammarProvider()
  {
    return _grammarProvider;
  }

  public GrammarResolver getGrammarResolver()
  {
    return _grammarResolver;
  }

  public AbstractModel getModel()
  {
    return _model;
  }

  public MetadataProvider getMetadataProvider()
  {
    return _core.getMetadataProvider();
  }

  /** The objects metadata expressions may name; subclasses add theirs. */
  protected Map getImplicitObjects()
  {
    return _core.getImplicitObjects();
  }

  public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName)
  {
    return _core.getGlobalMetadata(globalItemName);
  }

  public Collection getPseudoXmlKeys(Object baseKey)
  {
    return _core.getPseudoXmlKeys(baseKey);
  }

  /** The metadata item for a key (cached). */
  public Object getMetadataItem(Object key, Object itemKey, Node node)
  {
    Object cached = getCachedValue(key, itemKey, node);
    if (cached != null)
      return cached;
    Object value = getMetadataItemImpl(key, itemKey, node);
    if (value != null)
      cacheValue(value, 0, key, itemKey, node);
    return value;
  }

  /** The item as the metadata provider gives it. */
  protected Object getMetadataItemImpl(Object key, Object itemKey, Node node)
  {
    return _core.getMetadataItem(key, itemKey, node);
  }

  protected void cacheValue(Object value, int cacheType, Object key, Object itemKey, Node node)
  {
    synchronized (_cache)
    {
      _cache.put(_cacheKey(key, itemKey, node), value);
    }
  }

  protected Object getCachedValue(Object key, Object itemKey, Node node)
  {
    synchronized (_cache)
    {
      return _cache.get(_cacheKey(key, itemKey, node));
    }
  }

  protected void clearMetadataCache()
  {
    synchronized (_cache)
    {
      _cache.clear();
    }
  }

  private static Object _cacheKey(Object key, Object itemKey, Node node)
  {
    return java.util.Arrays.asList(key, itemKey, (node == null) ? null : new IdentityKey(node));
  }

  private static final class IdentityKey
  {
    private final Object _o;

    IdentityKey(Object o)
    {
      _o = o;
    }

    public boolean equals(Object other)
    {
      return (other instanceof IdentityKey) && ((IdentityKey) other)._o == _o;
    }

    public int hashCode()
    {
      return System.identityHashCode(_o);
    }
  }
}
