/*
 * Hands the target element to ModelDomUtil.removeContainerElement. The caller supplies the
 * transform id, so this one class can back several audit fixes.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;
import oracle.jdevimpl.webapp.model.content.dom.util.ModelDomUtil;

import org.w3c.dom.Element;

public class RemoveContainerNodeTransform extends Transform {

    public RemoveContainerNodeTransform(Localizer loc, String transformId) {
        super(new XmlTransformAdapter(), transformId, loc);
    }
    
    public void apply(XmlTransformContext context, Element inlineNode) throws Exception {
        ModelDomUtil.removeContainerElement(inlineNode);
    }

}
