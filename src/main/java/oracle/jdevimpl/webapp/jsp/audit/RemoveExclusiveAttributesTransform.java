/*
 * Removes from the owner element every attribute the web-app metadata resolver reports as mutually
 * exclusive with the given attribute. The given attribute itself is not removed here.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import java.util.List;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public class RemoveExclusiveAttributesTransform extends Transform {

    public RemoveExclusiveAttributesTransform(Localizer loc) {
        super(new XmlTransformAdapter(), "remove-mutex-attributes", loc);
    }

    public void apply(XmlTransformContext context, Attr construct) throws Exception {
        Element owner = construct.getOwnerElement();
        // Nothing happens when the attribute is detached or when the model's resolver is of
        // another type.
        if (owner != null && context.getXmlModel().getXmlMetadataResolver() instanceof WebAppMetadataResolver) {
            WebAppMetadataResolver mdResolver = (WebAppMetadataResolver)context.getXmlModel().getXmlMetadataResolver();
            List<String> attrNames = mdResolver.getMutuallyExclusiveAttributes(construct);
            for (String attrName : attrNames) {
                // A null namespace targets attributes that have no namespace, and a listed name
                // that is absent from the element is a no-op under DOM rules.
                owner.removeAttributeNS(null, attrName);
            }
        }
    }
}
