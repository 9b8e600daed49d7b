package oracle.jdeveloper.webapp.xdf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.el.Property;
import oracle.jdeveloper.el.xdf.ELJavaMethodReference;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

import org.w3c.dom.Node;

/**
 * A reference factory for a <code>binding</code> attribute, for example in a
 * <code>commandButton</code> tag.
 * 
 */
public class BindingAttributeReferenceFactory extends AbstractELReferenceFactory {
    
    /**
     * Constructs a binding attribute reference factory.
     * @param key key
     * @param jspMetadataResolver JSP metadata resolver
     * @param superReferenceFactory the superclass reference factory called 
     *                              from this reference factory
     */
    public BindingAttributeReferenceFactory(
        XmlKey key, JspMetadataResolver jspMetadataResolver, 
        ReferenceFactory superReferenceFactory) {
        // Binding attributes are always resolved as JSF EL.
        super(key, ELType.JSF, jspMetadataResolver, superReferenceFactory);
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
        List<Reference> previousTokenReferences, 
        boolean isLast, int start, int end, Map cache) {
        ELManager elManager = ELManager.getELManager();
        // Intermediate tokens resolve through the generic EL manager lookup; only the last token
        // is matched against bean properties.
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
            String propertyName = propertyNameTokens.remove(propertyNameTokens.size() - 1);
            // attempt to resolve the parent for that property
            Property property = elManager.getProperty(
                context, getLocationFromNode(node), getELType(), propertyNameTokens, cache);
            if (property != null) {
                JavaManager javaManager = JavaManager.getJavaManager(context.getProject());
                // the property is located in a Java class, get that class
                String type = property.getType();
                if (type != null) {
                    JavaClass parentMethodClass = javaManager.getClass(type);
                    if (parentMethodClass != null) {
                        // now attempt to resolve the binding attribute itself
                        PropertyDescriptor[] propertyDescriptors = 
                            DesigntimeIntrospectionUtils.getPropertyDescriptors(
                                parentMethodClass, javaManager);
                        for (int i = 0; i < propertyDescriptors.length; i++) {
                            PropertyDescriptor propertyDescriptor = 
                                propertyDescriptors[i];
                            // The first descriptor whose name matches decides the result; any
                            // later matches are never considered.
                            if (propertyDescriptor.getName().equals(propertyName)) {
                                JavaMethod readMethod = 
                                    propertyDescriptor.getReadMethod();
                                // A readable property is referenced through its getter, which
                                // takes no parameters.
                                if (readMethod != null) {
                                    // the property is an existing Java bean
                                    // property, generate a Java method reference
                                    return new ELJavaMethodReference(
                                        getXmlMetadataResolver().getContext(), node, start, end,
                                        type, readMethod.getName(), 
                                        Collections.<String>emptyList());
                                } else {
                                    // without a read method, the property
                                    // is expected to have a write method
                                    JavaMethod writeMethod = 
                                        propertyDescriptor.getWriteMethod();
                                    assert writeMethod != null;
                                    JavaType[] paramTypes = 
                                        writeMethod.getParameterTypes();
                                    ArrayList<String> params = new ArrayList<String>(paramTypes.length);
                                    // collect the qualified names of the
                                    // parameter types
                                    for (int n = 0; n < paramTypes.length; n++) {
                                        JavaType javaType = paramTypes[n];
                                        // A parameter type that cannot be resolved leaves the
                                        // setter signature incomplete, so no reference is
                                        // produced.
                                        if (javaType == null) {
                                            // unresolved parameter type
                                            return null;
                                        }
                                        params.add(javaType.getQualifiedName());
                                    }
                                    return new ELJavaMethodReference(
                                        getXmlMetadataResolver().getContext(), node, start, end,
                                        type, writeMethod.getName(), params);
                                }
                            }
                        }
                        // if we got here, then the property for the binding
                        // attribute does not exist, return a reference to
                        // the get method for the property
                        String methodName = 
                            "get" + Character.toUpperCase(propertyName.charAt(0)) + 
                            propertyName.substring(1);
                        return new ELJavaMethodReference(
                            getXmlMetadataResolver().getContext(), node, start, end,
                            type, methodName, Collections.<String>emptyList());
                        
                    }
                }
            }
        }
        // return null if we were unable to generate a reference
        return null;
    }
}
