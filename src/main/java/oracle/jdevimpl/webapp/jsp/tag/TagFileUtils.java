/*
 * Reads a tag file's XmlModel under a read lock and reports each tag, attribute and variable
 * directive to a TagFileModelProcessor supplied by the caller. Directives are found by local name
 * within the JSP namespace that XmlDomUtils resolves for the document. String attribute values
 * reach the processor as null when they are absent or empty, and flag attributes become a Boolean
 * or null through getNullOrBoolean. The processor receives every tag directive first, then every
 * named attribute directive, then every variable directive, each group in document order.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import oracle.bali.xml.model.XmlModel;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Tag file utility methods.
 */
public final class TagFileUtils {

    /**
     * Parse the provided <code>XmlModel</code> for tag, attribute and variable directives. Extract relevant
     * data
     * and invoke <code>TagFileModelProcessor</code> methods.
     * 
     * @param tagFileModel the <code>XmlModel</code> for a tag file.
     * @param tagFileModelProcessor a <code>TagFileModelProcessor</code> backed by a metadata
     * grammar provider
     */
    public static void processTagFileModel(XmlModel tagFileModel, 
                                           TagFileModelProcessor tagFileModelProcessor) {
        // The read lock covers the whole traversal, including every processor callback. The
        // finally block releases it even if a callback throws.
        tagFileModel.acquireReadLock();
        try {
            // All three directive searches use this namespace, so directives in any other
            // namespace are never reported.
            String jspNamespace = 
                XmlDomUtils.getJspNamespace(tagFileModel.getDocument(), "http://java.sun.com/JSP/Page");
            NodeList tagElements = 
                tagFileModel.getDocument().getElementsByTagNameNS(jspNamespace, "directive.tag");
            int size = tagElements.getLength();
            // Each tag directive is reported separately, so a file with two tag directives
            // produces two processTagElement calls.
            for (int i = 0; i < size; i++) {
                Element tagElementElement = (Element)tagElements.item(i);
                String displayName = 
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "display-name"));
                String bodyContent =
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "body-content"));
                // This is true whenever the attribute is present, whatever its value, even an
                // empty one. The value itself is not passed to the processor.
                boolean dynamicAttributes = 
                    tagElementElement.getAttributeNodeNS(null, "dynamic-attributes") != null;
                String smallIcon =
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "small-icon"));
                String largeIcon =
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "large-icon"));
                String description =
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "description"));
                String example =
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "example"));
                String language =
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "language"));
                String imports =
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "import"));
                String pageEncoding =
                    ModelUtil.nullifyIfEmpty(tagElementElement.getAttributeNS(null, "pageEncoding"));
                // Each of these flags has three states: absent or empty gives null, "true" in any
                // letter case gives TRUE, and any other text gives FALSE.
                Boolean isELIgnored = getNullOrBoolean(tagElementElement.getAttributeNS(null, "isELIgnored"));
                Boolean deferredSyntaxAllowedAsLiteral = 
                    getNullOrBoolean(tagElementElement.getAttributeNS(null, "deferredSyntaxAllowedAsLiteral"));
                Boolean trimDirectiveWhitespaces = 
                    getNullOrBoolean(tagElementElement.getAttributeNS(null, "trimDirectiveWhitespaces"));
                tagFileModelProcessor.processTagElement(displayName, bodyContent, dynamicAttributes 
                                                        , smallIcon, largeIcon, description, example
                                                        , language, imports, pageEncoding, isELIgnored 
                                                        , deferredSyntaxAllowedAsLiteral
                                                        , trimDirectiveWhitespaces);
            }
            NodeList attributes = 
                tagFileModel.getDocument().getElementsByTagNameNS(jspNamespace, "directive.attribute");
            int size1 = attributes.getLength();
            for (int i = 0; i < size1; i++) {
                Element attributeElement = (Element)attributes.item(i);
                String name = 
                    ModelUtil.nullifyIfEmpty(attributeElement.getAttributeNS(null, "name"));
                // Attribute directives with a missing or empty name are skipped, so the processor
                // is never called without a name.
                if (name == null) {
                    continue;
                }
                    
                // The same three-state rule applies here. For example, required="TRUE" gives TRUE,
                // required="yes" gives FALSE, and no required attribute gives null.
                Boolean required = 
                    getNullOrBoolean(attributeElement.getAttributeNS(null, "required"));
                Boolean fragment = 
                    getNullOrBoolean(attributeElement.getAttributeNS(null, "fragment"));
                Boolean runTimeExpression = 
                    getNullOrBoolean(attributeElement.getAttributeNS(null, "rtexprvalue"));
                String type =
                    ModelUtil.nullifyIfEmpty(attributeElement.getAttributeNS(null, "type"));
                String description =
                    ModelUtil.nullifyIfEmpty(attributeElement.getAttributeNS(null, "description"));
                Boolean deferredValue = 
                    getNullOrBoolean(attributeElement.getAttributeNS(null, "deferredValue"));
                String deferredValueType =
                    ModelUtil.nullifyIfEmpty(attributeElement.getAttributeNS(null, "deferredValueType"));
                Boolean deferredMethod =         
                    getNullOrBoolean(attributeElement.getAttributeNS(null, "deferredMethod"));
                String deferredMethodSignature =
                    ModelUtil.nullifyIfEmpty(attributeElement.getAttributeNS(null, "deferredMethodSignature"));
                // Attributes are reported only after all tag directives have been processed.
                tagFileModelProcessor.processAttribute(name, required, fragment, runTimeExpression,
                                                       type, description, deferredValue, deferredValueType
                                                       , deferredMethod, deferredMethodSignature);
            }
            NodeList variables = 
                tagFileModel.getDocument().getElementsByTagNameNS(jspNamespace, "directive.variable");
            int size2 = variables.getLength();
            for (int i = 0; i < size2; i++) {
                Element variableElement = (Element)variables.item(i);
                // Neither name-given nor name-from-attribute is required here. Both can reach the
                // processor as null, and no variable directive is skipped.
                String nameGiven = 
                    ModelUtil.nullifyIfEmpty(variableElement.getAttributeNS(null, "name-given"));
                String nameFromAttribute =
                    ModelUtil.nullifyIfEmpty(variableElement.getAttributeNS(null, "name-from-attribute"));
                String alias = 
                    ModelUtil.nullifyIfEmpty(variableElement.getAttributeNS(null, "alias"));
                    
                String variableClass = 
                    ModelUtil.nullifyIfEmpty(variableElement.getAttributeNS(null, "variable-class"));
                Boolean declare =
                    getNullOrBoolean(variableElement.getAttributeNS(null, "declare"));
                String scope =
                     ModelUtil.nullifyIfEmpty(variableElement.getAttributeNS(null, "scope"));
                String description =
                     ModelUtil.nullifyIfEmpty(variableElement.getAttributeNS(null, "description"));
                // Variables are reported last, after all tag and attribute directives.
                tagFileModelProcessor.processVariable(nameGiven, nameFromAttribute, alias, 
                                                      variableClass, declare, scope, description);
            }
        } finally {
            tagFileModel.releaseReadLock();
        }
    }
    
    private static Boolean getNullOrBoolean(String value) {
        // DOM getAttributeNS returns an empty string for a missing attribute, and that case is
        // first normalised to null here.
        String valueAsString = ModelUtil.nullifyIfEmpty(value);
        // The value is compared with "true" ignoring case. For example, "True" gives TRUE, "1"
        // gives FALSE, and "" gives null.
        return valueAsString != null ? 
                Boolean.TRUE.toString().equalsIgnoreCase(valueAsString) ? Boolean.TRUE : Boolean.FALSE
                : null;
    }

    /** 
     * Prevent instantiation
     */
    private TagFileUtils() {
        super();
    }
    /**
     * Callback interface for tag file model processing.
     */
    public interface TagFileModelProcessor {
        
        /**
         * Called for each tag directive.
         *
         * @param displayName
         * @param bodyContent
         * @param dynamicAttributes
         * @param smallIcon
         * @param largeIcon
         * @param description
         * @param example
         * @param language
         * @param imports
         * @param pageEncoding
         * @param isELIgnored
         * @param deferredSyntaxAllowedAsLiteral
         * @param trimDirectiveWhitespaces
         */
        void processTagElement(String displayName, String bodyContent, boolean dynamicAttributes 
                               , String smallIcon, String largeIcon, String description, String example
                               , String language, String imports, String pageEncoding
                               , Boolean isELIgnored, Boolean deferredSyntaxAllowedAsLiteral
                               , Boolean trimDirectiveWhitespaces);
        
        /**
         * Called for each attribute directive that has a name.
         *
         * @param name
         * @param required
         * @param fragment
         * @param runTimeExpression
         * @param type
         * @param description
         * @param deferredValue
         * @param deferredValueType
         * @param deferredMethod
         * @param deferredMethodSignature
         */
        void processAttribute(String name, Boolean required, Boolean fragment, Boolean runTimeExpression 
                              , String type, String description, Boolean deferredValue, String deferredValueType 
                              , Boolean deferredMethod, String deferredMethodSignature);

        /**
         * Called for each variable directive.
         *
         * @param nameGiven
         * @param nameFromAttribute
         * @param alias
         * @param variableClass
         * @param declare
         * @param scope
         * @param description
         */
        void processVariable(String nameGiven, String nameFromAttribute, String alias, String variableClass,
                             Boolean declare, String scope, String description);
    }
}
