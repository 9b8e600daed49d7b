/*
 * Runs after a war deployment is prepared, so that WEB-INF/weblogic.xml references the shared jstl
 * and jsf libraries when the project uses them but the profile does not package them into
 * WEB-INF/lib. prepared opens or creates the descriptor entry in the deployment module, then loads
 * the descriptor or starts a fresh one. It asks findMissingLibRefs which references are needed and
 * adds any that are not already present. It writes the descriptor back only when something
 * changed.
 */
package oracle.jdevimpl.webapp.jsp.libraries.wl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.deploy.ArchiveEntry;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.DeployUtil;
import oracle.jdeveloper.deploy.DeploymentModule;
import oracle.jdeveloper.deploy.common.FileGroup;
import oracle.jdeveloper.deploy.common.LibraryFileGroup;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;
import oracle.jdeveloper.deploy.war.WarProfile;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdeveloper.xml.wl.LibraryRef;
import oracle.jdeveloper.xml.wl.war.WeblogicWebApp;
import oracle.jdeveloper.xml.wl.war.WeblogicWebAppIO;

/**
 * Use this DeployerListener to add the necessary library references for WL servers 10.3 and later
 * to the weblogic.xml deployment descriptor.
 */
public class WebLogicDeployerListener extends DefaultDeployerListener {
    /**
     * Archive path of the descriptor, used both to look up the entry and to create it.
     */
    private static final String _WEBLOGIC_ENTRY = "WEB-INF/weblogic.xml";

    @Override
    public void prepared(DeployEvent e) {
        ArchiveDeployer deployer = (ArchiveDeployer) e.getDeployer();
        DeploymentModule module = deployer.getDeploymentModule(e.getShell());

        // Open/create weblogic.xml
        ArchiveEntry entry = module.getEntryByName(_WEBLOGIC_ENTRY);
        // Stays null when the entry is absent or cannot be opened. Either case leads to a fresh
        // descriptor below, so an existing file that failed to open is replaced on save.
        InputStream in = null;
        if (entry != null) {
            try {
                in = module.openInputStream(entry);
            } catch (IOException ioExc) {
                ioExc.printStackTrace();
            }
        } else {
            // Adds the entry with no source, then fetches it again so that entry is non-null for
            // the later openOutputStream.
            module.addContents(new ArchiveEntry(_WEBLOGIC_ENTRY, null));
            entry = module.getEntryByName(_WEBLOGIC_ENTRY);
        }

        WeblogicWebAppIO io = new WeblogicWebAppIO();
        // Set whenever a new descriptor is created or a reference is added; it alone decides
        // whether the entry is rewritten.
        boolean descriptorModified = false;
        if (in == null){
            io.create();
            descriptorModified = true;
        } else {
            try {
                io.load(in);
        } catch (IOException ioExc) {
                ioExc.printStackTrace();
                io.create();
                descriptorModified = true;
            }
        }

        // Find libraries to add references for
        WarProfile profile = (WarProfile) DeployUtil.getProfile(e.getShell());
        Project project = (Project) profile.getDataContainer();
        List<LibraryRefEntry> libs = findMissingLibRefs(project, profile);

        if (!libs.isEmpty()) {
            // Add library refs
            WeblogicWebApp fwWebApp = io.getWeblogicWebApp();
            ElementList libRefs = fwWebApp.getLibraryRefs();

        for (LibraryRefEntry libEntry : libs) {
            boolean libRefExists = false;
            Iterator libRefsIter = libRefs.iterator();
                while (libRefsIter.hasNext()) {
                LibraryRef libRef = (LibraryRef)libRefsIter.next();
                // Existing names pass through BindingIO.tokenizeString before comparison, so a
                // matching reference already in the file is not added twice.
                if (libEntry.name.equals(BindingIO.tokenizeString(libRef.getLibraryName())) ) {
                    libRefExists = true;
                }
            }

            if (!libRefExists) {
                LibraryRef libRef = fwWebApp.createLibraryRef();
                libRef.setLibraryName(libEntry.name);
                // Entries built without a version leave the specification version unset in the
                // descriptor.
                if (libEntry.specVersion != null)
                    libRef.setSpecificationVersion(libEntry.specVersion);
                libRefs.add(libRef);
                descriptorModified = true;
                }
            }
        }

        // Save weblogic.xml
        if (descriptorModified) {
            OutputStream out = null;
            try {
                out = module.openOutputStream(entry);
                io.save(out);
            } catch (IOException ioExc) {
                ioExc.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        // A failed close is ignored; a failed open or save is only printed, and
                        // deployment continues.
                        out.close();
                    } catch (IOException ioExc) {}
                }
            }
        }
    }

    private static List<LibraryRefEntry> findMissingLibRefs(Project project, WarProfile profile) {
        JProjectLibraries settings = JProjectLibraries.getInstance(project);

        // Despite the names, these start true when the project has the library, and they mean
        // missing only after the deployed groups are checked.
        boolean missingJSTLTags = settings.hasLibrary("JSTL 1.2 Tags");
        boolean missingJSTL = settings.hasLibrary("JSTL 1.2");
        boolean missingJSF = settings.hasLibrary("JSF 1.2");

        FileGroup[] fileGroups = profile.getFileGroups().getGroups();
        // If the project is using JSTL or JSF, check if those libs ARE being deployed,
        // and then exclude them from the final list of missing libs
        if ((missingJSTL || missingJSF) && fileGroups != null) {
      for (FileGroup fileGroup : fileGroups) {
        if ("WEB-INF/lib".equals(fileGroup.getTargetWithinJar()) && fileGroup instanceof LibraryFileGroup) {
            boolean jsfDeployed = false;
          boolean jstlDeployed = false;
          boolean jstlTagsDeployed = false;

          LibraryFileGroup libGroup = (LibraryFileGroup) fileGroup;

          Object[] libIds = libGroup.getSelectedLibraries();
          if (libIds != null) {
            for (Object libId : libIds) {
              if (!jsfDeployed && "JSF 1.2".equals(libId))
                jsfDeployed = true;
              else if (!jstlDeployed && "JSTL 1.2".equals(libId))
                jstlDeployed = true;
              else if (!jstlTagsDeployed && "JSTL 1.2 Tags".equals(libId))
                jstlTagsDeployed = true;
          }
        }

            missingJSF = missingJSF && !jsfDeployed;
            // Example: the project has JSTL 1.2 and JSF 1.2, and a WEB-INF/lib group selects only
            // JSF 1.2. missingJSF becomes false and missingJSTL stays true, giving one jstl 1.2
            // entry. The tags flag is never cleared, so it can set missingJSTL for every group
            // that does not select the tags library.
            missingJSTL = ((missingJSTL && !jstlDeployed) || (missingJSTLTags && !jstlTagsDeployed));
        }
      }
        }

        // Result order is jstl then jsf. The list is empty when nothing is missing, which makes
        // prepared skip adding references.
        List<LibraryRefEntry> libRefs = new LinkedList<LibraryRefEntry>();
        if (missingJSTL)
          libRefs.add(new LibraryRefEntry("jstl", "1.2"));
        if (missingJSF)
          libRefs.add(new LibraryRefEntry("jsf", "1.2"));

        return libRefs;
    }


    private static class LibraryRefEntry {
      private final String name;

      private final String specVersion;

      LibraryRefEntry(final String name) {
        this(name, null);
      }

      LibraryRefEntry(final String name, final String specVersion) {
          this.name = name;
          this.specVersion = specVersion;
      }
    }
}
