/*
 * Presents one JSP library both as an XML grammar and as a metadata layer, loading the grammar
 * lazily. Name, namespace and, before loading, location come straight from the JspLibrary.
 * Definition lookups call ensureGrammar, which first tries a well-known schema grammar and
 * otherwise builds one from the taglib model through the context's factory. Loading runs at most
 * once until resetGrammar clears it. Failures are swallowed and leave no grammar, so lookups then
 * return empty lists or null. The first metadata request for the library's own namespace marks
 * that namespace as a tag library namespace.
 */
package oracle.jdevimpl.webapp.jsp.libraries;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarIdentifier;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.SimpleXmlMetadataProvider;
import oracle.bali.xml.metadata.XmlKey;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.webapp.taglib.model.Taglib;
import oracle.jdevimpl.webapp.metadata.MetadataItemNames;
import oracle.jdevimpl.webapp.taglib.JDevTaglibUtils;
import oracle.jdevimpl.webapp.taglib.grammar.TldGrammar;
import oracle.jdevimpl.webapp.taglib.grammar.TldGrammarFactory;

/**
 *  Grammar/Metadata for TLD's 
 */
public class TldMetadataGrammar extends SimpleXmlMetadataProvider implements Grammar
{
  
  public TldMetadataGrammar (JspLibrary jspLibrary, TldContext context, MetadataProvider baseProvider)
  {  
    // The two-argument constructor passes null here.
    super (baseProvider);
    _mJspLibrary = jspLibrary;
    _mContext = context;
  }


  public TldMetadataGrammar (JspLibrary jspLibrary, TldContext context)
  {
    this (jspLibrary, context, null);
  }


  // implement Grammar

  public String getName ()
  {
    return _mJspLibrary.getName ();
  }


  public URL getLocation ()
  {
    // After loading, the grammar's own location is used, which for a well-known schema grammar can
    // differ from the taglib URL.
    if(_mTldGrammar == null)
      return _mJspLibrary.getTaglibURL ();
    else
      return _mTldGrammar.getLocation ();
  }
  
  
  public GrammarIdentifier getGrammarIdentifier ()
  {
    // Cached on first use, so if called before loading it reflects the taglib URL; a null location
    // gives a null location string.
    if(_identifier == null)
    {
      URL locationURL = getLocation ();
      String locationString = null; 
      if(locationURL != null)
        locationString  = locationURL.toString ();
      _identifier = GrammarIdentifier.getGrammarIdentifier 
        (getTargetNamespace (), locationString);
    }
    return _identifier;
  }

  
  public int getGrammarVariety ()
  {
    return 2;
  }


  public String getTargetNamespace ()
  {
    return _mJspLibrary.getURI ();
  }

  
  public Annotation getAnnotation ()
  {
    // Loads only when the library has no known schema; otherwise it returns null unless another
    // lookup has already loaded the grammar.
    if ((_mTldGrammar == null) && (JspLibraryManager.getKnownLibrarySchema(_mJspLibrary) == null))
      ensureGrammar ();

    if (_mTldGrammar != null)
      return _mTldGrammar.getAnnotation ();
    else
      return null;
  }


  public Collection getTypes ()
  {
    ensureGrammar ();
    return _mTldGrammar == null
      ? Collections.EMPTY_LIST
      : _mTldGrammar.getTypes ();
  }


  public Type getTypeByName (String typeName)
  {
    ensureGrammar ();

    return _mTldGrammar == null
      ? null
      : _mTldGrammar.getTypeByName (typeName);
  }


  public Collection getElementDefs ()
  {
    ensureGrammar ();
    return _mTldGrammar == null
      ? Collections.EMPTY_LIST
      : _mTldGrammar.getElementDefs ();
  }


  public ElementDef getElementDefByName (String elementName)
  {
    ensureGrammar ();
    return _mTldGrammar == null
      ? null
      : _mTldGrammar.getElementDefByName (elementName);
  }


  public Collection getAttributeDefs ()
  {
    ensureGrammar ();
    return _mTldGrammar == null
      ? Collections.EMPTY_LIST
      : _mTldGrammar.getAttributeDefs ();
  }


  public AttributeDef getAttributeDefByName (String attributeName)
  {
    ensureGrammar ();
    return _mTldGrammar == null
      ? null
      : _mTldGrammar.getAttributeDefByName (attributeName);
  }


  // override getLayerMetadata to ensure that metadata is initialized

  protected Map getLayerMetadata (Object key)
  {
    // Only keys in this library's namespace trigger metadata setup, so lookups for other
    // namespaces skip it.
    if (key instanceof XmlKey &&
        ModelUtil.areEqual (getTargetNamespace (),
                            ((XmlKey) key).getTargetNamespace ()))
      ensureMetadata ();

    return super.getLayerMetadata (key);
  }


  // whether the taglib has been modified
  boolean taglibModified(Taglib taglib)
  {
    // Only a grammar built from the taglib model can report changes; a well-known grammar or an
    // unloaded state counts as unmodified.
    if (_mGrammarInitialized && _mTldGrammar instanceof TldGrammar)
    {
      return ((TldGrammar) _mTldGrammar).taglibModified (taglib);
    }
    else
      return false;
  }


  // reset the grammar, so it will be recreated
  void resetGrammar()
  {
    if (_mGrammarInitialized)
    {
      // Clearing the flag makes the next lookup run ensureGrammar again.
      _mGrammarInitialized = false;
      _mTldGrammar = null;
    }
  }


  /**
   * Synchronized so that concurrent first lookups load the grammar only once.
   */
  private synchronized void ensureGrammar ()
  {
    if (_mGrammarInitialized)
      return;

    try
    {
      // try loading well-known grammar first
      Grammar wellKnownGrammar = JspLibraryProjectUtils.loadWellKnowGrammarFromSchema(_mJspLibrary, _mContext);
      if (wellKnownGrammar != null)
      {
        // The well-known grammar wins, and its identifier replaces any cached one.
        _mTldGrammar = wellKnownGrammar;
        _identifier = _mTldGrammar.getGrammarIdentifier();
        return;
      }

      // get taglib model, and create tldgrammar
      Taglib taglibModel = null;
      // With no taglib model, the grammar stays null.
      if((taglibModel = JDevTaglibUtils.getTaglibModel(_mJspLibrary)) != null)
      {
        URL taglibLocation = _mJspLibrary.getTaglibURL ();
        String namespace = _mJspLibrary.getURI ();
        _mTldGrammar = getTldGrammarFactory().
          createGrammar(taglibLocation, namespace, taglibModel);
      }
    }
    catch (Exception exc)
    {   
    }
    finally
    {
      // Runs after the early return and after any failure too, so a failed load is not retried
      // until resetGrammar.
      _mGrammarInitialized = true;
    }
  }


  private synchronized void ensureMetadata ()
  {
    if (_mMetadataInitialized)
      return;

    try
    {
      String namespace = _mJspLibrary.getURI ();

      // Records TAG_LIBRARY_NAMESPACE as TRUE for the library's URI.
      setNamespaceMetadataItem
        (namespace,
         MetadataItemNames.TAG_LIBRARY_NAMESPACE,
         Boolean.TRUE);
    }
    catch (Exception exc)
    {
    }
    finally
    {
      _mMetadataInitialized = true;
    }
  }
  
  
  private TldGrammarFactory getTldGrammarFactory()
  {
    return _mContext.getTldGrammarFactory();
  }
  
  private final TldContext _mContext;
  private final JspLibrary _mJspLibrary;
  private GrammarIdentifier _identifier = null;

  /**
   * Holds either a well-known schema grammar or one built from the taglib model; it is null before
   * loading or when neither could be made.
   */
  private Grammar _mTldGrammar;

  private boolean _mGrammarInitialized;
  private boolean _mMetadataInitialized;
}
