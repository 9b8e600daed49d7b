/*
 * Builds WebLogic shared-library archives (.war files) for JSP tag libraries and turns them into
 * the -library and -plan options for a WebLogic deployment. A single instance keeps a concurrent
 * map from each tag library jar URL string to the WarInfo of the archive built for it. That map is
 * filled from the wl-libraries.xml cache at construction, from the JspLibraryManager's libraries
 * through init and its listener, and lazily per project. It is written back to the cache after new
 * archives are made. getLibraryAppcOptions is the entry point: it gathers the project's packaged
 * tag libraries and the library-refs in its weblogic.xml, makes or reuses an archive for each,
 * writes a temporary deployment plan naming them, and returns the option strings with a task that
 * deletes the plan directory.
 */
package oracle.jdevimpl.webapp.jsp.libraries.wl;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.whitespace.WhitespaceHandler;
import oracle.bali.xml.dom.whitespace.WhitespaceMode;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.tools.StandaloneXmlContext;
import oracle.ide.ExtensionRegistry;
import oracle.ide.model.Project;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.util.Pair;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DeployException;
import oracle.jdeveloper.jsp.libraries.JspLibrariesHandler;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryChangeEvent;
import oracle.jdeveloper.jsp.libraries.JspLibraryListener;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.libraries.JspLibraryUtils;
import oracle.jdeveloper.jsp.libraries.WarInfo;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.wl.LibraryRef;
import oracle.jdeveloper.xml.wl.war.WeblogicWebApp;
import oracle.jdeveloper.xml.wl.war.WeblogicWebAppNode;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;
import oracle.jdevimpl.webapp.util.WebAppUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WLJspLibraryProvider {

    /**
     * Relative folder that holds generated archives. It is resolved under the IDE system directory
     * of the oracle.j2ee extension and also under each project's output directory, while the cache
     * file name below is resolved only under the first.
     */
    private static final String librariesLocation = ".wlLibs/jsp";
    private static final String librariesCacheLocation = "wl-libraries.xml";

    /**
     * Static, but assigned in the private constructor, so it is set as soon as the singleton is
     * created during class initialization.
     */
    private static URL _librariesCacheLocationUrl;

    /**
     * Prefix given to a stub archive when a weblogic.xml library-ref has the same name as an
     * archive built from a JSP tag library; createPlan strips it again so the plan's xpath matches
     * the original ref.
     */
    private static final String EXISTING_LIBRARY_REF_PREFIX = "Existing_";
    /**
     * Prefix of the deployment plan variable names; for example, library Existing_My-Tags gets the
     * variable LibraryRef_Existing_My-Tags.
     */
    private static final String LIBRARY_REF_PREFIX = "LibraryRef_";
    
    /**
     * Created eagerly when the class is initialized, so reading the cache file and registering the
     * listener happen the first time the class is used.
     */
    private static WLJspLibraryProvider _INSTANCE = new WLJspLibraryProvider();

    public static WLJspLibraryProvider getInstance() {
        return _INSTANCE;
    }

    private URL _wlLibsFolder;

    private WLJspLibraryProvider() {
        // Instance field initializers for _sharedWLLibraries and _jspLibListener run before this
        // constructor body even though they are declared further down, so both already exist when
        // the listener is registered and the cache is loaded here.
        URL exensionURL = ExtensionRegistry.getExtensionRegistry().getSystemDirectory("oracle.j2ee");
        _wlLibsFolder = URLFactory.newDirURL(exensionURL, librariesLocation);
        _librariesCacheLocationUrl = URLFactory.newURL(_wlLibsFolder, librariesCacheLocation);
        // From now on, additions reported by the manager reach librariesAdded through this
        // listener, and removals reach librariesRemoved.
        JspLibraryManager.getInstance().addJspLibraryListener(_jspLibListener);
        initSharedWLLibraries();
    }

    /**
     * Add all existing JspLibraries to shared WL libraries.
     */
    public void init() {
        // Hands every library the manager knows to librariesAdded, which builds archives only for
        // jar URLs not already keyed in the map; getLibraryAppcOptions calls this on every run, so
        // repeat calls only skip known keys.
        Collection<JspLibrary> libs = JspLibraryManager.getInstance().getAllLibraries();
        librariesAdded(libs.toArray(new JspLibrary[libs.size()]));
    }

    /**
     * Populate the provider's libraries from sharedLibrariesCache.
     */
    public void loadSharedWLLibraries() {
        // Overwrites entries with the same jar URL key, so values from JspLibrariesHandler replace
        // those read from the cache file.
        _sharedWLLibraries.putAll(JspLibrariesHandler.getSharedWLLibraries());
    }

    /**
     * Register a library of specified warLibraryURL in the provider's cache.
     * @param jspLibrary
     * @param absoluteWarLibraryURL
     */
    public void registerSharedWLLibrary(JspLibrary jspLibrary, URL absoluteWarLibraryURL) {
        // Nothing is stored unless the archive exists; every failure path below only logs a
        // warning and leaves the map unchanged.
        if (URLFileSystem.exists(absoluteWarLibraryURL)) {
            // The timestamp is taken from the TLD resource location, while the map key below comes
            // from the jar URL; the jar name found here is used only for the warning check.
            URL tldLocation = TldUtils.getTldResourceURL(jspLibrary.getTaglibURL());
            String tldfileJarName = JspLibrariesHandler.getTldFileJarName(tldLocation);
            long lastModified = URLFileSystem.lastModified(tldLocation);
            // Warn if there is no jar containing tld file
            if (!JspLibrariesHandler.checkJar(absoluteWarLibraryURL, tldfileJarName)) {
                Logger.getLogger("global").log(Level.WARNING, "War Library for " +
                                               jspLibrary.getName() + "tag library at " +
                                               absoluteWarLibraryURL.toExternalForm() + " does not contain a tag library jar file");
            }
            // Skip registration if the manifest can't be read
            try {
                // The archive's own manifest is stored, so its extension name and versions are
                // what later build the -library option for this entry.
                Manifest manifest = JarUtil.getManifest(absoluteWarLibraryURL);
                String jarString = TldUtils.getJspLibraryURL(jspLibrary.getTaglibURL()).toExternalForm();
                // Stored with the flag false, whereas archives written by this class pass true;
                // this method does not save the cache file by itself.
                _sharedWLLibraries.put(jarString, new WarInfo(absoluteWarLibraryURL,
                                                              manifest, lastModified, false));
            } catch (IOException ioex) {
                Logger.getLogger("global").log(Level.WARNING, "War Library's for " +
                                               jspLibrary.getName() + "tag library at " +
                                               absoluteWarLibraryURL.toExternalForm() +
                                               " manifest could not be read");
            }
        } else {
            // Just log a warning message if the library was not created, do not affect user
            Logger.getLogger("global").log(Level.WARNING, "War Library for " +
                                           jspLibrary.getName() + " tag library at " +
                                           absoluteWarLibraryURL.toExternalForm() + "is not present.");
        }
    }

    /**
     * Loads the JDev created war libraries from the cache file.
     */
    private void initSharedWLLibraries() {
        // A missing cache file leaves the map empty, and an unreadable one is logged, keeping
        // whatever entries were already put.
        if (URLFileSystem.exists(_librariesCacheLocationUrl)) {
            try {
                WLLibraries wLLibraries = WLLibraryLoader.getWLLibraries(_librariesCacheLocationUrl);
                WLLibraryItem[] wLLibraryItems = wLLibraries.getWLLibraryItems();
                // The loader may return no item array, which is treated the same as an empty
                // cache.
                if (wLLibraryItems != null) {
                    for (WLLibraryItem wlLibraryItem : wLLibraryItems) {
                        // Items not flagged are skipped here, so only the flagged archives come
                        // back from the cache file.
                        if (wlLibraryItem.getCreatedByJDev()) { // only register JDev created war libraries
                            String jarString = wlLibraryItem.getJarString();
                            String absoluteWarLibraryURLStr = wlLibraryItem.getAbsoluteWarLibraryURL();
                            long lastModified = wlLibraryItem.getLastModified();
                            // Drops the first six characters when the stored string begins with
                            // file:, e.g. "file:/C:/libs/a.war" becomes "C:/libs/a.war", and then
                            // builds a file URL from the remaining path.
                            if (absoluteWarLibraryURLStr.startsWith("file:")) {
                                absoluteWarLibraryURLStr = absoluteWarLibraryURLStr.substring(6);
                            }
                            URL absoluteWarLibraryURL = URLFactory.newFileURL(absoluteWarLibraryURLStr);
                            String specificVersion = wlLibraryItem.getSpecificationVersion();
                            String extensionName = wlLibraryItem.getExtensionName();
                            String implementationVersion = wlLibraryItem.getImplementationVersion();
                            // The cache holds only three manifest values, so a fresh manifest is
                            // rebuilt; null, blank or whitespace-only values are left out rather
                            // than stored as empty attributes.
                            Manifest manifest = new Manifest();
                            if (specificVersion != null && !specificVersion.trim().equals("")) {
                                manifest.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION,
                                                                 specificVersion);
                            }
                            if (extensionName != null && !extensionName.trim().equals("")) {
                                manifest.getMainAttributes().put(Attributes.Name.EXTENSION_NAME,
                                                                 extensionName);
                            }
                            if (implementationVersion != null &&
                                !implementationVersion.trim().equals("")) {
                                manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION,
                                                                 implementationVersion);
                            }
                            // The stored timestamp is kept as is, so findWarInfo later compares it
                            // with the jar's current last-modified time to decide whether the
                            // archive is still current.
                            _sharedWLLibraries.put(jarString,
                                                   new WarInfo(absoluteWarLibraryURL, manifest, lastModified,
                                                               wlLibraryItem.getCreatedByJDev()));
                        }
                    }
                }
            } catch (IOException ioex) {
                Logger.getLogger("global").log(Level.WARNING,
                                               "Exception loading sharedWLLibraries", ioex);
            }
        }
    }

    /**
     * Saves the shared war libraries to the cache file.
     */
    private void saveSharedWLLibraries() {
        try {
            // Writes the whole map each time; a failure is only logged and the in-memory map stays
            // as it is.
            WLLibraryLoader.save(_sharedWLLibraries, _librariesCacheLocationUrl);
        } catch (IOException ioex) {
            Logger.getLogger("global").log(Level.WARNING,
                                           "Exception saving sharedWLLibraries", ioex);
        }
    }

    /**
     * Using the project tag libs, it builds the strings needed to construct 
     * the -library option passed to Weblogic Deployer task
     * 
     * @param project The project whose tag libs are used
     * @return options for -library when deploying to Weblogic (an empty list if none),
     *         paired with a cleanup operation
     */
    public Pair<List<String>, Runnable> getLibraryAppcOptions(Project project) {
        // Refreshes the map from the manager's libraries before resolving the project's own
        // libraries.
        init();
        List<JspLibrary> packagedLibs = JspLibraryUtils.getPackagedLibraries(project);
        // Request war libraries for project; wlLibs is never null
        List<WarInfo> wlLibs = getWlLibraries(packagedLibs, project);
        if (!wlLibs.isEmpty()) {
            // A null plan directory, from a template that could not be filled or an I/O error,
            // falls through to the empty result, so no -library option is produced even if
            // archives were already written.
            URL configRootDirectory = createPlan(project, wlLibs);
            if (configRootDirectory != null) {
                ArrayList<String> args = new ArrayList<String>();
                StringBuffer libraryOption = new StringBuffer();
                // Each archive becomes path@name=X with optional @libspecver and @libimplver
                // parts, joined by commas; e.g. a stub for ref Existing_My-Tags with spec 1.0
                // yields ...Existing_My-Tags1.0.war@name=Existing_My-Tags@libspecver=1.0.
                for (WarInfo warInfo : wlLibs) {
                    String libName =
                        warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.EXTENSION_NAME);
                    String specVer =
                        warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.SPECIFICATION_VERSION);
                    String implVer =
                        warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                    String file = URLFileSystem.getPlatformPathName(warInfo.getLocation());
                    file = file + "@name=" + libName;
                    if (specVer != null)
                        file = file + "@libspecver=" + specVer;
                    if (implVer != null)
                        file = file + "@libimplver=" + implVer;
                    if (libraryOption.length() != 0)
                        libraryOption.append(',');
                    libraryOption.append(file);
                }
                args.add("-library");
                args.add(libraryOption.toString());
                args.add("-plan");
                // createPlan copies the template to plan.xml directly inside the directory it
                // returns, so this path names the file it wrote.
                args.add(URLFileSystem.getPlatformPathName(configRootDirectory) + File.separator + "plan.xml");
                // The caller owns cleanup: nothing here runs this task, so the temporary plan
                // directory stays on disk until the caller invokes it after deployment.
                Runnable cleanTempFiles = new Runnable() {
                    public void run() {
                        WebAppUtils.deleteDirectoryContents(configRootDirectory);
                        URLFileSystem.delete(configRootDirectory);

                    }

                };
                return new Pair<List<String>, Runnable>(args, cleanTempFiles);
            }
        }
        // Callers get an empty list and a null cleanup task here, so they have to check the task
        // for null before running it.
        return new Pair<List<String>, Runnable>(Collections.<String>emptyList(), (Runnable)null);
    }

    /**
     * Returns the list of WarInfos for project which contain required
     * jsp libraries.
     * Implementation does the following:
     * 1. Get the list of used jsp libraries from project and create (if
     * not already created) the corresponding library WarArchiveURL
     * 2. Get the list of used war libraries from project's weblogic.xml
     * 3. Concatenate list from step 1 and step 2.
     * @param jspLibraries
     * @param project
     * @return List of WarInfos
     */
    private List<WarInfo> getWlLibraries(List<JspLibrary> jspLibraries, Project project) {
        // Extension names of archives built from JSP libraries, used to drop any later library
        // that maps to a name already taken.
        Set<String> jspLibraryWlNames = new HashSet<String>();
        List<WarInfo> jspWlLibs = new LinkedList<WarInfo>();
        for (JspLibrary jspLibrary : jspLibraries) {
            WarInfo wlLib = getWarInfo(jspLibrary, project);
            // Skips libraries that yielded no archive and WarInfos already collected, as judged by
            // WarInfo equality.
            if (wlLib != null && !jspWlLibs.contains(wlLib)) {
                // Removes the specification version attribute from the WarInfo's manifest before
                // its name is read; only the extension name is used for the duplicate check below.
                wlLib.getManifest().getMainAttributes().remove(Attributes.Name.SPECIFICATION_VERSION);
                String wlLibName =
                    wlLib.getManifest().getMainAttributes().getValue(Attributes.Name.EXTENSION_NAME);
                // First library wins: a later one whose extension name, e.g. My-Tags, is already
                // in the set is dropped.
                if( jspLibraryWlNames.add(wlLibName) ) {
                    jspWlLibs.add(wlLib);
                }
            }
        }
        Set<String> wlLibraryNames = new HashSet<String>();
        List<WarInfo> wlLibs = new LinkedList<WarInfo>();
        WeblogicWebAppNode projectWeblogicDescr = WeblogicWebAppNode.findInElement(project);
        if (projectWeblogicDescr != null) {
            // Project refs are handled first, so their archives come before JSP-derived ones in
            // the result and in the -library option.
            List<String[]> projectLibraryRefs = getLibraryRefs(projectWeblogicDescr);
            for (String[] libraryRef : projectLibraryRefs) {
                String libraryName = libraryRef[0];
                // Example: a JSP library named "My Tags" yields extension name My-Tags; if
                // weblogic.xml also refers to My-Tags, the stub is named Existing_My-Tags, leaving
                // the name My-Tags free for the tag library archive.
                if (jspLibraryWlNames.contains(libraryName)) {
                    // If the project already has tag library ref, try to create another War Library
                    libraryName = EXISTING_LIBRARY_REF_PREFIX + libraryName;
                }
                // Each ref gets an archive that holds only a manifest, written under the project's
                // output folder; a failed write returns null and the ref is skipped, and a
                // repeated name is skipped too.
                WarInfo wlLib =
                    createWLLibraryStub(libraryName, libraryRef[1], libraryRef[2], project);
                if (wlLib != null && wlLibraryNames.add(libraryName)) {
                    wlLibs.add(wlLib);
                }
            }
        }
        // Add jspWlLibs not added to wlLibs yet
        for (WarInfo jspWlLib : jspWlLibs) {
            if (!wlLibs.contains(jspWlLib)) {
                String wlLibName = jspWlLib.getManifest().getMainAttributes().getValue(Attributes.Name.EXTENSION_NAME);
                if( wlLibraryNames.add(wlLibName) ) {
                    wlLibs.add(jspWlLib);
                }                
            }
        }
        return wlLibs;
    }

    /**
     * Returns the WarInfo corresponding to JspLibrary jspLibrary.
     * If JspLibrary is not registered (ie such WarInfo was not already created) it will do so now.
     * 1. Get Jspjar file containing JspLibrary jspLibrary
     * 2. Create the manifest from JspLibrary name and extension version
     * 3. Create the WarInfo from jar, manifest and lastModified of Jspjar
     * @param jspLibrary
     * @return a WarInfo 
     */
    private WarInfo getWarInfo(JspLibrary jspLibrary, Project project) {
        // Reuse happens only when a cached archive still exists and its timestamp equals the tag
        // library jar's; otherwise a new archive is written and replaces the map entry.
        WarInfo warInfo = findWarInfo(jspLibrary);
        if (warInfo == null) {
          // Libraries the manager knows are built in the shared IDE folder, since the one-argument
          // overload passes a null project; libraries known only to the project are built under
          // its output directory.
          if (JspLibraryManager.getInstance().containsLibrary(jspLibrary)) {
            warInfo = createWLLibrary(jspLibrary);
          } else {
            warInfo = createWLLibrary(jspLibrary, project);
          }
          if (warInfo != null) {
              // The new archive is stored under the jar URL string and the whole map is persisted
              // immediately; if no jar URL can be resolved the archive is still returned but not
              // cached.
              URL location = TldUtils.getJspLibraryURL(jspLibrary.getTaglibURL());
              if (location != null) {
                  String jarString = location.toExternalForm();
                  _sharedWLLibraries.put(jarString, warInfo);
                  saveSharedWLLibraries();
              }
          }
        }
        return warInfo;
    }

    /**
     * Searches the cache of shared war libraries, and tries to match them to project's JspLibraries.
     * If a match is found, the WarInfo is reused, even if project JspLibrary doesn't correspond to
     * JspLibrary from manifest.
     * If a match in _sharedWLLibraries is not found, it returns null.
     * @param jspLibrary the jspLibrary to match
     * @return a WarInfo matching jspLibrary, or null if not found
     */
    private WarInfo findWarInfo(JspLibrary jspLibrary) {
        URL tldLocation = jspLibrary.getTaglibURL();
        // A derived library is looked up by its base library's taglib jar when it has a base, so
        // derived libraries over the same base find the base's archive.
        if (jspLibrary instanceof DerivedJspLibrary) {
            JspLibrary base = ((DerivedJspLibrary)jspLibrary).getBaseLibrary();
            if (base != null) {
                tldLocation = base.getTaglibURL();
            }
        }
        URL location = TldUtils.getJspLibraryURL(tldLocation);
        if (location != null) {
            String jarString = location.toExternalForm();
            WarInfo wlLib = _sharedWLLibraries.get(jarString);
            if (wlLib != null && URLFileSystem.exists(wlLib.getLocation())) {
                // The comparison is exact; any change to the jar's last-modified time, e.g. after
                // the jar is replaced, makes this return null and forces a rebuild.
                long lastModified = URLFileSystem.lastModified(location);
                if (wlLib.getLastModified() == lastModified) {
                    return wlLib;
                }
            }
        }
        return null;
    }

    /**
     * Returns a list of String[] containing required wLLibraries.
     * Each String[] contains the following elements:
     * [0] - library name
     * [1] - specification version or null
     * [2] - specification version or null
     * If there are multiple library-refs for same library name in weblogic.xml, the
     * first match is taken into account.
     * An empty list is returned if no library-refs could be found
     * No more that one library-ref is returned for same library name.
     * @param weblogicWebAppNode the weblogicWebAppNode containing library-refs
     * @return the list of all library-refs or an empty list.
     */
    private List<String[]> getLibraryRefs(WeblogicWebAppNode weblogicWebAppNode) {
        WeblogicWebApp weblogicWebApp = null;
        try {
            weblogicWebApp = weblogicWebAppNode.getWeblogicWebApp();
        } catch (IOException e) {
            // Read failures are printed and treated as no refs, so getWlLibraries then uses only
            // the JSP-derived archives.
            e.printStackTrace();
            return Collections.emptyList();
        }
        if (weblogicWebApp == null) {return Collections.emptyList();}
        ElementList libRefs = weblogicWebApp.getLibraryRefs();
        if (libRefs == null) {return Collections.emptyList();}
        List<String[]> libraryRefs = new LinkedList<String[]>();
        Set<String> libraryNames = new HashSet<String>();
        for (Iterator libRefsIter = libRefs.iterator(); libRefsIter.hasNext();) {
            LibraryRef libRef = (LibraryRef)libRefsIter.next();
            // Names are tokenized before comparison, and empty names and repeats are dropped; e.g.
            // refs A, A, B give two entries, A with the first A's versions and then B.
            String libName = BindingIO.tokenizeString(libRef.getLibraryName());
            if (libName == null || libName.length() <= 0 || !libraryNames.add(libName)) {
                continue;
            }
            String[] libraryRef = { libName, BindingIO.tokenizeString(libRef.getSpecificationVersion()),
                                    BindingIO.tokenizeString(libRef.getImplementationVersion()) };
            libraryRefs.add(libraryRef);
        }
        return libraryRefs;
    }

    /**
     * Updates the list of library-refs for the provided weblogicWebAppNode.
     * A library-ref will be added for each war library not already defined in weblogicWebAppNode
     * @param wlLibs list of war libraries
     * @param weblogicWebAppNode the weblogicWebAppNode containing library-refs
     * @return true if the node was committed and saved.
     */
    private boolean updateLibRefs(List<WarInfo> wlLibs, WeblogicWebAppNode weblogicWebAppNode) {
        // Used on the plan's own weblogic.xml; createPlan ignores the boolean result.
        WeblogicWebApp weblogicWebApp = null;
        try {
            weblogicWebApp = weblogicWebAppNode.getWeblogicWebApp();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (weblogicWebApp == null) {return false;}
        for (WarInfo warInfo : wlLibs) {
            String libName =
                warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.EXTENSION_NAME);
            boolean libExists = false;
            // A ref counts as existing when its tokenized library name equals the archive's
            // extension name; new refs carry only the name and no version elements.
            ElementList libRefs = weblogicWebApp.getLibraryRefs();
            for (Iterator libRefsIter = libRefs.iterator(); libRefsIter.hasNext();) {
                LibraryRef libRef = (LibraryRef)libRefsIter.next();
                if (libName.equals(BindingIO.tokenizeString(libRef.getLibraryName()))) {
                    libExists = true;
                    break;
                }
            }
            if (!libExists) {
                LibraryRef libRef = weblogicWebApp.createLibraryRef();
                libRef.setLibraryName(libName);
                libRefs.add(libRef);
            }
        }
        try {
            // Commit pushes the edits into the node before save writes the file; an IOException
            // from either makes the method return false.
            weblogicWebAppNode.commit();
            weblogicWebAppNode.save();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Adds the jspLibraries to shared WL libraries.
     * It won't do anything for already existing libraries.
     * @param jspLibraries list of jspLibraries to add.
     */
    private void librariesAdded(JspLibrary[] jspLibraries) {
        // Set only when an archive was actually written, so the cache file is saved at most once
        // per call and not at all when every key was already present.
        boolean wlLibraryCreated = false;
        for (JspLibrary library : jspLibraries) {
            URL location = TldUtils.getJspLibraryURL(library.getTaglibURL());
            if (location != null) {
                String jarString = location.toExternalForm();
                // Keys already present are left alone even if their jar changed since; freshness
                // is checked only in findWarInfo.
                if (!_sharedWLLibraries.containsKey(jarString)) {
                    WarInfo wlInfo = createWLLibrary(library);
                    if (wlInfo != null) {
                        _sharedWLLibraries.put(jarString, wlInfo);
                        wlLibraryCreated = true;
                    }
                }
            }
        }
        if (wlLibraryCreated) {
            saveSharedWLLibraries();
        }
    }

    /**
     * Act on the removal of JspLibraries.
     * @param jspLibraries JspLibraries removed
     */
    private void librariesRemoved(JspLibrary[] jspLibraries) {
        // It is possible that several JSP libraries share the same TLD jar name.
        // So we will not remove the corresponding War library for the moment
    }

    // key=URL to the jsp library jar, value=WarInfo
    private Map<String, WarInfo> _sharedWLLibraries = new ConcurrentHashMap<String, WarInfo>();
    
    /**
     * Event types 1 and 4 are handled as additions and 2 and 5 as removals; any other type is
     * ignored.
     */
    private JspLibraryListener _jspLibListener = new JspLibraryListener() {
        @Override
        public void changed(JspLibraryChangeEvent event) {
            if (event.getEventType() == 4 || 
                    event.getEventType() == 1) {
                librariesAdded(event.getLibraries());
            } else if (event.getEventType() == 5 || 
                    event.getEventType() == 2) {
                librariesRemoved(event.getLibraries());
            }
        }
    };

    private WarInfo createWLLibrary(JspLibrary library) {
      // Passing null makes getWlLibsFolder choose the shared folder under the IDE system
      // directory.
      return createWLLibrary(library, null);
    }

    /**
     * Writes an archive holding only a manifest whose extension name and versions come from a
     * weblogic.xml library-ref. These stubs are not added to the shared map, so each call to
     * getWlLibraries writes them again.
     */
    private WarInfo createWLLibraryStub(String libraryName, String specVersion,
                                    String implVersion, Project project) {
        oracle.jdevimpl.deploy.fwk.JarUtil warDeployment =
            new oracle.jdevimpl.deploy.fwk.JarUtil(true);
        Manifest manifest = createManifest(libraryName, specVersion, implVersion);
        warDeployment.mergeManifest(manifest);
        String wlLibWarName = getWLLibraryWarName(libraryName, specVersion, implVersion);
        // There is no source jar to date the stub by, so the current time is recorded.
        long lastModified = System.currentTimeMillis();
        try {
            URL warURL = URLFactory.newURL(getWlLibsFolder(project), wlLibWarName);
            boolean success = warDeployment.writeJarFile(warURL, null);
            if (!success)
                return null;
            return new WarInfo(warURL, manifest, lastModified, true);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Packs the tag library jar at WEB-INF/lib/<tld resource name> with a manifest naming the
     * library; if the jar URL can't be resolved, nothing is written and null is returned.
     */
    private WarInfo createWLLibrary(JspLibrary library, Project project) {
        URL location = TldUtils.getJspLibraryURL(library.getTaglibURL());
        if (location != null) {
            oracle.jdevimpl.deploy.fwk.JarUtil warDeployment =
                new oracle.jdevimpl.deploy.fwk.JarUtil(true);
            Manifest manifest = createManifest(library);
            warDeployment.mergeManifest(manifest);
            ArchiveEntry libEntry =
                new ArchiveEntry("/WEB-INF/lib/" + TldUtils.getTldResourceName(library.getTaglibURL()),
                                 location);
            warDeployment.addContents(libEntry);
            String wlLibWarName = getWLLibraryWarName(library);
            // Taken from the jar rather than the written archive, so findWarInfo can tell when the
            // jar has changed.
            long lastModified = URLFileSystem.lastModified(location);
            try {
                URL warURL = URLFactory.newURL(getWlLibsFolder(project), wlLibWarName);
                boolean success = warDeployment.writeJarFile(warURL, null);
                // A false result from writeJarFile yields null, as do URL and I/O errors, which
                // are only printed.
                if (!success)
                    return null;
                return new WarInfo(warURL, manifest, lastModified, true);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Versions are added only when non-null, while the extension name is always set.
     */
    private static Manifest createManifest(String libraryName, String specVersion,
                                           String implVersion) {
        Manifest manifest = new Manifest();
        if (implVersion != null) {
            manifest.getMainAttributes().put(Attributes.Name.IMPLEMENTATION_VERSION, implVersion);
        }
        if (specVersion != null) {
            manifest.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, specVersion);
        }
        manifest.getMainAttributes().put(Attributes.Name.EXTENSION_NAME, libraryName);
        return manifest;
    }

    /**
     * The specification version is the library's version, and the extension name is the library
     * name normalized by getWLLibraryName.
     */
    private static Manifest createManifest(JspLibrary library) {
        String wlLibName = getWLLibraryName(library);
        String jspLibVersion = library.getVersion();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.SPECIFICATION_VERSION, jspLibVersion);
        manifest.getMainAttributes().put(Attributes.Name.EXTENSION_NAME, wlLibName);
        return manifest;
    }

    /**
     * Only the specification version enters the file name, so refs with the same name and
     * specification version but different implementation versions share one file; e.g.
     * ("Foo","1.0","2") gives Foo1.0.war and ("Foo",null,null) gives Foo.war.
     */
    private static String getWLLibraryWarName(String libraryName, String specVersion,
                                              String implVersion) {
        if (specVersion == null)
            specVersion = "";
        return libraryName + specVersion + ".war";
    }

    /**
     * Example: library "My Tags" with version 1.2 gives My-Tags1.2.war in the chosen folder.
     */
    private static String getWLLibraryWarName(JspLibrary library) {
        String jspLibVersion = library.getVersion();
        String wlLibName = getWLLibraryName(library);
        return wlLibName + jspLibVersion + ".war";
    }

    /**
     * Trims the name, then replaces each space with a hyphen, e.g. " My Tag Lib " becomes
     * "My-Tag-Lib"; all other characters are kept.
     */
    private static String getWLLibraryName(JspLibrary library) {
        String jspLibName = library.getName();
        String wlLibName = jspLibName.trim().replace(' ', '-');
        return wlLibName;
    }

    /**
     * Creates a uniquely named temporary directory, fills a copy of the bundled plan.xml template
     * there, and returns the directory, or null on any failure.
     */
    private URL createPlan(Project project, List<WarInfo> wlLibs) {

        try {
            String tmpFilePrefix = URLFileSystem.getName(project.getURL());
            // Pads short project names so the prefix has at least three characters, e.g. "ab"
            // becomes "ab_123".
            if (tmpFilePrefix.length() < 3) {
                tmpFilePrefix = tmpFilePrefix + "_123";
            }
            // The temp file only reserves a unique name: its path plus "_plan" becomes the
            // directory, and the file itself is deleted before the directory is made.
            URL tempFile = URLFileSystem.createTempFile(tmpFilePrefix, "", null);
            URLFileSystem.getFileName(tempFile);
            URL planDir = URLFactory.newDirURL(tempFile.getPath() + "_plan");
            URLFileSystem.delete(tempFile);
            URLFileSystem.mkdirs(planDir);
            URL planURL = URLFactory.newURL(planDir, "plan.xml");

            // The template is read as a resource next to this class; the edits below act only on
            // tags that appear exactly once in it.
            URL planTemplate = WLJspLibraryProvider.class.getResource("plan.xml");
            URLFileSystem.copy(planTemplate, planURL);

            // If the project has no weblogic.xml, a plan WEB-INF/weblogic.xml is created
            // with a <library-ref> for each war library.
            // Otherwise the project's <library-ref>s are overridden through plan variables.
            boolean addLibRefOverrides = false;
            WeblogicWebAppNode projectWeblogicDescr = WeblogicWebAppNode.findInElement(project);
            // Without a project descriptor, the plan gets its own WEB-INF/weblogic.xml with one
            // name-only library-ref per archive; a descriptor that can't be created makes the
            // whole plan fail.
            if (projectWeblogicDescr == null) {
                WeblogicWebAppNode planWeblogicDescr = createPlanWeblogicDescr(planDir, project);
                if (planWeblogicDescr == null)
                    return null;
                updateLibRefs(wlLibs, planWeblogicDescr);
            } else {
                addLibRefOverrides = true;
            }
            String configRootLocation = URLFileSystem.getPlatformPathName(planDir);
            // The web root folder's name is used as both the application and the module name in
            // the plan; e.g. an HTML root ending in public_html gives public_html.
            URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
            String webRoot = URLFileSystem.getName(htmlRoot);
            // The context trims whitespace inside elements unless a mode is specified, and
            // resolves no relative paths against the plan.
            StandaloneXmlContext context = new StandaloneXmlContext(planURL) {

                @Override
                protected XmlModel createXmlModel() {
                    return new XmlModel() {
                        @Override
                        protected WhitespaceHandler createWhitespaceHandler() {
                            return new WhitespaceHandler() {
                                @Override
                                protected WhitespaceMode getElementContentWhitespaceModeImpl(TreeTraversal traversal,
                                                                                             Element element,
                                                                                             WhitespaceMode specifiedMode) {
                                    if (specifiedMode != null) {
                                        return specifiedMode;
                                    }
                                    return WhitespaceMode.MODE_TRIM;
                                }
                            };
                        }
                    };
                }

                @Override
                public URL getURLForRelativePath(String relativePath) {
                    return null;
                }

                @Override
                public String getRelativePathForURL(URL absoluteURL) {
                    return "";
                }
            };
            XmlModel model = context.getModel();
            boolean updated = false;
            // All edits run in one transaction that is committed only inside the config-root
            // branch, so a template without exactly one config-root leaves updated false, rolls
            // back, and makes createPlan return null.
            model.startTransaction("Update default plan");
            try {
                NodeList appNames = model.getDocument().getElementsByTagName("application-name");
                if (appNames != null && appNames.getLength() == 1) {
                    Node appName = appNames.item(0);
                    Node appNameString = model.getDocument().createTextNode(webRoot);
                    appName.appendChild(appNameString);
                }
                NodeList moduleNames = model.getDocument().getElementsByTagName("module-name");
                if (moduleNames != null && moduleNames.getLength() == 1) {
                    Node moduleName = moduleNames.item(0);
                    Node appNameString = model.getDocument().createTextNode(webRoot);
                    moduleName.appendChild(appNameString);
                }
                NodeList configRoots = model.getDocument().getElementsByTagName("config-root");
                if (configRoots != null && configRoots.getLength() == 1) {
                    Node configRoot = configRoots.item(0);
                    Node configRootLocationNode =
                        model.getDocument().createTextNode(configRootLocation);
                    configRoot.appendChild(configRootLocationNode);
                    if (addLibRefOverrides) {
                        NodeList deploymentPlans =
                            model.getDocument().getElementsByTagName("deployment-plan");
                        if (deploymentPlans != null && deploymentPlans.getLength() == 1) {
                            Node deploymentPlan = deploymentPlans.item(0);
                            // append variable definitions
                            Element variableDefinition =
                                model.getDocument().createElementNS(deploymentPlan.getNamespaceURI(),
                                                                    "variable-definition");
                            // One variable per archive, named with LIBRARY_REF_PREFIX plus the
                            // archive's extension name and valued with that name.
                            for (WarInfo warInfo : wlLibs) {
                                String libName =
                                    warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.EXTENSION_NAME);
                                Element variable =
                                    model.getDocument().createElementNS(deploymentPlan.getNamespaceURI(),
                                                                        "variable");
                                Element name =
                                    model.getDocument().createElementNS(deploymentPlan.getNamespaceURI(),
                                                                        "name");
                                String varName = LIBRARY_REF_PREFIX + libName;
                                Node nameData = model.getDocument().createTextNode(varName);
                                name.appendChild(nameData);
                                variable.appendChild(name);
                                Element value =
                                    model.getDocument().createElementNS(deploymentPlan.getNamespaceURI(),
                                                                        "value");
                                String varValue = libName;
                                Node valueData = model.getDocument().createTextNode(varValue);
                                value.appendChild(valueData);
                                variable.appendChild(value);
                                variableDefinition.appendChild(variable);
                            }
                            deploymentPlan.appendChild(variableDefinition);
                            NodeList moduleDescriptors =
                                model.getDocument().getElementsByTagName("module-descriptor");
                            if (moduleDescriptors != null && moduleDescriptors.getLength() == 1) {
                                Node moduleDescriptor = moduleDescriptors.item(0);
                                // Each assignment points its variable at a library-name in the
                                // project's weblogic.xml; e.g. archive Existing_My-Tags gives
                                // variable LibraryRef_Existing_My-Tags with value
                                // Existing_My-Tags, and the xpath selects library-name "My-Tags",
                                // so the project's My-Tags ref takes the stub's name.
                                for (WarInfo warInfo : wlLibs) {
                                    String libName =
                                        warInfo.getManifest().getMainAttributes().getValue(Attributes.Name.EXTENSION_NAME);
                                    Element variableAssignment =
                                        model.getDocument().createElementNS(deploymentPlan.getNamespaceURI(),
                                                                            "variable-assignment");
                                    Element name =
                                        model.getDocument().createElementNS(deploymentPlan.getNamespaceURI(),
                                                                            "name");
                                    String varName = LIBRARY_REF_PREFIX + libName;
                                    Node nameData = model.getDocument().createTextNode(varName);
                                    name.appendChild(nameData);
                                    variableAssignment.appendChild(name);
                                    Element xpath =
                                        model.getDocument().createElementNS(deploymentPlan.getNamespaceURI(),
                                                                            "xpath");
                                    String libNameMatch = libName;
                                    if (libName.startsWith(EXISTING_LIBRARY_REF_PREFIX)) {
                                        libNameMatch =
                                                libNameMatch.substring(EXISTING_LIBRARY_REF_PREFIX.length());
                                    }
                                    // The name in xpath refers to the original library reference name
                                    Node xpathData =
                                        model.getDocument().createTextNode("/weblogic-web-app/library-ref/[library-name=\"" +
                                                                           libNameMatch +
                                                                           "\"]/library-name");
                                    xpath.appendChild(xpathData);
                                    variableAssignment.appendChild(xpath);
                                    moduleDescriptor.appendChild(variableAssignment);
                                }
                            }
                        }
                    }
                    model.commitTransaction();
                    updated = true;
                }
            } catch (XmlCommitException e) {
                // A commit failure is not rethrown; the finally block rolls back and the method
                // returns null.
                updated = false;
            } finally {
                if (!updated) {
                    model.rollbackTransaction();
                }
            }
            if (!updated) {
                return null;
            }
            // Writes the edited model back over the plan.xml copied earlier; the stream is closed
            // even when saving fails.
            OutputStream fileOutput = URLFileSystem.openOutputStream(context.getURL());
            try {
                context.save(fileOutput);
            } finally {
                fileOutput.close();
            }
            return planDir;
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the project's weblogic.xml into the plan when the project has one, then opens or
     * creates WEB-INF/weblogic.xml under the plan directory; a failed copy or creation is printed
     * and gives null.
     */
    private WeblogicWebAppNode createPlanWeblogicDescr(URL configRootDirectory, Project project) {
        WeblogicWebAppNode projectWeblogicDescr = WeblogicWebAppNode.findInElement(project);
        URL plansWebLogic = URLFactory.newURL(configRootDirectory, "WEB-INF/weblogic.xml");
        if (projectWeblogicDescr != null) {
            try {
                URLFileSystem.copy(projectWeblogicDescr.getURL(), plansWebLogic);
            } catch (IOException exc) {
                exc.printStackTrace();
                return null;
            }
        }
        try {
            return WeblogicWebAppNode.findOrCreateAtLocation(plansWebLogic);
        } catch (DeployException exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * A null project selects the shared folder fixed at construction; otherwise the archives go to
     * .wlLibs/jsp under that project's output directory, apart from other projects.
     */
    private URL getWlLibsFolder(Project project) {
        if (project == null) {
            return _wlLibsFolder;
        }
        URL wlLibsProjectFolder =
            URLFactory.newDirURL(JavaProject.getInstance(project).getOutputDirectory(), librariesLocation);
        return wlLibsProjectFolder;
    }


}
