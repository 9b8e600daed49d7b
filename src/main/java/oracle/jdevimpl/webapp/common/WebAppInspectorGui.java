/*
 * Property inspector GUI for web-app XML views. Nodes that the model's metadata resolver reports
 * as styles can be drilled into a CSS style-rule property model. CSS-aware property editors get a
 * source of per-node handles. Each handle lazily computes and caches the classes used around its
 * node and their resolved styles. The handles themselves are cached per node in a map that is
 * cleared whenever the DOM structure or the document changes, so stale class data is dropped.
 */
package oracle.jdevimpl.webapp.common;

import java.beans.PropertyEditor;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.bali.inspector.PropertyModel;
import oracle.bali.xml.gui.base.inspector.TransactedPIMultiModel;
import oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlView;
import oracle.jdevimpl.webapp.css.inspector.StyleRulePropertyModel;
import oracle.jdevimpl.webapp.inspector.WebAppPISelectionModel;
import oracle.jdevimpl.webapp.inspector.propertyeditor.CSSContextHandleSource;
import oracle.jdevimpl.webapp.inspector.propertyeditor.CSSContextHandleTarget;
import oracle.jdevimpl.webapp.model.css.CSSValues;
import oracle.jdevimpl.webapp.model.css.dom.DocumentUtils;

import org.w3c.dom.Node;

public class WebAppInspectorGui 
  extends JDevInspectorGui
{
  public WebAppInspectorGui(
    XmlView xmlView
    )
  {
    super(xmlView);
  }


  public PropertyModel createPropertyModel(boolean listenToSelection)
  {
    // Selection comes from a web-app selection model built with the listenToSelection flag.
    TransactedPIMultiModel multiObjectModel = new TransactedPIMultiModel(this);
    multiObjectModel.setSelectionModel(new WebAppPISelectionModel(this,
                                                                  listenToSelection));
    return multiObjectModel;
  }
  
  //@REVIEW: probably should be on getInspectorMetadata 
  protected boolean isDrillable(XmlKey nodeKey, Node node, XmlKey attributeKey, Node attributeNode)
  {
    // Style nodes are always drillable; other nodes fall back to the inherited rule.
    if (_isStyle(nodeKey))
    {
      return true;
    }
    return super.isDrillable(nodeKey, node, attributeKey, attributeNode);
  }

  protected PropertyModel createDrilledPropertyModel(XmlKey nodeKey, Node node, XmlKey metadataKey, Node metadataNode)
  {
    if (_isStyle(nodeKey))
    {
      XmlView view = getView();
      // Expert properties are hidden in the drilled style view, and the model is given the node
      // key's local name.
      boolean hideExpert = true;
      return new StyleRulePropertyModel(view, metadataNode, nodeKey.getLocalName(), hideExpert);
    }
    return super.createDrilledPropertyModel(nodeKey, node, metadataKey, metadataNode);
  }
  
  
    
  protected PropertyEditor createPropertyEditor(Node node, XmlKey propertyKey, Object propertyValue)
  {
     PropertyEditor pe = super.createPropertyEditor(node, propertyKey, propertyValue);
     if (pe instanceof CSSContextHandleTarget)
     {
       CSSContextHandleTarget styleClassPE = (CSSContextHandleTarget)pe;
       // Only editors implementing CSSContextHandleTarget get a handle source; it reuses one
       // handle per node, so lazily computed classes and styles are shared across calls.
       styleClassPE.setCSSContextHandleSource(new CSSContextHandleSource()
       {
         public Handle getHandle(Node node)
         {
           CSSContextHandle cssContextHandle = m_CssContextHandles.get(node);
           if (cssContextHandle == null)
           {
             cssContextHandle = new CSSContextHandle(node);
             m_CssContextHandles.put(node, cssContextHandle);
           }
           return cssContextHandle;
         }
       });
     }
     return pe;
  }  
  
  private boolean _isStyle(XmlKey nodeKey)
  {
    XmlView view = getView();
    // The cast assumes the base model is a WebAppXmlModel; any other model throws
    // ClassCastException.
    WebAppXmlModel model = (WebAppXmlModel)view.getBaseModel();
    WebAppMetadataResolver metadataResolver =model.getMetadataResolver();
    return metadataResolver.isStyle(nodeKey);
  }

  protected void handleModelChangeEvent(XmlModelEvent event)
  {
    super.handleModelChangeEvent(event);
    if (event.isDomStructureChanged() || event.isDomDocumentChanged())
    {
      // -- clear cached context handles, since their nodes may have been changed
      //    and the list of classes and class properties will be out of whack.
      m_CssContextHandles.clear();
    }
  }
  
  /**
   * Keyed by DOM node; entries live until the next structural or document change.
   */
  private final Map<Node, CSSContextHandle>  m_CssContextHandles = new HashMap<Node, CSSContextHandle>();

  private class CSSContextHandle
    implements CSSContextHandleSource.Handle
  {
    CSSContextHandle(Node ownerNode)
    {
      m_OwnerNode = ownerNode;
    }

    public Collection<String> getAvailableClasses()
    {
      // Computed once per handle on first request; later calls return the cached collection.
      if (_classes == null)
      {
        _classes = DocumentUtils.getUsedClasses(getGuiContext(), m_OwnerNode);
      }
      return _classes;
    }

    public Map<String,CSSValues> getResolvedClassStyles()
    {
      if (_styles == null)
      {
        Collection<String> usedClasses = getAvailableClasses();
        // With no used classes, an empty map is cached, so the class-properties lookup is skipped
        // and the null check stops it being recomputed.
        if (usedClasses.isEmpty())
        {
          _styles = Collections.emptyMap();
        }
        else
        {
          _styles = DocumentUtils.getClassProperties(getGuiContext(), m_OwnerNode, usedClasses);
        }
      }
      return _styles;
    }

    private final Node     m_OwnerNode;

    private Collection<String> _classes;
           
    private Map<String,CSSValues> _styles;
  }


}
