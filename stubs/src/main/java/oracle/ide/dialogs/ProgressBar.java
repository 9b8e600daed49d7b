// Stand-in for the IDE's progress dialog: runs its task on a worker thread and tracks its progress;
// start() returns when the task marks it done (setDoneStatus), or when the task fails.
package oracle.ide.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressBar
{
  private final Component _parent;
  private final String _title;
  private final Runnable _task;
  private boolean _cancelable;
  private volatile boolean _cancelled;
  private volatile boolean _done;
  private volatile String _text;
  private volatile String _step;
  private volatile int _percent;
  private JDialog _dialog;
  private JLabel _label;
  private JProgressBar _bar;

  public ProgressBar(Component parent, String title, Runnable task, boolean cancelable)
  {
    _parent = parent;
    _title = title;
    _task = task;
    _cancelable = cancelable;
  }

  public void setCancelable(boolean cancelable)
  {
    _cancelable = cancelable;
  }

  /** Runs the task on a worker thread and returns when it is marked done. */
  public void start(String text, String step)
  {
    _text = text;
    _step = step;
    _done = false;
    // The task marks the progress done (setDoneStatus), possibly later on the event thread; the
    // worker marks it done itself only when the task fails, or when the caller is the event thread
    // and no dialog can keep events running while start() waits.
    final boolean onEventThread = SwingUtilities.isEventDispatchThread();
    final boolean modal = onEventThread && !GraphicsEnvironment.isHeadless();
    Thread worker = new Thread(() -> {
      boolean ended = false;
      try
      {
        if (_task != null)
        {
          _task.run();
        }
        ended = true;
      }
      finally
      {
        if (!ended || _task == null || (onEventThread && !modal))
        {
          setDoneStatus();
        }
      }
    }, "progress: " + _title);
    if (modal)
    {
      Window owner = _parent instanceof Window ? (Window) _parent : _parent != null ? SwingUtilities.getWindowAncestor(_parent) : null;
      _dialog = new JDialog(owner, _title, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
      _label = new JLabel(text != null ? text : "");
      _bar = new JProgressBar(0, 100);
      _dialog.getContentPane().add(_label, BorderLayout.NORTH);
      _dialog.getContentPane().add(_bar, BorderLayout.CENTER);
      _dialog.pack();
      _dialog.setLocationRelativeTo(owner);
      worker.start();
      if (!_done)
      {
        _dialog.setVisible(true);
      }
    }
    else
    {
      worker.start();
      waitUntilDone();
    }
  }

  public synchronized void waitUntilDone()
  {
    while (!_done)
    {
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }

  public void setDoneStatus()
  {
    synchronized (this)
    {
      _done = true;
      notifyAll();
    }
    final JDialog d = _dialog;
    if (d != null)
    {
      SwingUtilities.invokeLater(() -> d.setVisible(false));
    }
  }

  public boolean isDone()
  {
    return _done;
  }

  public boolean hasUserCancelled()
  {
    return _cancelled;
  }

  public void cancel()
  {
    if (_cancelable)
    {
      _cancelled = true;
    }
  }

  public void updateProgress(String text, String step)
  {
    _text = text;
    _step = step;
    refresh();
  }

  public void updateProgress(int percent, String text, String step)
  {
    _percent = percent;
    updateProgress(text, step);
  }

  public void sleepForUIToRepaint()
  {
    Thread.yield();
  }

  private void refresh()
  {
    final JLabel l = _label;
    final JProgressBar b = _bar;
    if (l != null)
    {
      SwingUtilities.invokeLater(() -> {
        l.setText(_text != null ? _text : "");
        b.setValue(_percent);
      });
    }
  }
}
