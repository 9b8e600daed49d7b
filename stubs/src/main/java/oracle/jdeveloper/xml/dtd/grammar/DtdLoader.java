// Stand-in for the IDE's builder of a DTD grammar: the parser of a DTD calls it for each
// declaration; subclasses may override any step.
package oracle.jdeveloper.xml.dtd.grammar;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ContentGroup;
import oracle.bali.xml.grammar.GrammarComponent;
import oracle.bali.xml.grammar.SimpleType;
import oracle.jdevimpl.xml.dtd.parser.MarkupDefaultHandler;
import oracle.jdevimpl.xml.dtd.parser.XmlDtdParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DtdLoader
{
  private DtdGrammar _grammar;
  private String _namespace;

  public DtdLoader()
  {
  }

  /** Starts a grammar for documents whose root element is rootElementName. */
  public void start(String dtdName, String namespace, String rootElementName, String publicId,
                    URL loaderURL, boolean caseSensitive)
  {
    _namespace = namespace;
    _grammar = new DtdGrammar(dtdName, namespace, rootElementName, publicId, loaderURL,
                              caseSensitive);
  }

  public void finish()
  {
  }

  public DtdGrammar getGrammar()
  {
    return _grammar;
  }

  public void setDescription(DtdAttribute attribute, String description)
  {
    attribute.setAnnotation(annotation(description));
  }

  public void setDescription(DtdElement element, String description)
  {
    element.setAnnotation(annotation(description));
  }

  private static oracle.bali.xml.grammar.Annotation annotation(String description)
  {
    return description == null ? null
      : new oracle.bali.xml.grammar.Annotation(java.util.Collections.singletonList(description));
  }

  public void addEntity(String name, Entity entity)
  {
    _grammar._entities.put(name, entity);
  }

  /** Records the entity that stands for a character (the key is the character). */
  public void addEntityValue(String value, Entity entity)
  {
    _grammar._entityValues.put(value, entity);
  }

  public void addNotation(String name, Notation notation)
  {
    _grammar._notations.put(name, notation);
  }

  public Object findEntity(String name)
  {
    return _grammar._entities.get(name);
  }

  public Notation findNotation(String name)
  {
    return _grammar._notations.get(name);
  }

  public DtdElement createElement(String name)
  {
    return new DtdElement(name, _namespace);
  }

  public void addElement(DtdElement element)
  {
    _grammar._elements.put(_grammar.key(element.getName()), element);
  }

  public DtdElement findElement(String name)
  {
    return _grammar._elements.get(_grammar.key(name));
  }

  /** The element of that name for a content model: found, or created and added. */
  public DtdElement getContentElement(String name)
  {
    DtdElement element = findElement(name);
    if (element == null)
    {
      element = createElement(name);
      addElement(element);
    }
    return element;
  }

  public DtdAttribute createAttribute(String name, boolean required, String defaultValue,
                                      String fixedValue, SimpleType type)
  {
    return new DtdAttribute(name, required, defaultValue, fixedValue, type);
  }

  public void addAttribute(DtdElement element, DtdAttribute attribute)
  {
    element.addAttribute(attribute);
  }

  public void setElementDefinition(DtdElement element, ComplexType contentType,
                                   boolean isStartTagRequired, boolean isEndTagRequired)
  {
    element.setDefinition(contentType, isStartTagRequired, isEndTagRequired);
  }

  /** Reads the declarations of an XML DTD (with the JAXP parser) into the started grammar. */
  public void load(InputSource dtd) throws IOException
  {
    XmlDtdParser parser = new XmlDtdParser();
    parser.setDeclHandler(new MarkupDefaultHandler()
    {
      public void elementDecl(String name, String model)
      {
        DtdElement element = getContentElement(name);
        setElementDefinition(element, contentType(model), true, true);
      }

      public void attributeDecl(String eName, String aName, String type, String mode,
                                String value)
      {
        DtdElement element = getContentElement(eName);
        SimpleType simpleType = "ID".equals(type) ? GrammarFactory.getBuiltInType(14)
          : "IDREF".equals(type) ? GrammarFactory.getBuiltInType(1)
          : type != null && type.endsWith(")") ? GrammarFactory.getEnumeratedType(enumeration(type))
          : GrammarFactory.getBuiltInType(0);
        boolean fixed = "#FIXED".equals(mode);
        addAttribute(element, createAttribute(aName, "#REQUIRED".equals(mode),
                                              fixed ? null : value, fixed ? value : null,
                                              simpleType));
      }

      public void internalEntityDecl(String name, String value)
      {
        if (name.startsWith("%"))
        {
          return;
        }
        Entity entity = new GeneralEntity(name, value, null, null);
        addEntity(name, entity);
        if (value != null && value.length() == 1)
        {
          addEntityValue(value, entity);
        }
      }

      public void externalEntityDecl(String name, String publicId, String systemId)
      {
        if (!name.startsWith("%"))
        {
          addEntity(name, new GeneralEntity(name, null, publicId, systemId));
        }
      }
    });
    parser.pushExternalDTD(null, dtd);
    try
    {
      parser.parseDocument();
    }
    catch (SAXException e)
    {
      throw new IOException(e.getMessage(), e);
    }
    finish();
  }

  // the values of an enumerated attribute type as the SAX parser reports it, "(a|b)" or
  // "NOTATION (a|b)"
  private static List<String> enumeration(String type)
  {
    List<String> values = new ArrayList<String>();
    for (String value : type.substring(type.indexOf('(') + 1, type.length() - 1).split("\\|"))
    {
      values.add(value.trim());
    }
    return values;
  }

  // the content type of a content model as the SAX parser reports it, e.g. "(a|b)*"
  private ComplexType contentType(String model)
  {
    String namespace = _grammar.getTargetNamespace();
    if (model == null || "EMPTY".equals(model))
    {
      return new GrammarFactory.ContentType(namespace, GrammarFactory.EMPTY, null);
    }
    if ("ANY".equals(model))
    {
      ComplexType any = GrammarFactory.getWildcardType(namespace);
      return new GrammarFactory.ContentType(namespace, GrammarFactory.MIXED,
                                            any.getContentGroup());
    }
    String text = model.replaceAll("\\s+", "");
    int[] at = { 0 };
    GrammarComponent particle = particle(text, at);
    ContentGroup group;
    if (particle instanceof ContentGroup)
    {
      group = (ContentGroup) particle;
    }
    else
    {
      DtdContentGroup wrapper = new DtdContentGroup(GrammarFactory.SEQUENCE);
      wrapper.addComponent(particle);
      group = wrapper;
    }
    int variety = text.contains("#PCDATA") ? GrammarFactory.MIXED : GrammarFactory.ELEMENT_ONLY;
    return new GrammarFactory.ContentType(namespace, variety, group);
  }

  // a name or a parenthesised group with its occurrence suffix, from text at at[0]
  private GrammarComponent particle(String text, int[] at)
  {
    if (at[0] < text.length() && text.charAt(at[0]) == '(')
    {
      at[0]++;
      DtdContentGroup group = null;
      java.util.List<GrammarComponent> parts = new java.util.ArrayList<GrammarComponent>();
      int variety = GrammarFactory.SEQUENCE;
      while (at[0] < text.length() && text.charAt(at[0]) != ')')
      {
        GrammarComponent part = particle(text, at);
        if (part != null)
        {
          parts.add(part);
        }
        if (at[0] < text.length() && (text.charAt(at[0]) == '|' || text.charAt(at[0]) == ','))
        {
          variety = text.charAt(at[0]) == '|' ? GrammarFactory.CHOICE : GrammarFactory.SEQUENCE;
          at[0]++;
        }
      }
      at[0]++;
      group = new DtdContentGroup(variety);
      for (GrammarComponent part : parts)
      {
        group.addComponent(part);
      }
      int[] occurs = occurs(text, at);
      group.setOccurs(occurs[0], occurs[1]);
      return group;
    }
    int start = at[0];
    while (at[0] < text.length() && "()|,?*+".indexOf(text.charAt(at[0])) < 0)
    {
      at[0]++;
    }
    String name = text.substring(start, at[0]);
    int[] occurs = occurs(text, at);
    if (name.isEmpty() || "#PCDATA".equals(name))
    {
      return null;
    }
    DtdElement element = getContentElement(name);
    if (occurs[0] == 1 && occurs[1] == 1)
    {
      return element;
    }
    DtdContentGroup single = new DtdContentGroup(GrammarFactory.SEQUENCE);
    single.addComponent(element);
    single.setOccurs(occurs[0], occurs[1]);
    return single;
  }

  private static int[] occurs(String text, int[] at)
  {
    if (at[0] < text.length())
    {
      char c = text.charAt(at[0]);
      if (c == '?' || c == '*' || c == '+')
      {
        at[0]++;
        return c == '?' ? new int[] { 0, 1 } : c == '*' ? new int[] { 0, -1 } : new int[] { 1, -1 };
      }
    }
    return new int[] { 1, 1 };
  }

  // a general entity read from a DTD
  private static final class GeneralEntity implements Entity
  {
    private final String _name;
    private final String _value;
    private final String _publicId;
    private final String _systemId;

    GeneralEntity(String name, String value, String publicId, String systemId)
    {
      _name = name;
      _value = value;
      _publicId = publicId;
      _systemId = systemId;
    }

    public String getName()
    {
      return _name;
    }

    public String getValue()
    {
      return _value;
    }

    public String getSystemId()
    {
      return _systemId;
    }

    public String getPublicId()
    {
      return _publicId;
    }

    public String getNotationName()
    {
      return null;
    }
  }
}
