// Stand-in for the IDE's JavaScript file model: the text of a document holding JavaScript.
package oracle.ide.javascript.model;

public class JsFile
{
  private final Object _document;
  private final String _text;

  public JsFile(Object document, String text)
  {
    _document = document;
    _text = text != null ? text : "";
  }

  // The node (or other document) the model was made from.
  public Object getDocument()
  {
    return _document;
  }

  public String getText()
  {
    return _text;
  }
}
