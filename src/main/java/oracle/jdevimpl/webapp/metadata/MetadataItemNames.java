/*
 * Declares the qualified names of webapp metadata items as constants. Each is built with
 * QualifiedName.getQualifiedName from one namespace string and a local name. These names are added
 * to those inherited from the taglib MetadataItemNames interface this one extends, so any code
 * that uses this interface sees both sets. A field here with the same name as an inherited one
 * would hide it. Most constant names mirror their local names, but several differ, so read the
 * local name in the initializer when matching metadata by name. The namespace literal is repeated
 * in every initializer rather than shared, so changing it means editing each one.
 */
package oracle.jdevimpl.webapp.metadata;

import oracle.bali.xml.grammar.QualifiedName;

public interface MetadataItemNames  extends oracle.jdevimpl.webapp.taglib.metadata.MetadataItemNames
{      

  public static final QualifiedName IS_STYLE =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "isStyle");

  /**
   * The local name is isId; the next constant, IS_IDREF, uses isIdRef, with a capital R.
   */
  public static final QualifiedName IS_ID =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "isId");

  public static final QualifiedName IS_IDREF =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "isIdRef");

  /**
   * The local name is isUrl, in mixed case, whereas IS_CSS_ELEMENT below keeps CSS in capitals.
   */
  public static final QualifiedName IS_URL =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", "isUrl");
  
  /**
   * The local name drops the WEBAPP_ prefix and is just wizardPageFactory.
   */
  public static final QualifiedName WEBAPP_WIZARDPAGE_FACTORY = 
    QualifiedName.getQualifiedName(
    "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
    "wizardPageFactory"); 
 
  public static final QualifiedName CONFIGURATION_TASK =
    QualifiedName.getQualifiedName(
    "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
    "configurationTask"
  );

  /**
   * The name of generateElementHelpTopic Tag/Attribute type metadata.
   */
  public static final QualifiedName GENERATE_ELEMENT_HELP_TOPIC =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "generateElementHelpTopic");
                                   
  /**
   * The local name is favoritePropertyValueOverride.
   */
  public static final QualifiedName FAVORITE_PROPERTY_VALUE_OVERRIDE =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "favoritePropertyValueOverride");

  /**
   * IS_BLOCK and IS_INLINE below use the local names isBlock and isInline. GRID_LAYOUT, between
   * them, uses gridLayout.
   */
  public static final QualifiedName IS_BLOCK =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "isBlock");

  public static final QualifiedName GRID_LAYOUT =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "gridLayout");

  public static final QualifiedName IS_INLINE =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "isInline");

  /**
   * The local name is mutuallyExclusiveAttributes.
   */
  public static final QualifiedName MUT_EX_ATTRIBUTES =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "mutuallyExclusiveAttributes");
  
  /**
   * REQ stands for Requested here, not Required: the local name is mutuallyRequestedAttributes.
   */
  public static final QualifiedName MUT_REQ_ATTRIBUTES =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "mutuallyRequestedAttributes");
  
  /**
   * The local name is isCSSElement, with CSS in capitals.
   */
  public static final QualifiedName IS_CSS_ELEMENT =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "isCSSElement");

  /**
   * The local name is shadeContent.
   */
  public static final QualifiedName SHADE_CONTENT =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "shadeContent");

  
  /**
   * Table group: isTable, tableHandler, rowGroupNames, rowNames, columnGroupNames, columnNames and
   * cellNames, each the camel-case form of its constant.
   */
  public static final QualifiedName IS_TABLE = 
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "isTable");
  
  public static final QualifiedName TABLE_HANDLER = 
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "tableHandler");

  public static final QualifiedName ROW_GROUP_NAMES =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "rowGroupNames");
      
  public static final QualifiedName ROW_NAMES =
      QualifiedName.getQualifiedName(
        "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
        "rowNames");
  
  public static final QualifiedName COLUMN_GROUP_NAMES =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "columnGroupNames");

  public static final QualifiedName COLUMN_NAMES =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "columnNames");

  public static final QualifiedName CELL_NAMES =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "cellNames");

  /**
   * Declared with the modifiers in the order final static; in an interface every field is
   * implicitly public static final anyway.
   */
  public final static QualifiedName IS_SELECTION_UNIT = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                               "isSelectionUnit");

  /**
   * Form group: isForm, isFormNestingAllowed, isFormControl and usesMinimizedForm.
   */
  public static final QualifiedName IS_FORM =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "isForm");

  public static final QualifiedName IS_FORM_NESTING_ALLOWED =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "isFormNestingAllowed");

  public static final QualifiedName IS_FORM_CONTROL =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "isFormControl");

  public static final QualifiedName USES_MINIMIZED_FORM =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "usesMinimizedForm");

  /**
   * The local name is isInlineProperty, which does not follow the constant name INLINE_ATTRIBUTE.
   */
  public static final QualifiedName INLINE_ATTRIBUTE =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "isInlineProperty");
  
  /**
   * The local name is jspVariableGatherer.
   */
  public static final QualifiedName JSP_VARIABLE_GATHERER =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "jspVariableGatherer");

  /**
   * The local name adds an is prefix: isFacesBindableComponent.
   */
  public static final QualifiedName FACES_BINDABLE_COMPONENT =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "isFacesBindableComponent");

  /**
   * The local name is usesCustomVisualization.
   */
  public static final QualifiedName USES_CUSTOM_VISUALIZATION =
    QualifiedName.getQualifiedName(
    "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
    "usesCustomVisualization");
  
  /**
   * The local name is just fakeChild, without Element.
   */
  public static final QualifiedName FAKE_CHILD_ELEMENT = 
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "fakeChild"); 
  
  /**
   * A pair with the next constant: designTimeTagAttributeNames and designTimeTagAttributeValues.
   */
  public static final QualifiedName DESIGN_TIME_TAG_ATTRIBUTE_NAMES =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "designTimeTagAttributeNames"); 

  public static final QualifiedName DESIGN_TIME_TAG_ATTRIBUTE_VALUES =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "designTimeTagAttributeValues"); 

  /**
   * The local name is dummyValueType.
   */
  public static final QualifiedName DUMMY_VALUE_TYPE =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "dummyValueType"); 

  /**
   * The local name is fallbackValue, without Attribute.
   */
  public static final QualifiedName FALLBACK_ATTRIBUTE_VALUE =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "fallbackValue"); 

  /**
   * The local name is alternateValue; do not confuse it with ALTERNATE_ELEMENT, whose local name
   * is alternateElement.
   */
  public static final QualifiedName ALTERNATE_ATTRIBUTE_VALUE = 
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "alternateValue"); 

  /**
   * Border group: showBorderWhenEmpty, showOuterBorder, showPageBorder, showIncludeBorder and
   * showChildrenBorder.
   */
  public static final QualifiedName SHOW_BORDER_WHEN_EMPTY = 
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "showBorderWhenEmpty"); 

  public static final QualifiedName SHOW_OUTER_BORDER =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "showOuterBorder"); 

  public static final QualifiedName SHOW_PAGE_BORDER =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "showPageBorder"); 

  public static final QualifiedName SHOW_INCLUDE_BORDER =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "showIncludeBorder"); 
      
  public static final QualifiedName SHOW_CHILDREN_BORDER =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "showChildrenBorder"); 

  /**
   * Render group: renderAsIcon, renderAsCollapsedIcon, renderNone, renderAlways and
   * renderOnlyChildren. RENDER_AS_INCLUDE below uses renderAsInclude.
   */
  public final static QualifiedName RENDER_AS_ICON = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                               "renderAsIcon");

  public final static QualifiedName RENDER_AS_COLLAPSED_ICON = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                               "renderAsCollapsedIcon");

  public final static QualifiedName RENDER_NONE = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                               "renderNone");

  public final static QualifiedName RENDER_ALWAYS = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                               "renderAlways");
  
  public final static QualifiedName RENDER_ONLY_CHILDREN = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                               "renderOnlyChildren");

  /**
   * Element-related names: alternateElement, groupingElement, elementGroupingImportant and
   * templateElement.
   */
  public final static QualifiedName ALTERNATE_ELEMENT = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                               "alternateElement");
  
  public final static QualifiedName RENDER_AS_INCLUDE = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                               "renderAsInclude");

  public final static QualifiedName GROUPING_ELEMENT = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                               "groupingElement");

  public final static QualifiedName ELEMENT_GROUPING_IMPORTANT = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                               "elementGroupingImportant");

  public final static QualifiedName TEMPLATE_ELEMENT = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                               "templateElement");

  /**
   * The local name is fragmentWrapperElement; CONTENT_VALIDATOR, next, uses contentValidator.
   */
  public static final QualifiedName FRAGMENT_WRAPPER_ELEMENT =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "fragmentWrapperElement");

  public static final QualifiedName CONTENT_VALIDATOR =
    QualifiedName.getQualifiedName(
      "http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
      "contentValidator");

  /**
   * The local name spells design time as designTime, with a capital T:
   * designTimeContextualActionProvider.
   */
  public static final QualifiedName DESIGNTIME_CONTEXTUAL_ACTION_PROVIDER =
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "designTimeContextualActionProvider"); 

  /**
   * The dynamic UI local names mix camel case and underscores and are spelled exactly as written,
   * for example dynamicUIShowHide_AttributeName.
   */
  public static final QualifiedName DYNAMICUI_SHOWHIDE_ATTRNAME = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "dynamicUIShowHide_AttributeName"); 


  /**
   * The local name is dynamicUI_Enabled, with an underscore before Enabled.
   */
  public static final QualifiedName DYNAMICUI_ENABLED = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "dynamicUI_Enabled"); 

  /**
   * The local names of this constant and the next differ only in Node versus ParentNode after
   * dynamicUIAction_.
   */
  public static final QualifiedName DYNAMICUI_ACTION_NODE_ATTR_NAME = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "dynamicUIAction_NodeAttributeName");

  public static final QualifiedName DYNAMICUI_ACTION_PARENTNODE_ATTR_NAME = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "dynamicUIAction_ParentNodeAttributeName");
  
  /**
   * The local name is dynamicUIAction_DisclosureControlId.
   */
  public static final QualifiedName DYNAMICUI_ACTION_DISCLOSURE_CONTROL_ID = 
  QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                 "dynamicUIAction_DisclosureControlId");

  /**
   * Layout refresh pair: layoutRefreshIgnoreAttributes, and isLayoutRefreshIgnoreElement on the
   * next constant.
   */
  public static final QualifiedName LAYOUT_REFRESH_IGNORE_ATTRIBUTES = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "layoutRefreshIgnoreAttributes");
  public static final QualifiedName IS_LAYOUT_REFRESH_IGNORE_ELEMENT = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "isLayoutRefreshIgnoreElement");
  /**
   * Execution pair: maySkipSubtreeExecution, and alwaysExecute on the next constant.
   */
  public static final QualifiedName MAY_SKIP_SUBTREE_EXECUTION = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "maySkipSubtreeExecution");
  public static final QualifiedName ALWAYS_EXECUTE = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "alwaysExecute");
  /**
   * The local name is isSubNodeEditable, with a capital N; the next constant uses
   * isContainerEditable.
   */
  public static final QualifiedName IS_SUBNODE_EDITABLE = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "isSubNodeEditable");
  public static final QualifiedName IS_CONTAINER_EDITABLE = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp", 
                                   "isContainerEditable");

  /**
   * The local name is isNonDefaultSizeAuditAllowed.
   */
  public static final QualifiedName IS_NON_DEFAULT_SIZE_AUDIT_ALLOWED = 
    QualifiedName.getQualifiedName("http://xmlns.oracle.com/bali/xml/metadata/jdev/webapp",
                                   "isNonDefaultSizeAuditAllowed");                                   
}
