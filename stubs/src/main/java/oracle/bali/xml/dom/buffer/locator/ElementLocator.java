// Stand-in for the IDE's locator of an element: its start tag, name, slash and end tag.
package oracle.bali.xml.dom.buffer.locator;

public class ElementLocator extends Locator
{
  private SimpleLocator _startTag;
  private SimpleLocator _name;
  private SimpleLocator _endTag;
  private SimpleLocator _slash;
  private boolean _startComplete;
  private boolean _endComplete;

  public ElementLocator(LocatorManager manager, SimpleLocator startTagLocator)
  {
    super(manager);
    _startTag = startTagLocator;
  }

  public int getStartOffset()
  {
    return (_startTag == null) ? -1 : _startTag.getStartOffset();
  }

  public int getEndOffset()
  {
    if (_endTag != null)
      return _endTag.getEndOffset();
    return (_startTag == null) ? -1 : _startTag.getEndOffset();
  }

  public SimpleLocator getStartTagLocator()
  {
    return _startTag;
  }

  public void setStartTagLocator(SimpleLocator startTagLocator)
  {
    _startTag = startTagLocator;
  }

  public SimpleLocator getNameLocator()
  {
    return _name;
  }

  public void setNameLocator(SimpleLocator nameLocator)
  {
    _name = nameLocator;
  }

  public SimpleLocator getEndTagLocator()
  {
    return _endTag;
  }

  public void setEndTagLocator(SimpleLocator endTagLocator)
  {
    _endTag = endTagLocator;
  }

  public SimpleLocator getSlashLocator()
  {
    return _slash;
  }

  public void setSlashLocator(SimpleLocator slashLocator)
  {
    _slash = slashLocator;
  }

  public boolean isStartTagComplete()
  {
    return _startComplete;
  }

  public void setStartTagComplete(boolean complete)
  {
    _startComplete = complete;
  }

  public boolean isEndTagComplete()
  {
    return _endComplete;
  }

  public void setEndTagComplete(boolean complete)
  {
    _endComplete = complete;
  }

  public Locator getCopy()
  {
    ElementLocator copy = new ElementLocator(getManager(), _startTag);
    copy._name = _name;
    copy._endTag = _endTag;
    copy._slash = _slash;
    copy._startComplete = _startComplete;
    copy._endComplete = _endComplete;
    return copy;
  }
}
