/*
 * Registers, through initialize(), a URL-to-node transformer for HTML image elements. The
 * transformer hands the width, height and src attribute names to its base class and supplies only
 * the XML key and the new element. Both are built in the HTML namespace found for the target
 * position, or for the document when no position is given. Both read the model under its read
 * lock, which is released in finally.
 */
package oracle.jdevimpl.webapp.html;

import java.net.URL;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.jdeveloper.webapp.datatransfer.AbstractImageToNodeTransformer;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformerRegistry;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Image support functionality.
 */
public final class ImageSupport {

    public final static String WIDTH_ATTRIBUTE_NAME = "width";
    public final static String HEIGHT_ATTRIBUTE_NAME = "height";
    public final static String SRC_ATTRIBUTE_NAME = "src";

    private static final class ImageURLToNodeTransformer
            extends AbstractImageToNodeTransformer {


        ImageURLToNodeTransformer() {
            super(null,
                  HtmlMetadataKeys.IMG_EL_NAME,
                  WIDTH_ATTRIBUTE_NAME,
                  HEIGHT_ATTRIBUTE_NAME,
                  SRC_ATTRIBUTE_NAME);
        }

        public XmlKey potentialKey(URL url, Class c, AbstractModel m,
                                   DomPosition dp) {
            m.acquireReadLock();
            try {
                // Without a position, the document node serves as context, so the namespace is
                // resolved for the document as a whole.
                Node contextNode = (dp == null) ? m.getDocument() : dp.getTargetNode();
                String namespace =
                        XmlDomUtils.getHtmlNamespace(contextNode, m.getContext());
                // The URL and class arguments are not consulted; the key depends only on the
                // namespace and the inherited name field.
                return MetadataUtils.getElementXmlKey(namespace, name);
            } finally {
                m.releaseReadLock();
            }
        }

        protected Element createImageNode(AbstractModel m, DomPosition dp) {
            m.acquireReadLock();
            try {
                Node contextNode = (dp == null) ? m.getDocument() : dp.getTargetNode();
                String namespace =
                    XmlDomUtils.getHtmlNamespace(contextNode, m.getContext());
                // The element is created but not inserted; placing it is left to the caller.
                return m.getDocument().createElementNS(namespace, name);
            } finally {
                m.releaseReadLock();
            }
        }
    }

    public static void initialize() {
        // Each call registers a new transformer instance.
        URLToNodeTransformerRegistry.registerURLToNodeTransformer(new ImageURLToNodeTransformer());
    }

    public static void shutdown() {
    }

}
