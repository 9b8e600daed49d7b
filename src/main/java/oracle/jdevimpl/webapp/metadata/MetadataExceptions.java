/*
 * Reads a DTD resource bundled with this class into four public static maps, once, when the class
 * is initialized. The static block connects a DTD parser to a handler and a loader, then parses
 * the resource. The handler's element-declaration callback sorts each declaration into one of
 * three maps, using a mode that marker declarations switch. Its attribute callback fills a map of
 * per-element attribute maps. Callers read the maps directly: they are empty if the resource is
 * absent, and they may be only partly filled if parsing throws.
 */
package oracle.jdevimpl.webapp.metadata;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.SimpleType;
import oracle.jdeveloper.xml.dtd.grammar.DtdAttribute;
import oracle.jdeveloper.xml.dtd.grammar.DtdElement;
import oracle.jdeveloper.xml.dtd.grammar.DtdGrammar;
import oracle.jdeveloper.xml.dtd.grammar.DtdLoader;
import oracle.jdeveloper.xml.dtd.grammar.Entity;
import oracle.jdeveloper.xml.dtd.grammar.Notation;
import oracle.jdevimpl.xml.dtd.parser.MarkupDefaultHandler;
import oracle.jdevimpl.xml.dtd.parser.ParserError;
import oracle.jdevimpl.xml.dtd.parser.XmlDtdParser;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class holds the Metadata for all the elements that doe not have 
 * Metadata which otherwise would be a problem with the Metadata driven 
 * infrastructure and useage.
 */
public class MetadataExceptions 
{
  /**
   * The relative resource path below is resolved against this class's package, so the DTD must sit
   * in a dtds folder beside the class.
   */
  private static Class RESOURCE_CLASS = oracle.jdevimpl.webapp.metadata.MetadataExceptions.class;
  static final String METADATA_EXCEPTIONS = "dtds/metadata_exceptions.dtd";
  /**
   * Marker names: an element declared with one of these strings as both its name and its content
   * model switches the handler into the matching mode.
   */
  private static final String peElementName = "PE_ELEMENT_NAME";
  private static String pnElementName = "PN_ELEMENT_NAME";
  private static String feElementName = "FE_ELEMENT_NAME"; //Fixer exceptions.

  /**
   * Filled only by the static block and keyed by element name. The first three maps hold
   * content-model strings. fixerMetadataExceptionsAttributes holds, for each element, a map from
   * attribute name to declared value.
   */
  public static HashMap parserMetadataExceptions;
  public static HashMap parserMetadataNegations;
  public static HashMap fixerMetadataExceptions;
  public static HashMap fixerMetadataExceptionsAttributes;

  /**
   * static initializer to load up the hash maps with the exceptions.
   */
  static
  {
    try 
    {
      // The maps are created before the resource lookup, so they are non-null even when the
      // resource is missing or parsing fails.
      parserMetadataExceptions = new HashMap(5);
      parserMetadataNegations = new HashMap(5);
      fixerMetadataExceptions = new HashMap(5);
      fixerMetadataExceptionsAttributes = new HashMap(5);

      InputStream metadata = RESOURCE_CLASS.getResourceAsStream(METADATA_EXCEPTIONS);
      if(metadata != null)
      {
        // A single handler receives DTD, entity, content, document and declaration events.
        MarkupDefaultHandler fixerBean = new MetadataExceptionsHandler();
        DtdLoader dtdLoader = new NullDtdLoader();
        XmlDtdParser dtdParser = new XmlDtdParser();
        dtdParser.setLoader(dtdLoader);
        dtdParser.setDTDHandler(fixerBean);
        dtdParser.setEntityResolver(fixerBean);
        dtdParser.setError(new ParserError());
        dtdParser.setContentHandler(fixerBean);
        dtdParser.setDocumentHandler(fixerBean);
        dtdParser.setDeclHandler(fixerBean);
        InputSource in = new InputSource(metadata);

        // The DTD must be pushed before parseDocument, which then drives the handler callbacks.
        dtdParser.pushExternalDTD(null,in);
        dtdParser.parseDocument();
      }
    } 
    catch (Exception e) 
    {
      // A failure is only printed; class initialization still completes, and the maps keep
      // whatever was stored before the error.
      e.printStackTrace();
    }
  }//End static

  private static class MetadataExceptionsHandler extends MarkupDefaultHandler
  {
    /**
     * At most one flag is true. All three stay false until the first marker declaration, so any
     * declaration before a marker is dropped.
     */
    boolean loadParserExceptions = false;
    boolean loadParserNegations = false;
    boolean loadFixerExceptions = false;

    public void elementDecl(String eltName,
                            String contentModel) throws SAXException 
    {
      // Example: declaring PE_ELEMENT_NAME with content model PE_ELEMENT_NAME selects
      // parser-exception mode, and the put below stores that marker too. A later declaration of
      // foo then goes into parserMetadataExceptions until another marker appears. A repeated
      // element name overwrites the earlier entry.
      if (eltName.equals(peElementName) && contentModel.equals(peElementName))
      {
        loadParserExceptions = true;
        loadParserNegations = false;
        loadFixerExceptions = false;
      } 
      else if (eltName.equals(pnElementName) && contentModel.equals(pnElementName)) 
      {
        loadParserExceptions = false;
        loadParserNegations = true;
        loadFixerExceptions = false;
      } 
      else if (eltName.equals(feElementName) && contentModel.equals(feElementName)) 
      {
        loadParserExceptions = false;
        loadParserNegations = false;
        loadFixerExceptions = true;
      }
      if(loadParserExceptions)
        parserMetadataExceptions.put(eltName, contentModel);
      else
        if(loadParserNegations)
          parserMetadataNegations.put(eltName, contentModel);
        else
          if(loadFixerExceptions)
             fixerMetadataExceptions.put(eltName, contentModel);
    }
    
    public void attributeDecl(String eltName, String attributeName, 
        String type, String valueDefault, String value) throws SAXException 
    {
      // Runs for every attribute declaration, whatever the mode. The element's map is fetched or
      // created, and the last argument, value, is stored under the attribute name, so a repeated
      // attribute keeps only its latest value.
      HashMap tempMap = (HashMap)fixerMetadataExceptionsAttributes.get(eltName);
      if(tempMap == null)
      {
        tempMap = new HashMap(3);
      } 
      tempMap.put(attributeName, value);
      // Needed only when the map was just created; putting back an existing map changes nothing.
      fixerMetadataExceptionsAttributes.put(eltName, tempMap);
    }
  }//End MetadataExceptionsHandler

  /**
   * The loader handed to the parser discards entity and notation additions and returns null from
   * their lookups. Its element and attribute methods just call DtdLoader.
   */
  private static class NullDtdLoader extends DtdLoader
  { 
    NullDtdLoader()
    { 
      // Calls start at construction, so the loader is started before the parser receives it.
      super.start("null", null, "null", "unknown", null, true);
    }

    public void finish()
    {
    }

    public void setDescription(DtdAttribute dtdAttribute, String desc)
    {
    }

    public void setDescription(DtdElement dtdElement, String desc)
    {
    }

    public void addEntity(String name, Entity e)
    {
    }

    public void addEntityValue(String element, Entity e)
    {
    }

    public void addNotation(String name, Notation n)
    {
    }

    public Object findEntity(String name)
    {
      return null;
    }

    public Notation findNotation(String name)
    {
      return null;
    }

    public void addAttribute(DtdElement element, DtdAttribute attr)
    {
      super.addAttribute(element, attr);
    }

    public void addElement(DtdElement element)
    {
      super.addElement(element);
    }

    public DtdAttribute createAttribute( String name, 
                                         boolean requiredFlag,
                                         String defaultValue, 
                                         String fixedValue, 
                                         SimpleType type)
    {
      return super.createAttribute(  name, 
                                     requiredFlag, 
                                     defaultValue, 
                                     fixedValue, 
                                     type);
    }

    public DtdElement createElement(String name)
    {
      return super.createElement(name);
    }

    public DtdElement findElement(String name)
    {
      return super.findElement(name);
    }

    public DtdElement getContentElement(String name)
    {
      return super.getContentElement(name);
    }

    public DtdGrammar getGrammar()
    {
      return super.getGrammar();
    }

    public void setElementDefinition(DtdElement element,
                                     ComplexType contentType,
                                     boolean isStartTagRequired,
                                     boolean isEndTagRequired)
    {
      super.setElementDefinition(element, 
                                 contentType, 
                                 isStartTagRequired, 
                                 isEndTagRequired);
    }

    public void start( String dtdName, 
                        String namespaceName,
                       String contentModel, 
                       String publicKey, 
                       URL loaderURL,
                       boolean isTypeSensitive)
    {
      super.start( dtdName,
                   namespaceName,
                   contentModel,
                   publicKey,
                   loaderURL,
                   isTypeSensitive);
    }
  }//End NullDtdLoader.
}//End MetadataExceptions
