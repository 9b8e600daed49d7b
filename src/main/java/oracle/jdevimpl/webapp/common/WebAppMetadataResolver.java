/*
 * Answers a web-page editor's questions about XML nodes and keys. It decides whether an insertion
 * is valid, which node should receive inserted content, whether a node is immutable, how a node is
 * named and drawn, and how it behaves as a faces component. Nearly every public final accessor
 * comes as a Node/XmlKey pair. Each pair delegates to a protected xxxImpl that reads one metadata
 * item through the MetadataEvaluator and otherwise falls back to an overridable xxxDefault.
 * Insertion checks run in a fixed order: import-data callbacks first, then the superclass grammar
 * rules, then the requiredParents, allowableChildren, forbidenDescendants and forbidenAncestors
 * metadata, each of which also accepts matches through substitution groups. The constructor wires
 * in two pieces of shared state: a grammar listener that empties the cache of preferred children,
 * and a traversal handler that records the nearest faces component root in the model's traversal
 * data.
 */
package oracle.jdevimpl.webapp.common;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.grammar.resolver.GrammarResolverAdapter;
import oracle.bali.xml.grammar.resolver.GrammarResolverEvent;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.GlobalNodeTypeKey;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.XmlMetadataMethods;
import oracle.bali.xml.metadata.grammar.GrammarUtils;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.ModelValidationContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.traversal.MutableTraversalData;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.bali.xml.model.traversal.TraversalHandler;
import oracle.bali.xml.util.ContextualActionProvider;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.bali.xml.util.NodeCreator;
import oracle.bali.xml.validator.PerValidationState;
import oracle.bali.xml.validator.ValidationException;
import oracle.ide.model.NodeFactory;
import oracle.ide.util.TriStateBoolean;
import oracle.ide.vcs.VCSManager;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.webapp.metadata.types.JspVariableGatherer;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.datatransfer.DataTransferUtils;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.grammar.GrammarFactory;
import oracle.jdevimpl.webapp.grammar.GrammarQueryUtil;
import oracle.jdevimpl.webapp.jsp.metadata.JspMetadataMethods;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.FacetUtils;
import oracle.jdevimpl.webapp.metadata.MetadataItemNames;
import oracle.jdevimpl.webapp.metadata.WebAppMetadataMethods;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.content.dom.util.CancelTransactionException;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.template.TemplateUtils;
import oracle.jdevimpl.webapp.xeditor.creators.DefaultWebAppNodeWizard;
import oracle.jdevimpl.webapp.xeditor.creators.WebAppWizardPageFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * The root class for all metadata managing for customizing
 * the <code>XMLMetadataResolver</code> one.
 */
public abstract class WebAppMetadataResolver extends XmlMetadataResolver

{ 
    /**
     * Creates a new <code>WebAppMetadataResolver</code> instance and
     * registers its listeners on the underlying model.
     * 
     * @param evaluator
     * @param model
     */
    protected WebAppMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
    {
        // The superclass must be built first. The listeners below are registered only when a model
        // is supplied, so a resolver built with a null model never clears its preferred-children
        // cache on grammar changes and never records component roots during traversals.
        super(evaluator, model);

        if( model != null)
        {
            // The listener's invalidate callback empties the preferred-children cache, because
            // keys derived from the previous grammars may no longer match the current definitions.
            model.getContext().getGrammarResolver().addGrammarResolverListener(new GrammarListener());
            
            // Only an XmlModel accepts traversal handlers. The handler forwards start and end
            // events to handleStartNode and handleEndNode, which keep the component-root entry
            // that getFacesUIComponentRoot reads back.
            if (model instanceof XmlModel)
            {
                ((XmlModel)model).addTraversalHandler(new MetadataTraversalHandler());
            }
        }
    }

    /**
     * Hook method to allow creating method on sub classes
     * 
     * @param evaluator
     * @param model
     * @return XMLmetadataResolver
     */
    protected final XmlMetadataResolver createResolver( MetadataEvaluator evaluator, 
                                                        AbstractModel model)
    {
        // Final, so every resolver the superclass asks for is a WebAppMetadataResolver; the
        // concrete subclass is chosen in createWebAppResolver.
        return createWebAppResolver( evaluator, model);
    }

    /**
     * Hook method to allow creating method on sub classes
     * 
     * @param evaluator
     * @param model
     * @return WebAppMetadataResolver
     */
    protected abstract WebAppMetadataResolver createWebAppResolver( MetadataEvaluator evaluator, 
                                                        AbstractModel model);

    /**
     * The real key decision is taken in the underlying model.
     */
    public final XmlKey getChildNodeXmlKey( Node parentNode, Node childNode)
    {
        // The key decision is delegated to the base model, cast to WebAppXmlModel; the cast throws
        // ClassCastException for any other base model type. Every overload below that builds child
        // keys from DOM nodes goes through here, so a node is keyed as a child of the intended
        // parent and not of its current one.
        return ((WebAppXmlModel)getModel().getBaseModel()).getChildNodeXmlKey( parentNode, childNode);
    }

    /**
     * Additionally checks that the selection is transferable.
     */
    @Override
    public boolean isSelectionTransferable()
    {
        // The superclass veto is checked first, so the data-transfer test only runs on selections
        // the generic rules already allow.
        if( ! super.isSelectionTransferable()) return false;

        // DataTransferUtils judges the model's current selection; both conditions must hold for a
        // transfer.
        return DataTransferUtils.isTransferableValid( getModel().getSelection(), getModel());
    }

    /**
     * Key-based variant: a registered import callback that can repair the insertion makes it valid
     * before the grammar-based superclass rules are consulted.
     */
    @Override
    public boolean isValidInsertion( DomPosition insertionPosition, List keys)
    {
        // A null key list is rejected outright instead of being handed to the callbacks or the
        // superclass.
        if( keys == null) return false;
        
        // check valid insertion with included insertion
        Node insertionTargetNode = insertionPosition.getContainerNode();
        // Only keys are known here, so willFixUpInsertion receives null for the nodes and the
        // callbacks decide from keys and container alone.
        if( willFixUpInsertion( insertionTargetNode, null, keys)) 
        {
            return true;
        }
        // Without a callback that repairs the insertion, the superclass grammar rules decide.
        return super.isValidInsertion( insertionPosition, keys);
    }

    /**
     * Node-list variant: one key is built per node relative to the insertion container, so each
     * node is judged as a future child of that container rather than in its current location.
     */
    public boolean isValidInsertion( DomPosition insertionPosition, NodeList potentialChildren)
    {   
        // A null node list is rejected before any key is built.
        if( potentialChildren == null) return false;
        
        Node insertionTargetNode = insertionPosition.getContainerNode();
        
        // Build the child keys
        List keys = new ArrayList( potentialChildren.getLength());
        // Keys are collected in node order, so keys.get(i) always corresponds to
        // potentialChildren.item(i).
        for( int i = 0; i < potentialChildren.getLength(); i++)
        {
            keys.add( getChildNodeXmlKey( insertionTargetNode, potentialChildren.item( i)));
        }

        // check valid insertion with included insertion
        List nodeList = DomUtils.nodeListToList( potentialChildren);
        // Both the real nodes and their keys reach the callbacks, letting them inspect node
        // content as well as type.
        if( willFixUpInsertion( insertionTargetNode, nodeList, keys))
        {
            return true;
        }
        
        // The superclass receives the untouched NodeList, not the derived keys.
        return super.isValidInsertion( insertionPosition, potentialChildren);
    }

    
    /**
     * Key-only check with no target node, no child node and relative position 0. Only the
     * key-level rules apply, and the descendant walk in isValidInsertionImpl is skipped because
     * there is no child node.
     */
    public boolean isValidInsertion(XmlKey parentKey, XmlKey childKey)
    {
        return isValidInsertionImpl( null, parentKey, null, childKey, 0);
    }

    /**
     * Order of checks: import callbacks, superclass grammar validation, then metadata restrictions
     * for the resolved parent, then the same restrictions for every element descendant of the
     * child node. Any failure after the callbacks returns false; a callback success returns true
     * without running the rest.
     */
    @Override
    protected boolean isValidInsertionImpl( Node insertionTargetNode, XmlKey parentKey, 
                                            Node child, XmlKey childKey, int relativePosition)
    {      
        // check valid insertion with included insertion
        if( childKey != null)
        {
            // The callback receives an immutable one-element list with the child node, or null
            // when only the key is known.
            List childList = (child == null) ? null : Collections.singletonList(child);
            if( willFixUpInsertion( insertionTargetNode, childList, Collections.singletonList( childKey)))
            {
                return true;
            }
        }
        
        // The superclass grammar validation must pass before the stricter metadata rules are
        // applied; a superclass rejection is final.
        boolean valid = super.isValidInsertionImpl( insertionTargetNode, parentKey, 
                                                    child, childKey, relativePosition);
        
        if( ! valid) return false;
    
        // When a target node exists, the metadata rules are checked against the container that
        // getValidParentContainer resolves for the child key, which may be an ancestor of the
        // target. Index -1 asks for no particular position, so only node-level edit permission is
        // checked there.
        Node candidateParentNode = (insertionTargetNode == null) ? null :
            getValidParentContainer( insertionTargetNode, -1, childKey);
        
        // extra validation against the metadata restrictions
        if( (parentKey != null) && (childKey != null))
        {
            // Only element children carry these metadata restrictions; attribute, text and
            // ungrammared keys skip straight to the final true.
            GrammarComponent childGrammarComponent = getGrammarComponent( childKey);
            if( childGrammarComponent instanceof ElementDef)
            {
                ElementDef childDef = (ElementDef)childGrammarComponent;
        
                if( candidateParentNode != null)
                {
                    // XmlDomUtils.underIndex turns the original insertion target into an index
                    // under the resolved parent, so the container check sees a position inside the
                    // node that will actually receive the child.
                    int undexIndex = XmlDomUtils.underIndex( getModel().getTreeTraversal(), candidateParentNode, insertionTargetNode);
                    // The node variant includes the edit check and walks every DOM ancestor for
                    // the forbidden rules.
                    if( ! isPotentialParentValidContainer( candidateParentNode, undexIndex, childDef)) return false;
                }
                else
                {
                    // Without a resolvable node only the parent key is available, so the key-only
                    // container check applies and no edit permission is tested.
                    if( ! isPotentialParentValidContainer( parentKey, childDef)) return false;
                }
                                
                // Only a concrete child node has a subtree to inspect. Each element descendant
                // must also be allowed under the resolved parent, which matters when pasting or
                // moving an already built fragment.
                if( child != null)
                {
                    //
                    // validate potential descendants
                    //
                    DocumentTreeTraversal traversal = DocumentTreeTraversal.INSTANCE;
                    // Walks the nodes after the child in document order, stopping at the end of
                    // the child's own subtree.
                    Node nextNode = traversal.getNextNode( child);
                    // Document order visits a node's whole subtree before leaving it, so the loop
                    // stops at the first node outside the child. Example: child A with children B
                    // and C, followed by sibling D, visits B and C and stops at D.
                    while( nextNode != null && _isInSubtree( traversal, child, nextNode))
                    {
                        // Descendants with no key, or whose key has no element definition, are
                        // skipped rather than rejected.
                        XmlKey descendantKey = getNodeXmlKey( nextNode);
                        if( descendantKey != null)
                        {
                            GrammarComponent descendantGC = getGrammarComponent( descendantKey);
                            if( descendantGC instanceof ElementDef)
                            {
                                ElementDef descendantDef = (ElementDef)descendantGC;
                                if( candidateParentNode != null)
                                {
                                    // Node variant: the walk starts at the resolved parent and
                                    // climbs every DOM ancestor, so a forbidden relationship
                                    // anywhere above rejects the whole insertion.
                                    if( ! validateForbidenDescendant( candidateParentNode, descendantKey, descendantDef)) return false;
                                    if( ! validateForbidenAncestor( candidateParentNode, descendantKey)) return false;
                                }
                                else
                                {
                                    // Key variant: only the single parent key is tested, because
                                    // no ancestors are known.
                                    if( ! validateForbidenDescendant( parentKey, descendantKey, descendantDef)) return false;
                                    if( ! validateForbidenAncestor( parentKey, descendantKey)) return false;
                                }
                            }
                        }
                        // Advancing in document order also enters nested levels, so grandchildren
                        // and deeper descendants are all checked.
                        nextNode = traversal.getNextNode( nextNode);
                    }
                }
            }
        }
        // Reached when every applicable rule passed, or when one of the keys was null and only the
        // superclass check ran.
        return true;
    }

    /**
     * Climbs the parent chain from node until it meets root or runs out of parents. A node equal
     * to root counts as inside. The cost grows with the depth of node, and it runs once per
     * visited descendant.
     */
    private static boolean _isInSubtree( TreeTraversal traversal, Node root, Node node)
    {
        for( Node n = node; n != null; n = traversal.getParentNode( n))
        {
            if( n == root) return true;
        }
        return false;
    }

    /**
     * Reports whether a registered import callback will make the target a valid parent for the
     * given children. It needs a non-null target and a non-null key list and returns false
     * otherwise. The child nodes may be null when only keys are known.
     */
    private boolean willFixUpInsertion( Node insertionTargetNode, List potentialChildren, List potentialChildKeys)
    {   
        if( insertionTargetNode != null)
        {
            if( potentialChildKeys != null)
            {
                // The registry receives the model, so callbacks can see the whole document when
                // deciding.
                if( ImportDataCallbackRegistry.willMakeParentValid( getModel(), potentialChildren, potentialChildKeys, insertionTargetNode))
                {
                    return true;
                }
            }
        }
        return false;
    }
    
    
    /**
     * Returns the key of the node that would actually receive the inserted content, which may
     * differ from the position's container.
     */
    public XmlKey getPotentialParentXmlKey( DomPosition insertionPosition, NodeList nodes, List keys)
    {
        // The container is resolved through the model's tree traversal, which may differ from
        // plain DOM parentage.
        Node containerNode = insertionPosition.getContainerNode( getModel().getTreeTraversal());
        
        // Build the child keys if not available.
        if( keys == null && nodes != null)
        {
            // Keys are derived only when the caller passed nodes but no keys; caller-supplied keys
            // are used as given.
            keys = new ArrayList( nodes.getLength());
            for( int i = 0; i < nodes.getLength(); i++)
            {
                keys.add( getChildNodeXmlKey( containerNode, nodes.item( i)));
            }
        }
        
        // With no keys at all, either none given or an empty list, the superclass decides.
        if( keys != null && keys.size() > 0)
        {
            List nodeList = (nodes != null) ? DomUtils.nodeListToList( nodes) : null;
            
            // When a callback will repair the insertion, the container itself is reported as the
            // parent.
            if( willFixUpInsertion( containerNode, nodeList, keys))
            {
                return getNodeXmlKey( containerNode);
            }

            Node validParent = null;
            // Only the first key feeds the fixed-position shortcut, which is taken only for
            // single-key inserts.
            XmlKey childKey = (XmlKey)keys.get( 0);
            // When hasFixedDocumentPos holds for the single key, the parent is searched by element
            // type anywhere in the document, ignoring the insertion point.
            if( keys.size() == 1 && hasFixedDocumentPos( childKey))
            {
                validParent = getValidParent( childKey);
            }
            else 
            {
                // Same container as computed at the top, obtained again from the same position and
                // traversal.
                Node targetContainer = insertionPosition.getContainerNode( getModel().getTreeTraversal());

                // Compute the insertion index
                int index = -1;
                // Index rules: inside a container, an attribute position or a position without a
                // text offset appends at the end (the child count), while a text offset without an
                // attribute is taken directly as the child index. Outside, the target's own index
                // is used, plus one when inserting after it. Example: after the third child (index
                // 2) gives index 3.
                if( insertionPosition.isInside())
                {
                    if( insertionPosition.hasTextOffset())
                    {
                        if( insertionPosition.hasAttributeQName())
                        {
                            index = getModel().getTreeTraversal().getChildCount( targetContainer);
                        }
                        else
                        {
                            index = insertionPosition.getTextOffset();
                        }
                    }
                    else
                    {
                        index = getModel().getTreeTraversal().getChildCount( targetContainer);
                    }
                }
                else
                {
                    index = DomUtils.getChildIndex( getModel().getTreeTraversal(), insertionPosition.getTargetNode());
                    if( insertionPosition.isAfter()) index++;
                }                    
                
                // return the valid parent key                        
                validParent = getValidParentContainer( targetContainer, index, keys);
            }
            // A null result means no valid parent exists anywhere up the chain, and the caller
            // receives a null key.
            if( validParent != null)
            {
                return getNodeXmlKey( validParent);
            }
            else
            {
                return null;
            }
        }
        else
        {
            // The superclass decides when there are no keys to reason about.
            return super.getPotentialParentXmlKey( insertionPosition, nodes, keys);
        }
    }

    /**
     * Adds special dom position for being able to mix containment with insertion for non empty elements
     */
    @Override
    public Collection getPotentialInsertionPositions( DomPosition position)
    {
        Collection potentionalPositions = super.getPotentialInsertionPositions( position);
        // A caret position with a text offset, not on an attribute, is added to the candidates.
        // This lets content be inserted inside a non-empty element at the caret, alongside the
        // superclass containment positions.
        if( position.hasTextOffset())
        {
            if( ! position.hasAttributeQName())
            {
                if( ! potentionalPositions.contains( position))
                {
                    // The superclass collection is copied before the position is added, so it is
                    // never changed in place. The copy is made only when the position is not
                    // already present.
                    potentionalPositions = new ArrayList( potentionalPositions);
                    potentionalPositions.add( position);
                }
            }
        }
        return potentionalPositions;
    }
    
    
    @Override
    public boolean isXmlKeyCreatableInPalette( XmlKey key)
    {
        // An element can be created from the palette only when it has a grammar component, the
        // superclass agrees, and the hasPaletteItem metadata (default true) holds.
        if( getGrammarComponent( key) != null)
        {
            if( super.isXmlKeyCreatableInPalette( key))
            {
                if( hasPaletteItemImpl( key))
                {
                    return true;
                }
            }
        }
        return false;
    }

    
    /**
     * Faces namespaces and HTML namespaces both use 'id' as the unique attribute; any other
     * namespace returns null.
     */
    public String getUniqueAttributeName( String namespace)
    {
        // A null namespace skips the faces lookup and goes straight to the HTML test.
        if( (namespace != null) && isFacesNamespace( namespace))
        {
            return "id";
        }
        else if( NamespaceManager.getInstance().isHtmlNamespace( namespace, getContext().getGrammarProvider()))
        {
            return "id";
        }
        return null;
    }
    
    /*-------------------------------------------------------
       Metadata accessors that provide special logic
      -------------------------------------------------------*/ 

    @Override
    protected boolean isImmutableImpl( XmlKey k, Node node)
    {
        // A superclass verdict of immutable always stands; the template and backing-file checks
        // below can only add immutability.
        if( super.isImmutableImpl( k, node))
        {
            return true;
        }
        
        // With only a key, nothing beyond the superclass can be checked, so the result is false.
        if( node != null)
        {
            // Attributes take the state of their owner element.
            if( node.getNodeType() == Node.ATTRIBUTE_NODE)
            {
                node = ((Attr)node).getOwnerElement();
            }
            
            // check for template-based documents
            if( DomUtils.isInDocumentHierarchy( node) && 
                TemplateUtils.isTemplateBasedDocument( node.getOwnerDocument()))
            {
                // For a node attached to a template-based document, TemplateUtils decides and the
                // backing-file check below is never reached, provided a model is present.
                if( getModel() != null)
                {
                    return TemplateUtils.isImmutable( getModel().getBaseModel(), node);
                }
            }

            // The context is cast to JDevXmlContext; any other context type throws
            // ClassCastException.
            JDevXmlContext jdevXmlContext = (JDevXmlContext)getContext();
            // With auto-binding on, edits can reach the backing Java class, so the node counts as
            // immutable when that class's file is read-only and cannot be checked out.
            if (BackingFileUtils.isAutoBindingOn( jdevXmlContext, node))
            {
                // the backing file can be read-only; check for this
                String[] autoBindingBackingBeanName = new String[1];
                // The one-element array is an out parameter that receives the backing bean name;
                // only the returned class is used here.
                SourceClass sourceClass = 
                    BackingFileUtils.findAutoBindingBackingSourceClass( jdevXmlContext, node, autoBindingBackingBeanName);
                // A missing class, source file or URL falls through to the final false, which
                // means mutable.
                if( sourceClass != null)
                {
                    SourceFile owningSourceFile = sourceClass.getOwningSourceFile();
                    if( owningSourceFile != null)
                    {
                        URL url = owningSourceFile.getURL();
                        if( url != null)
                        {
                            try
                            {
                                // The IDE node for the source URL is looked up or created; this
                                // can raise the two reflective exceptions handled below.
                                oracle.ide.model.Node ideNode = NodeFactory.findOrCreate( url);
                                
                                // A writable file leaves the node mutable without consulting
                                // version control.
                                if( ! ideNode.isReadOnly())
                                {
                                    return false;
                                }
                                
                                // a read-only file is still editable if VCS can check it out
                                return ! VCSManager.getVCSManager().canCheckOut( url);
                            }
                            catch( IllegalAccessException iae)
                            {
                                // Both reflective failures are logged at SEVERE and answered with
                                // false, so the node stays editable.
                                Logger.getLogger( WebAppMetadataResolver.class.getName()).log(Level.SEVERE, "Unexpected exception", 
                                iae);
                                return false;
                            }
                            catch( InstantiationException ie)
                            {
                                Logger.getLogger( WebAppMetadataResolver.class.getName()).log(Level.SEVERE, "Unexpected exception", ie);
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    @Override
    protected boolean canAddChildImpl( DomPosition position)
    {
        // Three gates are checked in order: template editable regions, backing-file writability,
        // then the superclass. In a template-based document with an active view, a position
        // outside an editable region is refused; without an active view this check is skipped.
        if( TemplateUtils.isTemplateBasedDocument( position.getTargetNode().getOwnerDocument()))
        {
            if (getModel().getContext().getActiveView() != null)
            {
                if( ! TemplateUtils.isInsideEditableRegion( getModel().getContext().getActiveView(), position))
                {
                    return false;
                }
            }
        }
        
        try
        {
            // The context is cast to JDevXmlContext, as in isImmutableImpl.
            JDevXmlContext jdevXmlContext = (JDevXmlContext)getContext();
            Node node = position.getTargetNode();
            if (node != null && BackingFileUtils.isAutoBindingOn( jdevXmlContext, node))
            {
                // the backing file can be read-only; check for this
                String[] autoBindingBackingBeanName = new String[1];
                
                SourceClass sourceClass = 
                    BackingFileUtils.findAutoBindingBackingSourceClass( jdevXmlContext, node, autoBindingBackingBeanName);
                
                // With auto-binding on but no backing class found, the position is accepted
                // without asking the superclass.
                if( sourceClass == null) return true;
                    
                SourceFile owningSourceFile = sourceClass.getOwningSourceFile();
                
                if( owningSourceFile == null) return true;
                    
                // a read-only file is still editable if VCS can check it out
                if( owningSourceFile.getTextBuffer().isReadOnly()) 
                {
                    // Read-only status comes from the text buffer here, not from the IDE node as
                    // in isImmutableImpl. A read-only buffer blocks the edit only when the file
                    // cannot be checked out.
                    if( ! VCSManager.getVCSManager().canCheckOut( owningSourceFile.getURL()))
                    {
                        return false;
                    }
                }
                // A writable or checkout-able backing file accepts the position immediately,
                // bypassing the superclass.
                return true;
            }
        }
        catch( Throwable t)
        {
            // Any failure in the checks above is printed, and the superclass then decides as if
            // auto-binding were off.
            t.printStackTrace();
        }
        // Reached when the position's node is null or auto-binding is off for it.
        return super.canAddChildImpl( position);
    }
    
    protected boolean canAddChild(Node node, int index)
    {
        DomPosition positionToCheck;

        // Turns an index into the position form the position-based check expects. With -1 there is
        // no index and the node-level check is used. An index equal to the child count on a node
        // that allows children becomes an 'inside' position (append). Any other index becomes a
        // position at that child. Example: a node with 3 children and index 3 gives inside(node),
        // while index 1 gives a position at the second child.
        if(index == -1)
        {
            positionToCheck = null;
        } else if (allowsChildren(node) && index == getModel().getTreeTraversal().getChildCount(node))
        {
            positionToCheck = DomPositionFactory.inside(node);
        }
        else
        {
            positionToCheck = XmlDomUtils.createDomPosition(node, index);
        }
        
        return positionToCheck == null ?
            canAddChild(node) :
            canAddChild(positionToCheck);
    }

    @Override
    protected String getShortDisplayNameImpl(Node node, XmlKey key)
    {
        // a display name from metadata keeps its own format
        String ret = XmlMetadataMethods.getShortDisplayName( getMetadataEvaluator(), key, node);
        // A null metadata name means the superclass produced the name by its default formatting,
        // which is the only case in which element names are camel-cased below.
        boolean defaultDisplayFormat = (ret == null);
        
        // The superclass name is used whether or not metadata supplied one; the metadata value
        // only selects the formatting path.
        String displayName = super.getShortDisplayNameImpl( node, key);
        
        // Null or empty names are returned untouched, which also keeps the charAt(0) and camelCase
        // calls below from seeing an empty string.
        if( !ModelUtil.hasLength( displayName))
        {
            return displayName;
        }

        // The node type comes from the node when one is given, otherwise from the key.
        short nodeType = (node != null) ? node.getNodeType() : key.getNodeType();

        if( nodeType == Node.ATTRIBUTE_NODE)
        {
            // For attributes, a display name that differs from the attribute's local name
            // (ignoring case) is treated as a hint and returned unformatted.
            String attrName = (node != null) ? DomUtils.getLocalName( node) : key.getAttributeQName().getName();
            // is the hint different than attr name?
            if( attrName != null && !attrName.equalsIgnoreCase( displayName))
            {
               return displayName;
            }
        }

        // Default-formatted element names are split into capitalised words. Everything else,
        // including metadata-named elements and attributes whose name equals their local name,
        // only has its first letter upper-cased. Example: attribute 'value' becomes 'Value', and
        // element 'panel-group' becomes 'Panel Group'.
        if( nodeType == Node.ELEMENT_NODE &&
            defaultDisplayFormat)
        {
            displayName = camelCase( displayName);
        }
        else
        {
            // Only a lower-case first letter is changed; digits and symbols at the start are left
            // as they are.
            char firstChar = displayName.charAt( 0);
            
            if( Character.isLowerCase( firstChar))
            {
                char upperCasedFirstChar = Character.toUpperCase( firstChar);
                
                // Some characters report lower case but have no distinct upper-case form, and
                // those are left unchanged.
                if (upperCasedFirstChar != firstChar)
                {
                    displayName = upperCasedFirstChar + displayName.substring( 1);
                }
            }
        }
        
        return displayName;
    }

    
    @Override
    protected boolean allowsChildrenImpl( XmlKey key, Node node)
    {
        if( !super.allowsChildrenImpl( key, node))
        {
            return false;
        }

        // A null key is resolved from the node before the grammar lookup.
        if (key == null) key = getNodeXmlKey( node); 
                
        GrammarComponent comp = getGrammarComponent( key);
        
        if( comp instanceof ElementDef)
        {
            ElementDef def = (ElementDef)comp;
            
            // Types whose variety code is 6 or 0 count as empty content, so such elements never
            // allow children even when the superclass agrees.
            boolean empty = ((def.getType().getVariety() == 6) || (def.getType().getVariety() == 0));
            
            return !empty;
        }
        // Non-element components, and keys without a grammar, keep the superclass answer, which
        // must be true to reach this line.
        return true;
    }
    


    @Override
    protected final NodeCreator getCreationWizardImpl( Node node, XmlKey key)
    {
        Object creationWizardImpl = super.getCreationWizardImpl( node, key);
        
        // Element keys with no wizard from the superclass fall back to the shared default wizard;
        // other node types may still return null.
        if( creationWizardImpl == null && key.getNodeType() == Node.ELEMENT_NODE)
        {
            creationWizardImpl = getDefaultNodeWizard();
        }
        
        return (NodeCreator)creationWizardImpl;
    }

    /**
     * Returns the non null initial value if any.<p>
     * The superclass value is used first, then the metadata.
     * 
     * @param node
     * @param key
     * @return String value
     */
    @Override
    protected final String getInitialValueImpl( Node node, XmlKey key)
    {
        // A non-null superclass value wins, including an empty string, so an empty static default
        // suppresses the metadata lookup.
        String initValue = super.getInitialValueImpl(node, key);
        
        // initValue can be static/ "" 
        if (initValue != null)
        {
            return initValue;
        }
        
        // check initial value metadata.
        
        initValue= (String) getMetadataEvaluator().getMetadataItem(
                key, 
                QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "initialValue-bug5850170"), 
                node);
        
        // The initial-value item in the webapp metadata namespace is read only when the superclass
        // has no value; it may itself be null.
        return initValue;
    }


    /**
     * Returns the list of preferred children.
     * <p>
     * The preferred children names come from the metadata and are
     * cached per parent key.
     * 
     * @param parentNode
     * @param parentKey
     * @return List
     */
    protected List getPreferredChildrenXmlKeysImpl( Node parentNode, XmlKey parentKey)
    {
        // A null parent key is resolved from the node, so a key and a node are not both required.
        if( parentKey == null) parentKey = getNodeXmlKey( parentNode);
        
        // don't return anything for attributes.
        if ((parentKey == null) || (parentKey.getAttributeQName() != null))
        {
            // Attributes and unresolvable nodes have no preferred children; the shared empty list
            // is immutable, so callers must not add to it.
            return Collections.EMPTY_LIST;
        }
        
        // step 1 looking in the cache
        List prefferedKeys = (List)_prefferedKeys.get( parentKey);
        // On a cache miss the list is built once and stored under the parent key. Later calls with
        // the same key get the cached list whatever node they pass, until a grammar invalidation
        // clears the cache.
        if( prefferedKeys == null)
        {
            List preferredChildrenArrayList = new ArrayList(0);
        
            // Each entry is a string naming a child, possibly a '::' path of local elements
            // carrying fixed-attribute or pseudo-key suffixes.
            List preferredChildrenList = getPreferredChildrenImpl( parentNode, parentKey);
        
            if( preferredChildrenList != null)
            {
                // The cast expects the parent key to resolve to an element definition; when
                // nothing resolves, an empty list is cached.
                ElementDef parentDef = (ElementDef)getGrammarComponent( parentKey);
                if( parentDef != null)
                {
                    GrammarResolver grammarResolver = getContext().getGrammarResolver();
                    Iterator iter = preferredChildrenList.iterator();
                    while( iter.hasNext())
                    {  
                        String preferredChildName = (String)iter.next();
                        // Empty names in the metadata list are skipped instead of producing keys.
                        if( preferredChildName.equals( "")) continue;
                        // The first QName of the path names the direct child that is looked up in
                        // the parent's definition.
                        LinkedList elementQNamePath = _createElementQNamePath( parentKey.getTargetNamespace(), preferredChildName);
                        QualifiedName elementQName = (QualifiedName)elementQNamePath.getFirst();

                        // create an elementKey

                        // check that name exists in grammar if so create a derived xmlKey
                        ElementDef currChildDef = parentDef.getElementDefByName( elementQName);

                        XmlKey elementKey;

                        // Children known to the grammar get a key derived through the resolver
                        // relative to the parent. Unknown names fall back to a plain immutable key
                        // built from the path alone.
                        if( currChildDef != null)
                        {
                            elementKey = DerivedXmlKey.createElementKey( grammarResolver, parentKey, elementQNamePath);
                        }
                        else
                        {
                            elementKey = ImmutableXmlKey.createElementKey( elementQNamePath);
                        }

                        // Interning makes equal keys share one instance, so the cached lists do
                        // not hold duplicate key objects.
                        elementKey = (XmlKey)elementKey.intern();
                        
                        preferredChildrenArrayList.add( elementKey);
                    }
                }
            }
            
            // The list is stored even when empty, so a parent without preferred children is not
            // recomputed. The concurrent map keeps lookups and stores consistent across threads,
            // though two threads may both compute the same list and the last store wins.
            _prefferedKeys.put( parentKey, preferredChildrenArrayList);
            return preferredChildrenArrayList;
        }
        
        return prefferedKeys;
    }

    private Collection _createElementQNames( String qName)
    {

        // match the prefix against the preferred prefix of each grammar
        int indexOfColon = qName.indexOf( ':');
        // Without a colon there is no prefix to match, so an empty list is returned.
        if( indexOfColon == -1)
        {
            return Collections.EMPTY_LIST;
        }
        
        String prefix = qName.substring( 0, indexOfColon);

        String localName = qName.substring( indexOfColon + 1);
        Collection qNames = new ArrayList();
        
        // Every grammar the provider knows is scanned, and all grammars sharing the preferred
        // prefix contribute a QName. Example: 'h:form' with two grammars preferring 'h' yields two
        // QNames, one in each namespace.
        Iterator iter = getContext().getGrammarProvider().getGrammars().iterator();
        while( iter.hasNext())
        {
            Grammar gr = (Grammar)iter.next();
            String namespaceURI = gr.getTargetNamespace();
            
            XmlKey nsKey = ImmutableXmlKey.createNamespaceKey( gr.getTargetNamespace());
            // A grammar's preferred prefix comes from namespace-level metadata, not from
            // declarations in the document.
            String prefPrefix = getPreferredPrefixFromProvider( nsKey);
            if( prefix.equals( prefPrefix))
            {
              QualifiedName elementQName = _createElementQName( namespaceURI, localName);
              
              qNames.add( elementQName);
            }
        }
        return qNames;
    }
    
    private QualifiedName _parseElementQName( String namespaceURI, String qName)
    {   
        // Only the first colon splits prefix from local name; the remainder is decoded in
        // _createElementQName, so fixed-attribute and pseudo-key suffixes still work.
        int indexOfColon = qName.indexOf( ':');
        String localName = qName;
        
        // Without a colon the given namespace is kept; with one, the prefix is resolved through
        // getNamespaceURIFromPrefix.
        if( indexOfColon != -1)
        {
            String prefix = qName.substring( 0, indexOfColon);
            namespaceURI = getNamespaceURIFromPrefix( prefix);
            localName = qName.substring( indexOfColon + 1);
        }
        QualifiedName elementQName = _createElementQName( namespaceURI, localName);
        
        return elementQName;
    }
    
    /**
     * Splits the encoded string on '::' into a path of QNames, outermost element first, each
     * resolved in the same namespace. Example: 'a::b' gives [QName(a), QName(b)], and a string
     * without the separator gives a one-element path.
     */
    private LinkedList _createElementQNamePath( String namespace, String encodedInfoString)
    {
        LinkedList path = new LinkedList();
        
        // In the case of local element, the encodedInfoString can
        // contain contain multiple Qname seperated by "::"
        
        // We thus need to split the different Qnames 
        // and build a QNames List 
        int localElIndex = -1;
        do
        {
        
            // Each round peels off the text before the next separator; after the last segment the
            // index is -1 and the loop ends.
            localElIndex = encodedInfoString.indexOf( SEPARATOR_LOCAL_ELEMENT);
            String currentElementQName = (localElIndex == -1) ? encodedInfoString :
                encodedInfoString.substring( 0, localElIndex);
            
            path.add(_createElementQName( namespace, currentElementQName));
            
            // The remainder skips the whole separator length, so 'a::b::c' runs three rounds and
            // produces three QNames.
            encodedInfoString = (localElIndex == -1) ? "" : 
                encodedInfoString.substring( localElIndex + SEPARATOR_LOCAL_ELEMENT.length());
        } while( localElIndex != -1);
        return path;
    }
    
    /**
     * Decodes one metadata name of the form 'name' or 'prefix:name', optionally followed by
     * '#prefix:attr:value' for a fixed attribute or by the pseudo-key marker and an identifier.
     */
    private QualifiedName _createElementQName( String namespace, String encodedInfoString)
    {
        String fixedAttrNS = null;
        String fixedAttrName = null;
        String fixedAttrValue = null;
        String pseudoKeyIdentifier = null;

        // A fixed-attribute suffix takes precedence; the pseudo-key marker is searched for only
        // when no '#' is present.
        int fixedAttrIndex = encodedInfoString.indexOf( SEPARATOR_FIXED_ATTRIBUTE);
        if( fixedAttrIndex != -1)
        {
            // The text after '#' is prefix, colon, attribute name, colon, value; the value keeps
            // any further colons. Example: 'button#:type:submit' gives element 'button' with
            // attribute 'type' fixed to 'submit' and no attribute namespace.
            String fixedAttrInfo = encodedInfoString.substring( fixedAttrIndex + SEPARATOR_FIXED_ATTRIBUTE.length());
            encodedInfoString = encodedInfoString.substring( 0, fixedAttrIndex);

            int nsIndex = fixedAttrInfo.indexOf( ":");

            String fixedAttrPrefix = fixedAttrInfo.substring( 0, nsIndex);
            // An empty prefix leaves the attribute without a namespace. The element namespace's
            // preferred prefix maps to that namespace, and any other prefix is resolved through
            // getNamespaceURIFromPrefix.
            if( "".equals( fixedAttrPrefix))
            {
                fixedAttrNS = null;
            }
            else
            {
                XmlKey nsKey = ImmutableXmlKey.createNamespaceKey( namespace);
                String prefPrefix = getPreferredPrefixFromProvider( nsKey);
                if( fixedAttrPrefix.equals( prefPrefix))
                {
                    fixedAttrNS = namespace;
                }
                else
                {
                    fixedAttrNS = getNamespaceURIFromPrefix( fixedAttrPrefix);
                }
            }

            // What remains after the prefix is 'name:value', split at its first colon.
            fixedAttrInfo = fixedAttrInfo.substring( nsIndex + 1);
            int valueIndex = fixedAttrInfo.indexOf( ":");
            fixedAttrName = fixedAttrInfo.substring( 0, valueIndex);
            fixedAttrValue = fixedAttrInfo.substring( valueIndex + 1);
        }
        else
        {
            // The identifier is everything after the marker and becomes the third part of the
            // QName.
            int pseudoKeyIndex = encodedInfoString.indexOf( ":xmlef__pseudoXmlKey:");
            if( pseudoKeyIndex != -1)
            {
                pseudoKeyIdentifier = encodedInfoString.substring( pseudoKeyIndex + ":xmlef__pseudoXmlKey:".length());
                encodedInfoString = encodedInfoString.substring( 0, pseudoKeyIndex);
            }
        }

        // Element part: a leading colon (empty prefix) clears the namespace, the given namespace's
        // preferred prefix keeps it, and other prefixes are resolved. Example: 'h:form' with a
        // namespace whose preferred prefix is 'h' keeps that namespace and the local name 'form'.
        String localName = encodedInfoString;
        int nsIndex = localName.indexOf( ":");
        
        if( nsIndex != -1)
        {
            String prefix = localName.substring( 0, nsIndex);
            localName = localName.substring( nsIndex + 1);
            
            if( "".equals( prefix))
            {
                namespace = null;
            }
            else
            {
                XmlKey nsKey = ImmutableXmlKey.createNamespaceKey( namespace);
                String prefPrefix = getPreferredPrefixFromProvider( nsKey);
                if( ! prefix.equals( prefPrefix))
                {
                    namespace = getNamespaceURIFromPrefix( prefix);
                }
            }
        }
        
        QualifiedName qname;
        // QName form is chosen in order: pseudo key first, then a complete fixed attribute, then
        // the plain name.
        if( pseudoKeyIdentifier != null)
        {
            qname = QualifiedName.getQualifiedName( namespace, localName, pseudoKeyIdentifier);
        }
        else if( (fixedAttrName != null) && (fixedAttrValue != null))
        {
            qname = QualifiedName.getQualifiedName( namespace, localName, fixedAttrNS, fixedAttrName, fixedAttrValue);
        }
        else
        {
            qname = QualifiedName.getQualifiedName( namespace, localName);
        }
        
        return qname;
    }
    
    /**
     * Superclass validation runs first and may throw. The ID-reference check below then applies to
     * string values only.
     */
    protected void validateValueImpl( Node node, XmlKey nodeKey, Node ownerNode, Object newValue) throws Exception
    {
        super.validateValueImpl(node, nodeKey, ownerNode, newValue);
        // Non-string values, including null, skip the web-app checks.
        if (!(newValue instanceof String)) return;
        
        if( nodeKey != null)
        {
            // If databinding then no need for futher validation.
            if (isDatabindingSupported() && getSupportsDatabinding( nodeKey))
            {
                // The databinding handler is looked up by the key's namespace, and a value it
                // reports as databound is accepted without the ID-reference check.
                XmlKey nsKey = ImmutableXmlKey.createNamespaceKey( nodeKey.getTargetNamespace());
                
                DatabindingHandler handler = getDatabindingHandler( nsKey);
                if( handler != null && handler.isDatabound( getContext(), nodeKey, node, ownerNode, newValue))
                {
                    return;
                }
            }

            String attrValue = (String)newValue;

            // A value for an ID-reference key is validated against built-in type 1; a failure
            // throws out of this method to the caller.
            if( isIdRef( nodeKey))
            {
                GrammarFactory.getBuiltInType( 1).validateValue( attrValue);
            }
        }
    }
    
    /**
     * Every element is passed to validateElementHook with the context's error handler; the
     * remaining parameters are not used here.
     */
    protected void performAdditionalValidationImpl( ModelValidationContext validationContext,
                                                    PerValidationState validationState,
                                                    Element element, ElementDef elementDef,
                                                    XmlKey elementKey,
                                                    int processingRule, boolean deep)
    {
        validateElementHook( element, validationContext.getErrorHandler());
    }    
    
    
    /**
     * Every attribute is passed to validateAttributeHook with the context's error handler.
     */
    protected void performAdditionalValidationImpl( ModelValidationContext validationContext, 
                                                    PerValidationState validationState, 
                                                    Attr attribute, AttributeDef attributeDef, 
                                                    XmlKey attributeKey,
                                                    int processingRule)
    {
        validateAttributeHook( attribute, validationContext.getErrorHandler());
    }    
    
    
    /**
     * Does nothing here, so element validation adds no extra errors unless a subclass overrides
     * it.
     */
    protected void validateElementHook( Element e, ErrorHandler eh)
    {
        // nothing by default; sub classes may override
    }
    
    
    /**
     * The default attribute hook runs the ID-reference check; an override that does not call super
     * drops that check.
     */
    protected void validateAttributeHook( Attr a, ErrorHandler eh)
    {
        _checkId( a, eh);
    }
    
    /**
     * Reports through the error handler when an attribute marked as an ID reference has a value
     * that fails built-in type 1. EL-typed attributes are skipped, and so are attributes already
     * typed IDREF in the schema.
     */
    private void _checkId( Attr a, ErrorHandler eh)
    {
        //
        // skip values typed as faces el expressions
        //
        try
        {
            // The modified simple type drives the EL test, so values typed as expressions are
            // never checked as references.
            SimpleType attrType = getModifiedSimpleType( a);
            if(!isElType(attrType))
            {
                if( isIdRef( a))
                {
                    //
                    // validate as an IDREF when the schema type is not IDREF already
                    //
                    if(!isIdRefSimpleType(getNodeXmlKey(a)))
                    {
                        // validateValue throws GrammarException on failure, which the catch turns
                        // into a reported error.
                        GrammarFactory.getBuiltInType( 1).validateValue( a.getValue());
                    }
                }
            }
        }
        catch( GrammarException grExc) {
            try
            {
                // The failure becomes a ValidationException with code 31, with the attribute as
                // both location and related object. It is reported, not thrown, so validation of
                // other nodes continues.
                ValidationException exc = new ValidationException( 31, 
                                                                   grExc.getMessage(), a);
                exc.setRelatedObject( a);
                // A SAXException raised by the handler itself is swallowed, and this attribute's
                // check ends there.
                eh.error( exc);
            }
            catch( SAXException se)
            {
                // ignored
            }
        }
    }
    
    /**
     * Returns true only if the type is one of the faces EL expression types
     *         
     * @param type
     * @return boolean
     */
    protected boolean isElType(SimpleType type)
    {
        // A null type is never an EL type. Otherwise it is compared with well-known types 15, 16
        // and 17; any of those not registered is skipped.
        if(type == null)
        {
            return false;
        }
        // Each candidate is compared with areTypesEqual, so the same type loaded as a different
        // instance still matches.
        SimpleType elType = GrammarFactory.getWellKnownType(15);
        if(elType != null)
        {
            if(areTypesEqual(type, elType))
            {
                return true;
            }
        }
        
        elType = GrammarFactory.getWellKnownType(16);
        if(elType != null)
        {
            if(areTypesEqual(type, elType))
            {
                return true;
            }
        }

        elType = GrammarFactory.getWellKnownType(17);
        if(elType != null)
        {
            if(areTypesEqual(type, elType))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when both are the same instance, or when name and target namespace are equal (compared
     * null-safely through ModelUtil.areEqual). Callers must pass non-null types, since the names
     * are read directly.
     */
    private static boolean areTypesEqual(SimpleType firstType, SimpleType secondType)
    {
        if((firstType != secondType) 
            && !(ModelUtil.areEqual(firstType.getName(), secondType.getName()) 
                    && ModelUtil.areEqual(firstType.getTargetNamespace(), secondType.getTargetNamespace())))
        {
            return false;
        }
        return true;
    }

    /**
     * Returns the property value for a property, if defined in metadata
     * 
     * @param node
     * @param key
     * @return
     */
    @Override
    protected String getFavoritePropertyValueImpl(Node node, XmlKey key) 
    {
        // A metadata override wins over the superclass favourite value.
        String value = (String)getMetadataEvaluator().getMetadataItem(key, 
                                                               MetadataItemNames.FAVORITE_PROPERTY_VALUE_OVERRIDE, 
                                                               node);
        if (value != null) return value;
        return super.getFavoritePropertyValueImpl(node, key);
    }
    
    @Override
    protected String getHelpTopicImpl(Node node, XmlKey key) {
        // A help topic is generated only for element keys with no superclass topic, and only when
        // namespace metadata enables it. Example: preferred prefix 'h' and element 'commandButton'
        // give 'f1_hcommandbutton_html'.
        String helpTopic = super.getHelpTopicImpl(node, key);
        if ((helpTopic == null) && (key.getNodeType() == Node.ELEMENT_NODE)) {
            String targetNS = key.getTargetNamespace();
            
            if (generateElementHelpTopic(targetNS)) {
                helpTopic = createElementHelpTopic(key);
            }
        }
        return helpTopic;        
    }
    
    @Override
    protected boolean areAttributePropertiesIndependentImpl(Node node, XmlKey key) {
        // Style attributes never have independent properties; every other key keeps the superclass
        // answer.
        if (isStyleImpl(node, key))
        {
            return false;
        }
        else
        {
            return super.areAttributePropertiesIndependentImpl(node, key);
        }
    }
    
    @Override
    protected ContextualActionProvider getContextualActionProviderImpl(Node node, XmlKey key ){
        // The superclass provider and the metadata design-time provider are merged. If either is
        // null the other is returned as is. Both are captured in final locals so the anonymous
        // provider can call them.
        final ContextualActionProvider contextualActionProvider = super.getContextualActionProviderImpl(node, key);
        final ContextualActionProvider dtContextualActionProvider = getDesignTimeContextualActionProviderImpl( node, key);
        
        if (contextualActionProvider == null) return dtContextualActionProvider;
        if (dtContextualActionProvider == null )return contextualActionProvider;
        
        // The merged provider concatenates both action lists on every call, superclass actions
        // first, and reuses neither list.
        return new ContextualActionProvider()
         {
                    public List<Action> getContextualActions(XmlContext context, XmlKey key, Node node)
                        {
                            List<Action> actions = new ArrayList<Action>();
                            actions.addAll(contextualActionProvider.getContextualActions(context, key, node));
                            actions.addAll(dtContextualActionProvider.getContextualActions(context, key, node));
                            
                            return actions;                    
                        }
                  };        
    }

    protected ContextualActionProvider getDesignTimeContextualActionProviderImpl(Node node, XmlKey key){
        
        // A metadata value of any other type is ignored and gives null.
        Object v = getMetadataEvaluator().getMetadataItem( key, MetadataItemNames.DESIGNTIME_CONTEXTUAL_ACTION_PROVIDER, node);
        
        return (v instanceof ContextualActionProvider) ? (ContextualActionProvider)v : null;
    }

   

    protected boolean isTranslatableImpl( Node node, XmlKey key)
    {
        // Explicit metadata wins. Otherwise the default requires the key to be both an inline
        // attribute and databinding-capable.
        Boolean v = XmlMetadataMethods.isTranslatable( getMetadataEvaluator(), key, node);
        
        return (v != null) ? v.booleanValue() : isTranslatableDefault( node, key);
    }   
    
    /**
     * Overridable default used only when no translatable metadata is set.
     */
    protected boolean isTranslatableDefault( Node node, XmlKey key)
    {
        return isInlineAttributeImpl( node, key) &&
               getSupportsDatabindingImpl( node, key);
    }   
    
    /*-------------------------------
       Data accessors
      -------------------------------*/
    
    public boolean generateElementHelpTopic(String namespace)
    {
        //create XmlKey representing the namespace
        XmlKey key = ImmutableXmlKey.createNamespaceKey(namespace);
        
        // Read at namespace level with no node. Missing metadata means no generated topics.
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem(key, 
                            MetadataItemNames.GENERATE_ELEMENT_HELP_TOPIC, 
                            null);
        
        return (value != null) ? value.booleanValue() : false;
    }
   
    /**
     * Node overloads resolve the key from the node, while XmlKey overloads pass a null node so the
     * Impl methods read metadata without node context. Every paired accessor below follows this
     * split.
     */
    public final List getRequiredParentKeys( Node node)
    {
        return getRequiredParentKeysImpl( node, getNodeXmlKey( node));
    }

    public final List getRequiredParentKeys( XmlKey key)
    {
        return getRequiredParentKeysImpl( null, key);
    }

    public final List getAllowableChildrenKeys( Node node)
    {
        return getAllowableChildrenKeysImpl( node, getNodeXmlKey( node));
    }

    public final List getSurroundWithParentKeys( Node node, XmlKey key)
    {
        // A supplied key wins over the node's own key.
        return getSurroundWithParentKeysImpl( node, (key != null) ? key : getNodeXmlKey( node));
    }

    public final List getAllowableChildrenKeys( XmlKey key)
    {
        return getAllowableChildrenKeysImpl( null, key);
    }

    public final List getForbidenDescendantsKeys( Node node)
    {
        return getForbidenDescendantsKeys( node, getNodeXmlKey( node));
    }

    public final List getForbidenDescendantsKeys( XmlKey key)
    {
        return getForbidenDescendantsKeys( null, key);
    }

    public final List getForbidenAncestorsKeys( Node node)
    {
        return getForbidenAncestorsKeys( node, getNodeXmlKey( node));
    }

    public final List getForbidenAncestorsKeys( XmlKey key)
    {
        return getForbidenAncestorsKeys( null, key);
    }

    /**
     * Text, CDATA and comments are always inline, and processing instructions, documents and
     * doctypes never are. The switch uses the node's own type; other types defer to the
     * overridable isInlineImpl, which repeats the same cases on the key's type.
     */
    public final boolean isInline( Node node)
    {
        // special case here
        switch( node.getNodeType())
        {
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.COMMENT_NODE:
                return true;

            case Node.PROCESSING_INSTRUCTION_NODE:
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:
                return false;

            default:
                return isInlineImpl( node, getNodeXmlKey( node));
        }
    }    

    public final boolean isInline( XmlKey key)
    {
        return isInlineImpl( null, key);
    }    

    public final boolean isBlock( Node node)
    {
        return isBlockImpl( node, getNodeXmlKey( node));
    }

    public final boolean isBlock( XmlKey key)
    {
        return isBlockImpl( null, key);
    }

    public final boolean isCSSElement( Node node)
    {
        return isCSSElementImpl( node, getNodeXmlKey( node));
    }

    public final boolean isCSSElement( XmlKey key)
    {
        return isCSSElementImpl( null, key);
    }

    public final boolean isSubNodeEditable( Node node)
    {
        return isSubNodeEditable( node, getNodeXmlKey( node));
    }

    public final boolean isSubNodeEditable( Node node, XmlKey key)
    {
        // Missing metadata means sub-nodes are not editable.
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( (key != null) ? key : getNodeXmlKey( node), 
                             MetadataItemNames.IS_SUBNODE_EDITABLE, node);
        
        return (value != null) ? value.booleanValue() : false;
    }
    
    public final boolean isContainerEditable(Node node, XmlKey key)
    {        
        key = (key != null) ? key : getNodeXmlKey( node);
        
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, 
                             MetadataItemNames.IS_CONTAINER_EDITABLE, node);
        
        // Metadata can only veto; when absent the container starts out editable.
        boolean containerEditable = (value != null) ? value.booleanValue() : true;
        
        // only faces components or facets that accept faces components
        // or facets are editable containers
        if( containerEditable)
        {
            // An editable container must itself be a faces UI component or a core facet element,
            // and its key must accept faces components or have facet names.
            return (isFacesUIComponentImpl( node, key) || 
                    _isFacet( node)) &&
                   (acceptsFacesUIComponents( key) ||
                    _acceptsFacet( key));
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Matches an element with local name 'facet' in the JSF core namespace. Both parts must match,
     * so a node created without namespace awareness has a null local name and fails.
     */
    private boolean _isFacet( Node node)
    {
        return ((node.getNodeType() == Node.ELEMENT_NODE) &&
                "facet".equals( node.getLocalName()) &&
                "http://java.sun.com/jsf/core".equals( node.getNamespaceURI()));
    }
    
    private boolean _acceptsFacet( XmlKey key)
    {
        // Any facet name known for the key counts as accepting facets.
        List facetNames = FacetUtils.getFacetNamesWithDeprecratedCheck( key, (JDevXmlContext)getContext());
        
        return (! facetNames.isEmpty());
    }
    
    /**
     * Valid values are:
     *   "vertical"   -- a column grid
     *   "horizontal" -- a row grid
     *   "both"       -- a table grid
     *   "none"       -- no grid at all (default)
     *
     * @param node
     * @return result
     */
    public final GridLayoutType getGridLayoutType( Node node)
    {
        return getGridLayoutTypeImpl( node, getNodeXmlKey( node));
    }

    /**
     * Valid values are:
     *   "vertical"   -- a column grid
     *   "horizontal" -- a row grid
     *   "both"       -- a table grid
     *   "none"       -- no grid at all (default)
     *
     * @param  key
     * @return result
     */
    public final GridLayoutType getGridLayoutType( XmlKey key)
    {
        return getGridLayoutTypeImpl( null, key);
    }

    /**
     * @param  node
     * @return result
     */
    public final boolean getShadeContent( Node node)
    {
        return getShadeContentImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param  key
     * @return result
     */
    public final boolean getShadeContent( XmlKey key)
    {
        return getShadeContentImpl( null, key);
    }

    public final boolean isTable(Node node)
    {
        return isTableImpl( node, getNodeXmlKey( node));
    }

    public final boolean isTable(XmlKey key)
    {
        return isTableImpl( null, key);
    }

    public final List getRowGroupNames( XmlKey key)
    {
        return getRowGroupNamesImpl( null, key);
    }

    public final List getRowGroupNames( Node node)
    {
        return getRowGroupNamesImpl( node, getNodeXmlKey( node));
    }

    public final List getRowNames( XmlKey key)
    {
        return getRowNamesImpl( null, key);
    }

    public final List getRowNames( Node node)
    {
        return getRowNamesImpl( node, getNodeXmlKey( node));
    }

    public final List getColumnGroupNames( XmlKey key)
    {
        return getColumnGroupNamesImpl( null, key);
    }

    public final List getColumnGroupNames( Node node)
    {
        return getColumnGroupNamesImpl( node, getNodeXmlKey( node));
    }

    public final List getColumnNames( XmlKey key)
    {
        return getColumnNamesImpl( null, key);
    }

    public final List getColumnNames( Node node)
    {
        return getColumnNamesImpl( node, getNodeXmlKey( node));
    }

    public final List getCellNames( XmlKey key)
    {
        return getCellNamesImpl( null, key);
    }

    public final List getCellNames( Node node)
    {
        return getCellNamesImpl( node, getNodeXmlKey( node));
    }

    public final boolean isSelectionUnit( Node node)
    {
        return isSelectionUnitImpl( node, getNodeXmlKey( node));
    }

    public final boolean isSelectionUnit( XmlKey key)
    {
        return isSelectionUnitImpl( null, key);
    }

    public final boolean isForm( Node node)
    {
        return isFormImpl( node, getNodeXmlKey( node));
    } 

    public final boolean isForm( XmlKey key)
    {
        return isFormImpl( null, key);
    }

    public final boolean isFormNestingAllowed( Node node)
    {
        return isFormNestingAllowedImpl( node, getNodeXmlKey( node));
    } 

    public final boolean isFormNestingAllowed( XmlKey key)
    {
        return isFormNestingAllowedImpl( null, key);
    }

    public final boolean isFormControl( Node node)
    {
        return isFormControlImpl( node, getNodeXmlKey( node));
    } 

    public final boolean isFormControl( XmlKey key)
    {
        return isFormControlImpl( null, key);
    } 

    public final Boolean usesMinimizedForm( Node node)
    {
        return usesMinimizedFormImpl( node, getNodeXmlKey( node));
    } 

    public final Boolean usesMinimizedForm( XmlKey key)
    {
        return usesMinimizedFormImpl( null, key);
    } 
    
    public final boolean isStyle( Node node)
    {
        return isStyleImpl( node, getNodeXmlKey( node));
    }

    public final boolean isStyle( XmlKey key)
    {
      return isStyleImpl( null, key);
    }
    
    public final boolean isId( Node node)
    {
        return isIdImpl( node, getNodeXmlKey( node));
    }

    public final boolean isId( XmlKey key)
    {
        return isIdImpl( null, key);
    }

    public final boolean isIdRef( Node node)
    {
        return isIdRefImpl( node, getNodeXmlKey( node));
    }

    public final boolean isIdRef( XmlKey key)
    {
        return isIdRefImpl( null, key);
    }

    public final boolean isUrl( Node node)
    {
        return isUrlImpl( node, getNodeXmlKey( node));
    }

    public final boolean isUrl( XmlKey key)
    {
        return isUrlImpl( null, key);
    }

    /**
     * Returns true if the namespaceURI of the corresponding
     * namespace is the targetspace of a tag lib descriptor
     * @param namespaceURI
     * @return boolean
     */
    public final boolean isTagLibraryNamespace(String namespaceURI)
    {
        return isTagLibraryNamespaceImpl(namespaceURI);
    }

    /**
     * Returns the descriptor version for a particular known tag library namespace.
     * This is useful for distinguishing behaviors for legacy and new
     * namespaces for the same functional tag library.
     *
     * @param namespaceURI
     * @return descriptor version if known, otherwise 0
     */
    public final int getTagLibraryNamespaceDescriptorVersion(String namespaceURI)
    {
        return getTagLibraryNamespaceDescriptorVersionImpl(namespaceURI);
    }

    /**
     * @param node
     * @return result
     */
    public final boolean isRunTimeExpression( Node node)
    {
        return isRunTimeExpressionImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param  key
     * @return result
     */
    public final boolean isRunTimeExpression( XmlKey key)
    {
        return isRunTimeExpressionImpl( null, key);
    }

    /**
     * @param node
     * @return boolean
     */
    public final boolean isDeferredValue(Node node)
    {
      return isDeferredValueImpl(node,getNodeXmlKey(node));
    }
    
    /**
     * @param key
     * @return boolean
     */
    public final boolean isDeferredValue(XmlKey key)
    {
      return isDeferredValueImpl(null,key);
    }
    
    /**
     * @param node
     * @return String
     */
    public final String getDeferredValueType(Node node)
    {
        return getDeferredValueTypeImpl(node,getNodeXmlKey(node));
    }    
    
    /**
     * @param key
     * @return String
     */
    public final String getDeferredValueType(XmlKey key)
    {
       return getDeferredValueTypeImpl(null,key);
    }
    
    /**
     * @param node
     * @return boolean
     */
    public final boolean isDeferredMethod( Node node)
    {
      return isDeferredMethodImpl( node, getNodeXmlKey( node));
    }
    
    
    /**
     * @param key
     * @return boolean
     */
    public final boolean isDeferredMethod( XmlKey key)
    {
      return isDeferredMethodImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final String getDeferredMethodSignature( Node node)
    {
        return getDeferredMethodSignatureImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final String getDeferredMethodSignature( XmlKey key)
    {
        return getDeferredMethodSignatureImpl( null, key);
    }

    
    /**
     * returns the list of all attributes   
     * that may be dragged to resize this node. These attributes must be independent and value modifiable.
     * @param node
     * @return
     */
    public final List<String> getResizingAttributes(Node node)
    {
        return getResizingAttributesImpl( node, getNodeXmlKey( node));
    }

    /**
     * returns the list of all attributes   
     * that may be dragged to resize this node. These attributes must be independent and value modifiable.
     * @param key
     * @return
     */
    public final List<String> getResizingAttributes(XmlKey key)
    {
        return getResizingAttributesImpl( null, key);
    }
    
    
    /**
     * returns the name of the width attribute or null if the node doesn't have one;
     * @param  node
     * @return result
     */
    public final String getWidthAttributeName( Node node)
    {
        // immutable nodes are not resizable
        if((node != null) && isImmutable(node))
        {
            return null;
        }        
        // Mutable nodes, and calls with a null node, read the width attribute name from metadata.
        return getWidthAttributeNameImpl( node, getNodeXmlKey( node));
    }

    /**
     * returns the name of the width attribute or null if the node doesn't have one;
     * @param  key
     * @return result
     */
    public final String getWidthAttributeName(XmlKey key)
    {
        return getWidthAttributeNameImpl( null, key);
    }

    /**
     * returns the name of the height attribute or null if the node doesn't have one;
     * @param  node
     * @return result
     */
    public final String getHeightAttributeName( Node node)
    {
        // immutable nodes are not resizable
        if((node != null) && isImmutable(node))
        {
            return null;
        }        
        // Mirrors the width lookup, with the same immutability guard.
        return getHeightAttributeNameImpl( node, getNodeXmlKey( node));
    }

    /**
     * returns the name of the height attribute or null if the node doesn't have one;
     * @param  key
     * @return result
     */
    public final String getHeightAttributeName( XmlKey key)
    {
        return getHeightAttributeNameImpl( null, key);
    }

    public final boolean isResizingLive( Node node)
    {
        return isResizingLiveImpl( node, getNodeXmlKey( node));
    }

    public final boolean isResizingLive( XmlKey key)
    {
        return isResizingLiveImpl( null, key);
    }

    public final boolean isContentResizable( Node node)
    {
        return isContentResizableImpl( node, getNodeXmlKey( node));
    }

    public final boolean isContentResizable( XmlKey key)
    {
        return isContentResizableImpl( null, key);
    }

    public final boolean usesCustomVisualization( Node node)
    {
        return usesCustomVisualizationImpl( node, getNodeXmlKey( node));
    }

    public final boolean usesCustomVisualization( XmlKey key)
    {
        return usesCustomVisualizationImpl( null, key);
    }

    public final String getFakeChildElement( Node node)
    {
        return getFakeChildElementImpl( node, getNodeXmlKey( node));
    }

    public final String getFakeChildElement( XmlKey key)
    {
        return getFakeChildElementImpl( null, key);
    }

    public final List getDesignTimeTagAttributeNames( Node node)
    {
        return getDesignTimeTagAttributeNamesImpl( node, getNodeXmlKey( node));
    }

    public final List getDesignTimeTagAttributeNames( XmlKey key)
    {
        return getDesignTimeTagAttributeNamesImpl( null, key);
    }

    public final List getDesignTimeTagAttributeValues( Node node)
    {
        return getDesignTimeTagAttributeValuesImpl( node, getNodeXmlKey( node));
    }

    public final List getDesignTimeTagAttributeValues( XmlKey key)
    {
        return getDesignTimeTagAttributeValuesImpl( null, key);
    }


    /**
     * Returns the dummy value type that can be assigned to node.
     *      
     * @param node
     * @return String
     */
    public final String getDummyValueType(Node node)
    {
        return getDummyValueTypeImpl(node,getNodeXmlKey(node));
    }    

    /**
     * Returns the dummy value type that can be assigned to node.
     *      
     * @param key
     * @return String
     */
    public final String getDummyValueType(XmlKey key)
    {
       return getDummyValueTypeImpl(null,key);
    }


    public final boolean showBorderWhenEmpty( Node node)
    {
        return showBorderWhenEmptyImpl( node, getNodeXmlKey( node));
    }

    public final boolean showBorderWhenEmpty( XmlKey key)
    {
        return showBorderWhenEmptyImpl( null, key);
    }


    public final boolean showOuterBorder( Node node)
    {
        return showOuterBorderImpl( node, getNodeXmlKey( node));
    }
    
    public final boolean showOuterBorder( XmlKey key)
    {
        return showOuterBorderImpl( null, key);
    }
    
    
    public final boolean showPageBorder( Node node)
    {
        return showPageBorderImpl( node, getNodeXmlKey( node));
    }

    public final boolean showPageBorder( XmlKey key)
    {
        return showPageBorderImpl( null, key);
    }

    
    public final boolean showIncludeBorder( Node node)
    {
        return showIncludeBorderImpl( node, getNodeXmlKey( node));
    }
    
    public final boolean showIncludeBorder( XmlKey key)
    {
        return showIncludeBorderImpl( null, key);
    }


    public final boolean showChildrenBorder( Node node)
    {
        return showChildrenBorderImpl( node, getNodeXmlKey( node));
    }
    
    public final boolean showChildrenBorder( XmlKey key)
    {
        return showChildrenBorderImpl( null, key);
    }


    public final boolean renderAsIcon( Node node)
    {
        return renderAsIconImpl( node, getNodeXmlKey( node));
    }

    public final boolean renderAsIcon( XmlKey key)
    {
        return renderAsIconImpl( null, key);
    }
    
    
    public final boolean renderAsCollapsedIcon( Node node)
    {
        return renderAsCollapsedIconImpl( node, getNodeXmlKey( node));
    }

    public final boolean renderAsCollapsedIcon( XmlKey key)
    {
        return renderAsCollapsedIconImpl( null, key);
    }
    
    
    public final boolean renderNone( Node node)
    {
        return renderNoneImpl( node, getNodeXmlKey( node));
    }
    
    public final boolean renderNone( XmlKey key)
    {
        return renderNoneImpl( null, key);
    }

    
    /**
     * Always render this node. 
     */
    public final boolean renderAlways( Node node)
    {
        return renderAlwaysImpl( node, getNodeXmlKey( node));
    }
    
    /**
     * Always render this node. 
     */
    public final boolean renderAlways( XmlKey key)
    {
        return renderAlwaysImpl( null, key);
    }

    public final boolean renderOnlyChildren( Node node)
    {
        return renderOnlyChildrenImpl( node, getNodeXmlKey( node));
    }

    public final boolean renderOnlyChildren( XmlKey key)
    {
        return renderOnlyChildrenImpl( null, key);
    }

    public final String getAlternateElement( Node node)
    {
        return getAlternateElementImpl( node, getNodeXmlKey( node));
    }
    
    public final String getAlternateElement( XmlKey key)
    {
        return getAlternateElementImpl( null, key);
    }

    public final boolean renderAsInclude( Node node)
    {
        return renderAsIncludeImpl( node, getNodeXmlKey( node));
    }
    
    public final boolean renderAsInclude( XmlKey key)
    {
        return renderAsIncludeImpl( null, key);
    }
    
    
    public final boolean isNonDefaultSizeAuditAllowed( String namespace)
    {
            return isNonDefaultSizeAuditAllowedImpl( namespace);
    }
    
    public final String getGroupingElement( String namespaceURI)
    {
        return getGroupingElementImpl( namespaceURI);
    }

    public final String getGroupingElement( Node node)
    {
        return getGroupingElementImpl( node, getNodeXmlKey( node));
    }
    
    public final String getGroupingElement( XmlKey key)
    {
        return getGroupingElementImpl( null, key);
    }

    public final boolean isElementGroupingImportant( Node node)
    {
        return isElementGroupingImportantImpl( node, getNodeXmlKey( node));
    }
    
    public final boolean isElementGroupingImportant( XmlKey key)
    {
        return isElementGroupingImportantImpl( null, key);
    }

    public final List<String> getTemplateElements(String namespaceURI)
    {
        return getTemplateElementsImpl( namespaceURI);
    }

    public final String getFragmentWrapperElement(String namespaceURI)
    {
        return getFragmentWrapperElementImpl( namespaceURI);
    }

    /**
     * <i>Default implementation returns false</i>
     * 
     * @param xmlKey
     * @return
     */
    public boolean acceptsFacesUIComponents( XmlKey xmlKey)
    {
        // With this default, isContainerEditable depends only on facet acceptance unless a
        // subclass overrides it.
        return false;
    }

    /**
     * @param namespaceURI
     * @return
     */
    public final boolean isFacesNamespace( String namespaceURI)
    {
        return isFacesNamespaceImpl( namespaceURI);
    }

    /**
     * @param node
     * @return
     */
    public final boolean isFacesUIComponent( Node node)
    {
        return isFacesUIComponentImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final boolean isFacesUIComponent( XmlKey key)
    {
        return isFacesUIComponentImpl( null, key);
    }

    /**
     * For traversal relative methods. If getFacesUIComponentRoot() returns null, use traversal
     * data to calculate whether the root has been traversed and unset 
     * (i.e. we're not inside a component root).
     * 
     * @return  null denotes root node has not yet been set, use a traversal to calculate. A false middle component while in component root
     *          can be denoted by this method by return the middle component root node.
     */
    public Node getFacesUIComponentRoot()
    {
        // Reads the entry handleStartNode stored in the base model's traversal data. A null result
        // covers both 'never computed' and 'computed as outside any root', because null is stored
        // on purpose.
        TraversalData traversalData = getModel().getBaseModel().getTraversalData();
        return (Node)traversalData.get( COMPONENT_ROOT_TRAVERSAL_DATA_KEY);
    }

    /**
     * @see WebAppMetadataResolver#getFacesUIComponentRoot() 
     * @see WebAppMetadataResolver#handleStartNode(oracle.bali.xml.model.XmlModel, org.w3c.dom.Node, oracle.bali.xml.model.traversal.MutableTraversalData) 
     * @param node
     * @return
     */
    public final boolean isFacesUIComponentRoot( Node node)
    {
        // Decided from the key's metadata and the overridable default; no traversal data is
        // consulted here.
        return isFacesUIComponentRootImpl( node, getNodeXmlKey( node));
    }

    /**
     * @see WebAppMetadataResolver#isFacesUIComponentRoot(org.w3c.dom.Node) 
     * @param key
     * @return
     */
    public final boolean isFacesUIComponentRoot( XmlKey key)
    {
        return isFacesUIComponentRootImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final boolean isFacesBindableComponent( Node node)
    {
        return isFacesBindableComponentImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final boolean isFacesBindableComponent( XmlKey key)
    {
        return isFacesBindableComponentImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final String getFacesComponentType( Node node)
    {
        return getFacesComponentTypeImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final String getFacesComponentType( XmlKey key)
    {
        return getFacesComponentTypeImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final String getFacesRendererType( Node node)
    {
        return getFacesRendererTypeImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final String getFacesRendererType( XmlKey key)
    {
        return getFacesRendererTypeImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final boolean getFacesRendersChildren( Node node)
    {
        return getFacesRendersChildrenImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final boolean getFacesRendersChildren( XmlKey key)
    {
        return getFacesRendersChildrenImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final MethodBinding getFacesMethodBinding( Node node)
    {
        return getFacesMethodBindingImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final MethodBinding getFacesMethodBinding( XmlKey key)
    {
        return getFacesMethodBindingImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final MethodBinding getFacesDefaultMethodBinding( Node node)
    {
        return getFacesDefaultMethodBindingImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final MethodBinding getFacesDefaultMethodBinding( XmlKey key)
    {
        return getFacesDefaultMethodBindingImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final String getFacesMethodBindingSignature( Node node)
    {
        return getFacesMethodBindingSignatureImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final String getFacesMethodBindingSignature( XmlKey key)
    {
        return getFacesMethodBindingSignatureImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final String getFacesMethodBindingReturnValue( Node node)
    {
        return getFacesMethodBindingReturnValueImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final String getFacesMethodBindingReturnValue( XmlKey key)
    {
        return getFacesMethodBindingReturnValueImpl( null, key);
    }

    /**
     * @param node
     * @return
     */
    public final boolean isFacesAttributeLikeAction( Node node)
    {
        return isFacesAttributeLikeActionImpl( node, getNodeXmlKey( node));
    }

    /**
     * @param key
     * @return
     */
    public final boolean isFacesAttributeLikeAction( XmlKey key)
    {
        return isFacesAttributeLikeActionImpl( null, key);
    }

    /**
     * Returns a List of preferred facet names for this component.
     */
    public final List getPreferredFacets( Node node)
    {
        // The node's own key is resolved first; the result is the raw preferredFacets metadata
        // list.
        return getPreferredFacets( node, getNodeXmlKey( node));
    }

    /**
     * Returns a List of preferred facet names for this component.
     */
    public final List getPreferredFacets( Node node, XmlKey key)
    {
        return getPreferredFacetsImpl( node, key);
    }

    /**
     * @param node
     * @return
     */
    public final boolean isInlineAttribute( Node node)
    {
        return isInlineAttributeImpl( node, getNodeXmlKey( node));
    }    

    /**
     * @param key
     * @return
     */
    public final boolean isInlineAttribute( XmlKey key)
    {
        return isInlineAttributeImpl( null, key);
    }    

    /**
     * Returns a List of mutually exclusive attributes for this element
     * Editors should provide means for choosing one
     * 
     * @param node
     * @return a List of mutually exclusive attributes for this element
     */
    public final List<String> getMutuallyExclusiveAttributes( Node node)
    {
        return getMutuallyExclusiveAttributesImpl( node, getNodeXmlKey( node));
    }

    /**
     * Returns a List of mutually exclusive attributes for this element
     * Editors should provide means for choosing one
     * 
     * @param key
     * @return a List of mutually exclusive attributes for this element
     */
    public List<String> getMutuallyExclusiveAttributes( XmlKey key)
    {
        return getMutuallyExclusiveAttributesImpl( null, key);
    }

    /**
     * Return the set of attributes for an element of which one must be set
     * 
     * @param node
     * @return the set of attributes for an element of which one must be set
     */
    public final List<String> getMutuallyRequiredAttributes( Node node)
    {
        return getMutuallyRequiredAttributesImpl( node, getNodeXmlKey( node));
    }

    /**
     * Return the set of attributes for an element of which one must be set
     * 
     * @param key
     * @return the set of attributes for an element of which one must be set
     */
    public List<String> getMutuallyRequiredAttributes( XmlKey key)
    {
        return getMutuallyRequiredAttributesImpl( null, key);
    }

    /**
     * Returns the JSP Variable gatherer registered in metadata for this node.
     * 
     * @param node, the <code>Node</code> to find variables for
     * @return a <code>JspVariableGatherer</code> instance, or null
     */
    public final JspVariableGatherer getJspVariableGatherer( Node node)
    {
        return getJspVariableGathererImpl( node);
    }

    /**
     * Default: no node is a display root; subclasses may widen this.
     */
    public boolean isPotentialDisplayRoot( Node node)
    { 
        return false;
    }
    
    public final WebAppWizardPageFactory getWebAppWizardPageFactoryClass(XmlKey key)
    {
        Object o= getMetadataEvaluator().getMetadataItem(key, 
                MetadataItemNames.WEBAPP_WIZARDPAGE_FACTORY, 
                null);
        
        // A metadata value of any other type gives null.
        if (o instanceof WebAppWizardPageFactory)
        {
            return (WebAppWizardPageFactory) o;
        }
        else
        {
            return null;
        }
    }
    
    
    public DomPosition determineImportLocation( DomPosition location, NodeList nodes)
    {
        // Registered import callbacks may move a drop location; they receive the nodes as a plain
        // list.
        return ImportDataCallbackRegistry.getAlternativeImportLocation( getModel(),
                                                                        location, DomUtils.nodeListToList( nodes));
    }

    public NodeList getImportNodeList(DomPosition location, NodeList nodes) throws CancelTransactionException
    {
        XmlModel baseModel = getModel().getBaseModel();
        // The callbacks are told whether the base model is currently not delivering events. A
        // CancelTransactionException from them aborts the import through the declared throws.
        Collection<Node> altNodes = ImportDataCallbackRegistry.getAlternativeImportNodes(getModel(), 
                location, 
                DomUtils.nodeListToList( nodes), 
                !baseModel.isDeliveringEvents());
        
        // A null result from the callbacks means no replacement nodes, and null is returned.
        return ( altNodes == null ) ? null : DomUtils.collectionToNodeList(altNodes);
    }

    /**
     * Returns the valid ancestor for child nodes.
     * If no Ancestors found, it returns null.
     * <p>
     * This basically means that if the potential parent is 
     * a valid parent, the parent is returned.
     * 
     * If not, another parent up in the parent hierarchy 
     * is returned.
     * 
     * @param potentialParent Possible parent for the child nodes
     * @param childNodes
     * @return The valid parent. If not found, it returns null.
     */
    public Node getValidParent(Node potentialParent, NodeList childNodes)
    {
        // Keys are built as children of the potential parent, and resolution continues through the
        // key overload without an index.
        List keys = new ArrayList(childNodes.getLength());
        
        for( int i = 0; i < childNodes.getLength(); i++)
        {
            XmlKey key = getChildNodeXmlKey( potentialParent, childNodes.item( i));
            keys.add( key);
        }
        return getValidParent( potentialParent, keys);
    }


    /**
     * Returns the valid ancestor for child nodes.
     * If no Ancestors found, it returns null.
     * <p>
     * This basically means that if the potential parent is
     * a valid parent, the parent is returned.
     * <p>
     * If not, another parent up in the parent hierarchy
     * is returned.
     *
     * @param potentialParent Possible parent for the child nodes
     * @param index insertion index, in potentialParent
     * @param childNodes
     * @return The valid parent. If not found, it returns null.
     */
    public Node getValidParent( Node potentialParent, int index, NodeList childNodes)
    {
        // Same key building as above, but the insertion index is kept for the position-aware
        // checks.
        List keys = new ArrayList( childNodes.getLength());

        for( int i = 0; i < childNodes.getLength(); i++)
        {
            XmlKey key = getChildNodeXmlKey( potentialParent, childNodes.item( i));
            keys.add( key);
        }
        return getValidParent( potentialParent, index, keys);
    }

    /**
     * Returns the valid ancestor for child node keys.
     * If no Ancestors found, it returns null.
     * <p>
     * This basically means that if the potential parent is 
     * a valid parent, the parent is returned.
     * 
     * If not, another parent up in the parent hierarchy 
     * is returned.
     * 
     * @param potentialParent Possible parent for the child keys
     * @param childKeys
     * @return The valid parent. If not found, it returns null.
     */
    public Node getValidParent(Node potentialParent, List childKeys)
    {
        // Look in the imported data callback
        if( ImportDataCallbackRegistry.willMakeParentValid( getModel(), null, childKeys, potentialParent))
        {
            // A callback that will repair the insertion accepts the potential parent as it stands.
            return potentialParent;
        }
        
        // Index -1 means no particular position, so canAddChild checks the node as a whole.
        return getValidParentContainer( potentialParent, -1, childKeys);
    }

    /**
     * Returns the valid ancestor for child node keys.
     * If no Ancestors found, it returns null.
     * <p>
     * This basically means that if the potential parent is
     * a valid parent, the parent is returned.
     * <p>
     * If not, another parent up in the parent hierarchy
     * is returned.
     *
     * @param potentialParent Possible parent for the child keys
     * @param index insertion index, in potentialParent
     * @param childKeys
     * @return The valid parent. If not found, it returns null.
     */
    public Node getValidParent( Node potentialParent, int index, List childKeys)
    {
        // Look in the imported data callback
        if( ImportDataCallbackRegistry.willMakeParentValid( getModel(), null, childKeys, potentialParent))
        {
            return potentialParent;
        }

        // The index reaches canAddChild and the grammar query, so a parent that only accepts the
        // child at certain positions can still qualify.
        return getValidParentContainer( potentialParent, index, childKeys);
    }

    public boolean isValidContent( Node potentialAncestor, Node childNode)
    {
        // Checks the forbidden-ancestor and forbidden-descendant rules between the two, recursing
        // into the child's subtree and up through the ancestor's parents.
        return isValidContentImpl( potentialAncestor,
                                   getNodeXmlKey( potentialAncestor),
                                   childNode, getNodeXmlKey( childNode));
    }

    public boolean isValidContent( Node potentialAncestor, XmlKey childKey)
    {
        return isValidContentImpl( potentialAncestor,
                                   getNodeXmlKey( potentialAncestor),
                                   null, childKey);
    }

    public boolean isValidContent( XmlKey potentialAncestorKey, Node childNode)
    {
        return isValidContentImpl( null, potentialAncestorKey,
                                   childNode, getNodeXmlKey( childNode));
    }    

    public boolean isValidContent( XmlKey potentialAncestorKey, XmlKey childKey)
    {
        return isValidContentImpl( null, potentialAncestorKey, null, childKey);
    } 


    /*
     * Sub class must reimplement these methods to follow correctly the
     * active model specifity
     */ 

    public abstract boolean isPreformated( Node node);  
    
    public boolean isDeletableContainer( Node node)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( getNodeXmlKey( node),
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                     "isDeletableContainer"), 
                             node);
        
        // Metadata wins; otherwise inline nodes are deletable containers by default.
        return (value != null) ? value.booleanValue() : isDeletableContainerDefault( node);       
    }
    
    protected boolean isDeletableContainerDefault( Node node)
    {
        return isInline( node);
    }
    
    public boolean containerNeedsNbsp( Node node)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( getNodeXmlKey( node),
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                     "containerNeedsNbsp"), 
                             node);
        
        // Missing metadata means no non-breaking space is needed.
        return (value != null) ? value.booleanValue() : false;       
    }

    /**
     * A container is deleted at the cursor only when it has no children and is deletable.
     */
    public boolean canDeleteNodeAtCursor( TreeTraversal traversal, Node node)
    {
        // container nodes are deleted at the cursor only when they are empty
        if( DomPosition.isContainerNode( node))
        {
            // A null traversal falls back to plain document traversal for counting children.
            if( traversal == null) traversal = DocumentTreeTraversal.INSTANCE;
            
            if( traversal.getChildCount( node) == 0)
            {
                return isDeletable( node);
            }
        }
        // Non-container nodes and non-empty containers are never deleted here.
        return false;
    }

    public boolean isRemoveableContainer( Node node)
    {
        // The document and its root element are never removable containers.
        if( node == getModel().getDocument() || 
            node == getModel().getDocument().getDocumentElement())
        {
            // non-removeable
            return false;
        }
        
        if( ! isDeletable( node))
        {
            return false;
        }
        
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( getNodeXmlKey( node),
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                     "isRemoveableContainer"), 
                             node);
        
        // After the deletability check, metadata can still veto; it defaults to removable.
        return (value != null) ? value.booleanValue() : true;       
    }
    
    /**
     * Returns true if all of the nodes beneath fromNode can be
     * moved allowably underneath toNode.
     * 
     * @param fromNode
     * @param toNode
     * @return
     */
    public boolean canMoveContent(Node fromNode, Node toNode)
    {
        // Asks whether all children of fromNode would land directly under toNode.
        NodeList nodesToBeMoved = fromNode.getChildNodes();
        if( nodesToBeMoved == null || nodesToBeMoved.getLength() == 0) return false;
        Node validParent;
        // When fromNode is a direct child of toNode, its own index is the insertion point;
        // otherwise index 0 is used.
        if (fromNode.getParentNode() == toNode)
        {
            // moving within the same parent
            int index = DomUtils.getChildIndex(fromNode);
            validParent = getValidParent(toNode, index, nodesToBeMoved);
        }
        else
        {
            validParent = getValidParent(toNode, 0, nodesToBeMoved);
        }
        // True only when the resolved parent is toNode itself, not one of its ancestors.
        return (validParent == toNode);
    }

    
    public boolean canIgnoreDeleteAtEdge( Node node)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( getNodeXmlKey( node),
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                     "canIgnoreDeleteAtEdge"), 
                             node);
        
        // Metadata wins; inline nodes default to ignoring deletes at their edge.
        return (value != null) ? value.booleanValue() : isInline( node);       
    }

    public boolean canIgnoreDeleteAtOuterEdge( Node node)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( getNodeXmlKey( node),
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                     "canIgnoreDeleteAtOuterEdge"), 
                             node);
        
        // Same default as canIgnoreDeleteAtEdge, except that comments are excluded.
        return (value != null) ? value.booleanValue() : isInline( node) && node.getNodeType() != Node.COMMENT_NODE;
    }
    

    public final Class getComponentEditor( Node node)
    {
        // Only elements can have a component editor; the metadata value is cast to Class and may
        // be null.
        if (node.getNodeType() != Node.ELEMENT_NODE) return null;
        XmlKey key = getNodeXmlKey( node);
        
        Class componentEditor = (Class)getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                            "componentEditor"), 
                             node);        
        
        return componentEditor;                                                            
    }
    public final ContextualActionProvider getDesignTimeContextualActionProvider( Node node){
        
        return getDesignTimeContextualActionProviderImpl( node, getNodeXmlKey( node));
    }
    public final QualifiedName getDynamicUIChildType( Node node, XmlKey key)
    {
        String type = (String)getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                             "dynamicUIListing_NodeType"), 
                             node);        
        // The metadata string is decoded like other metadata names, relative to the node's own
        // namespace, so a non-null node is required.
        if (type != null)
        {
            // Prefixes, fixed-attribute and pseudo-key suffixes are all handled by
            // _createElementQName.
            return _createElementQName(node.getNamespaceURI(), type);
        }
        
        return null;
    }

    /**
     * @param node
     * @param key 
     * @return
     */
    public boolean isShowHideAllowed(Node node, XmlKey key)
    {
        // fall back to the node's key when none is given
        if( key == null) key = getNodeXmlKey( node);
        
        boolean shOk = false;

        // Only elements can be shown or hidden; the key is resolved before this check, so node
        // must be non-null.
        if (node.getNodeType() != Node.ELEMENT_NODE) return shOk;
        String val = (String)getMetadataEvaluator().
            getMetadataItem( key, 
                             MetadataItemNames.DYNAMICUI_SHOWHIDE_ATTRNAME, 
                             null);        
        // A non-empty attribute name in metadata enables show/hide; otherwise being a faces UI
        // component is enough.
        if (val != null && val.length() > 0)
        {
            shOk = true;
        }
        else
            // Default is rendered attribute for FacesComponent
            if (isFacesUIComponentImpl( node, key))
            {
                shOk = true;
            }
        
        return shOk;
    }


    /**
     * @param node
     * @param key 
     * @return
     */
    public String getShowHideAttributeName(Node node, XmlKey key)
    {
        // Same rule as isShowHideAllowed, but it returns the name: the metadata value, else
        // 'rendered' for faces components, else null. Unlike isShowHideAllowed, it neither
        // resolves a null key nor checks the node type.
        String val = (String)getMetadataEvaluator().
            getMetadataItem( key, 
                             MetadataItemNames.DYNAMICUI_SHOWHIDE_ATTRNAME, 
                             null);        
        if (val != null && val.length() > 0)
        {
            return val;
        }
        else
            // Default is rendered attribute for FacesComponent
            if (isFacesUIComponentImpl( node, key))
            {
                return  "rendered";
            }
        
        return null;
    }    
    
    /**
     * Returns true if refreshing the layout draggable node will have no effect (as it is not
     * connected to a refreshable region).
     */
    public final boolean isLayoutRefreshIgnoreAttribute( Node node, String attrLocalName) 
    {
        return isLayoutRefreshIgnoreAttributeImpl( node, getNodeXmlKey( node), attrLocalName);
    }
    
    /**
     * Returns true if refreshing the layout draggable node will have no effect (as it is not
     * connected to a refreshable region).
     */
    public final boolean isLayoutRefreshIgnoreAttribute( XmlKey attrKey) 
    {
        return isLayoutRefreshIgnoreAttributeImpl( attrKey );
    }

    
    /**
     * Returns true if refreshing the layout deletable node will have no effect (as it is not
     * connected to a refreshable region).
     */
    public final boolean isLayoutRefreshIgnoreElement( Element elem) 
    {
        return isLayoutRefreshIgnoreElementImpl( elem, getNodeXmlKey( elem));
    }
    
    /**
     * Returns true if refreshing the layout deletable node will have no effect (as it is not
     * connected to a refreshable region).
     */
    public final boolean isLayoutRefreshIgnoreElement( XmlKey elementKey) 
    {
        return isLayoutRefreshIgnoreElementImpl( null, elementKey);
    }
    
    /**
     * Returns true if node execution may be skipped for node partial refresh scenarios. 
     */
    public final boolean maySkipSubtreeExecution( Node node)
    {
        return maySkipSubtreeExecutionImpl( node, getNodeXmlKey( node));
    }
    

    /**
     * Returns true if the node always needs to be executed for node partial refresh scenarios. 
     */
    public final boolean alwaysExecute( Node node)
    {
        return alwaysExecuteImpl( node, getNodeXmlKey( node));
    }

    
    /*
     * Template method for inheriting creation wizard.
     * 
     */
    protected DefaultNodeWizard getDefaultNodeWizard()
    {
        // The wizard is created on first use and then reused for every element key of this
        // resolver.
        if( m_DefaultWebAppNodeWizard == null)
        {
            m_DefaultWebAppNodeWizard = new DefaultWebAppNodeWizard();
        }
        return m_DefaultWebAppNodeWizard;
    }

    
    /*
     *    ---------------- private/protected implementation --------------------
     * 
     *    Sub classes may re-implement these methods
     *           
     */ 


    protected Node getValidParent( XmlKey childKey)
    {
        // Finds the first node in the model whose key matches any grammar parent of the child key.
        // Returns null when the key has no element definition or no such node exists.
        Collection parents = getParentDefs( childKey);
        
        if( parents == null)
        {
            return null;
        }
    
        // Parent definitions become plain element keys by qualified name, dropping any derivation
        // context.
        parents = convertElementDefToXmlKeys( parents);
    
        // XmlDomUtils.findXmlKeyNodes searches the model; only the first match is used.
        Iterator parentNodes = XmlDomUtils.findXmlKeyNodes( getModel(), parents);
        
        if( parentNodes.hasNext())
        {
            return (Node)parentNodes.next();
        }
        return null;
    }
    
    
    /**
     * Returns the valid ancestor for the child keys.
     * 
     * Remember that some valid parent depends on its parent for being valid.
     * 
     * @param parent
     * @param index
     * @param keys
     * @return The valid Ancestor.
     */
    protected Node getValidParentContainer( Node parent, int index, List keys)
    {
        // A parent is resolved for each key. Any key without a valid parent makes the whole result
        // null. An empty key list returns the original parent unchanged.
        Node parentFound = null;
        Node candidateParentNode;
        Iterator childrenKeys = keys.iterator();
        while( childrenKeys.hasNext())
        {
            XmlKey childKey = (XmlKey)childrenKeys.next();
            candidateParentNode = getValidParentContainer( parent, index, childKey);
                if( candidateParentNode == null)
                {
                    return null;
                }
                
                if( parentFound != null && (candidateParentNode != parentFound))
                {
                    // When two keys resolve to different parents, DomUtils.isDescendant picks one
                    // of them as the new top. Every key is then resolved again from there, so all
                    // keys end up sharing one parent.
                    Node top = parentFound;
                    if (DomUtils.isDescendant(getModel().getTreeTraversal(), top, candidateParentNode))
                    {
                        top = candidateParentNode;
                    }
                    // The index under the new top is derived from the original parent's position
                    // through XmlDomUtils.underIndex.
                    int newIndex = XmlDomUtils.underIndex(top, parent);
                    return getValidParentContainer(top, newIndex, keys);
                }
                parentFound = candidateParentNode;
        }
        // parentFound is non-null whenever at least one key was processed, so the fallback to
        // parent applies only to an empty key list.
        return (parentFound == null) ? parent : parentFound;
    }
    
    
    /**
     * Returns the valid ancestor for a child Key.
     *
     * If the parent node will be a valid container per the insertion index and
     * specified KEY, then the parent is returned.
     * <p>
     * If not, a valid parent up the hierarchy is checked.
     *
     * @param parent Parent to validate
     * @param index, the insertion index if inserted in parent
     * @param childKey, the child's key to validate
     * @return The valid Ancestor or null if there is none.
     */
    protected final Node getValidParentContainer( Node parent, int index, XmlKey childKey)
    {
        Node parentNode = null;

        // Text keys look for the nearest node that accepts text at the index, climbing upward as
        // needed.
        if( childKey.getNodeType() == Node.TEXT_NODE)
        {
            parentNode = getParentAllowingText( parent, index);
        }
        else if( childKey.getNodeType() == Node.COMMENT_NODE ||
                 childKey.getNodeType() == Node.PROCESSING_INSTRUCTION_NODE)
        {
            // Comments and processing instructions go into the parent when it allows children;
            // otherwise they go beside it, in its own parent.
            if( allowsChildren( parent))
            {
                parentNode = parent;
            }
            else
            {
                // The index becomes the parent's own position, so the node is inserted just before
                // it.
                index = DomUtils.getChildIndex( getModel().getTreeTraversal(), parent);
                parentNode = getModel().getTreeTraversal().getParentNode( parent);
            }

            if( !canAddChild( parentNode, index))
            {
                parentNode = null;
            }
        }
        else if( childKey.getNodeType() == Node.ELEMENT_NODE)
        {
            // Element keys use the grammar and metadata rules in getParentAllowingElement.
            parentNode = getParentAllowingElement( parent, index, childKey);

            if( parentNode != null)
            {
                // if a different node make sure we can add the child
                if( parentNode != parent)
                {
                    // When an ancestor was chosen, the index is recomputed relative to it before
                    // the edit check.
                    index = XmlDomUtils.underIndex( parentNode, parent);
                }

                // final edit check for parent validation
                if( !canAddChild( parentNode, index))
                {
                    parentNode = null;
                }
            }
        }

        // final validation pass on grandparents
        if( parentNode != null)
        {
            // Final pass: canAddChild is checked again at the relevant index. Other key types,
            // such as attributes or CDATA, leave parentNode null and return null.
            boolean canAdd = false;

            if( parentNode == parent)
            {
                canAdd = canAddChild( parent, index);
            }
            else
            {
                // For an ancestor, the index is recomputed through the model traversal, which may
                // differ from the DOM-based index used above.
                int parentIndex = XmlDomUtils.underIndex( getModel().getTreeTraversal(), parentNode, parent);

                // check the parent
                canAdd = canAddChild( parentNode, parentIndex);
            }

            if( !canAdd)
            {
                parentNode = null;
            }
        }

        return parentNode;
    }

    
    
    /**
     * Returns the valid ancestor for a child key.
     * <p>
     * It uses the schema definition to find
     * a valid parent
     * 
     * @param parent The candidate parent
     * @param index
     * @param elementChildKey The key that will validate the candidate parent.
     * @return The valid parent
     */
    protected final Node getParentAllowingElement( Node parent, int index, XmlKey elementChildKey)
    {
        // With an element definition, the grammar-aware overload does the search.
        GrammarComponent childGrammarComponent = getGrammarComponent( elementChildKey);
        if( childGrammarComponent instanceof ElementDef)
        {
            return getParentAllowingElement( parent, index, (ElementDef)childGrammarComponent);
        }
        else
        {    
            // no grammar component, climb to parent even if it's ugly
            while( (parent != null) && ! canAddChild( parent, index))
            {
                // Without a grammar, the search climbs until canAddChild accepts a node, using
                // each node's own index as the next index. Example: parent P refuses at index 2,
                // and P is child 4 of G, so G is tried at index 4.
                index = DomUtils.getChildIndex( parent);
                parent = parent.getParentNode();
            }
            
            if( parent != null && 
                parent.getNodeType() == Node.DOCUMENT_NODE)
            {
                // A document that already has a root element cannot take a second one, so null is
                // returned.
                if( ((Document)parent).getDocumentElement() != null)
                {
                    // second root parent not allowed
                    parent = null;
                }
            }
            
            return parent;
        }
    }
        
  /*
   * Check to see if the parent/child relationship is allowed via the
   * defs.  If they aren't, then try to find another parent up the hierarchy
   * and done so recursively.
   */
  protected final Node getParentAllowingElement( Node parent, int index, ElementDef childDef)
  {
    // Candidate rules depend on the parent's kind. An element with a definition must pass
    // GrammarQueryUtil.canBeParent at the index. An empty document accepts only a child that can
    // be a root, and returns null at once otherwise. An element without a grammar is accepted
    // provisionally.
    GrammarComponent parentGrammarComponent = getGrammarComponent( parent);
    Node validParent = null;

    if( parentGrammarComponent instanceof ElementDef)
    {
      // get the path defs and run query to make sure it can be a parent from here
      ElementDef parentDef = (ElementDef)parentGrammarComponent;

      // The query checks the child against the parent's content model at the given position, not
      // merely whether the child name appears in it.
      if( GrammarQueryUtil.canBeParent( getContext().getGrammarResolver(), 
                                        (Element)parent, index, parentDef, childDef))
      {
        validParent = parent;
      }

    }
    else if( parent.getNodeType() == Node.DOCUMENT_NODE)
    {
      // A document that already has a root element is not a candidate.
      if( ((Document)parent).getDocumentElement() != null)
      {
        validParent = null;
      }
      else
      {
        // check to see if the ElementDef is a global element that can be a root
        if( !GrammarQueryUtil.canBeRoot( getContext().getGrammarResolver(), childDef))
        {
          return null;
        }
        
        validParent = parent;
      }
    }
    else if( parentGrammarComponent == null)
    {
        // Ungrammared elements are not rejected outright; the metadata checks below still apply.
        if( parent.getNodeType() == Node.ELEMENT_NODE)
        {
            validParent = parent;
        }
    }

    // check the candidate
    if( validParent != null)
    {
      // Every candidate must also pass the edit permission and metadata restrictions before it is
      // returned.
      if( isPotentialParentValidContainer( validParent, index, childDef))
      {
        return validParent;
      }
    }

    // Climbing stops at the top of the tree and at template editable-region boundaries.
    if( ! shouldContinueSearchForValidParent( parent, index, childDef))
    {
      return null;
    }

    Node grandParent = getModel().getTreeTraversal().getParentNode( parent);
    if( grandParent == null)
    {
      return null;
    }
    
    // One level up, the insertion goes after the current node, so the index is its position plus
    // one. Example: a node at index 2 makes the grandparent tried at index 3.
    index = DomUtils.getChildIndex( parent) + 1;
    return getParentAllowingElement( grandParent, index, childDef);
  }
  
  
    /**
     * Returs true the parent is a valid container
     * for the specified 
     * <p>
     * Tests against 
     * <code>validateRequiredParent</code>,
     * <code>validateAllowedChildren</code>,
     * <code>validateForbidenDescendant</code>,
     * <code>validateForbidenAncestor</code>
     * @param validParent The potential parent
     * @param index
     * @param childDef The Def that will validate the potential parent.
     * @return true if the parent is valid.
     */
    protected boolean isPotentialParentValidContainer( Node validParent, int index, ElementDef childDef)
    {
        // Checks run in order: edit permission at the index, required parents from the grammar,
        // required parents from metadata, allowed children, then forbidden descendants and
        // forbidden ancestors along every DOM ancestor. The first failure returns false.
        if( ! canAddChild( validParent, index))
        {
            return false;
        }
        
        XmlKey parentXmlKey = getNodeXmlKey( validParent);
        // The child key is derived relative to the parent key, so metadata lookups see the child
        // in that parent's context.
        XmlKey childKey = DerivedXmlKey.createElementKey( getContext().getGrammarResolver(), parentXmlKey, childDef);
        
        // Grammar-declared parents are tried before the metadata requiredParents list.
        if( ! validateRequiredParent( parentXmlKey, childDef))
        {
            return false;
        }
        
        if( ! validateRequiredParent( parentXmlKey, childKey))
        {
            return false;
        }
         
        if( ! validateAllowedChildren( parentXmlKey, childKey, childDef))
        {
            return false;
        }
        
        if( ! validateForbidenDescendant( validParent, childKey, childDef))
        {
            return false;
        }
        
        if( ! validateForbidenAncestor( validParent, childKey))
        {
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Returs true the parent is a valid container
     * for the specified 
     * <p>
     * Tests against 
     * <code>validateRequiredParent</code>,
     * <code>validateAllowedChildren</code>,
     * <code>validateForbidenDescendant</code>,
     * <code>validateForbidenAncestor</code>
     * 
     * @param parentXmlKey The potential parent key
     * @param childDef The Def that will validate the potential parent.
     * @return true if the parent is valid.
     */
    protected boolean isPotentialParentValidContainer( XmlKey parentXmlKey, ElementDef childDef)
    {        
        // Same chain without the edit check; the forbidden rules are tested only against this one
        // parent key.
        XmlKey childKey = DerivedXmlKey.createElementKey( getContext().getGrammarResolver(), parentXmlKey, childDef);
        
        if( ! validateRequiredParent( parentXmlKey, childDef))
        {
            return false;
        }
        
        if( ! validateRequiredParent( parentXmlKey, childKey))
        {
            return false;
        }
         
        if( ! validateAllowedChildren( parentXmlKey, childKey, childDef))
        {
            return false;
        }
        
        if( ! validateForbidenDescendant( parentXmlKey, childKey, childDef))
        {
            return false;
        }
        
        if( ! validateForbidenAncestor( parentXmlKey, childKey))
        {
            return false;
        }
        
        return true;
    }
    
    
    /**
     * When the grammar declares parents for the child, the parent's element QName must equal one
     * of them or be found in one's substitution group. When no parents are declared, any parent is
     * accepted, including null.
     */
    protected boolean validateRequiredParent( XmlKey parentXmlKey, ElementDef childDef)
    {
        Collection childParents = childDef.getParentElementDefs();

        if( (childParents != null) && !childParents.isEmpty())
        {
            if( parentXmlKey == null)
            {
                return false;
            }

            // The parent key's element QName is compared with each declared parent's qualified
            // name.
            QualifiedName parentQName = parentXmlKey.getElementQName();

            Iterator iter = childParents.iterator();
            boolean found = false;
            while( iter.hasNext())
            {
                ElementDef parentDef = (ElementDef)iter.next();

                if( parentDef.getQualifiedName().equals( parentQName))
                {
                    found = true;
                    break;
                }

                // Substitution-group lookup lets an element that substitutes for a declared parent
                // also qualify.
                if( parentDef.getSubstitutionGroup() != null)
                {
                    if( parentDef.getSubstitutionGroup().getElementDefByName( parentQName) != null)
                    {
                        found = true;
                        break;
                    }
                }
            }

            if( !found)
            {
                return false;
            }
        }
        return true;
    }

    
    // checks the required parents of an element against its current parent
    public boolean validateRequiredParent( Element node)
    {
        // Checks the element against its current parent, which may be the document; an element
        // without a parent is given a null parent key.
        Node parent = node.getParentNode();

        XmlKey parentXmlKey = (parent == null) ? null : getNodeXmlKey( parent);

        return validateRequiredParent( parentXmlKey, getNodeXmlKey( node));
    }

    
    protected boolean validateRequiredParent( XmlKey parentXmlKey, XmlKey childKey)
    {         
        // An empty list, the value used when no metadata is set, means no restriction.
        Collection requiredParentKeys = getRequiredParentKeys( childKey);
        
        if( !requiredParentKeys.isEmpty())
        {
            // With required parents set, the parent must be an element; a document or missing
            // parent fails.
            if( parentXmlKey == null || parentXmlKey.getNodeType() != Node.ELEMENT_NODE)
            {
                return false;
            }

            // each parent can be the variation type if or simple qname
            QualifiedName parentQName = parentXmlKey.getElementQName();

            // check for variation in the parent that requires checking the simple version
            QualifiedName simpleParentQName = parentQName;
            // A variation QName is reduced to its namespace and name before the substitution-group
            // lookup, so the plain element name is matched.
            if( parentQName.isVariation())
            {
                simpleParentQName = QualifiedName.getQualifiedName( parentQName.getNamespace(), parentQName.getName());
            }
            
            Iterator iter = requiredParentKeys.iterator();
            boolean found = false;
            while( iter.hasNext())
            {
                XmlKey reqParentXmlKey = (XmlKey)iter.next();

                // Exact key equality is tried first, including any derivation and variation.
                if( reqParentXmlKey.equals( parentXmlKey))
                {
                    found = true;
                    break;
                }

                // check substitution groups
                ElementDef parentDef = (ElementDef)getGrammarComponent( reqParentXmlKey);
                // A required parent without an element definition or substitution group can only
                // match by equality.
                if( parentDef != null &&
                    parentDef.getSubstitutionGroup() != null)
                {
                    if( parentDef.getSubstitutionGroup().getElementDefByName( simpleParentQName) != null)
                    {
                        found = true;
                        break;
                    }
                }
            }

            if( !found)
            {
                return false;
            }
        }
        return true;   
    }
    
    
    protected boolean validateAllowedChildren( Element node)
    {
        // Checks each element child of the node against the node's allowableChildren metadata;
        // non-element children are ignored.
        XmlKey parentXmlKey = getNodeXmlKey( node);

        NodeList children = node.getChildNodes();
        int size = children.getLength();
        for( int i = 0; i < size; i++)
        {
            Node child = children.item( i);

            if( child.getNodeType() == Node.ELEMENT_NODE)
            {
                XmlKey childKey = getNodeXmlKey( child);
                
                ElementDef childDef = null;
                // Children without an element definition get a null def, which fails whenever the
                // allowed list is non-empty.
                GrammarComponent gc = getGrammarComponent( child);
                if( gc instanceof ElementDef)
                {
                    childDef = (ElementDef)gc;
                }

                if( ! validateAllowedChildren( parentXmlKey, childKey, childDef))
                {
                    return false;
                }
            }
        }
        return true;
    }
    
    
    public boolean validateAllowedChildren( XmlKey parentXmlKey, XmlKey childKey, ElementDef childDef)
    {
        // An empty allowed list means no restriction.
        Collection allowedChildKeys = getAllowableChildrenKeys( parentXmlKey);

        if( !allowedChildKeys.isEmpty())
        {
            // With a non-empty list a null child key fails, while non-element keys pass untested.
            if( childKey == null)
            {
                return false;
            }
            // An element child needs a definition and must match a listed key exactly or through
            // its own substitution group.
            if(childKey.getNodeType() == Node.ELEMENT_NODE)
            {
                if( childDef == null)
                {
                    return false;
                }

                Iterator iter = allowedChildKeys.iterator();
                boolean found = false;

                while( iter.hasNext())
                {
                    XmlKey allowedChildKey = (XmlKey)iter.next();

                    if( allowedChildKey.equals( childKey))
                    {
                        found = true;
                        break;
                    }

                    // check substitution groups
                    if( childDef.getSubstitutionGroup() != null)
                    {
                        // The listed key's element name is looked up inside the child's
                        // substitution group.
                        if( childDef.getSubstitutionGroup().getElementDefByName( allowedChildKey.getElementQName()) != null)
                        {
                            found = true;
                            break;
                        }
                    }
                }

                if( !found)
                {
                    // jsp includes are always accepted
                    String jspNS = WebDocumentUtil.findJspNamespace( getModel(), "http://java.sun.com/JSP/Page");
                    // The JSP namespace is the one WebDocumentUtil finds for this model, with the
                    // standard JSP page namespace passed in. The include action and the include
                    // directive are accepted even when they are not listed.
                    XmlKey jspInclude = ImmutableXmlKey.createElementKey( jspNS, "include");
                    XmlKey jspIncludeDirective = ImmutableXmlKey.createElementKey( jspNS, "directive.include");
                    if( !childKey.equals( jspInclude) && !childKey.equals( jspIncludeDirective))
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    
    protected boolean validateForbidenDescendant( Node parent, XmlKey childKey, ElementDef childDef)
    {
        // Climbs DOM parents from the given parent to the top, checking the child against each
        // ancestor's forbidenDescendants list; one match rejects the child.
        Node validAncestor = parent;
        while( validAncestor != null)
        {
            // check ancestor/child relationship
            XmlKey ancestorKey = getNodeXmlKey( validAncestor);
            if( ! validateForbidenDescendant( ancestorKey, childKey, childDef))
            {
                return false;
            }
            validAncestor = validAncestor.getParentNode();
        }
        return true;
    }

    public boolean validateForbidenDescendant( XmlKey ancestorKey, XmlKey childKey, ElementDef childDef)
    {
    
        // The forbidden list belongs to the ancestor and is derived relative to the ancestor's
        // key.
        Collection forbidenDescendantsKeys = getForbidenDescendantsKeys( ancestorKey);

        if( !forbidenDescendantsKeys.isEmpty())
        {
            // With a non-empty list a null child key fails, while non-element keys pass.
            if( childKey == null)
            {
                return false;
            }
            
            // An element child is forbidden if it equals a listed key, if the listed name lies in
            // the child's substitution group, or if the child lies in the listed element's group.
            if(childKey.getNodeType() == Node.ELEMENT_NODE)                
            {   
                if( childDef == null)
                {
                    return false;
                }

                Iterator iter = forbidenDescendantsKeys.iterator();
                while( iter.hasNext())
                {
                    XmlKey forbidenDescendantKey = (XmlKey)iter.next();

                    if( forbidenDescendantKey.equals( childKey))
                    {
                        return false;
                    }

                    // check substitution groups for child elements
                    if( childDef.getSubstitutionGroup() != null)
                    {
                        // Covers a child that heads a group containing a forbidden element.
                        if( childDef.getSubstitutionGroup().getElementDefByName( forbidenDescendantKey.getElementQName()) != null)
                        {
                            return false;
                        }
                    }
                    
                    // check reverse substitution groups (child as head of many possible forbided descendants)
                    GrammarComponent forbidenElComponent = getGrammarComponent( forbidenDescendantKey);
                    // Covers a forbidden element that heads a group the child belongs to.
                    if( forbidenElComponent instanceof ElementDef)
                    {
                        ElementDef forbidenElDef = (ElementDef)forbidenElComponent;
                        if( forbidenElDef.getSubstitutionGroup() != null)
                        {
                            if( forbidenElDef.getSubstitutionGroup().getElementDefByName( childDef.getQualifiedName()) != null)
                            {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }
    
    
    protected boolean validateForbidenAncestor( Node parent, XmlKey childKey)
    {
        // Same ancestor walk as validateForbidenDescendant, but each ancestor is checked against
        // the child's forbidenAncestors list.
        Node validAncestor = parent;
        while( validAncestor != null)
        {
            XmlKey ancestorKey = getNodeXmlKey( validAncestor);
            if( ! validateForbidenAncestor( ancestorKey, childKey))
            {
                return false;
            }
            validAncestor = validAncestor.getParentNode();
        }
        return true;
    }
    
    
    public boolean validateForbidenAncestor( XmlKey ancestorKey, XmlKey childKey)
    {     
        // The forbidden list belongs to the child. Unlike the descendant check, the child's node
        // type is not considered.
        Collection forbidenAncestorsKeys = getForbidenAncestorsKeys( childKey);

        if( !forbidenAncestorsKeys.isEmpty())
        {
            Iterator iter = forbidenAncestorsKeys.iterator();

            while( iter.hasNext())
            {
                XmlKey forbidenAncestorKey = (XmlKey)iter.next();

                // A direct match between a listed ancestor and the actual ancestor rejects the
                // child.
                if( forbidenAncestorKey.equals( ancestorKey))
                {
                    return false;
                }
                
                // check substitution groups for this ancestor (ancestor is a group head)
                GrammarComponent ancestorElComponent = getGrammarComponent( ancestorKey);
                // Rejects the child when the actual ancestor heads a substitution group containing
                // a listed ancestor.
                if( ancestorElComponent instanceof ElementDef)
                {
                    ElementDef ancestorElDef = (ElementDef)ancestorElComponent;

                    if( ancestorElDef.getSubstitutionGroup() != null)
                    {
                        if( ancestorElDef.getSubstitutionGroup().getElementDefByName( forbidenAncestorKey.getElementQName()) != null)
                        {
                            return false;
                        }
                    }
                }
                // check substitution groups for forbidden ancestor (ancestor is in fact contained in group)
                GrammarComponent forbidenElComponent = getGrammarComponent( forbidenAncestorKey);
                // Rejects the child when the actual ancestor belongs to the group of a listed
                // ancestor.
                if( forbidenElComponent instanceof ElementDef)
                {
                    ElementDef forbidenElDef = (ElementDef)forbidenElComponent;
                    if( forbidenElDef.getSubstitutionGroup() != null)
                    {
                        if( forbidenElDef.getSubstitutionGroup().getElementDefByName( ancestorKey.getElementQName()) != null)
                        {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }
    
    
    /**
     * Recursive check. First the forbidden rules between ancestorKey and descendantKey, then every
     * child of the descendant against the same ancestor, then the descendant against each higher
     * ancestor. Example: B under A inside R tests (A,B), then (A,C) and (R,C) for a child C of B,
     * then (R,B).
     */
    protected boolean isValidContentImpl( Node ancestor, XmlKey ancestorKey, Node descendant, XmlKey descendantKey)
    {
        // check ancestor/child relationship
        if( ! validateForbidenAncestor( ancestorKey, descendantKey))
        {
            return false;
        }
        
        // check parent/descendant relationship
        ElementDef descendantElDef = null;
        // Keys without an element definition pass a null def, which the forbidden-descendant check
        // rejects only when the ancestor has a forbidden list.
        GrammarComponent gc = getGrammarComponent( descendantKey);
        if( gc instanceof ElementDef)
        {
            descendantElDef = (ElementDef)gc;
        }
        if( ! validateForbidenDescendant( ancestorKey, descendantKey, descendantElDef))
        {
            return false;
        }
        
        // walk all children
        if( descendant != null)
        {
            // Each child is checked with the same ancestor node, so its own climb also reaches the
            // higher ancestors.
            NodeList children = descendant.getChildNodes();
            if( children != null)
            {
                for( int i = 0; i < children.getLength(); i++)
                {
                    Node child = children.item( i);
                    XmlKey childXmlKey = getNodeXmlKey( child);
                    
                    if( !isValidContentImpl( ancestor, ancestorKey, child, childXmlKey))
                    {
                        return false;
                    }
                }
            }
        }
        
        // check the grand parent content
        if( ancestor != null)
        {
            Node parent = ancestor.getParentNode();

            // A document-fragment parent ends the climb, and the fragment itself is not checked.
            if( parent != null && parent.getNodeType() != Node.DOCUMENT_FRAGMENT_NODE)
            {            
                XmlKey parentXmlKey = getNodeXmlKey( parent);

                // The higher-level call passes no descendant node, so the subtree is not walked
                // again at each level.
                return isValidContentImpl( parent, parentXmlKey, null, descendantKey);
            }
        }
    
        return true;
    }
    
    protected final Node getParentAllowingText( Node parent, int index)
    {
        // A text node accepts more text unless it is immutable.
        if( parent.getNodeType() == Node.TEXT_NODE)
        {
            if( isImmutable( parent))
            {
                // The text node is immutable
                return null;
            }

            return parent;
        }
        else if( parent.getNodeType() == Node.ELEMENT_NODE)
        {
            // An element accepts text per canElementHaveText at the index.
            if( canElementHaveText( parent, index))
            {
                return parent;
            }
        }
        else if( parent.getNodeType() == Node.DOCUMENT_NODE)
        {
            // A document never takes text directly, and the search does not climb from it.
            return null;
        }

        // examine parent's parent since it cant be added as a parent text node
        if(!shouldContinueSearchForValidParent(parent, index, null))
        {
          return null;
        }
        
        Node grandParent = parent.getParentNode();
        // The parent's own index becomes the insertion index one level up; it is -1 when there is
        // no grandparent.
        int parentIndex = (grandParent == null) ? -1 : DomUtils.getChildIndex( parent);
        // The grandparent is tried only if an insertion is allowed at that position.
        if( grandParent != null && canAddChild( grandParent, parentIndex))
        {
            return getParentAllowingText( grandParent, parentIndex);
        }

        return null;
    }

    protected boolean canElementHaveText( Node node, int index)
    {
        // A grammared element needs edit permission at the index and a definition that allows
        // text.
        GrammarComponent parentGrammar = getGrammarComponent( node);
        if( parentGrammar instanceof ElementDef)
        {
            ElementDef parentDef = (ElementDef)parentGrammar;

            if( ! canAddChild( node, index))
            {
                return false;
            }
            if( GrammarQueryUtil.canHaveText( parentDef))
            {
                return true;
            }
        }
        else if( parentGrammar == null)
        {
            // An element without a grammar needs only edit permission. Any other case, such as a
            // definition that is not an element, gives false.
            if( node.getNodeType() == Node.ELEMENT_NODE)
            {
                return canAddChild( node, index);
            }
        }
        return false;
    }

    protected boolean canElementHaveText( XmlKey key)
    {
        GrammarComponent parentGrammar = getGrammarComponent( key);
        // check allowsChildren
        if( parentGrammar instanceof ElementDef)
        {
            ElementDef parentDef = (ElementDef)parentGrammar;

            // Key-only variant: edit permission is approximated by the key being mutable and
            // allowing children.
            if( isImmutable( key) || !allowsChildren( key))
            {
                return false;
            }

            if( GrammarQueryUtil.canHaveText( parentDef))
            {
                return true;
            }
        }
        else if( parentGrammar == null)
        {
            // An ungrammared element key follows the same mutability and children test.
            if( key.getNodeType() == Node.ELEMENT_NODE)
            {
                return !isImmutable( key) && allowsChildren( key);
            }
        }
        return false;
    }
   
    protected boolean shouldContinueSearchForValidParent(Node node, int index, ElementDef childDef)
    {
        // The search stops at the top of the tree.
        Node parent = node.getParentNode();
        
        if( parent == null)
        {
            return false;
        }
        
        // Leaving an editable template region for a parent position outside any region is refused,
        // so insertions cannot escape the editable area.
        if( getModel() != null)
        {
            // The node's own index in its parent is the position checked on the parent side.
            int parentIndex = DomUtils.getChildIndex( node);
            if( TemplateUtils.isInsideEditableRegion( getModel().getBaseModel(), node, index)
                 && ! TemplateUtils.isInsideEditableRegion( getModel().getBaseModel(), parent, parentIndex))
            {
                return false;
            }
        }
        
        return true;
    }
    
  
    /**
     * Converts the element defs to element XmlKeys; the returned
     * Collection is modifiable.
     */
    protected final Collection convertElementDefToXmlKeys( Collection elementDefs)
    {
        // Each definition becomes a plain element key by qualified name; the returned list is a
        // new ArrayList the caller may modify.
        Collection xmlKeys = new ArrayList( elementDefs.size());
        Iterator elDefs = elementDefs.iterator();
        while( elDefs.hasNext())
        {
            ElementDef def = (ElementDef)elDefs.next();
            xmlKeys.add( ImmutableXmlKey.createElementKey( def.getQualifiedName()));
        }
        return xmlKeys;
    }

    
    protected boolean hasFixedDocumentPos( XmlKey childKey)
    {
        // A key with no element definition, or with no declared parents, is not at a fixed
        // document position.
        Collection parents = getParentDefs( childKey);
        
        if( parents == null || parents.isEmpty())
        {
            return false;
        }
        
        // More than one possible parent makes the position ambiguous.
        if( parents.size() != 1)
        {
            return false;
        }
        
        ElementDef elDef = GrammarUtils.getElementDef( getContext().getGrammarResolver(), childKey);
        if( elDef == null)
        {
            return false;
        }

        ElementDef parentDef = (ElementDef)parents.iterator().next();

        // The child's place inside its single parent must be fixed, as decided by
        // hasFixedContainerPos.
        if( !hasFixedContainerPos( parentDef, elDef))
        {
            return false;
        }


        XmlKey parentKey = ImmutableXmlKey.createElementKey( parentDef.getQualifiedName());

        // Stops an element declared as its own parent from recursing on itself.
        if( childKey.equals( parentKey))
        {
            return false;
        }

        // The check then moves up to the parent key, which must satisfy the same conditions.
        return hasFixedDocumentPos( parentKey);     
    }


    /**
     * Default accepts every parent and child pair; subclasses can narrow this.
     */
    protected boolean hasFixedContainerPos( ElementDef parentDef, ElementDef childDef)
    {
        // default is a fixed pos
        return true;
    }
    
    
    protected Collection getParentDefs( XmlKey childKey)
    {
        // Returns null for keys without an element definition; otherwise the grammar's declared
        // parents, which may be empty.
        ElementDef elDef = GrammarUtils.getElementDef( getContext().getGrammarResolver(), childKey);
        if( elDef == null)
        {
            return null;
        }
        
        return elDef.getParentElementDefs();
    }

    
    
    protected final String createElementHelpTopic(XmlKey key)
    {
        String helpID = getElementHelpTopicId(key);
        if( helpID != null)
        {
            // Wraps the id as 'f1_' + id + '_html'.
            return "f1_" + helpID + "_html";
        }
        return null;
    }

    
    protected String getElementHelpTopicId(XmlKey key)
    {
        String prefix = getPreferredPrefixFromProvider(key);
        String elName = key.getLocalName();                
        
        // The id is the preferred prefix followed by the lower-cased local name; it is null when
        // either is missing.
        if( prefix != null && elName != null)
        {
            return prefix + elName.toLowerCase();
        }
        
        return null;
    }
    
    
    protected String getPreferredPrefixFromProvider(XmlKey key)
    {
        // Reads the preferredPrefix metadata without a node, so the result depends only on the
        // key.
        String prefix = XmlMetadataMethods.getPreferredPrefix( getMetadataEvaluator(), key, null);
        
        return prefix;
    }


    /*
     * Returns if it is a faces validator.
     * 
     */
    protected boolean isFacesValidatorImpl(Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().getMetadataItem(key, 
                                                                        MetadataItemNames.FACES_VALIDATOR, 
                                                                        node);
        // Missing metadata means the key is not a faces validator.
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Returns true if refreshing the layout of a regionNode will have no effect (as it is not
     * connected to a refreshable region).
     */
    protected boolean isLayoutRefreshIgnoreElementImpl( Node node, XmlKey key) 
    {
        // validators are excluded from the layout refresh process
        if( isFacesValidatorImpl( node, key))
        {
            return true;
        }

        // Non-validators are ignored only when metadata says so; the default is false.
        Boolean value = (Boolean)getMetadataEvaluator().getMetadataItem( key, MetadataItemNames.IS_LAYOUT_REFRESH_IGNORE_ELEMENT, node);
        return (value != null) ? value.booleanValue() : false;
    }

    /**
     * Returns true if refreshing the layout draggable node will have no effect (as it is not
     * connected to a refreshable region).
     */
    protected boolean isLayoutRefreshIgnoreAttributeImpl( Node node, XmlKey key, String attrLocalName) 
    {
        // listeners are easily excluded from the layout refresh process
        if ( attrLocalName.endsWith( "Listener") )
        {
            // Any attribute whose name ends in 'Listener' is ignored at once. Example:
            // 'valueChangeListener' returns true without any metadata lookup.
            return true;
        }
        
        List commonAttrs;
        // The namespace-wide ignore list is checked before the key's own list.
        XmlKey nsKey = ImmutableXmlKey.createNamespaceKey( key.getTargetNamespace());
        commonAttrs = (List)getMetadataEvaluator().getMetadataItem( nsKey, MetadataItemNames.LAYOUT_REFRESH_IGNORE_ATTRIBUTES, null);
        if (commonAttrs != null && commonAttrs.contains(attrLocalName))
        {
            return true;
        }
        
        List attrs = (List)getMetadataEvaluator().getMetadataItem( key, MetadataItemNames.LAYOUT_REFRESH_IGNORE_ATTRIBUTES, node);
        if (attrs != null && attrs.contains(attrLocalName))
        {
            return true;
        }

        // An element node that is itself ignored also makes its attributes ignored.
        if( DomUtils.isElement( node) && isLayoutRefreshIgnoreElement( (Element) node) )
        {
            return true;
        }

        return false;
    }

    /**
     * Returns true if refreshing the layout draggable node will have no effect (as it is not
     * connected to a refreshable region).
     */
    protected boolean isLayoutRefreshIgnoreAttributeImpl( XmlKey attrKey) 
    {
        // Key-only variant: the same two lists are checked, but there is no 'Listener' suffix
        // rule; method-bound attributes are ignored instead.
        String attrName = attrKey.getLocalName();

        List commonAttrs;
        XmlKey nsKey = ImmutableXmlKey.createNamespaceKey( attrKey.getTargetNamespace());
        commonAttrs = (List)getMetadataEvaluator().getMetadataItem( nsKey, MetadataItemNames.LAYOUT_REFRESH_IGNORE_ATTRIBUTES, null);
        if (commonAttrs != null && commonAttrs.contains(attrName))
        {
            return true;
        }
        
        List attrs = (List)getMetadataEvaluator().getMetadataItem( attrKey, MetadataItemNames.LAYOUT_REFRESH_IGNORE_ATTRIBUTES, null);
        if (attrs != null && attrs.contains(attrName))
        {
            return true;
        }
        
        // method bound attributes are excluded from the layout refresh process
        if( getFacesMethodBinding( attrKey) != null)
        {
            // Any attribute with a faces method binding, from metadata or the default, is ignored.
            return true;
        }

        return false;
    }


    /**
     * Indicates whether the node may be excluded from
     * node execution if the value of some other nodes should change.
     */
    protected boolean maySkipSubtreeExecutionImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().getMetadataItem( key, MetadataItemNames.MAY_SKIP_SUBTREE_EXECUTION, node);
        // Metadata wins; otherwise the overridable default, which is false.
        return (value != null) ? value.booleanValue() : maySkipSubtreeExecutionDefault( node, key);
    }

    /**
     * Indicates whether the node may be excluded from
     * node execution if the value of some other nodes should change.
     */
    protected boolean maySkipSubtreeExecutionDefault( Node node, XmlKey key)
    {
        return false;
    }


    /**
     * Indicates that the node always needs to be executed for
     * node partial refresh scenarios.
     */
    protected boolean alwaysExecuteImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().getMetadataItem( key, MetadataItemNames.ALWAYS_EXECUTE, node);
        // Metadata wins; otherwise the overridable default, which is false.
        return (value != null) ? value.booleanValue() : alwaysExecuteDefault( node, key);
    }

    /**
     * Indicates that the node always needs to be executed for
     * node partial refresh scenarios.
     */
    protected boolean alwaysExecuteDefault( Node node, XmlKey key)
    {
        return false;
    }


    /*-------------------------------------------------------
       Metadata-based protected xxxImpl accessors
      -------------------------------------------------------*/  

    protected final List getRequiredParentKeysImpl( Node node, XmlKey key)
    {
        // read the metadata item
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                     "requiredParents"), 
                             node);

        // build the list of XmlKeys
        if( value != null && !value.isEmpty())
        {
            // Each requiredParents entry is decoded as a '::' path relative to the key's namespace
            // and becomes a plain immutable key, not one derived from the grammar.
            List xmlKeys = new ArrayList();
            
            for( int i = 0; i < value.size(); i++)
            {
                String parentName = (String)value.get( i);
                
                // The key's target namespace supplies the namespace for unprefixed entries.
                LinkedList elementQNamePath = _createElementQNamePath( key.getTargetNamespace(), parentName);
                
                // compose the XmlKeys 
                xmlKeys.add( ImmutableXmlKey.createElementKey( elementQNamePath));
            }
            
            value = xmlKeys;
        }

        // Missing metadata gives the shared immutable empty list; callers treat an empty list as
        // no restriction.
        return (value != null) ? value : Collections.EMPTY_LIST;
    }
    
    
    protected List getAllowableChildrenKeysImpl( Node node, XmlKey key)
    { 
        // read the metadata item
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                             "allowableChildren"), 
                             node);

        // build the list of XmlKeys
        if( value != null && !value.isEmpty())
        {
            // Entries are parsed with _parseElementQName and derived relative to the parent key,
            // the same way isPotentialParentValidContainer builds its child key, so equal keys can
            // match.
            List xmlKeys = new ArrayList();
            
            for( int i = 0; i < value.size(); i++)
            {
                String childName = (String)value.get( i);
                
                // parse
                QualifiedName childQName = _parseElementQName( key.getTargetNamespace(), childName);
                
                // Build the child derived keys
                XmlKey childKey = DerivedXmlKey.createElementKey( getContext().getGrammarResolver(), key, childQName);
                
                // The list holds derived keys in metadata order; duplicates in the metadata stay
                // duplicated.
                xmlKeys.add( childKey);
            }
            
            value = xmlKeys;
        }

        return (value != null) ? value : Collections.EMPTY_LIST;
    }
    

    protected final List getSurroundWithParentKeysImpl( Node node, XmlKey key)
    {
        // read the metadata item
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                             "surroundWithParents"), 
                             node);

        // build the list of XmlKeys
        if( value != null && !value.isEmpty())
        {
            List xmlKeys = new ArrayList();
            
            for( int i = 0; i < value.size(); i++)
            {
                String parentName = (String)value.get( i);
                
                // parse
                QualifiedName parentQName = _parseElementQName( key.getTargetNamespace(), parentName);
                
                // Each listed parent is derived relative to the key whose metadata is read, with
                // the same construction used for child lists.
                XmlKey childKey = DerivedXmlKey.createElementKey( getContext().getGrammarResolver(), key, parentQName);
                
                xmlKeys.add( childKey);
            }
            
            value = xmlKeys;
        }

        return (value != null) ? value : Collections.EMPTY_LIST;
    }
    

    protected final List getForbidenDescendantsKeys( Node node, XmlKey key)
    { 
        // read the metadata item
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                             "forbidenDescendants"), 
                             node);

        // build the list of XmlKeys
        if( value != null && !value.isEmpty())
        {
            // Forbidden descendants are derived relative to the ancestor key that owns the list.
            List xmlKeys = new ArrayList();
            
            for( int i = 0; i < value.size(); i++)
            {
                String childName = (String)value.get( i);
                
                // parse
                QualifiedName childQName = _parseElementQName( key.getTargetNamespace(), childName);
                
                // Build the child derived keys
                XmlKey childKey = DerivedXmlKey.createElementKey( getContext().getGrammarResolver(), key, childQName);
                
                xmlKeys.add( childKey);
            }
            
            value = xmlKeys;
        }

        return (value != null) ? value : Collections.EMPTY_LIST;
    }
    

    protected final List getForbidenAncestorsKeys( Node node, XmlKey key)
    { 
        // read the metadata item
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                             "forbidenAncestors"), 
                             node);

        // build the list of XmlKeys
        if( value != null && !value.isEmpty())
        {
            // Listed ancestors are derived relative to the key whose metadata is read, here the
            // child's key.
            List xmlKeys = new ArrayList();
            
            for( int i = 0; i < value.size(); i++)
            {
                String childName = (String)value.get( i);
                
                // parse
                QualifiedName childQName = _parseElementQName( key.getTargetNamespace(), childName);
                
                // Build the child derived keys
                XmlKey childKey = DerivedXmlKey.createElementKey( getContext().getGrammarResolver(), key, childQName);
                
                xmlKeys.add( childKey);
            }
            
            value = xmlKeys;
        }

        return (value != null) ? value : Collections.EMPTY_LIST;
    }

    
    protected boolean hasPaletteItemImpl(XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                             "hasPaletteItem"), 
                             null);
        // Read without node context; missing metadata falls back to the default, which is true.
        return (value != null) ? value.booleanValue() : hasPaletteItemDefault(key);
    }
    
    protected boolean hasPaletteItemDefault(XmlKey key)
    {
        return true;
    }
    
    protected boolean isInlineImpl( Node node, XmlKey key)
    {
        // special case here
        switch( key.getNodeType())
        {
            // The fixed cases repeat isInline(Node) but are decided on the key's node type.
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.COMMENT_NODE:
                return true;

            case Node.PROCESSING_INSTRUCTION_NODE:
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:
                return false;

            default:
                // Other node types read the isInline metadata and fall back to isInlineDefault.
                Boolean value = (Boolean)getMetadataEvaluator().
                    getMetadataItem( key, MetadataItemNames.IS_INLINE, node);
                return (value != null) ? value.booleanValue() : isInlineDefault( node, key);
        }
    }

    protected boolean isInlineDefault( Node node, XmlKey key)
    {
        // special case here
        switch( key.getNodeType())
        {
            // Mirrors the fixed cases; every other type, elements included, defaults to
            // non-inline.
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.COMMENT_NODE:
                return true;

            case Node.PROCESSING_INSTRUCTION_NODE:
            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:
                return false;

            default:
                return false;
        }
    }

    protected boolean isBlockImpl( Node node, XmlKey key)
    {
        // A template comment is always a block. The identity check means only the shared comment
        // key takes this path, and node must then be a Comment.
        if( key == GlobalNodeTypeKey.COMMENT_KEY && TemplateUtils.isTemplateComment( (Comment)node))
        {
            return true;
        }
        
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_BLOCK, node);
        return (value != null) ? value.booleanValue() : isBlockDefault( node, key);
    }

    protected boolean isBlockDefault( Node node, XmlKey key)
    {
        return false;
    }
    
    
    protected boolean isCSSElementImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_CSS_ELEMENT, node);
        return (value != null) ? value.booleanValue() : isCSSElementDefault( node, key);
    }

    protected boolean isCSSElementDefault( Node node, XmlKey key)
    {
        return false;
    }
    
    
    protected GridLayoutType getGridLayoutTypeImpl( Node node, XmlKey key)
    {
        String value = (String)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.GRID_LAYOUT, node);
        // GridLayoutType.valueOf requires the metadata string to match a constant name exactly,
        // such as 'vertical'; any other string throws IllegalArgumentException.
        return (value != null) ? GridLayoutType.valueOf( value) : getGridLayoutTypeDefault( node, key);
    }
    
    protected GridLayoutType getGridLayoutTypeDefault( Node node, XmlKey key)
    {
        return GridLayoutType.none;
    }
    

    protected boolean getShadeContentImpl(Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.SHADE_CONTENT, node);
        return (value != null) ? value.booleanValue() : getShadeContentDefault( node, key);
    }

    protected boolean getShadeContentDefault( Node node, XmlKey key)
    {
        // Immutable content is shaded by default.
        return isImmutableImpl( key, node);
    }
    
    protected boolean isTableImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_TABLE, node);
        return (value != null) ? value.booleanValue() : isTableDefault( node, key);
    }

    protected boolean isTableDefault( Node node, XmlKey key)
    {
        return false;
    }
    
    
    protected List getRowGroupNamesImpl( Node node, XmlKey key)
    {
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.ROW_GROUP_NAMES, node);
        return (value != null) ? value : getRowGroupNamesDefault( node, key);
    }

    protected List getRowGroupNamesDefault( Node node, XmlKey key)
    {
        return Collections.EMPTY_LIST;
    }
    
    
    protected List getRowNamesImpl( Node node, XmlKey key)
    {
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.ROW_NAMES, node);
        return (value != null) ? value : getRowNamesDefault( node, key);
    }

    protected List getRowNamesDefault( Node node, XmlKey key)
    {
        return Collections.EMPTY_LIST;
    }
    

    protected List getColumnGroupNamesImpl( Node node, XmlKey key)
    {
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.COLUMN_GROUP_NAMES, node);
        return (value != null) ? value : getColumnGroupNamesDefault( node, key);
    }

    protected List getColumnGroupNamesDefault( Node node, XmlKey key)
    {
        return Collections.EMPTY_LIST;
    }
    
    
    protected List getColumnNamesImpl( Node node, XmlKey key)
    {
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.COLUMN_NAMES, node);
        return (value != null) ? value : getColumnNamesDefault( node, key);
    }

    protected List getColumnNamesDefault( Node node, XmlKey key)
    {
        return Collections.EMPTY_LIST;
    }
    
    
    protected List getCellNamesImpl( Node node, XmlKey key)
    {
        List value = (List)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.CELL_NAMES, node);
        return (value != null) ? value : getCellNamesDefault( node, key);
    }

    protected List getCellNamesDefault( Node node, XmlKey key)
    {
        return Collections.EMPTY_LIST;
    }
    
    
    protected boolean isSelectionUnitImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_SELECTION_UNIT, node);
        return (value != null) ? value.booleanValue() : isSelectionUnitDefault( node, key);
    }

    protected boolean isSelectionUnitDefault( Node node, XmlKey key)
    {
        // Tables are selection units by default.
        return isTableImpl( node, key);
    }
    

    protected boolean isFormImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_FORM, node);
        return (value != null) ? value.booleanValue() : isFormDefault( node, key);
    }

    protected boolean isFormNestingAllowedImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_FORM_NESTING_ALLOWED, node);
        return (value != null) ? value.booleanValue() : isFormNestingAllowedDefault( node, key);
    }

    protected boolean isFormDefault( Node node, XmlKey key)
    {
        return false;
    }

    protected boolean isFormNestingAllowedDefault( Node node, XmlKey key)
    {
        return false;
    }
    

    protected boolean isFormControlImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_FORM_CONTROL, node);
        return (value != null) ? value.booleanValue() : isFormControlDefault( node, key);
    }

    protected boolean isFormControlDefault( Node node, XmlKey key)
    {
        return false;
    }
    

    protected Boolean usesMinimizedFormImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.USES_MINIMIZED_FORM, node);
        // The raw Boolean is returned, so null means unspecified.
        return value;
    }

    protected boolean isStyleImpl(Node node, XmlKey key)
    {
        Object value = getMetadataEvaluator().
            getMetadataItem(key, MetadataItemNames.IS_STYLE, node);
        
        // Any non-null metadata value other than Boolean.TRUE counts as false.
        return(value != null) ? Boolean.TRUE.equals(value) : isStyleDefault(node, key);
    }
    
    protected boolean isStyleDefault(Node node, XmlKey key)
    {
        return false;
    }
    

    protected boolean isIdImpl( Node node, XmlKey key)
    {
        // Only attribute keys can be IDs; metadata decides first, then the schema type.
        if( key.getAttributeQName() == null)
        {
            // cannot be an id if not an attribute
            return false;
        }
        
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_ID, node);
        return (value != null) ? value.booleanValue() : isIdDefault( node, key);
    }

    protected boolean isIdDefault( Node node, XmlKey key)
    {
        return isIdSimpleType( key);
    }
    
    protected boolean isIdSimpleType( XmlKey key)
    {
        GrammarComponent gc = getGrammarComponent( key);
        if( gc instanceof AttributeDef)
        {
            AttributeDef attrDef = (AttributeDef)gc;
            Type attrType = attrDef.getType();
            // True only for attributes typed ID in the XML Schema namespace, matched by name and
            // namespace strings.
            return "ID".equals( attrType.getName()) &&
                   "http://www.w3.org/2001/XMLSchema".equals( attrType.getTargetNamespace());
        }
        return false; 
    }
    
    
    protected boolean isIdRefImpl( Node node, XmlKey key)
    { 
        if( key.getAttributeQName() == null)
        {
            // cannot be an idref if not an attribute
            return false;
        }

        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_IDREF, node);
        return (value != null) ? value.booleanValue() : isIdRefDefault( node, key);
    }

    protected boolean isIdRefDefault( Node node, XmlKey key)
    {
        return isIdRefSimpleType( key);
    }
    
    protected boolean isIdRefSimpleType( XmlKey key)
    {
        GrammarComponent gc = getGrammarComponent( key);
        if( gc instanceof AttributeDef)
        {
            AttributeDef attrDef = (AttributeDef)gc;
            Type attrType = attrDef.getType();
            // True only for attributes typed IDREF in the XML Schema namespace.
            return "IDREF".equals( attrType.getName()) &&
                   "http://www.w3.org/2001/XMLSchema".equals( attrType.getTargetNamespace());
        }
        return false;
    }
    

    protected boolean isUrlImpl( Node node, XmlKey key)
    {
        // Only attribute keys can be URLs; explicit metadata decides first.
        if( key.getAttributeQName() == null)
        {
            // cannot be a url if not an attribute
            return false;
        }

        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.IS_URL, node);
        return (value != null) ? value.booleanValue() : isIdRefDefault( node, key);
    }


    protected boolean isTagLibraryNamespaceImpl(String namespace)
    {
        XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey( namespace);
        
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( namespaceKey, 
                             MetadataItemNames.TAG_LIBRARY_NAMESPACE, 
                             null);
        
        // Missing metadata means the namespace is not a tag library.
        return (value != null) ? value.booleanValue() : false;        
    }

    protected int getTagLibraryNamespaceDescriptorVersionImpl(String namespace)
    {
        XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey( namespace);

        Integer value = (Integer)getMetadataEvaluator().
            getMetadataItem( namespaceKey,
                             MetadataItemNames.TAG_LIBRARY_DESCRIPTOR_VERSION,
                             null);

        // A missing descriptor version gives 0.
        return (value != null) ? value.intValue() : 0;
    }

    protected boolean isRunTimeExpressionImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.RUN_TIME_EXPR, node);
        return (value != null) ? value.booleanValue() : isRunTimeExpressionDefault( node, key);
    }

    protected boolean isRunTimeExpressionDefault( Node node, XmlKey key)
    {
        return false;
    }

    /*
     * returns the default deferred value bit
     *      
     * @param node
     * @return boolean
     */
    protected boolean isDeferredValueDefault(Node node, XmlKey key)
    {
        return false;
    }

    /*
     * returns the value of a deferred value bit 
     *      
     * @param node
     * @return boolean
     */
    protected boolean isDeferredValueImpl(Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.DEFERRED_VALUE, node);
        return (value != null) ? value.booleanValue() : isDeferredValueDefault(node,key);
    }

    /**
     * Returns the default deferred value type
     *      
     * @param node,key
     * @return String
     */
    protected String getDeferredValueTypeDefault(Node node, XmlKey key)
    {
        return null;
    }    


    /**
     * Returns the deferred value type from metadata
     *      
     * @param node,key
     * @return String
     */
    protected String getDeferredValueTypeImpl(Node node, XmlKey key)
    {
        String value = (String)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.DEFERRED_VALUE_TYPE, node);
        return (value != null) ? value : getDeferredValueTypeDefault( node, key);
        
    }


    /*
     * returns the default deferred method bit
     *      
     * @param node
     * @return boolean
     */
    protected boolean isDeferredMethodDefault(Node node, XmlKey key)
    {
        return false;
    }
    

    /*
     * returns the value of a deferred method bit 
     *      
     * @param node
     * @return boolean
     */
    protected boolean isDeferredMethodImpl(Node node, XmlKey key)
    {
        
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.DEFERRED_METHOD, node);
        return (value != null) ? value.booleanValue() : isDeferredMethodDefault(node,key) ;
    }    

      /**
     * Returns the default deferred method signature
     *      
     * @param node,key
     * @return String
     */
    protected String getDeferredMethodSignatureDefault(Node node, XmlKey key)
    {
        return null;
    }    

    /**
     * Returns the deferred method signature from metadata
     *      
     * @param node,key
     * @return String
     */
    protected String getDeferredMethodSignatureImpl(Node node, XmlKey key)
    {
        String value = (String)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.DEFERRED_METHOD_SIGNATURE, node);
        return (value != null) ? value : getDeferredMethodSignatureDefault( node, key);
    }

    /**
     * returns the list of all attributes   
     * that may be dragged to resize this node. These attributes must be independent and value modifiable.
     * @param node
     * @return
     */
    protected List<String> getResizingAttributesImpl(Node node, XmlKey key)
    {
        // An immutable node or key cannot be resized, so the result is an empty list.
        if (node != null && isImmutable( node)) return Collections.emptyList();
        if (key != null && isImmutable( key)) return Collections.emptyList();
        
        List<String> attrNames = (List) getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                             "resizingAttributes"), 
                             node);


        // For now generate against width and height only
        if ( attrNames == null )
        {
            // Without explicit metadata the width and height names are used; a missing one stays
            // as a null entry. Example: only width 'w' gives ['w', null].
            String width  = getWidthAttributeNameImpl( node, key );
            String height = getHeightAttributeNameImpl( node, key);

            // When neither name exists the list stays null and becomes empty below.
            if ( width != null || height != null )
            {
                attrNames = new ArrayList<String>(2);
                attrNames.add( width);
                attrNames.add( height);
            }
        }
        if ( attrNames == null )
        {
            attrNames = Collections.emptyList();
        }
        
        // With a node, every named attribute must be value-modifiable on it, and one that is not
        // empties the whole result; null entries are skipped.
        if( node != null)
        {
            for (String attr: attrNames)
            {
                if (attr != null)
                {
                    // Attribute keys are derived from the element key, so the modifiability check
                    // uses the attribute's own metadata.
                    XmlKey attrKey = DerivedXmlKey.createAttributeKey( getContext().getGrammarResolver(), key, attr);
                    if (!isValueModifable( attrKey, node))
                    {
                        return Collections.emptyList();
                    }
                }
            }
        }
        
        // Without a node no modifiability check is made and the names are returned as found.
        return attrNames;
    }

    /**
     * returns the name of the width attribute or null if the node doesn't have one;
     * @param  node
     * @return result
     */
    protected String getWidthAttributeNameImpl( Node node, XmlKey key)
    {
        String attrName = 
            (String) getMetadataEvaluator().
                getMetadataItem( key, QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "widthAttribute"), node);
            // The raw metadata string is returned; null means the element has no width attribute.
            return attrName;
    }

    /**
     * returns the name of the height attribute or null if the node doesn't have one;
     * @param  node
     * @return result
     */
    protected String getHeightAttributeNameImpl( Node node, XmlKey key)
    {
        String attrName = 
            (String) getMetadataEvaluator().
                getMetadataItem( key, QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "heightAttribute"), node);
            return attrName;
    }

    protected boolean isResizingLiveImpl( Node node, XmlKey key)
    {
        Boolean liveResize = 
            (Boolean) getMetadataEvaluator().
                getMetadataItem( key, QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "liveResize"), node);
        // Missing metadata means resizing is not live.
        return liveResize == null ? false : liveResize.booleanValue();
    }

    protected boolean isContentResizableImpl( Node node, XmlKey key)
    {
        Boolean liveResize = 
            (Boolean) getMetadataEvaluator().
                getMetadataItem( key, QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "isContentResizable"), node);
        // Missing metadata means content is resizable.
        return liveResize == null ? true : liveResize.booleanValue();
    }

    protected boolean usesCustomVisualizationImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.USES_CUSTOM_VISUALIZATION, node);
        return (value != null) ? value.booleanValue() : false;
    }

    protected String getFakeChildElementImpl( Node node, XmlKey key)
    {
        return (String)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.FAKE_CHILD_ELEMENT, node);
    }

    protected List getDesignTimeTagAttributeNamesImpl( Node node, XmlKey key)
    {
        List attrNames = (List) getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.DESIGN_TIME_TAG_ATTRIBUTE_NAMES, node);
        // Missing metadata gives the shared immutable empty list.
        return (attrNames == null) ? Collections.EMPTY_LIST : attrNames;
    }

    protected List getDesignTimeTagAttributeValuesImpl( Node node, XmlKey key)
    {
        List attrValues = (List) getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.DESIGN_TIME_TAG_ATTRIBUTE_VALUES, node);
        return (attrValues == null) ? Collections.EMPTY_LIST : attrValues;
    }

    protected String getDummyValueTypeImpl( Node node, XmlKey key)
    {
        return (String)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.DUMMY_VALUE_TYPE, node);
    }

    public String getAlternateAttributeValueDefault( Node node, XmlKey key)
    {
        // Default: no alternate attribute value.
        return null;
    }

    protected boolean showBorderWhenEmptyImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.SHOW_BORDER_WHEN_EMPTY, node);
        return (value != null) ? value.booleanValue() : false;
    }

    protected boolean showOuterBorderImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.SHOW_OUTER_BORDER, node);
        return (value != null) ? value.booleanValue() : false;
    }

    protected boolean showPageBorderImpl( Node node, XmlKey key)
    {
        Boolean value = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.SHOW_PAGE_BORDER, node);
       return (value != null) ? value.booleanValue() : false;
   }

   protected boolean showIncludeBorderImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.SHOW_INCLUDE_BORDER, node);
      return (value != null) ? value.booleanValue() : false;
   }

   protected boolean showChildrenBorderImpl( Node node, XmlKey key)
   {
           Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.SHOW_CHILDREN_BORDER, node);
      return (value != null) ? value.booleanValue() : false;
   }
   
   protected boolean renderAsIconImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.RENDER_AS_ICON, node);
      return (value != null) ? value.booleanValue() : false;
   }
   
   protected boolean renderAsCollapsedIconImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.RENDER_AS_COLLAPSED_ICON, node);
      return (value != null) ? value.booleanValue() : false;
   }
   
   protected boolean renderNoneImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.RENDER_NONE, node);
      return (value != null) ? value.booleanValue() : false;
   }
   
   protected boolean renderAlwaysImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.RENDER_ALWAYS, node);
      return (value != null) ? value.booleanValue() : false;
   }

   protected boolean renderOnlyChildrenImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.RENDER_ONLY_CHILDREN, node);
      return (value != null) ? value.booleanValue() : false;
   }

   protected String getAlternateElementImpl( Node node, XmlKey key)
   {
       return (String)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.ALTERNATE_ELEMENT, node);
   }

   protected boolean renderAsIncludeImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.RENDER_AS_INCLUDE, node);
      return (value != null) ? value.booleanValue() : false;
   }

   protected boolean isNonDefaultSizeAuditAllowedImpl( String namespace)
   {
       XmlKey nsKey = ImmutableXmlKey.createNamespaceKey( namespace);

       // Read at namespace level without a node; missing metadata means false.
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( nsKey, MetadataItemNames.IS_NON_DEFAULT_SIZE_AUDIT_ALLOWED, null);
      return (value != null) ? value.booleanValue() : false;
   }

   protected String getGroupingElementImpl( String namespaceURI)
   {
        XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey( namespaceURI);
        
       String value = (String)getMetadataEvaluator().
           getMetadataItem( namespaceKey, MetadataItemNames.GROUPING_ELEMENT, null);
       // Namespace-level grouping element; may be null.
       return value;
   }

   protected String getGroupingElementImpl( Node node, XmlKey key)
   {
       String value = (String)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.GROUPING_ELEMENT, node);
       // Key-level grouping element; may be null.
       return value;
   }

   protected boolean isElementGroupingImportantImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.ELEMENT_GROUPING_IMPORTANT, node);
      return (value != null) ? value.booleanValue() : false;
   }

   protected List<String> getTemplateElementsImpl( String namespaceURI)
   {
       XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey( namespaceURI);
       List<String> value = (List)getMetadataEvaluator().
           getMetadataItem( namespaceKey, MetadataItemNames.TEMPLATE_ELEMENT, null);
       // Missing metadata gives the shared immutable empty list.
       return (value == null) ? Collections.EMPTY_LIST : value;
   }

   protected String getFragmentWrapperElementImpl( String namespaceURI)
   {
       XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey( namespaceURI);
       
       return (String)getMetadataEvaluator().
           getMetadataItem( namespaceKey, MetadataItemNames.FRAGMENT_WRAPPER_ELEMENT, null);
   }

   protected boolean isFacesNamespaceImpl( String namespaceURI)
   {
       XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey( namespaceURI);

       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( namespaceKey, MetadataItemNames.FACES_TAG_LIBRARY, null);
      // Explicit metadata wins; otherwise WebAppMetadataMethods decides.
      return (value != null) ? value.booleanValue() : isFacesNamespaceDefault( namespaceURI);
   }

   protected boolean isFacesNamespaceDefault( String namespaceURI) 
   {
       XmlKey namespaceKey = ImmutableXmlKey.createNamespaceKey( namespaceURI);
       // A fresh context is created from the JDev context for each call.
       TriStateBoolean isFacesTld = WebAppMetadataMethods.getDefaultIsFacesTagLib(namespaceKey, 
                                                                                  getMetadataEvaluator(),
                                                                                  ((JDevXmlContext)getContext()).createContext());
     // Only a definite true counts; any other state is false.
     return isFacesTld.isTrue();
   }

   protected boolean isFacesUIComponentImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_UI_COMPONENT, node);
      return (value != null) ? value.booleanValue() : isFacesUIComponentDefault( node, key);
   }

   protected boolean isFacesUIComponentDefault( Node node, XmlKey key) 
   {
     // The default is computed by WebAppMetadataMethods from the key and context.
     return WebAppMetadataMethods.getDefaultIsFacesUIComponent(key, getContext());
   }

   protected boolean isFacesUIComponentRootImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_UI_COMPONENT_ROOT, node);
       return (value != null) ? value.booleanValue() : isFacesUIComponentRootDefault( node, key);
   }

   protected boolean isFacesUIComponentRootDefault( Node node, XmlKey key) 
   {
     //
     // In normal page scenarios, root is set via either traversals, explicit element keys, or overriding this method at
     // the sub model level for document and include based models which
     // provide implicit root components.
     //
    return false;
   }

   protected boolean isFacesBindableComponentImpl( Node node, XmlKey key)
   {
       MetadataEvaluator metadataEvaluator = getMetadataEvaluator();
       
       // Explicit metadata wins over every rule below.
       Boolean value = (Boolean)metadataEvaluator.
           getMetadataItem( key, MetadataItemNames.FACES_BINDABLE_COMPONENT, node);
       
       if( value != null)
       {
           // The metadata Boolean is auto-unboxed.
           return value;
       }
       
       // Otherwise only faces elements of the current project can qualify.
       if( BackingFileUtils.isFacesElement( ((JDevXmlContext)getContext()).getProject(), key))
       {
           boolean isFacesUIComponent = (node != null) ? isFacesUIComponent( node) : isFacesUIComponent( key);

           // The component must also declare a 'binding' attribute in its grammar.
           if( isFacesUIComponent && attributeDefined( key, "binding"))
           {
               if( node != null) 
               {
                   // Ancestors are walked upward: one marked unbindable gives false, a core facet
                   // gives true at once, and reaching the top gives true.
                   for( Node stepNode = node.getParentNode(); stepNode != null; stepNode = stepNode.getParentNode())
                   {
                       XmlKey stepNodeXmlKey = getNodeXmlKey( stepNode);

                       value = (Boolean)metadataEvaluator.
                           getMetadataItem( stepNodeXmlKey, MetadataItemNames.FACES_BINDABLE_COMPONENT, stepNode);

                       // unbindable ancestor, return false
                       if( value != null && !value.booleanValue())
                       {
                           return false;
                       }
                       
                       // The first facet ends the walk, so ancestors above it are not consulted.
                       if( "http://java.sun.com/jsf/core".equals( stepNodeXmlKey.getNamespace()) && "facet".equals( stepNodeXmlKey.getLocalName()))
                       {
                           // bindable component as a facet; return true
                           return true;
                       }
                   }
               }
               
               // no unbindable ancestor found
               return true;
           }
       }
       // Non-faces elements, non-components and elements without a 'binding' attribute are not
       // bindable.
       return false; 
   }
   
   private boolean attributeDefined( XmlKey key, String attributeName)
   {
       // The grammar is looked up by the key's namespace; an unknown namespace gives false.
       GrammarProvider grammarProvider = getContext().getGrammarProvider();
       
       Grammar grammar = grammarProvider.getGrammarForNamespace( key.getNamespace());
       if( grammar != null)
       {
           // The element definition is found by the key's local name, and the attribute by plain
           // name on it.
           ElementDef elementDef = grammar.getElementDefByName( key.getLocalName());
           if( elementDef != null)
           {
               if( elementDef.getAttributeDefByName( attributeName) != null)
               {
                   return true;
               }
           }
       }
       return false;
   }

   protected String getFacesComponentTypeImpl( Node node, XmlKey key)
   {
       String value = (String)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_COMPONENT_TYPE, node);
      return (value != null) ? value : getFacesComponentTypeDefault( node, key);
   }

   protected String getFacesComponentTypeDefault( Node node, XmlKey key) 
   {
     return WebAppMetadataMethods.getDefaultComponentType( key, getContext());
   }

   protected String getFacesRendererTypeImpl( Node node, XmlKey key)
   {
       String value = (String)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_RENDERER_TYPE, node);
      return (value != null) ? value : getFacesRendererTypeDefault( node, key);
   }

   protected String getFacesRendererTypeDefault( Node node, XmlKey key) 
   {
     return WebAppMetadataMethods.getDefaultRendererType( key, getContext());
   }

   protected boolean getFacesRendersChildrenImpl( Node node, XmlKey key)
   {
       Boolean value = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_RENDERS_CHILDREN, node);
      return (value != null) ? value.booleanValue() : getFacesRendersChildrenDefault( node, key);
   }
    
   protected boolean getFacesRendersChildrenDefault( Node node, XmlKey key) 
   {
       return WebAppMetadataMethods.getDefaultRendersChildren( node, key, getContext());
   }


   protected MethodBinding getFacesMethodBindingImpl( Node node, XmlKey key)
   {
       MethodBinding methodBinding = (MethodBinding)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_METHOD_BINDING, node);
       return (methodBinding != null) ? methodBinding : getFacesMethodBindingDefault( node, key);
   }

   protected MethodBinding getFacesMethodBindingDefault( Node node, XmlKey key) 
   {
       return JspMetadataMethods.getDefaultMethodBinding( getContext(), key, node);
   }

   protected MethodBinding getFacesDefaultMethodBindingImpl( Node node, XmlKey key)
   {
       // Search order: the attribute named by metadata, then 'action', then each attribute of the
       // element definition in grammar order. The first with a method binding wins; otherwise the
       // result is null.
       GrammarResolver grammarResolver = getContext().getGrammarResolver();
       
       String defaultMethodBindingAttribute = (String)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_DEFAULT_METHOD_BINDING_ATTRIBUTE, node);

       // look on the supplied name if available
       if( defaultMethodBindingAttribute != null)
       {
           // Derived attribute keys are interned so repeated lookups share instances.
           XmlKey attrKey = DerivedXmlKey.createAttributeKey( grammarResolver, key, defaultMethodBindingAttribute);
           attrKey = (XmlKey)attrKey.intern();
           MethodBinding methodBinding = getFacesMethodBinding( attrKey);
           if( methodBinding != null)
           {
               return methodBinding;
           }
       }
       
       // look on the standard attributes
       XmlKey attrKey = DerivedXmlKey.createAttributeKey( grammarResolver, key, "action");
       // The standard 'action' attribute is tried before scanning all attributes.
       attrKey = (XmlKey)attrKey.intern();
       MethodBinding methodBinding = getFacesMethodBinding( attrKey);
       if( methodBinding != null)
       {
           return methodBinding;
       }
       
       // if nothing, loop all attributes and return the first found
       GrammarComponent grammarComponent = getGrammarComponent( key);
       if( grammarComponent instanceof ElementDef)
       {
           ElementDef elementDef = (ElementDef)grammarComponent;
           
           // Attribute keys are derived by qualified name, so namespaced attributes resolve
           // correctly.
           Collection grammarAttributes = elementDef.getAttributeDefs();
           if( !grammarAttributes.isEmpty())
           {
               Iterator iterator = grammarAttributes.iterator();
               while( iterator.hasNext())
               {
                   AttributeDef attribute = (AttributeDef)iterator.next();

                   attrKey = DerivedXmlKey.createAttributeKey( grammarResolver, key, attribute.getQualifiedName());
                   attrKey = (XmlKey)attrKey.intern();
                   methodBinding = getFacesMethodBinding( attrKey);
                   if( methodBinding != null)
                   {
                       return methodBinding;
                   }
               }
           }
       }
       
       // Reached when no attribute carries a method binding.
       return null;
   }

   protected String getFacesMethodBindingSignatureImpl( Node node, XmlKey key)
   {
       String methodBindingSignature = (String)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_METHOD_BINDING_SIGNATURE, node);
      // The raw metadata value is returned, with no default.
      return methodBindingSignature;
   }

   protected String getFacesMethodBindingReturnValueImpl( Node node, XmlKey key)
   {
       String methodBindingSignature = (String)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.FACES_METHOD_BINDING_RETURN_VALUE, node);
      return methodBindingSignature;
   }

   protected boolean isFacesAttributeLikeActionImpl( Node node, XmlKey key)
   {
       Boolean metadataValue = (Boolean)getMetadataEvaluator().
           getMetadataItem( key, MetadataItemNames.IS_FACES_ATTRIBUTE_LIKE_ACTION, node);
      // Missing metadata means false.
      return (metadataValue != null) ? metadataValue.booleanValue() : false;
   }

   protected List getPreferredFacetsImpl( Node node, XmlKey key)
    {
        List facetNames = (List) getMetadataEvaluator().
            getMetadataItem( key, 
                             QualifiedName.getQualifiedName( "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                                             "preferredFacets"),
                             node);
        // Missing metadata gives the shared immutable empty list.
        return (facetNames == null) ? Collections.EMPTY_LIST: facetNames;
    }

    protected boolean isInlineAttributeImpl( Node node, XmlKey key)
    {
        // Only attribute keys can be inline attributes.
        if( key.getNodeType() != Node.ATTRIBUTE_NODE)
        {
            return false;
        }
        
        Boolean inlineAttr = (Boolean)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.INLINE_ATTRIBUTE, node);
        // Metadata wins; otherwise the default, which is false.
        return (inlineAttr != null) ? inlineAttr.booleanValue() : isInlineAttributeDefault( node, key);
    }

    protected boolean isInlineAttributeDefault( Node node, XmlKey key)
    {
        return false;
    }

    protected List<String> getMutuallyExclusiveAttributesImpl( Node node, XmlKey key)
    {
        List<String> attrNames = (List)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.MUT_EX_ATTRIBUTES, node);
        // Metadata wins; otherwise the default, an empty list.
        return (attrNames != null) ? attrNames : getMutuallyExclusiveAttributesDefault( node, key);
    }

    protected List<String> getMutuallyExclusiveAttributesDefault( Node node, XmlKey key)
    {
        return Collections.EMPTY_LIST;
    }

    protected List<String> getMutuallyRequiredAttributesImpl( Node node, XmlKey key)
    {
        List<String> attrNames = (List)getMetadataEvaluator().
            getMetadataItem( key, MetadataItemNames.MUT_REQ_ATTRIBUTES, node);
        return (attrNames != null) ? attrNames : getMutuallyRequiredAttributesDefault( node, key);
    }

    protected List<String> getMutuallyRequiredAttributesDefault( Node node, XmlKey key)
    {
        return Collections.EMPTY_LIST;
    }

    protected JspVariableGatherer getJspVariableGathererImpl( Node node)
    {
        // The gatherer is read from metadata for the node's key; null means none is registered.
        return (JspVariableGatherer) getMetadataEvaluator().
            getMetadataItem( getNodeXmlKey( node), 
                             MetadataItemNames.JSP_VARIABLE_GATHERER, 
                             node);
    }


    // PRIVATE SUPPORT
    
    // clears the cached keys when the grammars change
    private final class GrammarListener extends GrammarResolverAdapter
    {        
      /**
       * Ignored here; only invalidate clears the cache.
       */
      public void grammarResolverChanged( GrammarResolverEvent e)
      {
      }

      /**
       * Invalidation empties the preferred-children cache, so later calls rebuild it against the
       * current grammars.
       */
      public void invalidate( GrammarResolverEvent e)
      {
        _clearCache();
      }
    }

    
    // update traversal state
    private class MetadataTraversalHandler implements TraversalHandler
    {
        /**
         * Forwards to the outer resolver, so subclass overrides of handleStartNode and
         * handleEndNode take effect.
         */
        public void handleStartNode( XmlModel model, Node node, MutableTraversalData data)
        {
            WebAppMetadataResolver.this.handleStartNode( model, node, data);
        }
        
        public void handleEndNode( XmlModel model, Node node, MutableTraversalData data)
        {
            WebAppMetadataResolver.this.handleEndNode( model, node, data);
        }
    }
    

    /**
     * Traversal-data key that holds the nearest component root, or null once a scope break has
     * been recorded. It is protected so subclasses can read the same entry.
     */
    protected static final String COMPONENT_ROOT_TRAVERSAL_DATA_KEY = "COMPONENT_ROOT_TRAVERSAL_DATA_KEY";
    /**
     * Present with TRUE only while the traversal is inside the stored root; handleEndNode removes
     * it when that root ends.
     */
    private static final String INSIDE_COMPONENT_ROOT_TRAVERSAL_DATA_KEY = "INSIDE_COMPONENT_ROOT_TRAVERSAL_DATA_KEY";

    /**
     * Tracks the nearest faces component root in the traversal data.
     * A component root found before any root is known becomes the root and
     * marks the traversal as inside it; a plain component found first binds
     * the root to null. Once a root is known, a nested root replaces it when
     * inside a root, and otherwise roots and components break the scope by
     * binding null.
     * 
     * @param model
     * @param node
     * @param data 
     * @see WebAppMetadataResolver#getFacesUIComponentRoot()
     * @see WebAppMetadataResolver#isFacesUIComponentRoot(org.w3c.dom.Node) 
     */
    protected void handleStartNode( XmlModel model, Node node, MutableTraversalData data)
    {
        // containsKey tells 'never computed' apart from 'computed as null', because null is stored
        // on purpose.
        boolean componentRootCalculated = data.containsKey( COMPONENT_ROOT_TRAVERSAL_DATA_KEY);
        if( !componentRootCalculated)
        {
            // no previous traversal information, lookup at this node
            boolean isComponentRoot = isFacesUIComponentRoot( node);
            // The first component root found becomes the stored root, and the traversal is marked
            // as inside it.
            if( isComponentRoot)
            {
                data.put( COMPONENT_ROOT_TRAVERSAL_DATA_KEY, node);
                data.put( INSIDE_COMPONENT_ROOT_TRAVERSAL_DATA_KEY, Boolean.TRUE);
            }
            else
            {
                // A plain component seen before any root records null, so the nearest scope is
                // recorded as outside any root.
                boolean isComponent = isFacesUIComponent( node);
                if( isComponent)
                {
                    // non-comp scoped --> nearest scope is outside; remember it
                    data.put( COMPONENT_ROOT_TRAVERSAL_DATA_KEY, null);
                }
            }
        }
        else
        {
            // With a null stored root nothing changes, so once a scope break is recorded, later
            // nodes keep null.
            Node componentRoot = (Node)data.get( COMPONENT_ROOT_TRAVERSAL_DATA_KEY);
            if( componentRoot != null)
            {
                // check for a new root
                boolean insideComponentRoot = Boolean.TRUE.equals( data.get( INSIDE_COMPONENT_ROOT_TRAVERSAL_DATA_KEY));
                
                // A nested root inside the current root replaces it; a root met outside records a
                // scope break.
                boolean isComponentRoot = isFacesUIComponentRoot( node);
                if( isComponentRoot)
                {
                    if( insideComponentRoot)
                    {
                        // handle nested root, set nearest root to this local root node
                        data.put( COMPONENT_ROOT_TRAVERSAL_DATA_KEY, node);
                    }
                    else
                    {
                        // local root outside of a component root scope
                        data.put( COMPONENT_ROOT_TRAVERSAL_DATA_KEY, null);
                    }
                }
                else
                {
                    // A component met outside the root scope records a scope break.
                    boolean isComponent = isFacesUIComponent( node);
                    if( isComponent && !insideComponentRoot)
                    {
                        // component directly nested in non comp scope, so this is a scope break
                        data.put( COMPONENT_ROOT_TRAVERSAL_DATA_KEY, null);
                    }
                }
            }
        }
    }

    
    protected void handleEndNode( XmlModel model, Node node, MutableTraversalData data)
    {
        // Leaving the stored root clears only the inside flag. The root entry stays, so later
        // nodes see the root but not 'inside'.
        Node componentRoot = (Node)data.get( COMPONENT_ROOT_TRAVERSAL_DATA_KEY);
        if( node == componentRoot)
        {
            data.remove( INSIDE_COMPONENT_ROOT_TRAVERSAL_DATA_KEY);
        }
    }
    
    
    /**
     * Splits a tag name into capitalised words. The first letter is upper-cased, '-' becomes a
     * space and capitalises the next lower-case letter, and a space goes before an upper-case
     * letter that follows a lower-case one. Example: 'commandButton' gives 'Command Button'. A run
     * of capitals stays together, so 'HTMLPage' is unchanged. Requires a non-empty string, which
     * getShortDisplayNameImpl checks first.
     */
    private static String camelCase( String source)
    {
        if( source != null)
        {
            int sourceLength = source.length();
            StringBuffer camelcasedString = new StringBuffer( sourceLength);
            
            boolean previuosDash = false;
            boolean previuosUpperCase = false;
            boolean previuosLowerCase = false;
            char ch;

            int index = 0;
          
            // The first character is handled apart, so it is upper-cased whatever follows.
            ch = source.charAt( index++);
            if( Character.isLowerCase( ch))
            {
                camelcasedString.append( Character.toUpperCase( ch));
                previuosLowerCase = true;
            }
            else
            {
                camelcasedString.append( ch);
                previuosUpperCase = Character.isUpperCase( ch);
                // A leading dash is kept as a dash but still capitalises the next lower-case
                // letter.
                previuosDash = ( ch == '-');
            }

            for( ; index < sourceLength; index++)
            {
                ch = source.charAt( index);
                
                // Each dash becomes a space and resets the case flags.
                if( ch == '-')
                {
                    camelcasedString.append( ' ');
                    previuosDash = true;
                    previuosUpperCase = false;
                    previuosLowerCase = false;
                }
                else if( Character.isLowerCase( ch))
                {
                    // Only a lower-case letter directly after a dash is capitalised.
                    if( previuosDash)
                    {
                        camelcasedString.append( Character.toUpperCase( ch));
                    }
                    else
                    {
                        camelcasedString.append( ch);
                    }
                    previuosDash = false;
                    previuosUpperCase = false;
                    previuosLowerCase = true;
                }
                else if( Character.isUpperCase( ch))
                {
                    // A space is inserted only at a lower-to-upper transition.
                    if( previuosLowerCase)
                    {
                        camelcasedString.append( ' ');
                    }
                    camelcasedString.append( ch);
                    previuosDash = false;
                    previuosUpperCase = true;
                    previuosLowerCase = false;
                }
                else
                {
                    // Digits and other characters reset all flags, so 'h1Title' becomes 'H1Title'
                    // with no space before the T.
                    camelcasedString.append( ch);
                    previuosDash = false;
                    previuosUpperCase = false;
                    previuosLowerCase = false;
                }
            }
            
            return camelcasedString.toString();
        }
        // A null source is returned as null.
        return source;
    }
    
    private void _clearCache()
    {
        // Called only from the grammar listener; it empties the cache without replacing the map.
        _prefferedKeys.clear();
    }
    
    // Cache for the getPreferredChildren XmlKeys
    private final Map<XmlKey, List<XmlKey>> _prefferedKeys = new ConcurrentHashMap<XmlKey, List<XmlKey>>( 100, 0.75f, 4);
    
    /**
     * Filled lazily by getDefaultNodeWizard.
     */
    private DefaultWebAppNodeWizard m_DefaultWebAppNodeWizard;


    /**
     * Separator for defining local Element definitions in metadata
     */
    public static final String SEPARATOR_LOCAL_ELEMENT = "::";
    
    /**
     * Separator for defining attributes bound to some fixed value in metadata
     */
    public static final String SEPARATOR_FIXED_ATTRIBUTE = "#";
    
    /**
     * Group layout that can be by type
     *
     */
    public static enum GridLayoutType
    {
        /**
         * Constants are matched by exact name against the gridLayout metadata string in
         * getGridLayoutTypeImpl.
         */
        vertical,
        horizontal,
        both,
        none
    }
}
