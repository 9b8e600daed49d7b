// Stand-in for the IDE's metadata evaluator (metadata items for a key, evaluated for a node).
package oracle.bali.xml.metadata;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;

import org.w3c.dom.Node;

public interface MetadataEvaluator
{
  public Object getMetadataItem(Object key, Object itemKey, Node node);

  public default List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName)
  {
    return Collections.emptyList();
  }

  public default Collection getPseudoXmlKeys(Object baseKey)
  {
    return Collections.EMPTY_LIST;
  }
}
