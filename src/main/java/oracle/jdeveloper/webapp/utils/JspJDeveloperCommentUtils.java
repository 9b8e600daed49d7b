package oracle.jdeveloper.webapp.utils;

import oracle.bali.xml.model.XmlModel;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Convenience utility methods for creating/updating dedicated JSP JDeveloper comments in JSP DOM Document.
 */
public final class JspJDeveloperCommentUtils
{
    /**
     *  Creates a comment node that will used for design source <code>data</code>
     *  referenced by <code>key</code>.
     *  
     *  Generates comment tag:
     *    <code>
     *      <!--JDEV:<i>key</i> {<i>data</i>}:JDEV-->
     *    </code>
     *    
     *  Generated comment node becomes a sibling (child of <code>parent</code> element's parent) immediately
     *  following the <code>parent</code> element.
     *  
     *  @param xmlModel
     *  @param parent Element implementation within the provided <code>xmlModel</code>.
     *  @param key String that serves as the base identifier for <code>data</code>.
     *  @param data String of design-time data associated with <code>parent</code> element.
     *  
     *  @return the comment Node generated for the key/data configuration.
     *  
     *  @see JspUtils#generateComment(XmlModel, Document, Node, String, String)
     */
    public static Node createJDeveloperComment(XmlModel xmlModel, Element parent, String key, String data)
    {
        // The comment is inserted as the sibling immediately following parent, so parent must have
        // a parent node.
        return JspUtils.generateComment(xmlModel, xmlModel.getDocument(), parent, key, data);
    }

    /**
     *  Creates a comment node that will used for design source <code>data</code>
     *  referenced by <code>key</code>.
     *  
     *  Generates comment tag:
     *    <code>
     *      <!--JDEV:<i>key</i> {<i>data</i>}:JDEV-->
     *    </code>
     *    
     *  Generated comment node becomes a sibling (child of <code>parent</code> element's parent) immediately
     *  following the <code>parent</code> element when <code>append</code> is <code>false</code>.
     *  Otherwise, generated comment is appended as a child of <code>parent</code>.
     *  
     *  @param xmlModel
     *  @param parent Element implementation within the provided <code>xmlModel</code>.
     *  @param key String that serves as the base identifier for <code>data</code>.
     *  @param data String of design-time data associated with <code>parent</code> element.
     *  @param append if true the generated comment is appended as child of
     *  <code>parent</code>, else it becomes a sibling (child of <code>parent</code> element's parent)
     *  immediately following the <code>parent</code> element.
     *  
     *  @return the comment Node generated for the key/data configuration.
     *  
     *  @see JspUtils#generateComment(XmlModel, Document, Node, String, String, boolean) 
     */
    public static Node createJDeveloperComment(XmlModel xmlModel, Element parent, String key, String data, boolean append)
    {
        // With append true the comment is added as the last child of parent instead of as its
        // sibling.
        return JspUtils.generateComment(xmlModel, xmlModel.getDocument(), parent, key, data, append);
    }

    /**
     *  Returns the data associated with the key contained within the <code>parent</code> element.
     *  <code>null</code> is returned when no data exists associated with the <code>key</code>.
     *  
     *  @param parent Element implementation within the provided <code>xmlModel</code>.
     *  @param key String that serves as the base identifier for <code>data</code>.
     *  
     *  @return the comment data associated with <code>key</code> of the <code>parent</code> element,
     *    or <code>null</code> if no design-time data can be found for <code>key</code>.
     *  
     *  @see JspUtils#getCommentData(org.w3c.dom.Element, String)
     */
    public static String getJDeveloperCommentData(Element parent, String key)
    {
        // Returns null when no comment for the key is found under or right after parent.
        return JspUtils.getCommentData(parent, key);
    }

    /**
     *  Deletes references comments related to the provided <code>parent</code> element and
     *  <code>key</code>. If comment is found beneath the <code>parent</code> element it
     *  will be deleted. Otherwise, if comment is a sibling immediately following the
     *  <code>parent</code> element it will be deleted.
     *
     *  @param parent Element implementation within the provided <code>xmlModel</code>.
     *  @param key String that serves as the base identifier for <code>data</code>.
     *  
     *  @see JspUtils#removeCommentData(org.w3c.dom.Element, String)
     */
    public static void removeJDeveloperComment(Element parent, String key)
    {
        // A comment found under parent is removed first; the sibling after parent is checked only
        // if none is found there.
        JspUtils.removeCommentData(parent, key);
    }

    private JspJDeveloperCommentUtils() {}
}
