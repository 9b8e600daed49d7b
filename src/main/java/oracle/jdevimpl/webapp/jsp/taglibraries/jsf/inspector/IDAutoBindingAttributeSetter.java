package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.util.AttributeSetter;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileException;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * AttributeSetter for editing the id attribute of components with
 * a tag library.  An accompanying attribute named 'binding' also
 * may need to be editted in the parent scope.
 * <p>
 * For bindable top-level components with an auto-binding backing
 * class, the binding attribute, references to the old id and the
 * backing class property are updated to match the new id.
 */
public class IDAutoBindingAttributeSetter
  implements AttributeSetter
{
  /**
   * Renames the id and, for a bindable component attached to a document with an auto-binding
   * backing class, also rewrites the binding attribute, matching id references and binding EL
   * expressions. Throws IllegalArgumentException when the rename cannot be kept consistent, and
   * otherwise always returns true.
   */
  public boolean setAttribute(XmlContext       context,
                              XmlKey           key,
                              Attr             attr,
                              Node             owner,
                              final Object     value)
  {
    final JDevXmlContext jdevXmlContext = (JDevXmlContext)context;

    final Element ownerElement = (Element)owner;

    QualifiedName attrQName = key.getAttributeQName();

    String tempOldValue = DomUtils.getAttributeNS(ownerElement,
                                                  attrQName.getNamespace(),
                                                  attrQName.getName());

    if (tempOldValue == null) tempOldValue = "";

    final String oldValue = tempOldValue;

    // The new id is decapitalized, so "Button1" is compared and stored as the decapitalized form;
    // a null value becomes "", which means removal.
    final String newValue = value != null ?
                            BackingFileUtils.decapitalize((String)value) : "";

    // Return without change if old doesn't differ from new
    if (newValue.equals(oldValue))
      return true;

    // Is this tag attached to the document
    boolean parentIsDocument = false;
    Document ownerDocument = ownerElement.getOwnerDocument();
    Node parentNode = ownerElement.getParentNode();
    // Walks up until the owner document is reached; an element detached from the tree never
    // reaches it and takes the plain-edit path.
    while (parentNode != null)
    {
      if (parentNode == ownerDocument)
      {
        parentIsDocument = true;
        break;
      }

      parentNode = parentNode.getParentNode();
    }

    // Would always expect the document to be root
    if (!parentIsDocument ||
    
           // Only allow for bindable components
        !BackingFileUtils.isBindableComponent(jdevXmlContext, ownerElement))
    {
      // Just go ahead and make the edit directly
      if (newValue.length() != 0)
      {
        // The plain path only writes the id; no binding or backing class changes happen here.
        DomUtils.setAttribute(ownerElement,
                              attrQName.getNamespace(),
                              attrQName.getName(),
                              newValue);
      }
      else
      {
        DomUtils.removeAttribute(ownerElement, attrQName);
      }
      return true;
    }

    Project project = jdevXmlContext.getProject();

    // One-element array used as an out parameter, filled by the lookup below with the managed bean
    // name.
    final String[] managedBeanNameHolder = new String[1];

    final SourceClass backingSourceClass =
      BackingFileUtils.findAutoBindingBackingSourceClass(jdevXmlContext,
                                                         ownerElement,
                                                         managedBeanNameHolder);

    final String managedBeanName = managedBeanNameHolder[0];

    if (backingSourceClass == null)
    {
      throw new IllegalArgumentException(
        JsfArb.getString(123));
    }

    // Validates that the new value is a valid identifier and throws
    // an exception if something is wrong with it.
    validateNewValue(newValue);

    String fullyQualifiedBindingType;

    try
    {
      fullyQualifiedBindingType = BackingFileUtils.getBindingFieldType(project, ownerElement);
    }
    catch (BackingFileException bfe)
    {
      throw new IllegalArgumentException(bfe.getLocalizedMessage());
    }

    JavaManager javaManager = JavaManager.getJavaManager(project);

    JavaClass bindingTypeClass =
      javaManager.getClass(fullyQualifiedBindingType);

    // Check to make sure that the given property is indeed
    // bound in the backing file (otherwise we can't be sure
    // what to replace it with).
    if (!BackingFileUtils.propertyNameBound(backingSourceClass, oldValue, bindingTypeClass))
    {
      String[] args = new String[]{oldValue,
                                   backingSourceClass.getQualifiedName()};
      String msg = MessageFormat.format(JsfArb.getString(118),
                                        args);
      throw new IllegalArgumentException(msg);
    }

    // Given that the oldValue is in there, check to make sure that the
    // given newValue is available and doesn't conflict with anything
    // in the given bean.
    if (!BackingFileUtils.propertyNameAvailable(backingSourceClass, newValue, bindingTypeClass))
    {
      String[] args = new String[]{newValue,
                                   backingSourceClass.getQualifiedName()};
      String msg = MessageFormat.format(JsfArb.getString(117),
                                        args);
      throw new IllegalArgumentException(msg);
    }

    CommandProcessor commandProcessor = CommandProcessor.getInstance();

    // Wrap all the changes with IDE transactions so undo will work
    commandProcessor.beginTrans(JsfArb.getString(115));

    DomUtils.setAttribute(ownerElement,
                          attrQName.getNamespace(),
                          attrQName.getName(),
                          newValue);

    // Make sure that the binding attribute matches what name we
    // have now for the id value
    final String bindingValue = BackingFileUtils.getBindingAttributeValue(managedBeanName,
                                                                          newValue,
                                                                          JDevXmlContext.createContext(jdevXmlContext));
    // The binding attribute is written with the id attribute's namespace, so both sit in the same
    // namespace.
    DomUtils.setAttribute(ownerElement,
                          attrQName.getNamespace(),
                          "binding",
                          bindingValue);

    // Scan for any other usage of this oldValue and replace it
    // with the value from the new one.  
    Document document = ownerElement.getOwnerDocument();

    // Find all the other faces components on this page, and scan them
    // for EL expression usage of this component, and update them if necessary
    XmlModel xmlModel = jdevXmlContext.getModel();

    WebAppMetadataResolver webAppMetadataResolver =
      (WebAppMetadataResolver)xmlModel.getXmlMetadataResolver();

    TreeTraversal treeTraversal = xmlModel.getTreeTraversal();

    ELManager elManager = ELManager.getELManager();

    // Scans the whole page once; the owner element is also visited, but its id already holds the
    // new value.
    Node foundNode = treeTraversal.getNextNode(document.getDocumentElement());
    while (foundNode != null)
    {
      // Only iterate over the elements of the page (don't care about text nodes)
      short nodeType = foundNode.getNodeType();
      if (nodeType == Node.ELEMENT_NODE)
      {
        String namespace = foundNode.getNamespaceURI();

        if (webAppMetadataResolver.isFacesNamespace(namespace))
        {
          GrammarComponent grammarComponent =
            webAppMetadataResolver.getGrammarComponent(foundNode);

          if (grammarComponent instanceof ElementDef)
          {
            // Found an element in the faces namespace.  Scan its attributes
            // to see if anything needs updating.

            Element element = (Element)foundNode;

            ElementDef elementDef = (ElementDef)grammarComponent;

            XmlKey elKey =
              webAppMetadataResolver.getNodeXmlKey(foundNode);
            
            GrammarResolver gr = jdevXmlContext.getGrammarResolver();

            for (Iterator attrs = elementDef.getAttributeDefs().iterator();
                 attrs.hasNext();)
            {
              AttributeDef attrDef = (AttributeDef)attrs.next();

              XmlKey attrKey =
                DerivedXmlKey.createAttributeKey(gr,
                                                 elKey,
                                                 attrDef.getQualifiedName());
                                                 
              QualifiedName attributeQualifiedName =
                attrDef.getQualifiedName();
              String attributeValue =
                element.getAttributeNS(attributeQualifiedName.getNamespace(),
                                         attributeQualifiedName.getName());
              // getAttributeNS returns "" for an absent attribute, so this skips unset ones.
              if (attributeValue.length() == 0)
                // Attribute isn't set - ignore it
                continue;

              if (webAppMetadataResolver.isIdRef(attrKey))
              {
                // Id references matching the old id exactly are updated
                if (attributeValue.equals(oldValue))
                {
                  DomUtils.setAttribute(element,
                                        attributeQualifiedName.getNamespace(),
                                        attributeQualifiedName.getName(),
                                        newValue);
                }
                // else something like 'form:button1'
              }
              else
              {
                // See if we need to update the attribute's expression (if
                // it references the bean with the given name)
                if ((attributeValue.startsWith("#{") &&
                      attributeValue.endsWith("}")
                    ))
                {
                  // Structure the expression inards into a list of
                  // strings (which are separated by dots)
                  List tokens =
                    elManager.tokenizeExpression(attributeValue.substring(2, attributeValue.length() - 1));

                  // Then scan that list of strings for the occurrence of
                  // 'managedBeanName oldValue'  (such as 'LoginBean props')
                  // in which case reconstruct to
                  // 'managedBeanName binding'
                  // Minus one because we're inspecting the ith and i+1th values
                  for (int i = 0; i < tokens.size() - 1; i++)
                  {
                    // An expression made only of the bean token and the old id token is
                    // replaced with the binding value; longer expressions keep their remaining
                    // parts and only the bean reference is renamed.
                    if (   tokens.get(i).equals(managedBeanName)
                        && tokens.get(i + 1).equals(oldValue))
                    {
                      // Set the node's attribute value to be '#{bindingValue}'
                      String newExpression = tokens.size() == 2 ? bindingValue :
                        attributeValue.replaceAll("\\b" + Pattern.quote(managedBeanName + "." + oldValue) + "\\b",
                                                  Matcher.quoteReplacement(managedBeanName + "." + newValue));
                      DomUtils.setAttribute(element,
                                            attributeQualifiedName.getNamespace(),
                                            attributeQualifiedName.getName(),
                                            newExpression);
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }

      foundNode = treeTraversal.getNextNode(foundNode);
    }

    // Update the appropriate getter/setters, and binding field.
    SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          boolean semiSuccess = false;

          try
          {
            String[] oldGetterNSetterNames = BackingFileUtils.getGetterNSetterNames(oldValue);
            String[] newGetterNSetterNames = BackingFileUtils.getGetterNSetterNames(newValue);

            RefactoringManager refactoringManager =
              RefactoringManager.getRefactoringManager();

            Context context = JDevXmlContext.createContext(jdevXmlContext);

            String backingSourceClassName =
              backingSourceClass.getQualifiedName();
            
            // The getter takes no parameters and the setter takes one parameter of the binding
            // type; the field is renamed only after both method renames succeed.
            if (refactoringManager.renameMethod(context,
                                                backingSourceClassName,
                                                oldGetterNSetterNames[0],
                                                newGetterNSetterNames[0],
                                                new String[0])
                &&
                 refactoringManager.renameMethod(context,
                                                 backingSourceClassName,
                                                 oldGetterNSetterNames[1],
                                                 newGetterNSetterNames[1],
                                                 new String[]{fullyQualifiedBindingType})
                 )
            {
              String oldFieldName = BackingFileUtils.getBindingFieldNameFromPropertyName(oldValue);
              String newFieldName = BackingFileUtils.getBindingFieldNameFromPropertyName(newValue);

              if (refactoringManager.renameField(context,
                                                 backingSourceClassName,
                                                 fullyQualifiedBindingType,
                                                 oldFieldName,
                                                 newFieldName))
              {
                commandProcessor.endTrans();
                semiSuccess = true;
              }
            }
          }
          finally
          {
            // Any failed rename or exception aborts the transaction, which also undoes the DOM
            // edits made above.
            if (!semiSuccess)
            {
              commandProcessor.abortTrans();
            }
          }
        }
      });

    return true;
  }

  /**
   * Checks to see if the new property value is valid.
   * Throws exception if not OK.
   */
  private void validateNewValue(String newValue)
  {
    int newValueLength = newValue.length();

    if (newValueLength == 0)
    {
      throw new IllegalArgumentException(JsfArb.getString(116));
    }

    if (!Character.isJavaIdentifierStart(newValue.charAt(0)))
    {
      throw new IllegalArgumentException(JsfArb.getString(114));
    }

    for (int i = 1; i < newValueLength; i++)
    {
      if (!Character.isJavaIdentifierPart(newValue.charAt(i)))
      {
        throw new IllegalArgumentException(JsfArb.getString(114));
      }
    }
  }
}
