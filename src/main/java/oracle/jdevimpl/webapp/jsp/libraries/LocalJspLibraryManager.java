package oracle.jdevimpl.webapp.jsp.libraries;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.config.ConfigurationContext;
import oracle.bali.xml.gui.jdev.undo.UndoableEditIdeCommand;
import oracle.ide.Ide;
import oracle.ide.controller.Command;
import oracle.ide.model.Element;
import oracle.ide.model.Locatable;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectChangeEvent;
import oracle.ide.model.ProjectChangeListener;
import oracle.ide.model.RelativeDirectoryContextFolder;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.JarUtil;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.resource.IdeArb;
import oracle.javatools.util.ModelUtil;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryChangeEvent;
import oracle.jdeveloper.jsp.libraries.JspLibraryListener;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdeveloper.xml.j2ee.war.JspConfig;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.jsp.libraries.model.DerivedJspLibrary;
import oracle.jdevimpl.webapp.jsp.libraries.model.ProjectTagLibraries;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;
import oracle.jdevimpl.webapp.util.ProjectClosingUtil;
import oracle.jdevimpl.webapp.util.WebAppNodeObserver;
import oracle.jdevimpl.webapp.util.WebAppUtils;
import oracle.jdevimpl.webapp.xeditor.config.NamespaceConfigurationTaskUtil;

/**
 * NOTE: All synchronization of this class should be done on an
 *       instance of this class.
 */
public class LocalJspLibraryManager {

    static {
        // The listener is registered once per class load and is shared by every project manager;
        // it finds the right manager through _projectBasedManagers.
        initTagLibrariesListener();
        COMMAND_ID = Ide.findOrCreateCmdID(UndoableEditIdeCommand.class.getName());
    }
    private LocalJspLibraryManager(Project project) {
        _webAppProject = project;
    }

    /**
     * The observer is fetched first because updateTaglibMap and load both read the web.xml model
     * through it.
     */
    private void init() {
        _webXmlObserver = WebAppNodeObserver.getObserver(_webAppProject);

        updateTaglibMap();
        try {
            // Disable any instance of our project settings change listener while
            // we are loading up tag libraries.
            _insideUpdate = true;

            load(ProjectTagLibraries.getInstance(_webAppProject));
        }
        finally {
            // Enable instance of project settings change listener.
            _insideUpdate = false;
        }
        // Scanning runs after settings are loaded so libraries already recorded in settings are
        // found by location and not registered twice.
        scan(null);

        // Release on close detaches the observers and listener and removes this manager from the
        // map.
        ProjectClosingUtil.addObserver(new ProjectClosingUtil.Observer() {
                public void projectClosed(Project project) {
                    release();
                }
            },
                                       _webAppProject);
        _webAppProject.attach(_internalObserver);
        _webXmlObserver.attach(_internalObserver);

        JspLibraryManager.getInstance().addJspLibraryListener(_libraryListener);
    }

    public void addJspLibraryListener(JspLibraryListener listener) {
        _listeners.add(listener);
    }

    public void removeJspLibraryListener(JspLibraryListener listener) {
        _listeners.remove(listener);
    }

    /**
     * The views wrap live lists, so callers outside the lock can see later changes.
     */
    public synchronized Collection<JspLibrary> getImplicitLibraries() {
        return Collections.unmodifiableCollection(_implicitLibs);
    }

    public synchronized Collection<JspLibrary> getDistributedLibraries() {
        return Collections.unmodifiableCollection(_distributedLibs);
    }

    public synchronized Collection<JspLibrary> getTagFileLibraries() {
        return Collections.unmodifiableCollection(_tagFileLibsMap.values());
    }

    /**
     * The result is a fresh list, so callers may iterate it without holding the lock. Order is
     * implicit, then distributed, then tag-file libraries.
     */
    public synchronized Collection<JspLibrary> getAllLibraries() {
        Collection<JspLibrary> libs = new ArrayList<JspLibrary>(getImplicitLibraries());
        libs.addAll(getDistributedLibraries());
        libs.addAll(getTagFileLibraries());

        return libs;
    }

    /**
     * Lookup order decides which library wins when the same URI is in more than one map: implicit
     * first, then distributed, then tag file.
     */
    public synchronized JspLibrary getLibraryFromURI(String uri) {
        JspLibrary lib = _implicitLibsMap.get(uri);
        if (lib == null) {
            lib = _distributedLibsMap.get(uri);
        }
        if (lib == null) {
            lib = _tagFileLibsMap.get(uri);
        }
        return lib;
    }

    /**
     * Resolution order: a registered URI first, then a web.xml taglib mapping whose resource is a
     * known library. Unlike resolveURI, this never falls back to the raw uri.
     */
    public synchronized JspLibrary resolveURItoLibrary(String uri) {
        // Check if the the "uri" is already resolved.
        JspLibrary lib = getLibraryFromURI(uri);
        if (lib != null) {
            return lib;
        }

        String mappedTldResourceLocation = _webXmlTaglibMap.get(uri);
        if (mappedTldResourceLocation != null) {
            // TLD resource location is relative to web-app directory.
            String absoluteTldResourceLocation = resolveURL(mappedTldResourceLocation);
            URL tldURL = TldUtils.getTldUrlFromResource(absoluteTldResourceLocation);
            // If resolution is successful we expect to have an actual library here.
            if (tldURL != null) {
                lib = getLibraryByLocation(tldURL);
                if (lib != null) {
                    return lib;
                }
            }
        }

        return null;
    }
    /**
     * Returns the canonical library URI. A uri that is mapped in web.xml but matches no library is
     * returned unchanged; an unmapped uri is tried as a context-relative TLD path, and null means
     * nothing matched.
     */
    public synchronized String resolveURI(String uri) {

        JspLibrary lib = getLibraryFromURI(uri);
        if (lib != null) {
            return lib.getURI();
        }

        String mappedTldResourceLocation = _webXmlTaglibMap.get(uri);
        if (mappedTldResourceLocation != null) {
            // TLD resource location is relative to web-app directory.
            String absoluteTldResourceLocation = resolveURL(mappedTldResourceLocation);
            URL tldURL = TldUtils.getTldUrlFromResource(absoluteTldResourceLocation);
            // If resolution is successful we expect to have a library here.
            if (tldURL != null) {
                lib = getLibraryByLocation(tldURL);
                if (lib != null) {
                    return lib.getURI();
                }
            }

            // web.xml maps this uri but no known library matches it; keep the uri as is.
            return uri;
        }
        // Check if "uri" points to a tld dir then tld resource, otherwise return null.
        String absoluteTldPath = resolveURL(uri);
        lib = getLibraryByLocation(absoluteTldPath);
        if (lib != null) {
            return lib.getURI();
        }

        return null;
    }

    /**
     * Finds the URI of the library for a resource path relative to the
     * application root directory.
     *
     * @param path a tag file, tag library descriptor or archive path
     * @return the library URI, or the input path when no library is found
     */
    public synchronized String getURIFromResourcePath(String path) {
        // An archive path is looked up through the descriptor at META-INF/taglib.tld inside it.
        // Any other path is compared directly with the library locations.
        boolean archive = JarUtil.isArchive(path);
        URL baseURL = J2eeSettings.getInstance(_webAppProject).getHtmlRootDirectory();
        URL resourceLocation = URLFactory.newURL(baseURL, path);

        // First check implicitly discovered libraries
        if (archive) {
            URL tldURL = URLFactory.newJarURL(resourceLocation, "META-INF/taglib.tld");
            JspLibrary lib = getLibraryByLocation(tldURL);
            if (lib != null) {
                return lib.getURI();
            }
        }
        else {
            JspLibrary lib = getLibraryByLocation(resourceLocation);
            if (lib != null) { // Should be a tag file library
                return lib.getURI();
            }
        }

        // Second, if not found, check explicitly added libraries within web.xml
        Collection<String> uris = getExplicitURIs(resourceLocation);
        if (uris.size() > 0) {
            // Even if there are multiple mappings
            return uris.iterator().next();
        }

        // Not found, return the input resource name
        return path;
    }

    /**
     * Not synchronized itself; getAllLibraries takes the lock and returns a snapshot. The scan is
     * linear over all libraries, and the first location match wins.
     */
    public JspLibrary getLibraryByLocation(URL tagLibURL) {
        Collection<JspLibrary> libs = getAllLibraries();
        for (JspLibrary lib: libs) {
            URL tldURL = lib.getTaglibURL();
            if (tldURL != null && URLFileSystem.equals(tldURL, tagLibURL)) {
                return lib;
            }
        }
        return null;
    }

    public JspLibrary getLibraryByLocation(String tagLibURLPath) {
        URL tagLibURL = TldUtils.getTagLibURL(tagLibURLPath);
        return getLibraryByLocation(tagLibURL);
    }


    public JspLibrary[] removeLibrary(JspLibrary library,
                                      boolean deleteLibsFromDisk) throws java.io.IOException {
        return removeLibraries(new JspLibrary[] { library }, deleteLibsFromDisk);
    }

    public JspLibrary[] removeLibraries(JspLibrary[] libraries,
                                        boolean deleteLibsFromDisk) throws java.io.IOException {
        return removeLibraries(libraries, deleteLibsFromDisk, true);
    }


   /**
    *
    *
    * @param libraries
    * @param throwExc Whether or not an exception should be thrown when
                      can't delete the library file(s)
    * @throws IOException
    */
    private JspLibrary[] removeLibraries(JspLibrary[] libraries,
                                         boolean deleteLibsFromDisk,
                                         boolean throwExc) throws IOException {
        //
        // Compute the list of distributed libraries that need to be deleted as well in this operation
        // because they are packaged in the same archive.
        //
        Collection<JspLibrary> allLibsToRemove = new HashSet<JspLibrary>();
        ArrayList<JspLibrary> distributedLibs;
        synchronized (this) {
            // The copy is taken under the lock, but the archive expansion below works on the copy
            // without holding it.
            distributedLibs = new ArrayList<JspLibrary>(getDistributedLibraries()); // thread local copy
        }
        for(JspLibrary library: libraries) {
            allLibsToRemove.add(library);
            int index = distributedLibs.indexOf(library);
            if (index != -1) {
                JspLibrary localLib = distributedLibs.get(index);
                URL jarURL = JSPTagUtils.getTaglibDescriptorArchiveURL(localLib.getTaglibURL());
                Collection<JspLibrary> packagedLibs = TldUtils.findAllLibsInJar(jarURL, distributedLibs);
                allLibsToRemove.addAll(packagedLibs);
            }
        }
        JspLibrary[] libsToRemove = allLibsToRemove.toArray(new JspLibrary[allLibsToRemove.size()]);

        // Internal state is updated under the lock; settings and listeners are updated afterwards
        // without it, so listeners never run while the lock is held.
        JspLibrary[] removedLibs = removeLibrariesOnly(libsToRemove, deleteLibsFromDisk, throwExc);
        postLibrariesRemoved(removedLibs);

        return removedLibs;
    }


    /**
     * The result array lines up index by index with the input; an entry is null where that library
     * was not known to this manager.
     */
    private synchronized JspLibrary[] removeLibrariesOnly(JspLibrary[] libraries,
                                      boolean deleteLibsFromDisk,
                                      boolean throwExc) throws IOException {
        // Step 1. Collect files to delete if requested
        Set<URL> resourcesToDelete = new LinkedHashSet<URL>();
        // Implicit libraries delete their TLD file, and distributed ones delete the whole archive.
        // Tag file libraries never delete files here.
        if (deleteLibsFromDisk) {
            for(JspLibrary library: libraries) {
                if (library == null) {
                    continue;
                }
                URL resourceToDelete = null;
                JspLibrary localLib = null;
                if (_implicitLibs.contains(library)) {
                    localLib = _implicitLibs.get(_implicitLibs.indexOf(library));
                    resourceToDelete = localLib.getTaglibURL();
                }
                else
                    if (_distributedLibs.contains(library)) {
                        localLib = _distributedLibs.get(_distributedLibs.indexOf(library));
                        resourceToDelete = JSPTagUtils.getTaglibDescriptorArchiveURL(localLib.getTaglibURL());
                    }

                // Only resources that exist and lie inside this project are deleted, so shared
                // global library files stay untouched.
                if (resourceToDelete != null &&
                    URLFileSystem.exists(resourceToDelete) &&
                    TldUtils.isTldResourceURLInProject(localLib, _webAppProject)) {
                    resourcesToDelete.add(resourceToDelete);
                }
            }
        }

        // All deletability checks run before any state changes, so a failure leaves the manager
        // unmodified. When throwExc is false the checks are skipped and deletion proceeds quietly.
        if (throwExc) {
            // Check if files can be safely deleted first
            for(URL resourceToDelete: resourcesToDelete) {
                if (!URLFileSystem.canDelete(resourceToDelete)) {
                    String msg =
                    IdeArb.format(360, new String[] { URLFileSystem.getPlatformPathName(resourceToDelete) });
                    throw new IOException(msg);
                }
            }
        }

        // Step 2. Update internal data structures
        JspLibrary[] removedLibs = new JspLibrary[libraries.length];
        for (int i = 0; i < libraries.length; i++) {
            JspLibrary library = libraries[i];
            if (library != null) {
                if ( _implicitLibs.remove(library)) {
                    removedLibs[i] = library;
                    // The map entry is removed only if it still points to this instance; another
                    // library may have taken the same URI since.
                    if ( _implicitLibsMap.get(library.getURI()) == library ) {
                        _implicitLibsMap.remove(library.getURI());
                    }
                }
                else if ( _distributedLibs.remove(library)) {
                    removedLibs[i] = library;
                    if ( _distributedLibsMap.get(library.getURI()) == library ) {
                        _distributedLibsMap.remove(library.getURI());
                    }
                }
                else if ( _tagFileLibsMap.containsKey(library.getURI()) ) {
                    removedLibs[i] = library;
                    _tagFileLibsMap.remove( library.getURI() );
                }

                if (removedLibs[i] != null) {
                    //remove library from the web-app descriptor if necessary
                    if (deleteLibsFromDisk && _webXmlTaglibMap.remove(removedLibs[i].getURI()) != null) {
                        JSPTagUtils.removeTagLibMap(_webXmlObserver.getWebAppNode(), removedLibs[i].getURI());
                    }
                    if (removedLibs[i] instanceof DerivedJspLibrary) {
                        DerivedJspLibrary derived = (DerivedJspLibrary)removedLibs[i];
                        JspLibrary base = derived.getBaseLibrary();
                        // indexOf-style removal by equality keeps the two parallel lists in step
                        // only if each base library occurs once.
                        if (base != null) {
                            _derivedGlobalLibs.remove(base);
                            _derivedLibs.remove(derived);
                        }
                    }
                }
            }
        }

        if (deleteLibsFromDisk) {
            // Files are deleted last, after every reference to them has been removed from the
            // internal maps.
            TldUtils.safelyDeleteResources(resourcesToDelete, _webAppProject, !throwExc);
        }

        return removedLibs;
    }

    public Command getAddNewLibraryCommand(JspLibrary library) {
        return new InstallLibraryCommand(library);
    }

    /**
     * Starts a batch update of libraries.  Listeners are notified when
     * the outermost batch begins.
     */
    public void startLibrariesUpdate() {
        // Nested batches are counted, and only the outermost begin and finish send events. These
        // methods are not synchronized, so callers must pair them on one thread.
        if (_librariesUpdateLevel == 0) {
            notifyJspLibraryChangesBegin();
        }
        _librariesUpdateLevel++;
    }

    /**
     * Finishes a batch update of libraries.  When the outermost batch ends
     * listeners receive all change events collected during the batch.
     */
    public void finishLibrariesUpdate() {
        // A finish without a matching start is caught by the assertion only; with assertions
        // disabled, the level goes negative and batching stops working.
        assert _librariesUpdateLevel > 0;
        _librariesUpdateLevel--;
        if (_librariesUpdateLevel == 0) {
            notifyJspLibraryChangesComplete();
        }
    }

    /**
     * Install a new library.
     *
     * @param library
     */
    public JspLibrary addNewLibrary(JspLibrary library) {
        JspLibrary[] addedLibs = addNewLibraries(new JspLibrary[] { library });
        // The result is null when the library was skipped: already installed, missing on disk, or
        // incompatible.
        return addedLibs[0];
    }
    /**
     * Install a bunch of libraries.
     *
     * @param libraries
     */
    public JspLibrary[] addNewLibraries(JspLibrary[] libraries) {
        return addNewLibraries(libraries, true);
    }

    /**
     * Install a bunch of libraries and if any of them is/are dependent libraries
     * install them also if they are missing.
     *
     * @param libraries
     */
    private JspLibrary[] addNewLibraries(JspLibrary[] libraries, boolean addDependencies) {
        // The result lines up index by index with the input. The input array itself is changed:
        // skipped entries are set to null so dependency lookup and later loops ignore them.
        DerivedJspLibrary[] derivedJspLibraries = new DerivedJspLibrary[libraries.length];
        boolean libsAdded = false;
        ArrayList<JspLibrary> allOtherAddedLibs = new ArrayList<JspLibrary>();
        ArrayList<DerivedJspLibrary> allOtherDerivedLibs = new ArrayList<DerivedJspLibrary>();
        synchronized (this) {
            for (int i = 0; i < libraries.length; i++) {
                JspLibrary library = libraries[i];
                if (library == null) {
                    continue;
                }
                // Presence of the base library is the test for "installed"; the derived copy
                // itself is never compared here.
                if (_derivedGlobalLibs.contains(library)) {
                    // Library is already installed in this project
                    libraries[i] = null;
                    continue;
                }

                URL tldURL = library.getTaglibURL();
                if (tldURL == null || !URLFileSystem.exists(tldURL)) {
                    // Do not add libraries that point to deleted/missing resources
                    libraries[i] = null;
                    continue;
                }

                int webAppVersion = _webXmlObserver.getWebAppVersion();
                if (!TldUtils.isCompatible(library, webAppVersion)) {
                    // Do not add libraries that are not compatible with the
                    // version of the web application project we are working with
                    libraries[i] = null;
                    continue;
                }

                ArrayList<JspLibrary> otherAddedLibs = new ArrayList<JspLibrary>();
                ArrayList<DerivedJspLibrary> otherDerivedLibs = new ArrayList<DerivedJspLibrary>();

                URL archiveURL = JSPTagUtils.getTaglibDescriptorArchiveURL(library.getTaglibURL());
                boolean insideArchive = (archiveURL != null);
                // Every compatible library packaged in the same archive is installed with this
                // one, because copying the archive brings them all into the project.
                if (insideArchive) {
                    // We need to handle all libraries that exist inside the JAR archive where tag library descriptor
                    // is located and treat them as though all of them are part of the "library" that
                    // is being added.
                    Collection<JspLibrary> allArchivedLibs = new ArrayList<JspLibrary>();
                    Collection<JspLibrary> lookupLibs = JspLibraryManager.getInstance().getPackagedLibraries(archiveURL);
                    for (JspLibrary archivedLib : lookupLibs) {
                          if (TldUtils.isCompatible(archivedLib, webAppVersion)) {
                            // Wrap every compatible library of the archive in a derived instance.
                            allArchivedLibs.add(new DerivedJspLibrary(archivedLib));
                          }
                    }
                    // With a single library in the archive, none of this bookkeeping is needed and
                    // the derived instance is created below.
                    if (allArchivedLibs.size() > 1) {
                        for (JspLibrary archivedLib : allArchivedLibs) {
                            // Get the derived instance for the archived library to be added
                            if (archivedLib instanceof DerivedJspLibrary) {
                                DerivedJspLibrary derivedArchivedLib = (DerivedJspLibrary)archivedLib;
                                JspLibrary baseLibrary = getBaseLibrary(derivedArchivedLib);
                                // This entry is the archived counterpart of the library being
                                // added; it is reused so the installed instance is the one from
                                // the archive scan.
                                if (ModelUtil.areEqual(library, baseLibrary)) {
                                    derivedJspLibraries[i] = derivedArchivedLib;
                                    continue;
                                }

                                // Check if any libraries within our library list to be added matches the
                                // base library instance corresponding to this JSP library contained in the
                                // archive.
                                boolean matchesLibraryToAdd = false;
                                for (JspLibrary libraryToAdd : libraries) {
                                    if (libraryToAdd != null && ModelUtil.areEqual(libraryToAdd, baseLibrary)) {
                                        matchesLibraryToAdd = true;
                                        break;
                                    }
                                }

                                // Only add libraries that don't match any library
                                // to be added and does not exist yet in other added list.
                                if (!matchesLibraryToAdd && !allOtherAddedLibs.contains(derivedArchivedLib)) {
                                    otherDerivedLibs.add(derivedArchivedLib);
                                    otherAddedLibs.add(derivedArchivedLib);
                                }
                            }
                            else {
                                // This else branch never runs, since every entry in
                                // allArchivedLibs was built as a DerivedJspLibrary above.
                                if ( !allOtherAddedLibs.contains(archivedLib)) {
                                    otherAddedLibs.add(archivedLib);
                                }
                            }
                        }
                    }
                }

               // Create a derived library instance only if we didn't find it above
               // as is the case when we try to add a library in a JAR archive
               if (derivedJspLibraries[i] == null) {
                   derivedJspLibraries[i] = TldUtils.createDerivedLibrary(library, _webAppProject);
               }


                // Update internal state of the manager we prepared above
                updateInternalState(library, derivedJspLibraries[i], insideArchive);

                // The resource is copied only when it has a location in the project, which
                // needToCopyResource takes from TldUtils.getTldResourcePrjURL.
                if (needToCopyResource(library, _webAppProject)) {
                    TldUtils.copyTldResource(derivedJspLibraries[i], _webAppProject);
                }

                if (needExplicitWebXmlEntry(library, webAppVersion)) {
                    String tldResourcePath = TldUtils.getTldResourcePath(derivedJspLibraries[i].getTaglibURL());
                    JSPTagUtils.addTagLibMap(_webAppProject,
                                             _webXmlObserver.getWebAppNode(),
                                             derivedJspLibraries[i].getURI(),
                                             tldResourcePath);
                }

                allOtherAddedLibs.addAll(otherAddedLibs);
                allOtherDerivedLibs.addAll(otherDerivedLibs);
                libsAdded = true;
            }
        }

        // If every entry was skipped, the result is all nulls and no listeners or settings are
        // touched.
        if (!libsAdded) {
            // Nothing was added
            return derivedJspLibraries;
        }

        TldUtils.updatePrjLibs(derivedJspLibraries, _webAppProject);

        // Explicit libraries and their missing dependencies both have their configuration tasks
        // run, and only the explicitly requested set is marked as explicitly added.
        boolean addedExplicitly = addDependencies;
        postLibrariesAdded(derivedJspLibraries, true, addedExplicitly);
        // Libraries bundled in the same archive are registered only after the requested ones are
        // posted, and they are posted as not explicitly added, so older versions among them may be
        // hidden from the palette.
        updateInternalState(allOtherAddedLibs, allOtherDerivedLibs);

        // Only run configuration tasks for bundled libraries that got a derived instance
        boolean[] configureOtherLibs = new boolean[allOtherAddedLibs.size()];
        for (int i = 0, size = allOtherAddedLibs.size(); i < size; i++) {
            JspLibrary bundledLib = allOtherAddedLibs.get(i);
            // Configuration runs only for bundled libraries backed by a derived instance.
            configureOtherLibs[i] = allOtherDerivedLibs.contains(bundledLib);
        }
        postLibrariesAdded(allOtherAddedLibs.toArray(new JspLibrary[allOtherAddedLibs.size()]),
                           configureOtherLibs, false);

        if (addDependencies) {
            JspLibrary[] dependencies = JspLibraryProjectUtils.getAllMissingDependencies(libraries, _webAppProject);
            if (dependencies.length > 0) {
                // Add all missing dependencies
                addNewLibraries(dependencies, false);
            }
        }

        return derivedJspLibraries;
    }

    private void updateInternalState(JspLibrary library,
                                     DerivedJspLibrary derivedJspLib,
                                     boolean insideArchive) {
        // Both parallel lists are appended together, which keeps their indexes aligned.
        _derivedGlobalLibs.add(library);
        _derivedLibs.add(derivedJspLib);
        if (!insideArchive) {
            _implicitLibs.add(derivedJspLib);
            _implicitLibsMap.put(library.getURI(), derivedJspLib);
        }
        else {
            _distributedLibs.add(derivedJspLib);
            _distributedLibsMap.put(library.getURI(), derivedJspLib);
        }
     }

    private void updateInternalState(ArrayList<JspLibrary> otherAddedLibs, ArrayList<DerivedJspLibrary> otherDerivedLibs) {
        for (DerivedJspLibrary derivedLib : otherDerivedLibs) {
            // A bundled library that the configuration of the requested ones installed meanwhile
            // (the other JSF library, through the new faces-config) is not registered twice.
            if (_derivedGlobalLibs.contains(derivedLib.getBaseLibrary())) {
                otherAddedLibs.remove(derivedLib);
                continue;
            }
            _derivedGlobalLibs.add(derivedLib.getBaseLibrary());
            _derivedLibs.add(derivedLib);
        }
        for(JspLibrary bundledLib : otherAddedLibs) {
            _distributedLibs.add(bundledLib);
            _distributedLibsMap.put(bundledLib.getURI(), bundledLib);
        }
    }

    /**
     * Register tag file libraries.
     *
     * @param library
     */
    public JspLibrary registerTagFileLibrary(JspLibrary library) {
        // The location check and the insert happen under one lock, so two threads cannot both
        // register the same tag file directory.
        synchronized (this) {
            if (getLibraryByLocation(library.getTaglibURL()) != null) {
                // This is already a known library
                return null;
            }
            _tagFileLibsMap.put(library.getURI(), library);
        }
        postLibraryAdded(library, false, false);
        return library;
    }

   /**
    * Register implicitly discovered libraries.
    *
    * @param library
    */
    private JspLibrary registerDiscoveredLibrary(JspLibrary library) {
        // Returns null when a library at the same location is already known; listeners are
        // notified only for new registrations.
        synchronized (this) {
            if (getLibraryByLocation(library.getTaglibURL()) != null) {
                // This is already a known library
                return null;
            }
             boolean insideArchive =
             (JSPTagUtils.getTaglibDescriptorArchiveURL(library.getTaglibURL()) != null);
             if (!insideArchive) {
                 _implicitLibs.add(library);
                 _implicitLibsMap.put(library.getURI(), library);
             }
             else {
                 _distributedLibs.add(library);
                 _distributedLibsMap.put(library.getURI(), library);
             }
        }
        postLibraryAdded(library, false, false);
        return library;
    }

   /**
    * Records added libraries in the project settings, notifies listeners
    * and optionally runs configuration tasks.
    *
    * @param library
    * @param configure - run configuration tasks
    */
  private void postLibraryAdded(JspLibrary library, boolean configure, boolean explicitlyAdded) {
      postLibrariesAdded(new JspLibrary[] { library },
                         new boolean[] { configure },
                         explicitlyAdded);
  }

  private void postLibrariesAdded(JspLibrary[] libraries, boolean configure, boolean explicitlyAdded) {
      boolean[] configureAll = new boolean[libraries.length];
      for (int i = 0; i < configureAll.length; i++) {
          configureAll[i] = configure;
      }
      postLibrariesAdded(libraries, configureAll, explicitlyAdded);
  }

  /**
   * configure must be at least as long as libraries; null entries are skipped in both loops.
   */
  private void postLibrariesAdded(JspLibrary[] libraries, boolean[] configure, boolean explicitlyAdded) {
       for (JspLibrary library: libraries) {
           if (library != null) {
               boolean hideFromPalette = false;
               // if the library was not explicitly added and
               // if there is a newer version of this library already
               // in the project then make sure we don't display this
               // library in palette
               if (!explicitlyAdded && library.getShowInPalette()) {
                   for (JspLibrary prjLib : getAllLibraries()) {
                       if (prjLib.getName().equals(library.getName()) && prjLib.getVersion().compareTo(library.getVersion()) > 0) {
                           hideFromPalette =  true;
                           break;
                       }
                   }
               }

               // The previous flag is restored rather than cleared, because this can run inside
               // init or load, which set the flag themselves.
               boolean wasInsideUpdate = _insideUpdate;
               try {
                  // Disable any instance of our project settings change listener while
                  // we are updating tag libraries.
                   _insideUpdate = true;

                   ProjectTagLibraries data = ProjectTagLibraries.getInstance(_webAppProject);
                   data.addLibrary(library, _webAppProject);
                   if (hideFromPalette) {
                       JspLibrary prjLib = data.findLibrary(library.getTaglibURL(), _webAppProject);
                       if (prjLib != null) {
                           library.setShowInPalette(false);
                           prjLib.setShowInPalette(false);
                       }
                   }

               }
               finally {
                   // Enable instance of project settings change listener.
                   _insideUpdate = wasInsideUpdate;
               }
           }
       }

       // Listeners are notified once for the whole batch, before the configuration tasks run, so
       // the tasks can see the new libraries.
       notifyJspLibrariesAdded(libraries);

       for (int i = 0; i < libraries.length; i++) {
           JspLibrary library = libraries[i];
           if (library != null && configure[i]) {
               ConfigurationContext configContext =
               ConfigurationContext.getConfigurationContext(IdeHelper.guessWorkspace(_webAppProject), _webAppProject, null);
               NamespaceConfigurationTaskUtil.runConfigurationTask(library.getURI(), configContext, true);
           }
       }
   }


   private void postLibrariesRemoved(JspLibrary[] libraries) {
       // removeNullEntries returns null when nothing was removed, and in that case neither
       // settings nor listeners are touched.
       libraries = removeNullEntries(libraries);
       if (libraries == null) {
           return;
       }
       boolean wasInsideUpdate = _insideUpdate;

       try {
           // Disable instance of our project settings change listener while
           // we are updating tag libraries.
           _insideUpdate = true;

           ProjectTagLibraries data = ProjectTagLibraries.getInstance(_webAppProject);
           for (JspLibrary library : libraries) {
               if (library != null) {
                   data.removeLibrary(library, _webAppProject);
               }
           }
       }
       finally {
           // Enable instance of project settings change listener.
           _insideUpdate = wasInsideUpdate;
       }

       notifyJspLibrariesRemoved(libraries);
   }


   /**
    * Register all libraries found in the library archives of this project.
    */
   public void scanForTaglibs() {
       URL[] libJars = WebAppUtils.findLibJars(_webAppProject);
       for (URL jarURL : libJars) {
           updateDistributedLibraries(jarURL, true, false);
       }
   }

   /**
    * release is idempotent: after the first call _webAppProject is null, so later calls do
    * nothing. Setting it to null is also what makes isReleased true for pending event handlers.
    */
   private synchronized void release() {
       if (!isReleased()) {
           _projectBasedManagers.remove(_webAppProject);

           JspLibraryManager.getInstance().removeJspLibraryListener(_libraryListener);
           _webAppProject.detach(_internalObserver);
           _webXmlObserver.detach(_internalObserver);

           _webAppProject = null;
           _webXmlObserver = null;

           if (_listeners != null) {
               _listeners.clear();
           }

           if (_derivedGlobalLibs != null) {
               _derivedGlobalLibs.clear();
           }
           if (_webXmlTaglibMap != null) {
               _webXmlTaglibMap.clear();
           }
           if (_derivedGlobalLibs != null) {
               _derivedGlobalLibs.clear();
           }

           if (_derivedLibs != null) {
               _derivedLibs.clear();
           }

           if (_implicitLibs != null) {
               _implicitLibs.clear();
           }
           if (_distributedLibs != null) {
               _distributedLibs.clear();
           }
           if (_implicitLibsMap != null) {
               _implicitLibsMap.clear();
           }
           if (_distributedLibsMap != null) {
               _distributedLibsMap.clear();
           }
           if (_tagFileLibsMap != null) {
               _tagFileLibsMap.clear();
           }
       }
   }

   private boolean isReleased() {
       return (_webAppProject == null);
   }

   /**
    * Entries whose resources no longer classify as a known kind are skipped. They stay in settings
    * but are not registered here.
    */
   private void load(ProjectTagLibraries libData) {
       for (JspLibrary lib : libData.getLibraries(_webAppProject)) {
           // Must copy metadata for these libraries to avoid accidentally modifying
           // the metadata used by JSP libraries definitions
           lib = copyLibraryData(lib);
           if (lib != null && getLibraryByLocation(lib.getTaglibURL()) != null) {
               // This is already a known library
               continue;
           }
           JspLibrary base = null;
           if (lib instanceof DerivedJspLibrary) {
               base = ((DerivedJspLibrary)lib).getBaseLibrary();
           }
           boolean removed = false;
           // The classification decides which collection the library goes into: a directory
           // holding tag files, a jar entry, or a plain file.
           switch (testLibrary(lib)) {
               case IMPLICIT:
                   _implicitLibs.add(lib);
                   _implicitLibsMap.put(lib.getURI(), lib);
                   break;
               case DISTRIBUTED:
                   _distributedLibs.add(lib);
                   _distributedLibsMap.put(lib.getURI(), lib);
                   break;
               case TAG_FILE:
                   _tagFileLibsMap.put(lib.getURI(), lib);
                   break;
               default:
                   removed = true;
                   break;
           }
           // Update base libraries and derived instances mapping
           if (!removed && base != null) {
               _derivedGlobalLibs.add(base);
               _derivedLibs.add((DerivedJspLibrary)lib);
           }
       }
   }

   /**
    * Registers local tag library descriptors and tag file libraries found
    * in the given folder, or in the whole project when folder is null.
    */
   private void scan(RelativeDirectoryContextFolder folder) {
       URL[] localTLDs = findLocalTlds(folder);
       for (URL tldURL : localTLDs) {
           // Each candidate is filtered again by isLocalTldNode; the finders may return
           // descriptors this manager does not own.
           updateLocalTldLibraries(tldURL, true);
       }

       URL[] tagFiles = findTagFiles(folder);
       for (URL tagFileURL : tagFiles) {
           updateTagFileLibraries(tagFileURL, true);
       }
   }

   /**
    * Incremental update for a library JAR archive that was added
    * or removed.
    *
    * @param libURL
    * @param added
    */
    private void updateDistributedLibraries(URL libURL, boolean added, boolean configure) {
        if (isReleased()) {
            return;
        }

        if (added) {
            Collection<JspLibrary> libraries = JspLibraryProjectUtils.findDeployedLibraries(libURL, _webAppProject);

            for (JspLibrary archivedLibrary : libraries) {
                if (getLibraryByLocation(archivedLibrary.getTaglibURL()) != null) {
                    continue;
                }

                if (archivedLibrary instanceof DerivedJspLibrary) {
                    DerivedJspLibrary derivedJspLib = (DerivedJspLibrary)archivedLibrary;
                    JspLibrary baseLibrary = derivedJspLib.getBaseLibrary();

                    boolean notifyLibAdded = false;
                    synchronized (this) {
                        // A derived library whose base is already installed in this project is not
                        // registered a second time.
                        if (!_derivedGlobalLibs.contains(baseLibrary)) {
                            _derivedGlobalLibs.add(baseLibrary);
                            _derivedLibs.add(derivedJspLib);
                            _distributedLibs.add(derivedJspLib);
                            _distributedLibsMap.put(derivedJspLib.getURI(), derivedJspLib);
                            notifyLibAdded = true;
                        }
                    }
                    if (notifyLibAdded) {
                        postLibraryAdded(derivedJspLib, configure, false);
                    }
                }
                else {
                    registerDiscoveredLibrary(archivedLibrary);
                }
            }
        }
        else {
            // Removal happens without deleting files, since the archive is already gone or leaving
            // the project.
            Collection<JspLibrary> archivedLibs = findAllLibsInJar(libURL);
            if (!archivedLibs.isEmpty()) {
                removeLibrariesSilently( archivedLibs.toArray(new JspLibrary[archivedLibs.size()]), false );
            }
        }
    }

    /**
     * Incremental update triggered by changes to tag library descriptors
     * contained within the web application project directory structure.
     *
     * @param childURL
     * @param added
     */
    private void updateLocalTldLibraries(URL childURL, boolean added) {
        if (isReleased()) {
            return;
        }

        if (isLocalTldNode(childURL)) {
            if (added) {
                addLocalTld(childURL);
            }
            else {
                removeLocalTld(childURL);
            }
        }
    }

    /**
     * Registers a library for a local tag library descriptor unless it is
     * already known or not compatible with the web application.
     *
     * @param location is either tag library descriptor resource or resolves to jar-entry
     */
    private void addLocalTld(URL location){
        if (getLibraryByLocation(location) != null) {
            // This is already a known library
            return;
        }
        String webAppUri = getContextRelativeURL(location);
        Taglib libModel = JDevTaglibUtils.getTaglibModel(location);
        if (libModel == null || !TldUtils.isCompatible(libModel, _webAppProject)) {
             return;
        }

        String namespace;
        // For this web app version a descriptor is registered only when web.xml names it
        // explicitly.
        if (WebAppUtils.getWebAppVersion(_webAppProject) == 514) {
              String uri = ModelUtil.nullifyIfEmpty(libModel.getUri());
              if (uri == null) {
                  // Fall back to the context relative path when the TLD has no URI
                  namespace = webAppUri;
              }
              else {
                  namespace = uri;
              }
              if (!hasExplicitEntry(location)) {
                  return;
              }
        }
        else {
            String uri = ModelUtil.nullifyIfEmpty(libModel.getUri());
            if (uri == null) {
                // Fall back to the context relative path when the TLD has no URI
                namespace = webAppUri;
            } else {
                namespace = uri;
            }
        }

        JspLibrary tagLibrary = TldUtils.createNewLibrary(libModel, location);
        tagLibrary.setURI(namespace);
        registerDiscoveredLibrary(tagLibrary);
    }

    /**
     * Handle incremental changes to tag files.
     *
     * @param tagFileURL
     * @param added
     */
    private void updateTagFileLibraries(URL tagFileURL, boolean added) {
        if (isReleased()) {
            return;
        }
        if (isJspTagFileNode(tagFileURL)) {
            // A tag file library is keyed by its directory, so all tag files in one folder share
            // one library.
            URL tagFileDir = URLFileSystem.getParent(tagFileURL);
            if (tagFileDir != null) {    // the .tag file is not at a file system root
                boolean commitChange = false;
                JspLibrary tagFileLibrary = null;
                synchronized (this) {
                    tagFileLibrary = getLibraryByLocation(tagFileDir);
                    if (added) {
                        if (tagFileLibrary == null) {
                            tagFileLibrary = TldUtils.createTagFileLibrary(tagFileDir, _webAppProject);
                            _tagFileLibsMap.put(tagFileLibrary.getURI(), tagFileLibrary);
                            commitChange = true;
                        }
                    }
                    else {
                        // In case of a TAG FILE NODE REMOVAL we want to make sure we do not have any tag files left
                        URL[] dirElements = URLFileSystem.list(tagFileDir);
                        if (dirElements != null) {
                            commitChange = true;
                            for(int i = 0; i < dirElements.length; i++) {
                                if (isJspTagFileNode(dirElements[i])) {
                                    commitChange = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (commitChange) {
                    if (added) {
                        postLibraryAdded(tagFileLibrary, false, false);
                    }
                    else {
                        removeLibrarySilently(tagFileLibrary, false);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the map of tag library URIs to resource locations declared in web.xml.
     */
    private void updateTaglibMap() {
        // The map is rebuilt from scratch, so entries removed from web.xml disappear.
        _webXmlTaglibMap.clear();
        WebApp webApp = getWebAppModel();
        if (webApp != null) {
            ElementList tagLibs = null;
            // Before this version taglib entries sit at the top level of web-app; from it on they
            // sit under jsp-config.
            if (_webXmlObserver.getWebAppVersion() < 516) {
               tagLibs = webApp.getTaglibs();
            }
            else {
              JspConfig jspConfig = webApp.getJspConfig();
              if (jspConfig != null) {
                tagLibs = jspConfig.getTaglibs();
              }
            }
            if (tagLibs != null) {
                for (int i = 0, size = tagLibs.size(); i < size; i++) {
                    oracle.jdeveloper.xml.j2ee.war.Taglib tagLib = (oracle.jdeveloper.xml.j2ee.war.Taglib)tagLibs.get(i);
                    String taglibURI = tagLib.getTaglibUri();
                    String taglibResLocation = tagLib.getTaglibLocation();
                    if (ModelUtil.hasLength(taglibResLocation)) {
                        // A relative location is taken relative to WEB-INF, so "x.tld" becomes
                        // "/WEB-INF/x.tld".
                        if (!taglibResLocation.startsWith("/")) {
                            taglibResLocation = "/WEB-INF/" + taglibResLocation;
                        }
                        // Entries without a location are skipped. A repeated URI keeps the last
                        // location seen.
                        _webXmlTaglibMap.put(taglibURI, taglibResLocation);
                    }
                }
            }
        }
    }

   /**
    * A missing resource falls back to the base library, so a derived copy whose file is gone is
    * still classified by the global original. Recursion ends once the base is null.
    */
   private int testLibrary(JspLibrary lib) {
       if (lib == null) {
           return UNKNOWN;
       }
       URL tldURL = lib.getTaglibURL();
       JspLibrary baseLib = null;
       if (lib instanceof DerivedJspLibrary) {
           baseLib = ((DerivedJspLibrary)lib).getBaseLibrary();
       }
       // A directory counts only when it holds at least one tag file.
       if (URLFileSystem.isDirectory(tldURL)) {
           URL[] files = URLFileSystem.list(tldURL);
           if (files != null) {
               for (int i = 0; i < files.length; i++){
                   if (isJspTagFileNode(files[i])) {
                       return TAG_FILE;
                   }
               }
           }
           return UNKNOWN;
       }
       if (!URLFileSystem.exists(tldURL)) {
           return testLibrary(baseLib);
       }
       if (JarUtil.isJarURL(tldURL)) {
           return DISTRIBUTED;
       }
       return IMPLICIT;
    }

    /**
     * Go through current web.xml model and check if this library is associated with
     * an explicit library uri.
     *
     * @param tldURL
     * @return
     */
    private boolean hasExplicitEntry(URL tldURL) {
        return !getExplicitURIs(tldURL).isEmpty();
    }

    /**
     * Locations are compared as context-relative strings, for example "/WEB-INF/x.tld", which is
     * the same form used in _webXmlTaglibMap.
     */
    private Collection<String> getExplicitURIs(URL tldURL) {
        URL tldResURL = TldUtils.getTldResourceURL(tldURL);
        String relTldResourceLocation = getContextRelativeURL(tldResURL);
        Collection<String> uris = new ArrayList<String>();
        Iterator taglibURIs = _webXmlTaglibMap.keySet().iterator();
        while (taglibURIs.hasNext()) {
            String uri = String.valueOf(taglibURIs.next());
            if (ModelUtil.areEqual(relTldResourceLocation, _webXmlTaglibMap.get(uri))) {
                uris.add(uri);
            }
        }
        return uris;
    }

   /**
    * Synchronizes the libraries of this manager with the given project settings.
    *
    * @param settingLibs
    */
   public void updateFromSettings(ProjectTagLibraries settingLibs) {
       if (isReleased()) {
           return;
       }
       Collection<JspLibraryChangeEvent> libChangeEvents = new ArrayList<JspLibraryChangeEvent>();
       Collection<JspLibrary> addedLibs = new ArrayList<JspLibrary>();
       Collection<URL> copiedJars = new ArrayList<URL>();
       JspLibrary[] removedLibs = null;

       synchronized (this) {
           Collection<JspLibrary> currentLibs = new ArrayList<JspLibrary>(getAllLibraries());
           Collection<JspLibrary> libs = settingLibs.getLibraries(_webAppProject);
           for (JspLibrary settingsLib : libs) {
               // Settings entries whose resources cannot be classified are ignored, so they
               // neither add a library nor keep an existing one alive.
               if (testLibrary(settingsLib) != UNKNOWN) {
                   JspLibrary localLib = getLibraryByLocation(settingsLib.getTaglibURL());
                   if (localLib != null) {
                       currentLibs.remove(localLib);

                       // Check for property based changes
                       List changes = TldUtils.syncPropeties(localLib, settingsLib);
                       if (!changes.isEmpty()) {
                           libChangeEvents.add(new JspLibraryChangeEvent(LocalJspLibraryManager.this, localLib, changes));
                       }
                   }
                   else {
                       localLib = copyLibraryData(settingsLib);
                       if (localLib != null) {
                           addedLibs.add(localLib);
                       }
                   }
               }
           }
           Collection<JspLibrary> currentLibsList = new ArrayList<JspLibrary>(currentLibs);
           if (!currentLibsList.isEmpty()) {
               try {
                 // throwExc is false, so failures to delete are tolerated; the empty catch only
                 // satisfies the checked exception.
                 removedLibs = removeLibrariesOnly( currentLibsList.toArray(new JspLibrary[currentLibsList.size()]),
                                                    true, false );
               }
               catch(IOException ioExc) {}
           }
           if (!addedLibs.isEmpty()) {
               for(JspLibrary localLib: addedLibs) {
                   URL copiedResource = addLibraryOnly(localLib, true);
                   if (copiedResource != null && JarUtil.isArchive(copiedResource.getPath())) {
                       copiedJars.add(copiedResource);
                   }
               }
           }
       } // end synchronized block

       // Notify IDE UI that libraries were changed.
       for(JspLibraryChangeEvent changedEvent: libChangeEvents) {
           notifyJspLibraryChanged(changedEvent);
       }
       if (removedLibs != null) {
           postLibrariesRemoved(removedLibs);
       }
       if (!addedLibs.isEmpty()) {
           JspLibrary[] addedLibsArray = addedLibs.toArray(new JspLibrary[addedLibs.size()]);
           postLibrariesAdded(addedLibsArray, true, true);
       }
       for(URL copiedJar: copiedJars) {
           // Archives copied into the project are scanned afterwards, so the other libraries they
           // contain get registered too.
           updateDistributedLibraries(copiedJar, true, true);
       }
   }


   /**
    * Adds the library to the internal state and, if requested, copies the
    * resource of a derived library into the project.
    *
    * @param library
    * @return the copied resource location, or null
    */
   private URL addLibraryOnly(JspLibrary library, boolean deploy) {
      URL deployedLibLocation = null;
       synchronized (this) {
           DerivedJspLibrary derivedJspLib = null;
           if (library instanceof DerivedJspLibrary) {
               derivedJspLib = (DerivedJspLibrary)library;
               // Only true derived instances take part in the base and derived bookkeeping and are
               // copied into the project.
               if (derivedJspLib.isDerived()) {
                   _derivedGlobalLibs.add(derivedJspLib.getBaseLibrary());
                   _derivedLibs.add(derivedJspLib);
               }
               else {
                   derivedJspLib = null;
               }
            }

           // Also, if library is inside a JAR
           URL archiveURL = JSPTagUtils.getTaglibDescriptorArchiveURL( library.getTaglibURL() );
           boolean insideArchive = (archiveURL != null);

           if (!insideArchive) {
               _implicitLibs.add(library);
               _implicitLibsMap.put(library.getURI(), library);
           }
           else {
               _distributedLibs.add(library);
               _distributedLibsMap.put(library.getURI(), library);
           }

           if (deploy && derivedJspLib != null) {
               // Copy the library resource into the project
               deployedLibLocation = TldUtils.copyTldResource(derivedJspLib, _webAppProject);
           }
       } // end synchronized
       return deployedLibLocation;
   }

   private void removeLibrarySilently(JspLibrary tagLibrary, boolean deleteLibFromDisk) {
       removeLibrariesSilently(new JspLibrary[] { tagLibrary }, deleteLibFromDisk);
   }

   private void removeLibrariesSilently(JspLibrary[] tagLibraries, boolean deleteLibFromDisk) {
       try {
           removeLibraries(tagLibraries, deleteLibFromDisk, false);
       }
       catch (IOException ioExc) {}
   }

   private void removeLocalTld(URL url) {
       JspLibrary tagLibrary = getLibraryByLocation(url);
       if (tagLibrary != null) {
           removeLibrarySilently(tagLibrary, false);
       }
   }


    /**
     * For a given jar archive look through the distributed libraries of
     * this project and return any found.
     *
     * @param jarFileURL
     * @return
     */
    public Collection<JspLibrary> findAllLibsInJar(URL jarFileURL) {
        Collection<JspLibrary> libsFound = TldUtils.findAllLibsInJar(jarFileURL, getDistributedLibraries());
        return libsFound;
    }

    private URL[] findLocalTlds(RelativeDirectoryContextFolder folder) {
        if (folder == null) {
           return WebAppUtils.findAllLocalTlds(_webAppProject);
        }
        else {
           return WebAppUtils.findLocalTlds(_webAppProject, folder);
        }
    }

    private URL[] findTagFiles(RelativeDirectoryContextFolder folder) {
        if (folder == null) {
           return WebAppUtils.findAllTagFiles(_webAppProject);
        }
        else {
            return WebAppUtils.findTagFiles(_webAppProject, folder);
        }
    }

   private boolean isLocalTldNode(URL nodeURL){
       if (WebAppUtils.TLD_FILTER.accept(nodeURL)) {
           String relSpec = getContextRelativeURL(nodeURL);
           if (!ModelUtil.hasLength(relSpec)) {
               return false;
           }
           // Local descriptors are those under WEB-INF but outside classes, lib and tags, which
           // hold class files, archives and tag files.
           if (relSpec.startsWith("/WEB-INF/")) {
               if (!relSpec.startsWith("/WEB-INF/classes") &&
                   !relSpec.startsWith("/WEB-INF/lib") &&
                   !relSpec.startsWith("/WEB-INF/tags") ) {
                   return true;
               }
           }
       }
       return false;
   }

   private boolean isJspTagFileNode(URL url) {
       if (URLFileSystem.isRegularFile(url)) {
           String relSpec = getContextRelativeURL(url);
           if (!ModelUtil.hasLength(relSpec)) {
               return false;
           }
           // Only files under /WEB-INF/tags/ that pass the tag file filter count as tag files.
           if (relSpec.startsWith("/WEB-INF/tags/") && WebAppUtils.TAG_FILE_FILTER.accept(url)) {
               return true;
           }
       }
       return false;
   }
    private String resolveURL(String contextRelativeURL) {
        // A path without a leading slash is returned unchanged, as is any path when there is no
        // app root.
        if (!contextRelativeURL.startsWith("/")) {
            // This is most likely not a context relative URL.
            return contextRelativeURL;
        }
        URL appRoot = J2eeSettings.getInstance(_webAppProject).getHtmlRootDirectory();
        if (appRoot == null) {
            return contextRelativeURL;
        }
        String baseURL = URLFileSystem.getPath(appRoot);
        return baseURL + contextRelativeURL;
    }

    private String getContextRelativeURL(URL url){
        URL appRoot = J2eeSettings.getInstance(_webAppProject).getHtmlRootDirectory();
        if (appRoot == null) {
            return URLFileSystem.getPath(url);
        }
        String relURL = URLFileSystem.toRelativeSpec(url, appRoot);
        // The result always starts with "/", even when the URL lies outside the app root.
        return "/" + relURL;
    }

    private WebApp getWebAppModel() {
        WebAppNode node = _webXmlObserver.getWebAppNode();
        if (node == null)
            return null;
        try {
            return node.getWebApp();
        }
        catch (IOException ioExc) {
            return null;
        }
    }

    /*===============JspLibraryListener support=============*/

    private void notifyJspLibrariesAdded(JspLibrary[] libraries) {
        libraries = removeNullEntries(libraries);
        if (libraries == null) {
            return;
        }
        notifyJspLibraryChanged( new JspLibraryChangeEvent(this, libraries, 4) );
    }

    private void notifyJspLibrariesRemoved(JspLibrary[] libraries) {
        libraries = removeNullEntries(libraries);
        if (libraries == null) {
            return;
        }
        notifyJspLibraryChanged( new JspLibraryChangeEvent(this, libraries, 5) );
    }

    private void notifyJspLibraryChangesBegin() {
        notifyJspLibraryChanged(JspLibraryChangeEvent.getStartBatchUpdateEvent(this));
    }

    private void notifyJspLibraryChangesComplete() {
        // make a thread local copy in case code executing in a listener
        // calls back to us and causes _libraryChangeEvents to be modified
        Collection<JspLibraryChangeEvent> changes = new LinkedList<JspLibraryChangeEvent>(_libraryChangeEvents);
        _libraryChangeEvents.clear();
        notifyJspLibraryChanged(JspLibraryChangeEvent.getFinishBatchUpdateEvent(this, changes));
    }

    private void notifyJspLibraryChanged(JspLibraryChangeEvent changeEvent) {
        // During a batch every event is recorded for the final event and is still sent right away,
        // marked as in progress.
        if (_librariesUpdateLevel > 0) {
            _libraryChangeEvents.add(changeEvent);
            changeEvent.setBatchUpdateInProgress();
        }

        // CopyOnWriteArrayList lets listeners add or remove listeners while this loop runs. A
        // listener that throws does not stop delivery to the rest.
        Iterator<JspLibraryListener> iter = _listeners.iterator();
        while(iter.hasNext()) {
            JspLibraryListener l = iter.next();
            try {
                l.changed(changeEvent);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

        }
    }

    /*===============================================
    Command to support undo of installing a library.
    */
    private final class InstallLibraryCommand extends Command {

        private final JspLibrary m_JspLibrary;
        private ProjectTagLibraries m_SavedProjectLibraries;
        private JspLibrary m_LocalJspLibrary;


        public InstallLibraryCommand (JspLibrary jspLibrary) {
            super(COMMAND_ID,0);
            m_JspLibrary = jspLibrary;
        }

        public int doit() throws Exception {
            // The library list is saved from a copy of the project, so undo can restore the
            // settings as they were before the install.
            Project projectCopy = (Project)_webAppProject.copyTo(null);
            m_SavedProjectLibraries = ProjectTagLibraries.getInstance(projectCopy);
            m_LocalJspLibrary = addNewLibrary(m_JspLibrary);
            return 0;
        }

        public int undo() throws Exception {
            // Undo reconciles the manager with the saved settings, which removes the library that
            // was just installed.
            updateFromSettings(m_SavedProjectLibraries);
            m_LocalJspLibrary = null;
            return 0;
        }

    } // end class InstallLibraryCommand

    /*================Private helper methods=================*/

    /**
     * @param libraries
     * @return the non-null entries, or null if there are none
     */
    private static JspLibrary[] removeNullEntries(JspLibrary[] libraries) {
        // Returns the input array itself when it has no nulls, so callers must not assume they get
        // a copy.
        int actualSize = 0;
        for(JspLibrary library : libraries) {
            if (library != null) {
                actualSize++;
            }
        }
        if (actualSize == 0)
            return null; // all library elements are null
        if (actualSize != libraries.length) {
            // There is at least one library entry that is null
            JspLibrary[] libsCopy = new JspLibrary[actualSize];
            int index = 0;
            for(JspLibrary library : libraries) {
                if (library != null) {
                    libsCopy[index++] = library;
                }
            }
            libraries = libsCopy;
        }
        return libraries;
    }

    /**
     * @param lib library whose data is copied
     * @return the copy, or null if it can't be created
     */
    private static JspLibrary copyLibraryData(JspLibrary lib) {
        if (lib == null) {
            return null;
        }
        JspLibrary base = null;
        if (lib instanceof DerivedJspLibrary) {
            base = ((DerivedJspLibrary)lib).getBaseLibrary();
        }
        // A library that cannot be rebuilt makes the constructor throw, and then null is returned;
        // callers drop such entries.
        try {
            JspLibrary copy;
            if (base == null) {
                // The constructor takes only the core fields, so the other properties are synced
                // afterwards.
                copy = new JspLibrary( lib.getTaglibURL(), lib.getURI(), lib.getName(), lib.getLibraries() );
                // We want to sync all properties since we have not taken care
                // of this when creating the copy.
                TldUtils.syncPropeties(copy, lib, true);
            }
            else {
                copy = new DerivedJspLibrary(base);
                copy.setTaglibURL(lib.getTaglibURL());
                TldUtils.syncPropeties(copy, lib, true);
            }
            return copy;
        }
        catch (IllegalArgumentException argExc) {
            return null;
        }
    }

    private static JspLibrary getBaseLibrary(JspLibrary library) {
        if (library instanceof DerivedJspLibrary) {
            DerivedJspLibrary derivedLib = (DerivedJspLibrary)library;
            if (derivedLib.isDerived()) {
                return derivedLib.getBaseLibrary();
            }
        }
        return null;
    }

    private static boolean needExplicitWebXmlEntry(JspLibrary library, int webAppVersion) {
        boolean addExplicit = true;
        // Newer web applications discover libraries installed under WEB-INF implicitly
        if ( webAppVersion > 514 ) {
           String libURI = library.getURI();
           if ( libURI.toUpperCase().startsWith("/WEB-INF/") ) {
               // A library within the WEB-INF directory will be implicitly discovered if its URI matches the URI from tag library descriptor
               Taglib tldModel = JDevTaglibUtils.getTaglibModel(library);
               String tldURI = (tldModel == null) ? null : ModelUtil.nullifyIfEmpty( tldModel.getUri() );
               if (ModelUtil.areEqual(tldURI, libURI)) {
                   addExplicit = false;
               }
           }
           else {
               // Libraries whose URI is not a WEB-INF path need no explicit entry
               addExplicit = false;
           }
        }
        return addExplicit;
    }

    private static boolean needToCopyResource(JspLibrary library, Project project) {
        URL prjResource = TldUtils.getTldResourcePrjURL(library, project);
        if (prjResource == null) {
            return false;
        }
        return true;
    }

    // Handling changes to tag libraries in project settings
    private static ProjectChangeListener _tagLibrariesListener;
    private static void initTagLibrariesListener() {
        _tagLibrariesListener =
            new ProjectChangeListener() {
                public void projectPropertiesChanged(ProjectChangeEvent event) {
                    Project project = event.getProject();
                    LocalJspLibraryManager provider =
                        _projectBasedManagers.get(project);
                    // Changes made by this manager set _insideUpdate, which keeps them from coming
                    // back through here. The work is wrapped in a batch so listeners get one final
                    // event.
                    if (event.hasNonPlaceholderChange() &&
                        provider != null && !provider.isReleased() &&
                        !provider._insideUpdate) {
                        ProjectTagLibraries settingLibs =
                            ProjectTagLibraries.getInstance(provider._webAppProject);
                        provider.startLibrariesUpdate();
                        try {
                            provider.updateFromSettings(settingLibs);
                        } finally {
                            provider.finishLibrariesUpdate();
                        }
                    }
                }

            };
        Project.addProjectChangeListener(ProjectTagLibraries.KEY_SETTINGS,
                                         _tagLibrariesListener);
    }


    /*==================Inner classes==================*/
    private static class ProjectTracker implements ProjectClosingUtil.Observer {
        /**
         * Removes the manager of the closed project.
         *
         * @param project the closed project
         */
        public void projectClosed(Project project) {
            // Only the map entry is dropped here; detaching listeners is done by the per-manager
            // observer registered in init.
            _projectBasedManagers.remove(project);
        }

        /**
         * Track the project
         * @param project to track
         */
        public void trackProject(Project project) {
            ProjectClosingUtil.addObserver(this, project);
        }
    } // end class ProjectTracker

    /*==================Member variables===============*/

    // There is only one project tracker used to make sure that all managers
    // referenced by project inside _projectBasedManagers are removed
    private static ProjectTracker _sProjectTracker = new ProjectTracker();

    /**
     * Identity semantics: two distinct Project objects that compare equal still get separate
     * managers.
     */
    private static Map<Project, LocalJspLibraryManager> _projectBasedManagers =
        new IdentityHashMap<Project, LocalJspLibraryManager>();

    /**
     * A manager is put into the map before init() runs, so a project settings event raised during
     * init finds it; init() itself keeps _insideUpdate true while loading so that event is
     * ignored.
     */
    public static LocalJspLibraryManager getManager(Project prj) {
        LocalJspLibraryManager provider =
            _projectBasedManagers.get(prj);
        if (provider == null) {
            provider = new LocalJspLibraryManager(prj);
            _projectBasedManagers.put(prj, provider);
            provider.init();
            _sProjectTracker.trackProject(prj);
        }
        return provider;
    }

    public static boolean hasManager(Project prj) {
        return _projectBasedManagers.get(prj) != null;
    }

    // Web project associated with this library manager instance
    private Project _webAppProject;
    private boolean _insideUpdate;
    private WebAppNodeObserver _webXmlObserver;

    private Map<String, String> _webXmlTaglibMap = new HashMap<String, String>();
    private int _librariesUpdateLevel = 0;
    private List<JspLibraryChangeEvent> _libraryChangeEvents = new LinkedList<JspLibraryChangeEvent>();

    private final CopyOnWriteArrayList<JspLibraryListener> _listeners = new CopyOnWriteArrayList<JspLibraryListener>();

    // Base libraries and their derived instances, kept at the same indexes.
    private final ArrayList<JspLibrary> _derivedGlobalLibs = new ArrayList<JspLibrary>();
    private final ArrayList<DerivedJspLibrary> _derivedLibs = new ArrayList<DerivedJspLibrary>();

    private ArrayList<JspLibrary> _implicitLibs = new ArrayList<JspLibrary>();
    private ArrayList<JspLibrary> _distributedLibs = new ArrayList<JspLibrary>();

    private Map<String, JspLibrary> _implicitLibsMap = new HashMap<String, JspLibrary>();
    private Map<String, JspLibrary> _distributedLibsMap = new HashMap<String, JspLibrary>();
    private Map<String, JspLibrary> _tagFileLibsMap = new HashMap<String, JspLibrary>();

    private JspLibraryListener _libraryListener = new JspLibraryListener() {
        public void changed(JspLibraryChangeEvent event) {
            if (isReleased()) {
                // ignore this event
                return;
            }
            JspLibrary globalLib = event.getLibrary();
            // A change to a global library matters here only if this project holds a derived copy
            // of it.
            int index = _derivedGlobalLibs.indexOf(globalLib);
            if (index != -1) {
                switch (event.getEventType()) {
                    // Only property-change events are forwarded; every other event type on the
                    // global library is ignored.
                    case 3:
                    {
                        DerivedJspLibrary derivedLib = _derivedLibs.get(index);
                        // Properties the derived copy has changed locally win over global changes,
                        // so they are dropped from the forwarded event; if nothing remains no
                        // event is sent.
                        Map changed = new HashMap(event.getPropertyChanges());
                        for (Object propName : derivedLib.getChangedProperties()) {
                            changed.remove(propName);  // locally overridden properties are kept
                        }
                        if (!changed.isEmpty()) {
                            JspLibraryChangeEvent localEvent = new JspLibraryChangeEvent( this, derivedLib, changed.values() );
                            notifyJspLibraryChanged(localEvent);
                        }
                    }
                }
            }
        }
    };

    private Observer _internalObserver = new Observer() {
        public void update(Object observed, UpdateMessage change) {
            if (isReleased()) {
                // ignore this event
                return;
            }

            if (observed == _webAppProject) {
                boolean added = false;
                List childList = null;

                if (change.getMessageID() == UpdateMessage.CHILD_ADDED) {
                    childList = change.getAddObjects();
                    added = true;
                }
                else if (change.getMessageID() == UpdateMessage.CHILD_REMOVED) {
                    childList = change.getRemoveObjects();
                    added = false;
                }
                // The child list is copied because the message may be reused after this call
                // returns; the work is deferred to the event dispatching thread.
                if (childList != null && !childList.isEmpty()) {
                    // Process the child changes later on the event dispatching thread.
                    List projectChanges = new LinkedList(childList);
                    final boolean addedToProject = added;

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            for (Iterator children = projectChanges.iterator(); children.hasNext(); ) {
                                Element child = (Element)children.next();
                                if (child instanceof Locatable) {
                                    URL childsURL = ((Locatable)child).getURL();
                                    // Both handlers are called for every child; each one filters
                                    // by its own node test, so a child reaches at most the one
                                    // that matches its path.
                                    updateTagFileLibraries(childsURL, addedToProject);
                                    updateLocalTldLibraries(childsURL, addedToProject);
                                }
                            }
                        }
                    });
                }
                else if (change.getMessageID() == UpdateMessage.STRUCTURE_CHANGED) {
                    List modifiedNodes = change.getModifyObjects();
                    if (modifiedNodes != null && !modifiedNodes.isEmpty()) {
                        try {
                             // Disable any instance of our project settings change listener while
                             // we are loading up tag libraries.
                            _insideUpdate = true;

                            // Reload from settings with _insideUpdate set so the settings listener
                            // does not feed these changes back through updateFromSettings.
                            load(ProjectTagLibraries.getInstance(_webAppProject));
                        }
                        finally {
                            _insideUpdate = false;
                        }
                        if (modifiedNodes.contains(_webAppProject)) {
                            // The application structure was re-arranged
                            scan(null);
                        }
                        else {
                            int scannedFolders = 0;
                            for (int i = 0; i < modifiedNodes.size(); i++){
                                if (modifiedNodes.get(i) instanceof RelativeDirectoryContextFolder) {
                                    RelativeDirectoryContextFolder folder = (RelativeDirectoryContextFolder)modifiedNodes.get(i);
                                    scan(folder);
                                    ++scannedFolders;
                                }
                            }
                            // When no modified node is a folder, nothing narrower is known, so the
                            // whole project is rescanned.
                            if (scannedFolders == 0) {
                                scan(null);
                            }
                        }
                    }
                } // end else if (change.getMessageID() == UpdateMessage.STRUCTURE_CHANGED)
            } // end if (observed == _webAppProject)
            else {
                if (observed == _webXmlObserver) {
                    if (change.getMessageID() == UpdateMessage.STRUCTURE_CHANGED ||
                        change.getMessageID() == WebAppNodeObserver.VERSION_CHNG_MSG_ID) {
                        // A web.xml version change can move the taglib entries between the top
                        // level and jsp-config, so the map is rebuilt in both cases.
                        updateTaglibMap();
                    }
                }
            }
        } // end update(Object, UpdateMessage)
    };

    private static final int UNKNOWN = -1;
    private static final int IMPLICIT = 1;
    private static final int DISTRIBUTED = 2;
    private static final int TAG_FILE = 3;

    /**
     * COMMAND_ID is assigned in the static initializer, which must run before any
     * InstallLibraryCommand is built because the command passes it to its super constructor.
     */
    private static final int COMMAND_ID;

} // end class LocalJspLibraryManager
