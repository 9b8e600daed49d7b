/*
 * Defines the grammar element for one tag file, building its attributes and body type from the
 * file's directive.attribute and directive.tag elements. The constructor records the name and tag
 * file namespace, and stores the file location in the provider's metadata. The DOM-derived
 * definition is built lazily by init on the first type, attribute or child query. init obtains the
 * XML context and attaches a listener, then updateDef reads the directives under the model's read
 * lock, rebuilds the definition and tells the owning TagFileGrammar when it differs. Replacing the
 * document or disposing of the context calls detach, which drops the definition so the next query
 * rebuilds it.
 */
package oracle.jdevimpl.webapp.jsp.tag;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.Annotation;
import oracle.bali.xml.grammar.AttributeDef;
import oracle.bali.xml.grammar.ComplexType;
import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.grammar.SubstitutionGroup;
import oracle.bali.xml.grammar.Type;
import oracle.bali.xml.grammar.Wildcard;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.SimpleXmlMetadataProvider;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.bali.xml.model.event.XmlContextLifecycleListener;
import oracle.bali.xml.util.XmlNameUtils;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.xml.dtd.grammar.GrammarFactory;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.grammar.AttributeComplexType;
import oracle.jdevimpl.webapp.grammar.WildcardContent;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;
import oracle.jdevimpl.webapp.metadata.MetadataItemNames;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.taglib.grammar.TldTagFileAttribute;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An element definition for a tag declared in a tag file.
 */
public class TagFileElement  implements ElementDef
{


  /**
   * Creates a tag file element
   *
   * @param textNode Must be a tag or tagx file node
   * @param grammarProvider The tag file grammar provider under which to nest this element
   */
  TagFileElement(XMLSourceNode textNode,
                 TagFileMetadataGrammarProvider grammarProvider)
  {
    // The source node is kept so init can later look up its XML context; the constructor itself
    // never reads the DOM.
    _initialSourceNode = textNode;
    _grammarProvider = grammarProvider;
    _name = TagFileMetadataGrammarProvider.getName(textNode);

    // The namespace comes from the tag file's URL and the provider's project, and together with
    // _name it keys this element's metadata entries and selects its TagFileGrammar.
    _namespace = TldUtils.getTagFileNamespace(textNode.getURL(), grammarProvider.getContext().getProject());

      // store properties
      loadMetadata(grammarProvider.getMetadataProvider(), textNode);
  }



  /****************************************************************
   * Methods implementing oracle.bali.xml.grammar.ElementDef
   ****************************************************************/

  public String getTargetNamespace()
  {
    return _namespace;
  }


  public String getName()
  {
    return _name;
  }

  public QualifiedName getQualifiedName()
  {
    // Combines target namespace and local name, so lookups by qualified name match this element
    // only within its tag file namespace.
    return QualifiedName.getQualifiedName(getTargetNamespace(), getName());
  }


  public Type getType()
  {
    // The type is null until init has built it; if no context is found, init leaves _initialized
    // false and tries again on the next call.
    init();
    return _type;
  }




  //
  // Interfaces TypeDef
  //
  public Collection getAttributeDefs()
  {
    init();
    // Values view of the map that updateDef replaces as a whole on each rebuild rather than
    // editing in place.
    return _attributeMap.values();
  }


  public AttributeDef getAttributeDefByName(String attributeName)
  {
    // Attribute lookups by plain name use a null namespace, unlike getElementDefByName(String),
    // which uses this element's namespace.
    return getAttributeDefByName(null, attributeName);
  }

  public AttributeDef getAttributeDefByName(String nameSpace,
                                            String attributeName)
  {
      return getAttributeDefByName(QualifiedName.getQualifiedName(nameSpace, attributeName));
  }

  public AttributeDef getAttributeDefByName(QualifiedName qName)
  {
    init();
    return _attributeMap.get(qName);
  }

  public Collection getParentElementDefs()
  {
    init();
    // init still runs so the listener gets attached, but no parent definitions are reported.
    return null;
  }


  //
  // Interfaces ElementDef
  //

  /**
   * A tag file element def is never a reference.
   */
  public boolean isReference()
  {
    return false;
  }


  /**
   * A tag file element def never references another element def.
   */
  public ElementDef getReferencedElementDef()
  {
    return null;
  }

  public Collection getElementDefs()
  {
    init();
    // A tag with an empty body admits no children; otherwise every tag in the same tag file
    // grammar, this one included, may appear in its body.
    if (isEmpty())
      return Collections.EMPTY_LIST;
    return getTagFileGrammar().getElementDefs();
  }


  public ElementDef getElementDefByName(String elementName)
  {
    return getElementDefByName(getTargetNamespace(), elementName);
  }

  public ElementDef getElementDefByName(String  nameSpace,
                                        String  elementName)
  {
      return getElementDefByName(QualifiedName.getQualifiedName(nameSpace, elementName));
  }

  public ElementDef getElementDefByName(QualifiedName qName)
  {
    init();
    if (isEmpty())
      return null;
    // Only children from this element's own namespace are resolved; a name in any other namespace
    // yields null.
    if (getTargetNamespace().equals(qName.getNamespace()))
      return getTagFileGrammar().getElementDefByName(qName.getName());
    return null;
  }

  public SubstitutionGroup getSubstitutionGroup()
  {
      // Shared group; the add and remove methods below do nothing, so it never gains members.
      return _EMPTY_GROUP;
  }


  public void addToSubstitutionGroup(ElementDef elementdef) {}
  public void removeFromSubstitutionGroup(ElementDef elementdef) {}
  public boolean isAbstract(){ return false; }



  /****************************************************************
   * UNSUPPORTED OR MEANINGLESS METHODS
   ****************************************************************/

  public int getMinOccurs(){ return 0; }
  public int getMaxOccurs(){ return -1; }
  public Annotation getAnnotation(){ return null; }
  public String getDefaultValue(){ return null; }
  public String getFixedValue(){ return null; }




  /****************************************************************
   * UTILITIES
   ****************************************************************/

  /**
   * Returns true if the base type of this element is the empty type.
   * @return True if this tag has an empty body
   */
  protected boolean isEmpty()
  {
    // The cast relies on getType returning the AttributeComplexType built by updateDef, whose base
    // type was chosen there from body-content; calling getType also forces init.
    return ((ComplexType)getType()).getBaseType().getVariety() == 6;
  }


  /**
   * Lazily loads the definition on first use
   */
  protected synchronized void init()
  {
    // The flag is set before any work, so calls that re-enter init during setup, such as isEmpty
    // from the grammar, return at once instead of recursing.
    if (_initialized)
      return;
    _initialized = true;
    JDevXmlContext  context;
    // Suppress reset() while the context is being obtained
    m_initializing = true;
    // While the context is looked up, any reset call reaching this element returns early, so
    // listeners are attached and the definition built only by the reset call below.
    context = 
      IdeHelper.getXmlContext(_initialSourceNode, _grammarProvider.getContext());
    m_initializing = false;
    // reset clears _initialized when the context is null, so a failed lookup is retried on the
    // next query.
    reset(context, _grammarProvider);
  }

  protected synchronized void reset(JDevXmlContext context, 
                                    TagFileMetadataGrammarProvider provider)
  {
    // Ignore if we're already initializing
    if (m_initializing)
      return;    
    // Without a context nothing is attached; the next access tries again.
    if (context == null)
    {
      _initialized = false;
      return;
    }
    // One listener object covers both context disposal and model edits; detach removes both
    // registrations.
    context.addLifecycleListener(_modelListener);
    context.getModel().addModelListener(_modelListener);
    updateDef(context);
  }

  protected synchronized void remove(TagFileMetadataGrammarProvider provider)
  {
    // If this was the grammar's last element, the grammar unregisters itself from the provider;
    // otherwise the provider is told the grammar changed.
    getTagFileGrammar().removeTagFileElement(this);
    unloadMetadata(provider.getMetadataProvider());
  }

  /**
   * Rebuilds the type and attributes from the tag file's directives
   */
  private synchronized void updateDef(XmlContext context)
  {
    if (context == null) return;
    XmlModel model = context.getModel();
    // The read lock covers every DOM read and the change notification; the finally block releases
    // it even if a step throws.
    model.acquireReadLock();
    try
    {
      String  attrElementName = "directive.attribute";
      String  tagElementName = "directive.tag";
      // Finds the namespace the document uses for JSP, with the standard JSP page URI as default,
      // so directives are matched by namespace rather than by prefix.
      String  jspNamespace = XmlDomUtils.getJspNamespace(model.getDocument(),
                                                         "http://java.sun.com/JSP/Page");
      // The previous map and type name are kept so that, after rebuilding, the code can decide
      // whether the grammar must be told of a change.
      Map<QualifiedName, AttributeDef> prevAttributeMap = _attributeMap;
      String  prevTypeName = (_type == null) ? null : _type.getName();
  
      // A fresh map is swapped in, leaving the previous map intact for the comparison below.
      _attributeMap = new HashMap<QualifiedName, AttributeDef>();
      NodeList  attributes = 
        model.getDocument().getElementsByTagNameNS(jspNamespace,
                                                   "directive.attribute");
      int       size = attributes.getLength();
      for (int i = 0; i < size; i++)
      {
        Element attrElement = (Element)attributes.item(i);
        try
        {
          String attrName = attrElement.getAttributeNS(null, "name");
          // A directive whose name fails validation throws IllegalArgumentException and is
          // skipped; when two directives share a name, the later one replaces the earlier in the
          // map.
          XmlNameUtils.validateName(attrName);
          AttributeDef attr = new TldTagFileAttribute(null, 
                                                      attrElement);
          _attributeMap.put(attr.getQualifiedName(), attr);                                            
        }
        catch (IllegalArgumentException exc)
        {
          continue; //ignore
        }
      }
  
      boolean empty = false;
      String typeName = "";
      String dynamicAttributes = null;

      NodeList  tagElements = model.getDocument().getElementsByTagNameNS(jspNamespace,
                                                   "directive.tag");
      int tagCount = tagElements.getLength();
      // Each tag directive overwrites the values read from earlier ones. Example: body-content
      // empty on the first and scriptless on the second ends with empty false and type name
      // scriptless.
      for (int i = 0; i < tagCount; i++)
      {
        Element tagEl = (Element)tagElements.item(i);
        dynamicAttributes =
          tagEl.getAttributeNS(null, "dynamic-attributes");
        String bodyContent = 
          tagEl.getAttributeNS(null, "body-content");
        if (bodyContent != null)
        {
          if (bodyContent.equals("empty"))
          {
            empty = true;
          }
          else if (bodyContent.equals("tagdependent"))
          {
            empty = false;
          }
          else if (bodyContent.equals("scriptless"))
          {
            empty = false;
          }
          typeName = bodyContent; 
        }
      }
      
      Type universalType = (empty) ? GrammarFactory.getEmptyType(getTargetNamespace())
                                   : GrammarFactory.getWildcardType(getTargetNamespace());
        
      WildcardContent content = null;
      // A dynamic-attributes value with any length adds wildcard content in this element's
      // namespace; without one the type gets no wildcard.
      if (ModelUtil.hasLength(dynamicAttributes))
      {  
        content = 
          new WildcardContent(getTargetNamespace(), 
                              0, Collections.EMPTY_LIST, 1);
      }
      
      _type = new AttributeComplexType(typeName, 
                                       universalType,
                                       (Wildcard)content,
                                       this);

    
      boolean defChanged = true;
      // The first build after construction or detach never reports a change, because there is no
      // previous type name to compare against.
      if(prevAttributeMap == null || prevTypeName == null)
        defChanged = false;
      else if( _type.getName().equals( prevTypeName ) &&
        prevAttributeMap.size() == _attributeMap.size() )
      {
        // With equal type name and size, every previous attribute needs an equal counterpart under
        // the same qualified name. Example: old a,b and new a,c have equal size, but b is missing,
        // so defChanged stays true.
        Iterator<AttributeDef>  prevAttrs = 
          prevAttributeMap.values().iterator();
        boolean failed = false;
        while(prevAttrs.hasNext())
        {
          AttributeDef      prevAttr = prevAttrs.next();
          AttributeDef      newAttr = 
            _attributeMap.get(prevAttr.getQualifiedName());
          if((newAttr == null) || !newAttr.equals(prevAttr))
          {
            failed = true;
            break;
          }
        }
    
        if( !failed )
          defChanged = false;
      }
  
      // Metadata is cleared and set again on each rebuild so the tag file location follows the
      // context's current document.
      if (context instanceof JDevXmlContext)
      {
        JDevXmlContext          jdevContext = (JDevXmlContext)context;
        SimpleXmlMetadataProvider metadataProvider = 
          TagFileMetadataGrammarProvider.getProvider(jdevContext).getMetadataProvider();      
        unloadMetadata(metadataProvider);
        loadMetadata(metadataProvider, 
                     jdevContext.getIdeDocument());
      }
  
      if(defChanged)
      {
        // The grammar re-registers this element and recomputes its place in the non-empty list
        // using the new type.
        getTagFileGrammar().tagFileElementChanged( this );
      }
    }
    finally
    {
      model.releaseReadLock();
    }
  }
  

  private synchronized void loadMetadata(SimpleXmlMetadataProvider metadataProvider, 
                                         XMLSourceNode ideDocument)
  {
    String ns = getTargetNamespace();
    String name = getName();
    if (ideDocument != null)
    {
      // Records the file's external URL form as this element's tag file location; a null node
      // records nothing.
      String tagFileURI = ideDocument.getURL().toExternalForm();
      metadataProvider.setElementMetadataItem(ns, name,
                                              MetadataItemNames.TAG_FILE_LOCATION, tagFileURI);
    }  
  }

  private synchronized void unloadMetadata(SimpleXmlMetadataProvider metadataProvider)
  {
    QualifiedName[] itemsToReset = 
      new QualifiedName[] { MetadataItemNames.ELEMENT_GROUP_NAME,
                            MetadataItemNames.TAG_FILE_LOCATION };
    String ns = getTargetNamespace();
    String name = getName();
    for (int i = 0; i < itemsToReset.length; i++)
    {
      // Setting each item to null clears both the element group name and the tag file location for
      // this element.
      metadataProvider.setElementMetadataItem(ns,
                                              name,
                                              itemsToReset[i],
                                              null);
    }
  }


  /**
   * Detaches from the context and clears the cached definition
   */
  void detach(XmlContext context)
  {
    // A null context leaves the listeners and cached definition untouched.
    if (context != null)
    {
      context.getModel().removeModelListener(_modelListener);
      context.removeLifecycleListener(_modelListener);
      _attributeMap = null;
      _type = null;
      // Clearing the flag makes the next query run init again and rebuild from whatever context is
      // then available.
      _initialized = false;  
      if (context instanceof JDevXmlContext)
      {
        JDevXmlContext          jdevContext = (JDevXmlContext)context;
        SimpleXmlMetadataProvider metadataProvider = 
          TagFileMetadataGrammarProvider.getProvider(jdevContext).getMetadataProvider();      
        unloadMetadata(metadataProvider);
      }
    }
  }




  private TagFileGrammar getTagFileGrammar()
  {
    // Relies on the provider holding a TagFileGrammar for this namespace; the cast fails for any
    // other grammar type.
    return (TagFileGrammar)_grammarProvider.getGrammarForNamespace(_namespace);
  }
  


  private final static SubstitutionGroup _EMPTY_GROUP = new SubstitutionGroup();

  private final XMLSourceNode _initialSourceNode;
  private final TagFileMetadataGrammarProvider _grammarProvider;
  /**
   * True only while init fetches the context; reset checks it and does nothing meanwhile.
   */
  private boolean m_initializing;
  private boolean _initialized;
  /**
   * A single listener per element, so reset and detach register and remove the same object.
   */
  private TagFileModelListener _modelListener = new TagFileModelListener();
  private String _name;
  private String _namespace;


  // Rebuilt by updateDef(), cleared by detach()
  private Map<QualifiedName, AttributeDef>  _attributeMap = 
      Collections.emptyMap();
  /**
   * Built by updateDef from the tag directive's body-content; null before the first build and
   * after detach.
   */
  private Type _type;

  /****************************************************************
   * INNER CLASSES
   ****************************************************************/


  private class TagFileModelListener extends XmlContextLifecycleListener
    implements XmlModelListener
  {
    // Implementation of XmlContextLifecycleListener
    public void preContextDisposal(XmlContext context)
    {
      // Disposing of the context detaches this element, dropping its listeners, cached definition
      // and metadata.
      detach(context);
    }

    // NoOp implementation of XmlModelListener
    public void listenerAttached(XmlModelEvent event) {}
    public void invalidate(XmlModelEvent event) {}
    public void listenerDetached(XmlModelEvent event) {}
    public void noChange(XmlModelEvent event) {}

    // Implementation of XmlModelListener
    public void modelChanged(XmlModelEvent event)
    {
      // A document change whose new DOM is null detaches the element; a new document or any DOM
      // tree edit rebuilds the definition from the directives.
      if (event.containsPropertyChange("documentChanged"))
      {
        if (event.getDomDocumentPropertyChange().getNewValue() == null)
        {
          detach(event.getModel().getContext());
        }
        else
        {
          updateDef(event.getModel().getContext());
        }
      }
      else
      if (event.isDomTreeChanged())
      {
        updateDef(event.getModel().getContext());
      }

    }
  }
}
