/*
 * Reads the structure of a JSF data table element into a linked list of column descriptions.
 * getColumnInfo walks the table's children and, for each column child, records a header text and
 * the kind and value of the component that follows. The header comes from an optional leading core
 * facet that holds an outputText. Matching uses XML keys built in the table's own namespace.
 * Columns are chained through next in document order, and the head of the chain is returned, or
 * null when the table has no columns.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.creators;

import oracle.bali.xml.metadata.ImmutableXmlKey;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DataTableUtil
{
  private DataTableUtil()
  {
  }
  
  public static DataTableColumnInfo getColumnInfo(XmlView xmlView, Node tableNode)
  {
    
    DataTableColumnInfo firstColInfo = null;
    DataTableColumnInfo currentInfo = firstColInfo;
    XmlKey dtKey = xmlView.getNodeXmlKey(tableNode);
    String ns = dtKey.getNamespace();
    String corens = "http://java.sun.com/jsf/core";
    // The keys use the table's namespace, so the same code serves whichever tag library namespace
    // the table uses. Only the facet is checked against the core namespace.
    XmlKey colKey = ImmutableXmlKey.createElementKey(ns, "column");
    XmlKey otKey = ImmutableXmlKey.createElementKey(ns, "outputText");
    XmlKey cbKey = ImmutableXmlKey.createElementKey(ns, "commandButton");
    XmlKey clKey = ImmutableXmlKey.createElementKey(ns, "commandLink");
    XmlKey olblKey = ImmutableXmlKey.createElementKey(ns, "outputLabel");
    XmlKey olKey = ImmutableXmlKey.createElementKey(ns, "outputLink");
    
    DataTableColumnInfo cInfo = null;
    
    for(Node child = tableNode.getFirstChild(); child != null; child = child.getNextSibling())
    {
      XmlKey cKey = xmlView.getNodeXmlKey(child);
      if(cKey.equals(colKey))
      {
        // These defaults hold when a column is empty or its content is not recognised: a blank
        // header and value, and the type "custom".
        String hValue = ""; // header value
        String cType = "custom"; // component type
        String cValue = "";
        Node colNode = child;
        Node facetNode = null;
        Node rowNode = null;
        
        Node ch = child.getFirstChild();
        if(ch != null)
        {
          // The first element child may be the header facet
          Node eleNode = null;
          for(; ch != null; ch = ch.getNextSibling())
          {
            if(ch.getNodeType() == Node.ELEMENT_NODE)
            {
              eleNode = ch;
              break;
            }
          }
          
          if(eleNode != null)
          {
            // ch still points at the first element child here, because the loop above broke on it.
            XmlKey ccKey = xmlView.getNodeXmlKey(ch);
            if(ccKey.getNamespace().equals(corens) && 
               ccKey.getLocalName().equals("facet"))
            {
              facetNode = ch;
              Node fc = ch.getFirstChild();
              // The header text is taken only when the facet's very first child node is an
              // outputText. A leading whitespace text node leaves the header blank.
              if(fc != null && xmlView.getNodeXmlKey(fc).equals(otKey))
                hValue = ((Element)fc).getAttributeNS(null, "value");
           
              // skip the facet; continue here
              ch = ch.getNextSibling();
            }
          }
          
          
          // after the header facet, the next child is what was specified
          eleNode = null;
          for(; ch != null; ch = ch.getNextSibling())
          {
            if(ch.getNodeType() == Node.ELEMENT_NODE)
            {
              eleNode = ch;
              break;
            }
          }
          // A component is recognised only when its element is the last child node of the column.
          // A second element or any trailing text node leaves rowNode null and the type "custom".
          if(eleNode != null && eleNode.getNextSibling() == null)
          {
            XmlKey ccKey = xmlView.getNodeXmlKey(ch);
            rowNode = ch;
            if(ccKey.equals(otKey))
            {
              cType = "Output Text";
              cValue = ((Element)ch).getAttributeNS(null, "value");
            }
            else if(ccKey.equals(cbKey))
            {
              cType = "Command Button";
              cValue = ((Element)ch).getAttributeNS(null, "value");
            }
            else if(ccKey.equals(clKey))
            {
              // the command link should have one child; which is the outputText element
              // if no outputText then maybe omitted or just the text
              Node fc = ch.getFirstChild();
              // For links and labels, the value comes from a single nested outputText child rather
              // than the element itself. Otherwise the type stays "custom", although rowNode still
              // points at the element.
              if(fc != null && fc.getNextSibling() == null && xmlView.getNodeXmlKey(fc).equals(otKey))
              {
                cType = "Command Link";
                cValue = ((Element)fc).getAttributeNS(null, "value");
              }
            }
            else if(ccKey.equals(olblKey))
            {
              // the output label should have one child; which is the outputText element
              Node fc = ch.getFirstChild();
              if(fc != null && fc.getNextSibling() == null && xmlView.getNodeXmlKey(fc).equals(otKey))
              {
                cType = "Output Label";
                cValue = ((Element)fc).getAttributeNS(null, "value");
              }
            }
            else if(ccKey.equals(olKey))
            {
              // the output link should have one child; which is the outputText element
              Node fc = ch.getFirstChild();
              if(fc != null && fc.getNextSibling() == null)
              {
                XmlKey fcKey = xmlView.getNodeXmlKey(fc);
                if(fcKey.equals(otKey))
                {
                  cType = "Output Link";
                  cValue = ((Element)fc).getAttributeNS(null, "value");
                }
              }
            }
            else
              rowNode = null;
          }
        }
        
        cInfo = new DataTableColumnInfo();
        cInfo.headerValue = hValue;
        cInfo.compType = cType;
        cInfo.compValue = cValue;
        cInfo.colNode = colNode;
        cInfo.facetNode = facetNode;
        cInfo.rowNode = rowNode;
        
        // firstColInfo is the head returned to the caller, and currentInfo is the tail onto which
        // the next column is linked.
        if(firstColInfo == null)
        {
          firstColInfo = cInfo;
          currentInfo = cInfo;
        }
        else
        {
          currentInfo.next = cInfo;
          currentInfo = cInfo;
        }
      }
    }
    
    return firstColInfo;
  }
  
  /**
   * Each node in the chain describes one column. facetNode and rowNode are null when the column
   * has no header facet or no recognised single component, and next is null on the last column.
   */
  public static class DataTableColumnInfo
  {
    public String headerValue;
    public String compType;
    public String compValue;
    public Node colNode;
    public Node facetNode;
    public Node rowNode;
    public DataTableColumnInfo next;
  }
  
  
  private static String[] _types = new String[] 
              {"Output Text", "Output Label", "Output Link", 
               "Command Button","Command Link", "Custom" };
      
  private static String[] _compName = new String[] 
        {"outputText", "outputLabel", "outputLink", "commandButton", "commandLink"};
}
