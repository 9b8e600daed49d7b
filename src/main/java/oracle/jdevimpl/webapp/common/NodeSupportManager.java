package oracle.jdevimpl.webapp.common;

import java.util.LinkedList;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;

/**
 * Singleton to manage the registration of Node support providers.
 */
public final class NodeSupportManager
{
   /**
    * Returns the singleton NodeSupportManager.
    * @return The singleton NodeSupportManager.
    */
   public static NodeSupportManager getNodeSupportManager()
   {
      return m_NodeSupportManager;
   }

   /**
    * Registers support for the specified node class.
    * @param textNodeClass The Class of node that is to be registered with the NodeSupportManager.
    */
   public void registerNodeSupport(Class<? extends XMLSourceNode> textNodeClass)
   {
      // Null and non-XMLSourceNode classes are rejected before the duplicate check, so the list
      // only ever holds registrable classes.
      if (textNodeClass == null)
      {
         throw new IllegalArgumentException("Argument textNodeClass cannot be null");
      }
      // Generic bounds are not checked at run time, so a raw or unchecked Class could reach here.
      // This check enforces the bound.
      if (!XMLSourceNode.class.isAssignableFrom(textNodeClass))
      {
         throw new IllegalArgumentException("Argument textNodeClass is not a XMLSourceNode.");
      }
      // Each class may be registered once. A second registration fails instead of being ignored.
      if (m_SupportedNodeClasses.contains(textNodeClass))
      {
         throw new IllegalStateException("A NodeSupport is already registered for " + textNodeClass);
      }
      
      m_SupportedNodeClasses.add(textNodeClass);
   }

   /**
    * Returns true if there is a NodeSupport registered for the given node class.
    * @param textNodeClass the node class to check
    * @return true if there is a NodeSupport registered for the given node class.
    */
   public boolean isSupportedNodeClass(Class textNodeClass)
   {
      // The match is exact. A subclass of a registered class is not reported as supported.
      return m_SupportedNodeClasses.contains(textNodeClass);
   }
   
   /**
    * Returns a copy of the list of currently registered node classes.
    * @return a copy of the list of currently registered node classes.
    */
   public List<Class<? extends XMLSourceNode>> getSupportNodeClasses()
   {
      // Callers get a snapshot and cannot alter the registrations through it.
      return new LinkedList<Class<? extends XMLSourceNode>>(m_SupportedNodeClasses);
   }

   /**
    * Construct a NodeSupportManager.
    * <p>This method is private to enforce that only
    * one NodeSupportManager exists.</p>
    */
   private NodeSupportManager() {}

   private final List<Class<? extends XMLSourceNode>> m_SupportedNodeClasses = new LinkedList<Class<? extends XMLSourceNode>>();

   /**
    * Created when the class loads, so the getter never returns null.
    */
   private static final NodeSupportManager m_NodeSupportManager = new NodeSupportManager();
}
