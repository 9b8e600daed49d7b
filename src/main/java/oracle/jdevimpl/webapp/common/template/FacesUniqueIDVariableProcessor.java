package oracle.jdevimpl.webapp.common.template;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.ceditor.template.AbstractVariableProcessor;
import oracle.ide.ceditor.template.VariableContext;
import oracle.jdeveloper.jsp.faces.FacesUniqueIDGenerator;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;

/**
 * Fills in a code template variable with an element id that is meant to be unique in the page
 * being edited, so inserted tags do not clash with ids already present.
 */
public class FacesUniqueIDVariableProcessor
  extends AbstractVariableProcessor
{
  public FacesUniqueIDVariableProcessor()
  {
  }

  public String complete(VariableContext context)
  {
    // The user may explicitly specify a prefix as input to the variable processor
    // (e.g. via a parameter).  If the user does not specify a prefix, use "id"
    String prefix = context.getParameter();
    // Null and empty parameters are treated the same, so a template that gives no parameter still
    // produces ids starting with "id".
    if ((prefix == null) || ("".equals(prefix)))
      prefix = _ID_ATTR;
    String result = prefix;
    
    // Without an XML context there is no model to scan for ids in use, so the plain prefix is
    // returned unchanged, for example "id" rather than a numbered id.
    Context ideContext = context.getInsertionContext().getContext();
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(ideContext);
    if (xmlContext != null)
    {
      XmlModel model = xmlContext.getModel();
      // The read lock is held across the whole lookup so the document cannot change between
      // scanning existing ids and choosing a new one; the finally block releases it even if a
      // generator throws.
      model.acquireReadLock();
      try
      {
        // If there is a FacesUniqueIDGenerator registered for this document type,
        // use it to generate a unique ID.
        if ((_uniqueIDGenerator != null) && (_uniqueIDGenerator.isApplicable(xmlContext)))
            result = _uniqueIDGenerator.generateUniqueID(model, prefix);
        // Otherwise, use the default implementation from FacesUtils
        else
          result = FacesUtils.getUniqueId(model,_ID_ATTR,prefix);
      }
      finally
      {
        model.releaseReadLock();
      }
    }
    
    return result;
  }

  /**
   * Only one generator may be registered for the life of the class; a second call throws
   * IllegalStateException even when passed the same instance.
   */
  public static void registerFacesUniqueIDGenerator(FacesUniqueIDGenerator uniqueIDGenerator)
  {
    // Registering null never throws and leaves the slot empty, so a later call can still register
    // a generator.
    if (_uniqueIDGenerator != null)
      throw new IllegalStateException("Only one UniqueIDGenerator may be registered");
    _uniqueIDGenerator = uniqueIDGenerator;
  }
  
  private static final String _ID_ATTR = "id";
  private static FacesUniqueIDGenerator _uniqueIDGenerator = null;
}
