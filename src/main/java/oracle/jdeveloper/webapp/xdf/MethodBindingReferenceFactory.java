package oracle.jdeveloper.webapp.xdf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.gui.jdev.dependency.java.JavaMethodReference;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Node;

/**
 * A reference factory for a <code>MethodBinding</code> attribute, for example
 * the <code>actionListener</code> attribute in a <code>commandButton</code>
 * tag.
 * 
 */
public class MethodBindingReferenceFactory extends AbstractELReferenceFactory {
    
    /**
     * Constructs a method binding reference factory.
     * @param key key
     * @param jspMetadataResolver JSP metadata resolver
     * @param methodBinding method binding
     * @param superReferenceFactory the superclass reference factory called 
     *                              from this reference factory
     */
    public MethodBindingReferenceFactory(
        XmlKey key, JspMetadataResolver jspMetadataResolver, 
        MethodBinding methodBinding, ReferenceFactory superReferenceFactory) {
        // Method bindings are always resolved as JSF EL.
        super(key, ELType.JSF, jspMetadataResolver, superReferenceFactory);
        m_MethodBinding = methodBinding;
    }
    
    /**
     * @see AbstractELReferenceFactory#parseValue
     */
    protected boolean parseValue(String value) {
        // every value is parsed, even if it isn't an EL expression
        return true;
    }
    
    /**
     * @see AbstractELReferenceFactory#getReference
     */
    protected Reference getReference(
        Context context, Node node, List<String> propertyNameTokens, 
        List<Reference> previousTokenReferences, boolean isLast, int start, 
        int end, Map cache) {
        ELManager elManager = ELManager.getELManager();
        if (!isLast) {
            // this is not the last token, attempt to generate a reference for
            // the nested expression
            return ELManager.getELManager().getReference(
                context, getLocationFromNode(node), getELType(), propertyNameTokens,
                previousTokenReferences, getXmlMetadataResolver().getContext(), 
                node, start, end, cache);
        } else {
            // try to resolve the last token
            propertyNameTokens = new ArrayList<String>(propertyNameTokens);
            // The last token is the method name; the remaining tokens must resolve to the object
            // that declares it.
            String methodName = propertyNameTokens.remove(propertyNameTokens.size() - 1);
            // attempt to resolve the parent for that method
            Property property = elManager.getProperty(
                context, getLocationFromNode(node), getELType(), propertyNameTokens, cache);
            if (property != null) {
                // the property is located in a Java class, get that class
                String type = property.getType();
                if (type != null) {
                    JavaManager javaManager = JavaManager.getJavaManager(context.getProject());
                    JavaClass parentMethodClass = javaManager.getClass(type);
                    if (parentMethodClass != null) {
                        // create a list of the parameter type names in the
                        // method binding signature
                        String[][] parameters = 
                            m_MethodBinding.getParameters();
                        ArrayList<String> paramTypes = new ArrayList<String>(parameters.length);
                        // copy each parameter Java type String
                        for (int i = 0; i < parameters.length; i++) {
                            paramTypes.add(parameters[i][0]);
                        }
                        // The reference is made from the binding's signature even if no such
                        // method exists, so a missing method can be reported during validation.
                        return new JavaMethodReference(
                            getXmlMetadataResolver().getContext(), node, start, end,
                            type, methodName, paramTypes);
                    }
                }
            }
            // return null if we were unable to generate a reference
            return null;
        }
    }
    
    private final MethodBinding m_MethodBinding;
}
