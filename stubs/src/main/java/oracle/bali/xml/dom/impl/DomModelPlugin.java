// Stand-in for the IDE's implementation behind a DOM model.
package oracle.bali.xml.dom.impl;

import oracle.bali.xml.dom.DomModel;

public class DomModelPlugin
{
  private final DomModel _domModel;

  public DomModelPlugin(DomModel domModel)
  {
    _domModel = domModel;
  }

  public DomModel getDomModel()
  {
    return _domModel;
  }
}
