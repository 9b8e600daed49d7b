package oracle.jdevimpl.webapp.jsp.audit;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Element;

/**
 * Removes the unused element when the taglib uri reference is not used.
 * Since you can't just remove the taglib attribute we need to remove the
 * entire taglib directive element.
 * This Transform is meant to be use on an element that needs to be
 * removed & is not meant to be applied on an attribute.
 */
public class RemoveUnusedTaglibTransform extends Transform {

    public RemoveUnusedTaglibTransform(Localizer loc) {
        super(new XmlTransformAdapter(), "remove-unused-taglib", loc);
    }

    /**
     * The whole directive element is removed, because removing only its uri attribute would leave
     * an invalid directive.
     */
    public void apply(XmlTransformContext context, Element construct) throws Exception {
        Element taglibDirectiveElement = construct;
        taglibDirectiveElement.getParentNode().removeChild(taglibDirectiveElement);
    }


}
