// Stand-in for the IDE's DTD registry: keeps which public ids name which system ids, and which
// system ids are served by a local DTD resource.
package oracle.jdeveloper.xml.dtd;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.Grammar;

public final class DtdRegistry
{
  private static final Map<String, String> PUBLIC_IDS = new HashMap<String, String>();
  private static final Map<String, Local> SYSTEM_IDS = new HashMap<String, Local>();

  private DtdRegistry()
  {
  }

  public static synchronized void registerPublicId(String publicId, String systemId)
  {
    PUBLIC_IDS.put(publicId, systemId);
  }

  /** Serves the system id from a DTD resource on the class path. */
  public static void registerSystemId(String systemId, String resourcePath)
    throws DuplicateSystemIdException
  {
    registerSystemId(systemId, resourcePath, false, true);
  }

  /**
   * Serves the system id from a DTD resource on the class path; caseSensitive tells whether the
   * names of the grammar are case sensitive (XML syntax).
   */
  public static synchronized void registerSystemId(String systemId, String resourcePath,
                                                   boolean caseSensitive, boolean typeSensitive)
    throws DuplicateSystemIdException
  {
    if (SYSTEM_IDS.containsKey(systemId))
    {
      throw new DuplicateSystemIdException(systemId);
    }
    SYSTEM_IDS.put(systemId, new Local(resourcePath, caseSensitive, typeSensitive));
  }

  public static synchronized boolean isSystemIdRegisteredLocally(String systemId)
  {
    return SYSTEM_IDS.containsKey(systemId);
  }

  /**
   * The grammar of the DTD with that system id for documents with that root element and
   * namespace; null when no grammar is known for it.
   */
  public static Grammar getGrammarDefinition(String namespace, String rootElementName,
                                             String systemId)
    throws IOException
  {
    return null;
  }

  /** Thrown when a system id is registered a second time. */
  public static class DuplicateSystemIdException extends Exception
  {
    public DuplicateSystemIdException(String systemId)
    {
      super(systemId);
    }
  }

  // a system id served by a class-path resource
  private static final class Local
  {
    final String _resourcePath;
    final boolean _caseSensitive;
    final boolean _typeSensitive;

    Local(String resourcePath, boolean caseSensitive, boolean typeSensitive)
    {
      _resourcePath = resourcePath;
      _caseSensitive = caseSensitive;
      _typeSensitive = typeSensitive;
    }
  }
}
