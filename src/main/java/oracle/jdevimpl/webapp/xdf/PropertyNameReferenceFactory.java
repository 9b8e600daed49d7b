/*
 * Resolves the text of a managed-property name element to a reference to the bean's setter, and
 * indexes it under a setter name. getReferences reads the bean class from the grandparent
 * element's managed-bean-class child. It first introspects that class for the property's write
 * method and that method's resolved parameter types. If that fails, it falls back to the sibling
 * property-class element and assumes a single-argument setter. getIndexEntries works from the raw
 * value alone and always builds the key as "set" plus the capitalized name.
 */
package oracle.jdevimpl.webapp.xdf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.java.FqJavaMethodReferenceFactory;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.JavaVariable;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class PropertyNameReferenceFactory
  extends FqJavaMethodReferenceFactory
{
  @Override
  public Collection<Reference> getReferences(XmlContext context, Node valueNode, String value)
  {
    // The value node must be an Element whose parent and grandparent are Elements too, because the
    // helper lookups below cast them without checks.
    Element propertyNameElement = (Element) valueNode;
    String propertyName = value;
    String managedBeanClass = getManagedBeanClassName(propertyNameElement);
    // Without a bean class no reference is produced, even when a property-class element is
    // present.
    if (managedBeanClass != null)
    {
      PropertyDescriptor propertyDescriptor = this.getPropertyDescriptor(context, managedBeanClass, propertyName);
      if (propertyDescriptor != null)
      {
        JavaMethod setterMethod = propertyDescriptor.getWriteMethod();
        if (setterMethod != null)
        {
          // Collects each setter parameter's qualified type name in order. A single unresolved
          // type sets the list to null and abandons the introspected setter, so the property-class
          // fallback below is tried instead.
          ArrayList<String> argTypes = new ArrayList<String>();
          for (JavaVariable javaVariable : setterMethod.getParameters())
          {
            JavaType javaType = javaVariable.getResolvedType();
            if (javaType == null)
            {
              argTypes = null;
              break;
            }
            argTypes.add(javaType.getQualifiedName());
          }
          if (argTypes != null)
          {
            // The reference spans the whole value, from offset 0 to value.length().
            return Collections.<Reference>singletonList(new ELPropertyNameReference(context, valueNode, 0, value.length(),
              managedBeanClass, setterMethod.getName(), argTypes, managedBeanClass, propertyName));
          }
        }
      }
      
      // Reached when the class is unknown, has no such property, the property has no write method,
      // or a parameter type did not resolve.
      String propertyClass = getPropertyClassName(propertyNameElement);
      if (propertyClass != null)
      {
        // here we will assume that there is no property overloading, so return a
        // method where parameter types are just the propertyClass
        return Collections.<Reference>singletonList(new ELPropertyNameReference(context, valueNode, 0, value.length(),
          managedBeanClass, "set" + getCapitalizedPropertyName(propertyName),
          Collections.<String>singletonList(propertyClass), managedBeanClass, propertyName));
      }
    }
    return Collections.emptyList();
  }
  
  @Override
  public List<IndexingFactory.IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String value)
  {
    List<IndexingFactory.IndexEntry> entries = new ArrayList<IndexingFactory.IndexEntry>();
    // The key is derived from the value only, so "firstName" gives "setFirstName" and an empty
    // value gives just "set".
    entries.add(new IndexingFactory.IndexEntry(getIndexKey(), "set" + getCapitalizedPropertyName(value), 0, value.length()));
    return entries;
  }
  
  private String getCapitalizedPropertyName(String propertyName)
  {
    String capitalizedPropertyName;
    // Uppercases only the first character and leaves the rest as is, so "URL" stays "URL" and "x"
    // becomes "X". An empty name is returned unchanged.
    if (propertyName.length() > 0)
      capitalizedPropertyName = Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
    else
      capitalizedPropertyName = propertyName;
    return capitalizedPropertyName;
  }
  
  private PropertyDescriptor getPropertyDescriptor(XmlContext context, String className, String propertyName)
  {
    // Assumes a JDeveloper context. Returns null when the project's JavaManager does not know the
    // class; otherwise returns whatever the name lookup over the introspected descriptors gives.
    JDevXmlContext jdevXmlContext = (JDevXmlContext) context;
    JavaManager javaManager = JavaManager.getJavaManager(jdevXmlContext.getProject());
    JavaClass javaClass = javaManager.getClass(className);
    if (javaClass != null)
      return DesigntimeIntrospectionUtils.findPropertyDescriptorByName(DesigntimeIntrospectionUtils.getPropertyDescriptors(javaClass, javaManager), propertyName);
    return null;
  }
  
  private String getPropertyClassName(Element propertyNameElement)
  {
    // get <property-class> element
    Element managedPropertyElement = (Element)propertyNameElement.getParentNode();
    // Scans the managed-property element's direct children and takes the first whose local name is
    // property-class, ignoring namespace. Nodes with no local name never match.
    for (Node child = managedPropertyElement.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if ("property-class".equals(child.getLocalName()))
      {
        return getNodeText(child);
      }
    }
    return null;
  }

  private String getManagedBeanClassName(Element propertyNameElement)
  {
    // get <managed-bean-class> element
    Element managedBeanElement = (Element)propertyNameElement.getParentNode().getParentNode();
    // Runs the same scan one level up, on the managed-bean element, looking for
    // managed-bean-class.
    for (Node child = managedBeanElement.getFirstChild(); child != null; child = child.getNextSibling())
    {
      if ("managed-bean-class".equals(child.getLocalName()))
        return getNodeText(child);
    }
    return null;
  }
  
  private String getNodeText(Node node)
  {
    Node firstChild = node.getFirstChild();
    // Only the first child counts: it must be a non-empty Text node, and its text is returned
    // untrimmed. Anything else, such as a leading comment, yields null.
    if (firstChild instanceof Text)
    {
      String possibleClassName = firstChild.getTextContent();
      if (possibleClassName.length() != 0)
        return possibleClassName;
    }
    return null;
  }
}
