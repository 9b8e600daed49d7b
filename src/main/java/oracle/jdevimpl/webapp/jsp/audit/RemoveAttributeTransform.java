/*
 * Removes the given attribute from the element that owns it.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class RemoveAttributeTransform extends Transform {

    public RemoveAttributeTransform(Localizer loc) {
        super(new XmlTransformAdapter(), "remove-attribute", loc);
    }

    public void apply(XmlTransformContext context, Attr construct) throws Exception {
        Element e = construct.getOwnerElement();
        // A detached attribute has no owner element, so in that case nothing is done.
        if (e != null) {
            e.removeAttributeNode(construct);
        }
    }
}
