/*
 * Resolves an EL reference to a resource-bundle var declared in faces config. findDeclaration
 * searches the application section of the project's merged faces config for a resource bundle
 * whose var equals the reference text, and takes the URL of the file that owns it.
 * findVarDeclaration then walks that file's DOM for the first var element whose trimmed text
 * matches and wraps that element in a new FacesConfigResourceBundleVarDeclaration. Unlike the bean
 * references, the declaration is built anew on each lookup rather than read from traversal data.
 */
package oracle.jdevimpl.webapp.faces.el;

import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.task.ReadOnlyTask;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.application.Application;
import oracle.jdeveloper.faces.model.application.ResourceBundle;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FacesConfigResourceBundleVarReference
  extends XmlIndexReference
{
  public FacesConfigResourceBundleVarReference(
    XmlContext xmlContext,
    Node       node,
    int        startIndex,
    int        endIndex)
  {
    super(xmlContext, node, startIndex, endIndex);
  }


  public boolean isReferenceFor(
    DependencyContext  dependencyContext,
    Declaration declaration)
  {
    if (declaration instanceof FacesConfigResourceBundleVarDeclaration)
    {
      FacesConfigResourceBundleVarDeclaration varDecl =
        (FacesConfigResourceBundleVarDeclaration) declaration;

      // A declaration matches only when both its var name and its project equal this reference's.
      // Bean references, by contrast, match on kind and project alone.
      if (ModelUtil.areEqual(getValue(dependencyContext),
                             varDecl.getVarName(dependencyContext)) &&
          ModelUtil.areEqual(varDecl.getProject(dependencyContext),
                             ((JDevXmlContext) getXmlContext(dependencyContext)).
                             getProject()))
        return true;
    }

    return false;
  }


  public Declaration findDeclaration(
    DependencyContext dependencyContext)
  {
    JDevXmlContext xmlContext =
      (JDevXmlContext) getXmlContext(dependencyContext);
    Context ideContext = xmlContext.createContext();
    String  varName    = getValue(dependencyContext);

    FacesConfig mergedFacesConfig =
      FacesConfigManager.getMergedFacesConfig(ideContext);

    Application application = mergedFacesConfig.getApplication();

    URL ownerURL = null;

    // A merged config with no application element offers no bundles, so the lookup yields null.
    if (application != null)
    {
      for (ResourceBundle resourceBundle : application.getResourceBundles())
      {
        // The first bundle whose var matches wins.
        if (ModelUtil.areEqual(resourceBundle.getVarName(), varName))
        {
          // Found the wanted Faces Config that declares the resource bundle.
          ownerURL = resourceBundle.getOwningUrl();
          break;
        }
      }
    }

    return
      (ownerURL != null ) ? findVarDeclaration(ownerURL, ideContext, varName)
                         : null;
  }

  protected String getDisplayNameImpl(DependencyContext dependencyContext)
  {
    return "FacesConfig Resource Bundle Var Reference: " +
      getValue(dependencyContext);
  }


  private Declaration findVarDeclaration(URL owningFileURL,
                                         Context ideContext,
                                         final String varName)
  {
    try
    {
      XMLSourceNode declarationFileXmlSourceNode =
        (XMLSourceNode) NodeFactory.findOrCreate(owningFileURL);

      // Pointing the new context at the owning file makes getXmlContext return that file's XML
      // context rather than the reference's.
      Context     declarationFileIdeContext = new Context(ideContext);
      declarationFileIdeContext.setNode(declarationFileXmlSourceNode);
      final JDevXmlContext declarationFileXmlContext =
        JDevXmlContext.getXmlContext(declarationFileIdeContext);

      // Run a readonly model task on the faces-config file XmlModel
      // to find the declaration
      Declaration varDeclaration =
        (Declaration) new ReadOnlyTask()
          {
            protected Object runImpl(AbstractModel model)
            {
              TreeTraversal treeTraversal = model.getTreeTraversal();
              Document      document      = model.getDocument();
              Node          documentElem  = document.getDocumentElement();

              // Visits nodes in the model's tree-traversal order, starting at the root element.
              // Only elements whose local name is var are tested, and their namespace is not
              // checked.
              for (Node element = documentElem;
                   element != null;
                   element = treeTraversal.getNextNode(element))
              {
                if (element.getNodeType() == Node.ELEMENT_NODE &&
                    "var".equals(element.getLocalName()))
                {
                  final String textValue = getTextNodeValue(element);

                  // textValue is null for a var element with no non-blank text child, and null
                  // never equals varName.
                  if (varName.equals(textValue))
                  {
                    // Got it
                    int valueLen = varName.length();

                    // The declaration spans indices 0 and varName.length() of the element, for
                    // example 0 and 4 for the var msgs.
                    return
                      new FacesConfigResourceBundleVarDeclaration(
                        declarationFileXmlContext, element, 0, valueLen);
                  }
                }
              }

              return null;
            }
          }.run(declarationFileXmlContext.getModel());

      return varDeclaration;
    }
    catch (Throwable t)
    {
      // Any failure prints its stack trace, and the method then returns null.
      t.printStackTrace();
    }

    return null;
  }

  /**
   * Returns the first child text node whose trimmed value is non-empty, or null if there is none.
   * For example, children "\n  " and " msgs " give msgs. Only TEXT_NODE children are examined, so
   * CDATA sections are skipped.
   */
  private static final String getTextNodeValue(Node varElement)
  {
    if (varElement.hasChildNodes())
    {
      NodeList nodes = varElement.getChildNodes();

      for (int i = 0; i < nodes.getLength(); i++)
      {
        Node node = nodes.item(i);

        if (node.getNodeType() == Node.TEXT_NODE)
        {
          String s = node.getNodeValue();

          if (s != null)
            s = s.trim();

          if (!"".equals(s))
            return s;
        }
      }
    }

    return null;
  }
}
