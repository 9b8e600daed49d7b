package oracle.jdeveloper.jsp.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.log.LogManager;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;
import oracle.jdeveloper.xml.j2ee.war.JspConfig;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;

/**
 * Utility methods for JSP Tag projects.
 * 
 * @see oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils
 */
public final class JSPTagUtils
  {
  /**
   * Static helpers only; the private constructor keeps this class from being instantiated.
   */
  private JSPTagUtils()
  {
  }
                        
    /**
     * Get the WEB-INF URL for a project.
     */
    static public final URL getWebInfURL(Project project)
    {
      // WEB-INF sits directly under the project's HTML root, so every WEB-INF and WEB-INF/lib path
      // here moves with that setting.
      return URLFactory.newDirURL(J2eeSettings.getInstance(project).getHtmlRootDirectory(), "WEB-INF");
    }

    /**
     * Return the URL of the lib directory in the project's WEB-INF.
     */
    static public final URL getWebInfLibURL(Project project)
    {
      return URLFactory.newDirURL(getWebInfURL(project), "lib");
    }

    /**
     * Gets the jsp library named <code>libraryName</code> from the global library manager.
     * 
     * @param libraryName
     * @return
     */
    static public final JspLibrary getJspLibrary(String libraryName)
    {
      return JspLibraryManager.getInstance().getLibrary(libraryName);
    }

    /**
     * Gets a jsp library named <code>libraryName</code>. If project is not null, project
     * libraries hide any application libraries with the same name.
     * 
     * @param libraryName
     * @param project
     * @return
     */
    static public final JspLibrary getJspLibrary(String libraryName, Project project)
    {
      if (project != null)
      {
        // Project libraries are searched first, so a project library wins over a global one with
        // the same name; the first match in iteration order is returned.
        LocalJspLibraryManager prjMngr = LocalJspLibraryManager.getManager(project);
        Iterator allPrjLibs = prjMngr.getAllLibraries().iterator();
        while (allPrjLibs.hasNext())
        {
          JspLibrary prjLib = (JspLibrary)allPrjLibs.next();
          if (prjLib.getName().equals(libraryName))
          {
            return prjLib;
          }
        }
      }
      // Also reached when project is null or no project library has the name: the newest global
      // library of the name the project's web application can use, else the global manager decides.
      JspLibrary compatible = project != null ?
        TldUtils.findLibrary(libraryName, TldUtils.getWebAppVersion(project)) : null;
      return compatible != null ? compatible : getJspLibrary(libraryName);
    }

    /**
     * Gets jsp library with the specified <code>uri</code>
     * 
     * @param uri
     * @return
     */
    static public final JspLibrary getJspLibraryByURI(String uri)
    {
      return JspLibraryManager.getInstance().getLibraryFromURI(uri);
    }

    /**
     * Gets the jsp library with the specified <code>uri</code> as seen from the project.
     * 
     * @param uri
     * @param project
     * @return
     */
    static public final JspLibrary getJspLibraryByURI(String uri, Project project)
    {
      return JspLibraryProjectUtils.findLibraryFromURI(uri, project);
    }

    /**
     * Get first library with the specified <code>prefix</code>.
     * 
     * @param prefix
     * @param context
     * @return
     */
    static public final JspLibrary getJspLibraryByPrefix(String prefix, Context context)
    {
      // The context must not be null; only its project may be null, in which case only global
      // libraries are searched.
      Project jpr = context.getProject();
      if (jpr != null)
      {
        LocalJspLibraryManager prjMngr = LocalJspLibraryManager.getManager(jpr);
        Iterator allPrjLibs = prjMngr.getAllLibraries().iterator();
        while (allPrjLibs.hasNext())
        {
          JspLibrary prjLib = (JspLibrary)allPrjLibs.next();
          // Calls getPrefix() on each project library, so every project library is expected to
          // have a non-null prefix.
          if (prjLib.getPrefix().equals(prefix))
          {
            return prjLib;
          }
        }
      }
      return JspLibraryManager.getInstance().getFirstLibraryFromPrefix(prefix);
    }

    public static class JspLibraryComparator
      extends JspLibraryUtils.JspLibraryComparator
    {
    public JspLibraryComparator()
    {
        super();
    }
    
    public JspLibraryComparator( boolean ignoreLocation)
    {
        super( ignoreLocation );
    }
    }
                                                                                                    
    /**
     * Returns the URL of the tag library descriptor.
     */
    static public URL getTaglibDescriptorURL(String tldURL)
    {
		    // Returns null when the descriptor cannot be resolved; callers below check for null
		    // before using it.
		    return JspLibraryUtils.getTaglibURL(tldURL); 
    }

    public static InputStream getLibraryInputStream(String tldURL)
      {
      URL url = getTaglibDescriptorURL(tldURL);
      InputStream in = null;
      try
        {
        // A null URL yields a null stream without logging, while a failure to open is logged and
        // also yields null, so callers must handle null.
        if (url != null)
          in = url.openStream();
        }
      catch (Exception ex)
        {
        LogManager.getIdeLogWindow().getPage().log("Could not locate the following Tag Library Descriptor -" + tldURL + "\n");
        }
      return in;
      }

    static public URL getTaglibDescriptorArchiveURL(String tldURL)
    {
		URL tldLocation = getTaglibDescriptorURL(tldURL);
		if (tldLocation == null)
		{
			return null;
		}
		else
		{
	        // Delegates to the URL overload, which resolves the archive file that holds the
	        // descriptor.
	        return getTaglibDescriptorArchiveURL(tldLocation);
		}

    }
    public static URL getTaglibJarURL(URL tldLocation)
      {
      return JspLibraryUtils.getTaglibJarURL(tldLocation);
      }

    public static URL getTaglibDescriptorArchiveURL(URL tldLocation)      
      {
      return JspLibraryUtils.getTaglibJarFileURL(tldLocation);
      }

    /**
     * Adds new libraries to a projects library manager.  
     */
    static public final void updateProjectWithTagLibrary(JspLibrary jspLib, Project project)
    {
        updateProjectWithTagLibraries( new JspLibrary[] {jspLib},project);       
    }


    /**
     * Adds new libraries to a projects library manager.  
     */
    static public final void updateProjectWithTagLibraries(JspLibrary[] jspLibs, Project project)
    {
    
    // A null project makes this a no-op; jspLibs itself must not be null.
    if( project == null)
        return;
           
    LocalJspLibraryManager prjLibManager = LocalJspLibraryManager.getManager( project );
    ArrayList libsToAdd = new ArrayList();
    
    for(int i = 0; i < jspLibs.length;i++)
      {
      // check if the jsp library is in the context of the projects libraries.
      if (!prjLibManager.getAllLibraries().contains( jspLibs[i] ))
        {       
        libsToAdd.add(jspLibs[i]);
        }
      }
    // add the new libraries to the project's library manager. 
    if (!libsToAdd.isEmpty() )
      {
      // Only the missing libraries go in, in one call, and the call is skipped entirely when
      // nothing is new.
      prjLibManager.addNewLibraries((JspLibrary[])libsToAdd.toArray(new JspLibrary[libsToAdd.size()]));
      }

   }
    
    private static void _handleTaglibTld(JspLibrary lib, Project project) throws IOException
      {    
      URL tldURL = lib.getTaglibURL();
      // Matches a descriptor packaged at META-INF/taglib.tld inside an archive, e.g.
      // ".../x.jar!/META-INF/taglib.tld" gives the archive path ".../x.jar".
      final int tldIndex = tldURL.getPath().indexOf("!/META-INF/taglib.tld");
      // An index of 0 would leave an empty archive path, so only a positive index counts.
      final boolean isTaglibTld = (tldIndex > 0);
      if(isTaglibTld)
        {
        String archiveName = tldURL.getPath().substring(0, tldIndex);
        URL archive        = URLFactory.newURL(archiveName);
        URL newLoc         = URLFactory.newURL(getWebInfLibURL(project), URLFileSystem.getFileName(archive));
        
        /* Don't update the archive if it hasn't changed.  If the destination
           archive is not older than the source, skip copying the archive.  */
                
        long ts1 = URLFileSystem.lastModified( archive );
        long ts2 = URLFileSystem.lastModified( newLoc );
        
        // Copies only when the source is newer; the web.xml entry is written either way, and
        // addTagLibMap skips duplicates.
        if ( ts1 > ts2 )
            {
            URLFileSystem.copy(archive,newLoc);
            }
        String location = "/WEB-INF/lib/" + URLFileSystem.getFileName(archive);
        addTaglibDefinitionToProject(lib, project, location);
        }
      }
                              
  private static void _handleImplicitTaglib(JspLibrary lib, Project project) throws IOException
      {
    /* Don't update the archive if it hasn't changed.  If the destination
       archive is not older than the source, skip copying the archive.  */
              
      URL tldURL         = lib.getTaglibURL();
      // Any "!" separator marks a path inside an archive; the part before it names the archive
      // copied into WEB-INF/lib.
      final int tldIndex = tldURL.getPath().indexOf("!");
      if(tldIndex>0)
        {
        String   archiveName = tldURL.getPath().substring(0,tldIndex);
        URL      archive     = URLFactory.newURL(archiveName);
        URL      newLoc      = URLFactory.newURL(getWebInfLibURL(project), URLFileSystem.getFileName(archive));

        long ts1 = URLFileSystem.lastModified( archive );
        long ts2 = URLFileSystem.lastModified( newLoc );
        
        // No web.xml mapping is added here; the archive is only copied into WEB-INF/lib.
        if ( ts1 > ts2 )
            {
            URLFileSystem.copy(archive,newLoc);
            }
        }
      }
                                    
  private static void _handleExplicitTaglib(JspLibrary lib, Project project) throws IOException
      {
      URL tldURL         = lib.getTaglibURL();
      
      // The standalone descriptor is copied next to web.xml in WEB-INF under its own file name.
      URL webInfWithTld  = URLFactory.newURL(getWebInfURL(project), URLFileSystem.getFileName(tldURL));
      
        /* Don't update the descriptor if it hasn't changed.  If the destination
           is not older than the source, skip copying it.  */
        
      long ts1 = URLFileSystem.lastModified( tldURL );
      long ts2 = URLFileSystem.lastModified( webInfWithTld );
      
      if ( ts1 > ts2 )
        {
        URLFileSystem.copy(tldURL,webInfWithTld);         
        }            

       // Unlike the archive case, the mapping is written even when no copy was needed;
       // addTagLibMap skips duplicates.
       String location =  "/WEB-INF/" + URLFileSystem.getFileName(tldURL);
       addTaglibDefinitionToProject(lib, project, location);
        
      }

    /**
     * Copies tags into webinf directory and adds the taglib to the web.xml.
     */
    static public final void addTld(JspLibrary jspLib, Project prj)
    {

    try
      {
      URL tldURL       = jspLib.getTaglibURL();         
      final int tldIndex  = tldURL.getPath().indexOf("!/META-INF/taglib.tld");
      final boolean isTaglibTld = (tldIndex > 0);

      // The "!" test is broader than the taglib.tld test, so it also catches descriptors at other
      // paths inside an archive.
      final int archiveIndex = tldURL.getPath().indexOf("!");
      
      final boolean isInsideArchive = (archiveIndex > 0);
      if(isTaglibTld)
        _handleTaglibTld(jspLib, prj);
      else
        {
        
        TaglibNode taglibNode = TaglibNode.findOrCreateIn(prj,tldURL,false,false);
        Taglib taglib         = JDevTaglibUtils.getTaglibModel(jspLib);

        String descriptorVersion = taglibNode.getDescriptorVersion();
        // A missing descriptor version counts as post-1.1; only the exact 1.1 DTD identifier marks
        // a 1.1 descriptor.
        final boolean isPost11 = (descriptorVersion == null ||
                                  !descriptorVersion.equals("http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd")
                            );
    
        // If the tag library is in a jar, post jsp 1.1,
        // and the jar uri is in the jsp library manager use it otherwise treat it
        // as an explicit taglib.
        if (isPost11 &&  taglib.getUri() != null && isInsideArchive && taglib.getUri().equals(jspLib.getURI()))
          {
          // Handled as implicit only when the descriptor is post-1.1, inside an archive, and its
          // declared URI equals the library URI; everything else is copied as an explicit
          // descriptor.
          _handleImplicitTaglib(jspLib, prj);
          }
        else
          {
          // Explicit Taglib
          _handleExplicitTaglib(jspLib, prj);
          }
        }
      }
      catch (Exception ex)
      {
      // Any failure in the branches above, including IOException from copying, ends up here and is
      // only logged.
      LogManager.getIdeLogWindow().getPage().log(jspLib.getTaglibURL() + " not found!");
      }
    }

  public static boolean unregisterTagLibrary(Context context, String libraryName)
  {
    if (context != null)
    {
      Project project = context.getProject();

      if (project != null)
      {
        // If the project has no web.xml node, the call below throws; it is caught, and true is
        // still returned.
        WebAppNode node = WebAppNode.findInElement(project);
        JspLibrary lib  = null;

        try
        {
          WebApp webApp = node.getWebApp();
          lib = getJspLibrary(libraryName, project);

          if (lib != null)
          {
            String uri = lib.getURI();

            if (uri != null)
            {
              // Only the URI is used to remove the entry, whatever location it maps to.
              webApp.removeTaglib(uri);
              node.commit();
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

        // True means a project was found, not that an entry was removed.
        return true;
      }
      else
      {
        return false;
      }
    }
    else
    {
      return false;
    }
  }

    public static void addTaglibDefinitionToActiveProject(String uri, String archiveLocation)
        {
        try 
          {
            final Project activeProject = Ide.getActiveProject();
            if ( activeProject == null )
            {
                return;
            }

            // Without an existing web.xml node, nothing is done for the active project, unlike
            // addTagLibMap, which would create one.
            WebAppNode node = WebAppNode.findInElement( activeProject );
            if ( node == null ) 
            { 
                return;
            } 

            addTagLibMap( activeProject, node, uri, archiveLocation );            
        } catch ( Exception e )
        {
            e.printStackTrace();
        }
        return;
        }

    private static void addTaglibDefinitionToProject(JspLibrary lib, Project prj, String relativePath)
        {
        // Read web.xml if it exists
        addTagLibMap( prj, WebAppNode.findInElement(prj), lib.getURI(), relativePath );
        return;
        }

    /**
     * Add the specified taglib URI and location to the project's web.xml.
     *
     * @param prj
     * @param webAppNode may be null
     * @param taglibUri
     * @param taglibLocation
     */
    public static void addTagLibMap( Project prj, 
                                     WebAppNode webAppNode, 
                                     String taglibUri, 
                                     String taglibLocation) 
    {
        try {
            // If we do not have an instance because the web.xml did not exists, create one
            // and save it once the map has been added.
            boolean saveWebXml = false;
            if ( webAppNode == null) 
            { 
                webAppNode = WebAppNode.findOrCreateIn( prj );
                // A newly created web.xml has to be saved at the end, not just committed.
                saveWebXml = true;
            }
            if ( webAppNode == null) 
            { 
                return;
            }
            WebApp webApp = webAppNode.getWebApp();
            int webAppVersion = WebAppUtils.getWebAppVersion( prj ); 
 
            // Older web app versions keep the taglib definition directly in web-app
            if ( webAppVersion < 516 ) {
                ElementList tagLibs = webApp.getTaglibs();
                    if (!alreadyDefined( tagLibs, taglibUri, taglibLocation ))
                    {
                        webApp.addTaglib( taglibUri, taglibLocation );
                        webAppNode.commit();
                    }
            } else {
                // Newer versions keep the taglib definition in the jsp-config section.
                JspConfig jspConfig = webApp.getJspConfig();
                // If there is no jsp-config section, create it. Only 1 jsp-config is allowed.                
                if ( jspConfig == null) {
                    jspConfig = webApp.createJspConfig();
                    // The new jsp-config is attached before its taglib list is read, so the entry
                    // added below is part of the document.
                    webApp.setJspConfig(jspConfig);
                }            
                ElementList tagLibs = jspConfig.getTaglibs();
                // If the taglib is not already defined in the DD, write it out                
                if ( !alreadyDefined( tagLibs, taglibUri, taglibLocation ) )
                {
                    oracle.jdeveloper.xml.j2ee.war.Taglib taglib = jspConfig.createTaglib();
                    taglib.setTaglibUri( taglibUri );
                    taglib.setTaglibLocation( taglibLocation );
                    // Commit happens only when an entry was added; an identical uri and location
                    // pair is never written twice.
                    tagLibs.add( taglib);                
                    webAppNode.commit();                    
                }            
            }
            if ( saveWebXml )
            {
                webAppNode.save();
            }
        } catch ( IOException ioException ) {
            // IOException is swallowed, so callers cannot tell whether the mapping was written.
            return;
    }     
    }


    /**
     * Remove the specified taglib URI from the specified project's web.xml.
     * 
     * @param webAppNode the web app node.
     * @param taglibUri the URI of the tag library to be removed.
     */
    public static void removeTagLibMap( WebAppNode webAppNode, String taglibUri) 
    {
        try {

            WebApp webApp = webAppNode.getWebApp();
            // Look for the taglib definitions directly in web-app first
            ElementList tagLibs = webApp.getTaglibs();
            // Falls back to jsp-config when web-app returns no list or an empty one.
            if ( tagLibs == null || tagLibs.size() == 0 ) {
                // Otherwise use the jsp-config section.
                JspConfig jspConfig = webApp.getJspConfig();
                if ( jspConfig != null) {
                    tagLibs = jspConfig.getTaglibs();
                }
            }

            if ( tagLibs != null ) {
                // Remove the first taglib with a matching URI                
                int numTaglibs = tagLibs.size();
                for ( int i = 0; i < numTaglibs; i++ ) {
                    oracle.jdeveloper.xml.j2ee.war.Taglib taglib = (oracle.jdeveloper.xml.j2ee.war.Taglib)tagLibs.get(i);                
                    // Only the first entry with a matching URI is removed and committed; any later
                    // duplicates stay.
                    if ( ModelUtil.areEqual( taglib.getTaglibUri(), taglibUri ) ) {
                        tagLibs.remove(i);
                        webAppNode.commit();                    
                        return;
                    }
                }
            }            
        }catch (IOException ioException) {
            return;
        }
    }

    /**
     * Check if there is already a map for the specified uri and location.  If both match then
     * return true.
     *
     * @param tagLibs an ElementList of Taglib elements.
     * @param taglibUri the search criteria uri.
     * @param taglibLocation the search criteria location.
     * @return true if both values match the current content of the web node.
     */
    private static boolean alreadyDefined( ElementList tagLibs, String taglibUri, String taglibLocation) {
        int numTaglibs = tagLibs.size();
        for ( int i = 0; i < numTaglibs; i++ ) {
            oracle.jdeveloper.xml.j2ee.war.Taglib taglib = (oracle.jdeveloper.xml.j2ee.war.Taglib)tagLibs.get(i);                
            // Both the location and the URI must match; the same URI with a different location is
            // treated as not defined.
            if ( ModelUtil.areEqual( taglib.getTaglibLocation(), taglibLocation ) && 
                 ModelUtil.areEqual( taglib.getTaglibUri(), taglibUri ) ) {
                return true;
            }
        }
        return false; 
    }
}
