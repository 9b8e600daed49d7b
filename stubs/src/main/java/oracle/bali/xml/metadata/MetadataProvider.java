// Stand-in for the IDE's metadata provider: metadata maps by key, single items, functions.
package oracle.bali.xml.metadata;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

public interface MetadataProvider
{
  public Map getMetadata(Object key);

  public Object getMetadataItem(Object key, Object itemKey);

  public Object getFunction(String prefix, String name);

  public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName);

  public Collection getPseudoXmlKeys(Object baseKey);
}
