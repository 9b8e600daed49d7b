/*
 * Acts as one shared registry, reached through getExtraDataIndexingManager, for two kinds of
 * contributors to faces-config extra data: indexing factories and reference factory providers.
 * Registration and the list getters are synchronized on the instance. The two query methods take a
 * snapshot, then call each contributor outside that lock and concatenate the results in
 * registration order.
 */
package oracle.jdeveloper.webapp.faces.config;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.indexing.IndexingFactory;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.ReferenceFactory;

import org.w3c.dom.Node;

/**
 * Keeps the registered indexing factories and reference factory providers for the extra data of
 * faces-config entries, and answers from all of them.
 */
public final class ExtraDataIndexingManager
{
  public static ExtraDataIndexingManager getExtraDataIndexingManager()
  {
    return INSTANCE;
  }

  public synchronized void registerExtraDataIndexingFactory(ExtraDataIndexingFactory factory)
  {
    // Null is refused outright, and a factory already present by equals is not added again, so
    // registering it twice keeps one entry at its first position.
    if (factory == null)
    {
      throw new IllegalArgumentException("factory must not be null");
    }
    if (!m_IndexingFactories.contains(factory))
    {
      m_IndexingFactories.add(factory);
    }
  }

  public synchronized void unregisterExtraDataIndexingFactory(ExtraDataIndexingFactory factory)
  {
    // Removing a factory that was never registered does nothing.
    m_IndexingFactories.remove(factory);
  }

  public synchronized void registerExtraDataReferenceFactoryProvider(
    ExtraDataReferenceFactoryProvider provider)
  {
    if (provider == null)
    {
      throw new IllegalArgumentException("provider must not be null");
    }
    if (!m_ReferenceFactoryProviders.contains(provider))
    {
      m_ReferenceFactoryProviders.add(provider);
    }
  }

  public synchronized void unregisterExtraDataReferenceFactoryProvider(
    ExtraDataReferenceFactoryProvider provider)
  {
    m_ReferenceFactoryProviders.remove(provider);
  }

  public synchronized List<ExtraDataIndexingFactory> getExtraDataIndexingFactories()
  {
    // Returns a copy, so callers can iterate it while others register or unregister.
    return new ArrayList<ExtraDataIndexingFactory>(m_IndexingFactories);
  }

  public synchronized List<ExtraDataReferenceFactoryProvider> getExtraDataReferenceFactoryProviders()
  {
    return new ArrayList<ExtraDataReferenceFactoryProvider>(m_ReferenceFactoryProviders);
  }

  /**
   * @return the index entries every registered factory gives for the extra data, in
   *         registration order.
   */
  public List<IndexingFactory.IndexEntry> getExtraDataIndexEntries(String key, String value)
  {
    List<IndexingFactory.IndexEntry> entries = new ArrayList<IndexingFactory.IndexEntry>();
    // Iterates a snapshot taken under the lock; the factories run unlocked, so one may register or
    // unregister during the loop, and that change applies from the next call.
    for (ExtraDataIndexingFactory factory : getExtraDataIndexingFactories())
    {
      List<IndexingFactory.IndexEntry> factoryEntries =
        factory.getExtraDataIndexEntries(key, value);
      // A null result counts as no entries: factories giving [a], null and [b, c] yield [a, b, c].
      if (factoryEntries != null)
      {
        entries.addAll(factoryEntries);
      }
    }
    return entries;
  }

  /**
   * @return the reference factories the registered providers give for the extra data node, in
   *         registration order, without nulls.
   */
  public List<ReferenceFactory> getExtraDataReferenceFactories(Node definitionNode, XmlKey xmlKey,
                                                              XmlContext xmlContext)
  {
    List<ReferenceFactory> factories = new ArrayList<ReferenceFactory>();
    for (ExtraDataReferenceFactoryProvider provider : getExtraDataReferenceFactoryProviders())
    {
      ReferenceFactory factory = provider.getReferenceFactory(definitionNode, xmlKey, xmlContext);
      // Providers that answer null are skipped, so the result is an empty list, never null, when
      // none apply.
      if (factory != null)
      {
        factories.add(factory);
      }
    }
    return factories;
  }

  private ExtraDataIndexingManager()
  {
  }

  private final List<ExtraDataIndexingFactory> m_IndexingFactories =
    new ArrayList<ExtraDataIndexingFactory>();
  private final List<ExtraDataReferenceFactoryProvider> m_ReferenceFactoryProviders =
    new ArrayList<ExtraDataReferenceFactoryProvider>();

  private static final ExtraDataIndexingManager INSTANCE = new ExtraDataIndexingManager();
}
