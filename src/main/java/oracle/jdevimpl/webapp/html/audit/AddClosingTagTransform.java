/*
 * Audit fix that writes the closing tag "</tagName>" at the reported location, first deleting the
 * text there when that text starts with "</".
 */
package oracle.jdevimpl.webapp.html.audit;

import javax.swing.undo.UndoableEdit;

import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.audit.extension.Required;
import oracle.jdeveloper.audit.model.Location;
import oracle.jdeveloper.audit.transform.TextTransformContext;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTextTransformAdapter;

import org.w3c.dom.Element;

/**
 * Adds a closing tag at the reported location, replacing the existing
 * end tag there if there is one.
 */
public class AddClosingTagTransform
  extends Transform
{
  /**
   * Must be set before apply runs, since its setter is marked Required; it is used verbatim
   * between "</" and ">".
   */
  private String tagName;


  public AddClosingTagTransform() 
  {
    super(new XmlTextTransformAdapter());    
  }
  
  public String getTagName() 
  {
    return tagName;
  }
  
  @Required
  public void setTagName(String tagName)
  {
    this.tagName = tagName;
  }

  public void apply(TextTransformContext context, Element construct) throws Exception 
  {
    final TextBuffer textBuffer = context.getBuffer();
    final Location location = context.getLocation();

    final String elemName = "</" + tagName + ">";
    final char[] elemNameArr = elemName.toCharArray();

    int startOffset = location.getOffset();
    final int length = location.getLength();
    boolean isEndTag = false;
    
    // Only a non-empty location with at least two characters from its offset onward is inspected,
    // so getString never reads past the end of the buffer.
    if(length > 0 && textBuffer.getLength() > (startOffset + 1))
    {
      String str = textBuffer.getString(startOffset, 2);
      if(str.equals("</"))
      {
        isEndTag = true;
      }
    }

    // Example: offset 10 and length 6 over "</div>" with tagName "p" removes the six characters,
    // then inserts "</p>" at 10. The removal comes first so the insert lands at the same offset.
    if(isEndTag)
    {
      UndoableEdit editRemove = textBuffer.remove(startOffset, length);
      context.addEdit(editRemove);
    }

    UndoableEdit editInsert = textBuffer.insert(startOffset, elemNameArr);
    context.addEdit(editInsert);
  }
}
