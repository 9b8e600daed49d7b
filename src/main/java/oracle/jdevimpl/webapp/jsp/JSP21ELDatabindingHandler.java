package oracle.jdevimpl.webapp.jsp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.el.ELType;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

import org.w3c.dom.Node;

/**
 * A databinding handler that uses the deferred value and runtime expression
 * metadata to control the types of EL content allowed as databinding values.
 */
public class JSP21ELDatabindingHandler
  extends AbstractELSupportingDatabindingHandler
{

  /**
   * Determine the set of allowed EL expression types to use in the databinding, given model and editing state.
   */
  @Override
  protected List<ELType> getSupportedELTypes(final XmlContext context, final XmlKey key, final Node node)
  {
    assert context != null;

    final XmlModel xmlModel = context.getModel();
    // The read lock covers the metadata lookups and is released in finally, on every return path.
    xmlModel.acquireReadLock();

    try
    {
      final XmlMetadataResolver xmlMetadataResolver = xmlModel.getXmlMetadataResolver();
      // The cast relies on this handler being used only with a WebAppMetadataResolver; the assert
      // checks this only when assertions are enabled.
      assert xmlMetadataResolver instanceof WebAppMetadataResolver;
      final WebAppMetadataResolver metadataResolver = (WebAppMetadataResolver)xmlMetadataResolver;
      
      // Use the node when there is one, otherwise the key
      final boolean isDeferredValue =
        (node != null) ? metadataResolver.isDeferredValue(node)
                       : metadataResolver.isDeferredValue(key);
                 
      final boolean isRuntimeExpression = 
        (node != null) ? 
            metadataResolver.isRunTimeExpression(node):
       metadataResolver.isRunTimeExpression(key);
           
      // If both flags or neither flag is set, both JSP and JSF EL are offered; otherwise deferred
      // values give JSF only and runtime expressions give JSP only.
      if (isDeferredValue == isRuntimeExpression)
      {
        // Both or neither flags set: allow either EL type
        return Arrays.asList(ELType.JSP, ELType.JSF);
      } 
      if (isDeferredValue)
      {
        return Collections.singletonList(ELType.JSF);
      }
      return Collections.singletonList(ELType.JSP);
    }
    finally
    {
      xmlModel.releaseReadLock();
    }
  }

}
