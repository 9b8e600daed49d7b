// Stand-in for the IDE's editor highlight layer: Swing's highlighter paints it.
package oracle.javatools.editor.highlight;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

public class HighlightLayer
{
  private final JTextComponent _component;
  private final List<Object> _tags = new ArrayList<Object>();

  public HighlightLayer(JTextComponent component)
  {
    _component = component;
  }

  public void addHighlight(HighlightStyle style, int startOffset, int endOffset)
  {
    Color c = style.getBackground() != null ? style.getBackground() : style.getUnderlineColor();
    // An underline is printed where it is shown, with the tool tip the editor gives over it.
    if (style.getBackground() == null && style.getUnderlineColor() != null)
      System.out.println("underline " + _position(startOffset) + "-" + _position(endOffset) + " " +
                         (_component instanceof oracle.javatools.editor.BasicEditorPane ?
                          ((oracle.javatools.editor.BasicEditorPane) _component).getToolTipText(startOffset) : ""));
    try
    {
      _tags.add(_component.getHighlighter().addHighlight(startOffset, endOffset,
                                                         new DefaultHighlighter.DefaultHighlightPainter(c)));
    }
    catch (BadLocationException e)
    {
    }
  }

  /** LINE:COL (1-based) of the offset in the component's text. */
  private String _position(int offset)
  {
    javax.swing.text.Element root = _component.getDocument().getDefaultRootElement();
    int line = root.getElementIndex(offset);
    return (line + 1) + ":" + (offset - root.getElement(line).getStartOffset() + 1);
  }

  public void removeAllHighlights()
  {
    Highlighter h = _component.getHighlighter();
    for (Object tag : _tags)
      h.removeHighlight(tag);
    _tags.clear();
  }
}
