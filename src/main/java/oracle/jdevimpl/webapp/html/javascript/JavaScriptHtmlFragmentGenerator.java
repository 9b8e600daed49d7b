/*
 * Finds the text ranges of an HTML source node that hold JavaScript, so the JavaScript tooling can
 * work on them. readLock resolves the node's XML model through its IDE context, takes the model's
 * read lock and returns the model as the driver. generateFragments walks every DOM node of that
 * model and collects ranges for attribute values and element text that the metadata marks as
 * JavaScript. readUnlock releases the lock on that same driver, so callers must pass the object
 * returned by readLock through both later calls.
 */
package oracle.jdevimpl.webapp.html.javascript;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.textlanguage.JavaScriptTextLanguage;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.javascript.JavaScriptUtils;
import oracle.ide.javascript.node.FragmentGenerator;
import oracle.ide.javascript.parser.OffsetRange;
import oracle.ide.model.TextNode;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class JavaScriptHtmlFragmentGenerator implements FragmentGenerator
{
  public Object readLock(TextNode node)
  {
    // The node must be an HtmlSourceNode, since _getXmlModel casts it without a check.
    XmlModel xmlModel = _getXmlModel(node);
    xmlModel.acquireReadLock();
    return xmlModel;
  }

  public List<OffsetRange> generateFragments(
    TextNode node,
    Object driver)
  {
    List<OffsetRange> fragments = new ArrayList<OffsetRange>(); 
    XmlModel xmlModel = (XmlModel)driver;
    TreeTraversal traversal = xmlModel.getTreeTraversal();
    // generate ranges for all script elements and attributes
    for (Node curNode : traversal.allNodes(xmlModel.getDocument()))
    {
      if (DomUtils.isElement(curNode))
      {
        // is this a script attribute?  if so, generate a range...
        NamedNodeMap atts = curNode.getAttributes();
        if (atts != null && atts.getLength() > 0)
        {
          for (int i=0; i<atts.getLength(); i++)
          {
            Attr att = (Attr)atts.item(i);
            if (_isJavaScriptAttr(xmlModel, att))
            {
              int textOffsets[] = new int[2];
              // Fills the start and end buffer offsets of the whole attribute, e.g. 40 and 52.
              xmlModel.getDomModel().getTextOffsets(att, textOffsets);
              // get the value of the attribute
              String value;
              try
              {
                // Reads end minus start characters from start; with 40 and 52 that is 12
                // characters.
                value = node.acquireTextBuffer().getString(textOffsets[0], textOffsets[1]-textOffsets[0]);
              }
              finally
              {
                // Releasing in finally keeps each acquire paired with a release even if reading
                // throws.
                node.releaseTextBuffer();
              }
              // Narrows the range to the value part; a -1 in either slot means no value was found,
              // so no range is added.
              textOffsets = JavaScriptUtils.getAttrValueOffsets(value, textOffsets[0]);
              if (textOffsets[0] != -1 && textOffsets[1] != -1)
                fragments.add(new OffsetRange(textOffsets[0], textOffsets[1]));
            }
          }
        }
      }
      else if (DomUtils.isText(curNode))
      {
        // is this part of a script tag?  if so, generate a range...
        if (_isJavaScriptText(xmlModel, (Text)curNode))
        {
          int textOffsets[] = new int[2];
          xmlModel.getDomModel().getTextOffsets(curNode, textOffsets);
          try
          {
            // Adjusts the text node's offsets in place against the buffer before the range is
            // built.
            JavaScriptInHtmlUtils.fixJavaScriptOffsets(node.acquireTextBuffer(), textOffsets);
          }
          finally
          {
            node.releaseTextBuffer();
          }
          // simple leaf range
          fragments.add(new OffsetRange(textOffsets[0], textOffsets[1]));
        }
      }
    }

    return fragments;
  }

  public void readUnlock(TextNode node, Object driver)
  {
    XmlModel xmlModel = (XmlModel)driver;
    xmlModel.releaseReadLock();
  }
  
  private XmlModel _getXmlModel(TextNode xmlFileNode)
  {
    HtmlSourceNode rdf = (HtmlSourceNode)xmlFileNode;
    Context ide = Context.newIdeContext(rdf);
    JDevXmlContext xmlCtx = XMLSourceNode.getXmlContext(ide);
    return xmlCtx.getModel();
  }

  private static boolean _isJavaScriptText( 
    AbstractModel xmlModel, 
    Text text)
  {
    // Text is judged by the language of its parent element, e.g. a script element.
    return _isJavaScriptNode(xmlModel, text.getParentNode());
  }

  private static boolean _isJavaScriptAttr( 
    AbstractModel xmlModel,
    Attr node)
  {
    return _isJavaScriptNode(xmlModel, (Node)node);
  }

  private static boolean _isJavaScriptNode( 
    AbstractModel xmlModel, 
    Node node)
  {
        
    XmlMetadataResolver xmlMetadataResolver = xmlModel.getXmlMetadataResolver();
    // Compares by identity with the shared JavaScript language instance.
    if (xmlMetadataResolver.getTextLanguage(node) == JavaScriptTextLanguage.getInstance()) 
      return true;
        
    return false;
  }

}
