// Stand-in for the IDE's metadata resolver of a model: answers questions about nodes (their key,
// display names, editability, insertion rules, ...). Each public question hands on to a protected
// ...Impl hook with the node's key, which subclasses override; the answers here are the plain
// defaults (no metadata known).
package oracle.bali.xml.model;

import java.awt.Image;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SimpleType;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.bali.xml.grammar.resolver.GrammarResolver;
import oracle.bali.xml.metadata.DerivedXmlKey;
import oracle.bali.xml.metadata.GlobalNodeTypeKey;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.metadata.XmlMetadataConstants;
import oracle.bali.xml.metadata.textlanguage.CSSTextLanguage;
import oracle.bali.xml.metadata.textlanguage.JavaScriptTextLanguage;
import oracle.bali.xml.metadata.textlanguage.TextLanguage;
import oracle.bali.xml.model.category.CategoryDefinition;
import oracle.bali.xml.model.dependency.DeclarationFactory;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.metadata.translation.TranslationInfoProvider;
import oracle.bali.xml.util.AttributeSetter;
import oracle.bali.xml.util.ContextualActionProvider;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.bali.xml.util.NodeCreator;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class XmlMetadataResolver
{
  private final MetadataEvaluator _evaluator;
  private final AbstractModel _model;

  public XmlMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    _evaluator = evaluator;
    _model = model;
  }

  public MetadataEvaluator getMetadataEvaluator()
  {
    return _evaluator;
  }

  public AbstractModel getModel()
  {
    return _model;
  }

  public XmlContext getContext()
  {
    return (_model == null) ? null : _model.getContext();
  }

  //-------------------------------------------------------------------------------------------
  // Keys and grammar
  //-------------------------------------------------------------------------------------------

  /** The key of an element (namespace and local name) or attribute (its element plus its name). */
  public XmlKey getNodeXmlKey(Node node)
  {
    if (node == null)
      return null;
    switch (node.getNodeType())
    {
      case Node.ELEMENT_NODE:
        return ImmutableXmlKey.createElementKey(node.getNamespaceURI(), _local(node));
      case Node.ATTRIBUTE_NODE:
      {
        Node owner = ((Attr) node).getOwnerElement();
        if (owner == null)
          return ImmutableXmlKey.createAttributeKey(node.getNamespaceURI(), _local(node));
        return ImmutableXmlKey.createAttributeKey(QualifiedName.getQualifiedName(owner.getNamespaceURI(), _local(owner)),
                                                  QualifiedName.getQualifiedName(node.getNamespaceURI(), _local(node)));
      }
      default:
        return GlobalNodeTypeKey.getKey(node.getNodeType());
    }
  }

  private static String _local(Node node)
  {
    return (node.getLocalName() != null) ? node.getLocalName() : node.getNodeName();
  }

  /**
   * The grammar definition of the key: the element definition down the key's element path in the
   * grammar of its namespace (and the attribute definition for an attribute key); null when the
   * context's grammars do not know it.
   */
  public GrammarComponent getGrammarComponent(XmlKey key)
  {
    XmlContext context = getContext();
    GrammarResolver resolver = (context == null) ? null : context.getGrammarResolver();
    if (key == null || resolver == null)
      return null;
    List path = key.getElementQNamePath();
    ElementDef element = null;
    if (path != null)
    {
      for (Object o : path)
      {
        QualifiedName name = (QualifiedName) o;
        ElementDef next = (element == null) ? null : element.getElementDefByName(name);
        if (next == null)
        {
          Grammar grammar = resolver.getGrammarForNamespace(name.getNamespace());
          next = (grammar == null) ? null : grammar.getElementDefByName(name.getName());
        }
        if (next == null)
          return null;
        element = next;
      }
    }
    if (key.getNodeType() != Node.ATTRIBUTE_NODE)
      return element;
    QualifiedName attr = key.getAttributeQName();
    if (attr == null)
      return null;
    if (element != null)
      return element.getAttributeDefByName(attr);
    Grammar grammar = resolver.getGrammarForNamespace(attr.getNamespace());
    return (grammar == null) ? null : grammar.getAttributeDefByName(attr.getName());
  }

  public GrammarComponent getGrammarComponent(Node node)
  {
    return getGrammarComponent(getNodeXmlKey(node));
  }

  public String getNamespaceURIFromPrefix(String prefix)
  {
    Node doc = (_model == null) ? null : _model.getDocument();
    Node root = (doc == null) ? null : ((org.w3c.dom.Document) doc).getDocumentElement();
    return (root == null) ? null : root.lookupNamespaceURI((prefix == null || prefix.length() == 0) ? null : prefix);
  }

  public SimpleType getModifiedSimpleType(Node node, XmlKey attrKey, Object attributeValue)
  {
    return null;
  }

  public SimpleType getModifiedSimpleType(Attr attr)
  {
    return getModifiedSimpleType(attr, getNodeXmlKey(attr), attr.getValue());
  }

  /** The language of the node's text: of a text node, that of the element holding it. */
  public TextLanguage getTextLanguage(Node node)
  {
    if (node != null && (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE))
      node = node.getParentNode();
    return getTextLanguage(getNodeXmlKey(node));
  }

  /** The text language the key's metadata names (by the language's name), or null. */
  public TextLanguage getTextLanguage(XmlKey key)
  {
    Object v = _item(key, XmlMetadataConstants.TEXT_LANGUAGE, null);
    if (v instanceof TextLanguage || v == null)
      return (TextLanguage) v;
    String name = v.toString().trim();
    for (TextLanguage language : new TextLanguage[] { CSSTextLanguage.getInstance(), JavaScriptTextLanguage.getInstance() })
      if (language.getName().equalsIgnoreCase(name))
        return language;
    return null;
  }

  /** The metadata item of the key, or null when there is no key or evaluator. */
  private Object _item(XmlKey key, Object item, Node node)
  {
    return (key == null || _evaluator == null) ? null : _evaluator.getMetadataItem(key, item, node);
  }

  public ReferenceFactory getReferenceFactory(Node node)
  {
    return getReferenceFactoryImpl(node, getNodeXmlKey(node));
  }

  /** The reference factory the key's metadata names, or null. */
  public ReferenceFactory getReferenceFactoryImpl(Node node, XmlKey key)
  {
    Object v = _item(key, XmlMetadataConstants.REFERENCE_FACTORY, node);
    return (v instanceof ReferenceFactory) ? (ReferenceFactory) v : null;
  }

  /** The declaration factory the node's metadata names, or null. */
  public DeclarationFactory getDeclarationFactory(Node node)
  {
    Object v = _item(getNodeXmlKey(node), XmlMetadataConstants.DECLARATION_FACTORY, node);
    return (v instanceof DeclarationFactory) ? (DeclarationFactory) v : null;
  }

  /** The keys of the attributes the element's grammar definition has; none when it has none. */
  public List getAttributeKeys(XmlKey elementKey)
  {
    GrammarComponent def = getGrammarComponent(elementKey);
    if (!(def instanceof ElementDef))
      return Collections.emptyList();
    List<XmlKey> keys = new ArrayList<XmlKey>();
    for (Object o : ((ElementDef) def).getAttributeDefs())
    {
      AttributeDef attr = (AttributeDef) o;
      QualifiedName name = attr.getQualifiedName() != null ? attr.getQualifiedName() :
                           QualifiedName.getQualifiedName(null, attr.getName());
      keys.add(ImmutableXmlKey.createAttributeKey(elementKey.getElementQName(), name));
    }
    return keys;
  }

  public Set<XmlKey> getVirtualAttributeKeys(XmlKey elementKey)
  {
    return Collections.emptySet();
  }

  public List<XmlKey> getPreferredChildrenXmlKeys(XmlKey parentKey)
  {
    return getPreferredChildrenXmlKeysImpl(null, parentKey);
  }

  protected List<XmlKey> getPreferredChildrenXmlKeysImpl(Node parentNode, XmlKey parentKey)
  {
    return Collections.emptyList();
  }

  protected List getPreferredChildrenImpl(Node parentNode, XmlKey parentKey)
  {
    return Collections.emptyList();
  }

  /** The keys of the elements one may create in the parent (an element or a grammar's namespace key). */
  public Collection<XmlKey> getCreateableChildrenXmlKeys(DomPosition position, XmlKey parentKey)
  {
    return getCreateableChildrenXmlKeysImpl(position, parentKey);
  }

  /**
   * The keys of the elements the grammars allow in the parent: a grammar's (namespace key) global
   * elements; an element's content, with, for each wildcard in it, what each grammar of a
   * namespace it admits offers.
   */
  protected Collection<XmlKey> getCreateableChildrenXmlKeysImpl(DomPosition position, XmlKey parentKey)
  {
    XmlContext context = getContext();
    GrammarResolver resolver = (context == null) ? null : context.getGrammarResolver();
    GrammarComponent parent = (resolver == null) ? null :
      oracle.bali.xml.metadata.grammar.GrammarUtils.getGrammarComponent(resolver, parentKey);
    List<XmlKey> keys = new ArrayList<XmlKey>();
    if (parent instanceof Grammar)
    {
      for (ElementDef def : ((Grammar) parent).getElementDefs())
        if (!def.isAbstract())
          keys.add(DerivedXmlKey.createElementKey(resolver, null, def));
    }
    else if (parent instanceof ElementDef)
    {
      for (Object def : ((ElementDef) parent).getElementDefs())
        keys.add(DerivedXmlKey.createElementKey(resolver, parentKey, (ElementDef) def));
      Type type = ((ElementDef) parent).getType();
      List<Wildcard> wildcards = new ArrayList<Wildcard>();
      if (type instanceof ComplexType)
        _wildcards(((ComplexType) type).getContentGroup(), wildcards);
      for (Object g : resolver.getGrammars())
      {
        String ns = ((Grammar) g).getTargetNamespace();
        for (Wildcard wildcard : wildcards)
        {
          if (_admits(wildcard, ns))
          {
            for (XmlKey key : getCreateableChildrenXmlKeysImpl(null, ImmutableXmlKey.createNamespaceKey(ns)))
              if (!keys.contains(key))
                keys.add(key);
            break;
          }
        }
      }
    }
    return keys;
  }

  private static void _wildcards(Object component, List<Wildcard> wildcards)
  {
    if (component instanceof Wildcard)
      wildcards.add((Wildcard) component);
    else if (component instanceof ContentGroup && ((ContentGroup) component).getComponents() != null)
      for (Object part : ((ContentGroup) component).getComponents())
        _wildcards(part, wildcards);
  }

  /** Whether the wildcard admits the namespace: any (variety 0), other than its own (1), listed (2). */
  private static boolean _admits(Wildcard wildcard, String namespace)
  {
    String ns = (namespace == null || namespace.length() == 0) ? null : namespace;
    String own = wildcard.getTargetNamespace();
    switch (wildcard.getVariety())
    {
      case 0:
        return true;
      case 1:
        return ns != null && !ns.equals((own == null || own.length() == 0) ? null : own);
      default:
        for (Object o : wildcard.getNamespaceConstraintList())
          if ((o == null || "".equals(o)) ? ns == null : o.equals(ns))
            return true;
        return false;
    }
  }

  /** The technology keys the key needs; null when it needs none known here. */
  public List getTechnologyKeys(XmlKey key)
  {
    return getTechnologyKeysImpl(null, key);
  }

  protected List getTechnologyKeysImpl(Node node, XmlKey key)
  {
    return null;
  }

  public boolean isPreferred(XmlKey key)
  {
    return false;
  }

  //-------------------------------------------------------------------------------------------
  // Display
  //-------------------------------------------------------------------------------------------

  public String getShortDisplayName(Node node)
  {
    return getShortDisplayNameImpl(node, getNodeXmlKey(node));
  }

  /** The node's name, else the key's local name. */
  protected String getShortDisplayNameImpl(Node node, XmlKey key)
  {
    if (node != null)
      return node.getNodeName();
    return (key == null) ? null : key.getLocalName();
  }

  public String getShortDisplayName(XmlKey key)
  {
    return getShortDisplayNameImpl(null, key);
  }

  public String getMediumDisplayName(Node node)
  {
    return getShortDisplayName(node);
  }

  public String getMediumDisplayName(XmlKey key)
  {
    return getShortDisplayName(key);
  }

  public String getLongDisplayName(Node node)
  {
    return getShortDisplayName(node);
  }

  public String getLongDisplayName(XmlKey key)
  {
    return getShortDisplayName(key);
  }

  public String getFavoritePropertyValue(Node node)
  {
    return getFavoritePropertyValueImpl(node, getNodeXmlKey(node));
  }

  /** The key of the attribute shown beside an element's name; none at this level. */
  public XmlKey getFavoriteProperty(Object key)
  {
    return null;
  }

  protected String getFavoritePropertyValueImpl(Node node, XmlKey key)
  {
    return null;
  }

  public Icon getSmallIcon(Node node)
  {
    return null;
  }

  public Icon getSmallIcon(XmlKey key)
  {
    return null;
  }

  protected Image getImageResource(XmlKey key, String imageLocation)
  {
    return null;
  }

  protected Object getDisplayValueImpl(Node node, XmlKey key, Node ownerNode, Object value, boolean isDefault)
  {
    return value;
  }

  protected String getGroupImpl(Node node, XmlKey key)
  {
    return null;
  }

  public String getHelpTopic(Node node)
  {
    return getHelpTopicImpl(node, getNodeXmlKey(node));
  }

  public String getHelpTopic(XmlKey key)
  {
    return getHelpTopicImpl(null, key);
  }

  /** The help topic the key's metadata names, or null. */
  protected String getHelpTopicImpl(Node node, XmlKey key)
  {
    Object v = _item(key, XmlMetadataConstants.ELEMENT_HELPTOPIC, node);
    return (v == null) ? null : v.toString().trim();
  }

  protected String getDeprecatedImpl(Node node, XmlKey key)
  {
    return null;
  }

  public boolean isDeprecated(XmlKey key)
  {
    return getDeprecatedImpl(null, key) != null;
  }

  protected boolean isHiddenImpl(Node node, XmlKey key)
  {
    return false;
  }

  public boolean isHiddenInPropertiesDialog(XmlKey key, Node node)
  {
    return isHiddenImpl(node, key);
  }

  public boolean isPreformated(Node node)
  {
    return false;
  }

  protected boolean isPaletteDisplayedForGrammarImpl(Grammar grammar)
  {
    return true;
  }

  public boolean isXmlKeyCreatableInPalette(XmlKey key)
  {
    return key != null;
  }

  //-------------------------------------------------------------------------------------------
  // Editing rules
  //-------------------------------------------------------------------------------------------

  public boolean isImmutable(Node node)
  {
    return isImmutableImpl(getNodeXmlKey(node), node);
  }

  public boolean isImmutable(XmlKey key)
  {
    return isImmutableImpl(key, null);
  }

  protected boolean isImmutableImpl(XmlKey key, Node node)
  {
    return false;
  }

  public boolean isDeletable(Node node)
  {
    return !isImmutable(node);
  }

  public boolean isValueModifable(XmlKey key, Node node)
  {
    return !isImmutableImpl(key, node);
  }

  public boolean isValueModifable(Node node)
  {
    return isValueModifable(getNodeXmlKey(node), node);
  }

  public boolean allowsChildren(Node node)
  {
    return allowsChildrenImpl(getNodeXmlKey(node), node);
  }

  public boolean allowsChildren(XmlKey key)
  {
    return allowsChildrenImpl(key, null);
  }

  protected boolean allowsChildrenImpl(XmlKey key, Node node)
  {
    return node == null || DomPosition.isContainerNode(node);
  }

  public boolean canAddChild(Node node)
  {
    return canAddChildImpl(oracle.bali.xml.dom.position.DomPositionFactory.inside(node));
  }

  public boolean canAddChild(DomPosition position)
  {
    return canAddChildImpl(position);
  }

  protected boolean canAddChildImpl(DomPosition position)
  {
    return position != null && !isImmutable(position.getContainerNode());
  }

  public boolean isValidInsertion(DomPosition insertionPosition, List keys)
  {
    if (insertionPosition == null || keys == null)
      return false;
    Node target = insertionPosition.getContainerNode();
    // at an offset in a text the nodes go into the text's parent (as insertNodes puts them)
    if (insertionPosition.hasTextOffset() && !insertionPosition.hasAttributeQName() &&
        target instanceof org.w3c.dom.CharacterData)
      target = target.getParentNode();
    XmlKey parentKey = getNodeXmlKey(target);
    for (Object key : keys)
      if (!isValidInsertionImpl(target, parentKey, null, (XmlKey) key, insertionPosition.getRelativePosition()))
        return false;
    return true;
  }

  public boolean isValidInsertion(DomPosition insertionPosition, org.w3c.dom.NodeList potentialChildren)
  {
    if (insertionPosition == null || potentialChildren == null)
      return false;
    List<XmlKey> keys = new ArrayList<XmlKey>();
    for (int i = 0; i < potentialChildren.getLength(); i++)
      keys.add(getNodeXmlKey(potentialChildren.item(i)));
    return isValidInsertion(insertionPosition, keys);
  }

  public boolean isValidInsertion(XmlKey childKey, Node parent)
  {
    return isValidInsertionImpl(parent, getNodeXmlKey(parent), null, childKey, DomPosition.INSIDE);
  }

  protected boolean isValidInsertionImpl(Node insertionTargetNode, XmlKey parentKey, Node child, XmlKey childKey,
                                         int relativePosition)
  {
    return allowsChildrenImpl(parentKey, insertionTargetNode);
  }

  /** The positions something could be inserted at for the given one: itself. */
  public Collection getPotentialInsertionPositions(DomPosition position)
  {
    List<DomPosition> list = new ArrayList<DomPosition>();
    if (position != null)
      list.add(position);
    return list;
  }

  public boolean isSelectionTransferable()
  {
    return true;
  }

  protected boolean areAttributePropertiesIndependentImpl(Node node, XmlKey key)
  {
    return true;
  }

  public boolean isTranslatable(Node node)
  {
    return isTranslatable(getNodeXmlKey(node));
  }

  public boolean isTranslatable(XmlKey key)
  {
    return isTranslatableImpl(null, key);
  }

  /** Whether the key's metadata marks it translatable. */
  protected boolean isTranslatableImpl(Node node, XmlKey key)
  {
    return Boolean.TRUE.equals(_item(key, XmlMetadataConstants.TRANSLATABLE, node));
  }

  protected TranslationInfoProvider getTranslationInfoProviderImpl(Node node, XmlKey key)
  {
    return null;
  }

  protected String getPreferredPrefixImpl(Node node, XmlKey key)
  {
    return null;
  }

  public String getDefaultValue(XmlKey key)
  {
    return null;
  }

  protected String getInitialValueImpl(Node node, XmlKey key)
  {
    return null;
  }

  //-------------------------------------------------------------------------------------------
  // Editors, setters, validators, data binding
  //-------------------------------------------------------------------------------------------

  public String getPropertyEditor(Node node)
  {
    return getPropertyEditorImpl(node, getNodeXmlKey(node));
  }

  public String getPropertyEditor(XmlKey key)
  {
    return getPropertyEditorImpl(null, key);
  }

  /** The property editor (its class name) the key's metadata names. */
  protected String getPropertyEditorImpl(Node node, XmlKey key)
  {
    Object v = _item(key, XmlMetadataConstants.PROPERTY_EDITOR, node);
    return (v == null) ? null : v.toString().trim();
  }

  /** Checks a value for the key at the owner node; throws when it is not valid. */
  public void validateValue(XmlKey key, Node ownerNode, String value) throws Exception
  {
    validateValueImpl(null, key, ownerNode, value);
  }

  /** Checks a string value against the key's simple type, when one is known. */
  protected void validateValueImpl(Node node, XmlKey nodeKey, Node ownerNode, Object newValue) throws Exception
  {
    if (!(newValue instanceof String))
      return;
    SimpleType type = getModifiedSimpleType((node != null) ? node : ownerNode, nodeKey, newValue);
    if (type != null)
      type.validateValue((String) newValue);
  }

  /** The property categories of the key; none known at this level. */
  public List<CategoryDefinition> getCategoryDefinition(XmlKey key)
  {
    return null;
  }

  /**
   * The key of the element the nodes (or keys) could be put into at the position: the key of the
   * position's container.
   */
  public XmlKey getPotentialParentXmlKey(DomPosition insertionPosition, org.w3c.dom.NodeList nodes, List keys)
  {
    return (insertionPosition == null) ? null : getNodeXmlKey(insertionPosition.getContainerNode());
  }

  /** The setter that sets the attribute of the key (node: the attribute, null where it is not set) itself, or null. */
  public AttributeSetter getAttributeSetter(Node node, XmlKey key)
  {
    return getAttributeSetterImpl(node, key);
  }

  /** The attribute setter the key's metadata names (an instance), or null. */
  protected AttributeSetter getAttributeSetterImpl(Node node, XmlKey key)
  {
    Object v = _item(key, XmlMetadataConstants.ATTRIBUTE_SETTER, node);
    return (v instanceof AttributeSetter) ? (AttributeSetter) v : null;
  }

  protected VetoableChangeListener getValidatorImpl(Node node, XmlKey key)
  {
    return null;
  }

  public NodeCreator getCreationWizard(XmlKey key)
  {
    return getCreationWizardImpl(null, key);
  }

  /** The wizard the key's metadata names for creating the element, or null. */
  protected NodeCreator getCreationWizardImpl(Node node, XmlKey key)
  {
    Object v = _item(key, XmlMetadataConstants.CREATION_WIZARD, node);
    return (v instanceof NodeCreator) ? (NodeCreator) v : null;
  }

  public ContextualActionProvider getContextualActionProvider(Node node)
  {
    return getContextualActionProviderImpl(node, getNodeXmlKey(node));
  }

  /** The contextual action provider the key's metadata names: an instance, or a class made here. */
  protected ContextualActionProvider getContextualActionProviderImpl(Node node, XmlKey key)
  {
    Object v = _item(key, XmlMetadataConstants.CONTEXTUAL_ACTION_PROVIDER, node);
    if (v instanceof String)
    {
      try
      {
        v = Class.forName(((String) v).trim(), true, XmlMetadataResolver.class.getClassLoader()).getDeclaredConstructor()
          .newInstance();
      }
      catch (ReflectiveOperationException | LinkageError e)
      {
        getModel().getLogger().log(java.util.logging.Level.FINE, "No contextual action provider " + v, e);
        v = null;
      }
    }
    return (v instanceof ContextualActionProvider) ? (ContextualActionProvider) v : null;
  }

  public boolean isDatabindingSupported()
  {
    return isDatabindingSupportedImpl();
  }

  protected boolean isDatabindingSupportedImpl()
  {
    return false;
  }

  public boolean getSupportsDatabinding(XmlKey key)
  {
    return getSupportsDatabindingImpl(null, key);
  }

  /** Whether the key's metadata says its value may be bound to data. */
  protected boolean getSupportsDatabindingImpl(Node node, XmlKey key)
  {
    return Boolean.TRUE.equals(_item(key, XmlMetadataConstants.SUPPORTS_DATABINDING, node));
  }

  public DatabindingHandler getDatabindingHandler(XmlKey key)
  {
    return getDatabindingHandlerImpl(null, key);
  }

  protected DatabindingHandler getDatabindingHandlerImpl(Node node, XmlKey key)
  {
    return null;
  }

  /** Tells this resolver's listeners (none at this level) of a grammar change. */
  protected void fireXmlMetadataResolverEvent(Object event)
  {
  }
}
