// Stand-in for the IDE's context of an XML transform: the IDE context, the audited model and its XML model.
package oracle.jdeveloper.audit.xml;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.jdeveloper.audit.model.ModelAdapter;

public class XmlTransformContext
{
  private final Context _ideContext;
  private final ModelAdapter _modelAdapter;
  private final XmlModel _xmlModel;

  public XmlTransformContext(Context ideContext, ModelAdapter modelAdapter, XmlModel xmlModel)
  {
    _ideContext = ideContext;
    _modelAdapter = modelAdapter;
    _xmlModel = xmlModel;
  }

  public Context getIdeContext()
  {
    return _ideContext;
  }

  public ModelAdapter getModelAdapter()
  {
    return _modelAdapter;
  }

  public XmlModel getXmlModel()
  {
    return _xmlModel;
  }
}
