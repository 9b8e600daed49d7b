package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.metadata;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.TriStateBoolean;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.FacesConfigEvent;
import oracle.jdeveloper.faces.model.FacesConfigListener;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.design.classloader.ClassLoaderUtil;
import oracle.jdevimpl.webapp.design.util.ClassLoaderUtils;
import oracle.jdevimpl.webapp.jsp.libraries.JspLibraryProjectUtils;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.jsp.libraries.metadata.FacesJspTagMapperCacheUtil;
import oracle.jdevimpl.webapp.metadata.WebAppMetadataMethods;
import oracle.jdevimpl.webapp.taglib.jsf.metadata.BaseExtendedFacesJspTagMapper;

/**
 * An implementation of BaseExtendedFacesJspTagMapper that caches its
 * results on the project's tag libraries.
 */
public abstract class ExtendedFacesJspTagMapperImpl
extends BaseExtendedFacesJspTagMapper
{
  /**
   * Captures the project context once; the project is read from it here and never re-read, so the
   * mapper stays tied to the project it was built for.
   */
  public ExtendedFacesJspTagMapperImpl(Context prjContext)
  {
    m_Context = prjContext;
    m_Project = prjContext.getProject();
  }
    
  /**
   * Loads the merged faces config lazily and keeps it until the config reports itself changed or
   * destroyed, so the listener is registered at most once per loaded config.
   */
  protected FacesConfig getFacesConfig()
  {
    FacesConfig projectConfig = m_ProjectFacesConfig;
    
    if (projectConfig==null)
    {
      projectConfig = FacesConfigManager.getMergedFacesConfigIncludingRI(m_Context);
    
      if (projectConfig != null)
      {
        FacesConfigListener fcListener = new FacesConfigListener()
        {
          public void facesConfigChanged(FacesConfigEvent e)
          {
            // Events for any config other than the one currently held are ignored, so a stale
            // listener cannot clear caches.
            if (e.getFacesConfig() == m_ProjectFacesConfig)
              clearCaches();
          } 
  
          public void facesConfigDestroyed(FacesConfigEvent e)
          {
            // The listener removes itself before the identity check, so a destroyed config never
            // keeps a reference back to this mapper.
            e.getFacesConfig().removeFacesConfigListener(this);
            if (e.getFacesConfig() == m_ProjectFacesConfig)
            {
              // Dropping the held config makes the next getFacesConfig call reload it and attach a
              // new listener.
              m_ProjectFacesConfig = null;
              clearCaches();
            }
          }
        };
        projectConfig.addFacesConfigListener(fcListener);
      }
      
      // A null result is stored too, so a project with no config retries the lookup on every call.
      m_ProjectFacesConfig = projectConfig;
    }
    
    return projectConfig;
  }

  protected boolean notFacesUITag(XmlKey tagKey)
  {
    // See if the node has a cached result, which would make it much faster:
    String virtualPropertyName = convertClassNamesToPropertyName(UI_COMPONENT_TAG_CLASS_NAMES);
    
    String isFacesUICachedValue = getCachedTagProperty(tagKey, virtualPropertyName);
    
    // The "error" check compares references, so it only skips the cached value when it is that
    // same string instance; anything else non-null is parsed as a boolean.
    if ((isFacesUICachedValue != null) && (isFacesUICachedValue != "error"))
    {
      return ! Boolean.valueOf(isFacesUICachedValue).booleanValue();
    }
    else
    {
      // Otherwise use default algorithm
      return super.notFacesUITag(tagKey);
    }
  }

  /**
   * @return the result of super.determineIsFacesTaglib(), unless the library
   * has an existing cached value, which is much faster.
   */
  protected Boolean determineIsFacesTaglib(String uri)
  {
    Boolean facesTaglib = Boolean.FALSE;

    // See if the node has a cached result, which would make it much faster:
    TriStateBoolean cachedValue = _getCachedIsFaces(uri);

    // Only an undefined cache entry triggers the full computation; a null result from the
    // superclass is not cached, so it is recomputed next time.
    if (cachedValue.isUndef())
    {
      // Otherwise use default algorithm
      facesTaglib = super.determineIsFacesTaglib(uri);
      if (facesTaglib != null)
        _setCachedIsFaces(uri, facesTaglib.booleanValue());
    }
    else
      facesTaglib = cachedValue.booleanValue();

    return facesTaglib;
  }

  protected Boolean getDefaultIsFacesTagLib(XmlKey nsKey)
  {
    TriStateBoolean isFacesTld = WebAppMetadataMethods.getDefaultIsFacesTagLib(nsKey, getMetadataEvaluator(), m_Context);
    // Only a definite true or false becomes a Boolean; an undefined answer returns null so the
    // caller can fall back to other means.
    if (isFacesTld.isFalse() || isFacesTld.isTrue())
      return ((isFacesTld.booleanValue()) ? Boolean.TRUE : Boolean.FALSE);
    else
      return null;
  }
  
  /**
   * Returns the result of super.determineTagProperty, unless the node
   * has an existing cached value, which is much faster.
   * <p> 
   * Override of BaseExtendedFacesJspTagMapper.determineTagProperty().
   */
  protected Object determineTagProperty(String propertyName, XmlKey tagKey, String propertyGetter, QualifiedName metadataItem)
  {
    // See if the node has a cached result, which would make it much faster:
    String cachedComponentType = getCachedTagProperty(tagKey, propertyName);
    
    if (cachedComponentType != null)
      return cachedComponentType;
      
    Object property = super.determineTagProperty(propertyName, tagKey, propertyGetter, metadataItem);
    
    // Only String results are cached, because the library cache stores strings; other objects,
    // null, and the "error" instance are returned uncached.
    if ((property != "error") && (property instanceof String))    
    {
      String tagProperty = (String) property;
      // Cache the result in the library, for future uses:
      setCachedTagProperty(tagKey, propertyName, tagProperty);
      
      return tagProperty;
    }
    else
      return property;
  }
  
  /**
   * Returns whether the tag is a match for the given metadata item.
   * <p> 
   * Overrides BaseExtendedFacesJspTagMapper.checkForSubtype()
   */
  protected boolean checkForSubtype(XmlKey tagKey, QualifiedName metadataItemKey,
                                    String[] classNames, boolean checkTag)
  {
    // See if the node has a cached result, which would make it much faster:
    String virtualPropertyName = convertClassNamesToPropertyName(classNames);
    // The cache key is the simple name of the first class only, so two lookups whose class arrays
    // start with the same simple name share one cache entry.
    String cachedValue = getCachedTagProperty(tagKey, virtualPropertyName);
    
    if ( (cachedValue != null) && (cachedValue != "error") )
      return Boolean.valueOf(cachedValue).booleanValue();

    Boolean isInstance = super.checkForSubtype(tagKey, metadataItemKey, classNames, checkTag);

    if (isInstance != null)
    setCachedTagProperty(tagKey, virtualPropertyName, Boolean.valueOf(isInstance.booleanValue()).toString());

    // Auto-unboxing here throws NullPointerException when the superclass returns null.
    return isInstance;
  }

  protected Boolean determineIsSpecificSubtype( XmlKey tagKey, String[] classNames, boolean checkTag )
  {
    // See if the node has a cached result, which would make it much faster:
    String virtualPropertyName = convertClassNamesToPropertyName(classNames);
    String cachedValue = getCachedTagProperty(tagKey, virtualPropertyName);
    
    if ( (cachedValue != null) && (cachedValue != "error") )
      return Boolean.valueOf(cachedValue);

    Boolean isInstance = super.determineIsSpecificSubtype(tagKey, classNames, checkTag);

    if (isInstance != null)
    setCachedTagProperty(tagKey, virtualPropertyName, Boolean.valueOf(isInstance.booleanValue()).toString());

    return isInstance;
  }
  
  
  /**
   * The classNames coming in from methods like checkForSubtype and 
   * determineIsSpecificSubtype are not something we can use for simple cache lookups. 
   * This method just uses the simple name of the first class name.
   */
  private static String convertClassNamesToPropertyName(String[] classNames)
  {
    // For example "javax.faces.component.UIComponent" gives "UIComponent"; a name with no dot is
    // used whole. An empty array throws.
    String simpleClassName = classNames[0].substring(classNames[0].lastIndexOf(".")+1);
    
    return simpleClassName;
  }

  /**
   * Class loaders are cached per tag library URI; a miss is stored as the "void" marker so the
   * library search and loader creation run only once per URI until clearCaches.
   */
  protected ClassLoader getTagLibClassLoader(String tagLibURI)
  {
    Object classLoader = m_LibraryClassLoaders.get(tagLibURI);
    
    if (classLoader==null)
    {
      JspLibrary lib = findLibrary(tagLibURI);
      
      if (lib!=null)
        classLoader = TldUtils.getLibraryClassLoader(lib, m_Project, true);
      
      if (classLoader == null)
        // Use a marker to avoid redoing work later
        classLoader = "void";
      
      m_LibraryClassLoaders.put(tagLibURI, classLoader);
    }
    
    // The marker is checked before the cast, since the map holds either a ClassLoader or that
    // string.
    if ("void".equals(classLoader))
      return null;
    else
      return (ClassLoader)classLoader;
  }
  
  private TriStateBoolean _getCachedIsFaces(String namespace)
  {
    JspLibrary lib = findLibrary(namespace);

    if (lib != null)
      return FacesJspTagMapperCacheUtil.isFacesTagLib(lib);
    else
      return TriStateBoolean.UNDEF;
  }

  private void _setCachedIsFaces(String namespace, boolean isFaces)
  {
    JspLibrary lib = findLibrary(namespace);
    if (lib != null)
      FacesJspTagMapperCacheUtil.setFacesTagLib(lib, isFaces);
  }
  
  /**
   * Get the cached JSF property with the given name for the given tag.
   * @param tagKey
   * @param propertyName the name of the property to look for.
   * @return Cached result for the given property, or null if the result has not 
   * yet been determined or the tag's library is not found.
   */
  protected String getCachedTagProperty(XmlKey tagKey, String propertyName)
  {
    String propertyValue;

    // The cache lives on the JspLibrary found from the tag's namespace, so tags whose library is
    // not in the project are never cached.
    JspLibrary lib = findLibrary(tagKey.getTargetNamespace());
    
    if (lib != null)
    {
      String tagName = tagKey.getElementQName().getName();
      
      propertyValue = FacesJspTagMapperCacheUtil.getTagProperty(lib, tagName, propertyName);
      
      if (propertyValue == "void")
        return "void";
      else
        return propertyValue;
    }
    else
      return null;
  }

  /**
   * Set the cached JSF property with the given name for the given tag.
   * @param tagKey
   * @param propertyName the name of the property to set.
   * @param value String value to save
   */
  protected void setCachedTagProperty(XmlKey tagKey, String propertyName, String value)
  {
    JspLibrary lib = findLibrary(tagKey.getTargetNamespace());
    
    if (lib != null)
    {
      if (value == "void")
        value = "void";
      
      String tagName = tagKey.getElementQName().getName();

      FacesJspTagMapperCacheUtil.setTagProperty(lib,  tagName, propertyName, value);
    }
  }

  protected JspLibrary findLibrary(String namespace)
  {
    return JspLibraryProjectUtils.findLibraryFromURI(namespace, m_Project);
  }
  
  /**
   * The logger level is reset on every call from the project's current state: SEVERE when the
   * "jsp-dt.disabled" transient property is Boolean.TRUE or the project is migrating, otherwise
   * WARNING.
   */
  protected Logger getLogger()
  {
    Logger logger = super.getLogger();
    boolean dteDisabled = false;
    Map projectProperties = m_Project.getTransientProperties();
    if (projectProperties != null && Boolean.TRUE.equals(projectProperties.get("jsp-dt.disabled")))
      dteDisabled = true;
    
    Level loggedLevel = dteDisabled ? Level.SEVERE : Level.WARNING;
    logger.setLevel(loggedLevel);
    Level debugLoggedLevel = dteDisabled ? Level.WARNING : Level.INFO;
    
    boolean projectIsMigrating = m_Project.isMigrating();
    
    if (projectIsMigrating)
    {
      logger.setLevel(Level.SEVERE);
    }

    return logger;
  }
  
  protected Throwable getThrowableToLog(Throwable t)
  {
    return super.getThrowableToLog(t);
  }

  protected void clearCaches()
  {
    super.clearCaches();
    // The loaders are copied out before the map is cleared so each can be cleaned after it is no
    // longer reachable from this mapper.
    List classLoaders = new LinkedList(m_LibraryClassLoaders.values());
    cleanupClassLoaders(classLoaders);
    m_LibraryClassLoaders.clear();
  }

  /**
   * Helps clean up the given tag library class loaders.
   */
  private void cleanupClassLoaders(List classLoaders)
  {
    for (Object classLoader: classLoaders)
    {
      // Entries that are the "void" marker are skipped.
      if (classLoader instanceof ClassLoader)
      {
        final ClassLoader cl = (ClassLoader)classLoader;
        // Cleanup runs with the loader as the context class loader.
        ClassLoaderUtils.invokeInContext(cl, new Runnable()
        {
          public void run()
          {
            ClassLoaderUtil.helpCleanUpClassLoader(cl);
          }
        });
      }
    }
  }

  protected final Context m_Context;

  protected final Project m_Project;
    
  protected FacesConfig m_ProjectFacesConfig;
  
  /**
   * Values are either a ClassLoader or the string "void".
   */
  private Map<String, Object> m_LibraryClassLoaders = new HashMap<String, Object>();
}
