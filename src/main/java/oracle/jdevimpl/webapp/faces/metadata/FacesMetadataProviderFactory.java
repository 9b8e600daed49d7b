package oracle.jdevimpl.webapp.faces.metadata;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.IdeHelper;

/**
 * A factory for constructing FacesMetadataProvider instances.
 *
 */
public final class FacesMetadataProviderFactory
{
  /**
   * Creates a FacesMetadataProvider which should be used for
   * the specified JDevXmlContext.
   *
   * @param context
   * @return a FacesMetadataProvider, or <code>null</code> if the project
   * has no FacesConfig
   */
  public static FacesMetadataProvider createFacesMetadataProvider(
    JDevXmlContext context, RenderKitDeterminer renderKitDeterminer,
    MetadataProvider base)
  {
    // The project is only used for the log message.
    Project project = context.getProject();
    FacesMetadataProvider provider = null;

    Context ideContext = IdeHelper.getProjectContext(context);

    // This lookup only decides whether to build a provider; the provider's constructor performs
    // its own lookup again.
    FacesConfig config = FacesConfigManager.getMergedFacesConfigIncludingRI(ideContext);
    if(config != null)
    {
      provider = new FacesMetadataProvider(context, renderKitDeterminer,
                                           getMetadataMappers(), base);
    }
    else
    {
      // Null is returned rather than thrown, so callers must handle a missing provider.
      getLogger().log(Level.SEVERE, "FacesConfig for project " + project + " not found");
    }

    return provider;
  }

  /**
   * Register an additional metadata mapper.
   * @param mapper
   */
  public static void registerMetadataMapper(FacesMetadataMapper mapper)
  {
    FacesMetadataMapper.registerMetadataMapper(mapper);
  }

  /**
   * Return all registered FacesMetadataMappers
   * @return A <code>List</code> of FacesMetadataMappers.
   */
  public static List getMetadataMappers()
  {
    return FacesMetadataMapper.getRegisteredMetadataMappers();
  }

  /**
   * Lazy, unsynchronized init; a race at worst creates the same named logger twice, since
   * Logger.getLogger returns one instance per name.
   */
  private static Logger getLogger()
  {
    if (_sLogger == null)
      _sLogger = Logger.getLogger("oracle.jdevimpl.webapp.faces.metadata");
    return _sLogger;
  }

  private FacesMetadataProviderFactory()
  {
    super();
  }

  // static fields
  private static Logger _sLogger = null;
}
