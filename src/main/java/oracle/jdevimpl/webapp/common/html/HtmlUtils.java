package oracle.jdevimpl.webapp.common.html;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JFileChooser;

import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.Project;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.palette.HtmlWizardConfiguration;
import oracle.jdeveloper.palette.HtmlWizardManager;
import oracle.jdeveloper.webapp.struts.StrutsConfigUtils;
import oracle.jdeveloper.webapp.struts.Utils;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.ServletMapping;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.common.VisualArb;
import oracle.jdevimpl.webapp.common.jsp.JspUtils;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;
import oracle.jdevimpl.webapp.util.WebAppUtils;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Provides utility methods for the HTML nodes and connection.
 */
public final class HtmlUtils
{
  private static HtmlWizardManager _htmlManager = HtmlWizardManager.getInstance();
  private static final String ORA_JDEV_COMMENT = "oracle-jdev-comment";

  /**
   * Add a URL to the current project.
   */
  public static URL addURLToProject( URL documentURL, Context context, String promptMessage, String promptDialogTitle, String saveDialogTitle )
  {
    return oracle.jdeveloper.webapp.utils.html.HtmlUtils.addURLToProject( documentURL, context, promptMessage, promptDialogTitle, saveDialogTitle );
  }

  /**
   * Add a URL to the project.
   * @param documentURL The document to add to the project.
   * @param forceAdd Whether to force the document to be added to the project.
   * @param context The current context.
   * @param promptMessage The prompt message (must provide parameter for node name).
   * @param promptDialogTitle The dialog title of the prompt dialog.
   * @param saveDialogTitle The title to give a save dialog (if the user chooses to save the node).
   * @return The URL based upon its selection of addding it to the project
   *         or its original upon no selection or if it was already in the project.
   */
  public static URL addURLToProject( URL documentURL, Context context, String promptMessage, String promptDialogTitle, String saveDialogTitle, boolean forceAdd )
  {
    return oracle.jdeveloper.webapp.utils.html.HtmlUtils.addURLToProject( documentURL, context, promptMessage, promptDialogTitle, saveDialogTitle, forceAdd );
  }

  /**
   * Get open document relative string.
   */
  public static String getRelativeString( Context context, URL url )
  {
    return oracle.jdeveloper.webapp.utils.html.HtmlUtils.getRelativeString( context, url );
  }

  /**
   * Shows the resource picker for selecting a Javascript resource.
   * @param context The current context.
   * @return The selected URL or <code>null</code> if the dialog was cancelled or no resource has been selected.
   */
  public static final URL showJavascriptPicker( Context context )
  {
    // A new chooser is built on each call, so settings changed here do not carry over to the next
    // picker.
    URLChooser documentChooser = URIUtils.getURIURLChooser( context, new DefaultURLFilter( VisualArb.getString( 124 ), URIUtils.STANDARD_JAVASCRIPT_EXTENSIONS ) );
    documentChooser.setShowJarsAsDirs( false );

    if ( documentChooser.showOpenDialog( Ide.getMainWindow(), VisualArb.getString( 125 ) ) == JFileChooser.APPROVE_OPTION ) {
      URL selectedURL = documentChooser.getSelectedURL();
      if ( selectedURL != null ) {
        return addURLToProject( documentChooser.getSelectedURL(), context, VisualArb.getString( 126 ), VisualArb.getString( 127 ), VisualArb.getString( 128 ) );
      }
    }
    return null;
  }

  /**
   * Gets the relative URL.  That is, the portion that, when appended to the
   * root path, will give you the URL of the file in which the URL is located.
   */
  public static String getRelativeString( Context context, URL root, URL url )
  {
    HtmlWizardConfiguration configuration = _htmlManager.getHtmlWizardConfiguration( context );
    // When url lies under root, the path is built by stripping the prefix; otherwise the
    // configured web root is tried next.
    boolean ok = URLFileSystem.isBaseURLFor( root, url );

    if ( ok ) {
      // Strip the root prefix from the URL.
      String htmlRootStr = root.toExternalForm();
      String newFile = url.toExternalForm();
      // Keeping one character before the end of the root (normally its trailing slash) and then
      // dropping it gives the path below root. Example: root "file:/a/b/" and url
      // "file:/a/b/c/d.html" give "c/d.html".
      String newString = newFile.substring( htmlRootStr.length() - 1 );
      String nonRelative = newString.substring( 1 );

      if ( nonRelative.indexOf( "/" ) != -1 ) {
        return newString.substring( 1 );
      }
      else {
        return nonRelative;
      }
    }
    else if ( URLFileSystem.isBaseURLFor( configuration.getRootPath( context ), url ) ) {
      String hRoot = URLFileSystem.getPlatformPathName( configuration.getRootPath( context ) );
      // A web root path of zero or one characters is treated as unusable, and the absolute
      // platform path is returned.
      if ( hRoot.length() < 2 ) {
        return URLFileSystem.getPlatformPathName( url );
      }
      String rootFile = URLFileSystem.getPlatformPathName( root );
      String newFile = URLFileSystem.getPlatformPathName( url );
      if ( newFile.startsWith( hRoot ) ) {
        // The "+ 1" also skips the separator after the root; backslashes become slashes so the
        // split on "/" also works with Windows paths.
        newFile = newFile.substring( hRoot.length() + 1 ).replace( '\\', '/' );
        hRoot = rootFile.substring( hRoot.length() + 1 ).replace( '\\', '/' );
        StringTokenizer t = new StringTokenizer( hRoot, "/" );
        // For each directory of root below the web root, a matching leading segment on url is
        // dropped, and otherwise the path goes up one level with "../".
        while ( t.hasMoreElements() ) {
          String directory = t.nextToken();
          if ( newFile.startsWith( directory + "/" ) ) {
            newFile = newFile.substring( directory.length() + 1 );
          }
          else {
            newFile = "../" + newFile;
          }
        }
        return newFile;
      }
      else {
        String fileName = URLFileSystem.getFileName( url );
        String newString = newFile.substring( rootFile.length() - 1 );

        String nonRelative = newString.substring( 1 );
        if ( nonRelative.indexOf( "/" ) != -1 ) {
          StringTokenizer tkn = new StringTokenizer( newString, "/" );
          // One "../" is written for each segment after the first, and then the bare file name
          // follows.
          int count = tkn.countTokens() - 1;

          String returnString = "";
          for ( int i = 0; i < count; i++ ) {
            returnString += "../";
          }
          returnString += fileName;
          return returnString;
        }
        else {
          return URLFileSystem.getPlatformPathName( url );
        }
      }
    }
    else {
      return URLFileSystem.getPlatformPathName( url );
    }
  }

  /**
   * Get the web document dialog.  Returns <code>null</code> if a
   * document was not selected, or it was not added to the project.
   */
  public static final URL showWebDocumentDialog( Context context )
  {
    HtmlWizardManager _htmlManager = HtmlWizardManager.getInstance();
    HtmlWizardConfiguration config = _htmlManager.getHtmlWizardConfiguration( context );

    URLChooser documentChooser = URIUtils.getURIURLChooser( context, config.getDocumentFilter() );
    documentChooser.setShowJarsAsDirs( false );

    if ( documentChooser.showOpenDialog( Ide.getMainWindow(), VisualArb.getString( 129 ) ) == JFileChooser.APPROVE_OPTION ) {

      URL[] selectedURLs = documentChooser.getSelectedURLs();

      // The path is added only when the chooser returned at least one URL; approving with nothing
      // selected gives null.
      if ( selectedURLs.length > 0 ) {
        return addURLToProject( documentChooser.getSelectedURL(), context, VisualArb.getString( 130 ), VisualArb.getString( 131 ), VisualArb.getString( 132 ) );
      }
    }
    return null;
  }

  /**
   * Get the CSS dialog.  Returns <code>null</code> if a CSS was not
   * selected, or it was not added to the project.
   */
  public static final URL getCSSURL( Context context )
  {
    // A null context gives null before any dialog is shown.
    if ( context == null ) {
      return null;
    }

    URLChooser cssChooser = getCSSURLChooser( context );

    // Set the title
    int ok = cssChooser.showOpenDialog( Ide.getMainWindow(), VisualArb.getString( 133 ) );
    if ( ok == JFileChooser.APPROVE_OPTION ) {
      if ( cssChooser.getSelectedURLs().length > 0 ) {
        URL url = cssChooser.getSelectedURL();
        return addURLToProject( url, context, VisualArb.getString( 134 ), VisualArb.getString( 135 ), VisualArb.getString( 136 ) );
      }
    }
    return null;
  }


  /**
   * Generate a comment to track extra data, appended to the parent.
   */
  public static final Comment generateComment( Document doc, Element parent, String key, String data )
  {
    return generateComment( doc, parent, key, data, true );
  }

  /**
   * Generate a comment to track extra data, either appended to or
   * prepended to the children of the parent.
   */
  public static final Comment generateComment( Document doc, Element parent, String key, String data, boolean append )
  {
    // The marker is written as "oracle-jdev-comment:key:data"; the lookups below split on the
    // first two colons, so a key must not hold a colon, while the data may.
    StringBuffer csb = new StringBuffer();
    csb.append( ORA_JDEV_COMMENT );
    csb.append( ":" );
    csb.append( key );
    csb.append( ":" );
    csb.append( data );

    Comment c = doc.createComment( csb.toString() );

    // if we are !append (i.e. prepend) then we can use the parent's firstChild
    // for insertion
    Node refChild = null;
    if ( !append ) {
      // With a null reference, insertBefore appends, so refChild is set only for a prepend; on a
      // parent with no children both cases append.
      refChild = parent.getFirstChild();
    }
    parent.insertBefore( c, refChild );
    return c;
  }

  /**
   * Get any comments of the following form from some comment node
   * underneath parent.
   * 
   * "oracle-jdev-comment" ":" [key] ":" [data]
   * 
   */
  public static final String getCommentData( Element parent, String key )
  {
    for ( Node c = parent.getFirstChild(); c != null; c = c.getNextSibling() ) {
      if ( c.getNodeType() == Node.COMMENT_NODE ) {
        String dt = ( (Comment)c ).getData();
        dt = dt.trim();

        // Leading and trailing whitespace was trimmed first, so a comment written as "<!--
        // oracle-jdev-comment:... -->" with spaces still matches.
        if ( dt.startsWith( ORA_JDEV_COMMENT ) ) {
          // found an oracle-jdev-comment node, which is marked as
          // "oracle-jdev-comment" ":" xxx ":" yyy
          // where xxx == the key, and yyy == the data

          // find the first ":"
          int idx = dt.indexOf( ":" );
          if ( idx != -1 ) {
            ++idx;
            int eidx = dt.indexOf( ":", idx );
            if ( eidx != -1 ) {
              String k = dt.substring( idx, eidx );
              // Keys match without regard to case, and only the first matching comment among the
              // direct children is used; deeper descendants are not searched.
              if ( key.compareToIgnoreCase( k ) == 0 ) {
                // this is the key we are looking for, now
                // return the data
                ++eidx;
                // The data runs to the end of the trimmed text, so any further colons stay part of
                // it.
                return dt.substring( eidx );
              }
            }
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Get any comment nodes of the following form under the specified parent. 
   * 
   * "oracle-jdev-comment" ":" [key] ":" [data]
   * 
   * where key is the string specified above.
   */
  public static final Node getCommentNode( Element parent, String key )
  {
    for ( Node c = parent.getFirstChild(); c != null; c = c.getNextSibling() ) {
      if ( c.getNodeType() == Node.COMMENT_NODE ) {
        String dt = ( (Comment)c ).getData();
        dt = dt.trim();

        if ( dt.startsWith( ORA_JDEV_COMMENT ) ) {
          // found an oracle-jdev-comment node, which is marked as
          // "oracle-jdev-comment" ":" xxx ":" yyy
          // where xxx == the key, and yyy == the data

          // find the first ":"
          int idx = dt.indexOf( ":" );
          if ( idx != -1 ) {
            ++idx;
            int eidx = dt.indexOf( ":", idx );
            if ( eidx != -1 ) {
              String k = dt.substring( idx, eidx );
              if ( key.compareToIgnoreCase( k ) == 0 ) {
                return c;
              }
            }
          }
        }
      }
    }
    return null;
  }
  
  /**
   * Remove any comments of the following form from some comment node
   * underneath parent.
   * 
   * "oracle-jdev-comment" ":" [key] ":" [data]
   * 
   * where key is the string specified above.
   */
  public static final void removeCommentData( Element parent, String key )
  {
    for ( Node c = parent.getFirstChild(); c != null; c = c.getNextSibling() ) {
      if ( c.getNodeType() == Node.COMMENT_NODE ) {
        String dt = ( (Comment)c ).getData();
        dt = dt.trim();

        if ( dt.startsWith( ORA_JDEV_COMMENT ) ) {
          // found an oracle-jdev-comment node, which is marked as
          // "oracle-jdev-comment" ":" xxx ":" yyy
          // where xxx == the key, and yyy == the data

          // find the first ":"
          int idx = dt.indexOf( ":" );
          if ( idx != -1 ) {
            ++idx;
            int eidx = dt.indexOf( ":", idx );
            if ( eidx != -1 ) {
              String k = dt.substring( idx, eidx );
              if ( key.compareToIgnoreCase( k ) == 0 ) {
                // Only the first matching comment is removed, and the method returns at once; this
                // also keeps the loop from moving on from a node that is no longer in the tree.
                parent.removeChild( c );
                return;
              }
            }
          }
        }
      }
    }
  }

  /**
   * This method will find whether a node is a JDeveloper comment node,
   * denoted with "oracle-jdev-comment".
   */
  public static boolean isJDevCommentNode( Node node )
  {
    if ( node.getNodeType() == Node.COMMENT_NODE ) {

      // Check the comment.
      String dt = ( (Comment)node ).getData();
      dt = dt.trim();
      return dt.startsWith( ORA_JDEV_COMMENT );
    }
    return false;
  }

  /**
   * Get the default CSS URL chooser.
   */
  private static final URLChooser getCSSURLChooser( Context context )
  {
    HtmlWizardConfiguration configuration = HtmlWizardManager.getInstance().getHtmlWizardConfiguration( context );
    URLChooser cssChooser = DialogUtil.newURLChooser( context );
    URL root = configuration.getRootPath( context );
    if ( root != null ) {
      cssChooser.setSelectedURL( root );
    }
    // Scope 0 and mode 0 are passed directly as the chooser's selection settings.
    cssChooser.setSelectionScope( 0 );
    cssChooser.setSelectionMode( 0 );
    cssChooser.setURLFilter( configuration.getCSSFilter() );
    return cssChooser;
  }

  /**
   * Get the possible action targets (default and relative to current context).
   */
  public static final List getPossibleActionTargets( Context context, Project project )
  {
    return getPossibleActionTargets( context, project, true );
  }

  /**
   * Gets the list of Action Targets.
   */
  public static final List getPossibleActionTargets( Context context, Project project, boolean htmlRelativization )
  {
    // The list mixes Struts action paths, document URLs and servlet entries, all as
    // AttributeValueItem.
    ArrayList list = new ArrayList();

    /* STRUTS ACTION */
    addStruts( list, context );

    // If not Struts, add in possible navigation targets, add in servlets etc.
    if ( list.isEmpty() ) {
      // Add the HTML document URLs of the project.
      DefaultURLFilter uixFilter = new DefaultURLFilter( "" );
      uixFilter.addExtension( ".uix" );

      // Finds HTML source nodes and files with a ".uix" extension in the project.
      Iterator iter = WebAppUtils.findNodeURLs( project, null, new Class[] { HtmlSourceNode.class }, uixFilter, false );
      while ( iter.hasNext() ) {
        URL url = (URL)iter.next();
        if ( url != null ) {
          AttributeValueItem adornerItem = new AttributeValueItemImpl( url, OracleIcons.getIcon( "html.png" ), context, htmlRelativization );
          list.add( adornerItem );
        }
      }

      // Add in the servlet name, i.e. servlet/ServletName
      WebAppNode webAppNode = WebAppNodeObserver.getObserver( project ).getWebAppNode();
      if ( webAppNode != null ) {
        try {
          WebApp webApp = webAppNode.getWebApp();
          ElementList servlets = webApp.getServlets();
          if ( !servlets.isEmpty() ) {
            Iterator iterator = servlets.iterator();
            while ( iterator.hasNext() ) {
              Servlet servlet = (Servlet)iterator.next();
              String servletName = servlet.getServletName();
              if ( servletName != null ) {
                // The value inserted is "servlet/" followed by the servlet name, e.g.
                // "servlet/Upload", while the display text is the bare name.
                list.add( new DefaultAttributeValueItem( servletName, null, "servlet/" + servletName ) );
              }
            }
          }

          ElementList servletMappings = webApp.getServletMappings();
          if ( !servletMappings.isEmpty() ) {
            Iterator iterator = servletMappings.iterator();
            while ( iterator.hasNext() ) {
              ServletMapping servletMapping = (ServletMapping)iterator.next();
              String urlPattern = servletMapping.getUrlPattern();
              // just grab patterns that begin with "/"
              if ( ( urlPattern != null ) && ( urlPattern.startsWith( "/" ) ) ) {
                list.add( new DefaultAttributeValueItem( urlPattern, null, urlPattern.substring( 1 ) ) );
              }
            }
          }
        }
        catch ( IOException exec ) {
        }
      }
    }
    return list;
  }

  /**
   * Add all the struts action targets.
   */
  private static final void addStruts( ArrayList list, Context context )
  {
    /* STRUTS ACTION */
    StrutsConfigUtils strutsConfigUtils = null;

    // Ignore a runtime exception from the Struts lookup.
    try {
      // When the Struts lookup throws a RuntimeException or returns null, no Struts targets are
      // added and the caller goes on to the other targets.
      strutsConfigUtils = Utils.getStrutsConfigUtils();
    }
    catch ( RuntimeException e ) {
    } // Consume

    if ( strutsConfigUtils != null ) {
      List actinPaths = strutsConfigUtils.getActionPaths( context );
      if ( !actinPaths.isEmpty() ) {
        Iterator iterator = actinPaths.iterator();
        while ( iterator.hasNext() ) {
          list.add( new DefaultAttributeValueItem( (String)iterator.next(), null ) );
        }
      }
    }
  }

  /**
   * Attribute value item for a document URL.
   */
  private static final class AttributeValueItemImpl implements AttributeValueItem
  {
    private final URL _url;
    private final Icon _icon;
    private final Context _context;
    private final boolean m_HtmlRelativization;

    public AttributeValueItemImpl( URL url, Icon icon, Context context, boolean htmlRelativization )
    {
      this._url = url;
      this._icon = icon;
      this._context = context;
      m_HtmlRelativization = htmlRelativization;
    }

    @SuppressWarnings("synthetic-access")
    public Icon getIcon()
    {
      return _icon;
    }

    @SuppressWarnings("synthetic-access")
    public String getDisplayText()
    {
      return URLFileSystem.getFileName( _url );
    }

    @SuppressWarnings("synthetic-access")
    public String selectValue()
      throws PropertyVetoException
    {
      // The relative path is worked out only when the item is chosen, against the context held
      // since construction.
      return m_HtmlRelativization ? HtmlUtils.getRelativeString( _context, _url ) : JspUtils.getRelativeString( _context, _url );
    }
  }

  /**
   * Make the passed in String Readable (puts Spaces before each
   * capital letter and puts uppercase first letter).
   * @param name The current String.
   * @return Readable String.
   */
  public static final String makeItReadable( String name )
  {
    StringBuffer b = new StringBuffer( name.length() );
    for ( int i = 0; i < name.length(); i++ ) {
      char c = name.charAt( i );
      // Only the first character is upper-cased; every later capital gets a space in front.
      // Example: "firstName" becomes "First Name" and "URLPath" becomes "U R L Path".
      if ( i == 0 ) {
        // Make First letter upper case.
        if ( !Character.isUpperCase( c ) ) {
          b.append( Character.toUpperCase( c ) );
        }
        else {
          b.append( c );
        }
      }
      else {
        if ( Character.isUpperCase( c ) ) {
          b.append( ' ' );
        }
        b.append( c );
      }
    }
    return b.toString();
  }

  /**
   * Replaces carriage returns with a single space.
   * @param data The current string.
   * @return The new string, or <code>null</code> if the string is empty.
   */
  public static final String replaceLineFeed( String data )
  {
    // Returns null, not "", for an empty string; a null argument throws.
    int l = data.length();
    if ( l > 0 ) {
      StringBuffer sb = new StringBuffer( data );
      StringBuffer sb1 = new StringBuffer();

      for ( int i = 0; i < l; i++ ) {

        char c = sb.charAt( i );
        // Only '\r' is replaced; '\n' is kept, so "a\r\nb" becomes "a \nb".
        if ( c == '\r' ) {
          sb1.insert( i, ' ' );
        }
        else {
          sb1.insert( i, c );
        }
      }
      return sb1.toString();
    }

    else {
      return null;
    }
  }

  /**
   * Convert an int to a hex string, ensuring a minimum of 2 digits.
   * 
   * @param c the int to convert.
   * @return hex representation of the int.
   */
  public static String toHexString( int c )
  {
    String hs = Integer.toHexString( c );

    // The pad adds only one digit and is meant for 0 to 255. Negative values give eight hex digits
    // with no padding, and values over 0xFF are never cut down.
    return ( ( c <= 0x0F ) ? "0" + hs : hs );
  }

  /**
   * Constructor.
   */
  private HtmlUtils()
  {
    super();
  }
}
