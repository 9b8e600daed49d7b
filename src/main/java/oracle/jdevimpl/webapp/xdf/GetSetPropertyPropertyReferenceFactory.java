/*
 * Links the property attribute of JSP getProperty and setProperty elements to the Java accessor it
 * names. To resolve a reference it walks backwards through the document to the useBean element
 * whose id matches the element's name attribute. It then reads that bean class's property
 * descriptor, picks the write or read method and wraps it in a method reference. Indexing skips
 * class lookup and emits the accessor names the value could match.
 */
package oracle.jdevimpl.webapp.xdf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.dom.traversal.ConcreteTreeTraversalTreeWalker;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversalTreeWalker;
import oracle.bali.xml.dom.util.DomUtils;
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
import oracle.jdeveloper.el.xdf.ELJavaMethodReference;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GetSetPropertyPropertyReferenceFactory extends FqJavaMethodReferenceFactory
{
  public GetSetPropertyPropertyReferenceFactory()
  {
  }

  /**
   * See {@link oracle.bali.xml.model.dependency.ReferenceFactory#getReferences(XmlContext, Node, String)}.
   * Input node is the value of the &lt;jsp:getProperty&gt; property and &lt;jsp:setProperty&gt; property
   * attributes in a .jsp file.
   * 
   */
  public Collection<Reference> getReferences(XmlContext xmlContext, Node rtAttrNode, String nodeValue)
  {
    // The cast below needs an attribute node. With assertions off, any other node fails with
    // ClassCastException.
    assert DomUtils.isAttribute(rtAttrNode);
    Attr rtAttrNode2 = (Attr) rtAttrNode;
    
    String propertyName = nodeValue;
    if (propertyName.equals("*"))
      return Collections.emptyList(); // for this case, no references are possible
    
    // The result is null when the element has no name attribute or no matching earlier useBean
    // declares a type or class.
    String referredToUseBeanClass = getFullyQualifiedClassName(rtAttrNode2);
    if (referredToUseBeanClass == null)
      return Collections.emptyList();
    
    PropertyDescriptor propertyDescriptor = getPropertyDescriptor(xmlContext, referredToUseBeanClass, propertyName);
    if (propertyDescriptor == null)
      return Collections.emptyList();
    
    JavaMethod getterSetterMethod;
    // A setProperty owner selects the write method and anything else selects the read method. For
    // property "name" that is whatever introspection reports, such as setName or getName.
    if (isSetProperty(rtAttrNode2))
      getterSetterMethod = propertyDescriptor.getWriteMethod();
    else
      getterSetterMethod = propertyDescriptor.getReadMethod();

    // The result is null when the property lacks that accessor, for example a property with no
    // setter used in setProperty.
    if (getterSetterMethod == null)
      return Collections.emptyList();
    
    ArrayList<String> argTypes = new ArrayList<String>();
    // Every parameter type must resolve. One unresolved type drops the whole reference rather than
    // recording a partial signature, and a getter with no parameters yields an empty list.
    for (JavaVariable javaVariable : getterSetterMethod.getParameters())
    {
      JavaType javaType = javaVariable.getResolvedType();
      if (javaType == null)
        return Collections.emptyList();
      argTypes.add(javaType.getQualifiedName());
    }
    
    String methodName = getterSetterMethod.getName();

    // The reference spans the whole attribute value, from 0 to its length.
    Reference reference =
        new ELJavaMethodReference(xmlContext, rtAttrNode, 0, nodeValue.length(),
                                  referredToUseBeanClass, methodName, argTypes);
    return Collections.singletonList(reference);
  }

  /**
   * Works from names only, so entries exist even when the bean class cannot be found.
   */
  public List<IndexEntry> getIndexEntries(QualifiedName elementQN, QualifiedName attrQN, String nodeValue)
  {
    List<IndexEntry> result = new ArrayList<IndexEntry>();
    
    String capitalizedPropertyName;
    // Only the first character is upper-cased, and only for values longer than one character.
    // "name" becomes "Name", while "x" stays "x" and gives "getx".
    if (nodeValue.length() > 1)
      capitalizedPropertyName =
        Character.toUpperCase(nodeValue.charAt(0)) + nodeValue.substring(1);
    else
      capitalizedPropertyName = nodeValue;

    // The check uses the element's local name. Every element other than setProperty gets both the
    // "get" and "is" patterns, because either may be the read method.
    if (elementQN.getName().equals("setProperty")) //NOI18N
    {
      String pattern = "set" + capitalizedPropertyName; //NOI18N
      result.add(new IndexEntry(getIndexKey(), pattern, 0, nodeValue.length()));
    }
    else
    {
      String pattern = "get" + capitalizedPropertyName; //NOI18N
      result.add(new IndexEntry(getIndexKey(), pattern, 0, nodeValue.length()));
      pattern = "is" + capitalizedPropertyName; //NOI18N
      result.add(new IndexEntry(getIndexKey(), pattern, 0, nodeValue.length()));
    }

    return result;
  }

  private boolean isSetProperty(Attr rtAttrNode2)
  {
    return (rtAttrNode2.getOwnerElement().getLocalName().equals("setProperty"));
  }

  /**
   * The cast requires a JDevXmlContext. This returns null when the project has no class of that
   * name; otherwise it returns what the name lookup yields, and the caller treats null as no
   * property.
   */
  private PropertyDescriptor getPropertyDescriptor(XmlContext xmlContext, String theClassName, String propertyName)
  {
    JDevXmlContext jdevXmlContext = (JDevXmlContext) xmlContext;
    JavaManager manager = JavaManager.getJavaManager(jdevXmlContext.getProject());
    JavaClass javaClass = manager.getClass(theClassName);
    if (javaClass != null)
    {
      return DesigntimeIntrospectionUtils.findPropertyDescriptorByName(DesigntimeIntrospectionUtils.getPropertyDescriptors(javaClass, manager),
                                                                       propertyName);
    }
    return null;
  }

  private String getFullyQualifiedClassName(Attr rtAttrNode2)
  {
    Element rtElement = rtAttrNode2.getOwnerElement();

    TreeTraversalTreeWalker treeStepIterator = new ConcreteTreeTraversalTreeWalker(DocumentTreeTraversal.INSTANCE,
                                                                            rtElement.getOwnerDocument().getDocumentElement());

    // getAttributeNS returns an empty string for an absent attribute, so this one check covers a
    // missing name.
    String beanName = rtElement.getAttributeNS(null, "name");
    if (beanName.length() == 0)
      return null;
    
    NamespaceManager namespaceManager = NamespaceManager.getInstance();
    
    // go from current element to the beginning of the document, 
    // looking for the 'useBean' element with id of beanName
    {
      treeStepIterator.setCurrentNode(rtElement);
      Node theStep;
      // previousNode steps backwards in document order, so the nearest preceding matching useBean
      // wins. Only nodes in the JSP core syntax namespace are examined.
      while ((theStep = treeStepIterator.previousNode()) != null)
      {
        if (namespaceManager.isJspCoreSyntax(theStep.getNamespaceURI()))
        {
          Element theStepElement = (Element) theStep;
          if (theStepElement.getLocalName().equals("useBean"))
          {
            String id = theStepElement.getAttributeNS(null, "id");
            if (id.equals(beanName))
            {
              // "type" is preferred over "class". If both are empty, the search goes on to earlier
              // useBean elements.
              String className = theStepElement.getAttributeNS(null, "type");
              if (className.length() == 0)
                className = theStepElement.getAttributeNS(null, "class");
              if (className.length() != 0)
                return className;
            }
          }
        }
      }
    }
    
    // no matching 'useBean' tag found
    return null;
  }



}
