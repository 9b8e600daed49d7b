package oracle.jdevimpl.webapp.common;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.Action;

import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.FixedAttributeElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.grammar.resolver.GrammarResolverAdapter;
import oracle.bali.xml.grammar.resolver.GrammarResolverEvent;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataEvaluator;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlPreferences;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bali.xml.share.UnmodifiableArrayList;
import oracle.bali.xml.validator.ValidationContext;
import oracle.ide.model.Project;
import oracle.jdevimpl.webapp.common.datatransfer.DataTransferUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.ModelDomUtil;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * A base HTML/JSP model.
 */
public abstract class WebAppXmlModel extends XmlModel
{
  public WebAppXmlModel(MetadataProvider mp)
  {
    super(mp);
  }


  /**
   * Create a Transferable for a Designer Cut/Copy.
   */
  public Transferable createTransferable()
  {
    Transferable trans = super.createTransferable();
    return trans;
  }


  protected Collection deleteNodesImpl(Collection nodes)
  {
    // Collect the parents before the deletion, since they can no
    // longer be found once the nodes are removed.
    Set parents = new HashSet();

    for (Iterator itor = nodes.iterator(); itor.hasNext(); )
    {
      Node node = (Node) itor.next();      
      // A set, so siblings deleted together give their shared parent only once for normalizing.
      parents.add(getTreeTraversal().getParentNode(node));
    }

    Collection ret = DataTransferUtils.deleteNodes(this, nodes);

    // An empty result means the data transfer handling deleted nothing, so the default deletion
    // runs instead.
    if (ret.isEmpty())
    {
      // Nothing was deleted by the data transfer handling -- go with
      // the default deletion.

      ret = super.deleteNodesImpl(nodes);

      // Normalize the parents of the deleted nodes.
      for (Iterator itor = parents.iterator(); itor.hasNext(); )
      {
        Node parent = (Node) itor.next();
        
        // A parent that was itself deleted is no longer in the document and is skipped.
        if (DomUtils.isInDocumentHierarchy(getTreeTraversal(), parent))
          ModelDomUtil.normalize(this, parent);
      }
    }

    return ret;
  }

  protected void deleteInsideAttributeValueImpl(DomRange range, 
                                                boolean      updateSelection)
  {
    super.deleteInsideAttributeValueImpl(range);

    if (updateSelection)
      XmlDomUtils.setSelection(this, range.getStart());
  }
  
  protected void deleteInsideAttributeValueImpl(DomRange range)
  {
    boolean updateSelection = false;
    
    // The selection is moved only when a range selection exists and its start can be compared with
    // the deleted range.
    if (getSelection().hasRangeSelection())
    {
      updateSelection = 
        getSelection().getRangeSelection().getStart().isComparableTo(range.getStart());
    }
      
    deleteInsideAttributeValueImpl(range, updateSelection);
  }
  
  protected Collection insertNodesImpl(DomPosition location, 
                                       Collection  nodes,  
                                       boolean     updateSelection) throws XmlCommitException
  {
    // A null result, or one with neither a range nor nodes, makes this method return null.
    ModelDomUtil.InsertionResult result =
               ModelDomUtil.doInsertNodes(getMetadataResolver(),
                                          DomUtils.collectionToNodeList(nodes),
                                          location);

    if (result != null)
    {
      // If a range was returned, update the selection (if desired),
      // and return nodes in that range.
      if (result.insertedRange != null)
      {
        // The nodes are collected before the selection changes, so the returned list does not
        // depend on selection updates.
        List ret = result.insertedRange.getNodesInRange(getTreeTraversal());

        if (updateSelection)
        {
          // If the range starts and ends in the same text node, just
          // place the cursor at its end; otherwise select the range.
          if (result.insertedRange.getStart().hasTextOffset() &&
              result.insertedRange.getEnd().hasTextOffset() &&
              result.insertedRange.getStart().getTargetNode() == 
                result.insertedRange.getEnd().getTargetNode())
          {
            XmlDomUtils.setSelection(this, result.insertedRange.getEnd());
          }
          else
          {
            XmlDomUtils.setSelection(this, result.insertedRange, false);
          }  
        }

        return ret;
      }
      // Otherwise, an array of nodes was returned; update the
      // selection.
      else if (result.insertedNodes != null)
      {
        List ret = 
          new UnmodifiableArrayList(result.insertedNodes);

        if (updateSelection)
        {
          // If a single text node was inserted, place the cursor at
          // its end instead of selecting the node.
          boolean selUpdated = false;
          
          // Only a lone text node gets a caret; several nodes, or one element, are selected as
          // nodes.
          if (result.insertedNodes.length == 1)
          {
            Node insertedNode = result.insertedNodes[0];

            if (insertedNode.getNodeType() == Node.TEXT_NODE)
            {
              Text text = (Text)insertedNode;

              // Offset equals the text length, so for a 5-character node the caret lands at offset
              // 5, after the last character.
              DomPosition newCursor = 
                DomPositionFactory.createTextPosition(text, text.getLength());

              XmlDomUtils.setSelection(this, newCursor);
              selUpdated = true;
            }                  
          }

          if (!selUpdated)
            selectInsertedNodes(ret);
        }

        return ret;
      }
    }

    return null;
  }

  protected void postCreationHook()
  {
    super.postCreationHook();

    // Registered once per model at creation, so every later edit passes through the fixup rules.
    addModelListener(new ModelFixup());
  }

  protected void postAttachmentHook()
  {
    super.postAttachmentHook();

    getContext().registerGlobalContextualActionProvider(
                     ResetSizeContextualActionProvider.getContextualActionProvider());
  }

  protected void contextAttached()
  {
    super.contextAttached();

    // Force the display of expert items.
    boolean showExpert =
        Boolean.TRUE.equals(getContext().getPreferenceValue(XmlPreferences.SHOW_EXPERT_ITEMS));

    // Writes the preference only when it is not already Boolean.TRUE; a null value also counts as
    // not shown.
    if (!showExpert)
      getContext().setPreferenceValue(XmlPreferences.SHOW_EXPERT_ITEMS, Boolean.TRUE);
  }

  protected void initActions()
  {      
      super.initActions();
      XmlContext context = getContext();

      // Each action is added only when the context creates one; a null means the command is
      // unsupported here.
      Action action = context.createModelAction("webapp_paste", this);
      
      if (action != null)
        addAction(action);
  
      action = context.createModelAction("cut", this);
      
      if (action != null)
        addAction(action);
      
      action = context.createModelAction("copy", this);
      
      if (action != null)
        addAction(action);
  }

  /**
   * Create the appropriate metadata resolver.
   *
   * Note: a "final" is applied to this method to prevent it from being
   * overridden. Subclasses should override createWebAppMetadataResolver instead.
   */
  protected final XmlMetadataResolver createMetadataResolver(MetadataProvider provider)
  {
    // Final so every subclass gets the web app evaluator; subclasses vary only the resolver they
    // wrap around it.
    return createWebAppMetadataResolver(createMetadataEvaluator(provider));
  }

  /**
   * Create the appropriate metadata resolver for an HTML model.
   *
   */
  protected abstract WebAppMetadataResolver
    createWebAppMetadataResolver(MetadataEvaluator evaluator);

  /**
   * Create the metadata evaluator.
   */
  protected MetadataEvaluator createMetadataEvaluator(MetadataProvider provider)
  {
    // Requires the context to be a JDevXmlContext; any other context makes this cast throw.
    Project prj = ((JDevXmlContext) getContext()).getProject();

    MetadataEvaluator evaluator =
        new WebAppMetadataEvaluator(provider,
                                    getContext().getGrammarProvider(),
                                    getContext().getGrammarResolver(),
                                    this,
                                    prj);
    return evaluator;
  }

  /**
   * Set the validation features for this model.  Overridden to add tolerance
   * for unknown attributes.
   */
  protected void setValidationFeatures(ValidationContext validationContext)
  {
      super.setValidationFeatures(validationContext);
      // Unknown attributes stay tolerated on top of whatever features the superclass sets.
      validationContext.setFeature("TOLERATE_UNKNOWN_ATTRS", true);
  }

  public WebAppMetadataResolver getMetadataResolver()
  {
    // Safe only because createMetadataResolver is final and always builds a
    // WebAppMetadataResolver.
    return (WebAppMetadataResolver) getXmlMetadataResolver();
  }

  public final XmlKey getChildNodeXmlKey(Node parentNode, Node node)
  {
    // If the parent of the node is the passed in parent node,
    // it's "normal" embedded content, so just use the regular
    // getNodeXmlKey.
    if (node.getParentNode() == parentNode)
      return super.getNodeXmlKey(node);
    //
    // other wise verify if there is a namespace/name for node element
    // amongst parentNode's elementdefs 
    //
    else if ((node.getNodeType() == Node.ELEMENT_NODE) && (parentNode.getNodeType() == Node.ELEMENT_NODE))
    {
        XmlKey parentKey = (XmlKey) getNodeXmlKey(parentNode); 
        GrammarComponent gc = getGrammarComponent(parentKey);
        if (gc instanceof ElementDef)
        {
            ElementDef parentDef = (ElementDef)gc;
            GrammarResolver resolver = getContext().getGrammarResolver();
            String localName = node.getLocalName();
            String namespace = node.getNamespaceURI();
            Object elementDefByName = parentDef.getElementDefByName(namespace, localName);
            if (elementDefByName != null)
            {
                // now see if the elementdef we got is a variant of a 
                // fixed attribute of this elementdef
                QualifiedName fAttrName = resolver.getFixedAttributeName((ElementDef)elementDefByName);
                // With no fixed attribute name, the element def found by name is used as it is.
                if (fAttrName != null)
                {
                    // we have a fixed attribute name for this elementdef,
                    // so get the node's value of that attribute
                    String fVal = ((Element) node).getAttributeNS(fAttrName.getNamespace(), 
                        fAttrName.getName());
                                    
                    // now get the correct elementdef given fixed attr value
                    FixedAttributeElementDef variant = 
                        resolver.getFixedAttributeElementDef((Element)node, 
                            (ElementDef)elementDefByName, fAttrName, fVal);
                    // if we have a more specific elementdef now, use that
                    if (variant != null)
                        elementDefByName = variant;
                }             
                // create a key derived from the parent's key
                return DerivedXmlKey.createElementKey(resolver, parentKey, 
                                                (ElementDef)elementDefByName);
            }
        }
    }
    // Non-element nodes, and elements the parent's grammar does not name, use the plain key
    // lookup.
    return getNodeXmlKey(node);
  }

  /**
   * Set the device class for which this model is generated.
   */
  public void setDeviceClass(String deviceClass)
  {
    // sanity check
    getDomModel().verifyWriteLock();

    m_DeviceClass = deviceClass;
  }

  public String getDeviceClass()
  {
    // sanity check
    getDomModel().verifyLock();

    return m_DeviceClass;
  }


  public void setId(Node subtree, boolean deep)
  {
    ModelDomUtil.setId(this, subtree, deep);
  }


  public void setId(List nodelist)
  {
    ModelDomUtil.setId(this, nodelist);
  }


  public void fixId(Node subtree, boolean deep)
  {
    ModelDomUtil.fixId(this, subtree, deep);
  }   

// Private variables -------------------------------------------------------

  private String m_DeviceClass;
  
  // Name of the implicit object holding the project.
  protected static final String IMPLICIT_PROJECT = "project";
 
// Inner classes -----------------------------------------------------------

  public static class WebAppMetadataEvaluator extends XmlMetadataEvaluator
  {
    /**
     * Concurrent map so implicit objects can be set or removed from any thread without external
     * locking.
     */
    private Map webAppImplicitObjects = new ConcurrentHashMap();

    public WebAppMetadataEvaluator(MetadataProvider provider,
                                   GrammarProvider  gp,
                                   GrammarResolver  gr,
                                   WebAppXmlModel   model,
                                   Project          p)
    {
      super(provider, gp, gr, model);
      // The project goes into the base map, so it is present even when no web app object is set.
      super.getImplicitObjects().put(IMPLICIT_PROJECT, p);
      // Grammar changes invalidate cached metadata; without this, stale element definitions could
      // be served.
      gr.addGrammarResolverListener(_gramListener);
    }
    
    /**
     * Sets the implicit object to a value.
     * @param name the name of the implicit object
     * @param value the value to set
     */
    public void setImplicitObject(String name,
                                  Object value)
    {
      webAppImplicitObjects.put(name, value);
    }

    /**
     * Removes the implicit object.
     * @param name the name of the implicit object
     */
    public void resetImplicitObject(String name)
    {
      webAppImplicitObjects.remove(name);
    }

    /**
     * Overrides the method geting implicit objects to inject customized
     * implicit objects for this web app model.
     *
     * @return a Map of implict objects.
     */
    protected Map getImplicitObjects()
    {
      //
      // for web app specific implicit objects we clone the base
      // classes implicit objects and add in web app ones
      //
      if ((webAppImplicitObjects == null) || webAppImplicitObjects.isEmpty())
      {
        // When nothing web app specific is set, the base map is returned directly and no copy is
        // made.
        return super.getImplicitObjects();
      }
      else
      {
        // A fresh copy per call; on a name clash the web app value wins over the base one.
        Map implicitObjects = new HashMap(super.getImplicitObjects());
        implicitObjects.putAll(webAppImplicitObjects);
        return implicitObjects;
      }
    }
    
    private GrammarResolverAdapter _gramListener = new GrammarResolverAdapter()
    {
      public void invalidate(GrammarResolverEvent e)
      {
        clearMetadataCache();
      }
    };
  }

  /**
   * A model listener which ensures the integrity of certain rules.
   */
  private class ModelFixup extends XmlModelAdapter
  {
    private boolean fixing;

    public void modelChanged(XmlModelEvent event)
    {
      // Never attempt to do the fixup if we're processing an
      // undo or redo; it will occur from the original edit.
      if (event.isInUndoOrRedo())
        return;

      // Also noop if the DOM document itself was changed.
      if (event.isDomDocumentChanged())
        return;

      // The fixing flag blocks reentry, since the fixup's own edits raise further model events.
      if (!fixing && event.matchesFlags(2))
      {
        NodeChangeDetails changeDetails = event.getNodeChangeDetails();
        Node changeRoot = event.getChangeRoot();
      
        if (changeRoot != null &&
            changeDetails != null &&
            changeDetails != NodeChangeDetails.NO_DETAILS_AVAILABLE)
        {
          try
          {
            // Edits made here go in one transaction, committed or rolled back as a unit.
            fixing = true;
            WebAppXmlModel.this.startTransaction("foo");
            boolean ok = false;
            try
            {
              // A pure reorder inside the change root changes no leaves, so it is skipped.
              if (changeDetails.getRemovedNodes().isEmpty() && 
                  changeDetails.getAddedNodes().isEmpty())
              {
                if (!changeDetails.getMovedNodes().isEmpty())
                {                  
                  // Only re-process the subtree if a node was moved
                  // that is not a direct child of the change root.
                  boolean deepMove = false;
                  
                  for (Node movedNode : changeDetails.getMovedNodes())
                  {
                    // A moved node that lands deeper than the change root may leave an old
                    // container empty.
                    if (movedNode.getParentNode() != changeRoot)
                    {
                      deepMove = true;                   
                      break;
                    }
                  }
                  
                  if (deepMove) 
                    fixupChangedSegment(changeRoot, changeDetails);
                }
              }
              // Fixup if we actually removed or added anything
              else
              {
                fixupChangedSegment(changeRoot, changeDetails);
              }
            
              WebAppXmlModel.this.commitTransaction(false);
              ok = true;
            }  
            catch (XmlCommitException xce)
            {
              // A failed commit is rolled back in finally, so the user's edit stays without the
              // fixup.
              ok = false;
            }
            finally
            {
              if (!ok)
                WebAppXmlModel.this.rollbackTransaction();
            }
          }
          finally
          {
            // Cleared even after a rollback or runtime exception, so later events are still fixed
            // up.
            fixing = false;
          }
        }
      }
    }

    private void fixupChangedSegment(Node changeRoot, NodeChangeDetails changeDetails)
    {
      // Do a tree walk of the "changed segment" looking for leaves.
      // For each element leaf, determine if we need to add an nbsp so
      // the element isn't empty.  Otherwise, empty deletable containers
      // that were not just added are removed.
      Set addedNodes = changeDetails.getAddedNodes();

      // First, build up an array of the leaves.  (We can't do the fixup
      // as we're traversing the tree, because we might be
      // changing the structure of the tree.)
      ArrayList leaves = collectLeafNodes(changeRoot);

      WebAppMetadataResolver resolver = WebAppXmlModel.this.getMetadataResolver();

      // Size is re-read each pass because emptied parents are appended and handled in the same
      // loop.
      for (int i = 0; i < leaves.size(); i++)
      {
        Node leaf = (Node) leaves.get(i);
        
        // Don't bother doing any computation for immutable leafs.
        if (!resolver.isImmutable(leaf) && leaf.getNodeType() == Node.ELEMENT_NODE)
        {
          if (resolver.containerNeedsNbsp(leaf))
          {
            // Nothing left; but since it's the type of element that needs
            // to, add an nbsp.
            Node nbsp = XmlDomUtils.createNbspTextNode(
                                DomUtils.getOwnerDocument(leaf));
    
            leaf.appendChild(nbsp);
          }
          // If we didn't explicitly add the leaf, and it's a deletable
          // container, then clean it up.
          else if (!addedNodes.contains(leaf) &&
                   resolver.isDeletableContainer(leaf))
          {
            Node parent = leaf.getParentNode();
  
            // An immutable parent keeps its child, so protected content is never stripped.
            if (parent != null && !resolver.isImmutable(parent))
            {
              parent.removeChild(leaf);
              
              // If parent is now a leaf, we need to deal with it too.
              if (parent.getFirstChild() == null)
                leaves.add(parent);
            }
          }
        }
      }
    }


    private ArrayList collectLeafNodes(Node subtreeRoot)
    {
      ArrayList leaves = new ArrayList();

      collectLeafNodes(leaves, subtreeRoot);

      return leaves;
    }

    private void collectLeafNodes(ArrayList leaves, Node subtreeRoot)
    {
      Node child = subtreeRoot.getFirstChild();
      // leaf
      if (child == null)
        leaves.add(subtreeRoot);
      else
      // otherwise, iterate through children, looking for more leaves.
      while (child != null)
      {
        collectLeafNodes(leaves, child);

        child = child.getNextSibling();
      }
    }
  }
}
