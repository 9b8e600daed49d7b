// Stand-in for the IDE's metadata evaluator: answers from its metadata provider; a value written
// as a single function call "${prefix:name(arg, ...)}" is evaluated with the provider's function.
package oracle.bali.xml.metadata;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

import org.w3c.dom.Node;

public class CoreMetadataEvaluator implements MetadataEvaluator
{
  public CoreMetadataEvaluator(MetadataProvider provider, GrammarResolver schemaGrammarResolver,
                               MetadataEvaluator baseEvaluator)
  {
    _provider = provider;
    _schemaGrammarResolver = schemaGrammarResolver;
    _baseEvaluator = baseEvaluator;
  }

  /**
   * The objects metadata expressions may name (besides key, node and item); callers add theirs.
   */
  public Map getImplicitObjects()
  {
    return _implicitObjects;
  }

  /**
   * Keeps the value of the item of the key for the node.
   */
  protected void cacheValue(Object value, int cacheType, Object key, Object itemKey, Node node)
  {
    synchronized (_cache)
    {
      _cache.put(Arrays.asList(key, itemKey, node), value);
    }
  }

  protected Object getCachedValue(Object key, Object itemKey, Node node)
  {
    synchronized (_cache)
    {
      return _cache.get(Arrays.asList(key, itemKey, node));
    }
  }

  protected void clearMetadataCache()
  {
    synchronized (_cache)
    {
      _cache.clear();
    }
  }

  public MetadataProvider getMetadataProvider()
  {
    return _provider;
  }

  public Object getMetadataItem(Object key, Object itemKey, Node node)
  {
    Object value = _provider == null ? null : _provider.getMetadataItem(key, itemKey);
    if (value == null)
      return _baseEvaluator == null ? null : _baseEvaluator.getMetadataItem(key, itemKey, node);
    if (value instanceof String)
    {
      Matcher m = _CALL.matcher(((String)value).trim());
      if (m.matches())
      {
        Object f = _provider.getFunction(m.group(1), m.group(2));
        if (f instanceof MetadataFunction)
        {
          Map implicit = new HashMap(_implicitObjects);
          implicit.put("key", key);
          implicit.put("node", node);
          implicit.put("item", itemKey);
          String argList = m.group(3).trim();
          Object[] args;
          if (argList.length() == 0)
            args = new Object[0];
          else
          {
            String[] names = argList.split("\\s*,\\s*");
            args = new Object[names.length];
            for (int i = 0; i < names.length; i++)
              args[i] = _arg(names[i], implicit);
          }
          try
          {
            return ((MetadataFunction)f).evaluate(implicit, args);
          }
          catch (MetadataException e)
          {
            return null;
          }
        }
      }
    }
    return value;
  }

  public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName)
  {
    List<StructuredMetadataBean> list =
      _provider == null ? null : _provider.getGlobalMetadata(globalItemName);
    return list == null ? Collections.<StructuredMetadataBean>emptyList() : list;
  }

  public Collection getPseudoXmlKeys(Object baseKey)
  {
    Collection c = _provider == null ? null : _provider.getPseudoXmlKeys(baseKey);
    return c == null ? Collections.EMPTY_LIST : c;
  }

  private static Object _arg(String text, Map implicit)
  {
    if (text.length() >= 2 && (text.startsWith("'") && text.endsWith("'") ||
                               text.startsWith("\"") && text.endsWith("\"")))
      return text.substring(1, text.length() - 1);
    return implicit.get(text);
  }

  private static final Pattern _CALL =
    Pattern.compile("\\$\\{\\s*([\\w.-]+)\\s*:\\s*([\\w.-]+)\\s*\\((.*)\\)\\s*\\}");

  private final MetadataProvider _provider;
  private final GrammarResolver _schemaGrammarResolver;
  private final MetadataEvaluator _baseEvaluator;
  private final Map _implicitObjects = new HashMap();
  private final Map<List<Object>, Object> _cache = new HashMap<List<Object>, Object>();
}
