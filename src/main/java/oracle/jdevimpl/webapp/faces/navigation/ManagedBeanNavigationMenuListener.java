/*
 * Builds navigation menu entries for a JSF page, each opening the Java source of a managed bean
 * the page refers to. getMenuItems first checks that the project has the JSF core tag library. If
 * it does, it walks every element of the page's XML model inside a read-only task and parses
 * attribute values that hold EL expressions. The first token of each expression is treated as a
 * bean name and resolved through the merged faces configuration to a project source class. The
 * source file URLs are gathered in a set, so each file gets one menu item that opens it in the
 * default editor.
 */
package oracle.jdevimpl.webapp.faces.navigation;

import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.task.ReadOnlyTask;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.el.ELExpressionInfo;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELParsingException;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdeveloper.webapp.navigation.NavigationMenu;
import oracle.jdeveloper.webapp.navigation.NavigationMenuListener;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.config.FacesConfigUtils;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class ManagedBeanNavigationMenuListener
  implements NavigationMenuListener
{
  public ManagedBeanNavigationMenuListener()
  {
    super();
  }

  /*
   * Collects the Java source files of the managed beans referenced by EL
   * expressions in the page's attributes and returns one menu item per
   * source file that opens it in the editor.
   */
  public Collection<JMenuItem> getMenuItems(NavigationMenu navigationMenu)
  {
    Context context = navigationMenu.getContext();

    // States the precondition that the context's node is a JSP source node, matching the node
    // class the addin registers this listener for; with assertions disabled nothing checks it.
    assert
      context.getNode() instanceof JspSourceNode;

    Project project = context.getProject();
    if (project != null)
    {
      // Without the JSF core tag library in the project, no EL scan is done and the empty list at
      // the end is returned.
      if (LocalJspLibraryManager.getManager(project).getLibraryFromURI(JSF_CORE_TLD) != null)
      {
        final JDevXmlContext jdevXmlContext = JDevXmlContext.getXmlContext(context);
        final XmlModel xmlModel = jdevXmlContext.getModel();
        // The scan runs as a ReadOnlyTask so the model is read under its read access;
        // run(xmlModel) hands back the list that runImpl builds.
        return 
          new ReadOnlyTask<Collection<JMenuItem>>()
          {
            protected Collection<JMenuItem> runImpl(AbstractModel model)
            {
              final HashSet<URL> referencedJavaURLs = new HashSet<URL>();
              ELManager elManager = ELManager.getELManager();
              // The merged config and the JavaManager are fetched lazily, only when a new bean
              // name is first met, so a page with no qualifying EL never loads them.
              FacesConfig mergedFacesConfig = null;
              JavaManager javaManager = null;
              // Keeps each bean name from being resolved twice: for "#{user.a}" and "#{user.b}",
              // the second add of "user" returns false and is skipped.
              HashSet<String> examinedBeanNames = new HashSet<String>();
              WebAppMetadataResolver webAppMetadataResolver =
                (WebAppMetadataResolver) xmlModel.getXmlMetadataResolver();
              TreeTraversal treeTraversal = xmlModel.getTreeTraversal();
              Node document = xmlModel.getDocument(); 
              // getNextNode steps through the whole tree in document order, so nested elements are
              // visited, not only the document's direct children.
              for ( Node node = treeTraversal.getFirstChild(document);
                    node != null;
                    node = treeTraversal.getNextNode(node) )
              {
                if (node.getNodeType() == Node.ELEMENT_NODE)
                {
                  Element element = (Element) node;
                  NamedNodeMap attributes = element.getAttributes();
                  for (int i = 0, numAttributes = attributes.getLength(); i < numAttributes; ++i)
                  {
                    Attr attr = (Attr) attributes.item(i);
                    String value = attr.getValue();
                    // A cheap text test before any metadata lookup: only values containing "#{" or
                    // "${" can hold an expression.
                    if (value != null && (value.indexOf("#{") != -1 || value.indexOf("${") != -1))
                    {
                      XmlKey attrXmlKey = webAppMetadataResolver.getNodeXmlKey(attr);
                      // An attribute qualifies only if its metadata declares a faces method
                      // binding or if its namespace's databinding handler supports EL; other
                      // attributes with EL-like text are ignored.
                      if (webAppMetadataResolver.getFacesMethodBinding(attrXmlKey) != null ||
                          webAppMetadataResolver.getDatabindingHandler(ImmutableXmlKey.createNamespaceKey(attrXmlKey.getTargetNamespace())) instanceof ELSupportingDatabindingHandler)
                      {
                        // Rewriting "${" to "#{" lets both syntaxes be parsed as JSF EL, e.g.
                        // "${user.name}" becomes "#{user.name}".
                        value = value.replace("${", "#{");
                        try
                        {
                          // One value may contain several expressions, as in "#{a.x} and #{b.y}",
                          // and each parsed expression is handled separately; a value that fails
                          // to parse contributes no beans.
                          for (ELExpressionInfo elInfo :
                                 elManager.parseText(value, ELType.JSF))
                          {
                            List tokens = elInfo.getTokens();
                            if (tokens.size() > 0)  
                            {
                              // The first token is taken as the managed bean name; for
                              // "#{user.name}" that is "user".
                              String curTypeString =
                                (String) tokens.get(0);
                              if (examinedBeanNames.add(curTypeString))
                              {
                                if (mergedFacesConfig == null)
                                {
                                  mergedFacesConfig = 
                                    FacesConfigManager.getMergedFacesConfig(context);
                                }
                                ManagedBean managedBean = 
                                  FacesConfigUtils.getManagedBeanByName(mergedFacesConfig, curTypeString);
                                // A name with no managed bean of that name in the merged
                                // configuration adds nothing.
                                if (managedBean != null)
                                {
                                  String managedBeanClassName = 
                                    managedBean.getManagedBeanClass();
                                  // A bean with a null or empty class name is skipped, since there
                                  // is no class to look up.
                                  if (managedBeanClassName != null &&
                                      managedBeanClassName.length() != 0)
                                  {
                                    if (javaManager == null)
                                    {
                                      javaManager = JavaManager.getJavaManager(project);
                                    }
                                    SourceClass sourceClass = 
                                      javaManager.getSourceClass(managedBeanClassName);
                                    // If the class or its owning source file is not found, there
                                    // is nothing to open and no URL is added.
                                    if (sourceClass != null)
                                    {
                                      SourceFile owningSourceFile = 
                                        sourceClass.getOwningSourceFile();
                                      if (owningSourceFile != null)
                                      {
                                        // Because URLs go into a set, several beans whose classes
                                        // live in one source file produce a single menu entry.
                                        referencedJavaURLs.add(owningSourceFile.getURL());
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                        catch (ELParsingException elParsingException)
                        {
                          // noop
                        }
                      }
                    }
                  }
                }
              }
              // Items follow the set's iteration order, not the order in which beans appear on the
              // page.
              ArrayList<JMenuItem> menuItems =
                new ArrayList<JMenuItem>();
              for (final URL url : referencedJavaURLs)
              {
                JMenuItem openMenuitem = new JMenuItem();
                AbstractAction openAction =
                  new AbstractAction()
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    // Each loop pass captures its own final url, so every item opens its own file.
                    EditorManager.getEditorManager().openDefaultEditorInFrame(url);
                  }
                };
                openAction.setEnabled(true);
                // The menu text is only the file name taken from the URL.
                openAction.putValue(Action.NAME, URLFileSystem.getFileName(url));
                openMenuitem.setAction(openAction);
                menuItems.add(openMenuitem);
              }
              return menuItems;
            }
          }.run(xmlModel);
      }
    }
    // Reached when the context has no project or the JSF core library is absent.
    return Collections.emptyList();
  }

  private static final String JSF_CORE_TLD = "http://java.sun.com/jsf/core";
}
