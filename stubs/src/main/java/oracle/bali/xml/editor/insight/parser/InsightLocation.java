// Stand-in for the IDE's description of where the caret is in a document's text: the buffer, the
// caret, the open element declarations and the namespaces in scope.
package oracle.bali.xml.editor.insight.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.bali.xml.dom.buffer.parser.ElementDeclaration;
import oracle.bali.xml.dom.buffer.parser.NamespaceDeclarations;
import oracle.javatools.buffer.TextBuffer;

public class InsightLocation
{
  public InsightLocation(TextBuffer textBuffer, int caretPosition,
                         List<ElementDeclaration> elementDeclarations,
                         NamespaceDeclarations namespaceDeclarations, TextInfo currentTextInfo)
  {
    _textBuffer = textBuffer;
    _caretPosition = caretPosition;
    if (elementDeclarations != null)
      _elementDeclarations.addAll(elementDeclarations);
    _namespaceDeclarations =
      namespaceDeclarations != null ? namespaceDeclarations : new NamespaceDeclarations();
    _currentTextInfo = currentTextInfo;
  }

  public TextBuffer getTextBuffer()
  {
    return _textBuffer;
  }

  public int getCaretPosition()
  {
    return _caretPosition;
  }

  /**
   * The element declarations open at the caret, outermost first.
   */
  public List getElementDeclarations()
  {
    return Collections.unmodifiableList(_elementDeclarations);
  }

  public NamespaceDeclarations getNamespaceDeclarations()
  {
    return _namespaceDeclarations;
  }

  public TextInfo getCurrentTextInfo()
  {
    return _currentTextInfo;
  }

  private final TextBuffer _textBuffer;
  private final int _caretPosition;
  private final List<ElementDeclaration> _elementDeclarations = new ArrayList<ElementDeclaration>();
  private final NamespaceDeclarations _namespaceDeclarations;
  private final TextInfo _currentTextInfo;
}
