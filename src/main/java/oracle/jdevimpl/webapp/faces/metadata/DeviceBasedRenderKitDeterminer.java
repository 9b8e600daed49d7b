package oracle.jdevimpl.webapp.faces.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.renderer.RenderKit;
import oracle.jdevimpl.webapp.common.WebAppXmlModel;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;

/**
 * An implementation of RenderKitDeterminer which chooses
 * RenderKits based on the web app's device class.
 * A RenderKit is used if its supported device categories
 * contain the (lower-cased) device class.
 */
public class DeviceBasedRenderKitDeterminer
  extends RenderKitDeterminer
{
  public DeviceBasedRenderKitDeterminer(XmlContext xmlContext)
  {
    _xmlContext = xmlContext;
  }

  public List getRelevantRenderKits(FacesConfig facesConfig,
                                    FacesMetadataProvider facesMetadataProvider,
                                    XmlKey genericKey,
                                    String componentFamily, 
                                    String rendererType)
  {
    // The device class is read under the model's read lock, released in finally even if the getter
    // throws.
    XmlModel model = _xmlContext.getModel();
    if (model instanceof WebAppXmlModel)
    {
      WebAppXmlModel webAppModel = (WebAppXmlModel)model;
      String deviceClass = null;

      // get the device class from the model
      webAppModel.acquireReadLock();
      try
      {
         deviceClass = webAppModel.getDeviceClass();
      }
      finally
      {
        webAppModel.releaseReadLock();
      }
      
      if ( deviceClass != null )
      {
        // Lower-casing with a fixed locale keeps the match independent of the default locale;
        // categories in metadata are expected in lower case, since the later match is
        // case-sensitive.
        deviceClass = deviceClass.toLowerCase(Locale.ENGLISH);
        // see if we have any render kits for this device
        List relevantKits = new ArrayList();
        List renderKits = facesConfig.getRenderKits();

        Iterator iter = renderKits.iterator();
        while ( iter.hasNext() )
        {
          RenderKit renderKit = (RenderKit) iter.next();
          Map renderKitMetadata =
              facesMetadataProvider.getRenderKitMetadata(renderKit);

          String supportedDevices =
            (String)renderKitMetadata.get(JspMetadataResolver.SUPPORTED_DEVICE_CATEGORIES);

          // Substring match, not token match: a device class "pda" would also match a category
          // list such as "pdas". A kit without the metadata key is never chosen.
          if ( supportedDevices != null &&
               supportedDevices.indexOf(deviceClass) != -1 )
          {
            relevantKits.add(renderKit);
          }
        }
        // Once a device class is known, this list is returned even when empty; the superclass is
        // not consulted as a fallback.
        return relevantKits;
      }
    }

    // Reached when the model is not a web app model or has no device class.
    return super.getRelevantRenderKits(facesConfig,
                                       facesMetadataProvider,
                                       genericKey,
                                       componentFamily,
                                       rendererType);
  }

  // The context whose model supplies the device class
  private XmlContext _xmlContext = null;
}
