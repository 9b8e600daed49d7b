package oracle.jdevimpl.webapp.html.grammar;

import oracle.bali.xml.grammar.Grammar;
import oracle.javatools.util.WeakCache;

/**
 * Used to create an Augmented form of an HTML Grammar which supports
 * content from other namespaces and/or attributes which bind to Objects
 * using EL expressions.
 * <p>
 * This factory keeps weak caches mapping the original Grammars to their
 * Augmented form.
 * <p>
 * There are a total of 3 weak caches which are used for the following cases:
 *  <ul>
 *    <li>HTML grammar supporting other namespaces</li>
 *    <li>HTML grammar supporting EL binding</li>
 *    <li>HTML grammar supporting other namespaces and EL binding</li>
 *  </ul>
 */
public final class AugmentedHtmlGrammarFactory
{
  /**
   * Returns an HtmlGrammar supporting content from other namespaces
   * and/or attributes which bind to Objects using EL expressions.
   *
   * @param htmlGrammar - Grammar which is being augmented
   * @param allowOtherNamespaces - set true to support other namespaces in element content
   * @param allowAttributeBinding - set true if attribute values can contain EL expressions
   *
   * @return the augmented grammar, or htmlGrammar itself if neither option is set
   */
  public static Grammar
      getAugmentedGrammar(Grammar htmlGrammar,
                          boolean allowOtherNamespaces,
                          boolean allowAttributeBinding)
  {
    // A null grammar is only caught when assertions are enabled.
    assert (htmlGrammar != null);

    // With neither option set no wrapper is needed and the grammar itself is returned.
    if (allowOtherNamespaces || allowAttributeBinding)
    {
        // Each option combination has its own cache, so one grammar can have up to three wrappers.
        WeakCache<Grammar, Grammar> map = getHashMap(allowOtherNamespaces,
                                                                  allowAttributeBinding);

        Grammar augmentedGrammar = null;
        
        // The get and put are not synchronized, so two callers may each build a wrapper for the
        // same grammar and the later put wins.
        augmentedGrammar = (Grammar)map.get(htmlGrammar);

        if (augmentedGrammar == null)
        {
          augmentedGrammar =
            new AugmentedHtmlGrammar(htmlGrammar,
                                     allowOtherNamespaces,
                                     allowAttributeBinding);

          // Cache the augmented grammar
          map.put(htmlGrammar, augmentedGrammar);
        }

      return augmentedGrammar;
    }

    return htmlGrammar;
  }


  /**
   * Returns the map to search for an HTML grammar
   *
   * @param allowOtherNamespaces is true if namespace support is added
   *   to the grammar which is being found for.
   * @param allowAttributeBinding is true if attribute binding support is added
   *   to the grammar which is being found for.
   * @return the cache for the given combination of options
   */
  private static WeakCache<Grammar, Grammar> getHashMap(boolean allowOtherNamespaces,
                                               boolean allowAttributeBinding)
  {
    // This is only reached with at least one option set, so the binding cache alone stands for
    // binding without other namespaces.
    if (allowOtherNamespaces)
    {
      return allowAttributeBinding
          ? s_ExtendedNamespacesBindingMap
          : s_ExtendedNamespacesMap;
    }

    return s_ExtendedBindingMap;
  }


  // Cache for HTML grammars supporting other namespaces.
  private static WeakCache<Grammar, Grammar> s_ExtendedNamespacesMap =
    new WeakCache<Grammar, Grammar>();

  // Cache for HTML grammars supporting EL expressions in
  // attribute values.
  private static WeakCache<Grammar, Grammar> s_ExtendedBindingMap =
    new WeakCache<Grammar, Grammar>();

  // Cache for HTML grammars supporting other namespaces and
  // EL expressions in attribute values.
  private static WeakCache<Grammar, Grammar> s_ExtendedNamespacesBindingMap =
    new WeakCache<Grammar, Grammar>();

}
