// Stand-in for the IDE's wrapping label: a read-only, transparent text area.
package oracle.bali.ewt.text;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MultiLineLabel extends JTextArea
{
  public MultiLineLabel()
  {
    this(null, null);
  }

  public MultiLineLabel(WordWrapper wrapper, String text)
  {
    super(text);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setLineWrap(true);
    setFont(UIManager.getFont("Label.font"));
    setTextWrapper(wrapper);
  }

  public void setTextWrapper(WordWrapper wrapper)
  {
    _wrapper = wrapper;
    setWrapStyleWord(wrapper != null);
  }

  public WordWrapper getTextWrapper()
  {
    return _wrapper;
  }

  public void setPreferredAspectRatio(float ratio)
  {
    _aspectRatio = ratio;
  }

  public void setVerticalShrinking(boolean shrinking)
  {
    _verticalShrinking = shrinking;
  }

  public boolean isVerticalShrinking()
  {
    return _verticalShrinking;
  }

  /**
   * With an aspect ratio set, the width is chosen so that width / height of the wrapped text is
   * about that ratio.
   */
  public Dimension getPreferredSize()
  {
    if (_aspectRatio <= 0 || isPreferredSizeSet() || getText() == null)
      return super.getPreferredSize();
    FontMetrics fm = getFontMetrics(getFont());
    int lineHeight = fm.getHeight();
    int textWidth = Math.max(1, fm.stringWidth(getText()));
    int width = Math.max(1, (int) Math.sqrt(_aspectRatio * lineHeight * textWidth));
    int lines = (textWidth + width - 1) / width;
    Insets in = getInsets();
    return new Dimension(width + in.left + in.right, lines * lineHeight + in.top + in.bottom);
  }

  private WordWrapper _wrapper;
  private float _aspectRatio;
  private boolean _verticalShrinking;
}
