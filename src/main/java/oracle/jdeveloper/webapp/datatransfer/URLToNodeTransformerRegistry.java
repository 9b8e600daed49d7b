package oracle.jdeveloper.webapp.datatransfer;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * A registry responsible for receiving, storing, and returning <CODE>URLToNodeTransformer</CODE>
 * instances.
 * <p>
 * A <CODE>URLToNodeTransformer</CODE> describes how a resource URL can be transformed into a
 * Node and then instantiated as a Node of this transformer
 * type on a given model in a specific context location (see the <CODE>potentialKey()</CODE> methods 
 * on <CODE>URLToNodeTransformer</CODE>). For example, in a JSF context, an image resource URL (GIF, 
 * JPEG, or PNG image) would have a different transformed Node instance (JSF <CODE>outputImage</CODE> 
 * component) than when that image resource was dropped on a HTML page. The valid insertion checking
 * of <CODE>URLToNodeTransformer</CODE> is combined with its instantiation step to allow a single 
 * transformer to potentially support multiple different transformation types (using the combination
 * of resource URL and potential insertion point in the model when calls to the <CODE>potentialKey()</CODE>
 * method).
 * <p>
 * Providers of <CODE>URLToNodeTransformer</CODE> instances register them with
 * the registry.  Consumers retrieve from the registry the <CODE>URLToNodeTransformers</CODE>
 * corresponding to a given resource URL and use the transformers as necessary during DnD
 * of a resource on the areas of project trees or visual editors.
 * <p>
 * The <CODE>getURLToNodeTransformers</CODE> method of the registry method returns an ordered
 * array of <CODE>URLToNodeTransformer</CODE> instances. 
 * 
 * @see URLToNodeTransformer
 */

public class URLToNodeTransformerRegistry
{
  /**
   * Static-only registry; it is never instantiated.
   */
  private URLToNodeTransformerRegistry(){}
  
  /**
   * Register a new URLToNodeTransformer.
   *
   */ 
  public static void registerURLToNodeTransformer(URLToNodeTransformer fileToNodeTranformer)
  {
    // All access to the map goes through its monitor, so registration and lookup may run on
    // different threads.
    synchronized(m_URLToNodeTransformers)
    {
     // Keyed by the transformer itself, so registering the same instance twice keeps one entry.
     m_URLToNodeTransformers.put(fileToNodeTranformer, fileToNodeTranformer);
    }
  }

  /**
   * Retrieve an array of 
   * <CODE>URLToNodeTransformer</CODE> instances, one for each resource 
   * and model that is currently registered. The array of 
   * <CODE>URLToNodeTransformer</CODE> instances are returned in an ordered 
   * (ranking) sequence, according with each
   * <CODE>URLToNodeTransformer</CODE> instance value of 
   * <CODE>getSuitabilityRank()</CODE>.
   * <p>
   * This array should not be cached by consumers of this URLToNodeTransformer API.
   * URLToNodeTransformer instances may be registered and deregistered as the
   * Integrated Development Environment is used. Consumers of this API should always
   * call the <CODE>getURLToNodeTransformers()</CODE> method instead whenever needing to
   * know the list of current URLToNodeTransformer instances.  Any change to the contents
   * of the returned array does not affect the contents of the registry.
   * 
   * @return an ordered array of URLToNodeTransformer instances;
   *         or null, if no instances are registered.
   *
   */ 
   public static URLToNodeTransformer[] getURLToNodeTransformers()
   {
    synchronized (m_URLToNodeTransformers)
    {
      // Returns a fresh array sorted from highest rank to lowest, or null rather than an empty
      // array when nothing is registered.
      if (!m_URLToNodeTransformers.isEmpty()) 
       return (URLToNodeTransformer[])
        m_URLToNodeTransformers.keySet().toArray(
          new URLToNodeTransformer[m_URLToNodeTransformers.size()]);
      else
       return null;
    }
   } 
   
   /**
    * Sorts by descending rank. Equal ranks fall back to equals and then the hash difference so
    * that distinct transformers are not merged as duplicate keys. Distinct objects with the same
    * rank and the same hash still compare as 0, and the later one would replace the earlier.
    */
   private static final Comparator _BY_RANK_COMPARATOR = new Comparator()
    {
      public int compare(Object a, Object b)
      {
        URLToNodeTransformer transfA = (URLToNodeTransformer)a;
        URLToNodeTransformer transfB = (URLToNodeTransformer)b;
        // For example, ranks 1.0 and 0.9 give a positive difference, so the 1.0 transformer sorts
        // first.
        float rankDiff = transfA.getSuitabilityRank() - transfB.getSuitabilityRank();
        if ( rankDiff > 0.0f ) return -1;
        else if ( rankDiff < 0.0f ) return +1;
        else if ( transfA.equals(transfB) ) return 0;
        else return transfA.hashCode() - transfB.hashCode();
      }
    };

    private static TreeMap m_URLToNodeTransformers = new TreeMap(_BY_RANK_COMPARATOR);
   
}
