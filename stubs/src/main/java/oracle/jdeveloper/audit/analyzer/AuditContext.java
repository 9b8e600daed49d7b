// Stand-in for the IDE's audit context: what is audited, and the violations reported on it.
package oracle.jdeveloper.audit.analyzer;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.audit.model.ModelAdapter;

public class AuditContext
{
  private final Context _ideContext;
  private final Project _project;
  private final Workspace _workspace;
  private final ModelAdapter _model;
  private final List<ViolationReport> _reports = new ArrayList<ViolationReport>();
  private final List<Object> _dependencies = new ArrayList<Object>();
  private volatile boolean _cancelled;

  public AuditContext(Context ideContext, Project project, Workspace workspace, ModelAdapter model)
  {
    _ideContext = ideContext;
    _project = project;
    _workspace = workspace;
    _model = model;
  }

  public Context getIdeContext()
  {
    return _ideContext;
  }

  public Project getProject()
  {
    return _project;
  }

  public Workspace getWorkspace()
  {
    return _workspace;
  }

  public ModelAdapter getModel()
  {
    return _model;
  }

  /** The model of another file, of the given adapter class; only the audited model is known here. */
  public ModelAdapter getModel(Class adapterClass, URL url)
  {
    if (_model != null && adapterClass.isInstance(_model) && url != null && _model.getURL() != null
        && url.toString().equals(_model.getURL().toString()))
    {
      return _model;
    }
    return null;
  }

  public ViolationReport report(Rule rule, Object construct)
  {
    ViolationReport report = new ViolationReport(rule, construct);
    _reports.add(report);
    return report;
  }

  public List<ViolationReport> getReports()
  {
    return _reports;
  }

  public void addDependency(Object dependency)
  {
    _dependencies.add(dependency);
  }

  public List<Object> getDependencies()
  {
    return _dependencies;
  }

  public void cancel()
  {
    _cancelled = true;
  }

  public void throwIfCancelled()
  {
    if (_cancelled)
    {
      throw new CancellationException();
    }
  }
}
