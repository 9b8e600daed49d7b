/*
 * Removes from the given element each facet whose component count is zero, leaving facets that
 * hold one or more components. The component count comes from the model's metadata resolver.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import java.util.List;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacesUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RemoveAllEmptyFacetsTransform extends Transform {

    public RemoveAllEmptyFacetsTransform(Localizer loc, String transformId) {
        super(new XmlTransformAdapter(), transformId, loc);
    }

    public void apply(XmlTransformContext context, Element construct) throws Exception {
        List<Node> nodes = FacetUtils.getFacets(construct);

        // Remove every facet that contains no components.
        
        WebAppMetadataResolver resolver = (WebAppMetadataResolver) context.getXmlModel().getXmlMetadataResolver();
        
        for (Node node: nodes){
            int children = FacesUtils.getComponentCount(resolver, node);    
            if (children == 0) {
                construct.removeChild(node);
            }
        }
    }
}
