package oracle.jdevimpl.webapp.faces.metadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.jdeveloper.faces.model.component.Component;
import oracle.jdeveloper.faces.model.renderer.RenderKit;
import oracle.jdeveloper.faces.model.renderer.Renderer;

/**
 * Adds to (or changes) the metadata the Faces metadata provider derives from the faces-config
 * entries of components, renderers and render kits, e.g. to turn a component library's
 * faces-config extensions into tag metadata. Mappers are applied in registration order; each
 * hook does nothing unless a mapper overrides it.
 */
public abstract class FacesMetadataMapper
{
  protected FacesMetadataMapper()
  {
  }

  /**
   * Registers a mapper used by every Faces metadata provider made afterwards.
   */
  public static void registerMetadataMapper(FacesMetadataMapper mapper)
  {
    // Null is refused here, since every mapper in the list is later called without a check.
    if (mapper == null)
    {
      throw new IllegalArgumentException("mapper must not be null");
    }
    // A mapper already registered (by equals) is not added twice, so it runs once per entry.
    if (!s_Mappers.contains(mapper))
    {
      s_Mappers.add(mapper);
    }
  }

  public static void unregisterMetadataMapper(FacesMetadataMapper mapper)
  {
    // Removing a mapper that is not registered does nothing. Lists already taken by
    // getRegisteredMetadataMappers keep it.
    s_Mappers.remove(mapper);
  }

  /**
   * @return the registered mappers, in registration order.
   */
  public static List<FacesMetadataMapper> getRegisteredMetadataMappers()
  {
    // A snapshot: later registrations do not change the returned list, and changing it registers
    // nothing.
    return new ArrayList<FacesMetadataMapper>(s_Mappers);
  }

  /**
   * Maps the metadata of a component entry.
   */
  public void mapComponentMetadata(Component component, Map metadata)
  {
  }

  /**
   * Maps the metadata of a renderer entry of a render kit.
   */
  public void mapRendererMetadata(RenderKit renderKit, Renderer renderer, Map metadata)
  {
  }

  /**
   * Maps the metadata of a render kit entry.
   */
  public void mapRenderKitMetadata(RenderKit renderKit, Map metadata)
  {
  }

  /**
   * Copy-on-write, so snapshots can be taken while another thread registers.
   */
  private static final List<FacesMetadataMapper> s_Mappers =
    new CopyOnWriteArrayList<FacesMetadataMapper>();
}
