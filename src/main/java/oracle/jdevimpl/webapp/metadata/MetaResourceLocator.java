package oracle.jdevimpl.webapp.metadata;

import java.io.InputStream;

import oracle.jdevimpl.webapp.util.Debug;

/**
 * This is a class that is used to fecth resources for Metadata for JSP, WebXML, WebXMLX, and TagLibraries.
 * This defines the location of the DTD base and provides any other resource support needed for these.
 * 
 */

public class MetaResourceLocator {
  private static Class RESOURCE_CLASS = MetadataExceptions.class;
  private static String DTD_BASE = "dtds/";

  static public InputStream getResource(String resource) {
    if (resource == null) {
      return null;
    }
    if ("".equals(resource)) {
      return null;
    }
    try {
      // A leading slash means a path from the classpath root; any other name is resolved under the
      // "dtds/" base.
      if (resource.startsWith("/")) {
        return RESOURCE_CLASS.getResourceAsStream(resource);
      }
      return RESOURCE_CLASS.getResourceAsStream(DTD_BASE + resource);
    } catch (Exception e) {
      // Only exceptions are logged here; a resource that is simply missing returns null without a
      // log line.
      Debug.writeErrorLine(DTD_BASE + resource + " Resource Not Found");
    }
    return null;
  }
}
