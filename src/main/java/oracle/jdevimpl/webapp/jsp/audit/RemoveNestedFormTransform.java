/*
 * Unwraps an element: its children move up into its parent at its own place, in order, and the
 * now-empty element is then removed.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RemoveNestedFormTransform extends Transform {

    public RemoveNestedFormTransform(Localizer loc) {
        super(new XmlTransformAdapter(), "remove-nested-form", loc);
    }

    public void apply(XmlTransformContext context, Element construct) throws Exception {
        // The form element is removed; everything nested inside it stays in its place.
        Node parent = construct.getParentNode();
        // Each pass moves the current first child in front of the element, which keeps the order:
        // with children A and B the parent ends up holding A, B, then the element.
        while (construct.getFirstChild() != null) {
            parent.insertBefore(construct.getFirstChild(), construct);
        }
        parent.removeChild(construct);
    }
}
