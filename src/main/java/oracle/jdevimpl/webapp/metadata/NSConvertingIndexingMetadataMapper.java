/*
 * Passes the target namespace and delegate mapper to the superclass, and answers its
 * isTargetNamespace check by looking the namespace up in a caller-supplied set of compatible
 * namespaces.
 */
package oracle.jdevimpl.webapp.metadata;

import java.util.Set;

import oracle.bali.xml.indexing.IndexingMetadataMapper;

public class NSConvertingIndexingMetadataMapper extends AbstractNSConvertingIndexingMetadataMapper {
  public NSConvertingIndexingMetadataMapper(String targetNamespace,
                                            IndexingMetadataMapper delegatingIndexingMetadataMapper,
                                            Set<String> compatibleNamespaces) {
    super(targetNamespace, delegatingIndexingMetadataMapper);
    if (compatibleNamespaces == null) {
      throw new IllegalArgumentException("compatibleNamespaces cannot be null");
    }
    m_CompatibleNamespaces = compatibleNamespaces;
  }

  @Override
  protected boolean isTargetNamespace(String namespace) {
    return m_CompatibleNamespaces.contains(namespace);
  }

  /**
   * The set is held by reference, not copied, so later changes the caller makes to it change which
   * namespaces match.
   */
  private final Set<String> m_CompatibleNamespaces;
}
