// Stand-in for the IDE's typed accessors of common metadata items.
package oracle.bali.xml.metadata;

import org.w3c.dom.Node;

/**
 * Each accessor returns null when the evaluator, key or item is missing; a non-Boolean item is
 * parsed from its trimmed text, so only "true" in any letter case gives true.
 */
public final class XmlMetadataMethods
{
  private XmlMetadataMethods()
  {
  }

  public static String getShortDisplayName(MetadataEvaluator evaluator, XmlKey key, Node node)
  {
    return _string(evaluator, key, XmlMetadataConstants.SHORT_DISPLAY_NAME, node);
  }

  public static String getHelpTopic(MetadataEvaluator evaluator, XmlKey key, Node node)
  {
    return _string(evaluator, key, XmlMetadataConstants.ELEMENT_HELPTOPIC, node);
  }

  /**
   * The preferred prefix of the key's namespace.
   */
  public static String getPreferredPrefix(MetadataEvaluator evaluator, XmlKey key, Node node)
  {
    XmlKey nsKey = key == null ? null : ImmutableXmlKey.createNamespaceKey(key.getTargetNamespace());
    return _string(evaluator, nsKey, XmlMetadataConstants.GRAMMAR_PREFERREDPREFIX, node);
  }

  public static Boolean isTranslatable(MetadataEvaluator evaluator, XmlKey key, Node node)
  {
    return _boolean(evaluator, key, XmlMetadataConstants.TRANSLATABLE, node);
  }

  public static Boolean isSupportsDatabinding(MetadataEvaluator evaluator, XmlKey key, Node node)
  {
    return _boolean(evaluator, key, XmlMetadataConstants.SUPPORTS_DATABINDING, node);
  }

  private static Object _item(MetadataEvaluator evaluator, XmlKey key, Object item, Node node)
  {
    if (evaluator == null || key == null)
      return null;
    return evaluator.getMetadataItem(key, item, node);
  }

  private static String _string(MetadataEvaluator evaluator, XmlKey key, Object item, Node node)
  {
    Object v = _item(evaluator, key, item, node);
    return v == null ? null : v.toString();
  }

  private static Boolean _boolean(MetadataEvaluator evaluator, XmlKey key, Object item, Node node)
  {
    Object v = _item(evaluator, key, item, node);
    if (v == null)
      return null;
    if (v instanceof Boolean)
      return (Boolean)v;
    return Boolean.valueOf(v.toString().trim());
  }
}
