package oracle.jdevimpl.webapp.common.jsp;

import java.net.URL;
import java.util.Set;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.config.DocumentExtensions;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.jsp.JspConstants;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Utility class for dealing with JSP files
 */
public final class JspUtils
{
  /** Name of the node for jsp comment */
  public static final String JSP_COMMENT_NAME = "jspComment";

  /** Full name of the node for jsp comment */
  public static final String JSP_COMMENT_FULLNAME = "jsp:jspComment";

  /**
   * Prefix that marks a comment as one written by these helpers; every reader below ignores
   * comments whose trimmed text does not start with it.
   */
  private final static String ORA_JDEV_COMMENT = "oracle-jdev-comment";

  /**
   * Get the list of parsable extensions based on options
   */
  public static String[] getIncludedExtensions()
  {
    DocumentExtensions docExtensions
    = (DocumentExtensions)Ide.getSettings()
                             .getData("document-extensions-options");
    Set extensionSet = docExtensions.getNodeExtensions(JspConstants.getIncludeNodes(), true);
    String[] extensions = new String[extensionSet.size()];
    extensions = (String[])extensionSet.toArray(extensions);
    return extensions;
  }

  /**
   * Get the file location relative to the of the root folder of a particular
   * project. For Jsp, it's at html root directory
   * @param context The context used to find the project
   * @param sourceFileUrl The file url
   * @return html root directory-based relative path of  the file location
   */
  public static String getRelativeString(Context context, URL sourceFileUrl)
  {
    return getRelativeString(context.getProject(), sourceFileUrl);
  }

  /**
   * Get the file location relative to the of the root folder of a particular
   * project. For Jsp, it's at html root directory
   * @param project The project used to find the html root
   * @param sourceFileUrl The (source) file url
   * @return html root directory-based relative path of  the file location
   */
  public static String getRelativeString(Project project, URL sourceFileUrl)
  {
    if (project != null)
    {
      URL htmlRootFolderUrl
      = J2eeSettings.getInstance(project).getHtmlRootDirectory();

      // last but not least, we need to make sure sourceFileUrl really
      // belongs under htmlRootFolderUrl
      if (URLFileSystem.isBaseURLFor(htmlRootFolderUrl, sourceFileUrl))
      {
        String htmlRootStr = htmlRootFolderUrl.toExternalForm();
        String newFile     = sourceFileUrl.toExternalForm();

        // need to keep the "/" at the beginning
        String newString =
          newFile.substring(htmlRootStr.length() - 1);

        return newString;
      }
    }

    // Without a project, or when the file lies outside the html root, the full external URL is
    // returned unchanged.
    return sourceFileUrl.toExternalForm();
  }

  /**
   * Create a comment node under the nodeElement.
   *
   * @param key  Key part of the comment
   * @param data Data part of the comment
   */
  public static Node generateComment(XmlModel model, Document doc,
                                       Element nodeElement,
                                       String key,
                                       String data)
  {
    return generateComment(model, doc, nodeElement, key, data, true);
  }


  /**
   * Create a comment node under the nodeElement.
   *
   * @param key  Key part of the comment
   * @param data Data part of the comment
   */
  public static Node generateComment(XmlModel model, Document document,
                                       Element nodeElement,
                                       String key,
                                       String data,
                                       boolean append)
  {
    DomPosition domPosition;
    // The second argument is passed as the default namespace to look up; the same lookup opens
    // every comment method below so that all of them choose the same branch.
    String jspNS = XmlDomUtils
      .getJspNamespace(document, "http://java.sun.com/JSP/Page");

    // When the document's JSP prefix resolves to the standard JSP namespace, comment handling is
    // delegated to the HTML helpers instead of building a jsp:jspComment element.
    if ("http://java.sun.com/JSP/Page".equals(jspNS))
    {
      return HtmlUtils.generateComment(document, nodeElement, key, data, append);
    }
    else
    {
      String commentdata   = generateComment(key, data);
      Element commentElement = document.createElementNS(jspNS, JSP_COMMENT_NAME);

      commentElement.appendChild(document.createTextNode(commentdata));

      // insert
      if (append)
      {
        // Appending goes after the current last child; an empty element receives the comment
        // inside itself.
        Node lastChild = nodeElement.getLastChild();

        if (lastChild != null)
          domPosition = DomPositionFactory.after(lastChild);
        else
          domPosition = DomPositionFactory.inside(nodeElement);
      }
      else
      {
        // Prepending goes before the current first child, with the same fallback for an empty
        // element.
        Node nextSibling = nodeElement.getFirstChild();

        if (nextSibling != null)
          domPosition = DomPositionFactory.before(nextSibling);
        else
          domPosition = DomPositionFactory.inside(nodeElement);
      }

      // see if nodeElement belongs to a model
      try
      {
        // Nodes inside the model must be inserted through it so the change is recorded; detached
        // nodes are edited directly, where a null sibling makes insertBefore append.
        if (model.isInModelDocumentHierarchy(domPosition))
        {
          // nodeElement belongs to a model
          model.insertNode(commentElement, domPosition, false);
        }
        else
        {
          // nodeElement does not belong to a model
          // insert the node by manipulating the nodeElement directly

          // determine the nextSibling
          Node nextSibling = null;
          if (!append)
            nextSibling = nodeElement.getFirstChild();

          // insert
          nodeElement.insertBefore(commentElement, nextSibling);
        }
      }
      catch (XmlCommitException ex)
      {}

      // The element is returned even if the model refused the insert, so a caller may hold a node
      // that never reached the tree.
      return commentElement;
    }
  }

  /**
   * Create comment data to be inserted inside <jsp:jspComment> tags.
   *
   * @param key  Key part of the comment
   * @param data Data part of the comment
   * @return comment data
   */
  public static String generateComment(String key, String data)
  {
    //codifying a comment
    StringBuilder csb = new StringBuilder();
    // The stored text is "oracle-jdev-comment:key:data"; readers split on the first two colons, so
    // a key must not contain ':' while data may, e.g. key "k", data "a:b" reads back as "a:b".
    csb.append(ORA_JDEV_COMMENT);
    csb.append(":");
    csb.append(key);
    csb.append(":");
    csb.append(data);
    return csb.toString();
  }

  /**
   * Searches a jsp node for the comment data associated with the given key.
   * @param node the jsp node
   * @param key the comment key to search for
   * @return the matching comment data, null if no match is found
   */
  public static String getCommentData(Element node, String key)
  {

    String jspNS = XmlDomUtils
      .getJspNamespace(node.getOwnerDocument(), "http://java.sun.com/JSP/Page");

    if ("http://java.sun.com/JSP/Page".equals(jspNS))
    {
      return HtmlUtils.getCommentData(node, key);
    }
    else
    {
      for (Node child = node.getFirstChild();
           child != null;
           child = child.getNextSibling())
      {
        if (child.getNodeType() == Node.ELEMENT_NODE &&
            jspNS.equals(child.getNamespaceURI()) &&
            JSP_COMMENT_NAME.equals(child.getLocalName()))
        {
          Node textNode = child.getFirstChild();
          if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE)
          {
            // Surrounding whitespace is trimmed before matching, so the prefix and key are found
            // even when the comment text is indented.
            String dt = ((Text)textNode).getData().trim();
            if (dt.startsWith(ORA_JDEV_COMMENT))
            {
              // The first colon is the one right after the prefix, because the text starts with
              // that prefix and the prefix contains no colon.
              int idx = dt.indexOf(":");
              if (idx != -1)
              {
                idx++;
                int eidx = dt.indexOf(":", idx);
                if (eidx != -1)
                {
                  String k = dt.substring(idx, eidx);
                  // Keys match without regard to case, and only the first matching comment among
                  // the direct children counts.
                  if (key.compareToIgnoreCase(k) == 0)
                  {
                    eidx++;
                    return dt.substring(eidx);
                  }
                }
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Gets a comment value specified by a key based on an entire comment node.
   * @param node a jsp:jspComment node
   * @param key  the key of the comment wanted
   * @return the value associated with key
   */
  public static String getCommentData(Node node, String key)
  {
    // Unlike the Element overload, this one tests a single comment node rather than searching its
    // children, and it never delegates to the HTML helpers.
    if (node.getNodeType() == Node.ELEMENT_NODE)
    {
      String jspNS = XmlDomUtils
        .getJspNamespace(node.getOwnerDocument(), "http://java.sun.com/JSP/Page");

        if (jspNS.equals(node.getNamespaceURI()) &&
            JSP_COMMENT_NAME.equals(node.getLocalName()))
        {
          Node textNode = node.getFirstChild();
          if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE)
          {
            String dt = ((Text)textNode).getData().trim();
            if (dt.startsWith(ORA_JDEV_COMMENT))
            {
              int idx = dt.indexOf(":");
              if (idx != -1)
              {
                idx++;
                int eidx = dt.indexOf(":", idx);
                if (eidx != -1)
                {
                  String k = dt.substring(idx, eidx);
                  if (key.compareToIgnoreCase(k) == 0)
                {
                    eidx++;
                    return dt.substring(eidx);
                }
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Gets a comment value specified by a key based in String comment data.
   * @param data the data portion from the comment data
   * @param key the key used to search the comment node
   * @return the comment value
   */
  public static String getCommentData(String data, String key)
  {
    // Expects untrimmed comment text in the same "prefix:key:data" form; leading whitespace makes
    // the match fail.
    if (data.startsWith(ORA_JDEV_COMMENT))
    {
      int idx = data.indexOf(":");
      if (idx != -1)
      {
        idx++;
        int eidx = data.indexOf(":", idx);
        if (eidx != -1)
        {
          String k = data.substring(idx, eidx);
          if (key.compareToIgnoreCase(k) == 0)
          {
            eidx++;
            return data.substring(eidx);
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns the a comment node matching the given key in the JSP document.
   * @param node a jsp node
   * @param key the comment key
   * @return the matching comment node, null if no match is found
   */
  public static final Node getCommentNode(Element node, String key)
  {
    String jspNS = XmlDomUtils
      .getJspNamespace(node.getOwnerDocument(), "http://java.sun.com/JSP/Page");

    if ("http://java.sun.com/JSP/Page".equals(jspNS))
    {
      return HtmlUtils.getCommentNode(node, key);
    }
    else
    {
      for (Node child = node.getFirstChild();
           child != null;
           child = child.getNextSibling())
      {
        if (child.getNodeType() == Node.ELEMENT_NODE &&
            jspNS.equals(child.getNamespaceURI()) &&
            JSP_COMMENT_NAME.equals(child.getLocalName()))
        {

          Node textNode = child.getFirstChild();
          if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE)
          {
            String dt = ((Text)textNode).getData().trim();
            if (dt.startsWith(ORA_JDEV_COMMENT))
            {
              int idx = dt.indexOf(":");
              if (idx != -1)
              {
                idx++;
                int eidx = dt.indexOf(":", idx);
                if (eidx != -1)
                {
                  String k = dt.substring(idx, eidx);
                  if (key.compareToIgnoreCase(k) == 0)
                  {
                    // Returns the whole jsp:jspComment element, so the caller can edit or remove
                    // it.
                    return child;
                  }
                }
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Removes a matching jsp:jspComment node from a jsp document.
   * @param node the jsp node to remove the comment node from
   * @param key the comment key used to find the node
   */
  public static void removeCommentData(Element node, String key)
  {
    String jspNS = XmlDomUtils
      .getJspNamespace(node.getOwnerDocument(), "http://java.sun.com/JSP/Page");

    if ("http://java.sun.com/JSP/Page".equals(jspNS))
    {
      HtmlUtils.removeCommentData(node, key);
    }
    else
    {
      for (Node child = node.getFirstChild();
           child != null;
           child = child.getNextSibling())
      {
        if (child.getNodeType() == Node.ELEMENT_NODE &&
            jspNS.equals(child.getNamespaceURI()) &&
            JSP_COMMENT_NAME.equals(child.getLocalName()))
        {

          Node textNode = child.getFirstChild();
          if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE)
          {
            String dt = ((Text)textNode).getData().trim();
            if (dt.startsWith(ORA_JDEV_COMMENT))
            {
              int idx = dt.indexOf(":");
              if (idx != -1)
              {
                idx++;
                int eidx = dt.indexOf(":", idx);
                if (eidx != -1)
                {
                  String k = dt.substring(idx, eidx);
                  if (key.compareToIgnoreCase(k) == 0)
                  {
                    // Returning right after the removal keeps the loop from advancing from a child
                    // that is no longer in the tree; only the first match is removed.
                    node.removeChild(child);
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Identifies Jdev specific jsp comment nodes in the jsp source.  If the
   * node is not a jsp comment with the right oracle-jdev prefix false will
   * be returned.
   * @param node checks if this node is a jsp:jspComment
   * @return true if the node is was created by jdev
   */
  public static boolean isJDevCommentNode(Node node)
  {
    if (node.getNodeType() != Node.ELEMENT_NODE)
    {
        // Nodes that are not elements, such as HTML comment nodes, are judged by the HTML rules.
        return HtmlUtils.isJDevCommentNode(node);
    }
    else
    {
      String jspNS = XmlDomUtils
        .getJspNamespace(node.getOwnerDocument(), "http://java.sun.com/JSP/Page");

      return isJDevCommentNode(node, jspNS);
    }
  }

  /**
   * Identifies Jdev specific jsp comment nodes in the jsp source.  If the
   * node is not a jsp comment with the right oracle-jdev prefix false will
   * be returned.
   * @param node checks if this node is a jsp:jspComment
   * @Param jspNS the namespace associated with the XML file containing the node
   * @return true if the node is was created by jdev
   */
  public static boolean isJDevCommentNode(Node node, String jspNS)
  {
    if (node.getNodeType() != Node.ELEMENT_NODE)
    {
        return HtmlUtils.isJDevCommentNode(node);
    }

    if ("http://java.sun.com/JSP/Page".equals(jspNS))
    {
      // In the standard JSP namespace, JDev comments are HTML-style comments, so an element never
      // counts as one here.
      return false;
    }

    if (jspNS.equals(node.getNamespaceURI()) &&
          JSP_COMMENT_NAME.equals(node.getLocalName()))
    {
      Node textNode = node.getFirstChild();
      if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE)
      {
        String dt = ((Text)textNode).getData().trim();
        // Only the prefix is checked; the key part is not required.
        return dt.startsWith(ORA_JDEV_COMMENT);
      }
    }
    return false;
  }

  /* ----------------------------------------------------------------------
     Private methods
     ---------------------------------------------------------------------- */

  /**
   * Prevent the constructor from being accessible.
   */
  private JspUtils() {}
}
