// Stand-in for the IDE's names of common metadata items.
package oracle.bali.xml.metadata;

import oracle.bali.xml.grammar.QualifiedName;

public final class XmlMetadataConstants
{
  private XmlMetadataConstants()
  {
  }

  public static final String METADATA_NAMESPACE = "http://xmlns.oracle.com/bali/xml/metadata";

  public static final QualifiedName ELEMENT_HIDDEN =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "hidden");
  public static final QualifiedName ELEMENT_HELPTOPIC =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "helpTopic");
  public static final QualifiedName ELEMENT_SMALLICON =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "smallIcon");
  public static final QualifiedName GRAMMAR_PREFERREDPREFIX =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "preferredPrefix");
  public static final QualifiedName SHORT_DISPLAY_NAME =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "shortDisplayName");
  public static final QualifiedName TRANSLATABLE =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "translatable");
  /** The language of an element's text ("css", "javascript"). */
  public static final QualifiedName TEXT_LANGUAGE =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "textLanguage");
  /** The class name of the property editor of an attribute. */
  public static final QualifiedName PROPERTY_EDITOR =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "propertyEditor");
  /** The wizard that creates an element (an instance). */
  public static final QualifiedName CREATION_WIZARD =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "creationWizard");
  /** The setter that sets an attribute's value itself (an instance). */
  public static final QualifiedName ATTRIBUTE_SETTER =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "attributeSetter");
  /** The contextual action provider of a node (an instance, or its class name). */
  public static final QualifiedName CONTEXTUAL_ACTION_PROVIDER =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "contextualActionProvider");
  /** The factory of the references a node's value makes (an instance). */
  public static final QualifiedName REFERENCE_FACTORY =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "referenceFactory");
  /** The factory of the declarations a node's value makes (an instance). */
  public static final QualifiedName DECLARATION_FACTORY =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "declarationFactory");
  public static final QualifiedName SUPPORTS_DATABINDING =
    QualifiedName.getQualifiedName(METADATA_NAMESPACE, "supportsDatabinding");
}
