/*
 * Builds completion items under the XML model's read lock by walking the document up to the edited
 * element. For each matching bean it resolves the declared type, or failing that its class,
 * through the project's JavaManager, and lists the property names that design-time introspection
 * finds. Nothing is cached, so each call reads the DOM and the Java model afresh. No custom
 * renderer is offered.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.DesigntimeIntrospectionUtils;
import oracle.jdevimpl.webapp.faces.backingfile.introspection.PropertyDescriptor;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Offers the property names of the jsp:useBean, preceding the edited element, whose id
 * matches the edited element's name attribute.
 */
public class PropertyNamePropertyEditor extends StringPropertyEditor implements AttributeValueItemProvider { 
    
    public final List getAttributeValueItems() {
        final Element         ourElement=(Element)getOwnerNode();
        final XmlModel        xmlModel=getXmlContext().getModel();
        
        xmlModel.acquireReadLock();
        try {
            final String ourName=ourElement.getAttributeNS(null,"name");
            // getAttributeNS gives an empty string for a missing attribute, so with no name no
            // bean can match and an immutable empty list is returned. The finally block still
            // releases the lock.
            if (ourName.length() == 0) {
                return Collections.EMPTY_LIST;
            }
            final ArrayList     adorners=new ArrayList();
            final Document      document=ourElement.getOwnerDocument();
            final TreeTraversal treeTraversal=xmlModel.getTreeTraversal();
            // The walk stops on reaching the edited element, so only beans declared before it
            // count; a bean placed after it is never offered.
            for (Node node=treeTraversal.getNextNode(document.getDocumentElement()); node != null && node != ourElement; node=treeTraversal.getNextNode(node)) {
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    final Element element=(Element)node;
                    // does the element have the right namespace?
                    final XmlKey metadataKey=xmlModel.getNodeXmlKey(element);
                    // Skips elements outside the JSP core namespace, even when their local name is
                    // useBean.
                    if (!NamespaceManager.getInstance().isJspCoreSyntax(metadataKey.getNamespace()))
                        continue;
                    if (!element.getLocalName().equals("useBean"))
                        continue;
                    
                    // does the id match the name of ourElement
                    final String value=element.getAttributeNS(null,"id");
                    // Example: when the edited element has name="cart", only a useBean with
                    // id="cart" passes this check.
                    if (value.length() == 0 || !value.equals(ourName))
                        continue;
                    // ask for its bean name/type
                    String className=element.getAttributeNS(null,"type");
                    // Falls back to the class attribute only when type is absent; a bean with
                    // neither attribute is skipped.
                    if (className.length() == 0) {
                        className=element.getAttributeNS(null,"class");
                    }
                    if (className.length() == 0)
                        continue;
                    
                    final Context                             context=getContext();
                    final Project                             project=context.getProject();
                    // With no project or no JavaManager, the bean contributes nothing and the walk
                    // goes on.
                    if (project != null) {
                        final JavaManager jot=JavaManager.getJavaManager(project);
                        if (jot != null) {
                            // Any exception from lookup or introspection is swallowed, and the
                            // walk continues with later nodes.
                            try {
                                final JavaClass javaClass=jot.getClass(className);
                                if (javaClass != null) {
                                    final PropertyDescriptor [] pds=DesigntimeIntrospectionUtils.getPropertyDescriptors(javaClass,jot);
                                    // Several matching beans each add their properties, so a name
                                    // can appear more than once; duplicates are not removed.
                                    for (int i=0; i<pds.length; i++) {
                                        adorners.add(new DefaultAttributeValueItem(pds[i].getName(),null));
                                    }
                                }
                            } catch (Exception e) {}
                        }
                    }
                }
            }
            // A new mutable list is returned, which is empty when nothing matched.
            return adorners;
        } finally {
            xmlModel.releaseReadLock();
        }
    }
    
    public boolean hasCustomRenderer() {
        return false;
    }
    
    public ListCellRenderer getCustomListCellRenderer(AttributeValueItem adornerItem) {
        return null;
    }
}
