/*
 * Migrates JSP-related settings of projects for the IDE's migration framework, through one shared
 * instance whose maps and project list outlive each call. migrate handles only Project nodes, in a
 * fixed order: it clears the ".jsps" directory contents, rescans tag libraries for projects
 * recorded before 11.1.1, reads the project tag libraries, adds a tag library when "JSTL 1.0" is
 * present, and makes sure WEB-INF/lib is included. If the HTML root has an existing WEB-INF/lib,
 * _checkForLatestArchives then rewrites web.xml taglib entries using the URI map filled by
 * addUriUpdate and refreshes matching archives. addUriUpdate must therefore run before migrate to
 * have any effect.
 */
package oracle.jdevimpl.jsp;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.ContentSet;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectVersion;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.PatternFilters;
import oracle.ide.util.TriStateBoolean;
import oracle.ide.util.VersionNumber;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.xml.j2ee.war.Taglib;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries;
import oracle.jdevimpl.webapp.util.WebAppUtils;

public class JspMigrator extends NodeMigratorHelper
{
    /**
     * Created once at class load; because it is static, the fields below accumulate across every
     * migrate call.
     */
    private static JspMigrator migrator = new JspMigrator();
    /**
     * Maps an old taglib URI to its replacement, filled only by addUriUpdate. It is checked before
     * _newMapping, so a URI present in both gets its URI rewritten and its location left alone.
     */
    private final HashMap _uriList = new HashMap();
    /**
     * Maps a taglib URI to a taglib location; an entry is used only when the URI has no entry in
     * _uriList.
     */
    private final HashMap _newMapping = new HashMap();
    /**
     * URLs of projects that reached the archive check in migrate, one entry appended per such
     * project per call.
     */
    private final ArrayList _projectList = new ArrayList();
    /**
     * Serves both as this helper's reported version and as the threshold in migrate for deciding
     * whether a project is pre-11.1.1.
     */
    private final VersionNumber fusionVersion = new VersionNumber("11.1.1");

    public static JspMigrator getInstance()
    {
        return migrator;
    }

    private JspMigrator()
    {
    }
    
    /**
     * A second call with the same oldURI replaces the earlier newURI, because HashMap.put keeps
     * the last value.
     */
    public void addUriUpdate(String oldURI, String newURI)
    {
        _uriList.put(oldURI, newURI);
    }

    /**
     * Walks the web.xml taglibs, remaps each one, registers the matching library's TLD with the
     * project and refreshes its jar in WEB-INF/lib. A jar is only overwritten when a same-named
     * file already exists there and the two lengths differ; a jar missing from WEB-INF/lib is
     * never added, and equal lengths with different content are left as they are.
     */
    private final void _checkForLatestArchives(Project project, URL webInfLibURL)
    {
        
        WebAppNode node = WebAppNode.findInElement(project);
        
        // A project without a web.xml node has nothing to update.
        if (node == null)
            return;
            
        WebApp webApp = null;
        try
        {
            webApp = node.getWebApp();
        }
        catch (IOException e)
        {
            // A read failure is only printed; webApp stays null, so the taglib loop below is
            // skipped.
            e.printStackTrace();
        }
        
        if (webApp != null)
        {
            ElementList taglibs = webApp.getTaglibs();
            for (Iterator iter = taglibs.iterator(); iter.hasNext();)
            {
                Taglib tg = (Taglib) iter.next();
                String uri = tg.getTaglibUri();
                if (_uriList.containsKey(uri))
                {
                    // Example: after addUriUpdate("old", "new"), a taglib with URI "old" is stored
                    // as "new", and the library lookup below then uses "new".
                    uri = (String) _uriList.get(uri);
                    tg.setTaglibUri(uri);
                    try
                    {
                        // The node is committed once per changed taglib; a failed commit is
                        // printed and the loop continues with the next taglib.
                        node.commit();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                if (_newMapping.containsKey(uri))
                {
                    String location = (String) _newMapping.get(uri);
                    tg.setTaglibLocation(location);
                    try
                    {
                        node.commit();
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                
                // Looks up the library by the URI after any remapping; in the location branch the
                // URI itself is unchanged.
                JspLibrary library =
                    JspLibraryManager.getInstance().getLibraryFromURI(uri);
                
                if (library != null)
                {
                    JSPTagUtils.addTld(library, project);
                    URL tldArchiveURL =
                        JspLibraryUtils.getTaglibJarFileURL(library
                        .getTaglibURL());
                    if (tldArchiveURL != null
                        && URLFileSystem.exists(tldArchiveURL)
                        && !URLFileSystem.isDirectory(tldArchiveURL))
                    {
                        URL archiveURL =
                            URLFactory.newURL(webInfLibURL,
                                URLFileSystem
                                .getFileName(tldArchiveURL));
                        long baseLong = URLFileSystem.getLength(tldArchiveURL);
                        long libLong = URLFileSystem.getLength(archiveURL);
                        // Refresh an existing archive in WEB-INF/lib when it differs from the library's one
                        if (baseLong != libLong)
                        {
                            if (URLFileSystem.exists(archiveURL)
                                && !URLFileSystem.isDirectory(archiveURL))
                                try
                            {
                                URLFileSystem.copy(tldArchiveURL, archiveURL);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public String getNodeMigratorHelperVersion()
    {
        return fusionVersion.toString();
    }

    /**
     * Entries that are not Project nodes are skipped without any change. For each project the
     * steps run in the order shown, so the tag library rescan finishes before the libraries are
     * read and before web.xml is touched.
     */
    public void migrate(MigrationInfo[] infos, TraversableContext context)
    {
        Node node;
        int length = infos.length;
        for (int i = 0; i < length; i++)
        {
            node = infos[i].getNode();
            if (node instanceof Project)
            {
                Project project = (Project) node;
                
                WebAppUtils.deleteDirectoryContents(project, ".jsps");
                
                boolean preFusionProject = false;
                ProjectVersion prjVersion = new ProjectVersion(project.getProperties());
                VersionNumber versionNumber =
                    prjVersion.getCurrentVersion(getNodeMigratorHelperKey());
                // A missing recorded version for this helper's key also counts as pre-11.1.1, so
                // such a project is rescanned as well.
                if (versionNumber == null ||
                    fusionVersion.isAfter(versionNumber))
                    preFusionProject = true;
                    
                // Only projects older than 11.1.1 get their tag libraries scanned.
                if (preFusionProject)
                    _scanForTagLibraries(project);
                                                                                   
                ProjectTagLibraries jspLibs =
                    ProjectTagLibraries.getInstance(project);
                    
                migrateProjectTagLibs(jspLibs, project);
                transformJSTLLibs(project);
                _ensureWebInfInProject(project);
                
                URL htmlRootDirectory =
                    J2eeSettings.getInstance(project).getHtmlRootDirectory();
                // Without an HTML root directory, the archive check is skipped and the project is
                // not added to _projectList.
                if (htmlRootDirectory != null)
                {
                    URL webInfLibURL =
                        URLFactory.newDirURL(htmlRootDirectory, "WEB-INF/lib");
                    if (URLFileSystem.exists(webInfLibURL))
                    {
                        _checkForLatestArchives(project, webInfLibURL);
                        _projectList.add(project.getURL());
                    }
                }
            } // if
        } // for
    }

    /**
     * Adds "JSTL 1.0 Tags" once when the project has a library named exactly "JSTL 1.0". The break
     * stops at the first match, and the existing "JSTL 1.0" library is not removed.
     */
    protected void transformJSTLLibs(Project project)
    {
        JProjectLibraries prjLibs = JProjectLibraries.getInstance(project);
        JLibrary libs[] = prjLibs.getLibraries();
        for(int l = 0; l < libs.length; l++)
        {
            if("JSTL 1.0".equals(libs[l].getName()))
            {
                String oneLib[] = {"JSTL 1.0 Tags"};
                JProjectUtil.addLibraries(project, oneLib);
                break;
            }
        }
    }    

    /**
     * Only calls the two getters on each library and discards their results, so no project state
     * is written here.
     */
    protected void migrateProjectTagLibs(ProjectTagLibraries jspLibs, Project project)
    {
        List libs = jspLibs.getLibraries(project);
        
        // Reads the editor and palette settings of each project tag library.
        for (Iterator ils = libs.iterator(); ils.hasNext(); )
        {
            JspLibrary lib = (JspLibrary)ils.next();
            lib.getRunInEditor();
            lib.getShowInPalette();
        }
    }
    
    /**
     * Adds an include for WEB-INF/lib only when the HTML content set has filters that resolve that
     * path to FALSE. A TRUE or undecided result, a missing content set, or an empty filter list
     * leaves everything unchanged.
     */
    private static void _ensureWebInfInProject(Project project)
    {
        ContentSet htmlRoot =
            J2eeSettings.getInstance(project).getHtmlContentSet();
        if (htmlRoot != null)
        {
            PatternFilters filters = htmlRoot.getPatternFilters();
            if (filters != null && filters.containsFilters())
            {
                TriStateBoolean tristate =
                    filters.inferFromFilters("WEB-INF/lib");
                if (tristate == TriStateBoolean.FALSE)
                    filters.addInclude("WEB-INF/lib");
            }
        }
    }
    
    /**
     * Delegates the rescan to the project's own LocalJspLibraryManager; migrate calls this only
     * for projects recorded before 11.1.1.
     */
    private void _scanForTagLibraries(Project project)
    {
        LocalJspLibraryManager prjLibManager = LocalJspLibraryManager.getManager(project);
        prjLibManager.scanForTaglibs();
    }

}
