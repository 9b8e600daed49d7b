/*
 * Builds and recognizes the marker comments that tie a page to a template and mark its editable
 * regions, and decides whether DOM nodes or positions fall inside such a region. A marker is a
 * comment whose data contains JDEV_TEMPLATE_TAG plus a keyword and a name="..." parameter.
 * getParamValue extracts the quoted value, and the name and template lookups build on it. The
 * editable-region checks scan sibling nodes between begin and end markers under the model's read
 * lock, then climb ancestors up to the Document. Other helpers keep the template URL and the
 * copy-and-use flag in a Namespace, choose unused region names, and resolve the template node from
 * the page's TemplateBased comment against the project's HTML root.
 */
package oracle.jdevimpl.webapp.template;

import java.awt.Point;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Utility methods supporting creation and manipulation of templates and pages based on templates.
 *
 */
public class TemplateUtils 
{

    /**
     * Keys into the caller's Namespace: updateTemplateUrl and getTemplateURL share
     * TEMPLATE_URL_KEY, and updateTemplateCopyUse and getCopyUse share COPY_AND_USE_KEY.
     */
    private static final String COPY_AND_USE_KEY="COPY_AND_USE";
    private static final String TEMPLATE_URL_KEY="TEMPLATE_URL";

    /**
     * isTemplateData looks for this text anywhere in a comment's data with indexOf, not only as a
     * prefix, so any comment containing it counts as template data.
     */
    public static final String JDEV_TEMPLATE_TAG="oracle-jdev-comment-template"; // NOT I18N
    public static final String TEMPLATE_TAG="TemplateBased"; // NOT I18N
    /**
     * Equals EDITABLE_REGION_NAME_PARAM, so region-name lookups that pass this constant to
     * getParamValue still find the region's name attribute.
     */
    public static final String TEMPLATE_TAG_NAME_PARAM="name"; // NOT I18N
    public static final String EDITABLE_REGION_BEGIN_TAG="EditableRegionBegin"; // NOT I18N
    public static final String EDITABLE_REGION_END_TAG="EditableRegionEnd"; // NOT I18N
    public static final String EDITABLE_REGION_NAME_PARAM="name"; // NOT I18N
    /**
     * Base for generated region names; getEditableRegionName appends a counter to it, giving
     * EditableRegion1, EditableRegion2 and so on.
     */
    public static final String EDITABLE_REGION_NAME_PARAM_VALUE="EditableRegion"; // NOT I18N
    public static final String EDITABLE_REGION_NODE_NAME="oraJdevEditableTemplateRegion"; // NOT I18N

    public static final String getEditableRegionNodeName()
    {
        return EDITABLE_REGION_NODE_NAME;
    }

    public static final boolean isTemplateEditableRegionBegin(Node erNode)
    {
        // Only comment nodes can be markers; elements, text and other node types return false
        // without looking at their content.
        if(erNode.getNodeType() == Node.COMMENT_NODE)
            return isTemplateEditableRegionBegin(((Comment)erNode).getData());
        else
            return false;
    }


    public static final boolean isTemplateEditableRegionEnd(Node erNode)
    {
        if(erNode.getNodeType() == Node.COMMENT_NODE)
            return isTemplateEditableRegionEnd(((Comment)erNode).getData());
        else
            return false;
    }

    public static final boolean isTemplateEditableRegionBegin(String data)
    {
        // Requires non-null data, because isTemplateData calls indexOf on it; the keyword may
        // appear anywhere after or before the template tag.
        if(isTemplateData(data))
            return data.indexOf(EDITABLE_REGION_BEGIN_TAG)!=-1;
        else
            return false;
    }

    public static final boolean isTemplateEditableRegionEnd(String data)
    {
        if(isTemplateData(data))
            return data.indexOf(EDITABLE_REGION_END_TAG)!=-1;
        else
            return false;
    }

    //
    // Returns true if the node is hidden from the user, otherwise false
    //
    public static final boolean isHiddenTemplateNode(Node node)
    {
        // Only end markers and TemplateBased markers are reported as hidden; a begin marker
        // returns false here and stays visible.
        if(node.getNodeType()==Node.COMMENT_NODE)
        {
            String data=((Comment)node).getData();
            if(isTemplateEditableRegionEnd(data) || isTemplateBased(data))
                return true;
        }
        return false;
    }

    //
    // Determine whether the position in the document is in an edictable region or not.
    // Return true if the node is inside an editable region, otherwise return false.
    //
    public static boolean isInsideEditableRegion(XmlView view, Node node, int offset) 
    {
        // A null view becomes a null model, and isDirectlyInsideEditableRegion returns false for a
        // null model at every ancestor, so the answer is then false.
        return isInsideEditableRegion(view==null?null:view.getBaseModel(),node,offset);
    }

    public static boolean isInsideEditableRegion(XmlModel model, Node node, int offset) 
    {
        // An offset of -1 means no caret offset; that case, and a position that cannot be built,
        // fall back to the plain node check.
        if(offset!=-1)
        {
            DomPosition pos=XmlDomUtils.createDomPosition(node,offset);
            if(pos!=null)
                return isInsideEditableRegion(model,pos);
        }

        return isInsideEditableRegion(model,node);
    }

    //
    // Determine whether the position in the document is in an edictable region or not.
    // Return true if the node is inside an editable region, otherwise return false.
    //
    public static boolean isInsideEditableRegion(XmlView view, DomPosition pos) 
    {
        return isInsideEditableRegion(view==null?null:view.getBaseModel(),pos);
    }

    public static boolean isInsideEditableRegion(XmlModel model, DomPosition pos) 
    {
        // A text offset or attribute position lies within the target node itself, so that node's
        // own membership decides.
        if(pos.hasTextOffset() || pos.hasAttributeQName())
        {
            return isInsideEditableRegion(model, pos.getTargetNode());
        }
        else if(pos.isAfter())
        {
            // An after position sits between the target and its next sibling. When that sibling
            // opens a new region, the caret lies outside it, so the container decides instead.
            Node next = pos.getTargetNode().getNextSibling();
            if(next!=null && !isTemplateEditableRegionBegin(next))
            {
                return isInsideEditableRegion(model,next);
            }
            else
                return isInsideEditableRegion(model, pos.getContainerNode());
        }
        else if(pos.isBefore())
        {
            // Mirror of the after case: a preceding end marker means the caret has just left a
            // region, so the container is checked rather than the previous sibling.
            Node prev = pos.getTargetNode().getPreviousSibling();
            if(prev!=null && !isTemplateEditableRegionEnd(prev))
            {
                return isInsideEditableRegion(model,prev);
            }    
            else
                return isInsideEditableRegion(model, pos.getContainerNode());
        }
        else
        {
            // Any other position, such as one inside an empty container, is judged by the
            // container node.
            return isInsideEditableRegion(model, pos.getContainerNode());
        }
    }

    //
    // Determine whether the node is in an edictable region or not.
    // Return true if the node is inside an editable region, otherwise return false.
    //
    public static boolean isInsideEditableRegion(XmlView view, Node node) 
    {
        return isInsideEditableRegion(view==null?null:view.getBaseModel(),node);
    }

    public static boolean isInsideEditableRegion(XmlModel model, Node node) 
    {
        // Recursion climbs parent by parent and stops at a null parent or the Document node. A
        // node is therefore inside a region if it, or any ancestor below the document, lies
        // between a begin and end marker among its siblings.
        if(isDirectlyInsideEditableRegion(model,node))
            return true;

        Node parent=node.getParentNode();
        if(parent != null && parent.getNodeType()!=Node.DOCUMENT_NODE)
            return isInsideEditableRegion(model,parent);
        else
            return false;
    }

    /**
     * Scans backward for the nearest begin marker and forward for the nearest end marker among
     * siblings. With siblings [B, p, E], p finds B going back and E going forward, so it returns
     * true. With [E1, p, B2], the backward scan meets E1 first and returns false. A marker node
     * counts as found for its own side.
     */
    private static boolean isDirectlyInsideEditableRegion(XmlModel model, Node node)
    {
        if(model==null)
            return false;

        boolean beginFound = isTemplateEditableRegionBegin(node);
        boolean endFound = isTemplateEditableRegionEnd(node);

        try
        {
            model.acquireReadLock();
            // The model's TreeTraversal is used when present; each step otherwise falls back to
            // the raw DOM sibling links.
            TreeTraversal t=model.getTreeTraversal();

            if(!beginFound)
            {
                Node prev = t!=null?t.getPreviousSibling(node):node.getPreviousSibling();
                while(prev!=null)
                {
                    if(isTemplateEditableRegionEnd(prev))
                    {
                        return false;    // If the node's previous sib has a EditableRegionEnd tag then the previous sib is located inside some editable region but not this
                    }
                    else if(isTemplateEditableRegionBegin(prev))
                    {
                        beginFound=true;
                        break;
                    }

                    prev = t!=null?t.getPreviousSibling(prev):prev.getPreviousSibling();
                }
            }

            if(!endFound)
            {
                Node next = t!=null?t.getNextSibling(node):node.getNextSibling();
                while(next!=null)
                {
                    if(isTemplateEditableRegionBegin(next))
                    {
                        return false;    // If the node's next sib has a EditableRegionBegin tag then the next sib is located inside some editable region but not this
                    }
                    else if(isTemplateEditableRegionEnd(next))
                    {
                        endFound=true;
                        break;
                    }

                    next = t!=null?t.getNextSibling(next):next.getNextSibling();
                }
            }
        }
        finally
        {
            // The finally block releases the read lock even on the early false returns inside the
            // scans.
            model.releaseReadLock();
        }

        // Both markers are required, so a begin marker with no matching end after it yields false.
        if(beginFound && endFound)
            return true;
        else
            return false;
    }

    public static final void updateTemplateUrl(Namespace ns,URL templateURL)
    {
        ns.put(TemplateUtils.TEMPLATE_URL_KEY, templateURL);
    }

    public static final URL getTemplateURL(Namespace ns)
    {
        return (URL)ns.get(TemplateUtils.TEMPLATE_URL_KEY);
    }

    public static final void updateTemplateCopyUse(Namespace ns,Boolean copyuse)
    {
        ns.put(TemplateUtils.COPY_AND_USE_KEY,copyuse);
    }

    public static final boolean getCopyUse(Namespace ns)
    {
        Boolean b=(Boolean)ns.get(TemplateUtils.COPY_AND_USE_KEY);
        // A missing entry reads as false.
        return b!=null?b.booleanValue():false;
    }

    //
    // Return a default edictable region name that is not yet used in the document.
    //
    public static String getEditableRegionName(JDevXmlContext xmlContext)
    {
        Iterator cmt;
        xmlContext.getModel().acquireReadLock();
        
        try
        {
            Document doc=xmlContext.getModel().getDocument();
            // Every comment node in the document is gathered while the read lock is held.
            cmt=XmlDomUtils.findNodesByNodeType(xmlContext.getModel(),Node.COMMENT_NODE,doc);
        }
        finally
        {
            xmlContext.getModel().releaseReadLock();
        }

        String name=getDefaultEditableRegionName();
        
        ArrayList nameList=new ArrayList();
        while(cmt.hasNext())
        {
            Comment c=(Comment)cmt.next();
            if(isTemplateComment(c))
            {
                // Only begin markers supply a name here. End and TemplateBased comments lack
                // EditableRegionBegin, so getParamValue returns null for them.
                String n=getEditableRegionName(c.getData());
                if(n!=null)
                {
                     nameList.add(n);
                }
            }
        }
        // Example: with EditableRegion1 and EditableRegion2 already used, the loop tries 1, then
        // 2, and returns EditableRegion3. With no names it stays EditableRegion1. List.contains
        // compares case-sensitively.
        String finalname=name+Integer.toString(1); 
        if(!nameList.isEmpty())
        {
            // if the name is already used then try the next default name
            int idx=1;
            String s=name+Integer.toString(idx);
            while(nameList.contains(s))
            {
                idx++;
                s=name+Integer.toString(idx);
            }
            finalname=s;
        }

        return finalname;
    }

    public static final boolean isEditableRegionNameInUse(JDevXmlContext xmlContext,String name)
    {
        Iterator cmt;
        xmlContext.getModel().acquireReadLock();

        try
        {
            Document doc=xmlContext.getModel().getDocument();
            cmt=XmlDomUtils.findNodesByNodeType(xmlContext.getModel(),Node.COMMENT_NODE,doc);
        }
        finally
        {
            xmlContext.getModel().releaseReadLock();
        }

        while(cmt.hasNext())
        {
            Comment c=(Comment)cmt.next();
            if(isTemplateComment(c))
            {
                String n=getEditableRegionName(c.getData());
                if(n!=null)
                {
                    // Unlike the default-name search, this comparison ignores case, so Region1 and
                    // REGION1 clash.
                    if(n.compareToIgnoreCase(name)==0)
                        return true;
                }
            }
        }

        return false;
    }


    public static final String generateEditableRegionBeginData(String ername) 
    {
        StringBuffer b=new StringBuffer();
        // Produces comment data without the comment delimiters, for example:
        // oracle-jdev-comment-template:EditableRegionBegin name="EditableRegion1". getParamValue
        // reads the name back up to the next quote character.
        b.append(TemplateUtils.getJdevTemplateTag()).append(":").append(TemplateUtils.getEditableRegionBeginTag()).append(" ");
        b.append(TemplateUtils.getEditableRegionNameParam()).append("=\"").append(ername).append("\"");
	    
        return b.toString();
    }

    public static final String generateEditableRegionEndData(String ername) 
    {
        // Same layout as the begin data but with the end keyword, so both markers of a region
        // carry the same name.
        StringBuffer b=new StringBuffer();
        b.append(TemplateUtils.getJdevTemplateTag()).append(":").append(TemplateUtils.getEditableRegionEndTag()).append(" ");
        b.append(TemplateUtils.getEditableRegionNameParam()).append("=\"").append(ername).append("\"");

        return b.toString();
    }

    public static String generateTemplateDataComment(Project project,XMLSourceNode templateNode)
    {
        // The comment variant wraps the data in comment delimiters and a trailing newline;
        // generateTemplateData returns the bare data.
        return _generateTemplateData(project,templateNode,true);
    }

    public static String generateTemplateData(Project project,XMLSourceNode templateNode)
    {
        return _generateTemplateData(project,templateNode,false);
    }

    public static final boolean isTemplateBased(String data)
    {
        if(isTemplateData(data))
        {
            // True only when the data contains both the TemplateBased keyword and a quoted name
            // value.
            String b=getParamValue(data,TEMPLATE_TAG,TEMPLATE_TAG_NAME_PARAM);
            if(b!=null)
            {
                return true;
            }
        }
        return false;
    }

    public static final String getTemplateBasedFile(String data)
    {
        if(isTemplateData(data))
        {
            // Returns the quoted template path exactly as stored, which is relative to the
            // project's HTML root when written by _generateTemplateData.
            String b=getParamValue(data,TEMPLATE_TAG,TEMPLATE_TAG_NAME_PARAM);
            if(b!=null)
            {
                return b;
            }
        }
        return null;
    }

    public static final boolean isTemplateComment(Comment comment)
    {
        String data = comment!=null?comment.getData():null;
        if(data!=null)
        {
            return isTemplateData(data)?true:false;
        }
        return false;
    }

    public static final boolean isTemplateData(String data)
    {
        if(data.indexOf(JDEV_TEMPLATE_TAG)!=-1)
        {
            return true;
        }
    	return false;
    }

    public static final String getEditableRegionName(String data)
    {
        return getEditableRegionName(data,true);
    }

    public static final String getEndEditableRegionName(String data)
    {
        return getEditableRegionName(data,false);
    }

    private static final String getEditableRegionName(String data,boolean beginER)
    {
        if(beginER)
            return getParamValue(data,EDITABLE_REGION_BEGIN_TAG,TEMPLATE_TAG_NAME_PARAM);
        else
            return getParamValue(data,EDITABLE_REGION_END_TAG,TEMPLATE_TAG_NAME_PARAM);
    }

    public static final String getParamValue(String data,String tagName,String paramName)
    {
    	String val=null;
        // Finds tagName anywhere, then searches paramName from the start of the data rather than
        // after the tag, then takes the text between the next two quote characters. Example: for
        // TemplateBased name="t.html", the value is t.html.
        int idx=data.indexOf(tagName);
        if(idx != -1)
        {
            idx=data.indexOf(paramName);
            if(idx!=-1)
            {
                idx=data.indexOf("\"",idx);
                idx++;
                // If no quote follows the parameter, indexOf gives -1 and idx becomes 0. The idx>0
                // test then returns null instead of taking a substring.
                int idx2=idx>0?data.indexOf("\"",idx):-1;
                if(idx2!=-1)
                    val=data.substring(idx++,idx2);
            }
        }
        return val;
    }

    public static final boolean isTemplateBasedDocument(Document doc)
    {
        // Checks comments that are direct children of the root element, then comments directly
        // under the Document node, for example ones placed before the root.
        if((doc!=null) && (_getTemplateBasedNode(doc.getDocumentElement())!=null || _getTemplateBasedNode(doc)!=null))
            return true;
        else
        	return false;
    }

    public static final XMLSourceNode getTemplateNode(Project project,Document doc)
    {
        Node n=getTemplateBasedNode(doc);
        if((n!=null) && (n.getNodeType()==Node.COMMENT_NODE))
        {
            String relativeSpec=getTemplateBasedFile(((Comment)n).getData());
            if(relativeSpec!=null)
            {
                // The stored relative path is resolved against the project's HTML root directory.
                // A lookup failure, or a result that is not an XMLSourceNode, yields null.
                URL htmlRoot=J2eeSettings.getInstance(project).getHtmlRootDirectory();
                URL url=URLFactory.newURL(htmlRoot,relativeSpec);
                try
                {
                    Object node=NodeFactory.find(url);
                    if(node instanceof oracle.bali.xml.addin.XMLSourceNode)
                        return (XMLSourceNode)node;
                }
                catch(Exception e)
                {
                    return null;
                }
            }
        }
        return null;
    }

    public static final Node getTemplateBasedNode(Document doc)
    {
        Node n=null;
        if(doc!=null)
        {
            n=_getTemplateBasedNode(doc.getDocumentElement());
            if(n==null)
                n=_getTemplateBasedNode(doc);
        }
        return n;
    }

    public static final Node getAutoBindingNode(Document doc)
    {
        // The comment containing this marker text is located by HtmlUtils under the root element.
        return HtmlUtils.getCommentNode(doc.getDocumentElement(),"auto-binding-backing-bean-name");
    }

    public static final void removeAutoBindingNode(JDevXmlContext xmlContext)
    {
        // The node is found under the read lock, and the lock is released before the write
        // transaction starts.
        xmlContext.getModel().acquireReadLock();

        Document doc = xmlContext.getModel().getDocument();
        Node node = TemplateUtils.getAutoBindingNode(doc);

        xmlContext.getModel().releaseReadLock();

        if(node != null)
        {
            try
            {
                xmlContext.getModel().startTransaction("remove_auto-binding_comment");
				node.getParentNode().removeChild(node);
            }
            catch(Exception ee)
            {
                ee.printStackTrace();
            }
            finally
            {
                // Commit runs in finally, even when the removal threw; a commit failure of either
                // kind rolls the transaction back.
                try
                {
                    xmlContext.getModel().commitTransaction();
                }
                catch(XmlCommitException commitExc)
                {
                    xmlContext.getModel().rollbackTransaction();
                    commitExc.printStackTrace();
                }
                catch(Exception commitExc)
                {
                    xmlContext.getModel().rollbackTransaction();
                    commitExc.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the node directly through the DOM with no lock or transaction, unlike the
     * JDevXmlContext overload.
     */
    public static final void removeAutoBindingNode(Document doc)
    {
        Node node = TemplateUtils.getAutoBindingNode(doc);

        if(node != null) {
            node.getParentNode().removeChild(node);
        }
    }

    public static final void addAutoBindingNode(Document doc,Node bindNode)
    {
        // The binding node becomes the last child of the root element.
        doc.getDocumentElement().appendChild(bindNode);
    }

    private static final Node _getTemplateBasedNode(Node node)
    {
        if(node!=null)
        {
            // Only direct children of the given node are examined, not deeper descendants.
            Node f=node.getFirstChild();
            while(f!=null)
            {
                if(f.getNodeType()==Node.COMMENT_NODE)
                {
                    if(isTemplateBased(((Comment)f).getData()))
                        return f;
                }
                f=f.getNextSibling();
            }
        }
        return null;
    }

    public static final boolean containsEditableRegion(Node n)
    {
        // Only direct children count; a begin marker nested in a grandchild is not found.
        Node ch=n.getFirstChild();
        while(ch!=null)
        {
            if(isTemplateEditableRegionBegin(ch))
                return true;
            ch=ch.getNextSibling();
        }
        return false;
    }

    //
    // Return true if node is not editable, otherwise return false.
    //
    public static final boolean isImmutable(XmlView view, Node n)
    {
        return isImmutable(view==null?null:view.getBaseModel(),n);
    }

    public static final boolean isImmutable(XmlModel model, Node n)
    {
    	// The exact negation of isInsideEditableRegion, so a null model makes every node
    	// immutable.
    	if(isInsideEditableRegion(model,n))
    	{
	        return false;
	    }
	    else
    	{
    	    return true;
    	}
    }

    public static String getDefaultEditableRegionName()
    {
        return EDITABLE_REGION_NAME_PARAM_VALUE;
    }

    public static final String getJdevTemplateTag()
    {
        return JDEV_TEMPLATE_TAG;
    }

    private static final String getEditableRegionBeginTag()
    {
        return EDITABLE_REGION_BEGIN_TAG;
    }

    private static final String getEditableRegionEndTag()
    {
        return EDITABLE_REGION_END_TAG;
    }

    public static final String getEditableRegionNameParam()
    {
        return EDITABLE_REGION_NAME_PARAM;
    }

    public static List getEditableRegionNames(JDevXmlContext xmlContext, Document doc)
    {
        xmlContext.getModel().acquireReadLock();

        // The lock stays held for the whole loop, because the iterator is consumed inside the try.
        try
        {
            List nl=new ArrayList();
            Iterator cmt=XmlDomUtils.findNodesByNodeType(xmlContext.getModel(), Node.COMMENT_NODE,doc);
            while(cmt.hasNext())
            {
                Comment c=(Comment)cmt.next();
                if(isTemplateComment(c))
                {
                    String n=getEditableRegionName(c.getData());
                    if(n!=null)
                        nl.add(n);
                }
            }
            return nl;
        }
        finally
        {
            xmlContext.getModel().releaseReadLock();
        }
    }

    public static List getEditableRegionNodes(AbstractModel model, Document doc)
    {
        List nl=new ArrayList();

        // Takes no lock itself and collects every template comment, whether begin, end or
        // TemplateBased.
        Iterator cmt=XmlDomUtils.findNodesByNodeType(model, Node.COMMENT_NODE,doc);
        while(cmt.hasNext())
        {
            Comment c=(Comment)cmt.next();
            if(isTemplateComment(c))
            {
                nl.add(c);
            }
        }

        return nl;
    }

    public static String getStringInEditableRegion(AbstractModel model, Node beginCommentNode) 
    {
        // 1. Get the editabel region's end node.
        Node endCommentNode = beginCommentNode.getNextSibling();
        // Stops at the first end-marker sibling without checking region names; if none follows,
        // the method returns null.
        while(endCommentNode != null)
        {
            if((endCommentNode.getNodeType()==Node.COMMENT_NODE) 
                && (TemplateUtils.isTemplateEditableRegionEnd(((Comment)endCommentNode).getData())==true))
                break;
            else
                endCommentNode=endCommentNode.getNextSibling();
        }

        // 2. Create string for the nodes between begin and end nodes
        if(endCommentNode!=null)
        {
            StringBuffer sb = new StringBuffer();

            Node next = beginCommentNode.getNextSibling();
            // Each node strictly between the markers is serialized in order; an empty region gives
            // an empty string.
            while(next != null && next!=endCommentNode)
            {
                String s = XmlDomUtils.getStringFromNode(model, next, true);
                if(s != null)
                    sb.append(s);

                next = next.getNextSibling();
            }

            return sb.toString();
        }
        else 
        {
            return null;
        }
    }

    //
    // Return the start and end position (offset) of a Template Based Edictable Region
    //
    public static Point getStartEndOfset(XmlModel model, Node begincommentNode) 
    {
        Point p = new Point();
        // Both default to -1; x is always replaced below, and y stays -1 when no end marker
        // follows.
        p.y=-1;
        p.x=-1;

        // x is the text offset just after the begin comment and y the offset just before the end
        // comment, so the span between them is the region's content.
        p.x = model.getTextOffset(DomPositionFactory.after(begincommentNode));
        Node sib = begincommentNode.getNextSibling();
        while(sib != null)
        {
            if(sib.getNodeType()==Node.COMMENT_NODE)
            {
                if(isTemplateEditableRegionEnd(((Comment)sib).getData()))
                {
                    p.y = model.getTextOffset(DomPositionFactory.before(sib));
                    break;
                }
            }
            sib=sib.getNextSibling();
        }

        return p;
    }

    public static Node getEditableRegionStartNode(Node editableRegionEndNode)
    {
        // Returns the nearest preceding begin marker by position only; names are not matched and
        // nesting is not tracked.
        Node sibling = editableRegionEndNode.getPreviousSibling();
        while(sibling != null)
        {
            if(isTemplateEditableRegionBegin(sibling))
                return sibling;
            sibling = sibling.getPreviousSibling();
        }

        return null;
    }

    public static Node getEditableRegionEndNode(Node editableRegionBeginNode)
    {
        // Returns the nearest following end marker, with the same position-only matching.
        Node sibling = editableRegionBeginNode.getNextSibling();
        while(sibling != null)
        {
            if(isTemplateEditableRegionEnd(sibling))
                return sibling;
            sibling = sibling.getNextSibling();
        }

        return null;
    }


    // -----------------------------------
    // Format string of edictable regions
    // -----------------------------------

    public static String formatEditableRegion(Node beginERNode) {
        StringBuffer sb = new StringBuffer();

        // A label string from TemplateArb, followed by a separator and the region name.
        sb.append(TemplateArb.getString(4));
        sb.append(" - ");

        String ername = getEditableRegionName(((Comment)beginERNode).getData());
        if(ername!=null)
        {
            // Names longer than 25 characters are cut to their first 22 plus three dots. A
            // 30-character name therefore shows as 25 characters.
            if(ername.length()>25)
            {
                sb.append(ername.substring(0,22)).append("...");
            }
            else
                sb.append(ername);
        }

        return sb.toString();
    }

    // -----------------------------------
    // Utility methods for templates
    // -----------------------------------

    // ********* Warning ***************
    // The following methods are for various specific use
    // ***********************************
    public static String getStringOfBodyContent(AbstractModel model, Document doc)
    {
        // Only the first body element is serialized; the result is null when the document has
        // none.
        Iterator it = XmlDomUtils.findNodesByTagName(model, "body",doc);
        if(it.hasNext())
        {
            Node bn = (Node)it.next();

            return XmlDomUtils.getStringFromNode(model,bn,false);
        }

        return null;
    }


    // ----------------------------
    // private methods
    // ----------------------------
    private static final String _generateTemplateData(Project project,XMLSourceNode node,boolean comment)
    {
        // The template path is made relative to the project's HTML root. When it cannot be made
        // relative, the node's own string form is used instead.
        String relativeSpec=URLFileSystem.toRelativeSpec(node.getURL(),J2eeSettings.getInstance(project).getHtmlRootDirectory());
        if(relativeSpec==null)
            relativeSpec=node.toString();

        return _generateTemplateData(relativeSpec,comment);
    }

    private static final String _generateTemplateData(String templatefile,boolean comment)
    {
        StringBuffer b=new StringBuffer();
        if(comment)
            b.append("<!-- ");
        // In comment mode this yields, for example, <!--
        // oracle-jdev-comment-template:TemplateBased name="pages/t.html" --> with a newline. This
        // is the form getTemplateBasedFile later parses back.
        b.append(TemplateUtils.getJdevTemplateTag()).append(":").append(TemplateUtils.TEMPLATE_TAG).append(" ");
        b.append(TemplateUtils.TEMPLATE_TAG_NAME_PARAM).append("=\"").append(templatefile).append("\"");
        if(comment)
            b.append(" -->\n");
        return b.toString();
    }
}
