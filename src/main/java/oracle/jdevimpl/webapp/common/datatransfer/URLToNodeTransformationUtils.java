/*
 * Asks the registered URL-to-node transformers whether a project element, a file or a URL can be
 * turned into nodes at a DOM position, which transformers accept it, and what XmlKey the result
 * would have. Elements and files are first reduced to URLs. Each query fetches the transformer
 * array from the registry again and scans it in order. The class holds only static methods and
 * cannot be instantiated.
 */
package oracle.jdevimpl.webapp.common.datatransfer;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformer;
import oracle.jdeveloper.webapp.datatransfer.URLToNodeTransformerRegistry;

public class URLToNodeTransformationUtils {


  /**
   * Only elements that are ide Node instances yield a URL; any other element gives null, which
   * makes isTransferable return false.
   */
  public static URL getURL(Element element) {
        if (element instanceof Node) {
            Node selectedNode = (Node)element;
      return selectedNode.getURL();            
        } 
        return null;
    }

  public static URL getURL(File file) {
    if (file == null) {
      return null;
    }
    
    return URLFactory.newFileURL(file);
  }


  public static boolean isTransferable(Element element, AbstractModel model, DomPosition pos) {
    // The element's runtime class is passed as the node class, while the File overload passes
    // null.
    return isTransferable(getURL(element), element.getClass(), model, pos);
  }

  public static boolean isTransferable(File file, AbstractModel model, DomPosition pos) {
    return isTransferable(getURL(file), null, model, pos);
  }

  /**
   * A null URL returns false without consulting the registry. Otherwise the first accepting
   * transformer gives true, and a null registry array gives false.
   */
  public static boolean isTransferable(URL url, Class nodeClass, AbstractModel model, DomPosition pos) {
    if (url == null) {
      return false;
    }
    
    URLToNodeTransformer[] urlToNodeTransformers = 
      URLToNodeTransformerRegistry.getURLToNodeTransformers();
    if (urlToNodeTransformers != null) {
      for (int i = 0; i < urlToNodeTransformers.length; i++) {
        if (urlToNodeTransformers[i].canTransform(url, nodeClass, model, pos)) {
          return true;
        }        
      }
    }   
    return false;
  }

  /**
   * Collects every accepting transformer in registry order; the result is an empty list, never
   * null, when none accept.
   */
  public static Collection<URLToNodeTransformer> getTransformers(URL url, Class nodeClass, 
                                                                 AbstractModel model, DomPosition pos) {
    ArrayList<URLToNodeTransformer> trans = new ArrayList<URLToNodeTransformer>();
    
    URLToNodeTransformer[] urlToNodeTransformers = 
      URLToNodeTransformerRegistry.getURLToNodeTransformers();
    if (urlToNodeTransformers != null) {
      for (int i = 0; i < urlToNodeTransformers.length; i++) {
        if (urlToNodeTransformers[i].canTransform(url, nodeClass, model, pos)) {
         trans.add(urlToNodeTransformers[i]);
        }
      }
    }
    
    return trans;
  }

  public static XmlKey createXmlKey(Element element, AbstractModel model, DomPosition pos) {
    return createXmlKey(getURL(element), element.getClass(), model, pos);
  }

  /**
   * The first transformer that both accepts and returns a non-null potential key wins. For
   * example, if the first accepts but returns null and the third returns a key, the third's key is
   * returned.
   */
  public static XmlKey createXmlKey(URL fileURL, Class nodeClass, 
                                    AbstractModel model, DomPosition position) {
    URLToNodeTransformer[] urlToNodeTransformers =
      URLToNodeTransformerRegistry.getURLToNodeTransformers();
    if (urlToNodeTransformers != null) {

      XmlKey potentialKey = null;
      for (int i = 0; i < urlToNodeTransformers.length; i++) {
        if (urlToNodeTransformers[i].canTransform(fileURL, nodeClass, model, position)) {
          potentialKey =
            urlToNodeTransformers[i].potentialKey(fileURL, nodeClass, model, position);
          if (potentialKey != null) {
            return potentialKey;
          }
        }
      }
    }

    return null;
  }


  private URLToNodeTransformationUtils() {
  }
}
