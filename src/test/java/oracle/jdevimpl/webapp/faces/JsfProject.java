package oracle.jdevimpl.webapp.faces;

import java.io.File;
import java.nio.file.Files;

import oracle.ideimpl.launch.ProjectFolder;

/** The small JSF 1.2 project the faces tests write: web.xml 2.5, a faces-config, the served JSF jar in WEB-INF/lib. */
public final class JsfProject
{
  /**
   * Only static helpers, so it is never instantiated.
   */
  private JsfProject()
  {
  }

  /** Writes the project into FOLDER, with ENTRIES inside the faces-config's root element. */
  public static void write(ProjectFolder folder, String entries) throws Exception
  {
    folder.write("public_html/WEB-INF/web.xml",
          "<web-app xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.5\"></web-app>\n");
    folder.write("public_html/WEB-INF/faces-config.xml",
          "<faces-config xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"1.2\">" + entries + "</faces-config>\n");
    // The jar is found relative to the ide.home system property, so that property must be set when
    // this runs.
    File jar = new File(System.getProperty("ide.home"),
                        "../oracle_common/modules/oracle.jsf_1.2.9/glassfish.jsf_1.0.0.0_1-2-15.jar");
    File lib = new File(folder.getRoot(), "public_html/WEB-INF/lib/jsf-impl.jar");
    lib.getParentFile().mkdirs();
    // Files.copy throws if the target exists, so write is called at most once per folder.
    Files.copy(jar.toPath(), lib.toPath());
  }
}
