/*
 * Wraps template content (text, CDATA, HTML-namespace elements and EL-expression elements) in a
 * core verbatim element when it is inserted into a container that requires verbatim content.
 * willMakeInsertValid works on the inserted keys and answers whether wrapping would make the
 * insertion valid. updateNodes either returns a new top-level list in which each run of template
 * nodes shares one verbatim element, or walks the inserted subtrees in place through
 * fixupContainerIfNeeded and returns null. FacesUtils.requiresVerbatim decides which containers
 * need wrapping, and isTemplateNode and isTemplateXmlKey decide what counts as template content.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.ArrayNodeList;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.ide.model.Project;
import oracle.jdevimpl.webapp.common.ImportDataCallback;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JsfVerbatimCallback extends ImportDataCallback
{
    /**
     * Key of the core verbatim element; it is used to check that the element can be created from
     * the palette and is valid both as content of the target and as a parent of the inserted
     * items.
     */
    private final XmlKey VERBATIM_KEY =
      ImmutableXmlKey.createElementKey
        ("http://java.sun.com/jsf/core", "verbatim");
    
    
    /**
     * Reports twice the rank of the base callback.
     */
    public float getRank()
    {
      return 2*super.getRank();
    }
    
    /**
     * Returns true only if verbatim is creatable, the keys include template content, the parent
     * requires verbatim, every inserted node (or key, when insertedNodes is null) may sit inside
     * verbatim, verbatim may sit in the parent, and the resolved valid parent is unchanged.
     * insertedNodeKeys must be non-null, because needToWrapXmlKey and getAlternativeKeys iterate
     * it.
     */
    public boolean willMakeInsertValid(AbstractModel model,
      List insertedNodes, List insertedNodeKeys, Node parentNode)
    {
      if (!model.getXmlMetadataResolver().isXmlKeyCreatableInPalette(VERBATIM_KEY))
        return false;

      if (needToWrapXmlKey(model, insertedNodeKeys, parentNode))
      {
        WebAppXmlModel webAppModel = (WebAppXmlModel)model.getBaseModel();        
        if (insertedNodes != null)
        {
          for (int i = 0; i < insertedNodes.size(); i++)
          {
            Node childNode = (Node)insertedNodes.get(i);
            if (!webAppModel.getMetadataResolver().isValidInsertion(VERBATIM_KEY, childNode) ||
                !webAppModel.getMetadataResolver().isValidContent(parentNode, VERBATIM_KEY))
              return false;            
          }          
        }
        else
        {
          for (int i = 0; i < insertedNodeKeys.size(); i++)
          {
            XmlKey childKey = (XmlKey)insertedNodeKeys.get(i);
            if (!webAppModel.getMetadataResolver().isValidInsertion(VERBATIM_KEY, childKey) ||
                !webAppModel.getMetadataResolver().isValidContent(parentNode, VERBATIM_KEY))
              return false;            
          }          
        }            
        // The key list is checked as it will look after wrapping; if the resolver would move the
        // insertion to another parent, wrapping does not make this insertion valid.
        Node newValidParent = webAppModel.getMetadataResolver().getValidParent(parentNode, getAlternativeKeys(model, insertedNodeKeys));
        
        return newValidParent == parentNode;
      }
      else
        return false;      
    }
        
    /**
     * Example of the wrapping branch: inserted [text A, p, h:outputText, text B] under a parent
     * needing verbatim becomes [verbatim(A, p), h:outputText, verbatim(B)]. The other branch edits
     * the inserted nodes in place and returns null.
     */
    public NodeList updateNodes(AbstractModel model, NodeList insertedNodes, 
          DomPosition location, boolean uiEnabled)     
    {
      boolean doSurround = needToWrapTopLevelNodes(model, insertedNodes, location);

      if (doSurround)
      {
        ArrayList<Node> replacementNodes = new ArrayList<Node>();
          
        // Holds the verbatim element of the current run; it is reset on each non-template node so
        // that the next run starts a new element.
        Node prevVerbatimNode = null; 
        for (int i = 0; i < insertedNodes.getLength(); i++)
        {
          Node node = insertedNodes.item(i);
          if (isTemplateNode(node, model))
          {
            if (prevVerbatimNode != null)
              prevVerbatimNode.appendChild(node);
            else
            {
              prevVerbatimNode = model.getDocument().createElementNS("http://java.sun.com/jsf/core", "verbatim");
              prevVerbatimNode.appendChild(node);
              replacementNodes.add(prevVerbatimNode);
            }               
          }
          else             
          {
            prevVerbatimNode = null;
            replacementNodes.add(node);
          }
        }
        Node[] nodes = replacementNodes.toArray(new Node[replacementNodes.size()]);        
        ArrayNodeList replacementList = new ArrayNodeList(nodes);        
        return replacementList;
      }
      else
      {
        // With no project the library manager is null, and fixupContainerIfNeeded then visits
        // every node without library filtering.
        Project project = ((JDevXmlContext)model.getContext()).getProject();
        LocalJspLibraryManager localLibManager = (project == null)? null :
                                                                    LocalJspLibraryManager.getManager(project);        
        WebAppMetadataResolver mdResolver =         
          ((WebAppXmlModel)model.getBaseModel()).getMetadataResolver();
        // Whether the insertion container needs verbatim is computed once and passed down as the
        // starting flag for every inserted node.
        boolean requiresVerbatim = FacesUtils.requiresVerbatim(mdResolver, location.getContainerNode());
        for (int i = 0; i < insertedNodes.getLength(); i++)
        {
          Node node = insertedNodes.item(i);
          fixupContainerIfNeeded(node, mdResolver, model, requiresVerbatim, localLibManager);
        }
        return null;
      }      
    }
                
    /**
     * Recursively wraps template children of containerNode when the node or any ancestor needs
     * verbatim, because the flag, once true, is passed to the children. When a library manager
     * exists, a node whose namespace maps to no local library is skipped together with its whole
     * subtree.
     */
    private void fixupContainerIfNeeded(Node containerNode, WebAppMetadataResolver mdResolver, 
        AbstractModel model, boolean requiresVerbatim, LocalJspLibraryManager localLibManager)
    {
      if ((localLibManager != null) && (localLibManager.getLibraryFromURI(containerNode.getNamespaceURI()) == null))
        return;
      
      //
      // If no children then nothing to do. 
      NodeList children = containerNode.getChildNodes();
      if ((children == null) || (children.getLength() == 0))
        return;

      if (!requiresVerbatim)
      {
        //
        // Note when inserting a verbatim tag, the parent requires verbatim content.
        // So, the insertionNode itself should not be wrapped. 
        requiresVerbatim = FacesUtils.requiresVerbatim(mdResolver, containerNode);
      }  
      // Template children are wrapped only where verbatim is itself valid content of this
      // container; otherwise the children are only searched further down.
      boolean shoudInsertVerbatim = requiresVerbatim && mdResolver.isValidContent(containerNode, VERBATIM_KEY);
      Node prevVerbatimNode = null; 
      // Iterate in reverse so that removing a child does not disturb the indices still to visit.
      for (int i = children.getLength() - 1; i >= 0; i--)
      {
        Node child = children.item(i);
        if (shoudInsertVerbatim)
        {
          // Trace for children [A, whitespace, B]: B starts V1(B); the whitespace ends the run, so
          // V1 is appended after it; A starts V2(A), which the final step puts first, giving
          // [V2(A), whitespace, V1(B)].
          if (isTemplateNode(child, model) && mdResolver.isValidContent(VERBATIM_KEY, child) && !isEmptyTextNode(child))
          {
            // Because the walk runs backwards, each child is put before the earlier ones so the
            // run keeps document order inside the verbatim element.
            containerNode.removeChild(child);
            if (prevVerbatimNode != null)
              prevVerbatimNode.insertBefore(child, prevVerbatimNode.getFirstChild());
            else
            {
              prevVerbatimNode = model.getDocument().createElementNS("http://java.sun.com/jsf/core", "verbatim");
              prevVerbatimNode.appendChild(child);               
            }
          }
          else             
          {
            // A non-template child ends the current run; the finished verbatim element is placed
            // at the run's original position, right after this child.
            if (prevVerbatimNode != null)
              containerNode.insertBefore(prevVerbatimNode, child.getNextSibling());
            // The non-template child is then searched in turn, because its own children may need
            // wrapping.
            prevVerbatimNode = null;            
            fixupContainerIfNeeded(child, mdResolver, model, requiresVerbatim, localLibManager);
          }
        }
        else
        {
          fixupContainerIfNeeded(child, mdResolver, model, requiresVerbatim, localLibManager);          
        }
      }        
      // A run that reaches the first child is still open when the loop ends, so it is placed at
      // the start of the container.
      if (prevVerbatimNode != null)
        containerNode.insertBefore(prevVerbatimNode, containerNode.getFirstChild());
      
    }
    
    /**
     * Only TEXT_NODE counts; a whitespace-only CDATA section is not treated as empty and is still
     * wrapped.
     */
    private static boolean isEmptyTextNode(Node node)
    {
      if (node.getNodeType() != Node.TEXT_NODE)
        return false;
      String nodeValue = node.getNodeValue();
      if (nodeValue != null && nodeValue.trim().equals(""))      
        return true;
      else
        return false;
    }
    
    /**
     * requiresVerbatim is asked only when a template key exists, so a list without template keys
     * returns false without consulting the resolver.
     */
    private boolean needToWrapXmlKey(AbstractModel model, List insertedNodeKeys,
      Node targetNode)
    {
      
      boolean hasTemplateNodes = hasTemplateXmlKey(model, insertedNodeKeys);
      boolean requiresVerbatim = false;
      if (hasTemplateNodes)
      {
        WebAppXmlModel webAppModel = (WebAppXmlModel)model.getBaseModel();        
        requiresVerbatim = FacesUtils.requiresVerbatim(webAppModel.getMetadataResolver(), targetNode);
      }
      
      return hasTemplateNodes && requiresVerbatim;
    }    
        
    /**
     * Collapses each run of consecutive template keys into a single verbatim key and keeps the
     * other keys in order; for example [text, p, h:outputText, text] gives [verbatim,
     * h:outputText, verbatim].
     */
    private static List getAlternativeKeys(AbstractModel model, List insertedNodeKeys)
    {
      XmlKey verbatimKey =
        ImmutableXmlKey.createElementKey
          ("http://java.sun.com/jsf/core", "verbatim");
        
      ArrayList alternativeKeys = new ArrayList();
      boolean prevVerbatimKey = false;      
      for (int i = 0; i < insertedNodeKeys.size(); i++)
      {
        XmlKey key = (XmlKey)insertedNodeKeys.get(i);
        if (isTemplateXmlKey(key, model))
        {
          if (!prevVerbatimKey)
          {
            prevVerbatimKey = true;
            alternativeKeys.add(verbatimKey);
          }
        }
        else
        {
          prevVerbatimKey = false;
          alternativeKeys.add(key);          
        }
      }
      return alternativeKeys;
    }
    
    /**
     * Same test as needToWrapXmlKey, but on the real inserted nodes and the container of the
     * insertion position.
     */
    private boolean needToWrapTopLevelNodes(AbstractModel model, NodeList insertedNodes,
      DomPosition location)
    {
      boolean hasTemplateNodes = hasTopLevelTemplateNode(model, insertedNodes);
      boolean requiresVerbatim = false;
      if (hasTemplateNodes)
      {
        WebAppXmlModel webAppModel = (WebAppXmlModel)model.getBaseModel();        
        requiresVerbatim = FacesUtils.requiresVerbatim(webAppModel.getMetadataResolver(), location.getContainerNode());
      }
      
      return hasTemplateNodes && requiresVerbatim;
    }
    
   
    
    /**
     * Stops at the first template key; an empty list gives false.
     */
    public static boolean hasTemplateXmlKey(AbstractModel model, List keys)
    {
      //
      // Return true iff there is one or more top level template nodes.
      boolean hasTemplateNodes = false;
      for (int i = 0; (!hasTemplateNodes && (i < keys.size())); i++)
      {
        XmlKey key = (XmlKey)keys.get(i);
        hasTemplateNodes |= isTemplateXmlKey(key, model);
      }
      return hasTemplateNodes;       
    } 
        
    public static boolean hasTopLevelTemplateNode(AbstractModel model, NodeList nodes)
    {
      //
      // Return true iff there is one or more top level template nodes.
      boolean hasTemplateNodes = false;
      for (int i = 0; (!hasTemplateNodes && (i < nodes.getLength())); i++)
      {
        Node node = nodes.item(i);
        hasTemplateNodes |= isTemplateNode(node, model);
      }
      return hasTemplateNodes;       
    } 
    
    /**
     * A template node is either a:
     * <ul>
     *  <li>Text node.</li>
     *  <li>A CDATA node.</li>
     *  <li>An HTML element.</li>
     *  <li>An EL expression element.</li>
     * </ul>
     * 
     * @param node The node to check.
     * @return True iff the specified node is defined to be a template node.
     */
    public static boolean isTemplateNode(Node node, AbstractModel model)
    {
      // The EL test runs before the HTML namespace test, so an EL element counts as template
      // whatever its namespace; comments, processing instructions and every other node type give
      // false.
      switch (node.getNodeType())
      {
        case Node.ELEMENT_NODE: 
          String ns = node.getNamespaceURI();
          //
          // Note even unpalettable marked EL nodes should be considered
          // Templates.
          if (NamespaceManager.getInstance().isELExpression(ns, node.getLocalName()))
            return true;
          GrammarProvider gp = model.getContext().getGrammarProvider();
          return NamespaceManager.getInstance().isHtmlNamespace(ns, gp);
        case Node.TEXT_NODE:
          return true;
        case Node.CDATA_SECTION_NODE:
          return true;
      }
      return false;
    }    
    
    /**
     * A template key is either a:
     * <ul>
     *  <li>Text node.</li>
     *  <li>A CDATA node.</li>
     *  <li>An HTML element.</li>
     *  <li>An EL expression element.</li>
     * </ul>
     * 
     * @param key The key to check.
     * @return True iff the specified key is defined to be a template node.
     */
    public static boolean isTemplateXmlKey(XmlKey key, AbstractModel model)
    {
      // Same rules as isTemplateNode, applied to the key's target namespace and node type.
      switch (key.getNodeType())
      {
        case Node.ELEMENT_NODE: 
          String ns = key.getTargetNamespace();
          //
          // Note even unpalettable marked EL nodes should be considered
          // Templates.
          if (NamespaceManager.getInstance().isELExpression(ns, key.getLocalName()))
            return true;
          GrammarProvider gp = model.getContext().getGrammarProvider();
          return NamespaceManager.getInstance().isHtmlNamespace(ns, gp);
        case Node.TEXT_NODE:
          return true;
        case Node.CDATA_SECTION_NODE:
          return true;
      }
      return false;
    }    
}
