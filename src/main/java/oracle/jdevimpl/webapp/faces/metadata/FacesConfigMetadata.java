package oracle.jdevimpl.webapp.faces.metadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.faces.model.renderer.RenderKit;
import oracle.jdeveloper.faces.model.renderer.Renderer;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

/**
 * The metadata of the entries of a faces-config: one map per component type, per renderer of a
 * render kit and per render kit, as the registered metadata mappers make them. A renderer's map
 * starts with its component family. Made once per config; the maps are read-only.
 */
public final class FacesConfigMetadata
{
  /**
   * @param facesConfig the (merged) faces-config.
   * @param metadataMappers the FacesMetadataMapper instances to apply, in order (may be null).
   */
  public static FacesConfigMetadata getFacesConfigMetadata(FacesConfig facesConfig,
                                                           List metadataMappers)
  {
    // Builds a new instance on each call, running every mapper over every entry; nothing is cached
    // here.
    return new FacesConfigMetadata(facesConfig, metadataMappers);
  }

  private FacesConfigMetadata(FacesConfig facesConfig, List metadataMappers)
  {
    m_FacesConfig = facesConfig;
    // With no mappers, component and kit maps stay empty and renderer maps hold only the component
    // family.
    List mappers = metadataMappers != null ? metadataMappers : Collections.emptyList();

    for (Object o : facesConfig.getComponents())
    {
      Component component = (Component)o;
      // One fresh map per entry is handed to each mapper in list order, so a later mapper sees an
      // earlier one's keys and can overwrite them.
      Map metadata = new HashMap();
      for (Object mapper : mappers)
      {
        ((FacesMetadataMapper)mapper).mapComponentMetadata(component, metadata);
      }
      // A component without a type still runs through the mappers but gets no entry.
      String type = component.getComponentType();
      // the first definition of a type wins, as in the merged config's lookups
      if (type != null && !m_ComponentMetadata.containsKey(type))
      {
        m_ComponentMetadata.put(type, Collections.unmodifiableMap(metadata));
      }
    }

    for (Object o : facesConfig.getRenderKits())
    {
      RenderKit renderKit = (RenderKit)o;
      Map kitMetadata = new HashMap();
      for (Object mapper : mappers)
      {
        ((FacesMetadataMapper)mapper).mapRenderKitMetadata(renderKit, kitMetadata);
      }
      // Identity maps: lookups find only the very RenderKit and Renderer objects of this config,
      // not equal copies.
      m_RenderKitMetadata.put(renderKit, Collections.unmodifiableMap(kitMetadata));

      for (Renderer renderer : renderKit.getRenderers())
      {
        Map rendererMetadata = new HashMap();
        // Put before the mappers run, so a mapper can read or replace the family.
        if (renderer.getComponentFamily() != null)
        {
          rendererMetadata.put(JspMetadataResolver.COMPONENT_FAMILY,
                               renderer.getComponentFamily());
        }
        for (Object mapper : mappers)
        {
          ((FacesMetadataMapper)mapper).mapRendererMetadata(renderKit, renderer,
                                                            rendererMetadata);
        }
        m_RendererMetadata.put(renderer, Collections.unmodifiableMap(rendererMetadata));
      }
    }
  }

  public FacesConfig getFacesConfig()
  {
    return m_FacesConfig;
  }

  /**
   * @return the metadata of the component type, empty when the config does not define it.
   */
  public Map getComponentMetadata(String componentType)
  {
    Map metadata = componentType == null ? null : m_ComponentMetadata.get(componentType);
    // Never null, so callers may copy or iterate the result without a check.
    return metadata != null ? metadata : Collections.EMPTY_MAP;
  }

  /**
   * @return the metadata of the render kit, empty when it is not one of the config's.
   */
  public Map getRenderKitMetadata(RenderKit renderKit)
  {
    Map metadata = m_RenderKitMetadata.get(renderKit);
    return metadata != null ? metadata : Collections.EMPTY_MAP;
  }

  /**
   * @return the metadata of the renderer, empty when it is not one of the config's.
   */
  public Map getRendererMetadata(Renderer renderer)
  {
    Map metadata = m_RendererMetadata.get(renderer);
    return metadata != null ? metadata : Collections.EMPTY_MAP;
  }

  /**
   * @return the render kit's renderer of that family and type, or null.
   */
  public static Renderer findRenderer(RenderKit renderKit, String componentFamily,
                                      String rendererType)
  {
    // Returns the first match in the kit's order. A null family matches any family, but a null
    // renderer type matches nothing, unlike RenderKitDeterminer.hasRenderer, where null matches
    // any.
    for (Renderer renderer : renderKit.getRenderers())
    {
      if ((componentFamily == null || componentFamily.equals(renderer.getComponentFamily())) &&
          rendererType != null && rendererType.equals(renderer.getRendererType()))
      {
        return renderer;
      }
    }
    return null;
  }

  private final FacesConfig m_FacesConfig;
  private final Map<String, Map> m_ComponentMetadata = new HashMap<String, Map>();
  private final Map<RenderKit, Map> m_RenderKitMetadata = new IdentityHashMap<RenderKit, Map>();
  private final Map<Renderer, Map> m_RendererMetadata = new IdentityHashMap<Renderer, Map>();
}
