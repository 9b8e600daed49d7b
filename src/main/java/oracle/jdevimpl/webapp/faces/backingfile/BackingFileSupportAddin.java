/*
 * Gives each JSP document a BackingFileSupportXmlContextTracker and lets the rest of the IDE reach
 * that tracker by its XmlContext. Setup runs once the add-in has registered itself as a setup
 * hook, and only a JDevXmlContext whose IDE document is a JspSourceNode gets a tracker. The
 * tracker is stored in a shared weak map and taken out again just before its context is disposed.
 * The two static methods look the tracker up and do nothing when none exists. The add-in also
 * registers an indexing factory and a reference factory provider for "managed-bean-jsp-link" extra
 * data, so such a value is indexed and resolved as a URL reference to a JSP.
 */
package oracle.jdevimpl.webapp.faces.backingfile;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.ExternalIdReference;
import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.event.XmlContextLifecycleListener;
import oracle.ide.Addin;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.model.NodeFactory;
import oracle.jdeveloper.faces.util.ExtraInfoUtils;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdeveloper.webapp.faces.config.ExtraDataIndexingFactory;
import oracle.jdeveloper.webapp.faces.config.ExtraDataIndexingManager;
import oracle.jdeveloper.webapp.faces.config.ExtraDataReferenceFactoryProvider;

import org.w3c.dom.Node;

/**
 * Add-in that implements backing file support.
 */
public class BackingFileSupportAddin implements Addin, XmlContextSetupHook
{
  /**
   * Synchronizes backing file after any problems.
   *
   * @param   xmlContext  xml context of source jsp node
   */
  public static void synchBackingFile(JDevXmlContext xmlContext)
  {
    // WeakHashMap is not synchronized, so every read and write locks the map itself; the scan also
    // runs under this lock, so setup and disposal of other contexts wait for it.
    synchronized (m_XmlContextToTrackerMap)
    {
      BackingFileSupportXmlContextTracker tracker = (BackingFileSupportXmlContextTracker)m_XmlContextToTrackerMap.get(xmlContext);
      if (tracker != null)
      {
        // A context that is not a JSP context, or has already been disposed, has no tracker and is
        // ignored.
        tracker.scanDocument(false);
      }
    }
  }

  /**
   * Enables or disables backing file synchronization for the given context.
   *
   * @param   xmlContext  xml context of source jsp node
   * @param   isEnabled   whether synchronization is enabled
   */
  public static void setSynchBackingFileEnabled(XmlContext xmlContext, boolean isEnabled)
  {
    // The key is typed as plain XmlContext because the map is keyed by whatever context setup
    // received.
    synchronized (m_XmlContextToTrackerMap)
    {
      BackingFileSupportXmlContextTracker tracker = (BackingFileSupportXmlContextTracker)m_XmlContextToTrackerMap.get(xmlContext);
      if (tracker != null)
      {
        tracker.setEnabled(isEnabled);
      }
    }

  }

  /**
   * Registers BackingFileSupportAddin as a client of com.oracle.bali.xml
   * framework.
   */
  public void initialize()
  {
    // Without this hook the framework would never call setup, no trackers would exist, and both
    // static methods would do nothing.
    JDevXmlContext.registerSetupHook(this);

    //register
    ExtraDataIndexingManager extraDataIndexingManager = ExtraDataIndexingManager.getExtraDataIndexingManager();
    
    extraDataIndexingManager.registerExtraDataIndexingFactory(new ManagedBeanJspLinkCommentIndexingFactory());
    extraDataIndexingManager.registerExtraDataReferenceFactoryProvider(new ManagedBeanJspLinkExtraDataReferenceFactoryProvider());
  }

  /**
   * Sets up BackingFileSupportXmlContextTracker for given context.
   *
   * @param  xmlContext  xml context of source jsp node
   */
  public void setup(XmlContext xmlContext)
  {
    // Any other context type gets no tracker.
    if (xmlContext instanceof JDevXmlContext)
    {
      JDevXmlContext jdevXmlContext= (JDevXmlContext)xmlContext;
      XMLSourceNode xmlSourceNode = jdevXmlContext.getIdeDocument();

      // only setup for jsp nodes
      if (xmlSourceNode instanceof JspSourceNode)
      {
        synchronized(m_XmlContextToTrackerMap)
        {
          // A second setup for the same context replaces the earlier tracker and adds a second
          // disposal listener.
          m_XmlContextToTrackerMap.put(xmlContext, new BackingFileSupportXmlContextTracker(jdevXmlContext));

          /* Setup XmlContext life-cycle listener so we can clean up
           * context --> context tracker map */
          XmlContextLifecycleListener listener = new XmlContextLifecycleListener() {
            public void preContextDisposal(XmlContext xmlContext)
            {
              synchronized(m_XmlContextToTrackerMap)
              {
                // The entry is removed explicitly before disposal instead of waiting for the weak
                // key to be collected.
                m_XmlContextToTrackerMap.remove(xmlContext);
              }
            }
          };
          xmlContext.addLifecycleListener(listener);
        }
      }
    }
  }
  
  
  /**
   * IndexingFactory for ManagedBeans ExtraData that indexes it.
   */
  private static class ManagedBeanJspLinkCommentIndexingFactory implements ExtraDataIndexingFactory
  {
    public List<IndexingFactory.IndexEntry> getExtraDataIndexEntries(String key, String value)
    {
      // Only this key produces an index entry; for example, a value of length 40 gives one
      // XDF_URL_REF entry spanning 0 to 40 that holds the decoded JSP file name, and any other key
      // gives an empty list.
      if("managed-bean-jsp-link".equals(key))
        {
        String jspFileName = BackingFileUtils.decodeJspSourceLocationFileName(value);
        return Collections.singletonList(new IndexingFactory.IndexEntry("XDF_URL_REF", jspFileName, 0, value.length()));
      }
      else
      {
        return Collections.emptyList();
      }
    }
  }

  /**
   * ExtraDataReferenceFactoryProvider for ExtraData urls associated with ManagedBeans element.
   */
  private static class ManagedBeanJspLinkExtraDataReferenceFactoryProvider
    implements ExtraDataReferenceFactoryProvider
  {
    public ReferenceFactory getReferenceFactory(Node definitionNode, XmlKey xmlKey, XmlContext xmlContext
                                                           )
    {
      // All arguments are ignored; each call returns a new factory.
      return new ManagedBeanJspLinkExtraDataReferenceFactory();
    }
  }
  
  /**
   * ReferenceFactory for ExtraData urls associated with ManagedBeans element.
   */
  private static class ManagedBeanJspLinkExtraDataReferenceFactory
    extends ReferenceFactory
  {
    public Collection<Reference> getReferences(XmlContext xmlContext, Node referencingNode, String value)
    {
      // The single reference spans the whole value, from 0 to its length.
      return Collections.singletonList((Reference)new ManagedBeanJspLinkUrlReference(xmlContext, referencingNode, 0, value.length(), value));
    }
  }

  /**
   * An ExternalIdReference class for ExtraData urls defined on ManagedBeans elements.
   */
  private static class ManagedBeanJspLinkUrlReference
    extends ExternalIdReference
  {
    private final String m_JspSourceLocation;
    
    public ManagedBeanJspLinkUrlReference(XmlContext xmlContext, Node referencingNode, 
                               int start, int end, String value)
    {
      super(xmlContext, referencingNode, start, end);
      // The value is an extra-info string whose second object holds the encoded JSP location; it
      // is decoded only later, against the project, in getDeclarationId.
      m_JspSourceLocation = (String)ExtraInfoUtils.getExtraInfo(value).object2();
    }

    public String getDeclarationId()
    {
      URL url = BackingFileUtils.decodeJspSourceLocation(getProject(), m_JspSourceLocation);
      return URLDeclarationProvider.getDeclarationId(url);
    }
    

    /**
     * Works in the reverse direction: declaration id to URL, then to a node, re-encoded and
     * wrapped with the same key so the stored value keeps its format.
     */
    protected String getValueFromId(DependencyContext dependencyContext, String declarationId)
    {
      URL url = URLDeclarationProvider.getURL(declarationId);
      if(url != null)
      {
        JspSourceNode node = null;
        try
        {
          // The cast assumes that the node found for this URL is a JSP source node.
          node = (JspSourceNode) NodeFactory.findOrCreate(url);
        }
        catch(InstantiationException ie)
        {
          ie.printStackTrace();
        }
        catch(IllegalAccessException iae)
        {
          iae.printStackTrace();
        }
        // If node lookup threw, node is still null and the method falls through to return null.
        if(node != null)
        {
          String encoded = BackingFileUtils.encodeJspSourceLocation(getProject(), node);
          return ExtraInfoUtils.getExtraInfoData("managed-bean-jsp-link", encoded);
        }
      }
      return null;
    }

    protected String getDisplayNameImpl(DependencyContext context)
    {
      // Shows the raw encoded location, not the decoded URL.
      return "ManagedBean JspLink UrlReference: '" + m_JspSourceLocation + "'";
    }
  }
  
   /** map from XmlContext to its BackingFileSupportXmlContextTracker */
   private final static WeakHashMap m_XmlContextToTrackerMap = new WeakHashMap();
}
