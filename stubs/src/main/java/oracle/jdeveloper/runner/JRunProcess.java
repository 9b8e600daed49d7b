// Stand-in for the IDE's Java run process: its context, run configuration, values and log.
package oracle.jdeveloper.runner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.runner.RunProcess;

public class JRunProcess
  extends RunProcess
{
  private RunConfiguration _runConfiguration;
  private final Map<String, Object> _values = new HashMap<String, Object>();
  private final List<Object> _log = new ArrayList<Object>();

  public JRunProcess(Context context)
  {
    super(context);
    // The run configuration of the project being run (a plain one outside a project)
    _runConfiguration = getProject() != null ? RunConfiguration.getInstance(getProject()) : new RunConfiguration();
  }

  public RunConfiguration getRunConfiguration()
  {
    return _runConfiguration;
  }

  public void setRunConfiguration(RunConfiguration runConfiguration)
  {
    _runConfiguration = runConfiguration;
  }

  public Object getValue(String key, Object defaultValue, Object context)
  {
    synchronized (_values)
    {
      return _values.containsKey(key) ? _values.get(key) : defaultValue;
    }
  }

  public void setValue(String key, Object value)
  {
    synchronized (_values)
    {
      _values.put(key, value);
    }
  }

  public void log(Object message)
  {
    synchronized (_log)
    {
      _log.add(message);
    }
  }

  public List<Object> getLog()
  {
    synchronized (_log)
    {
      return new ArrayList<Object>(_log);
    }
  }
}
