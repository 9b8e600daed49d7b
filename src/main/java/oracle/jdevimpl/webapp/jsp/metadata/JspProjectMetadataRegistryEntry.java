package oracle.jdevimpl.webapp.jsp.metadata;

import oracle.bali.xml.metadata.MetadataProvider;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata.DefaultFacesJspTagMapper;

/**
 * JSP-project specific metadata information.
 *
 * Consists of
 * - project MetadataProvider
 */
public interface JspProjectMetadataRegistryEntry
{
  /**
   * In JspProjectEntry this, the default mapper and the resolver are all the same object.
   */
  ExtendedFacesJspTagMapper getFacesJspTagMapper();

  DefaultFacesJspTagMapper getDefaultFacesJspTagMapper();

  MetadataProvider getMetadataProvider();

  /**
   * Depending on the entry, the result may be built lazily on first call.
   */
  JspProjectMetadataResolver getJspProjectMetadataResolver();

  /**
   * Release resources held by this object.
   * After this call the object should not be used.
   */
  void release();
}
