/*
 * Static helpers for a web project, built around its web content set and its WEB-INF folder. A
 * single static provider field lets outside code supply the design-time class loader; without one,
 * the project's run class path is used. The TLD and tag-file finders walk folders depth-first,
 * gathering matching URLs into a list that is returned as an array, and give back an empty array
 * rather than null. The findNodeURLs and findNodes overloads fill in defaults and end in a
 * content-set iterator filtered by FilyTypeURLFilter. The delete helpers clear a directory
 * recursively but leave the directory itself in place.
 */
package oracle.jdevimpl.webapp.util;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLFilenameFilter;
import oracle.ide.net.URLFilter;
import oracle.ide.util.Encodings;
import oracle.ide.util.IdeUtil;
import oracle.javatools.net.EncoderUtils;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.webapp.utils.ProjectRunClassPathClassLoaderUtils;
import oracle.jdevimpl.webapp.jsp.compiler.JspTranslatorOptions;

/**
 * This class contains static utility methods related to Java Web Applications
 * @see oracle.jdeveloper.webapp.utils.WebAppUtils oracle.jdeveloper.webapp.utils.WebAppUtils
 * for a complete list of WebApp utilities.
 *
 */
public final class WebAppUtils
extends oracle.jdeveloper.webapp.utils.WebAppUtils
{
  /**
   * Callback that supplies a project's design-time class loader; once set through
   * setDTClassLoaderProvider, it handles every getWebAppDTClassLoader call.
   */
  public interface DTClassLoaderProvider
  {
    public ClassLoader getDTClassLoader(Project project);
  }
  
  
  /**
   * Process-wide and shared by every caller; while it is null, class loaders come from the
   * project's run class path.
   */
  private static DTClassLoaderProvider s_DTClassLoaderProvider = null;
  
  /**
   *  Returns the design-time ClassLoader for the project, taken from the
   *  registered provider if there is one, otherwise from the project's run
   *  class path.
   */
  public static ClassLoader getWebAppDTClassLoader(Project project)
  {
    if (s_DTClassLoaderProvider != null)
    {
      return s_DTClassLoaderProvider.getDTClassLoader(project);
    }
    
    return ProjectRunClassPathClassLoaderUtils.getClassLoader(project);
  }
      
  /**
   * A later call replaces the earlier provider, and passing null brings back the run-class-path
   * fallback.
   */
  public static void setDTClassLoaderProvider(DTClassLoaderProvider dtClassLoaderProvider)
  {
    s_DTClassLoaderProvider = dtClassLoaderProvider;
  }


    /**
     * Returns the IANA encoding name for the given project or for
     * the IDE when project is <code>null</code>.
     *
     * @param project the project
     * @return the IANA encoding name
     */
    public static String getIanaEncoding(Project project)
    {
        // With no project, the IDE-wide encoding is the answer.
        if (project == null)
            return IdeUtil.getIdeIanaEncoding();
        return JspTranslatorOptions.getInstance(project).getCurrentIanaEncoding();
    }

  

    protected int getProjectVersion(Project project)
    {
        if (project == null)    // This is for when there is no current project,
                                // so return version indicating we don't know.
            return -1;

        // Otherwise the version is the one tracked by this project's WebAppNodeObserver.
        return WebAppNodeObserver.getObserver(project).getWebAppVersion();
    }
   
    /**
     * Can be null when the project has no web content set; findLocalTlds and findTagFiles check
     * for that case.
     */
    protected ContentSet getContentSet(Project project)
    {
      return ProjectContent.getInstance(project).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
    }
    
    /**
     * Lists only the files directly inside WEB-INF/lib, without recursing. A null project, a
     * missing folder or a null listing all give an empty array.
     */
    public static URL[] findLibJars(Project project)
    {
      if( project != null)
      {
        URL webInfLibFolder = JSPTagUtils.getWebInfLibURL(project);
                 
        if (URLFileSystem.exists(webInfLibFolder))
        {          
          // Filter keyed on the .jar extension.
          DefaultURLFilter jarFilter = new DefaultURLFilter("", ".jar");
          URL[] libJars = URLFileSystem.list(webInfLibFolder, jarFilter);
          if (libJars != null)
            return libJars;
        }
      }
      
      return new URL[0];
    }

    /**
     * Searches the whole WEB-INF tree. At the top level only, directories named classes, lib or
     * tags are skipped. For example, WEB-INF/a.tld and WEB-INF/x/lib/b.tld are found, but
     * WEB-INF/lib/c.tld is not.
     */
    public static URL[] findAllLocalTlds(Project project)
    {
      List<URL> localTLDs = new LinkedList<URL>();
      // True applies the name exclusion to the WEB-INF listing alone; each deeper call passes
      // false.
      _findLocalTlds(JSPTagUtils.getWebInfURL(project), localTLDs, true);
      return localTLDs.toArray(new URL[localTLDs.size()]);      
    }
     
    
    /**
     * Returns the TLDs under one project folder, whose relative path is resolved against the web
     * content set. The folder must lie within WEB-INF and outside its lib, classes and tags
     * subtrees; any other folder, or a project without a web content set, gives an empty array.
     */
    public static URL[] findLocalTlds(Project project, 
                                      RelativeDirectoryContextFolder folder)
    {
      ContentSet contentSet = ProjectContent.getInstance(project).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
      
      if( contentSet != null )
      {
        URL webInfURL         = JSPTagUtils.getWebInfURL(project);
        URL webInfLibURL      = URLFactory.newDirURL(webInfURL, "lib");
        URL webInfClassesURL  = URLFactory.newDirURL(webInfURL, "classes");
        URL webInfTagsURL     = URLFactory.newDirURL(webInfURL, "tags");
                
        URL folderURL = 
          contentSet.toQualifiedURL(folder.getRelativePath());
        
        // The folder must be under WEB-INF, and under none of the three subtrees named above.
        if(URLFileSystem.isBaseURLFor(webInfURL, folderURL) &&
           !URLFileSystem.isBaseURLFor(webInfLibURL, folderURL) &&
           !URLFileSystem.isBaseURLFor(webInfClassesURL, folderURL) &&
           !URLFileSystem.isBaseURLFor(webInfTagsURL, folderURL))
        {          
          List<URL> localTLDs = new LinkedList<URL>();
          // False means no subfolder below this folder is skipped because of its name.
          _findLocalTlds(folderURL, localTLDs, false);
          return localTLDs.toArray(new URL[localTLDs.size()]);      
        }
      }
      return new URL[0];
    }
    
    /**
     * Also used for the TLD listing in each folder that _findLocalTlds visits.
     */
    public static final DefaultURLFilter TLD_FILTER = 
      new DefaultURLFilter("", ".tld");

    /**
     * Rejects only directories named classes, lib or tags. Files of any name, and all other
     * directories, pass. The result is used only to choose which folders to recurse into.
     */
    private static final URLFilenameFilter localTldFolderFilter = 
      new URLFilenameFilter(){
      
        public boolean accept(URL url, String name)
        {          
          if (URLFileSystem.isDirectory(url) &&
              (name.equals("classes") || 
               name.equals("lib") || 
               name.equals("tags") ))
            return false;
          
          return true;
        }
      };
    /**
     * Depth-first walk that appends to the caller's list: first the .tld files in this folder,
     * then the results of each subdirectory in listing order. Only the first call can apply the
     * folder exclusion.
     */
    private static void _findLocalTlds(URL folder, List<URL> tldURLs,
                                       boolean checkForExcludedFolders )
    {
      // A null listing is treated as an empty one.
      final URL[] localTLDs = URLFileSystem.list(folder, TLD_FILTER);

      if (localTLDs != null)
      {
        for( URL localTLD : localTLDs )
          tldURLs.add(localTLD);
      }
     
      // Plain files in this listing are ignored below; only directories are recursed into.
      final URL[] folderFiles = 
        checkForExcludedFolders ? 
          URLFileSystem.list( folder, localTldFolderFilter ) :
          URLFileSystem.list( folder );
      
      if( folderFiles != null )
      {
        for( URL folderFile : folderFiles )
        {
          if( URLFileSystem.isDirectory(folderFile) )
          {
            _findLocalTlds(folderFile, tldURLs, false );
          }
        }
      }        
    }
    
    
    /**
     * Matches both tag-file extensions, .tag and .tagx.
     */
    public static final DefaultURLFilter TAG_FILE_FILTER = 
      new DefaultURLFilter("", new String[]{".tag",".tagx"} );
    
    /**
     * Gathers every tag file under WEB-INF/tags and its subfolders, with no folder exclusions.
     */
    public static URL[] findAllTagFiles(Project project)
    {
      URL webInfTagsURL = URLFactory.newDirURL(JSPTagUtils.getWebInfURL(project), 
                                             "tags");

      List<URL> tagFiles = new LinkedList<URL>();
      _findTagFiles(webInfTagsURL, tagFiles);
      return tagFiles.toArray(new URL[tagFiles.size()]);      
    }

    /**
     * Searches only when the folder lies under WEB-INF/tags; any other folder, or a project
     * without a web content set, gives an empty array.
     */
    public static URL[] findTagFiles(Project project, 
                                     RelativeDirectoryContextFolder folder)
    {
      ContentSet contentSet = ProjectContent.getInstance(project).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
      if( contentSet != null )
      {
        URL webInfURL       = JSPTagUtils.getWebInfURL(project);
        URL webInfTagsURL   = URLFactory.newDirURL(webInfURL, "tags");
        
        URL folderURL = 
          contentSet.toQualifiedURL(folder.getRelativePath());
        
        if(URLFileSystem.isBaseURLFor(webInfTagsURL, folderURL))
        {          
          List<URL> tagFiles = new LinkedList<URL>();
          _findTagFiles(folderURL, tagFiles);
          return tagFiles.toArray(new URL[tagFiles.size()]);      
        }
      }
      return new URL[0];
    }
    
    /**
     * Same depth-first order as _findLocalTlds: first this folder's tag files, then each
     * subdirectory's, with no names skipped.
     */
    private static void _findTagFiles(URL folder, List<URL> tagFiles )
    {
      final URL[] tagFileURLs = URLFileSystem.list( folder, TAG_FILE_FILTER );
      
      if( tagFileURLs != null )
      {
        for( URL tagFileURL : tagFileURLs) 
          tagFiles.add(tagFileURL);
          
      }
      final URL[] folderFiles = URLFileSystem.list( folder );
      
      if( folderFiles != null )
      {
        for( URL folderFile : folderFiles )
        {
          if( URLFileSystem.isDirectory(folderFile) )
          {
            _findTagFiles( folderFile, tagFiles);
          }
        }
      }
    }
    
    /**
     * Each overload in this chain fills in one default: a single type becomes a one-element array,
     * then the relative path is null, there is no base filter, intersect is true, and the key is
     * the web content set.
     */
    public static Iterator findNodeURLs( Project project, Class fileType)
    {
      return findNodeURLs(project, new Class[]{fileType});
    }
    
    public static Iterator findNodeURLs( Project project, Class[] fileTypes)
    {
      return findNodeURLs(project, null, fileTypes);
    }
    
    private static Iterator findNodeURLs( Project project, String relativePath,
                                         Class[] fileTypes)
    {
      return findNodeURLs(project, relativePath, 
                          fileTypes, /*filter*/null);
    }

    private static Iterator findNodeURLs( Project project, String relativePath,
                                         Class[] fileTypes, URLFilter urlFilter)
    {
      return findNodeURLs(project, relativePath, 
                          fileTypes, urlFilter, true /*intersect*/ );
    }
    
    /**
     * Public entry point that lets the caller choose whether the base filter and the type test
     * must both pass (intersect true) or either one is enough.
     */
    public static Iterator findNodeURLs( Project project, String relativePath,
                                         Class[] fileTypes, URLFilter urlFilter, boolean intersect)
    {
      return findNodeURLs(project, relativePath, 
                          fileTypes, urlFilter, intersect,
                          J2eeSettings.WEB_CONTENT_SET_KEY);
    }

    
    /**
     * A project without the requested content set gives an empty iterator. Otherwise the content
     * set's URL iterator is filtered by node type and by the optional base filter.
     */
    public static Iterator findNodeURLs( Project project, String relativePath,
                                         Class[] fileTypes, URLFilter urlFilter, boolean intersect,
                                         String contentSetKey)
    {
      ContentSet contentSet = ProjectContent.getInstance(project).getContentSet(contentSetKey);
    
      if (contentSet==null)
      {
        return Collections.EMPTY_LIST.iterator();
      }

      URLFilter classURLFilter = new FilyTypeURLFilter(fileTypes, urlFilter, intersect);
      return contentSet.urlIterator(relativePath, null, classURLFilter);        
    }

    /**
     * Same defaulting chain as findNodeURLs, but it yields Node objects through nodeIterator and
     * always uses the web content set.
     */
    public static Iterator findNodes( Project project, Class fileType)
    {
      return findNodes(project, new Class[]{fileType});
    }
    
    public static Iterator findNodes( Project project, Class[] fileTypes)
    {
      return findNodes(project, null, fileTypes);
    }
    
    private static Iterator findNodes( Project project, String relativePath,
                                         Class[] fileTypes)
    {
      return findNodes(project, relativePath, 
                          fileTypes, /*filter*/null);
    }

    private static Iterator findNodes( Project project, String relativePath,
                                         Class[] fileTypes, URLFilter urlFilter)
    {
      return findNodes(project, relativePath, 
                          fileTypes, urlFilter, true /*intersect*/ );
    }
    
    private static Iterator findNodes( Project project, String relativePath,
                                         Class[] fileTypes, URLFilter urlFilter, boolean intersect)
    {
      ContentSet contentSet = ProjectContent.getInstance(project).getContentSet(J2eeSettings.WEB_CONTENT_SET_KEY);
    
      if (contentSet==null)
      {
        return Collections.EMPTY_LIST.iterator();
      }

      URLFilter classURLFilter = new FilyTypeURLFilter(fileTypes, urlFilter, intersect);
      return contentSet.nodeIterator(relativePath, null, classURLFilter);        
    }

    /**
     * Empties <output directory>/directoryName, for example <output>/gen/ when directoryName is
     * "gen", and keeps the directory itself. Nothing happens if it does not exist.
     */
    public static void deleteDirectoryContents(Project project, String directoryName)
    {
        Project jp = project;
        JavaProject javaProject = JavaProject.getInstance(jp);
        URL outdir = javaProject.getOutputDirectory();
        URL genDir = URLFactory.newDirURL(outdir, directoryName);
        boolean exists = URLFileSystem.exists(genDir);
        
        if (exists)
        {
            // we want to delete the contents inside this generated directory
            try 
            {
                // A failure on any file stops the walk, and the exception is swallowed here, so
                // the directory may be left partly emptied without notice.
                deleteDirectoryContents(url2File(genDir));
            }
            catch (Exception e)
            {
                //possible it was not deleted, ignore it.
            }
        }
    }

    /**
     * Unlike the project variant, this one lets the RuntimeException from a failed delete reach
     * the caller; a missing directory returns quietly because listFiles gives null.
     */
    public static void deleteDirectoryContents(URL directory){
        deleteDirectoryContents(url2File(directory));
    }
    
    private final static File url2File(URL url) {
        return new File(url2Path(url));
    }
    
    /**
     * Decodes URL escapes with the IDE default encoding, so "my%20dir" becomes "my dir". If
     * decoding throws, the raw path is used instead.
     */
    private final static String url2Path(URL url) {
        String path = url.getPath();
        try {
            return EncoderUtils.decodeString(path, Encodings.getDefaultEncoding());
        } catch (Exception e) {
            return path;
        }
    }
    
    /**
     * The contents are removed first because File.delete fails on a directory that is not empty; a
     * false result is turned into a RuntimeException.
     */
    private static void deleteDirectory(File directory) 
    {
        deleteDirectoryContents(directory);
        
        if (!directory.delete()) 
        {
            throw new RuntimeException("unable to delete directory: " +
                                       directory.getAbsolutePath());
        }
    }


    /**
     * listFiles returns null for a path that is not a readable directory, which is treated as
     * nothing to delete. The first file that cannot be deleted throws, and the remaining entries
     * are left in place.
     */
    private static void deleteDirectoryContents(File directory) 
    {
        File files[] = directory.listFiles();
        if (files == null) 
        {
            return;
        }
        
        for (int i = 0; i < files.length; i++)
        {
            File file = files[i];
            if (file.isDirectory())
            {
                deleteDirectory(file);
            } 
            else if (!file.delete())
            {
                throw new RuntimeException("unable to delete file: " +
                                           file.getAbsolutePath());
            }
        }
    }
    
      /**
       * URL filter that combines a node-class test with an optional base filter. With intersect
       * true, a URL needs a matching type and must also pass the base filter. With intersect
       * false, a matching type is enough, and otherwise the base filter decides. With no types
       * given, the base filter alone decides, or every URL passes when there is none.
       */
      private static class FilyTypeURLFilter implements URLFilter
      {
         private final Class[] m_FileTypes;
         private final URLFilter m_BaseFilter;
         private final boolean m_Intersect;
        
         FilyTypeURLFilter( Class[] fileTypes, URLFilter baseFilter, boolean intersect)
         {
           m_FileTypes = fileTypes;
           m_BaseFilter = baseFilter;
           m_Intersect = intersect;
         }
         
         public boolean accept(URL url)
         {
           // Rejects early, before any node is looked up, when the base filter already says no.
           if (m_Intersect && m_BaseFilter != null && !m_BaseFilter.accept(url))
           {
             return false;
           }
           
           if (m_FileTypes != null && m_FileTypes.length > 0)
           {
             try
             {
               // Looks up or creates a node for each URL. The two reflection exceptions below
               // count as no type match.
               Node node = NodeFactory.findOrCreate(url);
               if (node != null)
               {
                 final Class nodeClass = node.getClass();
                 for( int i = 0; i < m_FileTypes.length; i++ )
                 {
                   // isAssignableFrom also accepts subclasses, so a type such as Node.class
                   // matches every node.
                   if (m_FileTypes[i].isAssignableFrom(nodeClass))
                   {
                     return true;
                   }
                 }
               }
             }
             catch (IllegalAccessException iae)
             {
             }
             catch (InstantiationException ie)
             {
             }
             // When intersecting, a URL whose node matches no listed type is rejected.
             if (m_Intersect)
             {
               return false;
             }
           }
          
           // Union mode: a URL with no type match can still pass through the base filter.
           if (!m_Intersect && m_BaseFilter != null)
           {
             return m_BaseFilter.accept(url);
           }

           return true;
         }

        /**
         * Uses identity only, so two filters built from the same arguments are not equal.
         */
        public boolean equals(Object obj)
        {
          return (obj == this);
        }
        
        public String toString()
        {
          return "";
        }

      }
}
