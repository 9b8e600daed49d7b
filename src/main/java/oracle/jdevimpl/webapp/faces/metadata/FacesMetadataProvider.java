package oracle.jdevimpl.webapp.faces.metadata;

import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.event.XmlContextLifecycleListener;
import oracle.bali.xml.share.WeakListenerProxy;
import oracle.ide.Context;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.FacesConfigEvent;
import oracle.jdeveloper.faces.model.FacesConfigListener;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.IdeHelper;

/**
 * Metadata provider for JSF content.
 *
 */
public class FacesMetadataProvider
  extends AbstractFacesMetadataProvider
{
  /**
   * Protected constructor. To create FacesMetadataProvider instances
   * use FacesMetadataProviderFactory.
   *
   * @param context
   * @param renderKitDeterminer Determines relevant or preferred RenderKit
   * for a given component/rendered reference.
   * @param metadataMappers A list of FacesMetadataMapper instances.
   * @see FacesMetadataMapper
   */
  protected FacesMetadataProvider(JDevXmlContext context,
                                  RenderKitDeterminer renderKitDeterminer,
                                  List<FacesMetadataMapper> metadataMappers,
                                  MetadataProvider base)
  {
    super(base, renderKitDeterminer, metadataMappers);

    // Fails fast on a context without a project, because initialization derives the IDE context
    // from that project.
    if(context.getProject() == null)
      throw new IllegalArgumentException("project cannot be null");

    _context = context;

    // release the FacesConfig objects when the context is disposed
    _context.addLifecycleListener(new XmlContextLifecycleListener()
    {
      public void preContextDisposal(XmlContext context)
      {
        _clearFacesConfigObjects();
      }
    });

    // Loads eagerly so that construction throws if no merged config is available.
    _initializeIfNeeded();
  }

  public FacesConfig getConfig() {
    return _getFacesConfig();
  }

  public FacesConfigMetadata getFacesConfigMetadata() {
    return _getFacesConfigMetadata();
  }


  // ----------------------------
  // private methods
  // ----------------------------

  private synchronized FacesConfig _getFacesConfig()
  {
    _initializeIfNeeded();
    return _facesConfig;
  }

  private synchronized FacesConfigMetadata _getFacesConfigMetadata()
  {
    _initializeIfNeeded();
    return _facesConfigMetadata;
  }

  /**
   * Lazy loading: after a clear by disposal or by config destruction, the next getter reloads and
   * re-registers a listener. Synchronized so concurrent getters never load twice.
   */
  private synchronized void _initializeIfNeeded()
  {
    if(_facesConfig == null)
    {
      Context ideContext = IdeHelper.getProjectContext(_context);

      //get a facesConfig for the project, will give us merged configs
      FacesConfig newConfig = FacesConfigManager.getMergedFacesConfigIncludingRI(ideContext);

      // Callers can rely on a non-null config, or an exception, from every getter.
      if(newConfig == null)
      {
        throw new IllegalStateException("Unable to create merged FacesConfig");
      }

      _facesConfig = newConfig;

      // get the metadata from the faces config, applying the metadata mappers
      _facesConfigMetadata = FacesConfigMetadata.getFacesConfigMetadata(_facesConfig,
                                                                        getMetadataMappers());

      // set up and register for FacesConfigEvents
      _weakFacesConfigListenerProxy =
        (FacesConfigListener)WeakListenerProxy.create(FacesConfigListener.class,
                                                      _sharedFacesConfigListener,
                                                      FacesConfig.class,
                                                      _facesConfig,
                                                      "removeFacesConfigListener");

      _facesConfig.addFacesConfigListener(_weakFacesConfigListenerProxy);
    }
  }

  /**
   * Safe to call repeatedly; the null checks make a second call a no-op.
   */
  private synchronized void _clearFacesConfigObjects()
  {
    // remove our listener
    if(_facesConfig != null && _weakFacesConfigListenerProxy != null)
      _facesConfig.removeFacesConfigListener(_weakFacesConfigListenerProxy);

    _facesConfig = null;
    _facesConfigMetadata = null;
    _weakFacesConfigListenerProxy = null;
  }

  // ----------------------------
  // class fields
  // ----------------------------

  private JDevXmlContext _context;

  private FacesConfig _facesConfig;

  private FacesConfigMetadata _facesConfigMetadata;

  // listener for FacesConfig events. We need to clear the facesConfigObjects
  // when the config is destroyed
  private FacesConfigListener _weakFacesConfigListenerProxy;

  // non-static inner class, instantiated once per provider.
  private class ConfigListener
    implements FacesConfigListener
  {
    public void facesConfigChanged(FacesConfigEvent e)
    {
      // noop
    }
    /**
     * Clears only; the next access loads a fresh merged config.
     */
    public void facesConfigDestroyed(FacesConfigEvent e)
    {
      // clear references, allowing pointers to the facesConfig to get
      // garbage collected
      _clearFacesConfigObjects();
    }
  }

  // listener instance reused for every FacesConfig this provider registers with
  private FacesConfigListener _sharedFacesConfigListener = new ConfigListener();
}
