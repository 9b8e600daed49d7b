// Stand-in for the IDE's audit violation report: the rule, the construct and the parameters it is handed.
package oracle.jdeveloper.audit.analyzer;

import java.util.ArrayList;
import java.util.List;

import oracle.jdeveloper.audit.model.ModelAdapter;

public class ViolationReport
{
  private final Rule _rule;
  private final Object _construct;
  private final List<Object[]> _parameters = new ArrayList<Object[]>();

  public ViolationReport(Rule rule, Object construct)
  {
    _rule = rule;
    _construct = construct;
  }

  public Rule getRule()
  {
    return _rule;
  }

  public Object getConstruct()
  {
    return _construct;
  }

  public void addParameter(String name, Object value)
  {
    _parameters.add(new Object[] { name, value });
  }

  public void addConstructParameter(String name, ModelAdapter model, Object construct)
  {
    _parameters.add(new Object[] { name, construct, model });
  }

  /** Each entry is { name, value } or, for a construct, { name, construct, model }. */
  public List<Object[]> getParameters()
  {
    return _parameters;
  }
}
