// Stand-in for the IDE's debugging process.
package oracle.jdevimpl.runner.debug;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.runner.Starter;
import oracle.jdeveloper.runner.JRunProcess;

public class DebuggingProcess
  extends JRunProcess
{
  /** The connection to the debuggee's virtual machine. */
  public interface VM
  {
    void disconnect(boolean kill);
  }

  protected boolean determineTargetAndStarterAlready;
  protected Starter starter;
  private boolean _attachToCreatedProcess;
  private VM _vm;
  private final List<DebuggingProcess> _detachFromStartedProcesses = new ArrayList<DebuggingProcess>();

  public DebuggingProcess(Context context)
  {
    super(context);
  }

  public VM getVM()
  {
    return _vm;
  }

  public void setVM(VM vm)
  {
    _vm = vm;
  }

  /** Starts the starter that was set; false when there is none or it does not start. */
  protected boolean startTarget()
  {
    if (starter instanceof oracle.jdeveloper.runner.JStarter)
    {
      return ((oracle.jdeveloper.runner.JStarter) starter).start();
    }
    return false;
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
