package oracle.jdevimpl.webapp.faces.metadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.bali.xml.metadata.LayeredMetadataProvider;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.renderer.RenderKit;
import oracle.jdeveloper.faces.model.renderer.Renderer;

import org.w3c.dom.Node;

/**
 * A metadata provider layered over a base provider that adds, for the tags of Faces tag
 * libraries, the metadata of the faces-config entries of the component the tag creates and of
 * its renderers in the relevant render kits. Which component a tag creates comes from the Faces
 * JSP tag mapper; which render kits are relevant from the render kit determiner. Subclasses give
 * the faces-config and its metadata.
 */
public abstract class AbstractFacesMetadataProvider
  extends LayeredMetadataProvider
{
  protected AbstractFacesMetadataProvider(MetadataProvider base,
                                          RenderKitDeterminer renderKitDeterminer,
                                          List<FacesMetadataMapper> metadataMappers)
  {
    super(base);
    // A null determiner falls back to the base RenderKitDeterminer, so the field is never null and
    // getLayerMetadata calls it without a check.
    m_RenderKitDeterminer =
      renderKitDeterminer != null ? renderKitDeterminer : new RenderKitDeterminer();
    // The caller's list is copied and wrapped read-only, so later changes to it do not reach this
    // provider; null gives an empty list.
    m_MetadataMappers = metadataMappers != null ?
      Collections.unmodifiableList(new ArrayList<FacesMetadataMapper>(metadataMappers)) :
      Collections.<FacesMetadataMapper>emptyList();
  }

  /**
   * @return the faces-config whose entries give the metadata.
   */
  public abstract FacesConfig getConfig();

  /**
   * @return the metadata of the entries of getConfig().
   */
  public abstract FacesConfigMetadata getFacesConfigMetadata();

  public RenderKitDeterminer getRenderKitDeterminer()
  {
    return m_RenderKitDeterminer;
  }

  public List<FacesMetadataMapper> getMetadataMappers()
  {
    return m_MetadataMappers;
  }

  /**
   * Sets the mapper from JSP tags to components; without one, no tag gets Faces metadata.
   */
  public synchronized void setFacesJspTagMapper(FacesJspTagMapper facesJspTagMapper)
  {
    // Setter and getter share the instance lock, so a mapper set on one thread is seen by lookups
    // on another.
    m_FacesJspTagMapper = facesJspTagMapper;
  }

  public synchronized FacesJspTagMapper getFacesJspTagMapper()
  {
    return m_FacesJspTagMapper;
  }

  /**
   * @return the metadata of the render kit (empty when it has none).
   */
  public Map getRenderKitMetadata(RenderKit renderKit)
  {
    FacesConfigMetadata metadata = getFacesConfigMetadata();
    // Never null: without config metadata the answer is an empty map.
    return metadata != null ? metadata.getRenderKitMetadata(renderKit) : Collections.EMPTY_MAP;
  }

  /**
   * For the key of a Faces tag: the metadata of its component, overlaid with that of its
   * renderers in the relevant render kits (in their order, the first kit's winning). Null for
   * other keys.
   */
  @Override
  protected Map getLayerMetadata(Object key)
  {
    if (!(key instanceof XmlKey))
    {
      return null;
    }
    XmlKey xmlKey = (XmlKey)key;
    if (xmlKey.getNodeType() != Node.ELEMENT_NODE)
    {
      return null;
    }
    // Read once into a local, so a concurrent setFacesJspTagMapper cannot switch mappers in the
    // middle of one lookup.
    FacesJspTagMapper tagMapper = getFacesJspTagMapper();
    if (tagMapper == null || !tagMapper.isFacesTagLib(xmlKey.getTargetNamespace()))
    {
      return null;
    }
    String componentType = tagMapper.getComponentType(xmlKey);
    if (componentType == null)
    {
      return null;
    }
    FacesConfigMetadata configMetadata = getFacesConfigMetadata();
    if (configMetadata == null)
    {
      return null;
    }
    // Copied because the component's map is shared and read-only. It is empty when the config
    // lacks the type, so renderer entries alone can still give metadata.
    Map metadata = new HashMap(configMetadata.getComponentMetadata(componentType));

    String rendererType = tagMapper.getRendererType(xmlKey);
    if (rendererType != null)
    {
      String componentFamily = tagMapper.getComponentFamily(xmlKey);
      // The provider goes to the determiner only when this object is a FacesMetadataProvider;
      // otherwise the determiner gets null.
      List renderKits = m_RenderKitDeterminer.getRelevantRenderKits(
        getConfig(), (this instanceof FacesMetadataProvider) ? (FacesMetadataProvider)this : null,
        xmlKey, componentFamily, rendererType);
      // the first relevant kit wins: apply them last to first
      for (int i = renderKits.size() - 1; i >= 0; i--)
      {
        // With relevant kits A then B, B's renderer map is put first and A's over it, so a key
        // both define takes A's value.
        Renderer renderer =
          FacesConfigMetadata.findRenderer((RenderKit)renderKits.get(i), componentFamily,
                                           rendererType);
        if (renderer != null)
        {
          metadata.putAll(configMetadata.getRendererMetadata(renderer));
        }
      }
    }
    // An empty result is answered as null, the same as for a key this layer does not handle.
    return metadata.isEmpty() ? null : Collections.unmodifiableMap(metadata);
  }

  private final RenderKitDeterminer m_RenderKitDeterminer;
  private final List<FacesMetadataMapper> m_MetadataMappers;
  private FacesJspTagMapper m_FacesJspTagMapper;
}
