/*
 * Builds the resource-bundle selection actions offered for an XML key in a property inspector, one
 * SelectTextResourceAction per translatable attribute. When the feature switch is off, or the key
 * is neither a virtual element of its owner nor a translatable attribute, an empty list comes
 * back. For a virtual element it walks that element's attribute keys under the model's read lock,
 * while an attribute key yields at most one action. Each action is enabled only when the metadata
 * reports the value as modifiable.
 */
package oracle.jdevimpl.webapp.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.util.ContextualActionProvider2;
import oracle.jdevimpl.webapp.WebappArb;
import oracle.jdevimpl.webapp.util.ResourceBundleUtils;

import org.w3c.dom.Node;

public class ResourceBundleContextualActionProvider2 extends ContextualActionProvider2
{
  public ResourceBundleContextualActionProvider2()
  {
    super();
  }


  public List<? extends Action> getContextualActions(ContextualActionProvider2.Param param)
  {
    // With the switch off no action is offered, whatever the key.
    if (!ResourceBundleUtils.isContextualActionResourceBundlePIEnabled())
      return Collections.emptyList();


    XmlContext xmlContext          = param.getContext();
    XmlKey xmlKey                   = param.getKey();
    AbstractModel xmlContextModel      = xmlContext.getModel();
    XmlMetadataResolver md         = xmlContextModel.getXmlMetadataResolver();

    if (xmlKey != null)
    {
      short nodeType = xmlKey.getNodeType();
      if (nodeType == Node.ELEMENT_NODE)
      {
        XmlKey ownerKey = param.getOwnerKey();
        if (ownerKey != null)
        {
          Set<XmlKey> ownerVirtualMetadata = md.getVirtualAttributeKeys(ownerKey);
          // Only an element key listed among the owner's virtual attribute keys is handled, and
          // any other element key falls through to the empty list at the end.
          if (ownerVirtualMetadata.contains(xmlKey))
          {
            List<SelectTextResourceAction> ret = new ArrayList<SelectTextResourceAction>();
            List keyList = md.getAttributeKeys(xmlKey);
            // The read lock covers the whole loop so the metadata queries see a stable model, and
            // the finally releases it even if a query throws.
            xmlContextModel.acquireReadLock();
            try
            {
              for (int i = 0; i < keyList.size(); i++)
              {
                XmlKey key = (XmlKey)keyList.get(i);
                if (ResourceBundleUtils.isTranslatableAttributeNodeNoChecks(md, key))
                {
                  String attribName = key.getLocalName();
                  String text = WebappArb.getString(88);
                  SelectTextResourceAction action = getSelectTextResourceAction(SelectTextResourceAction.SHOW_IN_PI, attribName, text, param);
                  // Modifiability is checked for param's key and owner node, not for each
                  // attribute key, so every action in the list gets the same enabled value.
                  action.setEnabled(md.isValueModifable(param.getKey(), param.getOwnerNode()));
                  ret.add(action);
                }
              }
            }
            finally
            {
              xmlContextModel.releaseReadLock();
            }
            return ret;
          }
        }
      }
      else if (nodeType == Node.ATTRIBUTE_NODE)
      {
        List<SelectTextResourceAction> ret = new ArrayList<SelectTextResourceAction>();
        // This repeats the branch test, and an attribute that is not translatable gets an empty
        // list.
        if ((nodeType == Node.ATTRIBUTE_NODE) && ResourceBundleUtils.isTranslatableAttributeNodeNoChecks(md, xmlKey))
        {
          String attribName = xmlKey.getLocalName();
          String text = WebappArb.getString(88);
          SelectTextResourceAction action = getSelectTextResourceAction(SelectTextResourceAction.SHOW_IN_PI, attribName, text, param);

          // Here only the modifiability query runs under the read lock, because building the
          // action needs no model access.
          xmlContextModel.acquireReadLock();
          try
          {
            action.setEnabled(md.isValueModifable(param.getKey(), param.getOwnerNode()));
          }
          finally
          {
            xmlContextModel.releaseReadLock();
          }
          ret.add(action);
        }
        return ret;
      }
    }
    return Collections.emptyList();
  }

  /**
   * Subclasses can override this to supply their own action type, and both call sites pass
   * SHOW_IN_PI.
   */
  protected SelectTextResourceAction getSelectTextResourceAction(int showType, String attribName,
                                                               String text, ContextualActionProvider2.Param param)
  {
    return new SelectTextResourceAction(showType, attribName, text, param);
  }
}
