package oracle.jdevimpl.webapp.jsp.metadata;

import oracle.ide.Context;
import oracle.jdeveloper.webapp.DelegatingXMLSourceNode;

/**
 * Factory for creating project metadata entries.
 *
 * For example use:
 *
 *  public class SomeClass
 *  {
 *    JspProjectMetadataRegistry.registerJspProjectMetadataRegistryEntryFactory(
 *        MetaClass.resolve("mypackage.MyProjectRegistryFactory"));
 *    ...
 *  }
 */
public interface JspProjectMetadataRegistryEntryFactory
{
  /**
   * Creates a JspProjectMetadataRegistryEntry or returns null
   * if this factory cannot handle it.
   *
   * @param identifier identifier of the requested entry
   * @param context context
   * @param forNode source node
   * @return entry or null
   */
  JspProjectMetadataRegistryEntry createProjectEntry(String identifier, Context context, DelegatingXMLSourceNode forNode);
}
