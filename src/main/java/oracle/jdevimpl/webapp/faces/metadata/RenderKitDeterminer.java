package oracle.jdevimpl.webapp.faces.metadata;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.metadata.XmlKey;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.renderer.RenderKit;
import oracle.jdeveloper.faces.model.renderer.Renderer;

/**
 * Decides which render kits of a faces-config are relevant for a component and renderer, so that
 * the metadata of their renderers is used. This base class takes every render kit that has a
 * renderer of the component family and renderer type.
 */
public class RenderKitDeterminer
{
  public RenderKitDeterminer()
  {
  }

  /**
   * @param facesConfig the (merged) faces-config whose render kits are considered.
   * @param facesMetadataProvider the provider asking (it gives render kit metadata).
   * @param genericKey the metadata key of the tag.
   * @param componentFamily the component family, or null for any.
   * @param rendererType the renderer type, or null for any.
   * @return the relevant render kits, in the config's order.
   */
  public List getRelevantRenderKits(FacesConfig facesConfig,
                                    FacesMetadataProvider facesMetadataProvider,
                                    XmlKey genericKey,
                                    String componentFamily,
                                    String rendererType)
  {
    // A new list on every call, never null; a null config gives it empty.
    List relevantKits = new ArrayList();
    if (facesConfig == null)
    {
      return relevantKits;
    }
    // Kits keep the config's order, which decides whose renderer metadata wins in
    // AbstractFacesMetadataProvider.
    for (Object o : facesConfig.getRenderKits())
    {
      RenderKit renderKit = (RenderKit)o;
      // This base class uses neither the provider nor the key; both are there for subclasses.
      if (hasRenderer(renderKit, componentFamily, rendererType))
      {
        relevantKits.add(renderKit);
      }
    }
    return relevantKits;
  }

  /**
   * @return whether the render kit has a renderer of that family and type (a null family or type
   *         matches any).
   */
  protected static boolean hasRenderer(RenderKit renderKit, String componentFamily,
                                       String rendererType)
  {
    for (Renderer renderer : renderKit.getRenderers())
    {
      // A null family or type matches any here, while findRenderer never matches a null type, so a
      // kit picked here may still yield no renderer there.
      if ((componentFamily == null || componentFamily.equals(renderer.getComponentFamily())) &&
          (rendererType == null || rendererType.equals(renderer.getRendererType())))
      {
        return true;
      }
    }
    return false;
  }
}
