// Stand-in for the IDE's language support of an editor document.
package oracle.javatools.editor.language;

import oracle.javatools.editor.BasicDocument;

public class LanguageSupport
{
  private final String _fileType;
  private BasicDocument _document;
  private LexerDocumentRenderer _renderer;

  public LanguageSupport(String fileType)
  {
    _fileType = fileType;
  }

  public String getFileType()
  {
    return _fileType;
  }

  public void install(BasicDocument document)
  {
    _document = document;
  }

  public void deinstall()
  {
    _document = null;
  }

  public BasicDocument getDocument()
  {
    return _document;
  }

  public LexerDocumentRenderer getDocumentRenderer()
  {
    if (_renderer == null)
      _renderer = new LexerDocumentRenderer();
    return _renderer;
  }
}
