/*
 * Collects the literal navigation outcomes that a JSP page can produce, so navigation rule tooling
 * can offer them as from-outcomes. A page name is resolved against the project's HTML root and
 * opened as an IDE node. Under the model's read lock the DOM is walked, and the "action" attribute
 * is gathered from each Faces element whose grammar declares that attribute. The outcomes come
 * back as a sorted set. Any failure or missing piece along the way gives an empty set.
 */
package oracle.jdevimpl.webapp.faces;

import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.faces.config.navigation.NavigationRuleOutcomesProvider;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class JspNavigationRuleOutcomesProvider extends NavigationRuleOutcomesProvider
{
  private static final String _ACTION_ATTR = "action"; 

  public Set<String> getFromOutcomes(Project p, String singlePageName)
  {
    // A null or empty page name yields an empty immutable set.
    if ((singlePageName == null) || ("".equals(singlePageName)))
    {
      return Collections.emptySet();
    }
    
    URL root = J2eeSettings.getInstance(p).getHtmlRootDirectory();
    int wildCardIndex = singlePageName.indexOf("*"); 
    if (wildCardIndex != -1)
    {
      return Collections.emptySet(); 
    }
    URL jspURL = URLFactory.newURL(root, singlePageName);
    
    return getJspActionAttributes(jspURL, p);
  }
  
  public static Set<String> getJspActionAttributes(URL url, Project p)
  {
    XMLSourceNode jsp = null; 
    try
    {
      // Finds the cached node for the URL or creates one; instantiation failures and a node that
      // is not an XMLSourceNode are swallowed, and the result is then an empty set.
      jsp = (XMLSourceNode) NodeFactory.findOrCreate(JspConstants.getJspNodeClass(), url);
    }
    catch(IllegalAccessException iae)
    {
    }
    catch(InstantiationException ie)
    {
    }
    catch (ClassCastException cce)
    {
    }
    
    Set<String> actions = (jsp != null) ? getActionSources(jsp, p) : Collections.EMPTY_SET; 
    // A node whose text buffer is empty is dropped from the cache after the query, so it is not
    // left behind.
    if ((jsp != null) && (jsp.hasEmptyTextBuffer()))
    {
      NodeFactory.uncache(url);
    }    

    return actions; 
  }  
  
  private static Set<String> getActionSources(XMLSourceNode jsp, Project p)
  {
    // If no XML context has been created for the node yet, it returns an empty set without
    // creating one.
    if (!jsp.hasXmlContextBeenCreated())
    {
      return Collections.EMPTY_SET;
    }
    
    JDevXmlContext context = jsp.getXmlContext(p);
    XmlModel model = context.getModel();
    // The read lock is held for the whole walk and released in the finally block, even if the
    // traversal throws.
    model.acquireReadLock();
    Set<String> actionSources = Collections.EMPTY_SET;
    try 
    {
      TreeTraversal treeTraversal = model.getTreeTraversal();
      Document document = model.getDocument();
      if (document != null)
      {
        Element documentElement = document.getDocumentElement();
        if (documentElement != null)
        {
          // The walk starts from the node the traversal gives after the document element and
          // continues through getNextNode until it returns null.
          for (Node node = treeTraversal.getNextNode(documentElement); node != null; node = treeTraversal.getNextNode(node))
          {
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
              Element element = (Element) node;
              if (isActionSourceComponent(context, p, element))
              {
                String action = element.getAttribute(_ACTION_ATTR); 
                // Only literal outcome strings are kept; EL method expressions of the form
                // "#{...}" are skipped.
                if ((action != null) && !("".equals(action)) && !(action.startsWith("#{") && action.endsWith("}")))
                {
                  // The shared empty set acts as a marker until the first match; it is then
                  // replaced by a TreeSet, so action="save" and action="cancel" on two buttons
                  // come back sorted as "cancel", "save", with duplicates merged.
                  if (actionSources == Collections.EMPTY_SET)
                  {
                    actionSources = new TreeSet();
                  }
                  actionSources.add(action);
                }
              }
            }
          }
        }
      }
    }
    finally
    {
      model.releaseReadLock();
    }
    
    return actionSources; 
  }
  
  /**
   * An element counts only when it is a Faces element and its grammar declares an action
   * attribute.
   */
  private static boolean isActionSourceComponent(JDevXmlContext context, Project p, Element element)
  {   
    return (BackingFileUtils.isFacesElement(p, element) && hasActionAttribute(context, element)); 
  }

  private static boolean hasActionAttribute(JDevXmlContext context, Element element)
  {
    GrammarProvider grammarProvider = context.getGrammarProvider();
    // The grammar is looked up by the element's namespace URI; when there is no grammar or no
    // element definition, the result is false.
    Grammar grammar = grammarProvider.getGrammarForNamespace(element.getNamespaceURI());
    if (grammar != null)
    {
      ElementDef elementDef = grammar.getElementDefByName(element.getLocalName());
      if (elementDef != null)
      {
        return elementDef.getAttributeDefByName(_ACTION_ATTR) != null; 
      }
    }
    return false;
  }

}
