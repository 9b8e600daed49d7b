/*
 * Imports an enterprise archive into a new IDE workspace, turning each web, EJB and leftover
 * library or client archive it carries into its own project with a deployment profile, then adds
 * an EAR-level profile over them. importEar drives the run: it reads module names from
 * META-INF/application.xml and unpacks the archive into an output folder. It then calls
 * processWarModule, processEjbModule and processClientJar, each of which unpacks one nested
 * archive, builds a project and sets its paths and profile. Those methods record their results in
 * instance maps that importEar clears at the start, and processDependencies reads the maps last to
 * wire profile and project dependencies. A progress bar is polled between steps, so a cancel stops
 * the run early and keeps whatever was already created.
 */
package oracle.jdevimpl.wizard.earimport;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.cmd.NewWorkspaceCommand;
import oracle.ide.dialogs.ProgressBar;
import oracle.ide.log.LogManager;
import oracle.ide.model.Dependable;
import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Element;
import oracle.ide.model.HashStructureNode;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.Workspace;
import oracle.ide.net.JarIndex;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.net.URLTempFile;
import oracle.ide.util.Mutables;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.jdeveloper.cmd.NewEmptyProjectCommand;
import oracle.jdeveloper.deploy.DeployUtil;
import oracle.jdeveloper.deploy.common.ArchiveElement;
import oracle.jdeveloper.deploy.common.Contributor;
import oracle.jdeveloper.deploy.common.FileGroups;
import oracle.jdeveloper.deploy.common.LibraryFileGroup;
import oracle.jdeveloper.deploy.common.PackagingFileGroup;
import oracle.jdeveloper.deploy.dt.Deployment;
import oracle.jdeveloper.deploy.dt.DeploymentProfiles;
import oracle.jdeveloper.deploy.dt.InvalidProfileException;
import oracle.jdeveloper.deploy.dt.Profile;
import oracle.jdeveloper.deploy.dt.ProfileOperationException;
import oracle.jdeveloper.deploy.ear.EarProfile;
import oracle.jdeveloper.deploy.ejb.EjbProfile;
import oracle.jdeveloper.deploy.j2ee.J2eeProfile;
import oracle.jdeveloper.deploy.jar.ArchiveOptions;
import oracle.jdeveloper.deploy.jar.ArchiveProfile;
import oracle.jdeveloper.deploy.jar.ClientProfile;
import oracle.jdeveloper.deploy.jar.ConnectorProfile;
import oracle.jdeveloper.deploy.war.WarProfile;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JProjectLibraryList;
import oracle.jdeveloper.model.ApplicationContent;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.model.ProjectDependencyFactory;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.deploy.common.DefaultProfileDependable;
import oracle.jdevimpl.resource.EarImportArb;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;
import oracle.jdevimpl.wizard.project.ImportWebModuleWizard;

public class EarImport {
    /**
     * One class finder per source root passed to importEar, rebuilt on each import;
     * findAndCopySource and getProjectSourcePath return at once when the array is empty.
     */
    private ClassFinder[] m_cfs;    
    /**
     * Maps the archive name as found in the EAR (from application.xml, or the path relative to the
     * output folder for leftover archives) to the project created for it; processDependencies
     * iterates it to build the EAR dependencies.
     */
    private HashMap       m_moduleMap = new HashMap();
    /**
     * Holds the workspace mapped to its EAR profile and each module project mapped to its own
     * profile; processDependencies reads both kinds of key.
     */
    private HashMap       m_deployMap = new HashMap();
    
    /**
     * Maps a module project to the list of its manifest Class-Path entries, each rewritten
     * relative to the workspace folder so it can be looked up as a key of m_moduleMap.
     */
    private HashMap       m_projectToArchiveDependMap = new HashMap();

    /**
     * Set by importEar and polled by every process method, so those methods must only run after
     * importEar has stored it.
     */
    private ProgressBar   m_progressBar;
    
    public EarImport() {
    }


    /**
     * Returns the EJB module names followed by the web module names, both read from the archive's
     * application.xml; for example one EJB and two WARs give a three-element array with the EJB at
     * index 0. A missing file or any exception is logged and yields an empty array.
     */
    public String[] getModules(URL earFile) {
        try {
            if (URLFileSystem.exists(earFile)) {
                String[] ejbs = getEjbModules(earFile);
                String[] wars = getWarModules(earFile);
                
                String[] ret = new String[ejbs.length + wars.length];
                
                for (int i=0; i<ejbs.length; i++)
                    ret[i] = ejbs[i];
                
                for (int i=0; i<wars.length; i++)
                    ret[ejbs.length + i] = wars[i];
                
                return ret;
            } else {
                logMessage(EarImportArb.format(0, earFile));
            }
        } catch (Exception te) {
            logError(te.getClass() + " : " + te.getMessage());
        }
        
        return new String[0];
    }
    
    /**
     * Lists the lower-cased names of top-level .jar and .war entries, skipping .rar files and any
     * entry whose name contains a slash, so a nested archive such as lib/x.jar is left out. A
     * missing file or an exception is logged and gives an empty array.
     */
    public String[] getArchives(URL earFile) {
        try {
            if (URLFileSystem.exists(earFile)) {
                ZipInputStream zis = new ZipInputStream(URLFileSystem.openInputStream(earFile));
                
                try {
                    ZipEntry ze = null;
                    ArrayList list = new ArrayList(10);
                    while ((ze = zis.getNextEntry()) != null) {
                        String name = ze.getName().toLowerCase();
                        if (isArchive(name) && (!isRar((name)))) {
                            //in the top level
                            if (name.indexOf("/") == -1)
                                list.add(name);
                        }
                    }
                    
                    String[] ret = new String[list.size()];
                    for (int i=0; i<ret.length; i++) {
                        ret[i] = (String)list.get(i);
                    }
                    return ret;
                } finally {
                    // Closing in the finally block releases the stream whether the scan returns
                    // normally or throws.
                    zis.close();
                }
            } else {
                logMessage(EarImportArb.format(0, earFile));
            }
            
        } catch (Exception te) {
            logError(te.getClass() + " : " + te.getMessage());
        }
        return new String[0];
    }
    
    /**
     * The two wrappers differ only in the path expression evaluated over application.xml; the web
     * one selects the web-uri child, so each result is the WAR's path inside the EAR.
     */
    public String[] getEjbModules(URL earFile) {
        return getModules(earFile, "/application/module/ejb");
    }

    public String[] getWarModules(URL earFile) {
        return getModules(earFile, "/application/module/web/web-uri");
    }
    
    /**
     * Scans the EAR entries for META-INF/application.xml, compared ignoring case, and evaluates
     * the path expression over it, returning the results of the first match. The ZipInputStream
     * only locates the entry; its bytes are read through a ZipFile opened on a local temp copy of
     * the EAR. No descriptor, a missing EAR or an exception all give an empty array.
     */
    private String[] getModules(URL earFile, String xpath) {
        try {
            if (URLFileSystem.exists(earFile)) {
            ZipInputStream zis = new ZipInputStream(URLFileSystem.openInputStream(earFile));

            try {
                ZipFile zif = new ZipFile(new URLTempFile(earFile).getFile()); 
                ZipEntry ze = null;
                while ((ze = zis.getNextEntry()) != null) {
                    String name = ze.getName();
                    if (name.equalsIgnoreCase("META-INF/application.xml")) {
                        InputStream is = zif.getInputStream(ze);
                        String[] wars = XMLUtil.getElements(is, xpath);
                        is.close();
                        return wars;
                    }
                }
            } finally {
                zis.close();
            }
            } else {
                logMessage(EarImportArb.format(0, earFile));
            }
        } catch (Exception te) {
            logError(te.getClass() + " : " + te.getMessage());
        }
        return new String[0];
    }

    /**
     * Creates a metadata profile named after the workspace with a _mar suffix when any listed URL
     * ends in .mar; for example the workspace name app gives app_mar. Returns null when no such
     * file is listed or the profile class cannot be loaded by name, and the caller treats null as
     * nothing to add.
     */
    private Profile createMarProfileIfNeeded(ArrayList metaList, Workspace workspace, String workspaceName) {
        //we need to create a deployment profile for mar module
        Class profileClass = null;
        if (findFile(metaList, ".mar")) {
            try {
                //the profile class is looked up by name since it may not be on the class path
                profileClass = Class.forName("oracle.jdeveloper.deploy.mar.MetadataProfile");
                return Deployment.createDeploymentProfile(workspace,(workspaceName + "_mar"),profileClass);
            } catch (ClassNotFoundException ex) {
              //the metadata profile class is not on the class path
              return null;
            }
        }
        return null;
    }
    
    /**
     * Imports the EAR at earFileURL into a new workspace file wkspName.jws inside outDirURL, using
     * srcDirs to find sources and nameMap (lower-cased archive name to project name) to name
     * projects. The order matters: WARs, then EJBs, then leftover archives are processed before
     * the EAR profile is built, because processDependencies needs every module's project and
     * profile in the shared maps. On cancel the method returns at once.
     */
    public void importEar(URL earFileURL, URLPath srcDirs, URL outDirURL, String wkspName, HashMap nameMap, boolean copySrc, ProgressBar progressBar) {
        // The maps live on the instance, so clearing them keeps entries from an earlier import on
        // the same object out of this run's dependencies.
        m_moduleMap.clear();
        m_deployMap.clear();
        m_projectToArchiveDependMap.clear();
        
        m_progressBar = progressBar;
        
        // Builds one class finder per source root, in the order the path iterates them; that order
        // decides which root wins ties in findAndCopySource and which root is taken first in
        // getProjectSourcePath.
        m_cfs = new ClassFinder[srcDirs.size()];
    
        Iterator it = srcDirs.iterator();
        int k = 0;
        while (it.hasNext()) {
            m_cfs[k++] = new ClassFinder((URL)it.next());
        }
    
        if (URLFileSystem.exists(earFileURL)) {
            // The rebuilt EAR is targeted at a deploy folder under outDirURL, named from the input
            // file's name plus .ear.
            URL earDepDir = URLFactory.newDirURL(outDirURL, "deploy");
            URL outEarFileURL = URLFactory.newURL(earDepDir, URLFileSystem.getName(earFileURL) + ".ear");

            // The workspace file sits directly in outDirURL, so the workspace's parent folder
            // equals outDirURL; this is what later lets manifest entries and leftover-archive
            // names, both relative to that folder, line up.
            URLFileSystem.mkdirs(outDirURL);
            final URL url = URLFactory.newURL(outDirURL, wkspName + ".jws");
            logMessage(EarImportArb.format(1, url.toString()));

            Workspace workspace = null;
            final Mutables.Object workspaceMutable = new Mutables.Object(null);

            // Create the workspace on the event dispatch thread.
            Runnable createWorkspaceRunnable = new Runnable() {
                    public void run() {
                        try {
                            workspaceMutable.set (NewWorkspaceCommand.createEmptyWorkspace(new Context(), url));
                        } catch (Exception iae) {
                            logMessage(iae.getClass() + " : " + iae.getMessage());
                        }
                    }
            };

            try {
                SwingUtilities.invokeAndWait (createWorkspaceRunnable);
            } catch (Exception e) {
                logMessage(e.getClass() + " : " + e.getMessage());
            }

            workspace = (Workspace)workspaceMutable.get();
            
            // A null workspace means creation failed, so there is nothing to attach projects to
            // and the import stops.
            if (workspace == null) {
                logMessage(EarImportArb.getString(2));
                return;
            }

            if (m_progressBar.hasUserCancelled()) {
                return;
            }

            m_progressBar.sleepForUIToRepaint();
            m_progressBar.updateProgress(EarImportArb.getString(3), null);

            // Unpacks the EAR into outDirURL with META-INF as prefix and the flag false; the
            // returned URLs drive the leftover-archive pass and the metadata-archive check below,
            // and the nested module files the process methods open by name are expected in this
            // folder.
            ArrayList earList = FileUtil.unpackArchive(outDirURL, earFileURL, "META-INF", false);
        
            if (m_progressBar.hasUserCancelled()) {
                return;
            }
            m_progressBar.sleepForUIToRepaint();
        
            // The workspace's application source folder receives the EAR's own META-INF, which is
            // where the EAR manifest is looked for below.
            URL outSrcDirURL = ApplicationContent.getInstance(workspace).getSourceURL();
        
            m_progressBar.updateProgress(EarImportArb.getString(4), null);

            ArrayList metaList = FileUtil.unpackArchive(outSrcDirURL, earFileURL, "META-INF", true);

            String[] wars = getWarModules(earFileURL);
            logMessage(EarImportArb.format(5, String.valueOf(wars.length)));
            
            // Web modules go first; the project name comes from nameMap by the lower-cased module
            // path and may be null, in which case processWarModule falls back to the file name.
            for (int i=0; i<wars.length; i++) {
                if (m_progressBar.hasUserCancelled()) {
                    return;
                }
                m_progressBar.sleepForUIToRepaint();
                m_progressBar.updateProgress(EarImportArb.getString(6), (String)nameMap.get(wars[i].toLowerCase()));
                    
                processWarModule(wars[i], outDirURL, (String)nameMap.get(wars[i].toLowerCase()), workspace, copySrc);

                if (m_progressBar.hasUserCancelled()) {
                    return;
                }
            }
            
            // EJB modules follow the same pattern, each looked up in nameMap by its lower-cased
            // name.
            String[] ejbs = getEjbModules(earFileURL);
            logMessage(EarImportArb.format(7, String.valueOf(ejbs.length)));
            
            for (int i=0; i<ejbs.length; i++) {
                if (m_progressBar.hasUserCancelled()) {
                    return;
                }
                m_progressBar.sleepForUIToRepaint();
                m_progressBar.updateProgress(EarImportArb.getString(8), (String)nameMap.get(ejbs[i].toLowerCase()));
        
                processEjbModule(ejbs[i], outDirURL, (String)nameMap.get(ejbs[i].toLowerCase()),  workspace, copySrc);
        
                if (m_progressBar.hasUserCancelled()) {
                    return;
                }
            }
        
            // Leftover pass: any unpacked archive file not already keyed in m_moduleMap by a WAR
            // or EJB pass is handled here. The check compares the path relative to outDirURL with
            // the names taken from application.xml, so both must be spelled alike for a module to
            // be skipped. RAR files are only collected for one shared project; every other archive
            // becomes its own project.
            it = earList.iterator();
            ArrayList rars = new ArrayList(1);
            
            while (it.hasNext()) {
                URL f = (URL)it.next();
                String fname = URLFileSystem.toRelativeSpec(f, outDirURL);
                
                if (URLFileSystem.isRegularFile(f)) {
                    if (isArchive(fname)) {
                        if (m_moduleMap.get(fname) == null) {
                            if (m_progressBar.hasUserCancelled()) {
                                return;
                            }
                            m_progressBar.sleepForUIToRepaint();
                            m_progressBar.updateProgress(EarImportArb.getString(9), fname);
                            
                            //jar
                            if (isRar(fname)) {
                                rars.add(f);
                            } else {
                                processClientJar(fname, outDirURL, (String)nameMap.get(fname.toLowerCase()), workspace, copySrc);
                            }
                            if (m_progressBar.hasUserCancelled()) {
                                return;
                            }
                        }
                    }
                }
            }
        
            // Picks an EAR profile name not already used as a project name: wkspName itself, else
            // wkspName-ear, else the first free one of wkspName-ear2, wkspName-ear3 and so on. For
            // example, with projects named app and app-ear, wkspName app yields app-ear2.
            final String earProjectName;
            Collection usedNames = nameMap.values();
            if (!usedNames.contains(wkspName))
                earProjectName = wkspName;
            else {
                String name = wkspName + "-ear";
                
                if (!usedNames.contains(name))
                    earProjectName = name;
                else {
                    int tryNum = 2;
                    String attempt;
                    do {
                        attempt = name + Integer.toString(tryNum++);
                    } while (usedNames.contains(attempt));
                    
                    earProjectName = attempt;
                }
            }
                        
            //add META-INF
            addToContainer(workspace, metaList, outSrcDirURL.getPath(), null, PathsConfiguration.JAVA_CONTENT_SET_KEY);
            
            //create RAR projects

            it = rars.iterator();
            
            // All collected RAR files share one project named from the EAR profile name plus RAR
            // in a rarProject folder; for example the name app gives rarProject/appRAR.jpr. A
            // failure to create that project ends the whole import before the EAR profile is made.
            if (it.hasNext()) {
                URL rarProjectDirURL = URLFactory.newDirURL(outDirURL, "rarProject");  
                URL rarUrl = URLFactory.newURL(rarProjectDirURL, earProjectName + "RAR" + ".jpr");
                
                logMessage(EarImportArb.format(10, rarUrl));
                
                Project project = null;
                
                try {
                    project = createProject(rarUrl, workspace);
                } catch (Exception ex) {
                    logError(EarImportArb.format(11, ex.getClass(), ex.getMessage()));
                    return;
                }
                
                // Each RAR is added as a resource node; a failure on one is ignored so the rest
                // are still added.
                while (it.hasNext()) {
                    try {
                        Node n = NodeFactory.findOrCreate((URL)it.next());
                        
                        project.add(n, "oracle.ide.model.ResourcePaths/resourcesContentSet");
                    } catch (Exception iae) {
                    }
                }
            }
            
            // The profile type defaults to EarProfile; when the EAR's META-INF list holds the
            // archive descriptor checked here and the OAR profile class loads by name, that class
            // is used instead, otherwise the default stays.
            Class profileClass = EarProfile.class;
            
            //The OAR profile class is optional and may not be on the class path
            if (findFile(metaList, "META-INF/oracle-archive.xml")) {
                try {
                    profileClass = Class.forName("oracle.jdeveloper.deploy.oar.OarProfile");
                } catch (ClassNotFoundException ex) {
                }
            }            
            
            J2eeProfile earProfile = (J2eeProfile)Deployment.createDeploymentProfile(workspace,earProjectName,profileClass);
            
            if (earProfile != null) {
             //check if we need to add MAR profile
             try {
                // The EAR profile is registered at workspace level; a metadata profile, when one
                // is created, is registered too and made a dependency of the EAR profile. Profile
                // exceptions are printed and the remaining setup still runs.
                DeploymentProfiles workspaceProfiles = DeploymentProfiles.getInstance(workspace);
                workspaceProfiles.addProfile(earProfile);            
                Profile metadataProfile = createMarProfileIfNeeded( earList, workspace,wkspName);
                if (metadataProfile != null) {
                  workspaceProfiles.addProfile(metadataProfile);
                  earProfile.addDependency(metadataProfile);            
                }                  
             }
             catch (InvalidProfileException e) {
               e.printStackTrace();
             }
             catch (ProfileOperationException e) {
               e.printStackTrace();
             }             
                
                earProfile.setEarURL(outEarFileURL);

                ArchiveOptions opts = earProfile.getArchiveOptions();

                URL metaURL = URLFactory.newDirURL(outSrcDirURL, "META-INF");
                URL manifestUrl = URLFactory.newURL(metaURL, "MANIFEST.MF");

                // A MANIFEST.MF in the EAR's META-INF is passed on as an additional manifest for
                // the rebuilt EAR.
                if (URLFileSystem.exists(manifestUrl)) {
                    opts.setHasManifest(true);
                    opts.setAdditionalManifests(new URL[] {manifestUrl});
                }

                // Drops one project-output contributor from the profile's packaging group; see
                // removeProjectDependency.
                removeProjectDependency(earProfile);

                // Keyed by the workspace so processDependencies can fetch the EAR profile.
                m_deployMap.put(workspace, earProfile);
            } else {
                logError(EarImportArb.format(12, earProjectName));
            }

            logMessage(EarImportArb.getString(13));
            // Runs only after all module projects and profiles are in the maps; the workspace's
            // parent folder is the base that module folders and manifest entries are made relative
            // to.
            processDependencies(workspace, URLFileSystem.getParent(workspace.getURL()));

            Ide.setActiveWorkspace(workspace);

            logMessage(EarImportArb.format(14, earFileURL));
        } else
            logError(EarImportArb.format(0, earFileURL));
        }
    
        
    private void processEjbModule(String ejbName, URL outDirURL, String projName, Workspace wksp, boolean copySrc) {
        try {
            String ejbPath = FileUtil.getFilename(ejbName);
            
            // A null project name from nameMap falls back to the archive's file name.
            if (projName == null) {
                projName = ejbPath;
            }
            
            logMessage(EarImportArb.format(15, ejbPath, projName));
            Project prj = null;
        
            URL ejbDir = URLFactory.newDirURL(outDirURL, ejbPath);
            logMessage(EarImportArb.format(16, ejbDir));
            URLFileSystem.mkdirs(ejbDir);
            
            URL srcRootDir = URLFactory.newDirURL(ejbDir, "src");
            URLFileSystem.mkdirs(srcRootDir);
        
            URL clsDir = URLFactory.newDirURL(ejbDir, "classes");
            URLFileSystem.mkdirs(clsDir);
            
            URL importedClassesDir = URLFactory.newDirURL(ejbDir, "imported_classes");
            URLFileSystem.mkdirs(importedClassesDir);
            
        
            if (m_progressBar.hasUserCancelled()) {
                return;
            }
            m_progressBar.sleepForUIToRepaint();
            m_progressBar.updateProgress(EarImportArb.getString(17), null);
            
            URL ejbFile = URLFactory.newURL(outDirURL, ejbName);
            // The returned URL lists decide what is added to the project and where sources are
            // looked for.
            ArrayList ejbList = unpackArchive(srcRootDir, importedClassesDir, ejbFile, "META-INF", false, false);
            
            if (m_progressBar.hasUserCancelled()) {
                return;
            }
            
            ArrayList metaList = unpackArchive(srcRootDir, importedClassesDir, ejbFile, "META-INF", true, false);
  
            URL projUrl = URLFactory.newURL(ejbDir, projName + ".jpr");
            
            try {
                // Project creation failure is logged and ends this module only; the import goes on
                // with the next one.
                prj = createProject(projUrl, wksp);
            } catch (Exception ex) {
                logError(EarImportArb.format(18, ex.getClass(), ex.getMessage()));
                return;
            }
            
            // Compiled output goes to classes, kept apart from imported_classes, which holds the
            // archive's own classes and is put on the class path as a library.
            JavaProject.getInstance(prj).setOutputDirectory(clsDir);
            
            // The scope is read, replaced with the single EJB key and written back, since changes
            // to the scope object are applied through setTechnologyScope.
            TechnologyScope techScope = TechnologyScopeConfiguration.getInstance(prj).getTechnologyScope();
            techScope.setTechnologyKeys(new String[] {"EJB"});
            TechnologyScopeConfiguration.getInstance(prj).setTechnologyScope( techScope );
            
            addImportedClassesLibrary(importedClassesDir, prj);   
            
            // With copySrc, matching sources are copied into src and src becomes the source path;
            // without it, the original source roots that hold matching files are used in place.
            URLPath srcPath = new URLPath();
            if (copySrc) {
                if (m_progressBar.hasUserCancelled()) {
                    return;
                }
                m_progressBar.sleepForUIToRepaint();
                m_progressBar.updateProgress(EarImportArb.getString(19), null);
            
                findAndCopySource(ejbList, srcRootDir);
                srcPath.add(srcRootDir);
            } else {
                getProjectSourcePath(ejbList, srcPath);
            }
            
            // src is added in both cases, so the EJB project always has its unpacked META-INF and
            // other non-class files on the source path.
            if (!srcPath.contains(srcRootDir))
                srcPath.add(srcRootDir);
            
            initSourcePath(prj, srcPath);
            logMessage(EarImportArb.format(20, srcPath));
        
        
            final String[] defaultLibrariesNames =
                         new String[] { "J2EE", "Servlet Runtime", "Oracle XML Parser v2" };
            // Adds a fixed set of default libraries by name.
            JProjectUtil.addLibraries(prj, defaultLibrariesNames);
            
            // The workspace and project are made active before the descriptor node is added and
            // the EJB module container is obtained for the project.
            Ide.setActiveWorkspace(wksp);
            Ide.setActiveProject(prj);
            
            //add ejb-jar.xml to the project
            URL metaUrl = URLFactory.newDirURL(srcRootDir, "META-INF");
            URL ejbUrl = URLFactory.newURL(metaUrl, "ejb-jar.xml");
            
            // The descriptor is expected at src/META-INF/ejb-jar.xml, where the META-INF unpack
            // placed it.
            Node ejbXmlNode = NodeFactory.findOrCreate(ejbUrl);
            
            //set ejb.xml
            if (ejbXmlNode != null) {
                prj.add(ejbXmlNode, PathsConfiguration.JAVA_CONTENT_SET_KEY);
                EjbAppManager.getEjbModuleContainer(prj);
                
                getNodeChildren(ejbXmlNode); //create children nodes
            } else {
                logError(EarImportArb.getString(21));
            }
        
            // imported_classes is passed as the prefix so .class entries map back to class names,
            // e.g. imported_classes/com/x/Foo.class to com.x.Foo.
            addToContainer(prj, ejbList, ejbDir.getPath(), "imported_classes", PathsConfiguration.JAVA_CONTENT_SET_KEY);
            addToContainer(prj, metaList, ejbDir.getPath(), "imported_classes",  PathsConfiguration.JAVA_CONTENT_SET_KEY);
                    
            EjbProfile ejbProfile = (EjbProfile)Deployment.createDeploymentProfile(prj,projName, EjbProfile.class);
            URL manifestUrl = URLFactory.newURL(metaUrl, "MANIFEST.MF");

            if (ejbProfile != null) {
                DeploymentProfiles.getInstance(prj).addProfile(ejbProfile);
                              
                // The profile gets a default library file group, and its jar and EAR targets sit
                // in the module's deploy folder; for example projName ejb1 gives deploy/ejb1.jar
                // and deploy/ejb1.ear.
                LibraryFileGroup libFileGroup = LibraryFileGroup.newDefaultGroup(EarImportArb.getString(50));
                ejbProfile.addFileGroup(libFileGroup);
                
                URL deployURL = URLFactory.newDirURL(ejbDir, "deploy");
                URL earFileURL = URLFactory.newURL(deployURL, projName + ".ear");
                URL newEjbFileURL = URLFactory.newURL(deployURL, projName + ".jar");
                ejbProfile.setEarURL(earFileURL);
                ejbProfile.setJarURL(newEjbFileURL);
                
                ArchiveOptions opts = ejbProfile.getArchiveOptions();
                
                // The module manifest is reused as an additional manifest only when it exists.
                if (URLFileSystem.exists(manifestUrl)) {
                    opts.setHasManifest(true);
                    opts.setAdditionalManifests(new URL[] {manifestUrl});
                }
                
                removeProjectDependency(ejbProfile);
                
                m_deployMap.put(prj, ejbProfile);
            } else
                logError(EarImportArb.format(22, projName));

            //create dependencies
            ArrayList libs = new ArrayList(10);
                
            // Keyed by the name from application.xml, which the leftover pass and the manifest
            // matching look up.
            m_moduleMap.put(ejbName, prj);
        
            // Class-Path entries are resolved against the folder holding the nested archive and
            // rewritten relative to the workspace folder; for example ejb1.jar in outDirURL with
            // Class-Path lib/util.jar yields lib/util.jar, the same key a leftover lib/util.jar
            // gets.
            addManifestLibs(libs, manifestUrl, URLFileSystem.getParent(ejbFile), URLFileSystem.getParent(wksp.getURL()));
            m_projectToArchiveDependMap.put(prj, libs);
                
            // The jar index is flushed before the nested archive file is deleted; a failed delete
            // is printed and the import continues.
            JarIndex.flushCache();

            try {
                URLFileSystem.deleteEx(ejbFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Refreshes annotated beans once the project's paths and content are set.
            EjbAppManager.refreshEjb30AnnotatedBeans(prj);
        } catch (Exception ex) {
            logError(EarImportArb.format(23, ex.getClass(), ex.getMessage()));
            logTrace(ex);
        }
        
            // Logged after success or after an exception caught above, but not after a cancel or a
            // failed project creation, which return first.
            logMessage(EarImportArb.format(24, ejbName));

    }
    
    
    /**
     * Inside one batch change on the project, creates a project library named Imported Classes
     * Directory whose class path is the given folder, marks it deployed by default, writes the
     * updated library list back and then adds the library to the project by its ID.
     */
    private void addImportedClassesLibrary(final URL importedClassesDir, 
                                           final Project project) {
        project.applyBatchChanges(new Runnable() {
                public void run() {
                    JProjectLibraries projectLibraries = 
                      JProjectLibraries.getInstance(project);
                    JProjectLibraryList projectLibraryList = 
                      projectLibraries.getProjectLibraryList();
                    final String projectLibraryName = "Imported Classes Directory";
                    JLibrary projectLibrary = 
                      projectLibraryList.addLibrary(projectLibraryName);
                    URLPath path = new URLPath();
                    path.add(importedClassesDir);
                    projectLibrary.setClassPath(path);
                    projectLibrary.setDeployedByDefault(Boolean.TRUE);
                    projectLibraries.setProjectLibraryList(projectLibraryList);
                    projectLibraries.addLibrary(projectLibrary.getID());
                }
            });
    }
    
    /*
    # fIncExcl = true means search for the prefix path ( if prefix is not null),
    # fIncExcl = false means search for everything that is excluded from prefix (
                      not only prefix is skipped or in other words search for everything
                      outside of prefix subtree ) 
    */
    private ArrayList unpackArchive(URL srcOutDir, URL classesOutDir, URL archive, String prefix, boolean fIncExcl, boolean overwrite) {
        // Extracts the archive keeping entry paths: names ending in .class go under classesOutDir,
        // all others under srcOutDir. Returns the target URLs written or created, directories
        // included; with overwrite false, entries whose target already exists are skipped and left
        // out of the list. An IO error on one entry moves on to the next, and any other exception
        // ends the scan with the entries collected so far.
        ArrayList al = new ArrayList(10);
        
        assert URLFileSystem.exists(archive);
        
        ZipInputStream zis = null;
        
        try {
            zis = new ZipInputStream(URLFileSystem.openInputStream(archive));

            ZipEntry ze = null;        

            URLFileSystem.mkdirs(srcOutDir);
            URLFileSystem.mkdirs(classesOutDir);
        
            while ((ze = zis.getNextEntry()) != null) {
                try {
                    String name = ze.getName();
                    // With prefix META-INF, fIncExcl true keeps only names starting with it and
                    // false keeps only the rest; for example META-INF/ejb-jar.xml passes only when
                    // true, com/x/Foo.class only when false. The match is case-sensitive, and a
                    // null prefix keeps every entry.
                    boolean fPrefixMatch = prefix == null ? false : name.startsWith(prefix);
                    //if prefix is not null, skip entries whose prefix match differs from fIncExcl
                    if (prefix != null && (fIncExcl != fPrefixMatch)) {
                        continue;
                    }
                    
                    //entries must resolve below the output directories
                    if (!isRelativeEntryName(name)) {
                        continue;
                    }
                    
                    URL newf = name.endsWith(".class") ? URLFactory.newURL(classesOutDir, name) : URLFactory.newURL(srcOutDir, name);
                    
                    // Existing targets are kept as they are, so the second pass over the same
                    // archive does not rewrite files from the first.
                    if (!overwrite && URLFileSystem.exists(newf)) {
                        continue;
                    }

                    // Added before writing, so a target whose write later fails is still listed.
                    al.add(newf);

                    if (ze.isDirectory()) {
                        URLFileSystem.mkdirs(newf);
                    } else {
                        URL pdir = URLFileSystem.getParent(newf);

                        if (!URLFileSystem.exists(pdir)) {
                            URLFileSystem.mkdirs(pdir);
                        }
                        
                        byte[] buffer = new byte[1024];
                        int length = 0;

                        OutputStream fos = URLFileSystem.openOutputStream(newf);

                        // Reads the current entry until the stream reports its end; ZipInputStream
                        // returns -1 at the end of each entry, not of the whole archive.
                        while((length = zis.read(buffer)) >= 0) {
                            fos.write(buffer, 0, length);
                        }

                        fos.close();
                    }
                } catch (IOException ex) {
                }
            }
        } catch (Exception ex) {
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                }
            }
        }
        
        return al;
    }

    /**
     * Accepts a name only if it does not start with a slash or backslash and has no segment equal
     * to .. under either separator; for example com/x/Foo.class passes while /etc/x, a\..\b and
     * ../b are rejected. A name that merely contains dots, such as a..b, is still accepted, since
     * only whole segments are compared.
     */
    private static boolean isRelativeEntryName(String name) {
        if (name.startsWith("/") || name.startsWith("\\")) {
            return false;
        }
        StringTokenizer st = new StringTokenizer(name, "/\\");
        while (st.hasMoreTokens()) {
            if (st.nextToken().equals("..")) {
                return false;
            }
        }
        return true;
    }

    
    private void processClientJar(String jarName, URL outDirURL, String projName, Workspace wksp, boolean copySrc) {
        try {
            String jarPath = FileUtil.getFilename(jarName);
            
            if (projName == null) {
                projName = jarPath;
            }
            
            // Only the part after the first slash is kept; for example lib/util becomes util, and
            // a/b/c becomes b/c.
            int index = projName.indexOf('/');
            if (index != -1) {
                projName = projName.substring(index + 1, projName.length());
            }
            
            logMessage(EarImportArb.format(25, jarName, projName));
            Project prj = null;
        
            URL jarDir = URLFactory.newDirURL(outDirURL, jarPath);
            logMessage(EarImportArb.format(26, jarPath));
            
            URLFileSystem.mkdirs(jarDir);
            
            URL srcRootDir = URLFactory.newDirURL(jarDir, "src");
            
            if (copySrc) {
                URLFileSystem.mkdirs(srcRootDir);
            }
            
            URL clsDir = URLFactory.newDirURL(jarDir, "classes");
            URLFileSystem.mkdirs(clsDir);
            
            URL importedClassesDir = URLFactory.newDirURL(jarDir, "imported_classes");
            URLFileSystem.mkdirs(importedClassesDir);
            
            if (m_progressBar.hasUserCancelled()) {
                return;
            }
            m_progressBar.sleepForUIToRepaint();
            m_progressBar.updateProgress(EarImportArb.getString(27), null);
            
            URL jarFile = URLFactory.newURL(outDirURL, jarName);
            ArrayList jarList = unpackArchive(srcRootDir, importedClassesDir, jarFile, "META-INF", false, false);
            
            if (m_progressBar.hasUserCancelled()) {
                return;
            }
            
            // The second pass unpacks only META-INF, whose list is searched for descriptors below.
            ArrayList metaList = unpackArchive(srcRootDir, importedClassesDir, jarFile, "META-INF", true, false);

            URL projUrl = URLFactory.newURL(jarDir, projName + ".jpr");
            
            try {
                prj = createProject(projUrl, wksp);
            } catch (Exception ex) {
                logError(EarImportArb.format(28, ex.getClass(), ex.getMessage()));
                return;
            }
            
            Ide.setActiveProject(prj);

            JavaProject.getInstance(prj).setOutputDirectory(clsDir);
            
            addImportedClassesLibrary(importedClassesDir, prj);

            URLPath srcPath = new URLPath();

            if (copySrc) {
                if (m_progressBar.hasUserCancelled()) {
                    return;
                }
                m_progressBar.sleepForUIToRepaint();
                m_progressBar.updateProgress(EarImportArb.getString(29), null);
                findAndCopySource(jarList, srcRootDir);
                srcPath.add(srcRootDir);
            } else {
                getProjectSourcePath(jarList, srcPath);
            }

            // Unlike the EJB case, src is not forced onto the path here; initSourcePath falls back
            // to src only when no path was found.
            initSourcePath(prj, srcPath);
            logMessage(EarImportArb.format(20, srcPath));
            
            final String[] defaultLibrariesNames =
                           (new String[] { "J2EE", 
                                           "Servlet Runtime",
                                           "Oracle XML Parser v2" });

            JProjectUtil.addLibraries(prj, defaultLibrariesNames);
      
            // Files outside META-INF use imported_classes as the class prefix, while META-INF
            // files are added with no prefix.
            addToContainer(prj, jarList, jarDir.getPath(), "imported_classes", PathsConfiguration.JAVA_CONTENT_SET_KEY);
            addToContainer(prj, metaList, jarDir.getPath(), null, PathsConfiguration.JAVA_CONTENT_SET_KEY);
            
            Profile profile;
            //choose the profile type from the deployment descriptors
            boolean fConnector = findFile(metaList, "META-INF/ra.xml");
            boolean fClient = findFile(metaList, "META-INF/application-client.xml");
            
            if (fClient) {
                profile = Deployment.createDeploymentProfile(prj, projName, ClientProfile.class);
            } else if (fConnector) {
                profile = Deployment.createDeploymentProfile(prj, projName, ConnectorProfile.class);
            } else {
                profile = Deployment.createDeploymentProfile(prj, projName, ArchiveProfile.class);
            }
            
            URL metaURL = URLFactory.newDirURL(srcRootDir, "META-INF");
            URL manifestURL = URLFactory.newURL(metaURL, "MANIFEST.MF");
            
            if (profile != null) {
                DeploymentProfiles.getInstance(prj).addProfile(profile);
                
                URL deployURL = URLFactory.newDirURL(jarDir, "deploy");
                URL newJarFileURL = URLFactory.newURL(deployURL, projName + ".jar");
                
                final ArchiveOptions opts;
                
                // Client and connector profiles get both jar and EAR targets in deploy; the plain
                // archive profile gets a default library group and a jar target only.
                if (fClient) {
                    ClientProfile cProfile = (ClientProfile)profile;
                    opts = cProfile.getArchiveOptions();
                    
                    cProfile.setJarURL(newJarFileURL);
                    URL earFileURL = URLFactory.newURL(deployURL, projName + ".ear");
                    cProfile.setEarURL(earFileURL);
                } else {
                    if (fConnector) {
                    ConnectorProfile conProfile = (ConnectorProfile)profile;
                    opts = conProfile.getArchiveOptions();
                    
                    conProfile.setJarURL(newJarFileURL);
                    URL earFileURL = URLFactory.newURL(deployURL, projName + ".ear");
                    conProfile.setEarURL(earFileURL);
                    
                    } else {
                        ArchiveProfile aProfile = (ArchiveProfile)profile;
                        
                        LibraryFileGroup libFileGroup = LibraryFileGroup.newDefaultGroup(EarImportArb.getString(50));
                        aProfile.addFileGroup(libFileGroup);

                        opts = aProfile.getArchiveOptions();
                        
                        aProfile.setJarURL(newJarFileURL);
                    }
                }
                
                if (URLFileSystem.exists(manifestURL)) {
                    opts.setHasManifest(true);
                    opts.setAdditionalManifests(new URL[] {manifestURL});
                }
                
                removeProjectDependency((ArchiveProfile)profile);
                
                m_deployMap.put(prj, profile);
            } else {
                logError(EarImportArb.format(30, projName));
            }
                
            //create dependencies
            ArrayList libs = new ArrayList(10);
                
            // Keyed by the relative path from the leftover pass, e.g. lib/util.jar, so manifest
            // entries from other modules can find this project.
            m_moduleMap.put(jarName, prj);
        
            addManifestLibs(libs, manifestURL, URLFileSystem.getParent(jarFile), URLFileSystem.getParent(wksp.getURL()));
            m_projectToArchiveDependMap.put(prj, libs);
                
            JarIndex.flushCache();

            try {
                URLFileSystem.deleteEx(jarFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            
        } catch (Exception ex) {
            logError(EarImportArb.format(31, ex.getClass(), ex.getMessage()));
            logTrace(ex);
        }
        
        logMessage(EarImportArb.format(32, jarName));
    }
    
    private void processWarModule(String warName, URL outDirURL, String projName, Workspace wksp, boolean copySrc) {
        try {        
            String warPath = FileUtil.getFilename(warName);

            if (projName == null) {
                projName = warPath;
            }
            
            logMessage(EarImportArb.format(33, warName, projName));
            Project prj = null;

            URL warDir = URLFactory.newDirURL(outDirURL, warPath);
            logMessage(EarImportArb.format(49, warDir));
            URLFileSystem.mkdirs(warDir);
            
            URL docroot = URLFactory.newDirURL(warDir, "public_html");
            URLFileSystem.mkdirs(docroot);
            logMessage(EarImportArb.format(34, docroot));
            
            URL srcRootDir = URLFactory.newDirURL(warDir, "src");
            // src is only created when sources are to be copied into it.
            if (copySrc) {
                URLFileSystem.mkdirs(srcRootDir);
            }
            
            if (m_progressBar.hasUserCancelled()) {
                return;
            }
            m_progressBar.sleepForUIToRepaint();
            m_progressBar.updateProgress(EarImportArb.getString(35), null);
            
            URL warFile = URLFactory.newURL(outDirURL, warName);
            ArrayList warList = FileUtil.unpackArchive(docroot, warFile);
            
            if (m_progressBar.hasUserCancelled()) {
                return;
            }
            
            m_progressBar.sleepForUIToRepaint();
            m_progressBar.updateProgress(EarImportArb.getString(36), null);            

            URL projUrl = URLFactory.newURL(warDir, projName + ".jpr");
            
            try {
                // A failed project creation is logged and ends this module only.
                prj = createProject(projUrl, wksp);
            } catch (Exception ex) {
                logMessage(EarImportArb.format(37, ex.getClass(), ex.getMessage()));
                return;
            }

            Ide.setActiveProject(prj);

            J2eeSettings j2ee = J2eeSettings.getInstance(prj);
            j2ee.setHtmlRootDirectory(docroot);

            String appName = warPath;
            
            j2ee.setJ2eeWebAppName(appName);
            j2ee.setJ2eeWebContextRoot(appName);

            URL webinfUrl = URLFactory.newDirURL(docroot, "WEB-INF");
            URL outUrl = URLFactory.newDirURL(webinfUrl, "classes");

            // Compiled output goes into the unpacked WEB-INF/classes, so new builds land beside
            // the classes that came in the WAR.
            if (outUrl != null) {
                JavaProject.getInstance(prj).setOutputDirectory(outUrl);
            }
            
            URLPath srcPath = new URLPath();
            if (copySrc) {
                if (m_progressBar.hasUserCancelled()) {
                    return;
                }                
                m_progressBar.sleepForUIToRepaint();
                m_progressBar.updateProgress(EarImportArb.getString(38), null);
                findAndCopySource(warList, srcRootDir);
                srcPath.add(srcRootDir);
            } else {
                getProjectSourcePath(warList, srcPath);
            }

            initSourcePath(prj, srcPath);
            logMessage(EarImportArb.format(20, srcPath));            
           
            // Add detected WEB-INF/lib archives to the project as libraries
            // and scan them for tag libraries

            URL libUrl = URLFactory.newDirURL(webinfUrl, "lib");
            // Only .jar and .zip files directly in WEB-INF/lib become jar URLs for the library
            // helper; the tag library scan runs whenever the lib folder exists.
            if (URLFileSystem.exists(libUrl)) {
              ArrayList archiveList = null;
              URL[] libFiles = URLFileSystem.list(libUrl);
              for (int i=0; i < libFiles.length; i++) {
                URL url = libFiles[i];
                String suffix =URLFileSystem.getSuffix(url);
                if (suffix.equals(".jar") || suffix.equals(".zip")) {
                  if (archiveList == null)
                    archiveList = new ArrayList();

                  archiveList.add(URLFactory.newJarURL(url, ""));
                }
              }
              if (archiveList != null)
                ImportWebModuleWizard.createWebInfLibraries(prj, archiveList);

              // Scan for tag libraries

              LocalJspLibraryManager prjLibManager = LocalJspLibraryManager.getManager(prj);
              prjLibManager.scanForTaglibs();
            }
            
   		   // Import default project libraries
            
			   final String[] defaultLibrariesNames =
							(new String[] { "J2EE", 
											"Servlet Runtime",
											"Oracle XML Parser v2",
											"JSP Runtime",
											});

			   JProjectUtil.addLibraries(prj, defaultLibrariesNames);

			   // Remove the WEB-INF/lib archives from warList before
			   // adding the remaining files to the project.
               
            extractLibraries(warList, docroot);
            // Class files under WEB-INF/classes map to class names through the prefix; other files
            // go into the web content set.
            addToContainer(prj, warList, docroot.getPath(), "WEB-INF/classes", J2eeSettings.WEB_CONTENT_SET_KEY);
            
            j2ee.setHtmlRootDirectory(docroot);
            
            // The WAR and EAR targets are placed in the module's deploy folder; for example
            // projName shop gives deploy/shop.war and deploy/shop.ear.
            WarProfile warProfile = (WarProfile)Deployment.createDeploymentProfile(prj,projName, WarProfile.class);
            
            if (warProfile != null) {
                DeploymentProfiles.getInstance(prj).addProfile(warProfile); 
                
                URL deployURL = URLFactory.newDirURL(warDir, "deploy");        
                URL earFileURL = URLFactory.newURL(deployURL, projName + ".ear");        
                URL newWarFileURL = URLFactory.newURL(deployURL, projName + ".war");
                
                warProfile.setEarURL(earFileURL);
                warProfile.setJarURL(newWarFileURL);
                
                removeProjectDependency(warProfile);
                
                m_deployMap.put(prj, warProfile);
            } else
                logError(EarImportArb.format(30, projName));
        
            //create dependencies
        
            m_moduleMap.put(warName, prj);        

            // The WAR's manifest is read from docroot/META-INF, where the full unpack placed it.
            URL metainfUrl = URLFactory.newDirURL(docroot, "META-INF");
            
            ArrayList manifestLibs = new ArrayList();
            addManifestLibs(manifestLibs, URLFactory.newURL(metainfUrl, "MANIFEST.MF"), URLFileSystem.getParent(warFile), URLFileSystem.getParent(wksp.getURL()));        
            m_projectToArchiveDependMap.put(prj, manifestLibs);

            // For web app version 517 add the JSF core and JSTL core libraries
            if (WebAppUtils.getWebAppVersion(prj) == 517) {
              JspLibraryManager jspLibraryManager = JspLibraryManager.getInstance();
              JspLibrary jstlCore12Library = jspLibraryManager.getLibraryFromURI("http://java.sun.com/jsp/jstl/core");
              JspLibrary jsfCore12Library = jspLibraryManager.getLibraryFromURI("http://java.sun.com/jsf/core", "1.2");
              
              LocalJspLibraryManager.getManager(prj).addNewLibraries(new JspLibrary[] {jsfCore12Library, jstlCore12Library});
            }
            
            JarIndex.flushCache();

            try {
                URLFileSystem.deleteEx(warFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
            
        } catch (Exception ex) {
            logError(EarImportArb.format(40, ex.getClass(), ex.getMessage()));
            logTrace(ex);
        }
        
        logMessage(EarImportArb.format(41, warName));
    }
    
    /**
     * Looks up the project-output packaging group and removes the first contributor whose type
     * code is 7, then writes the shortened array back. Nothing changes when the group is absent or
     * no contributor has that type, and the removal works on a list copied from the returned
     * array, so only setContributors updates the group.
     */
    private void removeProjectDependency(ArchiveProfile archiveProfile) {
        FileGroups fileGroups = archiveProfile.getFileGroups();
        PackagingFileGroup packagingFileGroup = fileGroups.findPackagingFileGroup("project-output");
        
        if (packagingFileGroup != null) {
            ArrayList contributors = new ArrayList(Arrays.asList(packagingFileGroup.getContributors()));
            
            Iterator iterator = contributors.iterator();
            
            while (iterator.hasNext()) {
                Contributor contributor = (Contributor) iterator.next();
                if (contributor.getType() == 7) {
                    iterator.remove();
                    packagingFileGroup.setContributors((Contributor[]) contributors.toArray(new Contributor[contributors.size()]));
                    break;
                }
            }
        }
    }
    
    /**
     * An empty path becomes the project folder's src subfolder, so each project gets at least one
     * source root; the path passed in is changed in place.
     */
    private void initSourcePath(Project project, URLPath srcPath) {
        if (srcPath.size() == 0) {
            URL projectDir = URLFileSystem.getParent(project.getURL());
            srcPath.add(URLFactory.newDirURL(projectDir, "src"));
        }
        PathsConfiguration.getInstance(project).setProjectSourcePath(srcPath);
    }
    
    /**
     * Removes from al, in place, each URL whose parent is root/WEB-INF/lib and returns their file
     * names. The loop runs from the end so removals do not shift entries still to be visited; for
     * example with three items where the first and last are libraries, index 2 then index 0 are
     * removed and the names come back last-first.
     */
    private ArrayList extractLibraries(ArrayList al, URL root) {
        URL libpath = URLFactory.newDirURL(root, "WEB-INF/lib/");
        ArrayList libs = new ArrayList(10);
        int len = al.size();
        
        for (int i=len-1; i>=0; i--) {
            URL item = (URL)al.get(i);
            if (URLFileSystem.equals(URLFileSystem.getParent(item), libpath)) {
                libs.add(URLFileSystem.getFileName(item));
                al.remove(i);
            }
        }
        
        return libs;
    }
        
    /**
     * Visits every child element depth first; it returns nothing and does no work besides calling
     * getChildren on each element. A null iterator ends that branch.
     */
    private void getNodeChildren(Element e) {
        Iterator it = e.getChildren();
        if (it != null) {            
            while (it.hasNext()) {
                getNodeChildren((Element)it.next());
            }
        }
    }
    
    /**
     * Adds each regular file in fileList to a Project container under contentSetKey, skipping any
     * MANIFEST.MF and files the project already owns. A .class file is not added itself: its path,
     * less docroot and the lower-cased prefix, becomes a class name, and the source file the Java
     * manager knows for that class goes into the Java content set instead. Class files whose names
     * contain $ are skipped, and an error on one file is logged without stopping the rest.
     */
    private void addToContainer(HashStructureNode container, ArrayList fileList, String docroot, String prefix, String contentSetKey) {
        // The prefix is normalised to forward slashes and lower case so it can be compared with
        // the lower-cased class path below.
        if (prefix != null) {
            prefix = FileUtil.canonicalDir(prefix);
            prefix = prefix.replace('\\', '/');
            prefix = prefix.toLowerCase();
        }
        
        ProjectContent projectContent;
        if (container instanceof Project)
            projectContent = ProjectContent.getInstance(container);
        else
            projectContent = null;
        
        Iterator it = fileList.iterator();
        
        while (it.hasNext()) {
            URL item = (URL)it.next();
            if (URLFileSystem.isRegularFile(item) && (!item.getFile().toLowerCase().endsWith("manifest.mf"))) {
                try {
                    if (URLFileSystem.getSuffix(item).equalsIgnoreCase(".class")) {
                        
                        if (container instanceof Project) {
                        Project project = (Project)container;
                        
                        // With docroot /w/ejb1/ and prefix imported_classes/, the file
                        // /w/ejb1/imported_classes/com/x/Foo.class gives
                        // /w/ejb1/imported_classes/com/x/Foo, then imported_classes/com/x/Foo,
                        // then com/x/Foo, and finally the class name com.x.Foo.
                        String s = URLFileSystem.getPathNoExt(item);
                        if (s.indexOf('$') < 0) {
                            s = s.replace('\\', '/');
                            if (s.startsWith(docroot)) {
                                s = s.substring(docroot.length());
                            }
                            // The test ignores case but the cut uses the prefix length, so
                            // differently cased folders still strip correctly.
                            if ((prefix != null) && (s.toLowerCase().startsWith(prefix))) {
                                s = s.substring(prefix.length());
                            }
                            s = s.replace('/', '.');
                            
                            JavaClass javaClass = JavaManager.getJavaManager(project).getClass(s);
                            // A known class without a source element is skipped silently; a class
                            // the Java manager cannot find is logged.
                            if (javaClass != null) {
                                SourceElement elem = javaClass.getSourceElement();
                                
                                if (elem != null) {
                                    URL javaSourceURL = elem.getOwningSourceFile().getURL();
                                    JavaSourceNode srcNode = (JavaSourceNode)NodeFactory.findOrCreate(javaSourceURL);

                                    if (srcNode == null) {
                                        logMessage(EarImportArb.format(42, item));
                                    } else {
                                        if (project.findOwner(srcNode) == null) {
                                            projectContent.add(srcNode, PathsConfiguration.JAVA_CONTENT_SET_KEY);
                                        }
                                    }
                                }
                            } else {
                                logError(EarImportArb.format(43, item));                            
                            }
                        }
                        }
                    } else {
                        // Non-class files are added as their own nodes, again only if no project
                        // already owns them.
                        Node node = NodeFactory.findOrCreate(item);

                        if (node != null) {
                            if (container instanceof Project) {
                                if (((Project)container).findOwner(node) == null) {
                                    projectContent.add(node, contentSetKey);
                                }
                            }
                        } else {
                            logError(EarImportArb.format(44, item));
                        }
                    }
                } catch (Exception ex) {
                    logError(EarImportArb.format(45, item, ex.getClass(), ex.getMessage()));
                    logTrace(ex);
                }
            }
        }
    }
    
    /**
     * True when any URL's file part ends with the given text, compared ignoring case; for example
     * .../src/META-INF/RA.XML matches META-INF/ra.xml. An empty list gives false.
     */
    private boolean findFile(ArrayList al, String file) {
        Iterator it = al.iterator();
        
        while (it.hasNext()) {
            if (((URL)it.next()).getFile().toLowerCase().endsWith(file.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Reads the Class-Path main attribute of the manifest, splits it on spaces and adds each entry
     * to list, resolved against parentDirectory and rewritten relative to normalizationDirectory.
     * A missing manifest adds nothing and is not logged; other IO errors are logged. Keys are
     * compared ignoring case, so any spelling of class-path is read.
     */
    private void addManifestLibs(ArrayList list, URL manifestLocation, URL parentDirectory, URL normalizationDirectory) {
        try {
            InputStream mainfestInputStream = URLFileSystem.openInputStream(manifestLocation);
            
            try {
                Manifest mf = new Manifest(mainfestInputStream);
                
                Attributes attrs = mf.getMainAttributes();
                
                Iterator it = attrs.keySet().iterator();      
                
                while (it.hasNext()) {
                    String key = ((Attributes.Name)it.next()).toString();
                    
                    if (key.equalsIgnoreCase("class-path")) {
                        StringTokenizer st = new StringTokenizer(attrs.getValue(key), " ");
                        
                        while (st.hasMoreTokens()) {
                            String lib = st.nextToken().trim();
                            
                            if (lib.length() > 0) {
                                String entry = lib.trim();
                                
                                URL entryLocation = URLFactory.newURL(parentDirectory, entry);
                                String normalizedEntry = URLFileSystem.toRelativeSpec(entryLocation, normalizationDirectory);
                                
                                list.add(normalizedEntry);
                            }
                        }
                    }
                }
            } finally {
                mainfestInputStream.close();
            }
        } catch (FileNotFoundException fnfe) {
            // eat exception
        } catch (IOException ioe) {
            logError(EarImportArb.format(46, manifestLocation, ioe.getClass(), ioe.getMessage()));            
        }
    }
    
    /**
     * First gives the EAR profile one dependency per project in m_moduleMap, each a profile
     * dependable for that project's profile, and writes the whole list back in one call. Then, for
     * each project's manifest list, it finds the module project with that exact relative name and
     * adds a project dependency from the first project's profile to it; names with no module are
     * logged. HashMap iteration order is not fixed, so dependency order can vary between runs.
     */
    private void processDependencies(Workspace workspace, URL workspaceParentDirectory) {
        J2eeProfile earProfile = (J2eeProfile)m_deployMap.get(workspace);
        
        List<Dependable> profDeps = DeployUtil.getDependablesList( earProfile, Dependable.class );
      
        Iterator it = m_moduleMap.keySet().iterator();
        
        while (it.hasNext()) {
            String key = (String)it.next();
            Project depProj = (Project)m_moduleMap.get(key);
            Profile profile = (Profile)m_deployMap.get(depProj);
            
            try {
                DefaultProfileDependable profileDep = (DefaultProfileDependable)Deployment.getDependableFactory().findOrCreate(profile, depProj);

                // A project sits in its own module folder, so its grandparent is the folder
                // holding module folders; for example /w/ejb1/ejb1.jpr gives /w/. When that
                // differs from the workspace folder, the relative path is set as the module's path
                // inside the EAR.
                URL projectsParentParent = URLFileSystem.getParent(URLFileSystem.getParent(depProj.getURL()));

                if (!projectsParentParent.equals(workspaceParentDirectory)) {
                    String subDirectory = URLFileSystem.toRelativeSpec(projectsParentParent, workspaceParentDirectory);
                    ((ArchiveElement)profileDep).setPathInArchive(subDirectory);
                }

                ((List)profDeps).add(profileDep);
            } catch(Exception iae) {
                logError(EarImportArb.format(47, depProj.getShortLabel(), iae.getClass(), iae.getMessage()));                        
            }
        }
      
        // The collected list, with the new module dependables appended, replaces the EAR profile's
        // dependencies.
        DeployUtil.setDependencies(earProfile, profDeps.toArray(new Dependable[profDeps.size()]));
        
        it =  m_projectToArchiveDependMap.entrySet().iterator();
        
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            Project project = (Project)entry.getKey();
            ArrayList archiveList = (ArrayList)entry.getValue();
            
            if (archiveList != null) {
                Iterator archiveIt = archiveList.iterator();

                while (archiveIt.hasNext()) {
                    String archive = (String)archiveIt.next();
                    Project depProj = (Project)m_moduleMap.get(archive);

                    try {
                        if (depProj != null) {
                            Profile profile = (Profile)m_deployMap.get(depProj);                

                            // The dependency source is a node standing for the depending project's
                            // profile, so the dependency is recorded against that profile.
                            ProfileDependable depSource = new ProfileDependable(project, profile);

                            Dependable dep = ProjectDependencyFactory.findOrCreate(depSource, depProj);
                            DependencyConfiguration.getInstance(project).addDependency(dep);                            
                        } else {
                            logError(project.getURL() + " depends on the archive " + archive + " but it does not exist.");
                        }
                    } catch (Exception iae) {
                        logError(EarImportArb.format(47, depProj.getShortLabel(), iae.getClass(), iae.getMessage()));                        
                    }
                }
            }
        }
    }

    /**
     * Appends the text plus a newline to the IDE log's message page; logError and logTrace both
     * route through here.
     */
    public static void logMessage(String msg) {
        LogManager logManager = LogManager.getLogManager();
        logManager.getMsgPage().log(msg + "\n");
    }

    static void logError(String msg) {
        logMessage(msg);
    }
    
    /**
     * Prints the stack trace into memory through a PrintWriter, flushing it so the bytes reach the
     * buffer, then logs the text as one message.
     */
    static void logTrace(Exception ex) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintWriter pr = new PrintWriter(os);
            ex.printStackTrace(pr);
            pr.flush();
            os.close();
            
            logMessage(os.toString());
        } catch (IOException ioe) {
        }
    }
    
    /**
     * For each regular file that getFullClassName maps to a .java path, asks every class finder
     * for it and keeps the match whose filled buffer is longest, ties going to the earlier finder.
     * The relative path in that buffer is used both under the matched root and under srcDir, so
     * the copy keeps the package layout. Files with no match are skipped, and copy errors are
     * logged.
     */
    private void findAndCopySource(ArrayList fileList, URL srcDir) {
        if (m_cfs.length == 0) return;
        
        Iterator it = fileList.iterator();
        
        while (it.hasNext()) {
            URL file = (URL)it.next();
        
            if (URLFileSystem.isRegularFile(file)) {
                String name = getFullClassName(file);
            
                if (name != null) {
                    URL bestMatchDir = null;
                    StringBuffer bestMatchSb = null;
                    
                    for (int i = 0; i < m_cfs.length; i++) {
                        StringBuffer sb = new StringBuffer(50);
                        URL dir = m_cfs[i].findFile(name, sb);
                        if (dir != null) {
                            if (bestMatchSb == null || sb.length() > bestMatchSb.length()) {
                                bestMatchDir = dir;
                                bestMatchSb = sb;
                            }
                        }
                    }
                    
                    if (bestMatchDir != null) {
                        String filePath = bestMatchSb.toString();
                        try {
                            filePath = filePath.replace('\\', '/');
                            URLFileSystem.copy(URLFactory.newURL(bestMatchDir, filePath), 
                            URLFactory.newURL(srcDir, filePath));
                        } catch (IOException ioe) {
                            logError(EarImportArb.format(48, ioe.getClass(), ioe.getMessage()));
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Tests suffixes case-sensitively; getArchives passes lower-cased names, while the leftover
     * pass in importEar passes the relative path as it is.
     */
    private boolean isArchive(String s) {
        return s.endsWith(".jar") || s.endsWith(".war") || s.endsWith(".rar");
    }
    
    private boolean isRar(String s) {
        return s.endsWith(".rar");
    }
    
    /**
     * For each file with a Java name, takes the first class finder root that finds it and collects
     * the distinct roots into path, treating roots whose paths differ only in case as one. Roots
     * are added in HashMap order, so their order in the path is not fixed.
     */
    private void getProjectSourcePath(ArrayList fileList, URLPath path) {
        if (m_cfs.length == 0) return;
        
        HashMap hm = new HashMap();
        
        Iterator it = fileList.iterator();
        
        while (it.hasNext()) {
            URL file = (URL)it.next();
            if (URLFileSystem.isRegularFile(file)) {
                String name = getFullClassName(file);
                if (name != null) {
                    URL dir = null;
                    
                    for (int i=0; (i<m_cfs.length) && (dir == null); i++) {           
                        dir = m_cfs[i].findFile(name);

                        if (dir != null) {
                            hm.put(dir.getPath().toLowerCase(), dir);
                        }
                    }
                }
            }
        }
        
        it = hm.keySet().iterator();
        
        while (it.hasNext()) {
            URL f = (URL)hm.get((String)it.next());
            path.add(f);
        }
    }
    
    private Project createProject(URL url, Workspace workspace) throws InstantiationException, IllegalAccessException {
        Project project = NewEmptyProjectCommand.createProjectInWorkspace(url, workspace);
        return project;
    }
    
    /**
     * Maps a .class or .java URL to a relative .java path, or null for any other suffix: text up
     * to the first colon is dropped, a .class ending becomes .java and leading slashes are
     * removed. For example /C:/w/src/com/x/Foo.class becomes /w/src/com/x/Foo.java and then
     * w/src/com/x/Foo.java. The suffix test uses the lower-cased path, so Foo.CLASS also
     * qualifies.
     */
    public static String getFullClassName(URL path) {
        String s = path.getPath();            
        String lower = s.toLowerCase();
        
        int idx = s.indexOf(':');
        if (idx >= 0) {
            s = s.substring(idx + 1);
        }
        
        if (lower.endsWith(".class"))
            s = s.substring(0, s.length() - 6) + ".java";
        else
            if (!lower.endsWith(".java"))
                return null;
        
        if (s.startsWith("file:")) {
            s = s.substring(5);
        }
        
        while (s.charAt(0) == '/') {
            s = s.substring(1);
        }        
        
        s = s.replace('\\', '/');
        
        return s;
    }

    /**
     * Node used as a dependency source: its URL is the profile's URL within the project, and
     * getData hands back the profile itself.
     */
    private static class ProfileDependable extends Node {
        private Profile _profile;

        ProfileDependable(Project project, Profile profile) {
            setURL(DeployUtil.getProfileURL(project, profile));
            _profile = profile;
        }

        public Object getData() {
            return _profile;
        }
    }    
}
