package oracle.jdevimpl.webapp.model.content.dom.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.dom.traversal.DocumentTreeTraversal;
import oracle.bali.xml.dom.traversal.NodeFilterTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversalNodeIterator;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.TransactionOptions;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.ide.model.Project;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.dtd.metadata.SharedDtdKeyProvider;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;
import oracle.jdevimpl.webapp.metadata.MetadataUtils;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.model.css.html.ParseUtil;
import oracle.jdevimpl.webapp.model.xml.AttributeNameFilter;
import oracle.jdevimpl.webapp.model.xml.ElementIdFiter;
import oracle.jdevimpl.webapp.model.xml.HtmlNamespaceDomFilter;
import oracle.jdevimpl.webapp.model.xml.JspCoreNamespaceDomFilter;
import oracle.jdevimpl.webapp.model.xml.NodeTreeIterator;
import oracle.jdevimpl.webapp.model.xml.NodeTypeFilter;
import oracle.jdevimpl.webapp.model.xml.TagNameFilter;
import oracle.jdevimpl.webapp.model.xml.XmlKeyFilter;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.traversal.NodeFilter;

/**
 * A Dom utility class with xml specific methods.
 */
public class XmlDomUtils
  {

    /**
     * A non-breaking space is used as placeholder content that keeps an otherwise empty container
     * editable.
     */
    public static final String NBSP="\u00a0";

    public static final short FRONT_EDGE = -1;
    public static final short NOT_AN_EDGE = 0;
    public static final short BACK_EDGE = 1;


    public static Node createNbspTextNode(Document doc)
      {
        return doc.createTextNode(NBSP);
      };



    public static int getLastOffset(TreeTraversal traversal, Node node)
    {
      if (node.getNodeType()==Node.TEXT_NODE)
         return((Text)node).getLength();
      else
         return(traversal.getChildCount(node));
    };




    public static int getChildCount(Node n)
      {
        // A node with no child list counts as having no children before the traversal is asked.
        if (n.getChildNodes()==null)
          return 0;
          
        return(DocumentTreeTraversal.INSTANCE.getChildCount(n));

      };

    public static boolean isTextNode(Node n)
      {
        return(n.getNodeType()==Node.TEXT_NODE);
      };

    public static boolean isDocumentNode(Node n)
      {
        return(n.getNodeType()==Node.DOCUMENT_NODE);
      };

    public static boolean isElementNode(Node n)
      {
        return(n.getNodeType()==Node.ELEMENT_NODE);
      };

    /**
     * Check if a node a text node and if its empty text or editor space.
     * @param n given node
     * @return true if text node and its text is "" or a single nbsp
     */
    public static boolean isEmptyTextNode(Node n)
      {
        if (n.getNodeType()!=Node.TEXT_NODE)
          return false;

        String text=((Text)n).getData();

        // A text node holding only a non-breaking space counts as empty, in the same way as an
        // empty string.
        return (text.length()==0 || text.equals(NBSP));
      };

    public static boolean isEmpty(WebAppMetadataResolver resolver, Node n)
      {
        // A node that does not allow children is never empty, which includes text nodes. A
        // childless container is empty, and otherwise empty means every child is recursively
        // empty.
        if (resolver.allowsChildren(n))
          {

            if (n.getFirstChild()==null)
              return true;

            for (Node child=n.getFirstChild();child!=null;child=child.getNextSibling())
              {
                if (!isEmpty(resolver,child))
                  return false;
              };
            return true;
          }
        else
          return false;

      };

    /**
     * Check if a node can have children eliminating all
     * text nodes
     * @param n node to check
     * @return true if node can have children
     */
    public static boolean canHaveChildren(Node n)
      {
        return DomPosition.isContainerNode(n);
      };

    /**
     * Check if a node is a container
     * node that is empty.
     * @param traversal the tree traversal
     * @param n given node
     * @see XmlDomUtils#canHaveChildren(Node)
     * @return true if node is container and has no children.
     */
    public static boolean isEmptyContainer(TreeTraversal traversal, Node n)
      {
        if ((DomPosition.isContainerNode(n)&&(traversal.getChildCount(n)==0)))
          return true;
        else
          return false;
      };


    public static boolean isEmptyContainer(WebAppMetadataResolver resolver, Node n)
    {
      // An empty container either has no children, or has a single empty text child in a container
      // that the resolver says needs a non-breaking space.
      if (DomPosition.isContainerNode(n) && n.getChildNodes()!=null)
      {
        int childLength=getChildCount(n);
        if (childLength==0)
          return true;
        else if (childLength==1)
        {
          if (isEmptyTextNode(n.getFirstChild())&&resolver.containerNeedsNbsp(n))
            return true;  
        };
      };
      return false;
    };

    /**
     * Check if a node is a container and has children.
     * @param n given node
     * @return true  if node has children
     */
    public static boolean isNonEmptyContainer(Node n)
      {
        return isNonEmptyContainer(DocumentTreeTraversal.INSTANCE, n);
      };

    /**
     * Check if a node is a container and has children.
     * @param traversal
     * @param n given node
     * @return true  if node has children
     */
    public static boolean isNonEmptyContainer(TreeTraversal traversal, Node n)
      {
        if ((DomPosition.isContainerNode(n)&&(traversal.getChildCount(n)>0)))
          return true;
        else
          return false;
      };


    /**
     * Get the index of the child of the root node in which node n is contained, if n is in a child, or the
     * index of n itself, walking from node n up to root; -1 if n is null or root itself.
     * @return index of n in the current layer.
     */
    public static int underIndex(Node root, Node n)
      {
        return underIndex(DocumentTreeTraversal.INSTANCE, root,n);
      };

    /**
     * Get the index of the child of the root node in which node n is contained, if n is in a child, or the
     * index of n itself, walking from node n up to root; -1 if n is null or root itself.
     * @param traversal
     * @return index of n in the current layer.
     */
    public static int underIndex(TreeTraversal traversal, Node root, Node n)
      {
        // The loop ends holding the child index of the last node visited below root, which is the
        // child of root that contains n. If n is null or is root, -1 is returned.
        int index = -1;
        // If root is not an ancestor of n, the loop climbs to the top, and the returned index is
        // that of the top-level node.
        while ((n != null) && (n != root))
          {
            index = DomUtils.getChildIndex(traversal, n);
            n = traversal.getParentNode(n);
          }
        return index;
      }

    public static Node underNode(Node root, Node n)
      {
        return underNode(DocumentTreeTraversal.INSTANCE, root,n);
      }

    public static Node underNode(TreeTraversal traversal,
                                 Node root,
                                 Node n)
      {
        // This recurses upward until the parent is root, returning the child of root on n's path.
        // It returns null when root is never reached.
        Node parent = traversal.getParentNode(n);
        if (parent == null)
           return(null);
        if (parent == root)
           return(n);
        else
           return(underNode(traversal, root, parent));
      }
    
    
    /* selection utilities */
    
    //Cursor location set to a non-attribute position
    //(inside, before, or after anode) ->
    //   cursor=non-attribute position, all else empty
    //Cusor location is an attribute position ->
    //   cursor=attribute position, selection=that=attribute, all else empty
    //Cursor location is a text position ->
    //   cursor=text position, all else empty
    //Cursor location not set and one or more nodes selected.
    //   nodes=list(nodes), no cursor, all else empty
    //Range selection ->
    //   set range; if not reversed, cursor=range end, else cursor=start.
    //Neither range nor cursor selection set is empty
    public static class SelectionState 
      {
        public final DomPosition cursor;        //only one, if any, is non-null -- promise!
        public final DomRange range;            //range selection, if existing
        public final boolean reversedRange;
        public final List<Node> nodes;          //List<Node>, non-null if no cursor or range
        public final boolean empty;
        private SelectionState(final DomPosition cursor,
                               final DomRange range,
                               final boolean isReversedRange,
                               final List<Node> nodes)
          {
            this.cursor = cursor;
            this.range = range;
            this.reversedRange = isReversedRange;
            // The list is wrapped as unmodifiable, so callers cannot change the recorded
            // selection. The empty flag depends only on which of the three parts are null.
            this.nodes = nodes==null? null: Collections.unmodifiableList(nodes);
            this.empty = cursor==null && range==null && nodes==null;
          }
        public SelectionState()
          {
            this(null, null, false, null);
          }
        public SelectionState(final DomPosition cursor)
          {
           this(validated(cursor), null, false, null);
        }
        public SelectionState(final DomRange range)
          {
            this(range, false);
          }
        public SelectionState(final DomRange range, boolean isReversedRange)
          {
            this(null, range, isReversedRange, null);
          }
        public SelectionState(final List<Node> nodes)
          {
            this(null, null, false, nodes);
          }

        private static DomPosition validated(final DomPosition cursor)
          {
            // A cursor's text offset is clamped to the current length of the text or attribute
            // value, because the value may have shrunk since the position was made. An offset of
            // 10 on a 4-character value becomes 4.
            if (cursor!=null && cursor.hasTextOffset())
              {
                final int offset = cursor.getTextOffset();
                if (cursor.hasAttributeQName())
                  {
                    final QualifiedName attrName = cursor.getAttributeQName();
                    final Attr attr = ((Element)cursor.getTargetNode()).getAttributeNodeNS(attrName.getNamespace(), attrName.getName());
                    // A missing attribute, or a null value, is treated as an empty value, so the
                    // offset clamps to 0.
                    final String value = attr==null? "": attr.getNodeValue();
                    final int maxOffset = value==null? 0: value.length();
                    if (maxOffset<offset)
                      return DomPositionFactory.createAttributePosition((Element)cursor.getTargetNode(), attrName, maxOffset);
                  }
                else
                  {
                    // A non-text target has no node value, so its limit is 0.
                    final String value = cursor.getTargetNode().getNodeValue(); //null for element
                    final int maxOffset = value==null? 0: value.length();
                    if (maxOffset<offset)
                      return DomPositionFactory.createTextPosition((CharacterData)cursor.getTargetNode(), maxOffset);
                  }
              }
            return cursor;
          }
      }
    public static SelectionState analyzeSelection(final Selection selection)
      {
        // The model read lock is held for the whole analysis, so that the selected nodes, cursor
        // and range are read consistently. It is released in finally on every return path.
        selection.acquireModelReadLock();
        try
          {
            final boolean rangeSelection = selection.hasRangeSelection();

            if (!rangeSelection)
              {
                DomPosition cursorPosition = null;
                final Iterator<Node> selectedDomNodes = selection.getSelectedNodes();
                final ArrayList<Node> selectedNodes = new ArrayList<Node>();
                while (selectedDomNodes.hasNext())
                  {
                    final Node domNode = selectedDomNodes.next();
                    selectedNodes.add(domNode);
                  }
                // With no nodes selected, the selection is described by the plain cursor.
                if (selectedNodes.isEmpty() )
                  {
                    cursorPosition = selection.getCursorLocation();
                  }
                else if (selectedNodes.size()==1)
                  {
                    // With exactly one node selected, the cursor is kept only when it points into
                    // an attribute of that node. Any other cursor is dropped in favour of the node
                    // list.
                    final DomPosition cursor = selection.getCursorLocation();
                    if (cursor!=null && cursor.hasAttributeQName())
                      cursorPosition = cursor;
                  }
                if (cursorPosition!=null)
                  return new SelectionState(cursorPosition);
                else if (selectedNodes.isEmpty() )
                  return new SelectionState();
                else
                  return new SelectionState(selectedNodes);
              }

            final DomRange domRange = selection.getRangeSelection();
            // A collapsed range is reported as a cursor at its start, not as a range.
            if (domRange.isEmptyRange())
                return new SelectionState(domRange.getStart());
            
            final DomPosition cursor = selection.getCursorLocation();
            boolean reversedOrder = false;
            // The range counts as reversed when a comparable cursor sits anywhere other than the
            // range end. A null or incomparable cursor leaves it forward.
            if (cursor!=null && cursor.isComparableTo(domRange.getEnd()))
              reversedOrder = !cursor.equals(domRange.getEnd());
            return new SelectionState(domRange, reversedOrder);
          }
        finally
          {
            selection.releaseModelReadLock();
          }
      }
    
    public static DomPosition getCursorLocation(final Selection selection)
      {
        final XmlDomUtils.SelectionState selState = XmlDomUtils.analyzeSelection(selection);
        if (selState.cursor!=null)
          return selState.cursor;
        else if (selState.range!=null)
          return selState.reversedRange? selState.range.getStart(): selState.range.getEnd();
        else
          return null;
      }
    
    public static boolean clearSelection(final AbstractModel model)
      {
        boolean ok = false;
        // Each selection change runs in its own transaction. If commit fails, ok stays false, the
        // transaction is rolled back in finally, and false is returned instead of an exception
        // being thrown.
        model.startTransaction(new TransactionOptions("clear selection", true));
        try
          {
            final Selection selection = model.getSelection();
            selection.clear();
            selection.setCursorLocation(null);
            model.commitTransaction();
            ok = true;
          }
        catch (XmlCommitException exc)
          {
          }
        finally
          {
            if (!ok)
              model.rollbackTransaction();
          }
        return ok;
      }
    
    public static boolean setSelection(final AbstractModel model, final Node node)
      {
        boolean ok = false;
        model.startTransaction(new TransactionOptions("select node", true));
        try
          {
            final Selection selection = model.getSelection();
            final DomPosition cursor = DomPositionFactory.createInsideOrAfterPosition(node);
            selection.clear();
            selection.set(node);
            selection.setCursorLocation(cursor);
            model.commitTransaction();
            ok = true;
          }
        catch (XmlCommitException exc)
          {
          }
        finally
          {
            if (!ok)
              model.rollbackTransaction();
          }
        return ok;
      }
    
    public static boolean setSelection(final AbstractModel model, final List<Node> nodes)
      {
        // A single node goes through the single-node path, so it also receives a cursor inside or
        // after it.
        if (nodes.size()==1)
          return setSelection(model, nodes.get(0));
        
        boolean ok = false;
        model.startTransaction(new TransactionOptions("select nodes", true));
        try
          {
            final Selection selection = model.getSelection();
            selection.clear();
            selection.set(nodes);
            selection.setCursorLocation((DomPosition)null);
            model.commitTransaction();
            ok = true;
          }
        catch (XmlCommitException exc)
          {
          }
        finally
          {
            if (!ok)
              model.rollbackTransaction();
          }
        return ok;
      }
    
    public static boolean setSelection(final AbstractModel model, final DomPosition position)
      {
        boolean ok = false;
        model.startTransaction(new TransactionOptions("select position", true));
        try
          {
            final Selection selection = model.getSelection();
            DomRange.create(position, position, model.getTreeTraversal());
            selection.clear();
            // An attribute cursor also selects its owning element, matching how analyzeSelection
            // reads a single selected node with an attribute cursor.
            if (position.hasAttributeQName())
              selection.set(position.getTargetNode());
            selection.setCursorLocation(position);
            model.commitTransaction();
            ok = true;
          }
        catch (XmlCommitException exc)
          {
          }
        finally
          {
            if (!ok)
              model.rollbackTransaction();
          }
        return ok;
      }
    
    public static boolean setSelection(final AbstractModel model, final DomRange range)
      {
        return setSelection(model, range, true);
      }
    
    public static boolean setSelection(final AbstractModel model, final DomPosition start, final DomPosition end)
      {
        // Positions that cannot be compared are rejected with false before any transaction starts.
        if (!start.isComparableTo(end))
          return false;
        final int test = start.compare(model.getTreeTraversal(), end);
        // The cursor goes to the end only when start lies strictly before end. For equal or
        // reversed positions it goes to the start.
        final boolean cursorAtEnd = test<0;
        return setSelection(model, DomRange.create(start, end, model.getTreeTraversal()), cursorAtEnd);
      }
    
    public static boolean setSelection(final AbstractModel model, DomRange range, final boolean cursorAtEnd)
      {
        boolean ok = false;
        model.startTransaction(new TransactionOptions("select range", true));
        try
          {
            final Selection selection = model.getSelection();
            selection.clear();
            // A range that covers no nodes is collapsed to its start before it is stored.
            if (range.getNodesInRange(model.getTreeTraversal()).isEmpty()) //empty string, or only attribute positions
              range = DomRange.create(range.getStart(), range.getStart(), model.getTreeTraversal());
            selection.setRangeSelection(range);
            selection.setCursorLocation(cursorAtEnd? range.getEnd(): range.getStart());
            model.commitTransaction();
            ok = true;
          }
        catch (XmlCommitException exc)
          {
          }
        finally
          {
            if (!ok)
              model.rollbackTransaction();
          }
        return ok;
      }

    //Logically "inside" range.
    public static boolean isInRange(final AbstractModel model, final DomRange range, final Node node)
      {
        return XmlDomUtils.isInRange(model.getTreeTraversal(), range, node);
      };
    
    //Logically "inside" range.
    public static boolean isInRange(final TreeTraversal traversal, final DomRange range, final Node node)
      {
        // A range inside an attribute value never contains a node, and neither does the document
        // node.
        if (range.isInsideAttributeValue())
          return false;
        
        if (node.getNodeType()==Node.DOCUMENT_NODE)
          return false;
                
        final DomPosition afterNode  = DomPositionFactory.after(node);
        final DomPosition beforeNode = afterNode.getBeforePosition();

        //1. Either range is empty, or positon "before" node is not in it, or
        //position "after" node is not in it.
        //boundry cases - exceed at ends. 
          {
            if (!range.getStart().isComparableTo(beforeNode) || !range.getEnd().isComparableTo(afterNode))
                return false;
            
            // A node is inside when the range starts at or before the position just before it and
            // ends at or after the position just after it. Partial overlap does not count.
            if ( (range.getStart().compare(traversal, beforeNode) > 0) ||
                 (range.getEnd()  .compare(traversal, afterNode ) < 0) )
                return false;
          }
        return true;
      };
    
    //Logically "inside" range.
    public static boolean isInRange(final AbstractModel model, final DomRange range, final DomPosition position)
      {
        if (!range.getStart().isComparableTo(position) ||
            !range.getEnd().isComparableTo(position))
          return false;
        if ((range.getStart().compare(model.getTreeTraversal(), position) > 0) ||
            (range.getEnd().compare(model.getTreeTraversal(), position) < 0))
          return false;
         return true;
      };


    //Logically "inside" range: the nodes that lie fully within the range.
    public static Collection<Node> getNodesFullyInRange(final DomRange originalRange, final TreeTraversal traversal) 
    {
      final DomPosition start = originalRange.getStart();
      final DomPosition end = originalRange.getEnd();
      final Node node0 = start.getTargetNode();
      final Node node1 = end.getTargetNode();
  
      // A LinkedHashSet keeps insertion order and drops nodes added twice, for example when the
      // start and end targets are the same node.
      final Set<Node> ret = new LinkedHashSet<Node>();
      
      final Set<Node> node0Ancestors = DomUtils.getAncestorSet(traversal, node0);
      final Set<Node> node1Ancestors = DomUtils.getAncestorSet(traversal, node1);
      
      //1. Determine the node range which is between the range end token.
      
      if (XmlDomUtils.isInRange(traversal, originalRange, node0))
        ret.add(node0);
      
      if (XmlDomUtils.isInRange(traversal, originalRange, node1))
        ret.add(node1);

      //Add start nodes siblings that are not end node ancestors.
      XmlDomUtils._addSiblingsUpward(ret, traversal, originalRange, node0, node1Ancestors, false);
      
      //Add end nodes siblings that are not start node ancestors.
      XmlDomUtils._addSiblingsUpward(ret, traversal, originalRange, node1, node0Ancestors, true);
        
      return ret;
    }
    
    //Walk siblings in given directin up ancestors.
    private static void _addSiblingsUpward(final Collection<Node> out,
                                           final TreeTraversal traversal, 
                                           final DomRange originalRange, 
                                           Node node, 
                                           final Set<Node> stopAtNodes,
                                           final boolean previous)
      {
        // The walk climbs parents until it reaches a node in stopAtNodes or runs out. At each
        // level, siblings are scanned until one in the stop set is met.
        for (;node!=null && !stopAtNodes.contains(node) ; node = traversal.getParentNode(node))
        {
          for (Node walk = traversal.getSibling(node, previous); 
              walk!=null && !stopAtNodes.contains(walk); 
              walk = traversal.getSibling(walk, previous))
            if (XmlDomUtils.isInRange(traversal, originalRange, walk))
              out.add(walk);
        }

      }
    
    //The range root can be considered the start node of entire range, even when the end node
    //is empty and is actually a sibling
    public static Node getRangeRoot(final DomRange range, final TreeTraversal traversal) 
      {
        final Node start = range.getStart().getTargetNode();
        final Node end   = range.getEnd().getTargetNode();
        // If both ends target the same node, that node is the root. Otherwise the lowest common
        // ancestor is.
        if (start==end)
          return start;
        return DomUtils.lowestCommonAncestor(traversal, start, end);
      }
    

    public static DomPosition createDomPosition(Node parent,int offset)
      {
        return(XmlDomUtils.createDomPosition(parent,offset,true));
      };


    public static DomPosition createPositionAtStart(Node target)
      {
        DomPosition location;
        switch(target.getNodeType())
          {
          case Node.COMMENT_NODE:
          case Node.TEXT_NODE:
          case Node.CDATA_SECTION_NODE:
            {
              CharacterData text_target=(CharacterData)target;
              location=DomPositionFactory.createTextPosition(text_target, 0);
              break;
            }
          case Node.ELEMENT_NODE:
          case Node.DOCUMENT_NODE:
          case Node.DOCUMENT_FRAGMENT_NODE:
            {
              Node firstChild=target.getFirstChild();
              if (firstChild==null)
                location=DomPositionFactory.inside(target);
              else
                location=DomPositionFactory.before(firstChild);
              break;
            }
          default:    //treat as container
            {
              location=DomPositionFactory.createInsideOrBeforePosition(target);
              break;
            }
          };
        return location;
      };
    
    
    public static DomPosition createPositionAtEnd(Node target)
      {
        DomPosition location;
        switch(target.getNodeType())
          {
          case Node.COMMENT_NODE:
          case Node.TEXT_NODE:
          case Node.CDATA_SECTION_NODE:
            {
              CharacterData text_target=(CharacterData)target;
              location=DomPositionFactory.createTextPosition(text_target, text_target.getLength());
              break;
            }
          case Node.ELEMENT_NODE:
          case Node.DOCUMENT_NODE:
          case Node.DOCUMENT_FRAGMENT_NODE:
            {
              Node lastChild=target.getLastChild();
              if (lastChild==null)
                location=DomPositionFactory.inside(target);
              else
                location=DomPositionFactory.after(lastChild);
              break;
            }
          default:    //treat as container
            {
              location=DomPositionFactory.createInsideOrAfterPosition(target);
              break;
            }
          };
        return location;
      };
    




    /**
     * Creates a DomPosition from an offset inside the parent, computing the
     * target and edge according to the following rules:
     * <ul>
     * <li>Inside an element or document: inside it when it has no children,
     *    after its last child when the index is past the end, otherwise before
     *    or after the child at the index, per the "before" argument.</li>
     * <li>Inside character data: at the specified index in the text, or one
     *    past it when "before" is false.</li>
     * </ul>
     * @param parent The base node
     * @param index  The index at which to position either before or after the
     *               parent or child found thereof.
     * @param before If true tries to position before index, otherwise after index.
     */
    public static DomPosition createDomPosition(Node parent, int index, boolean before)
      {
        DomPosition location;
        switch(parent.getNodeType())
          {
          case Node.ELEMENT_NODE:
          case Node.DOCUMENT_NODE:
            {
              int childCount=XmlDomUtils.getChildCount(parent);
              // 0 appears here as the relative code for inside a childless parent, 1 for before a
              // child and 2 for after a child, as the branches below use them.
              if (childCount==0)
                location=DomPositionFactory.createDomPosition(parent,0);
              else if (childCount<=index)
                {
                  Node target=parent.getLastChild();
                  location=DomPositionFactory.createDomPosition(target,2);
                }
              else
                {
                  Node target= DomUtils.getChildAtIndex(parent,index);
                  int rel_pos=before?1:2;
                  location=DomPositionFactory.createDomPosition(target,rel_pos);
                }
              break;
            }
          case Node.TEXT_NODE:
          case Node.CDATA_SECTION_NODE:
          case Node.COMMENT_NODE:
            {
              // For character data, "after index" means the offset one further on, so index 4 with
              // before=false gives offset 5. No upper clamp is applied.
              if (!before)
                index++;
              location=DomPositionFactory.createTextPosition( (CharacterData)parent, index );
              break;
            }
          default:
            {
              location=before
                        ? DomPositionFactory.createInsideOrBeforePosition(parent)
                        : DomPositionFactory.createInsideOrAfterPosition(parent);
              break;
            }
          };
        return location;
      };

    /**
     * A model position consisting of a container node, and an index.
     */
    public static class Position
      {
        public Node node;
        public int index;
      };

    /**
     * Flatten a model DomPosition position to a (parent,index) pair.
     */
    public static Position flatten(DomPosition position)
      {
        return flatten(DocumentTreeTraversal.INSTANCE, position);
      };

    /**
     * Flatten a model DomPosition position to a (parent,index) pair.
     */
    public static Position flatten(TreeTraversal traversal, DomPosition position)
      {
        Position pos = new Position();
        pos.node=position.getContainerNode(traversal);

        try
          {
            // An inside position maps to a text offset when it has one and is not within an
            // attribute. Otherwise it maps to the end of the container, that is, the character
            // length or the child count.
            if (position.isInside())
              if (position.hasTextOffset()&&(!position.hasAttributeQName()))
                pos.index=position.getTextOffset();
              else
                pos.index= getLastOffset(traversal, pos.node);
            else
              {
                // A before or after position maps to the target's index in its container. After
                // adds one, so "after child 2" becomes index 3.
                pos.index= DomUtils.getChildIndex(traversal, position.getTargetNode());
                if (position.isAfter())
                  pos.index++;
              }
          }
        catch(IllegalStateException exc)
          {
            /*Can happen is selection target description does not exist anymore.*/
            pos.index=-1;
          }
        return(pos);
      };
    
    public static Set<Node> getNodeSet(Node node) {
      Set<Node> nodeSet = null;
      if (DomUtils.isAttribute(node)) {
        nodeSet = new LinkedHashSet<Node>();
        nodeSet.add(node);
      } else {
        nodeSet = DomUtils.getNodesInSubtree(DocumentTreeTraversal.INSTANCE, node);
      }
      return nodeSet;
    }
    
    public static boolean containsDeclarations(XmlContext context, Collection<Node> nodeSet) {
      for (Node n : nodeSet) {
        if (containsDeclarations(context, n, false))
          return true;
      }
      return false;
    }
    
    public static boolean containsDeclarations(XmlContext context, Node node) {
      return containsDeclarations(context, node, false);
    }
    
    public static boolean containsDeclarations(XmlContext context, Node node, boolean includeDescendants) {
      if (includeDescendants) {
        Set<Node> nodeSet = getNodeSet(node);
        return containsDeclarations(context, nodeSet);
      } else {
        // don't include descendents: only the node itself and its attributes are checked
  
        // determine which node is the element (or attribute)
        Node n = node;
        if (n instanceof CharacterData) {
          n = n.getParentNode();
        }
  
        // find declarations for the node
        Collection<Declaration> decls = DependencyUtils.getDeclarations(context, n);
        if (!decls.isEmpty()) {
          return true;
        } else {
          // get declarations for all attributes
          if (DomUtils.isElement(n)) {
            NamedNodeMap attrs = n.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
              Attr a = (Attr) attrs.item(i);
              decls = DependencyUtils.getDeclarations(context, a);
              if (!decls.isEmpty()) {
                return true;
              }
            }
          }
        }
      }
  
      return false;
    }
    
    /**
     * This method returns the deepest, right-most, recursive child node of a given node if it exists.
     * @param resolver
     * @param n
     * @return right-most, recursive child node of node passed in
     */
    public static Node getRightMostDescendant(WebAppMetadataResolver resolver, Node n)
      {
        if ( !resolver.allowsChildren(n) || getChildCount(n)==0)
          return n;
        
        int lastChildIndex = getChildCount(n) - 1;
        
        return getRightMostDescendant(resolver, DomUtils.getChildAtIndex(n,lastChildIndex));
        
      };
    
    /**
     * This method returns the deepest, left-most, recursive child node of a given node if it exists.
     * @param resolver
     * @param n
     * @return left-most, recursive child node of node passed in
     */
    public static Node getLeftMostDescendant(WebAppMetadataResolver resolver, Node n)
      {
        if ( !resolver.allowsChildren(n) || getChildCount(n)==0)
          return n;
        
        return getLeftMostDescendant(resolver, DomUtils.getChildAtIndex(n,0));
        
      };
      
    /**
     * @param startAt
     * @param ancestorId
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor ID
     */
    @Deprecated
    public static Element getTopMostAncestor(Node startAt, Object ancestorId)
    {
      return getTopMostAncestor(startAt, new Object[] {ancestorId});
    }

    /**
     * returns the top-most ancestor in the hierarchy that is one of the ids
     * passed in
     * @param startAt
     * @param ancestorIds
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor ID
     */
    @Deprecated
    public static Element getTopMostAncestor(Node startAt, Object[] ancestorIds)
    {
      Element ancestor = null, lastAncestor = null;
      Node startingNode  = startAt;

      // Each round searches above the previous match. The last match before none is found is the
      // outermost ancestor carrying one of the ids. It is null if none matches at all.
      do 
      {
        lastAncestor = ancestor;
        ancestor = getAncestor(startingNode, ancestorIds);
        startingNode = ancestor;

      } while(ancestor != null);

      return lastAncestor;
    }

    /**
     * @param startAt
     * @param ancestorId
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor ID
     */
    @Deprecated
    public static Element getAncestor(Node startAt, Object ancestorId)
    {
      return getAncestor(startAt, ancestorId, null);
    }

    /**
     * @param startAt
     * @param ancestorId
     * @param stopAt
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor ID
     */
    @Deprecated
    public static Element getAncestor(Node startAt, Object ancestorId, Node stopAt)
    {
      return getAncestor(startAt, new Object[] {ancestorId}, stopAt);
    }

    /**
     * @param startAt
     * @param ancestorIds
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor IDs
     */
    @Deprecated
    public static Element getAncestor(Node startAt, Object[] ancestorIds)
    {
      return getAncestor(startAt, ancestorIds, null);
    }

    /**
     * @param startAt
     * @param ancestorIds
     * @param stopAt
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor IDs
     */
    @Deprecated
    public static Element getAncestor(Node startAt, Object[] ancestorIds, Node stopAt)
    {
      // The search starts at the parent, so startAt itself is never returned.
      Node startingNode = startAt.getParentNode();

      if (startingNode == null)
        return null;
      
      return getAncestorOrNode(startingNode, ancestorIds, stopAt);
    }


    /**
     * @param startAt
     * @param ancestorId
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor ID
     */
    @Deprecated
    public static Element getAncestorOrNode(Node startAt, Object ancestorId)
    {
      return getAncestorOrNode(startAt, ancestorId, null);
    }

    /**
     * @param startAt
     * @param ancestorId
     * @param stopAt
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor ID
     */
    @Deprecated
    public static Element getAncestorOrNode(Node startAt, Object ancestorId, Node stopAt)
    {
      return getAncestorOrNode(startAt, new Object[] {ancestorId}, stopAt);
    }

    /**
     * @param startAt
     * @param ancestorIds
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor IDs
     */
    @Deprecated
    public static Element getAncestorOrNode(Node startAt, Object[] ancestorIds)
    {
      return getAncestorOrNode(startAt, ancestorIds, null);
    }

    /**
     * Returns the first node or ancestor of the startNode whose id is one of ancestorIds.
     * @param startAt
     * @param ancestorIds
     * @param stopAt
     * @return Element
     * @deprecated in favor of version with XmlKey ancestor IDs
     */
    @Deprecated
    public static Element getAncestorOrNode(Node startAt, Object[] ancestorIds, 
                                                      Node stopAt)
    {
      Node    startingNode  = startAt;
      int size          = ancestorIds.length;
      
      // The walk stops at stopAt, at the top of the tree, or at a document fragment. stopAt itself
      // is never tested.
      while((startingNode != null) && (startingNode != stopAt) && (startingNode.getNodeType()!=Node.DOCUMENT_FRAGMENT_NODE))
      {
        Object nodeId = MetadataUtils.getNodeId(startingNode);
        // An element in no namespace (an HTML page's) matches the HTML id of its name too
        Object htmlId = (startingNode.getNamespaceURI() == null && startingNode.getNodeType() == Node.ELEMENT_NODE) ?
          SharedDtdKeyProvider.getInstance(false).getUniqueElementId(null, startingNode.getLocalName()) : nodeId;

        // Matching uses equals on the node id, and the match is cast to Element.
        for(int i = 0; i < size; i++)
          if (nodeId.equals(ancestorIds[i]) || htmlId.equals(ancestorIds[i]))
            return (Element) startingNode;

        startingNode = startingNode.getParentNode();
      }
        

      return null;
    }

    public static Element getAncestorOrNode(final Node startNode, final XmlKey[] allowedAncestorKeys, final Node stopAt)
    {
      final int size = allowedAncestorKeys.length;
      for (Node startingNode = startNode;
            (startingNode != null) && (startingNode != stopAt) ;
            startingNode = startingNode.getParentNode())
      {
        // Only element nodes are tested. Other nodes are passed over on the way up.
        if (startingNode.getNodeType()==Node.ELEMENT_NODE) {
          final XmlKey nodeId = MetadataUtils.getElementXmlKey(startingNode.getNamespaceURI(), DomUtils.getLocalName(startingNode));
          for(int i = 0; i < size; i++)
            if (nodeId.equals(allowedAncestorKeys[i]))
              return (Element) startingNode;
        }
      }
      return null;
    }


    /**
    *  Finds the first node nested within the given node which has one of the keys
     * @param model
    *  @param node          The node to start searching at.
    *  @param keys            XmlKeys to look for.    
    *  @return          Matching node, if found, null otherwise.
    */
    public static Node findFirstNestedNode(final AbstractModel model, final Node node, 
                                           final Collection<XmlKey> keys)
    {
      // The search is depth first in document order. A child matches before its own descendants
      // are tried, and earlier children are searched before later ones.
      for (Node n = node.getFirstChild(); n!=null; n = n.getNextSibling()) 
      {
        final XmlKey key = model.getNodeXmlKey(n);
        if (keys.contains(key))
          return n;
        else 
        {
          final Node rtn = findFirstNestedNode(model, n, keys);
          if (rtn!=null)
            return rtn;
        }
          
      }
      return null;
    }

    /**
     *  Finds the last node nested within the given node which has one of the keys
     * @param model
     *  @param node          The node to start searching at.
     *  @param keys            XmlKeys to look for.    
     *  @return          Matching node, if found, null otherwise.
     */
     public static Node findLastNestedNode(final AbstractModel model, final Node node, 
                                            final Collection<XmlKey> keys)
     {
       // This mirrors the search above in reverse document order, starting from the last child.
       for (Node n = node.getLastChild(); n!=null; n = n.getPreviousSibling()) 
       {
         final XmlKey key = model.getNodeXmlKey(n);
         if (keys.contains(key))
           return n;
         else 
         {
           final Node rtn = findLastNestedNode(model, n, keys);
           if (rtn!=null)
             return rtn;
         }
           
       }
       return null;
     }

     public static Iterator<Node> findXmlKeyNodes(final AbstractModel model, final XmlKey xmlKey)
      {
        final Collection<XmlKey> keys = Collections.singleton(xmlKey);
        return findXmlKeyNodes(model, keys);
      }
     
    public static Iterator<Node> findXmlKeyNodes(final AbstractModel model, final  Collection<XmlKey> xmlKeys)
      {
        return findXmlKeyNodes(model, model.getDocument(), xmlKeys);
      }
     
      public static Iterator<Node> findXmlKeyNodes(final AbstractModel model, final  Node root, final Collection<XmlKey> xmlKeys)
         {
           final NodeFilter filter = new XmlKeyFilter(model, xmlKeys);
           return findNodes(model, root, filter);
         }
      

      /**
       *  Execute a tree walker from begin to finish of the document. This is 
       *  important so that when the array of nodes is returned, it is in order.
       *  @param nodeID     The id to look for.
       *  @deprecated in favor of version with XmlKey(s) 
       */
      @Deprecated
      public static Iterator<Node> findNodes(final AbstractModel model, final Object nodeID) 
      {
        return findNodes(model, model.getDocument(), nodeID);
      }

      /**
       *  Execute a tree walker from begin to finish of the document. This is important so that if
       *  iteration is get, the nodes are returned in order.
       *  @param root        The node to start searching at.
       *  @param nodeID   The id to look for.    
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Iterator<Node> findNodes(final AbstractModel model, final Node root, final Object nodeID)
      {
        return findNodes(model, root, new Object[] {nodeID});
      }
      
      /**
       *  Execute a tree walker from begin to finish of the document. This is 
       *  important so that when the array of nodes is returned, it is in order.
       *  @param nodeIDs     The ids to look for.    
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Iterator<Node> findNodes(final AbstractModel model, final Object[] nodeIDs) 
      {
        return findNodes(model, model.getDocument(), nodeIDs);
      }
           
      /**
       *  Execute a tree walker from begin to finish of the document. This is 
       *  important so that when the array of nodes is returned, it is in order.
       *  @param nodeIDs     The ids to look for.    
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Iterator<Node> findNodes(final AbstractModel model, final Collection nodeIDs) 
      {
        return findNodes(model, model.getDocument(), nodeIDs);
      }
           
      /**
       *  Execute a tree walker from begin to finish of the document. This is 
       *  important so that when the array of nodes is returned, it is in order.
       *  @param nodeIDs     The ids to look for.    
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Iterator<Node> findNodes(final AbstractModel model, final Node root, final Collection nodeIDs) 
      {
        final NodeFilter filter = new ElementIdFiter(nodeIDs);
        return findNodes(model, root, filter);
      }
      
      
      /**
       *  Execute a tree walker from begin to finish of the document. This is 
       *  important so that when the array of nodes is returned, it is in order.
       *  @param root The node to start searching at.
       *  @param nodeIDs     The ids to look for.    
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Iterator<Node> findNodes(final AbstractModel model, final Node root, final Object[] nodeIDs) 
      {
        final NodeFilter filter = new ElementIdFiter(nodeIDs);
        return findNodes(model, root, filter);
      }
      
       public static Iterator<Node> findNodes(final AbstractModel model,
                                               final Node root,  
                                               final NodeFilter filter) 
      {
        TreeTraversalNodeIterator treeIterator;
      
        // Roots inside the document use the model's traversal. Roots outside it, such as detached
        // fragments, use the plain DOM traversal.
        if (DomUtils.isInDocumentHierarchy(root))
          treeIterator =  new TreeTraversalNodeIterator(model.getTreeTraversal(), root);
        else //fall back to the built-in tree traversal if root is not in the document hierarchy
          treeIterator =  new TreeTraversalNodeIterator(DocumentTreeTraversal.INSTANCE, root);
        
        return new NodeTreeIterator(treeIterator, filter);
      }

      
      /**
       *  Looks, above the given node, for an ancestor with an id
       *  equal to <b>ancestorId</b>.
       *  @param node The starting node.
       *  @param ancestorId The id of the acceptable ancestor.
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Element getAncestor(final AbstractModel model, final Node node, final Object ancestorId)
      {
        return getAncestor(model, node, ancestorId, null);
      }

      /**
       *  Up until stopAt, looks, above the given node, for an ancestor with an id
       *  equal to <b>ancestorId</b>.
       *  @param node The starting node.
       *  @param ancestorId The id of the acceptable ancestor.
       *  @param stopAt The node where to stop looking.
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Element getAncestor(final AbstractModel model, final Node node, final Object ancestorId, final Node stopAt)
      {
        return getAncestor(model, node, new Object[] {ancestorId}, stopAt);
      }

      /**
       *  Looks, above the given node, for an ancestor with an id
       *  equal to one of the ids in <b>ancestorIds</b>.
       *  @param node The starting node.
       *  @param ancestorIds The ids of the acceptable ancestors.
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Element getAncestor(final AbstractModel model, final Node node, final Object[] ancestorIds)
      {
        return getAncestor(model, node, ancestorIds, null);
      }

      /**
       *  Up until stopAt, looks, above the given node, for an ancestor with an id
       *  equal to one of the ids in <b>ancestorIds</b>.
       *  @param node The starting node.
       *  @param ancestorIds The ids of the acceptable ancestors.
       *  @param stopAt The node where to stop looking.
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Element getAncestor(final AbstractModel model, final Node node, final Object[] ancestorIds, final Node stopAt)
      {
        Node parent = node.getParentNode();
        
        if (parent == null)
          return null;
        
        return (Element)getAncestorOrNode(model, parent, ancestorIds, stopAt);
      } 

      /**
       *  Looks for the node or an ancestor with an id
       *  equal to <b>ancestorId</b>.
       *  @param node The starting node.
       *  @param ancestorId The id of the acceptable ancestor.
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Node getAncestorOrNode(final AbstractModel model, final Node node, final Object ancestorId)
      {
        return getAncestorOrNode(model, node, ancestorId, null);
      }

      /**
       *  Up until stopAt, looks for the node or an ancestor with an id
       *  equal to <b>ancestorId</b>.
       *  @param node The starting node.
       *  @param ancestorId The id of the acceptable ancestor.
       *  @param stopAt The node where to stop looking.
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Node getAncestorOrNode(final AbstractModel model, final Node node, final Object ancestorId, final Node stopAt)
      {
        return getAncestorOrNode(model, node, new Object[] {ancestorId}, stopAt);
      }

      /**
       *  Looks for the node or an ancestor with an id
       *  equal to one of the ids in <b>ancestorIds</b>.
       *  @param node The starting node.
       *  @param ancestorIds The ids of the acceptable ancestors.
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Node getAncestorOrNode(final AbstractModel model, final Node node, final Object[] ancestorIds)
      {
        return getAncestorOrNode(model, node, ancestorIds, null);
      }

      /**
       *  Up until stopAt, looks for the node or an ancestor with an id
       *  equal to one of the ids in <b>ancestorIds</b>.
       *  @param node The starting node.
       *  @param ancestorIds The ids of the acceptable ancestors.
       *  @param stopAt The node where to stop looking.
       *  @deprecated in favor of version with XmlKey(s)     
       */
      @Deprecated
      public static Node getAncestorOrNode(final AbstractModel model, final Node node, final Object[] ancestorIds, final Node stopAt) 
      {
        return getAncestorOrNodeForIDs(model, node, Arrays.asList(ancestorIds), stopAt);
      }

    /**
     * If node or an ancestor of node has an id that is a member of ids, it is returned.
     * 
     * @deprecated in favor of version with XmlKey(s)     
     */
    @Deprecated
    public static Node getAncestorOrNodeForIDs(final AbstractModel model, final Node node, final Collection ids)
      {
        return getAncestorOrNodeForIDs(model, node, ids, null);
      }

    /**
     * @deprecated in favor of version with XmlKey(s)     
     */
    @Deprecated
    public static Node getAncestorOrNodeForIDs(final AbstractModel model, final Node node, final Collection ids, final Node stopAt)
      {
        Node startingNode = node;
        
        final TreeTraversal treeTraversal = model.getTreeTraversal();
        // The climb uses the model traversal, not raw DOM parents, and stops at stopAt or at a
        // document fragment.
        while ((startingNode != null) && (startingNode != stopAt) && (startingNode.getNodeType()!=Node.DOCUMENT_FRAGMENT_NODE))
          {
            Object nodeId = MetadataUtils.getNodeId(startingNode);
            if (ids.contains(nodeId))
              return startingNode;
            startingNode = treeTraversal.getParentNode(startingNode);
          }
        return null;
      };


    /**
     * 
     * @param child
     * @param parent
     * @return boolean whether a child node is a descendant of a parent node
     */
    public static boolean isAncestor(Node child, Node parent)
    {
      // A null traversal makes the walk use raw DOM parents.
      return isAncestor(null,child,parent);
    }

    /**
     * 
     * @param traversal
     * @param child
     * @param ancestor
     * @return true if the child node is a descendant of the ancestor node.
     */
    public static boolean isAncestor(TreeTraversal traversal, Node child, Node ancestor)
    {
      if (child != null) 
      {
        Node p = child;
        while (p != null)
        {
          // A node counts as its own ancestor, so isAncestor(n, n) is true.
          if (p == ancestor)
            return true;
          if (traversal != null)
            p = traversal.getParentNode(p);
          else
            p = p.getParentNode();
        }
      }

      return false;
    }

    public static String getQualifiedName(Node node)
    {
      // The prefix is added only when present. With a null local name, which happens for nodes not
      // created through the namespace-aware API, the result is null or contains "null".
      return (node.getPrefix()==null) ? node.getLocalName() : node.getPrefix() + ":" + node.getLocalName();
    }

    public static Element getAncestorOrNode(final Node startNode, final XmlKey ancestorKey)
    {
      return getAncestorOrNode(startNode, ancestorKey, null);
    }

    public static Element getAncestorOrNode(final Node startNode, final XmlKey ancestorKey, final Node stopAt)
    {
      return getAncestorOrNode(startNode, new XmlKey[] {ancestorKey}, stopAt);
    }

    public static Node getAncestorOrNode(final AbstractModel model, final Node node, final Collection<XmlKey> ancestorXmlKeys)
    {
      return getAncestorOrNode(model, node, ancestorXmlKeys, null);
    }

    public static Node getAncestorOrNode(final AbstractModel model, final Node node, final Collection<XmlKey> ancestorXmlKeys,
                                         final Node stopAt)
    {
      final NodeFilter keysFilter = new XmlKeyFilter(model, ancestorXmlKeys);
      return getAncestorOrNode(model, node, stopAt, keysFilter);
    }

    public static Node getAncestorOrNode(final AbstractModel model, final Node node, final NodeFilter filter)
    {
      return getAncestorOrNode(model, node, null, filter);
    }

    /**
     * Returns the node or the first ancestor, below stopAt, accepted by the filter.
     */
    public static Node getAncestorOrNode(final AbstractModel model, final Node node, final Node stopAt, final NodeFilter filter)
    {
      final TreeTraversal treeTraversal = model.getTreeTraversal();
      for (Node startingNode = node;
           (startingNode != null) && (startingNode != stopAt);
           startingNode = treeTraversal.getParentNode(startingNode))
      {
        // Only FILTER_ACCEPT counts. Skip and reject both continue the climb.
        if (filter.acceptNode(startingNode)==NodeFilter.FILTER_ACCEPT)
          return startingNode;
      }
      return null;
    }

    public static String getHtmlNamespace(final Node node, final XmlContext context)
      {
        String fallbackNS= WebDocumentUtil.getDefaultHtmlNamespace(context);
        return WebDocumentUtil.findHtmlNamespace(context.getModel(), fallbackNS);
      }
    
    /**
     * Returns the namespace of the first HTML element in the document,
     * or defaultNamespace if not found.
     * @param doc
     * @param gr
     * @param defaultNamespace
     * @return the HTML namespace
     * @deprecated in favor of getHtmlNamespace(Node, XmlContext)
     */
    @Deprecated
    public static String getHtmlNamespace(Document doc, 
                                          GrammarResolver gr, String defaultNamespace)
      {
        String htmlNamespace = defaultNamespace;
        NodeFilterTreeTraversal traversal = new NodeFilterTreeTraversal(NodeFilter.SHOW_ELEMENT,
                                                                        new HtmlNamespaceDomFilter(gr));
        Node htmlNode = traversal.getNextNode(doc);
        if ( htmlNode!=null )
          htmlNamespace = htmlNode.getNamespaceURI();
        return htmlNamespace;
      }

    @Deprecated
    public static String getJspNamespace(Document doc, String defaultNamespace)
      {
        String jspNamespace = defaultNamespace;
        NodeFilterTreeTraversal traversal = new NodeFilterTreeTraversal(NodeFilter.SHOW_ELEMENT,
                                                                        new JspCoreNamespaceDomFilter());
        Node jspNode = traversal.getNextNode(doc);
        if ( jspNode!=null )
          jspNamespace = jspNode.getNamespaceURI();
        // An empty namespace found on the element also falls back to the default.
        if(!ModelUtil.hasLength(jspNamespace))
          jspNamespace = defaultNamespace;
        return jspNamespace;
      }

    public static String getJstlCoreNamespace(final Document document, final Project project)
      {
        // The web app version is compared as an int code. At or above 516 the newer JSTL URI is
        // the default.
        final String defaultNamespace = (WebAppUtils.getWebAppVersion(project) >= 516) ?
                                  "http://java.sun.com/jsp/jstl/core" :
                                  "http://java.sun.com/jstl/core";
        return XmlDomUtils.getJstlCoreNamespace(document, defaultNamespace);
      }

    public static String getJstlCoreNamespace(final Document document, final String defaultNamespace)
      {
        if (defaultNamespace==null)
          throw new IllegalArgumentException("Argument defaultNamespace may not be null");

        final Set namespacesUsedSet = DomUtils.getNamespacesInSubtree(document.getDocumentElement());
        
        // A namespace already used in the document takes priority over the default, and the older
        // URI is checked first.
        if (namespacesUsedSet.contains("http://java.sun.com/jstl/core"))
          return "http://java.sun.com/jstl/core";
        else if (namespacesUsedSet.contains("http://java.sun.com/jsp/jstl/core"))
          return "http://java.sun.com/jsp/jstl/core";
        return defaultNamespace;        
      }
      
      public static Collection<String> getNonHtmlNamespacesInDocument(final AbstractModel model) {
          final ArrayList<String> namespaces = new ArrayList<String>();
          model.acquireReadLock();
          try {
              final GrammarResolver grammarResolver = model.getContext().getGrammarResolver();
              // The base model's namespaces are filtered to exclude HTML ones, and each is listed
              // once, under the read lock.
              for (String namespace : (Collection<String>)model.getBaseModel().getNamespacesInDoc().keySet()) {
                  if (!NamespaceManager.getInstance().isHtmlNamespace(namespace, grammarResolver) &&
                          !namespaces.contains(namespace)) {
                      namespaces.add(namespace);
                  }
              }
          }
          finally {
              model.releaseReadLock();
          }
          return namespaces;
      }

      public static Iterator findNodesByTagName(final AbstractModel model, String tagName, Node rootNode){
        NodeFilter filter = new TagNameFilter(tagName);    
        return findNodes(model, rootNode, filter);
      }

      /**
       *  Execute a tree walker from begin to finish of the document. This is 
       *  important so that when the array of nodes is returned, it is in order.
       *  @param attrName     The attribute name to look for.
       */
      public static Iterator findNodesByAttributeName(AbstractModel model, String attrName, Node rootNode)
      {
        NodeFilter filter = new AttributeNameFilter(attrName);
        return findNodes(model, rootNode, filter);
      }


      public static Iterator findNodesByAttributeName(AbstractModel model, String[] attrName, Node rootNode)
      {
        NodeFilter filter = new AttributeNameFilter(attrName);
        return findNodes(model, rootNode, filter);
      }

      public static Iterator findNodesByNodeType(final AbstractModel model, final int nodeType, final Node rootNode)
      {
        final NodeFilter filter = new NodeTypeFilter(nodeType);
        return findNodes(model, rootNode, filter);
      }


  /**
       * Returns the backing String value for the model given a Node.  
       * Here we get the text offsets for the tag inclusive so you get the whitespace too.
       * @param model
       * @param root
       * @return String value of node under Node in a Model
       */

      public static String getStringFromNode(final AbstractModel model, final Node root)
      {
        return XmlDomUtils.getStringFromNode(model, root, true);
      }
      
      public static String getStringFromNode(final AbstractModel model, final Node root, boolean includingRoot)
      {
        Node beforeNode = root;
        Node afterNode = root;   

        if (!includingRoot)
        {
          // When the root is excluded, the text runs from before its first child to after its last
          // child. A childless root returns null.
          beforeNode = root.getFirstChild();
          afterNode = root.getLastChild();
        }

        //This shouldn't happen
        if (beforeNode == null || afterNode == null)
          return null;

        DomModel domModel = model.getDomModel();
        
        // Text offsets come from the DOM model. -1 means the node has no source text, and null is
        // returned.
        int bo = domModel.getTextOffset(DomPositionFactory.before(beforeNode));
        int ao = domModel.getTextOffset(DomPositionFactory.after(afterNode));
       
        //This should not happen - a bogus node that got through our checks or
        //a foreign content node 
        if (bo == -1 || ao == -1)
          return null;

        JDevXmlContext context = ((JDevXmlContext)model.getContext());
        XMLSourceNode ideNode = context.getIdeDocument();

        // The buffer is acquired around the read and always released in finally.
        TextBuffer tb = ideNode.acquireTextBuffer();
        try 
        {
          // getString takes a start and a length, so the length is ao-bo. Offsets 10 and 25 give
          // 15 characters.
          return tb.getString(bo, ao-bo);
        }
        finally 
        {
          ideNode.releaseTextBuffer();
        }                
  
      }

  

      /**
       * Returns fragment node that results from node string passed in based on the contextNode
       * being the parent of the created model under contextNode. 
       * @param xmlModel
       * @param nodeString
       * @param contextNode
       * @return Node -- fragment (not bound to document or model) resulting from string
       * under the DocumentFragment node.
       */
      public static Node getNodeFromString(AbstractModel xmlModel, String nodeString, 
                                           Node contextNode)
      {
        try 
        {
          DomModel.FragmentParseResult result = xmlModel.getDomModel().parseFragment(contextNode, nodeString);

          if (result==null)
              return null;
          
          return result.getDocumentFragment();
        } catch (Exception ex){
          return null;
        }
        
      }
      
      /*
       * Determines if the cursor is alllowed to be at an initial position
       * when a delete is about to happen
       */
      public static boolean canDeleteAtCursorLocation(final WebAppMetadataResolver resolver, final DomPosition location,
                                                      final boolean deleteAfterIndex)
      {
        return canDeleteAtCursorLocation(resolver, resolver.getModel().getTreeTraversal(), location, deleteAfterIndex);
      }

      public static boolean canDeleteAtCursorLocation(final WebAppMetadataResolver resolver, final TreeTraversal traversal, final DomPosition location,
                                                      final boolean deleteAfterIndex)
        {
          // Inside an attribute value the delete acts on a single character. Forward delete
          // removes [offset, offset+1), and backward delete removes [offset-1, offset).
          if (location.hasAttributeQName())
            {
              int begin = location.getTextOffset();
              int end = begin+1;
              if (!deleteAfterIndex)
                {
                  begin--;
                  end--;
                };
              return _canDeleteAttributeValue(resolver, location.getTargetNode(), location.getAttributeQName(), begin, end);
            } 
          else 
            {
              // Positions outside attributes are reduced to a container and an index before
              // testing. A flatten failure yields index -1, which is rejected below.
              final Position pos = XmlDomUtils.flatten(traversal, location);
              if (pos.node!=null && DomUtils.isInDocumentHierarchy(traversal, pos.node))
                return _canDeleteAtCursorLocation(resolver, traversal, pos.node, pos.index, deleteAfterIndex);
              return false;
            }
        };
      

      /*
       * Determines if the attribute value can be deleted between begin and end
       */
      private static boolean _canDeleteAttributeValue(final WebAppMetadataResolver resolver, final Node node, final QualifiedName attrName,
                                                      int begin, int end)
        {
          if (!DomPosition.isContainerNode(node) || resolver.isImmutable(node))
            {
              return false;
            }
          else
            {
              Element element = (Element)node;
              Attr attr = DomUtils.getAttribute(element, attrName);
              if (attr == null) return false; //should throw exception bec this may be an unexpected model casing
              int attrValueLength = attr.getValue()==null? 0: attr.getValue().length();
              // A delete is allowed when both ends fall within the value, or always when the value
              // is empty. For a value of length 3 at offset 3, a forward delete gives [3,4) and is
              // refused, while a backward delete gives [2,3) and is allowed.
              if (begin >= 0 && end <= attrValueLength)
                return true;
              else if (attrValueLength == 0)
                return true;
              else
                return false; //this should throw exception to fix model casing mismatches
            }
        };
      
      /*
       * Determines if the cursor is allowed to be at an initial position.
       * when a delete is about to happen
       */
      private static boolean _canDeleteAtCursorLocation(final WebAppMetadataResolver resolver, final TreeTraversal traversal, 
                                                        final Node node, int index, final boolean deleteAfterIndex)
        {
          if (node==null || index==-1)
            return false; //null parent doesn't make sense, model casing out of sync?
          
          if (!DomUtils.isInDocumentHierarchy(traversal, node))
            return false;
          
          final int contentLength = getLastOffset(traversal, node);
  
          //No content, or the cursor is at the edge in the delete direction:
          //continue in the parent if the edge can be ignored, otherwise check
          //whether the container can be removed or its content moved.
          
          if ((contentLength == 0)
                  || (deleteAfterIndex && contentLength <= index)
                  || (!deleteAfterIndex && 0 >= index))
          {
                  // When the resolver lets this edge be ignored, the check is retried one level
                  // up. The cursor is placed just before the container for a backward delete, and
                  // just after it for a forward delete (child index + 1).
                  if (resolver.canIgnoreDeleteAtEdge(node))
                    {
                      index = DomUtils.getChildIndex(traversal, node);
                      if (deleteAfterIndex) {
                          index++;
                      }
                      final Node parent = traversal.getParentNode(node);
                      return XmlDomUtils._canDeleteAtCursorLocation(resolver, traversal, parent, index, deleteAfterIndex);
                    }
              // A removable container at an edge can be deleted outright if it is empty. Otherwise
              // its content must be able to move into a neighbour or a valid parent.
              if (resolver.isRemoveableContainer(node)) 
                {
                  if (XmlDomUtils.isEmptyContainer(resolver, node))
                    return true; //empty container will be removed
                  Node sibling = deleteAfterIndex? traversal.getNextSibling(node): traversal.getPreviousSibling(node);
                  if (sibling != null) 
                    {
                      // The sibling in the delete direction is searched inward for a leaf that can
                      // receive this container's content.
                      Node cousinToMove = findLeafForContentMove(resolver, traversal, sibling, deleteAfterIndex, node);
                      if (cousinToMove != null) 
                        return true;
                      if (resolver.canMoveContent(node, node.getParentNode()))
                        return true;
                      return false;
                    }
                  //no sibling: look for the next/previous node in document order
                  Node nextPrev = null;
                  
                  if (deleteAfterIndex) 
                    {
                      // With no sibling, the forward case takes the node that follows the
                      // container's whole subtree in document order.
                      Node lastDescendant = DomUtils.getLastDescendant(node);
                      if (lastDescendant==null) 
                        lastDescendant = node;
                      nextPrev = traversal.getNextNode(lastDescendant);
                  }
                  else 
                  {
                    nextPrev = traversal.getPreviousNode(node);
                    // The backward case skips nodes that lie inside the container itself, so that
                    // the node found is outside it.
                    while (nextPrev!=null && DomUtils.isDescendant(node, nextPrev)) 
                      nextPrev = traversal.getPreviousNode(nextPrev);
                  }
                    
                  // When there is no node in that direction either, the content can only go into a
                  // valid parent found from the container's own parent.
                  if (nextPrev==null) 
                    {
                      final Node rchild =  node;
                      final NodeList rchildChildren = rchild.getChildNodes();
                      Node potentialParent = resolver.getValidParent(node.getParentNode(), rchildChildren);
                      if (potentialParent!=null && resolver.canMoveContent(node, potentialParent))
                        return true;
                      return false;
                    }
                  final Node commonAncestor = DomUtils.lowestCommonAncestor(traversal, node, nextPrev);
                  // This is the child of the common ancestor that contains nextPrev. It is the
                  // first candidate target for the content.
                  final int ancestorIndex = underIndex(commonAncestor, nextPrev);
                  final Node ancestorSibling = DomUtils.getChildAtIndex(commonAncestor, ancestorIndex);
  
                  if (ancestorSibling != null && resolver.canMoveContent(node, ancestorSibling))
                    return true;
                  final Node rchild =  node;
                  final NodeList rchildChildren = rchild.getChildNodes();
                  // Failing that, a valid parent for the content is searched from the common
                  // ancestor.
                  Node potentialParent = resolver.getValidParent(commonAncestor, rchildChildren);
                  if (potentialParent!=null && resolver.canMoveContent(node, potentialParent))
                      return true;
                    
                  return false;
                }
              return false;
            }
          else if (isNonEmptyContainer(traversal, node))
            {
              //child just after the cursor when deleting forward, just before it otherwise
              final int childIndex = deleteAfterIndex ? index : index - 1;
              final Node targetNode = DomUtils.getChildAtIndex(traversal, node, childIndex);
             
              if (resolver.canDeleteNodeAtCursor(traversal, targetNode))
                return true;
              
              else if (resolver.canIgnoreDeleteAtOuterEdge(targetNode))
                {
                  final int innerIndex = deleteAfterIndex? 0: getLastOffset(traversal, targetNode);
                  return XmlDomUtils._canDeleteAtCursorLocation(resolver, traversal, targetNode, innerIndex, deleteAfterIndex);
                } 
              else 
                {
                  return false;
                }  
            } 
          else 
            {
              //character data: deletable unless immutable
              assert node instanceof CharacterData;
              return !resolver.isImmutable(node);
            }
      };

      
      
      
      static Node findLeafForCursor(WebAppMetadataResolver resolver , TreeTraversal traversal, Node node,
                                    final boolean leftMost) 
      { 
         // The walk descends only through nodes whose outer edge can be ignored and that accept
         // children. It returns the deepest such node on the chosen side, or null if the starting
         // node does not qualify.
         if (resolver.canIgnoreDeleteAtOuterEdge(node) && resolver.canAddChild(node)) 
         {
           final  Node innerNode =  (leftMost)? traversal.getFirstChild(node): traversal.getLastChild(node);
           if (innerNode!=null) 
             {
               Node innerLeaf = findLeafForCursor(resolver, traversal, innerNode, leftMost);
               if (innerLeaf != null) 
                 {
                   return innerLeaf;
                 };
             }
           return node;
         } 
         else
           return null;
      }

      static Node findLeafForContentMove(WebAppMetadataResolver resolver, TreeTraversal traversal, Node targetNode, 
                                         final boolean leftMost, final Node node)
      { 
         Node leafToMove = null;
         // An element that can take the moved content is a candidate. A deeper candidate found
         // through ignorable edges replaces it, so the innermost one wins.
         if (targetNode.getNodeType()==Node.ELEMENT_NODE && resolver.canMoveContent(node, targetNode))
           leafToMove = targetNode; 
         if (resolver.canIgnoreDeleteAtOuterEdge(targetNode))
           {
             final  Node innerNode =  (leftMost)? traversal.getFirstChild(targetNode): traversal.getLastChild(targetNode);
             if (innerNode!=null) 
               {
                 final Node innerLeaf = findLeafForContentMove(resolver,
                       traversal, innerNode, leftMost, node);
                 
                 if (innerLeaf != null) 
                   leafToMove = innerLeaf;
               }
           } 
         return leafToMove;
      }
      
      /**
       * Return FRONT_EDGE if target reflects position of "just before" the first char of
       * the target flattened node, BACK_EDGE if "just after" the last char of the target node, and
       * NOT_AN_EDGE if surrounded by content in at least some direction. */
      public static short testPositionAtEdge(final TreeTraversal traversal, final DomPosition domPosition)
      {
        return XmlDomUtils.testPositionAtEdge(traversal, XmlDomUtils.flatten(traversal, domPosition));
      }
      static short testPositionAtEdge(final TreeTraversal traversal, final Position pos)
      { 
          return testPositionAtEdge(traversal, pos.node, pos.index);
      }
       public static short testPositionAtEdge(final TreeTraversal traversal, final Node node, final int index)
      {
        //is it before the first child ? 
        if (index <=0)
          return FRONT_EDGE;
        //is it after last child?
        final int contentLength = getLastOffset(traversal, node);
        // The back edge is an index at or past the last offset. For a text of length 5, index 5 is
        // BACK_EDGE and index 3 is NOT_AN_EDGE. For an empty container, index 0 returns
        // FRONT_EDGE, because the first check wins.
        return(index >= contentLength)?BACK_EDGE:NOT_AN_EDGE; 
      }


      /**
       * Converts all the JSP nodes in the tree rooted at insertedJspNode to the 
       * jsp namespace used in the model's document.
       */
      public static Node fixJspNamespaces(Node insertedJspNode, XmlModel model)
        {
          // If no JSP core element is found in the document, this namespace is the fallback.
          String jspNS = getJspNamespace(model.getDocument(), "http://java.sun.com/JSP/Page");
          
          return(fixJspNamespaces(insertedJspNode, jspNS));
        }

      private static Node fixJspNamespaces(Node insertedJspNode, String jspNS)
        {
          String nodeNS = insertedJspNode.getNamespaceURI();

          // We only care to fix if it is not the jspNS and it is a jsp element
          if(nodeNS!=null 
             && !nodeNS.equals(jspNS) 
             && NamespaceManager.getInstance().isJspCoreSyntax(nodeNS))
          {
              Node replaceNode = getElementClone(insertedJspNode, jspNS);

              // Move the children from the node to be replaced 
              // to the replace node 
              Node child = insertedJspNode.getFirstChild();
              while(child!=null)
              {
                  replaceNode.appendChild(child);
                  child = insertedJspNode.getFirstChild();
              }
              // From here on the clone stands in for the original. The caller swaps it into the
              // parent through replaceChild in the loop below.
              insertedJspNode = replaceNode;
          }

          // "fix" the children
          Node child= insertedJspNode.getFirstChild();
          while(child!=null)
            {
              // The recursion returns either the same child or a replacement. When it is a
              // replacement, it is put into the tree before the walk moves on to its next sibling.
              final Node fixedChild=fixJspNamespaces(child, jspNS);
              if (fixedChild!=child)
                {
                  insertedJspNode.replaceChild(fixedChild, child);
                  // The next sibling is read from the replacement, since the old child is no
                  // longer attached.
                  child=fixedChild.getNextSibling();
                }
              else
                child=child.getNextSibling();
            };

          return(insertedJspNode);
        }

      /**
       * clones a node replacing its namespace with <code>replaceNS</code>, 
       * and copying over all the attributes of <code>node</code>. This method
       * works ONLY for element nodes.
       */
      private static Node getElementClone(Node node, String replaceNS)
        {   
          // The clone gets the new namespace URI and the old local name only, so any prefix is
          // dropped. Attributes are copied by qualified name but keep their own namespace.
          Element clone = DomUtils.getOwnerDocument(node).createElementNS(replaceNS, DomUtils.getLocalName(node));

          if (node.getNodeType()==Node.ELEMENT_NODE)
          {
              // Copy the attributes to the new element
              NamedNodeMap attrs = node.getAttributes();
              int attrSize = attrs.getLength();
              for(int i=0;i<attrSize; i++)
              {
                Attr attr = (Attr)attrs.item(i);
                String attrNS = attr.getNamespaceURI();
                String attrValue = attr.getValue();
                clone.setAttributeNS(attrNS, attr.getName(), attrValue);
              }
          }
          return(clone);
        }

    /** clones the source node and syncs its attributes */
    public static Node cloneWithAttributes(Node source)
      {
        return(XmlDomUtils.cloneWithAttributes(source, false));
      }

    /**
     * Clones a node syncing the new node attributes with the source node.
     * If <code>deep</code> is set to true also all the subnodes will be cloned
     * and the subnode attributes synced too.
     */
    public static Node cloneWithAttributes(Node source, boolean deep)
      {
        // The clone copies the structure, then every attribute is explicitly reset from source
        // through syncAttributes.
        Node clone = source.cloneNode(deep);
        syncAttributes(clone, source, deep);

        return(clone);
      }

    /**
     * Syncs the nodes attributes <code>dst</code> and <code>src</code>. If
     * <code>deep</code> is set to <code>true</code>, children are synced too.
     */
    public static void syncAttributes(Node dst, Node src, boolean deep)
      {
        // do the job
        syncAttributes(dst, src);

        // Have to sync all subtrees
        if (!deep)
           return;

        // Both trees are walked in lockstep by sibling order. This assumes dst has the same shape
        // as src, as it does right after cloneNode(deep).
        Node srcChild= src.getFirstChild();
        Node dstChild= dst.getFirstChild();
        while(srcChild!=null)
          {
            syncAttributes(dstChild, srcChild, deep);
            srcChild= srcChild.getNextSibling();
            dstChild= dstChild.getNextSibling();
          }
      }

    /**
     * synchronizes the src and the dst node attributes. That is, dst node
     * end with the same attributes, and attribute values of src.
     */
    public static void syncAttributes(Node dst, Node src)
      {
        if (dst==null||src==null)
          throw (new IllegalArgumentException("nodes must be non null"));

        // The destination must belong to a document, because attributes are created and set
        // through it.
        Node ownerDocument=DomUtils.getOwnerDocument(dst);

        if (ownerDocument==null)
          throw(new IllegalArgumentException("destNode must be in a document."));

        // The node value is copied first. For elements the DOM value is null, so this only has an
        // effect on text-like nodes and attributes.
        dst.setNodeValue(src.getNodeValue());

        // Have to clean attributes in dst that are not in src
        NamedNodeMap dstAttrs= dst.getAttributes();
        NamedNodeMap srcAttrs= src.getAttributes();


        int dstAttrsSize= dstAttrs==null?0:dstAttrs.getLength();
        // Attributes are removed from the highest index down, so removing one never shifts the
        // indices of the attributes still to be visited. With three attributes and the middle one
        // absent from src, index 2 is kept, index 1 is removed, and index 0 is still at index 0.
        int srcAttrsSize= srcAttrs==null?0:srcAttrs.getLength();

        // must delete attributes from last to first or else it does not work!
        for(int i= dstAttrsSize-1; i>=0; i--)
          {
            Node dstAttr= dstAttrs.item(i);
            String ns=dstAttr.getNamespaceURI();
            
            String name = DomUtils.getLocalName(dstAttr);

            // An attribute in dst is matched to one in src by namespace URI plus local name, not
            // by prefix. If src has no attribute map at all, every attribute of dst is removed.
            Node n= srcAttrs==null?null:srcAttrs.getNamedItemNS(ns, name);

            // Removal goes through the namespace-aware call so that it matches the lookup above.
            if (n==null)
               // Must use NS because NotSupporterException is thrown otherwise!
               dstAttrs.removeNamedItemNS(ns, name);
            };

      // Setting attributes...
      if (!(dst instanceof Element))
        {
          // Only elements receive copied attributes. Any other node type ends with its node value
          // synced and its own attribute map emptied of entries src lacks.
          return;
        };

        // Copy all attributes from the src node to the destination
        for(int i= 0; i<srcAttrsSize; i++)
          {
            // MUST use NS when create or set values,
            // else attribute is obscured
            Node srcAttr= srcAttrs.item(i);
            // The qualified name from getNodeName is passed, so the prefix of src is kept on the
            // copied attribute. The namespace-aware setter is used so that an attribute with a
            // namespace is not stored under a plain name.
            String ns=srcAttr.getNamespaceURI();
            
            String name = srcAttr.getNodeName();
            ((Element)dst).setAttributeNS(ns, name , srcAttr.getNodeValue());
          }
    }
    

    
    public static Node getStopNode(AbstractModel model, DomPosition position) {
      Node stopNode = null;
      Node targetNode  = position.getTargetNode();
      
      if (position.isAfter()) {
        // For an after position the stop node is the next node in traversal order. Before uses the
        // previous node, or the target itself when there is none, and inside uses the last child
        // or the target.
        stopNode = model.getTreeTraversal().getNextNode(targetNode);
      } else if (position.isBefore()) {
        Node previousNode = model.getTreeTraversal().getPreviousNode(targetNode);
        stopNode = (previousNode!=null)?previousNode:targetNode;
      } else {
        Node lastChild = targetNode.getLastChild();
        if(lastChild!=null)
          stopNode = lastChild;
        else
          stopNode = targetNode;
      }
      return stopNode;
    }
    
    public static Node getPrevLeafNode(Node node) {
      Node parent = node.getParentNode();
     
      if (parent==null)
        return null;
      
      Node prevSibling = node.getPreviousSibling();
      
      // With no previous sibling, the search moves to the parent, so the result is the deepest
      // last descendant of the nearest earlier sibling of any ancestor. The root gives null.
      if (prevSibling==null) 
        return getPrevLeafNode(parent);
      
      Node rightMostDesc = getRightMostDescendant(prevSibling);
      
      return rightMostDesc; 
    }  
    
    public static Node getNextLeafNode(Node node) {
      Node parent = node.getParentNode();
      
      if (parent==null)
        return null;
      
      Node nextSibling = node.getNextSibling();
      
      if (nextSibling==null) 
        return getNextLeafNode(parent);
      
      Node leftMostDesc = getLeftMostDescendant(nextSibling);
      
      return leftMostDesc; 
    }
    
    /**
     * Returns the right most child Node recursively depth first.
     * 
     * @param parent
     * @return Node
     */
    public static Node getRightMostDescendant(Node parent)
    {
       int childCount = getChildCount(parent);
       
       // A node with no children is its own deepest descendant.
       if (childCount<=0)
         return parent;
       
       return getRightMostDescendant(parent.getLastChild());
    }

    /**
     * Returns the left most child Node recursively depth first searched.
     * 
     * @param parent
     * @return Node
     */
    public static Node getLeftMostDescendant(Node parent)
    {
       int childCount = getChildCount(parent);
       
       if (childCount<=0)
         return parent;
       
       return getLeftMostDescendant(parent.getFirstChild());
    }
    

    
    /**
     * Returns the template node enclosing the given node, if there is one.
     *
     * @param model
     * @param node
     * @return The template node
     */
    public static Node findTemplateNode(final AbstractModel model, final Node node)
      {
        final XmlMetadataResolver mdResolver = model.getXmlMetadataResolver();
        return (mdResolver instanceof WebAppMetadataResolver)? findTemplateNode((WebAppMetadataResolver)mdResolver, node): null;
      }
    
    /**
     * Returns the template node enclosing the given node, if there is one.
     * 
     * @param mdResolver
     * @param node
     * @return The template node
     */
    public static Node findTemplateNode(final WebAppMetadataResolver mdResolver, final Node node) 
    {
      // The node itself is returned if it is a template element. Otherwise the check is repeated
      // on each DOM parent, giving null at the top.
      if (node != null && node.getNodeType()==Node.ELEMENT_NODE &&
          MetadataUtils.isTemplateElement(mdResolver, node))
        return node;
      else if (node != null)
        return findTemplateNode(mdResolver, node.getParentNode());
      else 
        return null;
    }
    
    public static void accumulateLis(WebAppMetadataResolver resolver, Node olNode, Node curListNode, Vector lis)
      {
        // With no current li, all li children of the list are collected, looking through foreign
        // content. With one, that li and each following li are appended in order.
        if(curListNode == null)
          _accumulateLis(resolver, olNode, lis);
        else
        {
          // If we have been given an li element then automatically add it
          // to the list of nodes to add content to, this matters if we are
          // merging two li elements
          if(MetadataUtils.getNodeId(curListNode).equals(HtmlMetadataKeys.LI_EL))
              lis.add(curListNode);

          Node nextLiNode = null;

          while((nextLiNode = getNextLi(resolver, curListNode))!=null)
            {
              lis.add(nextLiNode);
              curListNode = nextLiNode;
            }
        }        
      }
    
    private static void _accumulateLis(WebAppMetadataResolver resolver, Node parent, Vector lis)
      {    
        if(!resolver.allowsChildren(parent))
            return;
    
        Node child = parent.getFirstChild();
        while(child!=null)
          {
            Object key =   MetadataUtils.getNodeId(child);

            // Only li elements are gathered. Foreign (non-HTML) elements are searched into, and
            // other HTML elements are not.
            if(key.equals(HtmlMetadataKeys.LI_EL))
              lis.add(child);
            // Looked inside foreign hierarchies
            else if(XmlDomUtils.isForeignContent(child, resolver.getContext().getGrammarResolver()))          
              _accumulateLis(resolver, child, lis);
            
            child = child.getNextSibling();
          }        
      }
    
    public static Node getNextLi(WebAppMetadataResolver resolver, Node liNode)
      {
        Node rtnNode = null;
    
        Node next = liNode.getNextSibling();
        if(next!=null)
          {
            Object key =   MetadataUtils.getNodeId(next);
            
            if(key.equals(HtmlMetadataKeys.LI_EL))
              return next;
            else if(isForeignContent(next, resolver.getContext().getGrammarResolver()))
              {                
                rtnNode = _getNextLi(resolver, next);
    
                if(rtnNode!=null)
                  return rtnNode;
                else
                  return getNextLi(resolver, next);
              }
            else
              {
                rtnNode = getNextLi(resolver, next);
                
                if(rtnNode!=null)
                  return rtnNode;            
              }
          }
        
        // It has a parent
        Node parent = liNode.getParentNode();            
        // When the siblings are exhausted, the search continues from a foreign parent, but never
        // crosses an ol or ul boundary.
        if(parent!=null && isForeignContent(parent, resolver.getContext().getGrammarResolver()))
          {
            Object key =   MetadataUtils.getNodeId(parent);      
            
            // Do not continue looking for li's through ul or ol
            if(key.equals(HtmlMetadataKeys.OL_EL)
               || key.equals(HtmlMetadataKeys.UL_EL))
              {
                return null;
              }
            else
              return getNextLi(resolver, parent);
          }
    
        return null;    
      }
    
    private static Node _getNextLi(WebAppMetadataResolver resolver, Node parent)
      {    
        if(!resolver.allowsChildren(parent))
            return null;
    
        Node child = parent.getFirstChild();
        while(child!=null)
          {
            Object key =   MetadataUtils.getNodeId(child);

            // The first li in document order within foreign content is returned.
            if(key.equals(HtmlMetadataKeys.LI_EL))
              return child;
            // Looked inside foreign hierarchies
            else if(XmlDomUtils.isForeignContent(child, resolver.getContext().getGrammarResolver()))          
              {
                Node rtn = _getNextLi(resolver, child);
                if(rtn!=null)
                  {
                    return rtn;
                  }
              }
            
            child = child.getNextSibling();
          }        
        
        return null;
      }
    
    public static Node getPrevLi(WebAppMetadataResolver resolver, Node node)
      {
        Node rtnNode = null;
    
        Node prev = node.getPreviousSibling();
        if(prev!=null)
          {
            Object key =   MetadataUtils.getNodeId(prev);
            
            if(key.equals(HtmlMetadataKeys.LI_EL))
              return prev;
            else if(isForeignContent(prev, resolver.getContext().getGrammarResolver()))
              {
                rtnNode = _getPrevLi(resolver, prev);
                
                if(rtnNode!=null)
                  return rtnNode;
                else
                  rtnNode = getPrevLi(resolver, prev);
              }
            else
              rtnNode = getPrevLi(resolver, prev);
            
            if(rtnNode!=null)
              return rtnNode;
          }
        
        // It has a parent
        Node parent = node.getParentNode();            
        if(parent!=null && isForeignContent(parent, resolver.getContext().getGrammarResolver()))
          {
            Object key =   MetadataUtils.getNodeId(parent);      
            
            // Do not continue looking for li's through ul or ol
            if(key.equals(HtmlMetadataKeys.OL_EL)
               || key.equals(HtmlMetadataKeys.UL_EL))
              return null;
            else
              return getPrevLi(resolver, parent);        
          }
    
        return null;    
      }
    
    private static Node _getPrevLi(WebAppMetadataResolver resolver, Node parent)
      {    
        if(!resolver.allowsChildren(parent))
            return null;
    
        Node child = parent.getLastChild();
        while(child!=null)
          {
            Object key =   MetadataUtils.getNodeId(child);

            // The search runs last child first, so the nearest preceding li is found.
            if(key.equals(HtmlMetadataKeys.LI_EL))
              return child;
            // Looked inside foreign hierarchies
            else if(XmlDomUtils.isForeignContent(child, resolver.getContext().getGrammarResolver()))          
              {
                Node rtn = _getPrevLi(resolver, child);
                if(rtn!=null)
                  return rtn;
              }
            
            child = child.getPreviousSibling();
          }        
        
        return null;
      }
    
    public static boolean isForeignContent( final Node node, final GrammarProvider gp ) 
      { 
        final String uri = node.getNamespaceURI(); 
        // Only elements can be foreign. Text and other node types always return false.
        if (node.getNodeType()==Node.ELEMENT_NODE && !NamespaceManager.getInstance().isHtmlNamespace(uri, gp))
          {
            return(true); 
          } 
        return(false); 
      };
      public static boolean isForeignContent( final Node node, final GrammarResolver gr ) 
      { 
        final String uri = node.getNamespaceURI(); 
        if (node.getNodeType()==Node.ELEMENT_NODE && !NamespaceManager.getInstance().isHtmlNamespace(uri, gr))
          {
            return(true); 
          } 
        return(false); 
      };

    /**
     * get enclosing block, not an inline node; in these cases we want to call
     * foreign content blocks as block.
     */
    
    public static Node getEnclosingBlockOrForeignNode(WebAppMetadataResolver resolver, Node n)
      {
        while(n!=null)
          {
            // The climb stops at the first node that is foreign, is a block, or contains a block
            // anywhere beneath it.
            if(isForeignOrHasBlock(resolver,n))
              return n;
            
            n = n.getParentNode();
          }        
        
        return null;
      }
    
    public static boolean isForeignOrHasBlock(WebAppMetadataResolver resolver, Node node)
      {
        if(XmlDomUtils.isForeignContent(node, resolver.getContext().getGrammarResolver())
          || resolver.isBlock(node))
          return true;
                
        // A direct foreign check applies only to the node itself. Its descendants are tested for
        // blocks only.
        if(resolver.allowsChildren(node))
          {
            Node child = node.getFirstChild();
            
            while(child!=null)
              {
                if(isOrHasBlock(resolver,child))
                  return true;
                
                child = child.getNextSibling();
              }
          }
          
        return false;  
      }
    
    public static boolean isOrHasBlock(WebAppMetadataResolver resolver, Node node)
      {
        if(resolver.isBlock(node))
          return true;
        else
          {
            if(!resolver.allowsChildren(node))
              return false;
            
            Node child = node.getFirstChild();
            
            while(child!=null)
              {
                if(isOrHasBlock(resolver,child))
                  return true;
                
                child = child.getNextSibling();
              }
          }
        
        return false;
      }
    
    public static String getIdAttributeValue(WebAppXmlModel model, Node targetNode)
      {
        WebAppMetadataResolver resolver = model.getMetadataResolver();
        return getIdAttributeValue(resolver, targetNode);
      }
    
    
    public static String getIdAttributeValue(WebAppMetadataResolver resolver, Node targetNode)
      {
        final String attr = getIdAttributeName(resolver, targetNode);  
        if (attr != null && targetNode.getNodeType()==Node.ELEMENT_NODE)
          {
            // The id attribute is looked up with no namespace, by the local name taken from the
            // grammar.
            Attr attrNode = ((Element)targetNode).getAttributeNodeNS(null, attr);
    
            return attrNode==null?null:attrNode.getNodeValue();
          }
    
        return null;
      }
    
    public static String getIdAttributeName(WebAppXmlModel model, Node targetNode)
      {
        WebAppMetadataResolver resolver = model.getMetadataResolver();
        return getIdAttributeName(resolver, targetNode);
      }
    
    public static String getIdAttributeName(WebAppMetadataResolver resolver, Node targetNode)
      {
        final GrammarComponent gc = resolver.getGrammarComponent(targetNode);
        
        if(gc instanceof ElementDef)
        {
          final ElementDef elDef = (ElementDef)gc;        
          final XmlKey elKey = resolver.getNodeXmlKey(targetNode);
          
          final GrammarResolver gr = resolver.getContext().getGrammarResolver();
          
          final Iterator attrs = elDef.getAttributeDefs().iterator();
          while (attrs.hasNext())
            {
              AttributeDef attrDef = (AttributeDef) attrs.next();
              // The first attribute definition whose derived key the resolver marks as an id
              // supplies the name. With no element definition the result is null.
              XmlKey attrKey = DerivedXmlKey.createAttributeKey(gr, elKey, attrDef.getQualifiedName());
              if (resolver.isId(attrKey))
                return attrDef.getName();
            }      
        }
        
        return null;
      }
    
    public static String getIdrefAttributeValue(WebAppXmlModel model, Node targetNode)
      {
        final String attr = getIdrefAttributeName(model, targetNode);
        if (attr != null && targetNode.getNodeType()==Node.ELEMENT_NODE)
          {
            Attr attrNode = ((Element)targetNode).getAttributeNodeNS(null, attr);
            return attrNode==null?null:attrNode.getNodeValue();
          }
        return null;
      }

    public static String getIdrefAttributeValue(Node targetNode , String idAttrName)
        {
          if (idAttrName != null && targetNode.getNodeType()==Node.ELEMENT_NODE)
            {
              Attr attrNode = ((Element)targetNode).getAttributeNodeNS(null, idAttrName);
              return attrNode==null?null:attrNode.getNodeValue();
            }
          return null;
        }

    
    public static String getIdrefAttributeName(WebAppXmlModel model, Node targetNode)
      {
        WebAppMetadataResolver resolver = model.getMetadataResolver();
        final GrammarComponent gc = resolver.getGrammarComponent(targetNode);
        
        if (gc instanceof ElementDef) 
        {
          final ElementDef elDef = (ElementDef)gc;        
          final XmlKey elKey = resolver.getNodeXmlKey(targetNode);
          
          final GrammarResolver gr = model.getContext().getGrammarResolver();
          
          final Iterator attrs = elDef.getAttributeDefs().iterator();
          while (attrs.hasNext())
            {
              AttributeDef attrDef = (AttributeDef) attrs.next();

              XmlKey attrKey = DerivedXmlKey.createAttributeKey(gr, elKey, attrDef.getQualifiedName());
              if (resolver.isIdRef(attrKey))
                return attrDef.getName();

            }      
        };
        
        return null;
      }
    
    /**
     * Given a node find the naming container
     * @param mdResolver
     * @param startElement
     * @return Node -- naming container
     */
    public static Node findNamingContainer(JspMetadataResolver mdResolver, Node startElement)
    {
      Node parentElement = startElement.getParentNode();
      // A node with no parent is its own naming container. Otherwise the nearest ancestor marked
      // as a faces naming container is returned, and the start node itself is never checked.
      if (parentElement==null) return startElement;
      if (mdResolver.isFacesNamingContainer(parentElement)) {
        return parentElement;
      }
      else {
        return findNamingContainer(mdResolver, parentElement);
      }
    }
    
    /**
     * @param mdResolver
     * @param namingContainer -- entry point
     * @return -- the list of found FacesComponent ids within this NamingContainer
     */
    public static Collection<String> collectFacesIds(JspMetadataResolver mdResolver, Node namingContainer) {
      return collectFacesIds(mdResolver, namingContainer, null);
    }
    
    /**
     * Collect Ids which are members of the set
     * @param mdResolver
     * @param namingContainer  -- entry node at which we collect 
     * @param skipIdElement -- a node to be skipped
     * @return the collected ids
     */
    public static Collection<String> collectFacesIds(JspMetadataResolver mdResolver, Node namingContainer, Node skipIdElement) {
      List<String> idList = new ArrayList<String>();
      collectFacesIds(mdResolver, namingContainer, namingContainer, skipIdElement, idList);
      return idList;
    }
    
    private static void collectFacesIds(JspMetadataResolver mdResolver, Node namingContainerContext, Node node, Node skipIdElement, Collection<String> listIds) {
      // The entry node's id is collected too. Only skipIdElement's own id is skipped, and its
      // children are still visited.
      if (node!=skipIdElement && mdResolver.isFacesNamespace(node.getNamespaceURI())) {
        String id = getIdAttributeValue(mdResolver, node);
        if (id!=null) {
          listIds.add(id);
        }
      }
      // Nested naming containers contribute their own id, but nothing below them, because their
      // ids belong to a separate scope.
      if (node!=namingContainerContext && mdResolver.isFacesNamingContainer(node)) {
        return;
      }
      Node child = node.getFirstChild();
      while (child!=null) {
        collectFacesIds(mdResolver, namingContainerContext, child, skipIdElement, listIds);
        child = child.getNextSibling();
      }
    }

 
    public static CSSPrimitiveValue getCSSLengthAttribute(final AbstractModel view, final Element element, 
                                                          final String attrName, final CSSPrimitiveValue defaultValue, final short defaultType)
      {
        CSSPrimitiveValue size = null;
        String sizeValue = element.getAttributeNS(null, attrName);
        // An attribute value that does not parse as a length falls back to the grammar default. If
        // neither parses, the supplied default is returned.
        if (sizeValue != null)
          size = ParseUtil.parseLength(sizeValue, defaultType);
        if (size == null) 
          {
            // Try the default value from the metadata.
            XmlKey attrKey = DerivedXmlKey.createAttributeKey(view.getContext().getGrammarResolver(), view.getNodeXmlKey(element), attrName);
            GrammarComponent grComp = view.getBaseModel().getGrammarComponent(attrKey);
            if (grComp instanceof AttributeDef) 
              {
                sizeValue = ((AttributeDef)grComp).getDefaultValue();
                if (sizeValue != null)
                  size = ParseUtil.parseLength(sizeValue);
              }
          }
        return (size==null)?defaultValue:size;
      }
    
    public static int getIntAttribute(final AbstractModel view, final Element element, final String attrName, int defaultValue) {
      Integer attrValue = getIntAttribute(view, element, attrName);
      if (attrValue != null) return attrValue.intValue();
      else                   return defaultValue;
    }

    public static Integer getIntAttribute(final AbstractModel view, final Element element, final String attrName) {
      Integer size = null;
      String sizeValue = element.getAttributeNS(null, attrName);
      if (sizeValue != null) 
        {
          try {
            // A non-numeric value, for example "50%", is treated as absent and the grammar default
            // is tried. The result may be null.
            size = Integer.parseInt(sizeValue);
          }
          catch (NumberFormatException exc) {
            size = null;
          }
        }
      if (size == null)
        {
          // Try the default value from the metadata.
          XmlKey attrKey = DerivedXmlKey.createAttributeKey(view.getContext().getGrammarResolver(), view.getNodeXmlKey(element), attrName);
          GrammarComponent grComp = view.getBaseModel().getGrammarComponent(attrKey);
          if (grComp instanceof AttributeDef) 
            {
              sizeValue = ((AttributeDef)grComp).getDefaultValue();
              if (sizeValue != null)
                {
                  try {
                    size = Integer.parseInt(sizeValue);
                  }
                  catch (NumberFormatException exc) {
                    size = null;
                  }
                }
            }
      }
      return size;
    }

    public static Boolean getBooleanAttribute(final AbstractModel view, final Element element, final String attrName)
      {
        Boolean booleanValue = null;
        String attrValue = element.getAttributeNS(null, attrName);
        if (attrValue != null)
          {
            // Only "true" or "false", ignoring case, are recognised. Any other text falls through
            // to the grammar default, and then to null.
            if ("true".equalsIgnoreCase(attrValue))
              booleanValue = Boolean.TRUE;
            else if ("false".equalsIgnoreCase(attrValue))
              booleanValue = Boolean.FALSE;
          }
        if (booleanValue == null)
          {
            // Try the default value from the metadata.
            XmlKey attrKey = DerivedXmlKey.createAttributeKey(view.getContext().getGrammarResolver(), view.getNodeXmlKey(element), attrName);
            GrammarComponent grComp = view.getBaseModel().getGrammarComponent(attrKey);
            if (grComp instanceof AttributeDef)
              {
                attrValue = ((AttributeDef)grComp).getDefaultValue();
                if (attrValue != null)
                  {
                    if ("true".equalsIgnoreCase(attrValue))
                      booleanValue = Boolean.TRUE;
                    else if ("false".equalsIgnoreCase(attrValue))
                      booleanValue = Boolean.FALSE;
                  }
              }
          }
        return booleanValue;
      }

    public static String getStringAttribute(final AbstractModel view, final Element element, final String attrName)
      {
        // A present attribute wins even when it is empty. The grammar default is used only when
        // the attribute node is missing.
        final Attr attr = element.getAttributeNodeNS(null, attrName);
        if (attr != null)
          return attr.getNodeValue();
        final XmlKey attrKey = DerivedXmlKey.createAttributeKey(view.getContext().getGrammarResolver(), view.getNodeXmlKey(element), attrName);
        final GrammarComponent grComp = view.getBaseModel().getGrammarComponent(attrKey);
        if (grComp instanceof AttributeDef)
           {
             final String defaultValue = ((AttributeDef)grComp).getDefaultValue();
             return defaultValue;
           }
        return null;
      }

    /**
     * A private constructor, so this holder of static helpers is never instantiated.
     */
    private XmlDomUtils()
    {
    }
}
