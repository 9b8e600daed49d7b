// Stand-in for the IDE's deployment manager: keeps the deployment listeners registered, each with
// its condition and priority, in priority order, and deploys a project as a web module archive.
package oracle.jdeveloper.deploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.deploy.jar.ArchiveDeployer;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.meta.PlatformVersion;
import oracle.jdeveloper.deploy.war.WarProfile;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.BindingIO;

public final class DeploymentManager
{
  private static final List<Registration> LISTENERS = new ArrayList<Registration>();

  static
  {
    // The IDE's Deploy command: deploys the context's project to the IDE's integrated server, or,
    // without one, to an archive on disk.
    IdeAction.get(Ide.findOrCreateCmdID("DeploymentManager.DEPLOY"), null, "Deploy").addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        if (context == null || context.getProject() == null)
        {
          return false;
        }
        Platform platform = integratedServer();
        try
        {
          File war = deploy(context.getProject(), platform);
          System.out.println("deployed " + war + (platform != null ? " to " + target(platform) : ""));
        }
        catch (IOException e)
        {
          System.out.println("deployment failed: " + e);
        }
        return true;
      }

      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getProject() != null);
        return true;
      }
    });
  }

  /** The IDE's integrated server: the WebLogic install beside the IDE's home (wlserver_VERSION), or null. */
  private static Platform integratedServer()
  {
    File[] installs = new File(Ide.getOracleHomeDirectory()).getAbsoluteFile().getParentFile().listFiles();
    for (File f : installs != null ? installs : new File[0])
    {
      if (f.isDirectory() && f.getName().startsWith("wlserver_"))
      {
        return new Platform(PlatformType.WEBLOGIC, new PlatformVersion(f.getName().substring("wlserver_".length())));
      }
    }
    return null;
  }

  private static String target(Platform platform)
  {
    return (platform.getType() == PlatformType.WEBLOGIC ? "WebLogic " : "") + platform.getVersion();
  }

  private DeploymentManager()
  {
  }

  public static synchronized void addDeployerListener(ListenerCondition condition,
                                                      DefaultDeployerListener listener,
                                                      double priority)
  {
    int i = 0;
    while (i < LISTENERS.size() && LISTENERS.get(i)._priority >= priority)
    {
      i++;
    }
    LISTENERS.add(i, new Registration(condition, listener, priority));
  }

  /** The listeners whose condition fires for the event, highest priority first. */
  public static synchronized List<DefaultDeployerListener> getListeners(DeployEvent event)
  {
    List<DefaultDeployerListener> result = new ArrayList<DefaultDeployerListener>();
    for (Registration r : LISTENERS)
    {
      if (r._condition == null || r._condition.shouldFire(event))
      {
        result.add(r._listener);
      }
    }
    return result;
  }

  /**
   * Deploys the project as a web module to the platform (none for an archive on disk): the module
   * holds the files of the project's web root, the listeners whose condition fires amend it once
   * prepared, and it is written to deploy/NAME.war in the project's folder.
   *
   * @return the archive written
   */
  public static File deploy(Project project, Platform platform) throws IOException
  {
    WarProfile profile = new WarProfile();
    String name = URLFileSystem.getName(project.getURL());
    profile.setName(name);
    profile.setDataContainer(project);
    DeployEvent.Shell shell = new DeployEvent.Shell(profile, platform, Logger.getLogger(DeploymentManager.class.getName()));
    ArchiveDeployer deployer = new ArchiveDeployer();
    DeploymentModule module = deployer.getDeploymentModule(shell);
    File root = BindingIO.toFile(J2eeSettings.getInstance(project).getHtmlRootDirectory());
    addFiles(module, root, "");
    DeployEvent event = new DeployEvent(shell, deployer, DeploymentConstants.DEFAULT_SEQUENCE);
    List<DefaultDeployerListener> listeners = getListeners(event);
    for (DefaultDeployerListener l : listeners)
    {
      l.willPrepare(event);
    }
    for (DefaultDeployerListener l : listeners)
    {
      l.prepared(event);
    }
    File war = new File(new File(BindingIO.toFile(project.getURL()).getParentFile(), "deploy"), name + ".war");
    war.getParentFile().mkdirs();
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(war)))
    {
      for (ArchiveEntry entry : module.getEntries())
      {
        out.putNextEntry(new ZipEntry(entry.getName()));
        try (InputStream in = module.openInputStream(entry))
        {
          in.transferTo(out);
        }
        out.closeEntry();
      }
    }
    return war;
  }

  private static void addFiles(DeploymentModule module, File dir, String prefix) throws IOException
  {
    File[] files = dir == null ? null : dir.listFiles();
    if (files == null)
    {
      return;
    }
    for (File f : files)
    {
      if (f.isDirectory())
      {
        addFiles(module, f, prefix + f.getName() + "/");
      }
      else
      {
        module.addContents(new ArchiveEntry(prefix + f.getName(), f.toURI().toURL()));
      }
    }
  }

  // a listener with its condition and priority
  private static final class Registration
  {
    final ListenerCondition _condition;
    final DefaultDeployerListener _listener;
    final double _priority;

    Registration(ListenerCondition condition, DefaultDeployerListener listener, double priority)
    {
      _condition = condition;
      _listener = listener;
      _priority = priority;
    }
  }
}
