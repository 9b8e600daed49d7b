package oracle.jdeveloper.webapp.faces.config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.FacesConfigEvent;
import oracle.jdeveloper.faces.model.FacesConfigExtension;
import oracle.jdeveloper.faces.model.FacesConfigListener;
import oracle.jdeveloper.faces.model.JDevFacesConfig;
import oracle.jdeveloper.faces.model.application.Application;
import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.faces.model.converter.Converter;
import oracle.jdeveloper.faces.model.factory.Factory;
import oracle.jdeveloper.faces.model.lifecycle.LifeCycle;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.faces.model.navigation.NavigationRule;
import oracle.jdeveloper.faces.model.referencedBean.ReferencedBean;
import oracle.jdeveloper.faces.model.renderer.RenderKit;
import oracle.jdeveloper.faces.model.renderer.Renderer;
import oracle.jdeveloper.faces.model.validator.Validator;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.BindingIO;
import oracle.jdevimpl.webapp.faces.config.FacesConfigNode;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

/**
 * Finds the faces-config files of a project and keeps one model for each.
 * <p>
 * A project's own faces-config files are WEB-INF/faces-config.xml under its HTML root and the
 * files its web.xml names in the javax.faces.CONFIG_FILES context parameter (paths relative to the
 * HTML root). These are the editable configs. The merged config of a project is a read-only view
 * of all of them; the merged config "including RI" adds the faces-config files of the jars in
 * WEB-INF/lib (the JSF implementation's and other component libraries' definitions).
 * <p>
 * A model is read again when its file changed on disk since it was read or last written. A merged
 * config stays the same object while the configs it merges stay the same; when they change, the
 * old merged config tells its listeners it is destroyed and a new one is made.
 */
public final class FacesConfigManager
{
  /** The path of the default faces-config file, relative to the HTML root. */
  public static final String DEFAULT_FACES_CONFIG_PATH = "WEB-INF/faces-config.xml";

  /** The web.xml context parameter listing further faces-config files. */
  public static final String CONFIG_FILES_PARAM = "javax.faces.CONFIG_FILES";

  // ---------------------------------------------------------------- files and nodes

  /**
   * @return the URLs of the project's existing faces-config files: the default file first, then
   *         those web.xml names, without duplicates.
   */
  public static List<URL> getFacesConfigURLs(Project project)
  {
    // Empty when the project is null or has no HTML root, and files that do not exist are left
    // out. Each call reads web.xml again, unless getConfigFilesParam has it cached.
    List<URL> urls = new ArrayList<URL>();
    URL htmlRoot = getHtmlRoot(project);
    if (htmlRoot == null)
    {
      return urls;
    }
    addIfFile(urls, BindingIO.resolve(htmlRoot, DEFAULT_FACES_CONFIG_PATH));
    for (String path : getConfigFilesParam(htmlRoot))
    {
      // A leading slash is dropped so the path resolves under the HTML root.
      // "/WEB-INF/faces-config.xml" then resolves to the default file, and addIfFile skips it as a
      // duplicate.
      String relative = path.startsWith("/") ? path.substring(1) : path;
      addIfFile(urls, BindingIO.resolve(htmlRoot, relative));
    }
    return urls;
  }

  /**
   * @return the URL the default faces-config file of the project has (whether or not it exists),
   *         or null when the project has no HTML root.
   */
  public static URL getDefaultFacesConfigURL(Project project)
  {
    URL htmlRoot = getHtmlRoot(project);
    return htmlRoot == null ? null : BindingIO.resolve(htmlRoot, DEFAULT_FACES_CONFIG_PATH);
  }

  /**
   * @return the node of the project's first faces-config file, or null when it has none.
   */
  public static FacesConfigNode findConfigNode(Project project)
  {
    List<URL> urls = getFacesConfigURLs(project);
    // The first URL is the default file when it exists, otherwise the first web.xml entry.
    return urls.isEmpty() ? null : getConfigNode(urls.get(0));
  }

  /**
   * @return the nodes of the project's faces-config files, in the order of getFacesConfigURLs.
   */
  public static List<FacesConfigNode> getConfigNodes(Project project)
  {
    List<FacesConfigNode> nodes = new ArrayList<FacesConfigNode>();
    for (URL url : getFacesConfigURLs(project))
    {
      FacesConfigNode node = getConfigNode(url);
      if (node != null)
      {
        nodes.add(node);
      }
    }
    return nodes;
  }

  // ---------------------------------------------------------------- the project's configs

  /**
   * @return the models of the project's own faces-config files (see getFacesConfigURLs); empty
   *         when it has none.
   */
  public static List<FacesConfig> getEditableFacesConfigs(Project project)
  {
    List<FacesConfig> configs = new ArrayList<FacesConfig>();
    if (project == null)
    {
      return configs;
    }
    for (URL url : getFacesConfigURLs(project))
    {
      FacesConfig config = getFacesConfig(project, url);
      if (config != null)
      {
        configs.add(config);
      }
    }
    return configs;
  }

  /**
   * @return the model of the faces-config file at that URL, edited in the project; made (and the
   *         file read) on first request, and read again when the file changed on disk.
   */
  public static FacesConfig getFacesConfig(Project project, URL url)
  {
    if (url == null)
    {
      return null;
    }
    // One lock guards the cache and the stamp updates made by the listener below, so a commit
    // cannot race a staleness check.
    synchronized (s_Configs)
    {
      String key = url.toExternalForm();
      CachedConfig cached = s_Configs.get(key);
      // The stamp is -1 when the URL is not a file.
      long stamp = lastModified(url);
      // The cached model is kept when the file is unchanged, and also when the file is gone, so a
      // deleted file keeps its last model. Any other difference in the time stamp, older or newer,
      // builds a new model.
      if (cached != null && (cached.m_Stamp == stamp || !BindingIO.toFile(url).isFile()))
      {
        return cached.m_Config;
      }
      FacesConfigNode node = getConfigNode(url);
      JDevXmlContext xmlContext = null;
      // With no project (the jar copies) or no node, the model is built with a null XML context.
      if (node != null && project != null)
      {
        try
        {
          xmlContext = node.getXmlContext(project);
        }
        catch (RuntimeException e)
        {
          getLogger().log(Level.FINE, "No XML context for " + url, e);
        }
      }
      final CachedConfig newCached =
        new CachedConfig(new JDevFacesConfig(xmlContext, url, readVersion(url)), stamp);
      // the model writes its file on commit: what it wrote is what it holds
      newCached.m_Config.addFacesConfigListener(new FacesConfigListener()
        {
          public void facesConfigChanged(FacesConfigEvent e)
          {
            synchronized (s_Configs)
            {
              newCached.m_Stamp = lastModified(newCached.m_URL);
            }
          }

          public void facesConfigDestroyed(FacesConfigEvent e)
          {
          }
        });
      // Set before the model is put in the cache. The listener reads it on each change to take the
      // new stamp, so a commit by this model does not count as a change on disk.
      newCached.m_URL = url;
      s_Configs.put(key, newCached);
      return newCached.m_Config;
    }
  }

  /**
   * @return the faces-config model for the context: the one of its node when that is a
   *         faces-config node, otherwise the project's first faces-config file's; null when the
   *         project has none.
   */
  public static FacesConfig findFacesConfig(Context context)
  {
    if (context == null)
    {
      return null;
    }
    Project project = context.getProject();
    Node node = context.getNode();
    // A faces-config node whose file no longer exists falls through to the project's first file.
    if (node instanceof FacesConfigNode && node.getURL() != null &&
        BindingIO.toFile(node.getURL()).isFile())
    {
      return getFacesConfig(project, node.getURL());
    }
    if (project == null)
    {
      return null;
    }
    List<URL> urls = getFacesConfigURLs(project);
    return urls.isEmpty() ? null : getFacesConfig(project, urls.get(0));
  }

  /**
   * @return the faces-config model for the context (see findFacesConfig); when the project has
   *         none, WEB-INF/faces-config.xml is written under its HTML root (of the faces version
   *         its web.xml allows), the registered faces-config wizard extensions are told, and its
   *         model is returned. Null when the context has no project with an HTML root.
   */
  public static FacesConfig findOrCreate(Context context)
  {
    FacesConfig config = findFacesConfig(context);
    // A null context returns null.
    if (config != null || context == null)
    {
      return config;
    }
    Project project = context.getProject();
    URL url = getDefaultFacesConfigURL(project);
    if (url == null)
    {
      return null;
    }
    synchronized (s_Configs)
    {
      // Dropped from the cache so the model read below is a new one built from the file just
      // written, not a stale entry for the same URL.
      s_Configs.remove(url.toExternalForm());
      FacesConfigNode node = getConfigNode(url);
      JDevXmlContext xmlContext = null;
      if (node != null)
      {
        try
        {
          xmlContext = node.getXmlContext(project);
        }
        catch (RuntimeException e)
        {
          getLogger().log(Level.FINE, "No XML context for " + url, e);
        }
      }
      // an empty transaction writes the new file
      JDevFacesConfig created =
        new JDevFacesConfig(xmlContext, url, getNewFacesConfigVersion(project));
      // The model created here is used only to write the file; getFacesConfig then builds the
      // cached model from that file.
      created.startTransaction("Create faces-config.xml");
      created.commitTransaction();
    }
    // Outside the lock, so the wizard extensions run without holding s_Configs.
    config = getFacesConfig(project, url);
    FacesConfigNode node = getConfigNode(url);
    if (node != null)
    {
      FacesConfigWizardManager.getFacesConfigWizardManager().fireFacesConfigCreated(context, node);
    }
    return config;
  }

  // ---------------------------------------------------------------- merged configs

  /**
   * @return a read-only view of all of the project's own faces-config files (see
   *         getEditableFacesConfigs); empty (but not null) when it has none, null when the
   *         context has no project.
   */
  public static FacesConfig getMergedFacesConfig(Context context)
  {
    return getMerged(context, false);
  }

  /**
   * @return the same view as getMergedFacesConfig: the project's own faces-config files, without
   *         configs contributed from elsewhere.
   */
  public static FacesConfig getMergedFacesConfigWithoutProviders(Context context)
  {
    return getMerged(context, false);
  }

  /**
   * @return a read-only view of the project's own faces-config files followed by the
   *         faces-config files of the jars in its WEB-INF/lib; null when the context
   *         has no project.
   */
  public static FacesConfig getMergedFacesConfigIncludingRI(Context context)
  {
    return getMerged(context, true);
  }

  private static FacesConfig getMerged(Context context, boolean includingLibraries)
  {
    Project project = context == null ? null : context.getProject();
    if (project == null)
    {
      return null;
    }
    // Each call asks the current models again. Any model that was read again is a new object, and
    // then a new merged config replaces the old one.
    List<FacesConfig> parts = getEditableFacesConfigs(project);
    if (includingLibraries)
    {
      parts.addAll(getLibraryFacesConfigs(project));
    }
    MergedFacesConfig old = null;
    MergedFacesConfig merged;
    synchronized (s_Merged)
    {
      MergedFacesConfig[] pair = s_Merged.get(project);
      if (pair == null)
      {
        pair = new MergedFacesConfig[2];
        s_Merged.put(project, pair);
      }
      // Slot 0 holds the project-only view and slot 1 holds the view including libraries. Each
      // slot is replaced on its own.
      int index = includingLibraries ? 1 : 0;
      merged = pair[index];
      // Parts are compared by identity and order. The same models in the same order keep the same
      // merged object, so its listeners stay attached.
      if (merged == null || !merged.hasParts(parts))
      {
        old = merged;
        merged = new MergedFacesConfig(parts);
        pair[index] = merged;
      }
    }
    // Destroyed after the lock is released, so the listeners of the old view run without holding
    // s_Merged.
    if (old != null)
    {
      old.destroy();
    }
    return merged;
  }

  /**
   * @return the models of the faces-config files of the jars in the project's
   *         WEB-INF/lib, in file name order.
   */
  private static List<FacesConfig> getLibraryFacesConfigs(Project project)
  {
    List<FacesConfig> configs = new ArrayList<FacesConfig>();
    URL htmlRoot = getHtmlRoot(project);
    if (htmlRoot == null)
    {
      return configs;
    }
    URL libURL = BindingIO.resolve(htmlRoot, "WEB-INF/lib/");
    File libDir = libURL == null ? null : BindingIO.toFile(libURL);
    // listFiles gives null when the directory is missing or unreadable; then the project has no
    // library configs.
    File[] jars = libDir == null ? null : libDir.listFiles();
    if (jars == null)
    {
      return configs;
    }
    // Sorted by file name so the merged order, and so which definition wins, does not change
    // between calls.
    java.util.Arrays.sort(jars);
    for (File jar : jars)
    {
      if (jar.isFile() && jar.getName().toLowerCase().endsWith(".jar"))
      {
        for (String entryName : JAR_CONFIG_ENTRIES)
        {
          URL extracted = extractJarFacesConfig(jar, entryName);
          if (extracted != null)
          {
            // The copies are read with no project, so they have no XML context.
            FacesConfig config = getFacesConfig(null, extracted);
            if (config != null)
            {
              configs.add(config);
            }
          }
        }
      }
    }
    return configs;
  }

  /**
   * The faces-config files of a jar: a component library's META-INF/faces-config.xml; the JSF
   * reference implementation keeps its own definitions (the standard components and renderers) in
   * com/sun/faces.
   */
  private static final String[] JAR_CONFIG_ENTRIES = {
    "META-INF/faces-config.xml", "com/sun/faces/jsf-ri-runtime.xml", "com/sun/faces/standard-html-renderkit.xml" };

  /**
   * Copies a jar's faces-config entry to a file (kept while the jar is unchanged) so that
   * it can be read as a faces-config model.
   *
   * @return the URL of the copy, or null when the jar has no such entry.
   */
  private static URL extractJarFacesConfig(File jar, String entryName)
  {
    // The key holds the jar's time and size as well as its path. A replaced jar gets a new copy,
    // and an unchanged jar is never opened again.
    String key = jar.getAbsolutePath() + "#" + jar.lastModified() + "#" + jar.length() + "#" + entryName;
    synchronized (s_JarConfigs)
    {
      if (s_JarConfigs.containsKey(key))
      {
        return s_JarConfigs.get(key);
      }
      URL result = null;
      try (JarFile jarFile = new JarFile(jar))
      {
        JarEntry entry = jarFile.getJarEntry(entryName);
        if (entry != null)
        {
          // The copy lives in the temp directory and is deleted when the JVM exits. Until then,
          // the cached URL stays valid.
          File copy = File.createTempFile("faces-config-", ".xml");
          copy.deleteOnExit();
          try (InputStream in = jarFile.getInputStream(entry);
               OutputStream out = new FileOutputStream(copy))
          {
            in.transferTo(out);
          }
          result = copy.toURI().toURL();
        }
      }
      catch (IOException e)
      {
        getLogger().log(Level.FINE, "Cannot read " + jar, e);
      }
      // A null result is cached too, so a jar without that entry, or one that could not be read,
      // is not opened again until it changes.
      s_JarConfigs.put(key, result);
      return result;
    }
  }

  // ---------------------------------------------------------------- helpers

  private static FacesConfigNode getConfigNode(URL url)
  {
    // Any failure, of lookup or of creation, gives null, so callers skip the file.
    try
    {
      Node node = NodeFactory.find(url);
      if (node instanceof FacesConfigNode)
      {
        return (FacesConfigNode)node;
      }
      if (node != null)
      {
        // the file is known under another node type; no faces-config node for it
        return null;
      }
      return (FacesConfigNode)NodeFactory.findOrCreate(FacesConfigNode.class, url);
    }
    catch (Exception e)
    {
      getLogger().log(Level.FINE, "Cannot create the node of " + url, e);
      return null;
    }
  }

  private static URL getHtmlRoot(Project project)
  {
    if (project == null)
    {
      return null;
    }
    // A project whose settings cannot be read is treated as having no HTML root.
    try
    {
      return J2eeSettings.getInstance(project).getHtmlRootDirectory();
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  /**
   * Keeps the list free of duplicates by external form and order of first appearance. URLs that
   * are not files are dropped.
   */
  private static void addIfFile(List<URL> urls, URL url)
  {
    if (url != null && BindingIO.toFile(url).isFile())
    {
      for (URL u : urls)
      {
        if (u.toExternalForm().equals(url.toExternalForm()))
        {
          return;
        }
      }
      urls.add(url);
    }
  }

  private static Element readWebXmlRoot(URL htmlRoot)
  {
    URL webXml = BindingIO.resolve(htmlRoot, "WEB-INF/web.xml");
    if (webXml == null || !BindingIO.toFile(webXml).isFile())
    {
      return null;
    }
    // An unreadable or unparsable web.xml counts as no web.xml.
    try
    {
      Document document = BindingIO.read(webXml);
      return document == null ? null : document.getDocumentElement();
    }
    catch (IOException e)
    {
      return null;
    }
  }

  /**
   * @return the comma-separated paths of web.xml's javax.faces.CONFIG_FILES context parameter.
   */
  private static List<String> getConfigFilesParam(URL htmlRoot)
  {
    URL webXml = BindingIO.resolve(htmlRoot, "WEB-INF/web.xml");
    if (webXml == null)
    {
      return Collections.emptyList();
    }
    // web.xml is read again only when it changed
    String key = webXml.toExternalForm();
    // The stamp is -1 when web.xml is missing, so a web.xml that appears later is read again.
    long stamp = lastModified(webXml);
    synchronized (s_ConfigFilesParams)
    {
      Object[] cached = s_ConfigFilesParams.get(key);
      if (cached != null && ((Long)cached[0]).longValue() == stamp)
      {
        return (List<String>)cached[1];
      }
    }
    // Read outside the lock so parsing does not block other callers. Two callers may both read,
    // and the later put wins with the same result.
    List<String> paths = readConfigFilesParam(htmlRoot);
    synchronized (s_ConfigFilesParams)
    {
      s_ConfigFilesParams.put(key, new Object[] { Long.valueOf(stamp), paths });
    }
    return paths;
  }

  private static List<String> readConfigFilesParam(URL htmlRoot)
  {
    Element root = readWebXmlRoot(htmlRoot);
    if (root == null)
    {
      return Collections.emptyList();
    }
    List<String> paths = new ArrayList<String>();
    for (Element param : BindingIO.children(root, "context-param"))
    {
      String name = BindingIO.childText(param, "param-name");
      if (name != null && CONFIG_FILES_PARAM.equals(name.trim()))
      {
        String value = BindingIO.childText(param, "param-value");
        if (value != null)
        {
          // "/WEB-INF/a.xml, ,b.xml" gives ["/WEB-INF/a.xml", "b.xml"]. Blank entries are dropped.
          // All matching context parameters are combined, in document order.
          for (String path : value.split(","))
          {
            path = path.trim();
            if (path.length() != 0)
            {
              paths.add(path);
            }
          }
        }
      }
    }
    return Collections.unmodifiableList(paths);
  }

  /**
   * @return "1.2" when the project's web.xml is of version 2.5 or later (or there is none),
   *         "1.1" for older web applications, which the 1.2 version does not run on.
   */
  private static String getNewFacesConfigVersion(Project project)
  {
    URL htmlRoot = getHtmlRoot(project);
    Element root = htmlRoot == null ? null : readWebXmlRoot(htmlRoot);
    if (root != null)
    {
      String version = root.getAttribute("version");
      if (version == null || version.length() == 0)
      {
        // a DTD-based web.xml (2.2 or 2.3)
        return "1.1";
      }
      try
      {
        // "2.4" gives 1.1. "2.5" and "3.0" give 1.2.
        if (Double.parseDouble(version.trim()) < 2.5)
        {
          return "1.1";
        }
      }
      catch (NumberFormatException e)
      {
        // an unknown version is taken as current
      }
    }
    // Also the answer when the project has no web.xml.
    return "1.2";
  }

  /**
   * @return the faces-config version of the file: its version attribute, else the version of the
   *         DTD it names ("1.0" or "1.1"), else "1.2".
   */
  private static String readVersion(URL url)
  {
    try
    {
      if (BindingIO.toFile(url).isFile())
      {
        Document document = BindingIO.read(url);
        Element root = document == null ? null : document.getDocumentElement();
        if (root != null)
        {
          String version = root.getAttribute("version");
          if (version != null && version.trim().length() != 0)
          {
            return version.trim();
          }
          // The public id is used when present, otherwise the system id.
          DocumentType doctype = document.getDoctype();
          String id = doctype == null ? null :
            (doctype.getPublicId() != null ? doctype.getPublicId() : doctype.getSystemId());
          if (id != null)
          {
            // "1.0" is tested before "1.1", so an id holding both gives "1.0".
            if (id.indexOf("1.0") != -1 || id.indexOf("1_0") != -1)
            {
              return "1.0";
            }
            if (id.indexOf("1.1") != -1 || id.indexOf("1_1") != -1)
            {
              return "1.1";
            }
          }
        }
      }
    }
    catch (IOException e)
    {
      getLogger().log(Level.FINE, "Cannot read " + url, e);
    }
    // Also the result when the file is missing or cannot be read.
    return "1.2";
  }

  private static long lastModified(URL url)
  {
    File file = url == null ? null : BindingIO.toFile(url);
    return file != null && file.isFile() ? file.lastModified() : -1L;
  }

  private static Logger getLogger()
  {
    return Logger.getLogger(FacesConfigManager.class.getName());
  }

  private FacesConfigManager()
  {
  }

  private static final class CachedConfig
  {
    private CachedConfig(JDevFacesConfig config, long stamp)
    {
      m_Config = config;
      m_Stamp = stamp;
    }

    private final JDevFacesConfig m_Config;
    /**
     * Not final because the model's listener updates it after each commit.
     */
    private long m_Stamp;
    private URL m_URL;
  }

  /**
   * A read-only view of several faces-config models: each list holds the entries of all of them,
   * in their order. Changes of the merged configs are passed on to this one's listeners.
   */
  private static final class MergedFacesConfig
    implements FacesConfig
  {
    private MergedFacesConfig(List<FacesConfig> parts)
    {
      // The list is copied so later changes to the caller's list do not change this view or the
      // comparison in hasParts.
      m_Parts = new ArrayList<FacesConfig>(parts);
      for (FacesConfig part : m_Parts)
      {
        part.addFacesConfigListener(m_PartListener);
      }
    }

    private boolean hasParts(List<FacesConfig> parts)
    {
      if (parts.size() != m_Parts.size())
      {
        return false;
      }
      for (int i = 0; i < parts.size(); i++)
      {
        if (parts.get(i) != m_Parts.get(i))
        {
          return false;
        }
      }
      return true;
    }

    /**
     * Detaches from the parts first, so no change event reaches this view once its listeners have
     * been told it is destroyed.
     */
    private void destroy()
    {
      for (FacesConfig part : m_Parts)
      {
        part.removeFacesConfigListener(m_PartListener);
      }
      FacesConfigEvent event = new FacesConfigEvent(this);
      for (FacesConfigListener listener : m_Listeners)
      {
        listener.facesConfigDestroyed(event);
      }
    }

    private interface ListOf
    {
      List of(FacesConfig config);
    }

    /**
     * Returns the parts' lists joined in part order, unmodifiable. A null list from a part counts
     * as empty.
     */
    private List merge(ListOf listOf)
    {
      List merged = new ArrayList();
      for (FacesConfig part : m_Parts)
      {
        List list = listOf.of(part);
        if (list != null)
        {
          merged.addAll(list);
        }
      }
      return Collections.unmodifiableList(merged);
    }

    /**
     * Entries are created in the first part, the default faces-config file when it exists. With no
     * parts, creating throws.
     */
    private FacesConfig first()
    {
      if (m_Parts.isEmpty())
      {
        throw new UnsupportedOperationException("no faces-config file to create entries with");
      }
      return m_Parts.get(0);
    }

    public Object getVersion()
    {
      return m_Parts.isEmpty() ? null : m_Parts.get(0).getVersion();
    }

    public void startTransaction(String name)
    {
      throw new UnsupportedOperationException("a merged faces-config is read-only");
    }

    public void commitTransaction()
    {
      throw new UnsupportedOperationException("a merged faces-config is read-only");
    }

    public void rollbackTransaction()
    {
      throw new UnsupportedOperationException("a merged faces-config is read-only");
    }

    /**
     * The single-entry getters return the first part's non-null answer, so earlier parts shadow
     * later ones.
     */
    public Application getApplication()
    {
      for (FacesConfig part : m_Parts)
      {
        Application application = part.getApplication();
        if (application != null)
        {
          return application;
        }
      }
      return null;
    }

    public List getApplications()
    {
      return merge(c -> c.getApplications());
    }

    public Application createApplication()
    {
      return first().createApplication();
    }

    public Factory getFactory()
    {
      for (FacesConfig part : m_Parts)
      {
        Factory factory = part.getFactory();
        if (factory != null)
        {
          return factory;
        }
      }
      return null;
    }

    public List getFactories()
    {
      return merge(c -> c.getFactories());
    }

    public Factory createFactory()
    {
      return first().createFactory();
    }

    public List getComponents()
    {
      return merge(c -> c.getComponents());
    }

    public Component getComponentByType(String componentType)
    {
      for (FacesConfig part : m_Parts)
      {
        Component component = part.getComponentByType(componentType);
        if (component != null)
        {
          return component;
        }
      }
      return null;
    }

    public Component createComponent(String componentType, String componentClass)
    {
      return first().createComponent(componentType, componentClass);
    }

    public List getConverters()
    {
      return merge(c -> c.getConverters());
    }

    public Converter createConverterWithId(String converterID, String converterClass)
    {
      return first().createConverterWithId(converterID, converterClass);
    }

    public Converter createConverterWithClass(String converterForClass, String converterClass)
    {
      return first().createConverterWithClass(converterForClass, converterClass);
    }

    public List<ManagedBean> getManagedBeans()
    {
      return (List<ManagedBean>)merge(c -> c.getManagedBeans());
    }

    /**
     * Scopes are kept once each, in the order they first appear across the parts.
     */
    public List<String> getAvailableManagedBeanScopes()
    {
      List<String> scopes = new ArrayList<String>();
      for (FacesConfig part : m_Parts)
      {
        for (String scope : part.getAvailableManagedBeanScopes())
        {
          if (!scopes.contains(scope))
          {
            scopes.add(scope);
          }
        }
      }
      return scopes;
    }

    public ManagedBean createManagedBean(String managedBeanName, String managedBeanClass,
                                         String managedBeanScope)
    {
      return first().createManagedBean(managedBeanName, managedBeanClass, managedBeanScope);
    }

    public List<ReferencedBean> getReferencedBeans()
    {
      return (List<ReferencedBean>)merge(c -> c.getReferencedBeans());
    }

    public ReferencedBean createReferencedBean(String referencedBeanName,
                                               String referencedBeanClass)
    {
      return first().createReferencedBean(referencedBeanName, referencedBeanClass);
    }

    public List getLifeCycles()
    {
      return merge(c -> c.getLifeCycles());
    }

    public LifeCycle createLifeCycle()
    {
      return first().createLifeCycle();
    }

    public List getValidators()
    {
      return merge(c -> c.getValidators());
    }

    public Validator createValidator(String validatorID, String validatorClass)
    {
      return first().createValidator(validatorID, validatorClass);
    }

    public List getRenderKits()
    {
      return merge(c -> c.getRenderKits());
    }

    public RenderKit createRenderKit()
    {
      return first().createRenderKit();
    }

    public Renderer getRendererByTypeAndFamily(String type, String family)
    {
      for (FacesConfig part : m_Parts)
      {
        Renderer renderer = part.getRendererByTypeAndFamily(type, family);
        if (renderer != null)
        {
          return renderer;
        }
      }
      return null;
    }

    public List getNavigationRules()
    {
      return merge(c -> c.getNavigationRules());
    }

    public NavigationRule createNavigationRule()
    {
      return first().createNavigationRule();
    }

    public List getFacesConfigExtensions()
    {
      return merge(c -> c.getFacesConfigExtensions());
    }

    public FacesConfigExtension createFacesConfigExtension(Object extension)
    {
      return first().createFacesConfigExtension(extension);
    }

    public void addFacesConfigListener(FacesConfigListener listener)
    {
      // Null and already added listeners are ignored.
      if (listener != null && !m_Listeners.contains(listener))
      {
        m_Listeners.add(listener);
      }
    }

    public void removeFacesConfigListener(FacesConfigListener listener)
    {
      m_Listeners.remove(listener);
    }

    public boolean isMutable()
    {
      return false;
    }

    private final List<FacesConfig> m_Parts;
    /**
     * Copy-on-write, so a listener may add or remove listeners while events are being sent.
     */
    private final List<FacesConfigListener> m_Listeners =
      new CopyOnWriteArrayList<FacesConfigListener>();
    private final FacesConfigListener m_PartListener = new FacesConfigListener()
      {
        public void facesConfigChanged(FacesConfigEvent e)
        {
          FacesConfigEvent event = new FacesConfigEvent(MergedFacesConfig.this);
          for (FacesConfigListener listener : m_Listeners)
          {
            listener.facesConfigChanged(event);
          }
        }

        // A part being destroyed is not passed on; the merged view is replaced only by getMerged.
        public void facesConfigDestroyed(FacesConfigEvent e)
        {
        }
      };
  }

  /** the models of faces-config files, by URL */
  private static final Map<String, CachedConfig> s_Configs = new HashMap<String, CachedConfig>();

  /** per project: the merged config and the merged config including libraries */
  private static final Map<Project, MergedFacesConfig[]> s_Merged =
    new WeakHashMap<Project, MergedFacesConfig[]>();

  /** web.xml's javax.faces.CONFIG_FILES paths, by web.xml URL: {last modified, paths} */
  private static final Map<String, Object[]> s_ConfigFilesParams = new HashMap<String, Object[]>();

  /** copies of jars' faces-config files, by jar path, time and size (null: the jar has none) */
  private static final Map<String, URL> s_JarConfigs = new HashMap<String, URL>();
}
