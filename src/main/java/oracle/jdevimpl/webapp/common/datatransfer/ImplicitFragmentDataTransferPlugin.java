/*
 * Augments a transferable so that fragments copied from inside inline markup also carry that
 * markup. Each source info with an original range or exactly one original node yields a start
 * node, from the range's lowest common ancestor or from the node's parent. From there the code
 * climbs while the model's WebAppMetadataResolver reports the ancestor as inline, chaining a clone
 * of each ancestor under the model's read lock. The chain is wrapped in a TDI and added to the
 * transferable. On first getData, the TDI copies the source fragment's children into the innermost
 * clone and returns a fragment holding the outermost clone.
 */
package oracle.jdevimpl.webapp.common.datatransfer;

import java.awt.datatransfer.DataFlavor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.bali.xml.dom.position.DomRange;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.datatransfer.XmlTransferUtils;
import oracle.javatools.datatransfer.AbstractTransformingDataTransferPlugin;
import oracle.javatools.datatransfer.AugmentableTransferable;
import oracle.javatools.datatransfer.FetchMode;
import oracle.javatools.datatransfer.TransferDataInfo;
import oracle.javatools.datatransfer.TransferUtils;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DataTransferPlugin which augments document fragments, which are equivalent with 
 * an existing set of siblings in the source (e.g. all siblings inside a table td), 
 * with a next document fragment carrying the implicit inline structure above them,
 * which would otherwise be lost in the transfer.
 */
public class ImplicitFragmentDataTransferPlugin extends AbstractTransformingDataTransferPlugin
{
  /**
   * Metadata key under which a TDI returns its list of ancestor clones, ordered innermost first.
   */
  public static final String KEY_IMPLICITLY_ADDED_NODES_LIST = "KEY_IMPLICITLY_ADDED_NODES_LIST";
  
  protected DataFlavor getSourceFlavor()
  {
    return XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT;
  }
  
  /**
   * Augments the transferable with the implicit structure above the original range
   * or original nodes of each source data info.
   * 
   * @param trans
   * @param sourceDataInfos
   */
  protected void augmentImpl(

    AugmentableTransferable   trans,
    Collection                sourceDataInfos
    
    )
  {
    // The loop walks a snapshot copy, so changes to the passed collection during augmentation do
    // not affect it.
    Collection infosToExam = new ArrayList(sourceDataInfos);
    
    Iterator itor = infosToExam.iterator();
    
    while (itor.hasNext())
    {
      TransferDataInfo tdi = (TransferDataInfo)itor.next();

      // Infos that have neither an original range nor original nodes add nothing.
      if (XmlTransferUtils.hasOriginalNodesOrRange(tdi))
      {
        // first try the original range 
        
        if (XmlTransferUtils.getOriginalRange(tdi) != null)
        {
          // The range wins when both are present; original nodes are used only when there is no
          // range.
          augmentImpl(trans, tdi, XmlTransferUtils.getOriginalRange(tdi));
        }
        else
        {
          // then try source nodes
          
          augmentImpl(trans, tdi, XmlTransferUtils.getOriginalNodes(tdi));
        }  
      }  
    }
  }
  
  protected void augmentImpl(

    AugmentableTransferable   trans,
    TransferDataInfo          sourceDataInfo,
    DomRange                  sourceRange
    
    )
  {
    // A range lying inside an attribute value adds no fragment.
    if (!sourceRange.isInsideAttributeValue())
    {
      Node startNode = sourceRange.getStart().getTargetNode();

      Node endNode = sourceRange.getEnd().getTargetNode();

      // If either end is detached from its document, nothing is added.
      if (DomUtils.isInDocumentHierarchy(startNode) && DomUtils.isInDocumentHierarchy(endNode))
      {
        // For a range from text inside <b> to text inside a sibling <i>, both under one <span>,
        // the common ancestor is the <span>.
        Node commonAncestor = DomUtils.lowestCommonAncestor(startNode, endNode);

        Node implicitNodesStart = commonAncestor;

        // text and comment nodes carry no structure - start from their parent

        if ((implicitNodesStart.getNodeType() == Node.TEXT_NODE) || (implicitNodesStart.getNodeType() == Node.COMMENT_NODE))
        {
          // When both ends sit in the same text or comment node, the common ancestor is that node
          // itself, so the climb starts at its parent element.
          implicitNodesStart = implicitNodesStart.getParentNode();
        }

        augmentImpl(trans, sourceDataInfo, implicitNodesStart);
      }  

    }      
  }  
  
  protected void augmentImpl(

    AugmentableTransferable   trans,
    TransferDataInfo          sourceDataInfo,
    Collection                sourceNodes
    
    )
  {

    // Only a single node is handled; empty or multi-node collections add nothing.
    if (sourceNodes.size() == 1)
    {
      Node transferedNode = (Node)sourceNodes.iterator().next();

      // The transferred node itself is not cloned, only the ancestors above it.
      Node implicitNodesStart = transferedNode.getParentNode();

      augmentImpl(trans, sourceDataInfo, implicitNodesStart);
    }  
  } 
  
  protected void augmentImpl(

    AugmentableTransferable   trans,
    TransferDataInfo          sourceDataInfo,
    Node                      implicitNodesStart

    )
  {
    // A null start, such as a node with no parent, adds nothing.
    if (implicitNodesStart != null)
    {
      if (DomUtils.isInDocumentHierarchy(implicitNodesStart))
      {
        AbstractModel model = XmlTransferUtils.getSourceModel(sourceDataInfo);

        if (model == null)
        {
          // no source model - don't augment
          return;
        }  

        // Inline checks need a WebAppMetadataResolver, so models with any other resolver get no
        // augmentation.
        if (model.getXmlMetadataResolver() instanceof WebAppMetadataResolver)
        {
          WebAppMetadataResolver mdResolver = (WebAppMetadataResolver)model.getXmlMetadataResolver();

          ArrayList implicitlyTransferedNodes = new ArrayList();

          Node implicitlyTransferedNode = null;

          Node parent = implicitNodesStart;

          // The read lock covers the whole climb through the source DOM and is always released in
          // the finally block.
          model.acquireReadLock();

          try
          {
            // For x in <td><b><i>x</i></b></td>, the start is <i>; if the resolver reports <i> and
            // <b> as inline and <td> as not, the list becomes [clone of i, clone of b].
            while ((parent != null) && mdResolver.isInline(parent))
            { 
              Node clonedParent = XmlDomUtils.cloneWithAttributes(parent, false);

              if (implicitlyTransferedNode != null)
              {
                // The previously built clone becomes the only child of the new, higher clone, so
                // the chain mirrors the source nesting.
                clonedParent.appendChild(implicitlyTransferedNode);
              }

              implicitlyTransferedNode = clonedParent;

              // the list is being explored later in a reverse order, starting from the top node

              implicitlyTransferedNodes.add(implicitlyTransferedNode);

              parent = parent.getParentNode();
            }

            // If the start node itself is not inline, no clone was made and the transferable is
            // left unchanged.
            if (implicitlyTransferedNode != null)
            {
              // The XmlKey given to the TDI comes from the outermost clone, the element that will
              // sit at the top of the new fragment.
              trans.augment(
                new TDI(
                  sourceDataInfo, 
                  implicitlyTransferedNodes, 
                  model.getNodeXmlKey(implicitlyTransferedNode)
                  )
                );
            }  
          }
          finally
          {
            model.releaseReadLock();
          }
        }  
      }
    }  
  }  
  
  /**
   * Wraps a source TransferDataInfo and delegates to it, except for rank, data, flavor and the
   * key-list, clone-list and description metadata.
   */
  private static class TDI extends TransferDataInfo
  {
    public TDI(

      TransferDataInfo     sourceDataInfo,
      ArrayList            implicitlyTransferedNodes,
      XmlKey               topImplicitNodeKey

      )  
    {
      _sourceDataInfo = sourceDataInfo;
      
      _implicitlyTransferedNodes = implicitlyTransferedNodes;
      
      _topImplicitNodeKey = topImplicitNodeKey;
    }  
    
    public TransferDataInfo getSourceDataInfo()
    {
      return _sourceDataInfo;
    }
    
    public float getSuitabilityRank()
    {
      // Ranked above its source's suitability rank through TransferUtils.higherRank.
      return TransferUtils.higherRank(_sourceDataInfo.getSuitabilityRank());
    }
    
    public Object getData(
      
      FetchMode     mode,
      boolean       asReference
      
      ) throws IOException
    {
      // The fragment is built once and then returned for every later call, whatever the mode and
      // asReference values; if the source gives null, nothing is cached and the next call tries
      // again.
      if (_cached == null)
      {
        DocumentFragment sourceFragment = (DocumentFragment)_sourceDataInfo.getData(mode, asReference);
        
        if (sourceFragment != null)
        {
          // The last list entry is the outermost clone and the first is the innermost, matching
          // the order in which the climb added them.
          Node topNode = (Node)_implicitlyTransferedNodes.get(_implicitlyTransferedNodes.size() - 1);

          Node bottomNode = (Node)_implicitlyTransferedNodes.get(0);

          _cached = topNode.getOwnerDocument().createDocumentFragment(); 
          
          NodeList children = sourceFragment.getChildNodes();
          
          for (int i = 0; i < children.getLength(); i++)
          {
            // Each child is cloned with the true flag and imported into the innermost clone's
            // document before it is appended, so the source fragment's own children are not moved.
            Node childClone = XmlDomUtils.cloneWithAttributes(children.item(i), true);
            
            // import the clone into the document of the bottom node
            childClone = bottomNode.getOwnerDocument().importNode(childClone, true);
            
            bottomNode.appendChild(childClone);
          }  
          
          // The outermost clone, already holding the whole chain, becomes the fragment's only
          // child.
          _cached.appendChild(topNode);
        }
      }  
      
      return _cached;
    }  
    
    public DataFlavor getDataFlavor()
    {
      return XmlTransferUtils.FLAVOR_DOCUMENTFRAGMENT; 
    }
    
    public Object getMetadata(

      Object      key
      
      )
    {
      if (key.equals(XmlTransferUtils.KEY_XMLKEY_LIST))
      {
        // The key list names only the outermost clone, not the transferred content beneath it.
        return Collections.singletonList(_topImplicitNodeKey);
      }  
      else if (key.equals(KEY_IMPLICITLY_ADDED_NODES_LIST))
      {
        // The caller gets the stored list itself, whose clones are the ones placed in the returned
        // fragment.
        return _implicitlyTransferedNodes;
      }  
      else if (key.equals(METADATA_LONG_DESCRIPTION) ||
               key.equals(METADATA_MEDIUM_DESCRIPTION) ||
               key.equals(METADATA_SHORT_DESCRIPTION))
      {
        // handle metadata concerning strings (description)
        
        String descr = (String)_sourceDataInfo.getMetadata(key);
        
        if (descr != null)
        {
          // A source description of "Table" becomes "Table (with styles)"; with no source
          // description the text is "With styles".
          descr = descr + " (with styles)"; 
        }  
        else
        {
          descr = "With styles";
        }  
        
        return descr;
      }  
      else
      {
        // Every other key, including unknown ones, is answered by the source info.
        return _sourceDataInfo.getMetadata(key);
      }  
    }  
    
    // buffer our document fragment, so when the same transferable def is dropped multiple times,
    // we don't create a new augmented fragment
    
    private DocumentFragment _cached = null;
    
    private final TransferDataInfo      _sourceDataInfo;
    private final XmlKey                _topImplicitNodeKey;
    private final ArrayList             _implicitlyTransferedNodes;
  }  
}
