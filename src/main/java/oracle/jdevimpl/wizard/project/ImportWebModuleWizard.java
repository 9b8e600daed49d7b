package oracle.jdevimpl.wizard.project;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.ProgressBar;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.resource.GalleryArb;
import oracle.ide.resource.IdeArb;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.Wizard;
import oracle.ideri.importexport.ImportWizard;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.compiler.BuildSystemConfiguration;
import oracle.jdeveloper.deploy.common.Contributor;
import oracle.jdeveloper.deploy.common.FileGroups;
import oracle.jdeveloper.deploy.common.PackagingFileGroup;
import oracle.jdeveloper.deploy.dt.Deployment;
import oracle.jdeveloper.deploy.dt.DeploymentProfiles;
import oracle.jdeveloper.deploy.jar.ArchiveOptions;
import oracle.jdeveloper.deploy.war.WarProfile;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.library.JLibrary;
import oracle.jdeveloper.library.JProjectLibraryList;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.resource.ModelArb;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdevimpl.jsp.JspArb;
import oracle.jdevimpl.resource.WizardsArb;
import oracle.jdevimpl.webapp.jsp.libraries.LocalJspLibraryManager;

/**
 * This wizard enables the user to import a ZIP or Web Archive file into the Web Module.
 */
public class ImportWebModuleWizard extends Wizard implements ImportWizard, Runnable {

    private Project project = null;
    private ProjectWizardLauncher launcher = null;
    private boolean _sendUpdateMessage;
    private ProgressBar _progressBar;
    private boolean sourcesInClasses = false;

    // target in the WAR file where Java classes are located
    private static final String WEB_CLASSES = "WEB-INF/classes";
    // extension for compiled classes
    private static final String EXT_CLASS = ".class";

    // directories for compiled classes and sources
    private static final String CLASSES_DIR = "classes";
    private static final String SRC_DIR = "src";

    public static final String URL_LIST_KEY = "URL_LIST";

    /**
     * Returns the short name of this wizard for display in a menu 
     * or a toolbar.
     */
    public String getShortLabel() {
        return GalleryArb.getString(41);
    }
    private String getTitle() {
        return WizardsArb.getString(291);
    }

    /**
     * Returns the long name of this wizard for display within a 
     * wizard chooser. 
     */
    public String getLongLabel() {
        return GalleryArb.getString(42);
    }

    /**
     * Return boolean to suggest whether this wizard is available for
     * the current context.
     */
    public boolean isAvailable(Context context) {
        return (context != null && context.getWorkspace() != null);
    }

    /**
     * Returns the wizard's icon.
     */
    public Icon getIcon() {
        return OracleIcons.getIcon("project.png");
    }

    /**
     * This method is called when the wizard is run. This wizard creates a 
     * new project to mirror a document web root.  It does this using the 
     * ProjectWizardLauncher that behaves much like a JDialog sub-class.
     * @param context
     * @return
     */
    public boolean invoke(Context context) {
        boolean result = true;
        
        this.launcher = new ProjectWizardLauncher(context, getTitle());
                
        launcher.addWelcomePage(WizardsArb.getString(292), 
                                WizardsArb.getString(293),
                                "oracle.jdevimpl.wizard.project.ImportWebModuleWizard", 
                                "f1_idewnewprojwarwelcome_html");
        
        launcher.addPage("oracle.jdevimpl.wizard.project.ProjectLocationPanel",
                         "f1_idewnewprojwarlocation_html");
        
        launcher.addPage("oracle.jdevimpl.wizard.project.ImportWebModulePanel",
                         "f1_idewnewprojwarlocationwar_html", JspArb.getString(27));
        
        launcher.addFinishPage("f1_idewnewprojwarsummary_html");
         
        launcher.setShowStepNumber(true);
        
        // run the wizard
        this.project = launcher.runWizard();

        // A null project means the wizard was cancelled, and nothing is imported.
        if (this.project != null) { 
          _progressBar = new ProgressBar(Ide.getMainWindow(), WizardsArb.getString(301), this, true);
          _progressBar.start(WizardsArb.getString(302), null);
          // Blocks until run() calls setDoneStatus, which its finally block always does.
          _progressBar.waitUntilDone();
          if (_progressBar.hasUserCancelled()) {
            _progressBar = null;
            result = false;
          }
        }
        _progressBar = null;
        return result && this.project != null;
    }

  public boolean addFilesToProject(Project project, java.util.ArrayList list) {

    // Works only while invoke() has a progress bar open; called at any other time it does nothing
    // and returns false.
    if ((project != null) && (list != null) && (_progressBar != null)) {

      // Loop importing objects.
      Iterator iter = list.iterator();
      // Await UpdateMessage.fireChildrenAdded() so we can add them in a batch.
      ArrayList nodeList = new ArrayList();
      
      // Build list of libraries from archives to add to project".
      ArrayList archiveList = new ArrayList();
  
      while (iter.hasNext()) {
        URL url = (URL)iter.next();
        _progressBar.sleepForUIToRepaint();
          try {
            if (URLFileSystem.isDirectory(url)) {
              // do not add directories to project. They 
              // will show up in project tree automatically.
              continue;
            }
            else {
              Node node = NodeFactory.findOrCreate(url);

              if (node.isNew()) {
                node.markDirty(true);
              }
            
              // see if the node represents a file or group of files that
              // should now be handled as a project library.
              //
              String suffix = URLFileSystem.getSuffix(url);  
              // Archives become project libraries, one per archive, instead of project nodes.
              if (suffix.equals(".jar") || suffix.equals(".zip")) {
                // add to archive list and assume we will create libraries 
                // for them, so probably don't need to add individual files to the project.
                //
                archiveList.add(URLFactory.newJarURL(url, ""));
              }
              else {
                nodeList.add(node);
              }
            }
          }
          catch (Exception e) {
            // inform user that import was not successful
            String fileName = URLFileSystem.getPlatformPathName(url);
            String msg = IdeArb.format(291, fileName);
            JOptionPane.showMessageDialog(Ide.getMainWindow(), msg, IdeArb.getString(292), 
                                          JOptionPane.ERROR_MESSAGE);
            // The first file that fails aborts the batch, so nodes and archives gathered so far
            // are not added.
            return false;
          }
      }
      
      // Now add all nodes
      JavaProject.getInstance(project).addToProject(nodeList, false);
      
      // Now add archives as Java libraries.
      createWebInfLibraries(project, archiveList);
      
      // When importing web modules, be sure to refresh tag libs to ensure jstl shortname is up-to-date 
      LocalJspLibraryManager prjLibManager = LocalJspLibraryManager.getManager(project);
      prjLibManager.scanForTaglibs();

      // This flag is never set in this class, so the batch notification is skipped unless
      // something else sets it.
      if (_sendUpdateMessage) {
        UpdateMessage.fireChildrenAdded(project, nodeList);
      }
      return true;
    }
    return false;
  }

  /**
   * Returns the name of import wizard wherever the import wizard is to 
   * be displayed.
   * @param context Current Context.
   * @return The name of this import wizard.
   */
  public String getImportWizardName(Context context) {
    return WizardsArb.getString(294);
  }

  /**
   * Returns the icon identifying the output format from this import wizard.
   * @param context Current Context.
   * @return The icon.
   */
  public javax.swing.Icon getImportWizardIcon(Context context) {
    return ModelArb.getIcon(50);
  }

  /**
   * Returns the tooltip text describing the output of this import wizard 
   * when displayed on a hyperlink.
   * @param context Current Context.
   * @return Tooltip text.
   */
  public String getImportWizardTooltipText(Context context) {
    if (context.getProject() == null)
      return WizardsArb.getString(297);
    
    return WizardsArb.getString(296);
  }

  /**
   * Runs this import wizard.
   * @param context Current Context.
   * @param params Optional parameters.
   * @return true = success, false = failure or cancel.
   */
  public boolean invokeImportWizard(Context context, String[] params) {
    Wizard.setLegacyParams(context, params);
    return invoke(context);
  }

  /** Return boolean indicating whether available as import wizard. */
  public boolean isAvailableAsImportWizard(Context context) {
    if (context != null && context.getWorkspace() != null)
      return true;
    return false;
  }
  
  /**
   * Creates a single project library holding all the given archives
   * and adds it to the project.
   */
  public static void createWebInfProjectLibrary(Project project, ArrayList archiveList) 
  {
      String libraryName = WizardsArb.getString(300);
      JProjectLibraryList projectLibraryList = JProjectLibraries.getInstance(project).getProjectLibraryList();
      JLibrary lib = projectLibraryList.addLibrary(libraryName);
      
      if (lib != null) 
      {
        URLPath path = new URLPath();
        for (Iterator iter = archiveList.iterator(); iter.hasNext();) {
          path.add((URL)iter.next());
        }
        lib.setClassPath(path);
        JProjectUtil.addLibraries(project, new Object [] { lib.getID() });
      }
  }
  
 /**
  * Generates library based on archive name, eg, ojdbc.jar, and
  * adds it as an imported library to the project.
  * @param archiveList 
  */
 public static void createWebInfLibraries(Project project, ArrayList archiveList) {

   JProjectLibraryList projectLibraryList = JProjectLibraries.getInstance(project).getProjectLibraryList();
   JLibrary lib = null;
   for (Iterator iter = archiveList.iterator(); iter.hasNext();) {
    URL path = (URL)iter.next();
    // generate library name from archive name
    String libName = JProjectUtil.getLibraryNameFromPath(path);
    // Unlike createWebInfProjectLibrary, no null check is made here, so addLibrary must return a
    // library for every archive name.
    lib = projectLibraryList.addLibrary(libName);
    lib.setClassPath(new URLPath(path));
    lib.setDeployedByDefault(true);
    lib.setLocked(true);
    // add library to the Project
    JProjectUtil.addLibraries(project, new Object [] { lib.getID() });
  }
 }
  
 /**
  * Expands the contents of the WAR file into the HTML root directory; class files
  * from WEB-INF/classes go to the classes directory, other files from there to the
  * source directory.
  * @param dir
  * @param war
  * @return list of the extracted files to add to the project
  * @throws MalformedURLException
  * @throws IOException
  */
 private ArrayList<URL> expandWar(URL projectURL, URL dir, URL war) throws MalformedURLException, IOException {
   ArrayList<URL> list = new ArrayList<URL>();
   
   if ((dir != null) && (war != null)) {     
     ZipInputStream zis = new ZipInputStream(war.openStream());
     
     if (zis != null) {
       BuildSystemConfiguration bsc = BuildSystemConfiguration.getInstance(project);
       String[] copyRes = bsc.getCopyRes();
       List<String> copyResList = new ArrayList<String>(Arrays.asList(copyRes));
       
       
       for (ZipEntry ze = zis.getNextEntry(); ze != null; ze = zis.getNextEntry()) {
         // Both directories are siblings of the project file, e.g. project at /w/p/p.jpr gives
         // /w/p/classes and /w/p/src.
         URL classesDir  = URLFactory.newDirURL(URLFileSystem.getParent(projectURL), CLASSES_DIR);
         URL srcDir  = URLFactory.newDirURL(URLFileSystem.getParent(projectURL), SRC_DIR);
         boolean isSourceInWebInfClasses = false;
         _progressBar.sleepForUIToRepaint();
         try {
           File f = null;
           File base = null;
           // if an item is in WEB-INF/classes and ends with .class, it goes to ../classes
           // other files in WEB-INF/classes go to ../src
           String fileName = ze.getName();
           if (fileName != null && fileName.startsWith(WEB_CLASSES)) {
             if (fileName.endsWith (EXT_CLASS)) {
               // the destination is ../classes/
               base = new File(classesDir.getFile());
               // Stripping the prefix keeps the leading slash, so "WEB-INF/classes/a/B.class"
               // becomes "/a/B.class" under the classes directory.
               f = new File(classesDir.getFile(), ze.getName().substring(WEB_CLASSES.length()));
             } 
             else {
               // the destination is ../src/
               base = new File(srcDir.getFile());
               f = new File(srcDir.getFile(), ze.getName().substring(WEB_CLASSES.length()));
               // Set once and never cleared, so one non-class entry under WEB-INF/classes makes
               // run() add an extra contributor to the WAR profile.
               sourcesInClasses = true;
               isSourceInWebInfClasses = true;
             }
           } else {
             // all other items go to dir/
             base = new File(dir.getFile());
             f = new File(dir.getFile(), ze.getName());
           }
           // Entries whose target path resolves outside their destination root are skipped and
           // never written.
           if (!isWithin(base, f)) {
             continue;
           }
           URL url = ze.isDirectory() ? URLFactory.newDirURL(f) : URLFactory.newFileURL(f);
           String suffix = URLFileSystem.getSuffix(url);
           String name = URLFileSystem.getName(url);
           
           // ignored items are .class, .cdi, .500, items without suffix, classes, src, META-INF, WEB-INF and lib
           if (!(suffix.equals(".class") || suffix.equals(".cdi") || suffix.equals(".500") || name.equals(CLASSES_DIR) || name.equals(SRC_DIR) 
               || name.equals("WEB-INF") || name.equalsIgnoreCase("meta-inf")|| name.equals("lib") || suffix.equals(""))) {
             list.add(url);
           }
           if (isSourceInWebInfClasses) {
             // Suffixes of resources found among the classes (e.g. ".properties") are added to the
             // copy-resource list so builds copy them to output; ".java", META-INF entries and
             // empty or bare "." suffixes are left out, and duplicates are not added twice.
             if (!fileName.toLowerCase().contains("meta-inf") && suffix.length() > 1 && !suffix.equals(".java") && !copyResList.contains(suffix)) {
               copyResList.add(suffix);
             }
           }
           if (ze.isDirectory()) {
             URLFileSystem.mkdirs(url);
           } else {
             URL parent = URLFileSystem.getParent(url);
             if (!URLFileSystem.exists(parent))
               URLFileSystem.mkdirs(parent);

             // Copies only the current entry, since ZipInputStream.read returns -1 at the end of
             // each entry rather than at the end of the archive.
             byte[] buffer = new byte[1024];
             int length = 0;
             OutputStream os = URLFileSystem.openOutputStream(url);
             try {
               length = zis.read(buffer);
             
               while (length >= 0) {
                 os.write(buffer, 0, length);
                 length = zis.read(buffer);
               }
             }
             finally {
               os.close();
             }
           }
         } catch (FileNotFoundException ex) {
           ex.printStackTrace();
         }
       }
       // Written back once after the loop so the configuration receives all newly found suffixes
       // together.
       bsc.setCopyRes (copyResList.toArray(new String[copyResList.size()]));
     }
     zis.close();
   }

   return list;
 }

 /**
  * Reports whether f is base itself or lies below it; the WAR expansion skips any entry for which
  * this is false.
  */
 private static boolean isWithin(File base, File f) throws IOException {
   // Canonical paths resolve ".." segments and symbolic links, so an entry named like "../../x" is
   // compared by where it really lands, not by its text.
   String basePath = base.getCanonicalPath();
   String path = f.getCanonicalPath();
   if (path.equals(basePath)) {
     return true;
   }
   // The separator is appended so a sibling such as "/a/srcX" does not pass as inside "/a/src"; a
   // base that already ends in a separator (a filesystem root) is used as is.
   String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
   return path.startsWith(prefix);
 }

 
 /**
  * Handles the final processing of the created project.
  */
 public void run() {

   try {
      Namespace ns = launcher.getNamespace();      
      URL rootURL = (URL) ns.get("HtmlRootDir");
      URL warLocation = (URL) ns.get("WAR_LOCATION");
      URL projectURL = (URL) ns.get("ProjectURL");

      ArrayList list = null;
      try {      
        // Any failure is reported to the user and ends the processing here, so no files,
        // libraries or profile are added.
        list = expandWar(projectURL, rootURL, warLocation);
      }
      catch (Exception ex) {
        String msg = IdeArb.format(291, URLFileSystem.getPlatformPathName(warLocation));
        JOptionPane.showMessageDialog(Ide.getMainWindow(), msg, IdeArb.getString(292),
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
 
      addFilesToProject(project, list);
      
      // Add classic JDeveloper JSP libraries to project.
      JProjectUtil.addLibraries(project, new String[] { "JSP Runtime" });
      
      // Add JSTL and JSF core libraries for this web app version.
      if (WebAppUtils.getWebAppVersion(project) == 517) {
        JspLibraryManager jspLibraryManager = JspLibraryManager.getInstance();
        JspLibrary jstlCore12Library = jspLibraryManager.getLibraryFromURI("http://java.sun.com/jsp/jstl/core");
        JspLibrary jsfCore12Library = jspLibraryManager.getLibraryFromURI("http://java.sun.com/jsf/core", "1.2");
        
        LocalJspLibraryManager.getManager(project).addNewLibraries(new JspLibrary[] {jsfCore12Library, jstlCore12Library});
      }
    
      WarProfile wp = (WarProfile) Deployment.createDeploymentProfile(project, 
                                                                      URLFileSystem.getName(warLocation), 
                                                                      WarProfile.class);        
    
      ArchiveOptions ao = new ArchiveOptions();
      if ((wp != null) && (ao != null)) {
        ao.setCompressed(true);
        ao.setHasManifest(false);
        wp.setArchiveOptions(ao);

        // Sources and resources were extracted to src, so the packaged output needs an extra
        // contributor to bring them back into the WAR.
        if (this.sourcesInClasses) {
          FileGroups fgs = wp.getFileGroups();
          if (fgs != null) {                                
            // pfg is used without a null check, so the profile must define a "project-output"
            // group when sourcesInClasses is true.
            PackagingFileGroup pfg = fgs.findPackagingFileGroup("project-output");
            Contributor c = new Contributor();
          
            if (c != null) {
              c.setType(6);
              pfg.addContributor (c);
            }        
          }
        }

        DeploymentProfiles profiles = DeploymentProfiles.getInstance(project);

        try { profiles.addProfile(wp); } 
        catch (Exception e) { e.printStackTrace(); }
      }
      try { project.save(); } catch (IOException ioExc) {}
    }
    finally {
      if (_progressBar != null) {
        _progressBar.setDoneStatus();
      }
    }
 }
}
