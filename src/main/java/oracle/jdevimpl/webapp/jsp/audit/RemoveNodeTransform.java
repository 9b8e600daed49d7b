/*
 * Detaches the given element from its parent. The transform id comes from the caller, so several
 * audit fixes can share this class.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Element;

public class RemoveNodeTransform extends Transform {

    public RemoveNodeTransform(Localizer loc, String transformId) {
        super(new XmlTransformAdapter(), transformId, loc);
    }

    public void apply(XmlTransformContext context, Element construct) throws Exception {
        construct.getParentNode().removeChild(construct);
    }
}
