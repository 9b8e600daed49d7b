// Stand-in for the IDE's empty metadata provider.
package oracle.bali.xml.metadata;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

public final class NullMetadataProvider implements MetadataProvider
{
  private NullMetadataProvider()
  {
  }

  public static NullMetadataProvider getInstance()
  {
    return _INSTANCE;
  }

  public Map getMetadata(Object key)
  {
    return null;
  }

  public Object getMetadataItem(Object key, Object itemKey)
  {
    return null;
  }

  public Object getFunction(String prefix, String name)
  {
    return null;
  }

  public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName)
  {
    return Collections.emptyList();
  }

  public Collection getPseudoXmlKeys(Object baseKey)
  {
    return Collections.EMPTY_LIST;
  }

  private static final NullMetadataProvider _INSTANCE = new NullMetadataProvider();
}
