// Stand-in for the IDE's state-machine wizard: pages through the steps, entering and leaving each
// page (leaving validates), following the page's exit transition.
package oracle.ide.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.wizard.BaseWizard;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.ide.panels.DefaultTraversablePanel;
import oracle.ide.panels.Traversable;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;

public class FSMWizard
{
  private final FSM _fsm;
  private final Namespace _namespace;
  private final TraversableContext _context;
  private final WizardCallbacks _callbacks;
  private final List<FSM.State> _history = new ArrayList<FSM.State>();
  private FSM.State _current;
  private String _title;
  private boolean _showStepNumber;
  private boolean _welcomePageAdded;
  private boolean _finishPageAdded;
  private boolean _roadmapVisible;
  private int _defaultWizardSize;
  private Image _logoImage;
  private Runnable _pageListener;

  public FSMWizard(FSM fsm, Namespace namespace)
  {
    _fsm = fsm;
    _namespace = namespace != null ? namespace : new Namespace();
    _context = new TraversableContext(_namespace, TraversableContext.FORWARD_TRAVERSAL);
    _callbacks = new WizardCallbacks()
    {
      protected void buttonsChanged()
      {
        firePageChanged();
      }
    };
    _context.setWizardCallbacks(_callbacks);
  }

  public FSMWizard(Step[] steps, Namespace namespace)
  {
    this(FSMBuilder.newFSM(steps), namespace);
  }

  // ---- settings ----

  public void setWizardTitle(String title)
  {
    _title = title;
  }

  public String getWizardTitle()
  {
    return _title;
  }

  public void setShowStepNumber(boolean show)
  {
    _showStepNumber = show;
  }

  public void setWelcomePageAdded(boolean added)
  {
    _welcomePageAdded = added;
  }

  public void setFinishPageAdded(boolean added)
  {
    _finishPageAdded = added;
  }

  public void setRoadmapVisible(boolean visible)
  {
    _roadmapVisible = visible;
  }

  public void setDefaultWizardSize(int size)
  {
    _defaultWizardSize = size;
  }

  public void setLogoImage(Image image)
  {
    _logoImage = image;
  }

  public Namespace getNamespace()
  {
    return _namespace;
  }

  public TraversableContext getTraversableContext()
  {
    return _context;
  }

  public WizardCallbacks getWizardCallbacks()
  {
    return _callbacks;
  }

  // ---- paging ----

  /** Enters the start page. */
  public void start()
  {
    _history.clear();
    _current = _fsm != null ? _fsm.getStartState() : null;
    enter(TraversableContext.FORWARD_TRAVERSAL);
  }

  public Traversable getCurrentPage()
  {
    return _current != null ? _current.getStep().getTraversable() : null;
  }

  public Step getCurrentStep()
  {
    return _current != null ? _current.getStep() : null;
  }

  public boolean isOnFinalPage()
  {
    return _current == null || _current.isFinal();
  }

  public boolean canGoBack()
  {
    return !_history.isEmpty();
  }

  /** Leaves the current page (it may refuse) and enters the next one; false if refused or at the end. */
  public boolean next() throws TraversalException
  {
    if (_current == null || _current.isFinal())
    {
      return false;
    }
    Traversable page = getCurrentPage();
    typeInto(page);
    _context.setDirection(TraversableContext.FORWARD_TRAVERSAL);
    page.onExit(_context);
    Object transition = page.getExitTransition();
    if (transition == null)
    {
      transition = _callbacks.getExpectedTransition();
    }
    FSM.State next = _fsm.getState(_current.getNextState(transition));
    if (next == null)
    {
      return false;
    }
    _history.add(_current);
    _current = next;
    enter(TraversableContext.FORWARD_TRAVERSAL);
    return true;
  }

  /** Goes back to the previous page. */
  public boolean back()
  {
    if (_history.isEmpty())
    {
      return false;
    }
    _current = _history.remove(_history.size() - 1);
    enter(TraversableContext.BACKWARD_TRAVERSAL);
    return true;
  }

  /** Leaves the current page and every later page on the way to a final page; false if none is reached. */
  public boolean finish() throws TraversalException
  {
    if (_current == null)
    {
      return false;
    }
    while (!_current.isFinal())
    {
      if (!next())
      {
        return false;
      }
    }
    typeInto(getCurrentPage());
    _context.setDirection(TraversableContext.FORWARD_TRAVERSAL);
    getCurrentPage().onExit(_context);
    return true;
  }

  /**
   * Runs the wizard without a dialog: starts it and finishes it with the pages' own values. A page
   * that refuses, or that would ask the user through a window of its own where there is no display,
   * ends the run as cancelled.
   */
  public boolean runWithoutDialog()
  {
    start();
    try
    {
      return finish();
    }
    catch (TraversalException e)
    {
      return false;
    }
    catch (HeadlessException e)
    {
      Traversable page = getCurrentPage();
      System.err.println("wizard page " + (page != null ? page.getClass().getName() : null)
                         + " would show a window without a display; the wizard stops");
      return false;
    }
  }

  /** Run without a dialog, the typed input (--input) goes into the page's fields before it is left. */
  private static void typeInto(Traversable page)
  {
    if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog"))
    {
      oracle.ideimpl.launch.TypedInput.typeInto(page.getComponent());
    }
  }

  private void enter(int direction)
  {
    if (_current == null)
    {
      return;
    }
    _context.setDirection(direction);
    _callbacks.wizardEnableButtons(Boolean.valueOf(canGoBack()), Boolean.valueOf(!_current.isFinal()), Boolean.TRUE);
    Traversable page = _current.getStep().getTraversable();
    if (page instanceof DefaultTraversablePanel)
    {
      ((DefaultTraversablePanel) page).setDataContext(_context);
    }
    page.onEntry(_context);
    firePageChanged();
  }

  private void firePageChanged()
  {
    if (_pageListener != null)
    {
      _pageListener.run();
    }
  }

  // ---- dialog ----

  /** The wizard's dialog. */
  public Dialog getDialog(Component parent)
  {
    Window owner = parent instanceof Window ? (Window) parent : parent != null ? SwingUtilities.getWindowAncestor(parent) : null;
    return new Dialog(owner instanceof Frame ? (Frame) owner : null);
  }

  /**
   * Runs the wizard: in a modal dialog (Back, Next, Finish, Cancel) when there is a display,
   * else (or with the system property "ide.wizard.noDialog" set) through to the end without a
   * dialog, with the pages' own values. True when it finished.
   */
  public boolean run(Component parent)
  {
    if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog"))
    {
      return runWithoutDialog();
    }
    return getDialog(parent).runDialog();
  }

  /**
   * The wizard's dialog: shows the current page with Back, Next, Finish and Cancel buttons in a
   * modal window. Without a display (or with "ide.wizard.noDialog" set) it runs the wizard through
   * without a window.
   */
  public class Dialog extends WizardDialog
  {
    private final Frame _owner;
    private boolean _result;

    Dialog(Frame owner)
    {
      super(new BaseWizard(), owner);
      _owner = owner;
    }

    /** Shows the wizard modally; true when finished, false when cancelled. */
    public boolean runDialog()
    {
      if (GraphicsEnvironment.isHeadless() || Boolean.getBoolean("ide.wizard.noDialog"))
      {
        return runWithoutDialog();
      }
      final JDialog dialog = new JDialog(_owner, _title, true);
      final JPanel pagePanel = new JPanel(new BorderLayout());
      final JButton back = new JButton("< Back");
      final JButton next = new JButton("Next >");
      final JButton finish = new JButton("Finish");
      final JButton cancel = new JButton("Cancel");
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(back);
      buttons.add(next);
      buttons.add(finish);
      buttons.add(cancel);
      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add(pagePanel, BorderLayout.CENTER);
      dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
      back.addActionListener(e -> back());
      next.addActionListener(e -> {
        try
        {
          next();
        }
        catch (TraversalException ex)
        {
          ex.showMessageDialog(dialog);
        }
      });
      finish.addActionListener(e -> {
        try
        {
          if (finish())
          {
            _result = true;
            dialog.setVisible(false);
          }
        }
        catch (TraversalException ex)
        {
          ex.showMessageDialog(dialog);
        }
      });
      cancel.addActionListener(e -> dialog.setVisible(false));
      _pageListener = () -> {
        pagePanel.removeAll();
        Traversable page = getCurrentPage();
        if (page != null && page.getComponent() != null)
        {
          pagePanel.add(page.getComponent(), BorderLayout.CENTER);
        }
        Step step = getCurrentStep();
        if (step != null && step.getPageTitle() != null)
        {
          dialog.setTitle(_title != null ? _title + " - " + step.getPageTitle() : step.getPageTitle());
        }
        back.setEnabled(canGoBack() && _callbacks.isBackEnabled());
        next.setEnabled(!isOnFinalPage() && _callbacks.isNextEnabled());
        finish.setEnabled(_callbacks.isFinishEnabled());
        pagePanel.revalidate();
        pagePanel.repaint();
      };
      _result = false;
      start();
      dialog.pack();
      dialog.setLocationRelativeTo(_owner);
      dialog.setVisible(true);
      _pageListener = null;
      dialog.dispose();
      return _result;
    }
  }
}
