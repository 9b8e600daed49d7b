// Stand-in for the IDE's DTD registry: keeps which public ids name which system ids, and which
// system ids are served by a local DTD resource.
package oracle.jdeveloper.xml.dtd;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.grammar.Grammar;
import oracle.jdeveloper.xml.dtd.grammar.DtdLoader;

import org.xml.sax.InputSource;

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
   * namespace, read from the DTD resource registered for the system id; null when none is.
   */
  public static Grammar getGrammarDefinition(String namespace, String rootElementName,
                                             String systemId)
    throws IOException
  {
    Local local;
    synchronized (DtdRegistry.class)
    {
      local = SYSTEM_IDS.get(systemId);
    }
    if (local == null)
    {
      return null;
    }
    String key = namespace + " " + rootElementName;
    synchronized (local._grammars)
    {
      Grammar grammar = local._grammars.get(key);
      if (grammar != null)
      {
        return grammar;
      }
      URL resource = DtdRegistry.class.getResource(local._resourcePath);
      if (resource == null)
      {
        return null;
      }
      DtdLoader loader = new DtdLoader();
      loader.start(systemId, namespace, rootElementName, publicIdOf(systemId), resource,
                   local._caseSensitive);
      try (InputStream in = resource.openStream())
      {
        InputSource source = new InputSource(in);
        source.setSystemId(resource.toString());
        loader.load(source);
      }
      grammar = loader.getGrammar();
      local._grammars.put(key, grammar);
      return grammar;
    }
  }

  private static synchronized String publicIdOf(String systemId)
  {
    for (Map.Entry<String, String> e : PUBLIC_IDS.entrySet())
    {
      if (e.getValue().equals(systemId))
      {
        return e.getKey();
      }
    }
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
    final Map<String, Grammar> _grammars = new HashMap<String, Grammar>();

    Local(String resourcePath, boolean caseSensitive, boolean typeSensitive)
    {
      _resourcePath = resourcePath;
      _caseSensitive = caseSensitive;
      _typeSensitive = typeSensitive;
    }
  }
}
