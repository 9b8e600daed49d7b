package oracle.jdevimpl.webapp.jsp.taglibraries.jsf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.util.NodeCreator;
import oracle.bali.xml.util.XmlModelUtils;
import oracle.ide.Ide;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.common.ImportDataCallback;
import oracle.jdevimpl.webapp.common.TagGenerationOptions;
import oracle.jdevimpl.webapp.jsp.JspMetadataResolver;
import oracle.jdevimpl.webapp.model.content.dom.util.CancelTransactionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Offers to surround inserted includes that require a naming container
 * with <code>f:subview</code> elements.
 *
 */
public class JsfIncludeCallback extends ImportDataCallback
{
  private static final XmlKey SUBVIEW_XML_KEY =
    ImmutableXmlKey.createElementKey(
      "http://java.sun.com/jsf/core", 
      "subview");

  public Collection<Node> updateNodes(AbstractModel model,
                               Collection<Node> insertedNodes,
                               DomPosition location, boolean uiEnabled)
    throws CancelTransactionException
  {
    // return early when no fix can be needed
    if (!possiblyNeedsFix())
    {
      // When the question is hidden and the saved choice is not to surround, no subview can ever
      // be made, so the nodes are left untouched and super is not consulted.
      return null;
    }

    // only a faces JSP page where an f:subview may be inserted at the
    // location is handled here
    if (!isValidContext(model) ||
        !model.getXmlMetadataResolver()
              .isValidInsertion(location,
                                Collections.singletonList(SUBVIEW_XML_KEY)))
    {
      return super.updateNodes(model, insertedNodes, location, uiEnabled);
    }
                                                    
    // compute nodes needing a subview
    Collection<Node> nodesNeedingFacesSubview = 
      needsFacesSubview(model, insertedNodes, location.getContainerNode());

    // if no inserted nodes need a subview, early return
    if (nodesNeedingFacesSubview.isEmpty())
    {
      return super.updateNodes(model, insertedNodes, location, uiEnabled);
    }
    
    // now, check preferences regarding whether we should even bother
    // creating a subview
    if (!createSubViewNodes(model, location, uiEnabled))
    {
      return super.updateNodes(model, insertedNodes, location, uiEnabled);
    }

    // by now, we know that we are indeed going to create at least one
    // f:subview, so get that baby created now
    org.w3c.dom.Element subview =
      createSubViewNode(model, SUBVIEW_XML_KEY, location);

    // no subview could be created
    if (subview == null)
    {
      return super.updateNodes(model, insertedNodes, location, uiEnabled);
    }
    
    // ok, now figure out how we want to put this subview to use
    List<Node> newNodes = new ArrayList<Node>(insertedNodes.size());
    // With the DOM API getAttributeNS gives an empty string when the attribute is absent; the null
    // check covers implementations that return null instead.
    String id = subview.getAttributeNS(null, "id");
    // default if no id to assign
    if (id == null)
    {
      id = "";
    }

    // init for iterating over nodes to insert
    org.w3c.dom.Element subviewCopy;
    int count=0;
    
    for (Node insertedNode : insertedNodes)
    {
      if (nodesNeedingFacesSubview.contains(insertedNode))
      {
        // optimize when possible: use original node at least once
        if (count < 1)
        {
          // The first node needing a subview reuses the created element with its id; later ones
          // get shallow clones with suffixed ids, e.g. id "sv" gives "sv", "sv_1", "sv_2".
          subviewCopy = subview;
        }
        else
        {
          // A shallow clone copies the attributes but no children, so each copy wraps only its own
          // include.
          subviewCopy =
            (org.w3c.dom.Element)subview.cloneNode(false);
          subviewCopy.setAttributeNS(null, "id", id + '_' + count);
        }
        
        // insert node into its own f:subview
        subviewCopy.appendChild(insertedNode);
        // Nodes needing no subview keep their place in the original order among the wrapped ones.
        newNodes.add(subviewCopy);
        
        ++count;
      }
      else
      {
        // no special treatment
        newNodes.add(insertedNode);
      }
    }

    return newNodes;
  }

                       
  /**
   * @return true if the model uses the JSP metadata resolver and the page
   * is a faces page
   */
  protected boolean isValidContext(AbstractModel model)
  {
    return 
      model.getBaseModel().getXmlMetadataResolver() instanceof JspMetadataResolver &&
      FacesUtils.isFacesPage(model);
  }

  /**
   * Returns the inserted nodes that should be surrounded by an f:subview.
   */
  protected Collection<Node> needsFacesSubview(AbstractModel model,
                                               Collection<Node> nodesToInsert,
                                               Node evaluationNode)  
  {
    List<Node> includesRequiringNamingContainer = new ArrayList<Node>();
    for (Node node : nodesToInsert)
    {
      if (FacesUtils.isIncludeRequiringNamingContainer(model, node))
      {
        includesRequiringNamingContainer.add(node);
      }
    }
    List<Node> nodesNeedingFacesSubview = new ArrayList<Node>();
    // Several includes in one drop each get their own subview, whatever else is at the location.
    if (includesRequiringNamingContainer.size() > 1) // multiple includes
    {
      if (FacesUtils.isFacesPage(model))
      {
        // if we are dealing with multiple includes, then err on the
        // side of caution and give each of them its own f:subview
        nodesNeedingFacesSubview.addAll(includesRequiringNamingContainer);
      }
    }
    else if (includesRequiringNamingContainer.size() == 1)
    {
      // if only one include that requires a naming container, then
      // the f:subview need not be recommended unless that is the only
      // element in the naming container
      Node includeRequiringNamingContainer =
        includesRequiringNamingContainer.get(0);
      // A single include is wrapped only when it would be the only element in its naming
      // container.
      if (FacesUtils.isOnlyElementInNamingContainer(
          model, evaluationNode, nodesToInsert,
          includeRequiringNamingContainer))
      {
        nodesNeedingFacesSubview.add(includeRequiringNamingContainer);
      }
    }
    return nodesNeedingFacesSubview;
  }

  /**
   * @return true if we are not sure whether we will need an f:subview yet
   */
  protected boolean possiblyNeedsFix()
  {
    // now, check preferences regarding whether we should even bother
    // creating a subview

    if (!MessageDialog.getPersistence().isHidden(getMessageId()))
    {
      // While the question is still shown, a fix may be needed, since the user has not yet chosen.
      return true;
    }

    // the saved default fix represents whether to surround with
    // f:subview or not
    return getDefaultFixOption();
  }

  /**
   * Decides whether subview nodes should be created, but also provides
   * option to halt process.
   * @return true if subview nodes should be created (asking the user
   *         unless the question was hidden); 
   *         false if nodes would not be created
   */
  private static boolean createSubViewNodes(AbstractModel model, DomPosition location, boolean uiEnabled)
  {
    // only ask the user while the question is not hidden
    if (!MessageDialog.getPersistence().isHidden(getMessageId()))
    {
      // With the UI disabled and the question not hidden, the code falls through to true, so
      // subviews are created without asking.
      if (uiEnabled) {

        String label = JsfArb.getString(153);

        JLabel description =
            new JLabel(
                JsfArb.getString(152));

        int result =
            IdeHelper.optionalConfirmOrCancel(getMessageId(),
                                              Ide.getMainWindow(), description,
                                              label,
                                              JsfArb.getString(151),
                                              getHelpId());

        // -1: cancelled
        if (result == -1) {
          // Cancel aborts the whole insertion transaction, not only the subview step.
          throw new CancelTransactionException();
        }

        // 0: declined
        boolean createSubviews = (result != 0);

        if (!createSubviews) {
          return false;
        }
      }
    }
    else
    {
      // if we've already asked the question, then make sure this resulted
      // in a "yes" before continuing
      if (!getDefaultFixOption())
      {
        return false;
      }
    }
    
    return true;
  }

  /**
   * Creates a subview node.
   */
  private static Element  createSubViewNode(AbstractModel model,
                                 XmlKey key,
                                 DomPosition insertionLocation)
  {
    org.w3c.dom.Element subview = null;
    NodeCreator creator =
      model.getXmlMetadataResolver().getCreationWizard(key);

    if (creator != null)
    {
      subview = (org.w3c.dom.Element)XmlModelUtils.invokeCreator(
        creator, model.getContext(),
        key,  insertionLocation,
        null);

      if (subview == null)
      {
        // A creator that returns nothing is taken as the user cancelling its wizard, so the whole
        // insertion is aborted.
        throw new CancelTransactionException();
      }

    }
    else
    {
      // Without a creation wizard, a bare element is made with no attributes, so its id is empty
      // and clones get ids like "_1".
      subview = model.getDocument().createElementNS(
        key.getTargetNamespace(), key.getLocalName());
    }
      
		return subview;
  }

  private static String getMessageId()
  {
    return "jdev.web-app.confim.faces-subview";
  }
  
  private static String getHelpId()
  {
    return null;
  }

  private static boolean getDefaultFixOption()
  {
    // the saved default fix represents whether  to surround with
    // subview or not, not the kind of tag library stuff
    TagGenerationOptions options = TagGenerationOptions.getOptions();

    return options.getSurroundIncludeWithSubview();
  }
}
