/*
 * Applies a new rowspan to a table cell by having TableEditor reshape the table found from the
 * node, instead of only writing the attribute. Unparseable input returns false and a positive
 * number edits the table. Zero or below skips the edit and still returns true.
 */
package oracle.jdevimpl.webapp.html.table;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.util.AttributeSetter;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

public class RowspanAttributeSetter implements AttributeSetter
{
  public boolean setAttribute(XmlContext xmlContext, XmlKey key, Attr attr,
                              Node node, Object value)
  {
    String newStringValue = "";
    int val;

    if (value != null) 
      newStringValue = value.toString();

    try 
    {
      // A null value became "" above, so it fails here like "abc" and returns false.
      val = Integer.valueOf(newStringValue);
    } 
    catch (Exception e) 
    {
      return false;
    }

    if (val > 0) 
    {
      try 
      {
        WebAppMetadataResolver ttr = 
             (WebAppMetadataResolver)xmlContext.getModel().getXmlMetadataResolver();
        Node table = TableUtil.findTable(ttr,node);

        TableEditor.setRowspan(ttr, table, node, val);

      } 
      catch (XmlCommitException e) 
      {
        // A failed table commit is printed and reported as false.
        e.printStackTrace();
        return false;
      }
    }
    return true;
  }
}
