package oracle.jdevimpl.webapp.taglib.jsf.grammar;

import java.util.Map;

import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.GrammarProviderEvent;
import oracle.bali.xml.grammar.GrammarProviderListener;
import oracle.bali.xml.grammar.SimpleType;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.webapp.taglib.jsf.metadata.ExtendedFacesJspTagMapper;
import oracle.jdevimpl.webapp.taglib.grammar.TldAttribute;
import oracle.jdevimpl.webapp.taglib.grammar.TldSimpleType;

/**
 * A grammar provider that offers the grammars of a base provider and
 * passes its events on, and knows about JavaServer Faces: it gives the faces
 * tag mapper and faces configuration of its project, and the value type of a
 * tag attribute taking expressions (a union of the attribute's Java type with
 * the faces or JSP expression language).
 */
public abstract class BaseFacesGrammarProvider extends GrammarProvider
{
  /**
   * @param base the provider whose grammars are offered
   */
  protected BaseFacesGrammarProvider(GrammarProvider base)
  {
    // The base may be null. The provider then offers the superclass's grammar map and no grammar
    // for any namespace, and forwards no events.
    m_Base = base;
  }

  /**
   * @return the faces tag mapper of the project
   */
  public abstract ExtendedFacesJspTagMapper getFacesJspTagMapper();

  /**
   * @return the faces configuration of the project, or null
   */
  public abstract FacesConfig getFacesConfig();

  @Override
  public Map getGrammarMap()
  {
    return m_Base == null ? super.getGrammarMap() : m_Base.getGrammarMap();
  }

  @Override
  public Grammar getGrammarForNamespace(String targetNamespace)
  {
    return m_Base == null ? null : m_Base.getGrammarForNamespace(targetNamespace);
  }

  /**
   * The simple type of a Java type.
   *
   * @param javaName the Java type name
   * @param sourceType the kind of source asking (for example "jsf" or
   *        "jsp"); unused here
   */
  public SimpleType getJavaType(String javaName, String sourceType)
  {
    // sourceType is ignored, so every source gets the same type. A null name gives
    // java.lang.String.
    return new TldSimpleType(javaName);
  }

  /**
   * The value type of a tag attribute: for a faces tag library the Java
   * type joined with faces expressions; for an attribute allowing request
   * time expressions the Java type joined with JSP expressions; else the
   * attribute's own type.
   *
   * @param namespace the namespace of the tag
   */
  public SimpleType getAttributeValueType(String namespace, AttributeDef attribute)
  {
    // The attribute may have no type. Then javaName is null and the unions below are built on
    // java.lang.String.
    SimpleType type = attribute.getType();
    String javaName = type == null ? null : type.getName();
    ExtendedFacesJspTagMapper mapper = getFacesJspTagMapper();
    // The faces check comes first, so an attribute of a faces tag gets the faces union even when
    // it disallows request-time expressions.
    if (namespace != null && mapper != null && mapper.isFacesTagLib(namespace))
      return createJsfElUnion(getJavaType(javaName, "jsf"), "jsf");
    // Only a TldAttribute carries rtexprvalue. Any other attribute definition keeps its own type
    // here.
    if (attribute instanceof TldAttribute && ((TldAttribute) attribute).isRuntimeExpressionAllowed())
      return createJspElUnion(getJavaType(javaName, "jsp"));
    return type;
  }

  /**
   * @return a type taking the values of the type or faces expressions; this
   *         implementation has no expression types and returns the type
   */
  protected SimpleType createJsfElUnion(SimpleType type, String vocType)
  {
    return type;
  }

  /**
   * @return a type taking the values of the type or JSP expressions; this
   *         implementation has no expression types and returns the type
   */
  protected SimpleType createJspElUnion(SimpleType type)
  {
    return type;
  }

  /**
   * The forwarder is registered with the base only while this provider has listeners. The base
   * therefore references this provider only while someone listens.
   */
  @Override
  protected void firstListenerAttached()
  {
    if (m_Base != null)
      m_Base.addGrammarProviderListener(m_Forwarder);
  }

  @Override
  protected void lastListenerDetached()
  {
    // Mirrors firstListenerAttached, so the same forwarder instance is removed.
    if (m_Base != null)
      m_Base.removeGrammarProviderListener(m_Forwarder);
  }

  /** The provider whose grammars are offered. */
  protected final GrammarProvider m_Base;

  private final GrammarProviderListener m_Forwarder = new GrammarProviderListener()
  {
    public void grammarProviderChanged(GrammarProviderEvent e)
    {
      // Re-fires the base's added, removed and changed grammars as an event of this provider.
      fireEvent(e.getGrammarsAdded(), e.getGrammarsRemoved(), e.getGrammarsChanged());
    }
  };
}
