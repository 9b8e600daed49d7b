package oracle.jdeveloper.webapp.design;

import java.net.URL;

import javax.ide.util.MetaClass;

import oracle.bali.xml.grammar.QualifiedName;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.jndi.Names;
import oracle.jdeveloper.webapp.design.view.VisualEditorPathProvider;

/**
 * A class for design time provider interaction.
 * In order to support multi-technology views, design time providers
 * need a mechanism for providing handlers.  At a high level this
 * includes supplying all the information necessary to produce a design
 * time environment.
 * The actual implementation is looked up by name; when none is found,
 * this default instance only warns that it is missing.
 */
public class DTEManager
{
	protected static final String  DTE_MANAGER_NAME = "jdeveloper/dtemanager";

    public static final String DTE_DISABLED_PROJECT_PROPERTY = "jsp-dt.disabled";

	/**
	 * Retrieve the DTE manager for getting access to
	 * other contextual information.
	 * @return a singleton DTE manager.
	 */
	public static DTEManager getInstance()
	{
		// Looks up a named implementation each call; if none is bound, one shared fallback
		// instance is returned whose methods only warn.
		DTEManager dteManager = null;
		dteManager = (DTEManager)Names.lookup(Names.newInitialContext(), DTE_MANAGER_NAME);
		if (null == dteManager)
		{
			// Lazy creation is not synchronized, so concurrent first calls may each create a
			// fallback; they behave identically.
			if (null == _sNullInstance)
			{
				_sNullInstance = new DTEManager();
			}
			dteManager = _sNullInstance;

		}
		return dteManager;
	}

	/**
	 * @deprecated Please depend upon the webapp visual editor instead
	 */
	@Deprecated
	public void addContextualObjectProvider(ContextualObjectProvider ctxObjProvider)
	{
      warnToDependOnWebAppVe();
	}

	/**
	 * @deprecated Please depend upon the webapp visual editor instead
	 */
	@Deprecated
	public void removeContextualObjectProvider(ContextualObjectProvider ctxObjProvider)
	{
      warnToDependOnWebAppVe();
	}

	/**
	 * Every registration method on this fallback discards its argument and only warns, so nothing
	 * registered here takes effect.
	 */
	public void registerELContextObjectProvider(MetaClass<ELContextObjectProvider> elContextObjectProvider)
	{
      warnToDependOnWebAppVe();
	}


	/**
	 * @deprecated Please depend upon the webapp visual editor instead
	 */
	@Deprecated
	public void addIncludeProvider(QualifiedName elementName, IncludeProvider incProvider)
	{
      warnToDependOnWebAppVe();
	}

	/**
	 * @deprecated Please depend upon the webapp visual editor instead
	 */
	@Deprecated
	public void removeIncludeProvider(QualifiedName elementName)
	{
      warnToDependOnWebAppVe();
	}

    public void registerRenderAsIncludeProvider(QualifiedName elementName, MetaClass<RenderAsIncludeProvider> renderAsIncludeProvider)
    {
      warnToDependOnWebAppVe();
    }

	public void registerVisualEditorPathProvider(MetaClass<VisualEditorPathProvider> veProvider)
    {
      warnToDependOnWebAppVe();
    }

    public void registerVisualEditorPathProvider(MetaClass<VisualEditorPathProvider> veProvider, float ranking)
    {
      warnToDependOnWebAppVe();
    }
    
    public void registerLoadResourcesFromClassLoaderFeatureEnabler(LoadResourcesFromClassLoaderFeatureEnabler enabler)
    {
      warnToDependOnWebAppVe();
    }

    public void suppressClassPathEntry(URL url)
    {
      warnToDependOnWebAppVe();
    }

    public void suppressResource(String suppressedResourcePath, String resourceDependantClass, URL replacementURL)
    {
      warnToDependOnWebAppVe();
    }

    /**
     * @deprecated Please depend upon the webapp visual editor instead
     */
    @Deprecated
    public void suppressResource(URL url, String resourcePath)
	{
      warnToDependOnWebAppVe();
	}

    /**
     * @deprecated Please depend upon the webapp visual editor instead
     */
    @Deprecated
    public void replaceResource(URL url, String resourcePath, URL newURL)
	{
     warnToDependOnWebAppVe();
	}
    
    /**
     * On the fallback these restart controls do nothing besides warning.
     */
    public void stopWebAppAutoRestart(Project currentProject)
    {
      warnToDependOnWebAppVe();
    }
    
    public void startWebAppAutoRestart(Project currentProject)
    {
      warnToDependOnWebAppVe();
    }
    
    public void restartWebApp(Project currentProject)
    {
      warnToDependOnWebAppVe();
    }
	
  private void warnToDependOnWebAppVe() 
  {
    // The stack trace is printed only when the IDE runs with a UI, so headless runs stay silent.
    // The exception is created for its trace and never thrown.
    if (Ide.getIdeArgs().getCreateUI()) 
      new Exception("DTEManager's implementation has not been provided. "+
        "The caller of this code should depend upon oracle.j2ee.webapp.ve").printStackTrace();
  }

  private static DTEManager _sNullInstance;
}
