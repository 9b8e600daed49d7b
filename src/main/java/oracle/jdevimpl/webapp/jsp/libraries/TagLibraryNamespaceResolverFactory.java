/*
 * Builds resolvers that turn the values of taglib-declaring attributes ("uri", "tagdir" and names
 * starting with "xml:") into namespace strings for a JSP document. getResolver takes the directory
 * holding the document and picks a resolver class from the project's web app version value. With
 * no project or no directory, it uses the base resolver, which performs no lookups. The resolvers
 * form one subclass chain, each overriding one or two hooks: uri values go through the project
 * library manager, the known-library registry, an absolute-URI check and then a resource-path
 * lookup. The later classes add "urn:jsptld:", "urn:jsptagdir:" and tagdir handling. Paths
 * starting with "/" are based on the web root and others on the document's directory.
 */
package oracle.jdevimpl.webapp.jsp.libraries;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.utils.WebAppUtils;

/**
 * Factory to obtain a TagLibraryNamespaceResolver.
 * 
 */
public final class 
TagLibraryNamespaceResolverFactory 
{
  /**
   * Returns a TagLibraryNamespaceResolver for the specified context.
   * 
   * @param context the context
   * @return a TagLibraryNamespaceResolver
   */
  public static TagLibraryNamespaceResolver 
  getResolver (
    JDevXmlContext context
    )
  {
    // Delegates with the context's document and project; the document's URL supplies the directory
    // used as the base for relative paths.
    return getResolver (context.getIdeDocument (), context.getProject ());
  }


  /**
   * Returns a TagLibraryNamespaceResolver for the specified source node
   * and project.
   * 
   * @param srcNode the source node
   * @param project the project
   * @return a TagLibraryNamespaceResolver
   */
  public static TagLibraryNamespaceResolver 
  getResolver (
    XMLSourceNode srcNode, 
    Project       project
    )
  {
    final TagLibraryNamespaceResolver resolver;
  
    // srcNode must not be null, since getURL is called on it before any check.
    final URL     dir      = URLFileSystem.getParent(srcNode.getURL());

    // Without a project there is no library manager, and without a directory there is no base for
    // relative paths, so the pass-through resolver is chosen.
    if (project == null ||
        dir     == null   )
      resolver = new NullProjectResolver();
    else 
    {
      // Only 514 and 515 get their own resolvers; every other value falls to
      // ServletTwoFourProjectResolver, the end of the subclass chain.
      switch (WebAppUtils.getWebAppVersion (project))
	    {
        case 514 :
          resolver = new ServletTwoTwoProjectResolver (project, dir);
          break;

        case 515 :
          resolver = new ServletTwoThreeProjectResolver (project, dir);
          break;

        default :
          resolver = new ServletTwoFourProjectResolver (project, dir);
          break;
	    }
    }
  
    return resolver;
  }    


  /**
   * Root of the resolver chain; its per-attribute methods only turn null or empty values into
   * null.
   */
  private static class 
  NullProjectResolver
    implements
      TagLibraryNamespaceResolver
  {    
    
    /**
     * An empty name yields null, and the three recognised names go to overridable hooks, so
     * subclasses change behaviour only by overriding those. Any other attribute returns its value
     * as is, even when it is null or empty. The "xml:" test is an exact prefix match on the name.
     */
    public String resolveAttrNamespace (
      String attrName, 
      String attrValue
      )
    {
      if( !ModelUtil.hasLength (attrName) )
      {
        return null;
      }
      else if( attrName.equals ("uri") )
      {
        return resolveUriAttrNamespace (attrValue);
      }
      else if( attrName.equals ("tagdir") )
      {
        return resolveTagDirAttrNamespace (attrValue);
      }
      else if( attrName.startsWith ("xml:") )
      {
        return resolveXmlAttrNamespace (attrValue);
      }

      return attrValue;
    }


    /**
     * Null and empty both become null, so callers see a single "no namespace" value.
     */
    public String resolveUriAttrNamespace (String uriAttrValue)
    {
      if( !ModelUtil.hasLength (uriAttrValue) )
      {
        return null;
      }

      return uriAttrValue;
    }


    public String resolveXmlAttrNamespace (String xmlAttrValue)
    {
      if( !ModelUtil.hasLength (xmlAttrValue) )
      {
        return null;
      }

      return xmlAttrValue;
    }


    public String resolveTagDirAttrNamespace (String tagDirAttrValue)
    {
      if( !ModelUtil.hasLength (tagDirAttrValue) )
      {
        return null;
      }

      return tagDirAttrValue;
    }
  }


  private static class
  ServletTwoTwoProjectResolver
    extends
      NullProjectResolver
  {
    /**
     * The library manager and web root are looked up once here and reused for every later call on
     * this resolver.
     */
    ServletTwoTwoProjectResolver (Project project, URL dir)
    {
      prjLibMngr = LocalJspLibraryManager.getManager (project);
      webAppRoot = J2eeSettings.getInstance (project).getHtmlRootDirectory ();
      baseDir    = dir;
    }


    /**
     * Tries four steps in order and stops at the first that applies: project alias or id, known
     * library id, absolute URI, then a path resolved against the document directory or the web
     * root.
     */
    public String resolveUriAttrNamespace (String uriAttrValue)
    {
      if( !ModelUtil.hasLength (uriAttrValue) )
      {
        return null;
      }

      // An empty result means the project has no library or alias for this value.
      String uri = prjLibMngr.resolveURI (uriAttrValue);

      if( ModelUtil.hasLength (uri) )
      {
        // The uri attribute value must be the id of a registered
        // library or an alias of a library in the project in which
        // case prjLibMngr.resolveURI() returns the corresponding 
        // "real" uri.
        return uri;
      } 
      
      JspLibrary lib = JspLibraryManager.getInstance ().
                                                     getLibraryFromURI (uriAttrValue);
                   
      if( lib != null )
      {
        // The uri attribute is a known (well-known or registered) library id.
        return uriAttrValue;
      }
      
      try
      {
        // Parsed to test syntax; only an absolute URI is returned as written, so relative
        // paths and unparsable strings reach the path lookup.
        if( !new URI (uriAttrValue).isAbsolute () )
        {
          // Throwing here routes relative values into the same catch branch as unparsable ones.
          throw new URISyntaxException (uriAttrValue, "Relative path");
        }

        // Any other valid URI
        return uriAttrValue;
      }
      catch (URISyntaxException uriExc)
      {
        // For example, "/WEB-INF/a.tld" is based on the web root, while "tlds/a.tld" is based on
        // the document's directory.
        final URL baseURL 
          = uriAttrValue.startsWith ("/")
            ? webAppRoot
            : baseDir;

        URL resourceLocation = URLFactory.newURL (baseURL, uriAttrValue);
        
        if( resourceLocation != null )
        {
          // The "/" prefix expresses the location as a path from the web root, which is the form
          // passed to getURIFromResourcePath.
          String relPath = "/" + URLFileSystem.
            toRelativeSpec (resourceLocation, webAppRoot);
          
          // The lookup's result is returned as is, even if empty.
          return prjLibMngr.getURIFromResourcePath (relPath);
        }
      }      

      // Reached only when no resource URL could be built from the path.
      return uriAttrValue;
    }


    /**
     * Set once by the constructor and read by the subclasses' path handling.
     */
    final LocalJspLibraryManager prjLibMngr;
    final URL                    webAppRoot;
    final URL                    baseDir;
  }


  private static class
  ServletTwoThreeProjectResolver
    extends
      ServletTwoTwoProjectResolver
  {
    ServletTwoThreeProjectResolver (Project project, URL dir)
    {
      super (project, dir);
    }


    /**
     * A "urn:jsptld:" value is resolved as a TLD path with the same base rules as a relative uri;
     * any other value is only checked against project aliases. For example,
     * "urn:jsptld:/WEB-INF/a.tld" yields the path "/WEB-INF/a.tld", which is based on the web
     * root.
     */
    public String resolveXmlAttrNamespace (String xmlAttrValue)
    {
      if( !ModelUtil.hasLength (xmlAttrValue) )
      {
        return null;
      }

      if( xmlAttrValue.startsWith ("urn:jsptld:") )
      {
        final String tldPath 
          = xmlAttrValue.substring ("urn:jsptld:".length ());
        
        final URL baseURL 
          = tldPath.startsWith ("/")
            ? webAppRoot
            : baseDir;

        URL resourceLocation = URLFactory.newURL (baseURL, tldPath);
        
        if( resourceLocation != null )
        {
          String relPath = "/" + URLFileSystem.
            toRelativeSpec (resourceLocation, webAppRoot);

          return prjLibMngr.getURIFromResourcePath (relPath);
        }
      }
      else
      {
        String uri = prjLibMngr.resolveURI (xmlAttrValue);
        
        if( ModelUtil.hasLength (uri) )
        {
          return uri;
        }
      }

      // Unresolved values, and a "urn:jsptld:" path that gives no URL, come back unchanged.
      return xmlAttrValue;
    }
  }


  private static class
  ServletTwoFourProjectResolver
    extends
      ServletTwoThreeProjectResolver
  {
    ServletTwoFourProjectResolver (Project project, URL dir)
    {
      super (project, dir);
    }
    
    
    /**
     * Only "urn:jsptagdir:" values are handled here, and the prefix is kept in the result;
     * everything else goes to the parent, so "urn:jsptld:" values still resolve.
     */
    public String resolveXmlAttrNamespace (String xmlAttrValue)
    {
      if( !ModelUtil.hasLength (xmlAttrValue) )
      {
        return null;
      }

      if( xmlAttrValue.startsWith ("urn:jsptagdir:") )
      {
        String tagDirPath 
          = xmlAttrValue.substring ("urn:jsptagdir:".length ());
          
        final URL baseURL 
          = tagDirPath.startsWith ("/")
            ? webAppRoot
            : baseDir;

        // A directory URL is built because the path names a tag directory rather than a file.
        URL resourceLocation = URLFactory.newDirURL (baseURL, tagDirPath);

        if( resourceLocation != null )
        {
          // Convert to relative path spec
          String relPath = "/" + URLFileSystem.
            toRelativeSpec (resourceLocation, webAppRoot);

          // A trailing slash is dropped unless the path is only "/", so "/WEB-INF/tags/" becomes
          // "/WEB-INF/tags".
          if( relPath.length () > 1 &&
              relPath.endsWith ("/") )
          {
            relPath = relPath.substring (0, relPath.length () - 1);
          }

          // If no URL could be built, the path keeps the form it was written in.
          tagDirPath = relPath;
        }

        return "urn:jsptagdir:" + tagDirPath;
      }

      return super.resolveXmlAttrNamespace (xmlAttrValue);
    }


    /**
     * Removes one trailing slash and adds the prefix without resolving against any base, so
     * "/WEB-INF/tags/" becomes "urn:jsptagdir:/WEB-INF/tags".
     */
    public String resolveTagDirAttrNamespace (String tagDirAttrValue)
    {
      if( tagDirAttrValue != null &&
          tagDirAttrValue.endsWith ("/") )
      {
        tagDirAttrValue 
          = tagDirAttrValue.substring (0, tagDirAttrValue.length () - 1);
      }

      return "urn:jsptagdir:" + tagDirAttrValue;
    }


  }


  /**
   * The private constructor leaves the class usable only through its static methods.
   */
  private TagLibraryNamespaceResolverFactory ()
  {
    super ();
  }
}
