package oracle.jdevimpl.webapp.grammar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.Wildcard;

/**
 * A wildcard made by the web tools' grammars: as content, any number (zero or more) of elements
 * of the namespaces it admits; as an attribute wildcard, any attribute of those namespaces.
 * <p>
 * The variety says which namespaces it admits: {@link #ANY} every namespace, {@link #OTHER}
 * every namespace but the target namespace (and no namespace), {@link #LIST} the namespaces of
 * the constraint list (null standing for no namespace).
 */
public class WildcardContent
  implements Wildcard
{
  public static final int ANY = 0;
  public static final int OTHER = 1;
  public static final int LIST = 2;

  public static final int PROCESS_STRICT = 0;
  public static final int PROCESS_LAX = 1;
  /**
   * Stored and returned only; this class does not act on the value.
   */
  public static final int PROCESS_SKIP = 2;

  private final String _targetNamespace;
  private final int _variety;
  private final List _namespaces;
  private final int _processContents;

  /**
   * A wildcard of the variety, with no namespace list, validating what it admits laxly.
   */
  public WildcardContent(String targetNamespace, int variety)
  {
    // An empty list and lax processing; the list only matters for the LIST variety.
    this(targetNamespace, variety, Collections.EMPTY_LIST, PROCESS_LAX);
  }

  public WildcardContent(String targetNamespace, int variety, List namespaceConstraintList,
                         int processContents)
  {
    _targetNamespace = targetNamespace;
    _variety = variety;
    // The list is copied and wrapped, so later changes to the caller's list have no effect; null
    // becomes an empty list.
    _namespaces = namespaceConstraintList == null ? Collections.EMPTY_LIST :
                  Collections.unmodifiableList(new ArrayList(namespaceConstraintList));
    _processContents = processContents;
  }

  public int getVariety()
  {
    return _variety;
  }

  public List getNamespaceConstraintList()
  {
    return _namespaces;
  }

  public int getProcessContents()
  {
    return _processContents;
  }

  public int getMinOccurs()
  {
    return 0;
  }

  /**
   * Unbounded (-1).
   */
  public int getMaxOccurs()
  {
    // _maxOccurs treats -1 as unbounded.
    return -1;
  }

  public Annotation getAnnotation()
  {
    return null;
  }

  public String getTargetNamespace()
  {
    return _targetNamespace;
  }

  /**
   * Whether the wildcard admits the namespace (null or "" for no namespace).
   */
  public boolean allowsNamespace(String namespace)
  {
    return allows(this, namespace);
  }

  /**
   * Whether a wildcard admits the namespace (null or "" for no namespace).
   */
  public static boolean allows(Wildcard wildcard, String namespace)
  {
    String ns = (namespace == null || namespace.length() == 0) ? null : namespace;
    switch (wildcard.getVariety())
    {
      case ANY:
        return true;
      case OTHER:
        String tns = wildcard.getTargetNamespace();
        if (tns != null && tns.length() == 0)
          tns = null;
        // No namespace is never admitted here. A target namespace of "" counts as none, so every
        // named namespace is admitted.
        return ns != null && !ns.equals(tns);
      // Every variety other than ANY and OTHER is treated as a list.
      default:
        List list = wildcard.getNamespaceConstraintList();
        if (list == null)
          return false;
        for (Object o : list)
        {
          // Entries that are null or "" stand for no namespace. The list [null, "urn:x"] admits
          // null, "" and "urn:x".
          String n = (o == null || "".equals(o)) ? null : o.toString();
          if (n == null ? ns == null : n.equals(ns))
            return true;
        }
        return false;
    }
  }

  public String toString()
  {
    return "WildcardContent[" + (_variety == ANY ? "##any" : _variety == OTHER ? "##other" : _namespaces.toString()) + "]";
  }
}
