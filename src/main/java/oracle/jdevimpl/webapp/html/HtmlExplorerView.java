/*
 * Filtered view of the HTML model for the explorer. acceptNode leaves out hidden template nodes,
 * and the view neither requires a valid model nor validates transactions. Metadata requests go
 * through an evaluator that customises only the medium display name and passes every other request
 * to the base model's evaluator.
 */
package oracle.jdevimpl.webapp.html;

import java.util.Collection;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.structured.StructuredMetadataBean;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.view.FilteredView;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.template.TemplateUtils;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class HtmlExplorerView extends FilteredView {
    public boolean            requiresValidModel() {
        return false;
    }

    protected boolean         validatesTransactions() {
        return false;
    }

    protected MetadataEvaluator createMetadataEvaluator() {
        return new ExplorerMetadataEvaluator();
    }

    /**
     * FILTER_REJECT for hidden template nodes and FILTER_ACCEPT for every other node.
     */
    protected short           acceptNode(Node n) {
        return TemplateUtils.isHiddenTemplateNode(n) ? NodeFilter.FILTER_REJECT : NodeFilter.FILTER_ACCEPT;
    }

    // template explorer metadata
    private class ExplorerMetadataEvaluator implements MetadataEvaluator {

        /**
         * An element's label is its node name combined, by MetadataUtils, with the node's
         * favourite property value. A comment that begins a template editable region gets its own
         * formatted label. Other item keys, other node kinds, a null key or a null node fall
         * through to the model evaluator.
         */
        public Object getMetadataItem(Object xmlKey, Object itemKey, Node node) {
            QualifiedName        key = (QualifiedName) itemKey;
            if (key != null && key.getName().equals("mediumDisplayName") && node != null) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    String label =  node.getNodeName();
                    if (label != null)
                        return MetadataUtils.formatFavoriteAttribute(label, getModelMetadataResolver().getFavoritePropertyValue(node));
                } else if (node.getNodeType() == Node.COMMENT_NODE && TemplateUtils.isTemplateEditableRegionBegin(node))
                    return TemplateUtils.formatEditableRegion(node);
            }

            return getModelMetadataEvaluator().getMetadataItem(xmlKey, itemKey, node);
        }

        public List<StructuredMetadataBean> getGlobalMetadata(QualifiedName globalItemName) {
            return getModelMetadataEvaluator().getGlobalMetadata(globalItemName);
        }

        public Collection             getPseudoXmlKeys(Object baseKey) {
            return getModelMetadataEvaluator().getPseudoXmlKeys(baseKey);
        }

        /**
         * The resolver is looked up through the base model on each call rather than cached.
         */
        private XmlMetadataResolver getModelMetadataResolver() {
            XmlMetadataResolver        resolver = getBaseModel().getXmlMetadataResolver();
            return resolver;
        }

        private MetadataEvaluator getModelMetadataEvaluator() {
            MetadataEvaluator        evaluator = getModelMetadataResolver().getMetadataEvaluator();
            return evaluator;
        }
    }
}
