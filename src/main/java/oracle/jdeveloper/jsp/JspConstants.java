package oracle.jdeveloper.jsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of JSP documents the web tools know, registered by the add-ins that bring them: the
 * node class of a JSP page, the node classes that are translated and compiled, those that may be
 * included in a page, and the JSP source node classes that cannot be run on their own (tag
 * files).
 */
public final class JspConstants
{
  private JspConstants()
  {
  }

  /**
   * Null until an add-in sets it; isJspNode answers false for every object meanwhile.
   */
  private static Class s_jspNodeClass;
  /**
   * These lists never hold null or duplicates (see _add) and are only touched while holding the
   * class lock.
   */
  private static final List<Class> s_compilableNodes = new ArrayList<Class>();
  private static final List<Class> s_includeNodes = new ArrayList<Class>();
  private static final List<Class> s_nonExecutableNodes = new ArrayList<Class>();

  /**
   * Sets the node class of a JSP page.
   */
  public static synchronized void setJspNodeClass(Class jspNodeClass)
  {
    s_jspNodeClass = jspNodeClass;
  }

  /**
   * The node class of a JSP page, null until an add-in set it.
   */
  public static synchronized Class getJspNodeClass()
  {
    return s_jspNodeClass;
  }

  /**
   * Whether the object is a JSP document: an instance of the JSP page node class (or one of its
   * subclasses).
   */
  public static synchronized boolean isJspNode(Object node)
  {
    // Uses isInstance, so instances of subclasses of the registered class count too.
    return node != null && s_jspNodeClass != null && s_jspNodeClass.isInstance(node);
  }

  public static synchronized void registerCompilableNode(Class nodeClass)
  {
    _add(s_compilableNodes, nodeClass);
  }

  /**
   * The node classes the JSP translator compiles, in registration order.
   */
  public static synchronized Class[] getCompilableNodes()
  {
    // A fresh array each call, so callers cannot change the registry through it.
    return s_compilableNodes.toArray(new Class[s_compilableNodes.size()]);
  }

  public static synchronized void registerIncludeNode(Class nodeClass)
  {
    _add(s_includeNodes, nodeClass);
  }

  /**
   * The node classes a JSP page may include, in registration order.
   */
  public static synchronized Class[] getIncludeNodes()
  {
    return s_includeNodes.toArray(new Class[s_includeNodes.size()]);
  }

  public static synchronized void registerNonExecutableJspSourceNode(Class nodeClass)
  {
    _add(s_nonExecutableNodes, nodeClass);
  }

  /**
   * The JSP source node classes that cannot be run on their own.
   */
  public static synchronized Class[] getNonExecutableJspSourceNodes()
  {
    return s_nonExecutableNodes.toArray(new Class[s_nonExecutableNodes.size()]);
  }

  /**
   * Whether the node is of a registered non-executable JSP source node class (or a subclass of
   * one).
   */
  public static synchronized boolean isNonExecutableJspSourceNode(Object node)
  {
    if (node == null)
      return false;
    // Any registered class the node is an instance of is enough; the order of registration does
    // not matter.
    for (Class c : s_nonExecutableNodes)
    {
      if (c.isInstance(node))
        return true;
    }
    return false;
  }

  /**
   * Callers hold the class lock; the lists are plain ArrayLists and not synchronized themselves.
   */
  private static void _add(List<Class> list, Class nodeClass)
  {
    // Null and already registered classes are ignored, so registering twice is harmless.
    if (nodeClass != null && !list.contains(nodeClass))
      list.add(nodeClass);
  }
}
