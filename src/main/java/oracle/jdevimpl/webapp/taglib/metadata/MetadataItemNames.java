/*
 * Declares, as shared constants, the qualified names under which metadata items are looked up.
 * Each constant pairs one of two namespace strings with a local name through
 * QualifiedName.getQualifiedName. The first nine use the general metadata namespace and name
 * version, type, description, display name, icon and group items. All the rest use the web
 * application namespace and name tag library, tag, attribute and faces component items. Each field
 * is set once, when the interface is initialized, so every class reading a constant gets the same
 * reference.
 */
package oracle.jdevimpl.webapp.taglib.metadata;

import oracle.bali.xml.grammar.QualifiedName;

/**
 * The names of the metadata items that describe tag libraries, their tags
 * and attributes, and the faces components that tags stand for.
 */
public interface MetadataItemNames
{
  /** The namespace of the general metadata items. */
  public static final String METADATA_NAMESPACE = "http://xmlns.oracle.com/bali/xml/metadata";

  /** The namespace of the web application metadata items. */
  public static final String WEBAPP_METADATA_NAMESPACE = "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp";

  /**
   * First of the nine items in the general metadata namespace; the namespace string is half of
   * each name, so changing it changes every item built from it.
   */
  public static final QualifiedName VERSION =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "version");

  public static final QualifiedName TYPE =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "type");

  public static final QualifiedName GRAMMAR_DESCRIPTION =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "grammarDescription");

  public static final QualifiedName SMALL_ICON_URL =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "smallIconUrl");

  public static final QualifiedName LARGE_ICON_URL =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "largeIconUrl");

  /**
   * The local name is longDescription, without the element prefix the constant carries, so lookups
   * go by that string and not by the constant's name.
   */
  public static final QualifiedName ELEMENT_LONG_DESCRIPTION =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "longDescription");

  /**
   * Here too the local name, shortDisplayName, drops the element prefix of the constant.
   */
  public static final QualifiedName ELEMENT_SHORT_DISPLAY_NAME =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "shortDisplayName");

  /**
   * Unlike the element description, this local name keeps its prefix, attributeLongDescription, so
   * the two descriptions stay distinct names within the same namespace.
   */
  public static final QualifiedName ATTRIBUTE_LONG_DESCRIPTION =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "attributeLongDescription");

  /**
   * Local name groupName; last of the items in the general metadata namespace.
   */
  public static final QualifiedName ELEMENT_GROUP_NAME =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "groupName");

  /**
   * From here on every name uses the web application namespace, so an item here with the same
   * local name as a general item would still be a different name.
   */
  public static final QualifiedName TAG_LIBRARY_NAMESPACE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "tagLibraryNamespace");

  public static final QualifiedName TAG_LIBRARY_DESCRIPTOR_VERSION =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "tagLibraryDescriptorVersion");

  public static final QualifiedName TAG_LIBRARY_LISTENERS =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "tagLibraryListeners");

  public static final QualifiedName TAG_CLASS =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "tagClass");

  public static final QualifiedName TAG_EXTRA_INFO_CLASS =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "tagExtraInfoClass");

  public static final QualifiedName TAG_DEPENDENT_BODY =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "tagDependentBody");

  public static final QualifiedName DYNAMIC_ATTRIBUTES =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "dynamicAttributes");

  public static final QualifiedName TAG_FILE_LOCATION =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "tagFileLocation");

  public static final QualifiedName RUN_TIME_EXPR =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "runTimeExpr");

  public static final QualifiedName DEFERRED_VALUE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "deferredValue");

  public static final QualifiedName DEFERRED_VALUE_TYPE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "deferredValueType");

  public static final QualifiedName DEFERRED_METHOD =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "deferredMethod");

  public static final QualifiedName DEFERRED_METHOD_SIGNATURE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "deferredMethodSignature");

  /**
   * The faces items begin here; they share the web application namespace with the tag library
   * items rather than having a namespace of their own.
   */
  public static final QualifiedName FACES_TAG_LIBRARY =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesTagLibrary");

  public static final QualifiedName FACES_UI_COMPONENT =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesUIComponent");

  public static final QualifiedName FACES_UI_COMPONENT_ROOT =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesUIComponentRoot");

  public static final QualifiedName FACES_COMPONENT_TYPE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesComponentType");

  public static final QualifiedName FACES_RENDERER_TYPE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesRendererType");

  public static final QualifiedName FACES_RENDERS_CHILDREN =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesRendersChildren");

  public static final QualifiedName FACES_NAMING_CONTAINER =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesNamingContainer");

  public static final QualifiedName FACES_CONVERTER =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesConverter");

  public static final QualifiedName FACES_VALIDATOR =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesValidator");

  public static final QualifiedName FACES_VALUE_HOLDER =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesValueHolder");

  public static final QualifiedName FACES_EDITABLE_VALUE_HOLDER =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesEditableValueHolder");

  public static final QualifiedName FACES_ACTION_SOURCE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesActionSource");

  public static final QualifiedName FACES_ACTION_LISTENER =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesActionListener");

  public static final QualifiedName FACES_VALUE_CHANGE_LISTENER =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesValueChangeListener");

  public static final QualifiedName FACES_METHOD_BINDING =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesMethodBinding");

  public static final QualifiedName FACES_DEFAULT_METHOD_BINDING_ATTRIBUTE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesDefaultMethodBindingAttribute");

  public static final QualifiedName FACES_METHOD_BINDING_SIGNATURE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesMethodBindingSignature");

  public static final QualifiedName FACES_METHOD_BINDING_RETURN_VALUE =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "facesMethodBindingReturnValue");

  /**
   * The only local name that starts with is, so a lookup must use exactly
   * isFacesAttributeLikeAction.
   */
  public static final QualifiedName IS_FACES_ATTRIBUTE_LIKE_ACTION =
    QualifiedName.getQualifiedName(WEBAPP_METADATA_NAMESPACE, "isFacesAttributeLikeAction");

}
