// Stand-in for the IDE's debugging process.
package oracle.jdevimpl.runner.debug;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.runner.Debugger;
import oracle.jdeveloper.runner.JRunProcess;

public class DebuggingProcess
  extends JRunProcess
{
  /** The connection to the debuggee's virtual machine. */
  public interface VM
  {
    void disconnect(boolean kill);
  }

  private boolean _attachToCreatedProcess;
  private VM _vm;
  private final List<DebuggingProcess> _detachFromStartedProcesses = new ArrayList<DebuggingProcess>();

  public DebuggingProcess(Context context)
  {
    super(context);
  }

  /** A value set on this process, else what the debugger hands its debuggees under the key. */
  public Object getValue(String key, Object defaultValue, Object context)
  {
    Object value = super.getValue(key, null, context);
    return value != null ? value : Debugger.getDebugger().getDebuggeeValue(key, defaultValue);
  }

  public VM getVM()
  {
    return _vm;
  }

  public void setVM(VM vm)
  {
    _vm = vm;
  }

  public void setAttachToCreatedProcess(boolean attach)
  {
    _attachToCreatedProcess = attach;
  }

  public boolean isAttachToCreatedProcess()
  {
    return _attachToCreatedProcess;
  }

  public void addDetachFromStasrtedProcess(DebuggingProcess process)
  {
    _detachFromStartedProcesses.add(process);
  }

  public List<DebuggingProcess> getDetachFromStartedProcesses()
  {
    return _detachFromStartedProcesses;
  }
}
