package oracle.jdevimpl.webapp.jsp.tag;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarException;
import oracle.bali.xml.grammar.GrammarIdentifier;
import oracle.bali.xml.grammar.Type;

/**
 * Grammar holding the tag file elements of one tag file namespace.
 */
public class TagFileGrammar implements Grammar
{
  /**
   * Constructor
   *
   * @param provider      The provider in which this grammar is installed
   * @param grammarURI    The URI namespace for the tag library
   * @param tagFileFolder The location of the tag files
   */
  public TagFileGrammar(TagFileMetadataGrammarProvider provider, 
                        String grammarURI, 
                        URL tagFileFolder)
  {
    String locationString = null;

    _provider = provider;
    _uri = grammarURI;
    _location = tagFileFolder;
    if (tagFileFolder != null) {
        locationString = tagFileFolder.toExternalForm();
    }
                        
    _identifier = GrammarIdentifier.getGrammarIdentifier(_uri, 
                                                         locationString);
  }

  //
  // Interface Grammar
  //
  public String   getTargetNamespace()
  {
    return _uri;
  }

  public String getName()
  {
    return getTargetNamespace();
  }

  public Collection getElementDefs()
  {
    return _elements.values();
  }

  public ElementDef getElementDefByName(String name)
  {
    return (ElementDef) _elements.get(name);
  }

  public Collection getAttributeDefs()
  {
    return Collections.EMPTY_LIST;
  }

  public AttributeDef getAttributeDefByName(String name)
  {
    return null;
  }

  public Collection getTypes()
  {
    return Collections.EMPTY_LIST;
  }

  public Type getTypeByName(String name)
  {
    return null;
  }

  public GrammarIdentifier getGrammarIdentifier()
  {
    return _identifier;
  }
  
  public int getGrammarVariety()
  {
    // Variety 2 is returned for every tag file grammar.
    return 2;
  }
  
  public URL getLocation()
  {
      return _location;
  }

  public Annotation getAnnotation()
  {
    return null;
  }

  /**
   * Adds the newly added tagfile element to this grammar
   * If this grammar is currently not installed, it is installed.
   *
   * @param newElement The tagelement to add
   */
  public void addTagFileElement(TagFileElement newElement)
  {
    // An element name that is already present is ignored; replacing a definition is done through
    // tagFileElementChanged.
    if( !_elements.containsKey(newElement.getName()) )
    {
      _elements.put(newElement.getName(), newElement);
      elementAdded(newElement);
      Grammar g = _provider.getGrammarForNamespace( getTargetNamespace() );
      // The grammar installs itself when its first element arrives; later additions only notify
      // the provider.
      if( g == null )
      {
        try
        {
          _provider.addGrammar(this);
        } catch(GrammarException e){ e.printStackTrace();}
      } else _provider.notifyGrammarChanged(this);
    }
  }

  /**
   * Removes the tagfile element from this grammar
   * If no elements remain, this grammar is uninstalled.
   *
   * @param newElement The tagelement to remove
   */
  public void removeTagFileElement(TagFileElement newElement)
  {
    if (_elements.containsKey(newElement.getName()))
    {
      // We lose the elementDef
      _elements.remove(newElement.getName());
      elementRemoved( newElement );
      // Removing the last element uninstalls the grammar, which then installs itself again when
      // the next element is added.
      if (_elements.isEmpty())
      {
        _provider.removeGrammar(this);
      }
      else
      {
        _provider.notifyGrammarChanged(this);
      }
    }
  }

    public void tagFileElementChanged( TagFileElement elementDef )
    {
        if ( _elements.containsKey( elementDef.getName()))
        {
            // The element is removed before it is added again because its emptiness may have
            // changed, and elementAdded tests it again.
            elementRemoved( elementDef );
            _elements.put( elementDef.getName(), elementDef );
            elementAdded( elementDef );
            _provider.notifyGrammarChanged( this );
        }
        else addTagFileElement( elementDef );
    }

  /**
   * @param elemDef TagFileElement being added to the grammar.
   */
  private void elementAdded(TagFileElement elemDef)
  {
    // An element counts as non-empty only at the time it is added; this list is refreshed only
    // through tagFileElementChanged.
    if (!elemDef.isEmpty())
    {
      getNonEmptyElementDefs().add(elemDef);
    }
  }

  /**
   * @param elemDef TagFileElement being removed from the grammar.
   */
  private void elementRemoved(TagFileElement elemDef)
  {
    getNonEmptyElementDefs().remove(elemDef);
  }

  /**
   * @return The set of non-empty element definitions.
   */
  Collection getNonEmptyElementDefs()
  {
    return _nonEmptyElements;
  }

  // FROM CONSTRUCTOR
  private TagFileMetadataGrammarProvider _provider;
  private String          _uri;
  private URL             _location;
  // MISC
  private HashMap<String, TagFileElement>  _elements = new HashMap<String, TagFileElement>();

  private Collection _nonEmptyElements = new ArrayList();

  private GrammarIdentifier _identifier = null;
}
