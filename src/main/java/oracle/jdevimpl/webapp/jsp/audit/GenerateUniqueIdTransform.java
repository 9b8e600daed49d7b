package oracle.jdevimpl.webapp.jsp.audit;

import java.util.HashSet;
import java.util.Set;

import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Fix for "duplicate-id" and "duplicate-jsf-id": gives the element an id no other element of the
 * document has. The new id keeps the old one's stem and takes the first free number after it,
 * so a second "button1" becomes "button2" (or "button3" when "button2" is taken), and "name"
 * becomes "name1".
 */
public class GenerateUniqueIdTransform extends Transform {

    /**
     * Only an attribute named exactly "id" with no namespace counts, both when reading the
     * element's id and when collecting the ids in use.
     */
    private static final String ID_ATTRIBUTE = "id";

    public GenerateUniqueIdTransform(Localizer loc) {
        super(new XmlTransformAdapter(), "generate-unique-id", loc);
    }

    public void apply(XmlTransformContext context, Element construct) throws Exception {
        // An attribute made without namespaces has no local name, so the namespaced lookup misses
        // it and the lookup by name catches it.
        Attr idAttr = construct.getAttributeNodeNS(null, ID_ATTRIBUTE);
        if (idAttr == null)
            idAttr = construct.getAttributeNode(ID_ATTRIBUTE);
        if (idAttr == null)
            return;
        String id = idAttr.getValue();
        Set<String> used = new HashSet<String>();
        Document document = construct.getOwnerDocument();
        // A detached element has no document, so nothing counts as used and the id just takes its
        // next number.
        if (document != null && document.getDocumentElement() != null)
            collectIds(document.getDocumentElement(), construct, used);
        idAttr.setValue(uniqueId(id, used));
    }

    public void apply(XmlTransformContext context, Attr construct) throws Exception {
        Element owner = construct.getOwnerElement();
        if (owner != null)
            apply(context, owner);
    }

    /** The ids of every element under node but the one being fixed. */
    private static void collectIds(Node node, Element skip, Set<String> used) {
        // Only the element being changed is left out; the other duplicates still count, so the new
        // id differs from all of them.
        if (node.getNodeType() == Node.ELEMENT_NODE && node != skip) {
            NamedNodeMap attributes = node.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                Node attr = attributes.item(i);
                String name = (attr.getLocalName() != null) ? attr.getLocalName() : attr.getNodeName();
                if (ID_ATTRIBUTE.equals(name) && attr.getNamespaceURI() == null)
                    used.add(attr.getNodeValue());
            }
        }
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
            collectIds(child, skip, used);
    }

    /** The stem of the id (its trailing digits removed) with the first number not in use. */
    static String uniqueId(String id, Set<String> used) {
        String stem = (id == null) ? "" : id;
        int end = stem.length();
        // Strips trailing digits: "button12" keeps "button" and numbering starts at 13.
        while (end > 0 && Character.isDigit(stem.charAt(end - 1)))
            end--;
        int start = 1;
        if (end < stem.length()) {
            try {
                // Digits too long for an int do not parse, so numbering restarts at 1.
                start = Integer.parseInt(stem.substring(end)) + 1;
            } catch (NumberFormatException e) {
                start = 1;
            }
            stem = stem.substring(0, end);
        }
        // An id of digits only, or none, gets the stem "id": "7" becomes "id8".
        if (stem.length() == 0)
            stem = "id";
        // Always ends, since the set of used ids is finite.
        for (int n = start; ; n++) {
            String candidate = stem + n;
            if (!used.contains(candidate))
                return candidate;
        }
    }
}
