package oracle.jdevimpl.webapp.jsp.audit;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Attr;

/**
 * This transform removes the xmlns reference for taglibs that are unused.
 */
public class RemoveUnusedXmlnsTransform extends Transform {

    public RemoveUnusedXmlnsTransform(Localizer loc) {
        super(new XmlTransformAdapter(), "remove-unused-xmlns-attribute", loc);
    }

    /**
     * Removing the declaration is correct only because no element in scope uses that prefix.
     */
    public void apply(XmlTransformContext context, Attr construct) throws Exception {
        // Remove the xmlns attribute for the unused taglib
        construct.getOwnerElement().removeAttributeNode(construct);
    }
}
