package oracle.jdevimpl.webapp.model.css.dom;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.bali.xml.util.ELSupportingDatabindingHandler;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;
import oracle.jdevimpl.webapp.model.css.CSSValues;

import org.w3c.css.sac.AttributeCondition;
import org.w3c.css.sac.CSSException;
import org.w3c.css.sac.CSSParseException;
import org.w3c.css.sac.CombinatorCondition;
import org.w3c.css.sac.Condition;
import org.w3c.css.sac.ConditionalSelector;
import org.w3c.css.sac.DescendantSelector;
import org.w3c.css.sac.Selector;
import org.w3c.css.sac.SiblingSelector;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DocumentUtils
{

  public static void setCSSContextProvider(CSSContextProvider provider)
  {
    s_CSSContextProvider = provider;
  }

  private static CSSContext getCSSContext(XmlContext xmlContext, Node node)
  {
    CSSContextProvider cssContextProvider = s_CSSContextProvider;
    if (cssContextProvider == null)
      return null;
    return cssContextProvider.getCSSContext(xmlContext, node);
  }

  /**
   * Uses a databound declaration only when the attribute's handler supports EL, databinding is on,
   * and the attribute is present. Otherwise it falls back to a plain DOM declaration. The model's
   * read lock is held throughout.
   */
  public static OCSSStyleDeclaration getStyleDeclaration(AbstractModel xmlModel,
                                                         Element element,
                                                         String styleAttrName)
  {
    xmlModel.acquireReadLock();
    try
    {
      XmlKey elementKey = xmlModel.getNodeXmlKey(element);
      XmlKey attrKey =
        DerivedXmlKey.createAttributeKey(xmlModel.getContext().getGrammarResolver(),
                                         elementKey, styleAttrName);
      DatabindingHandler databindingHandler =
        xmlModel.getXmlMetadataResolver().getDatabindingHandler(attrKey);
      if (databindingHandler instanceof ELSupportingDatabindingHandler)
      {
        ELSupportingDatabindingHandler elDatabindingHandler =
          (ELSupportingDatabindingHandler)databindingHandler;
        String inlineStyleValue = null;
        if (element != null)
          inlineStyleValue = element.getAttributeNS(null, styleAttrName);
        boolean supportsDatabinding =
          xmlModel.getXmlMetadataResolver().getSupportsDatabinding(attrKey);
        if (supportsDatabinding && inlineStyleValue != null)
        {
          String elStart;
          // Deferred EL expressions start with "#{", immediate ones with "${".
          if (elDatabindingHandler.supportDeferredEL(xmlModel.getContext(),
                                                     attrKey, null))
            elStart = "#{";
          else
            elStart = "${";

          OCSSStyleDeclaration decl =
            new DataboundCSSStyleDeclaration(element, styleAttrName, elStart,
                                             getCSSVersion(xmlModel.getContext()).getNamespace());

          if (element.hasAttributeNS(null, styleAttrName))
          {
            // Parse errors are not caught on this path, unlike in the plain fallback.
            decl.setCssText(element.getAttributeNS(null, styleAttrName));
          }
          return decl;
        }
      }

      return getStyleDeclaration(element, styleAttrName);
    }
    finally
    {
      xmlModel.releaseReadLock();
    }
  }

  /**
   * Invalid style text leaves the declaration empty rather than failing, so callers always get a
   * declaration.
   */
  public static OCSSStyleDeclaration getStyleDeclaration(Element element,
                                                         String styleAttrName)
  {
    OCSSStyleDeclaration decl =
      new DomCSSStyleDeclarationImpl(element, styleAttrName, getCSSVersion(null).getNamespace());
    if (element.hasAttributeNS(null, styleAttrName))
    {
      try
      {
        decl.setCssText(element.getAttributeNS(null, styleAttrName));
      }
      // Invalid style text is ignored
      catch (CSSParseException cssExc)
      {
      }
      catch (CSSException cssExc)
      {
      }
    }
    return decl;
  }

  /**
   * Returns the collection of used CSS classes as Strings
   * @param context the XML model context containing the node
   * @param node the context node
   * @return a collection of String containing the class names used in the context node
   */
  public static Collection<String> getUsedClasses(XmlContext context, Node node)
  {
    // Without a context, or if no provider is registered, the result is empty.
    if (context == null)
      return Collections.emptyList();

    context.getModel().acquireReadLock();
    try
    {
      CSSContext cssContext = getCSSContext(context, node);
      if (cssContext == null)
        return Collections.emptyList();
      return cssContext.getUsedClasses();
    }
    catch (IllegalArgumentException exc)
    {
      // Classes that can't be resolved are treated as none
      return Collections.emptyList();
    }
    finally
    {
      context.getModel().releaseReadLock();
    }
  }

  /**
   * Returns the properties of a single class.
   * Callers must not modify the returned CSSValues.
   * @param xmlContext the XML model context containing the node
   * @param node the context node
   * @param className the class name to retrieve properties for
   * @return the CSSValues for the given class name
   * @see #getClassProperties
   */
  public static CSSValues getClassProperties(XmlContext xmlContext, Node node, String className)
  {
    if (xmlContext == null)
      return new CSSValues(CSSOptions.getOptions().getEditingMetadata());

    return getClassProperties(xmlContext, node, Collections.singletonList(className)).get(className);
  }

  /**
   * Returns the collection of used class properties.
   * Callers must not modify the values in the CSSValues map.
   * @param xmlContext the XML model context containing the node
   * @param node the context node
   * @param classNames the collection of class names to retrieve
   *                    properties for
   * @return a map of String/CSSValues pairs for the given collection of class
   *         names
   */
  public static Map<String, CSSValues> getClassProperties(XmlContext xmlContext, Node node,
                                                          Collection<String> classNames)
  {
    // Every requested name starts mapped to one shared empty CSSValues. Callers must not modify
    // it, since all unresolved names share the same instance.
    Map<String, CSSValues> resolvedStyles = new HashMap<String, CSSValues>();

    CSSValues emptyValues = new CSSValues(getCSSVersion(xmlContext));

    for (String className: classNames)
      resolvedStyles.put(className, emptyValues);

    if (xmlContext == null)
      return resolvedStyles;

    xmlContext.getModel().acquireReadLock();
    try
    {
      CSSContext cssContext = getCSSContext(xmlContext, node);

      // The provider's map replaces the defaults completely. Names it leaves out will not be in
      // the result.
      if (cssContext != null)
        resolvedStyles = cssContext.resolveClassStyles(classNames);
      return resolvedStyles;
    }
    catch (IllegalArgumentException exc)
    {
      // Styles that can't be resolved are left empty
      return resolvedStyles;
    }
    finally
    {
      xmlContext.getModel().releaseReadLock();
    }
  }

  /**
   * Collects the CSS class names from  the given StyleSheet
   * @param styleSheet source style sheet
   * @param classes set to collect the classes in
   */
  public static void collectClasses(OCSSStyleSheet styleSheet, Collection<String> classes)
  {
    if (styleSheet == null)
      return;

    Iterable<OCSSRule> rules = styleSheet.getRules();
    for (OCSSRule rule : rules)
    {
      collectClasses(rule, classes);
    }
  }

  /**
   * Collects the CSS class names from the given CSS Rule
   * @param rule the CSS rule to collect class names from
   * @param classes the class collection to add the classes to
   */
  public static void collectClasses(OCSSRule rule, Collection<String> classes)
  {
    // Type codes follow the DOM CSSRule constants. Imports are followed into their style sheet,
    // and media rules are searched recursively. Other rule types contribute nothing.
    switch (rule.getType())
    {
      case 1: // style rule
      {
        OCSSStyleRule styleRule = (OCSSStyleRule)rule;
        collectClasses(styleRule, classes);
        break;
      }
      case 3: // import rule
      {
        OCSSImportRule importRule = (OCSSImportRule)rule;
        collectClasses(importRule.getOStyleSheet(), classes);
        break;
      }
      case 4: // media rule
      {
        OCSSMediaRule mediaRule = (OCSSMediaRule)rule;
        Iterable<OCSSRule> mediaRules = mediaRule.getRules();
        for (OCSSRule mediaRuleItem : mediaRules)
        {
          collectClasses(mediaRuleItem, classes);
        }
        break;
      }
    }
  }

  /**
   * Collects the CSS class names from the given CSS Style Rule
   * @param styleRule CSS style rule to collect class names from
   * @param classes the class collection to add the classes to
   */
  private static void collectClasses(OCSSStyleRule styleRule, Collection<String> classes)
  {
    for (Selector selector : styleRule.getSelectors())
    {
      String className = getClassName(selector);
      if (className != null)
        classes.add(className);
    }
  }

  /**
   * Returns the class name contained in a selector or null if the selector is
   * not a class selector.
   * @param selector the style rule selector
   * @return a the class name
   */
  public static String getClassName(Selector selector)
  {
    switch (selector.getSelectorType())
    {
      case Selector.SAC_CONDITIONAL_SELECTOR:
      {
        ConditionalSelector cond = (ConditionalSelector)selector;
        String className = getClassName(cond.getCondition());
        if (className == null)
          return getClassName(cond.getSimpleSelector());
        else
          return className;
      }

      case Selector.SAC_ANY_NODE_SELECTOR:
      case Selector.SAC_ELEMENT_NODE_SELECTOR:
      case Selector.SAC_PSEUDO_ELEMENT_SELECTOR:
        return null;

      case Selector.SAC_DESCENDANT_SELECTOR:
      case Selector.SAC_CHILD_SELECTOR:
      {
        DescendantSelector desc = (DescendantSelector)selector;
        String className = getClassName(desc.getSimpleSelector());
        if (className == null)
          return getClassName(desc.getAncestorSelector());
        else
          return className;
      }

      case Selector.SAC_DIRECT_ADJACENT_SELECTOR:
      {
        SiblingSelector sibl = (SiblingSelector)selector;
        String className = getClassName(sibl.getSiblingSelector());
        if (className == null)
          return getClassName(sibl.getSelector());
        else
          return className;
      }

      default:
        return null;
    }
  }

  /**
   * Returns the class name contained in a selector condition or null if the
   * selector condition is not a class selector condition.
   * @param condition the condition
   * @return the class name
   */
  public static String getClassName(Condition condition)
  {
    switch (condition.getConditionType())
    {
      case Condition.SAC_AND_CONDITION:
      case Condition.SAC_OR_CONDITION:
      {
        CombinatorCondition comb = (CombinatorCondition)condition;
        String className = getClassName(comb.getFirstCondition());
        if (className == null)
          return getClassName(comb.getSecondCondition());
        else
          return className;
      }
      case Condition.SAC_ID_CONDITION:
        return null;

      case Condition.SAC_CLASS_CONDITION:
      {
        // For a class condition the attribute value is the class name, for example "x" from ".x".
        return ((AttributeCondition)condition).getValue();
      }

      default:
        return null;
      }
  }

  /**
   * The context is ignored. The editing metadata from the options is always returned.
   */
  private static CSSMetadata getCSSVersion(XmlContext xmlContext)
  {
    return CSSOptions.getOptions().getEditingMetadata();
  }

  //
  // Inner classes
  //
  public interface CSSContext
  {
    public Collection<String> getUsedClasses();

    public Map<String, CSSValues> resolveClassStyles(Collection<String> classNames);
  }

  public interface CSSContextProvider
  {
    public CSSContext getCSSContext(XmlContext xmlContext, Node node);
  }

  /**
   * Set once by the host. While it is null, class lookups return empty results.
   */
  private static CSSContextProvider s_CSSContextProvider;

}
