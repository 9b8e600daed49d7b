// Stand-in for the IDE's wizard component: pages shown one at a time with back, next, finish and
// cancel buttons.
package oracle.bali.ewt.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import oracle.bali.ewt.elaf.EWTWizardUI;
import oracle.bali.ewt.event.Cancelable;

public class BaseWizard extends JComponent
{
  public BaseWizard()
  {
    setUI(new EWTWizardUI());
    ResourceBundle bundle = ResourceBundle.getBundle("oracle.bali.ewt.resource.JEWTBundle");
    _backButton = new JButton(bundle.getString("WIZARD.PREV"));
    _nextButton = new JButton(bundle.getString("WIZARD.NEXT"));
    _finishButton = new JButton(bundle.getString("WIZARD.FINISH"));
    _cancelButton = new JButton(bundle.getString("WIZARD.CANCEL"));
    _backButton.addActionListener((ActionEvent e) -> back());
    _nextButton.addActionListener((ActionEvent e) -> next());
    _finishButton.addActionListener((ActionEvent e) -> doFinish());
    _cancelButton.addActionListener((ActionEvent e) -> doCancel());

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(_backButton);
    buttons.add(_nextButton);
    buttons.add(_finishButton);
    buttons.add(_cancelButton);

    setLayout(new BorderLayout());
    add(_pagePanel, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    registerKeyboardAction((ActionEvent e) -> doCancel(),
                           KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                           WHEN_IN_FOCUSED_WINDOW);
    _buttonsBuilt = true;
    updateButtons();
  }

  public void addPage(WizardPage page)
  {
    _pages.add(page);
    page.setWizard(this);
    _pagePanel.add(_pageComponent(page), String.valueOf(System.identityHashCode(page)));
    updateButtons();
  }

  public int getPageCount()
  {
    return _pages.size();
  }

  public WizardPage getPageAt(int index)
  {
    return _pages.get(index);
  }

  int indexOfPage(WizardPage page)
  {
    return _pages.indexOf(page);
  }

  public WizardPage getSelectedPage()
  {
    return _selected;
  }

  public void selectPage(WizardPage page)
  {
    setSelectedPage(page);
  }

  /**
   * Shows the page and tells the listeners the selection changed.
   */
  protected void setSelectedPage(WizardPage page)
  {
    _selected = page;
    if (page != null)
    {
      ((CardLayout) _pagePanel.getLayout()).show(_pagePanel,
                                                 String.valueOf(System.identityHashCode(page)));
      Component focus = page.getInitialFocus();
      if (focus != null)
        focus.requestFocusInWindow();
    }
    updateButtons();
    _fire(WizardEvent.WIZARD_SELECTION_CHANGED, page);
  }

  public boolean getMustFinish()
  {
    return _mustFinish;
  }

  /**
   * When true, finish is only offered on the last page.
   */
  public void setMustFinish(boolean mustFinish)
  {
    _mustFinish = mustFinish;
    updateButtons();
  }

  public void setFinishText(String text)
  {
    _finishButton.setText(text);
  }

  public boolean isHelpAvailable()
  {
    return _helpAvailable;
  }

  public void setHelpAvailable(boolean helpAvailable)
  {
    _helpAvailable = helpAvailable;
  }

  public void addWizardListener(WizardListener l)
  {
    _listeners.add(l);
  }

  public void removeWizardListener(WizardListener l)
  {
    _listeners.remove(l);
  }

  public void addNotify()
  {
    super.addNotify();
    if (_selected == null)
    {
      WizardPage first = _nextEnabled(-1);
      if (first != null)
        selectPage(first);
    }
  }

  /**
   * Moves to the next enabled page once the current page can advance and its validate listeners
   * let it go.
   */
  public void next()
  {
    if (_selected == null)
    {
      WizardPage first = _nextEnabled(-1);
      if (first != null)
        selectPage(first);
      return;
    }
    WizardPage target = _nextEnabled(_pages.indexOf(_selected));
    if (target != null && _selected.getCanAdvance() && _validate(_selected))
      selectPage(target);
  }

  boolean hasNextPage()
  {
    return _nextEnabled((_selected == null) ? -1 : _pages.indexOf(_selected)) != null;
  }

  /**
   * Moves to the previous enabled page; going back needs no validation.
   */
  public void back()
  {
    if (_selected == null)
      return;
    for (int i = _pages.indexOf(_selected) - 1; i >= 0; i--)
    {
      if (_pages.get(i).isEnabled())
      {
        selectPage(_pages.get(i));
        return;
      }
    }
  }

  /**
   * The finish action: the current page is validated first, then the listeners are told the wizard
   * finished.
   */
  protected void doFinish()
  {
    if (_selected != null && !_validate(_selected))
      return;
    _fire(WizardEvent.WIZARD_APPLY_STATE, _selected);
    _fire(WizardEvent.WIZARD_FINISHED, _selected);
  }

  void doCancel()
  {
    _fire(WizardEvent.WIZARD_CANCELED, _selected);
  }

  public void dispose()
  {
    _listeners.clear();
    for (WizardPage page : _pages)
      page.setWizard(null);
    _pages.clear();
    _pagePanel.removeAll();
    _selected = null;
  }

  void updateButtons()
  {
    if (!_buttonsBuilt)
      return;
    int index = (_selected == null) ? -1 : _pages.indexOf(_selected);
    boolean hasNext = _nextEnabled(index) != null;
    boolean hasBack = false;
    for (int i = index - 1; i >= 0; i--)
      hasBack |= _pages.get(i).isEnabled();
    boolean canAdvance = (_selected == null) || _selected.getCanAdvance();
    _backButton.setEnabled(hasBack);
    _nextButton.setEnabled(hasNext && canAdvance);
    _finishButton.setEnabled(canAdvance && (!hasNext || !getMustFinish()));
  }

  private WizardPage _nextEnabled(int index)
  {
    for (int i = index + 1; i < _pages.size(); i++)
    {
      if (_pages.get(i).isEnabled())
        return _pages.get(i);
    }
    return null;
  }

  private boolean _validate(WizardPage page)
  {
    ValidateEvent event = new ValidateEvent(this, page);
    page.fireValidate(event);
    return !event.isCancelled();
  }

  private void _fire(int id, WizardPage page)
  {
    WizardEvent event = new WizardEvent(this, id, page);
    for (WizardListener l : new ArrayList<WizardListener>(_listeners))
    {
      switch (id)
      {
        case WizardEvent.WIZARD_SELECTION_CHANGED:
          l.wizardSelectionChanged(event);
          break;
        case WizardEvent.WIZARD_APPLY_STATE:
          l.wizardApplyState(event);
          break;
        case WizardEvent.WIZARD_FINISHED:
          l.wizardFinished(event);
          break;
        default:
          l.wizardCanceled(event);
      }
    }
  }

  private static Component _pageComponent(WizardPage page)
  {
    Component content = page.getContent();
    if (page instanceof ImageWizardPage && ((ImageWizardPage) page).getImage() != null)
    {
      JPanel panel = new JPanel(new BorderLayout(10, 0));
      panel.add(new JLabel(new javax.swing.ImageIcon(((ImageWizardPage) page).getImage())),
                BorderLayout.WEST);
      if (content != null)
        panel.add(content, BorderLayout.CENTER);
      return panel;
    }
    return (content != null) ? content : new JPanel();
  }

  private static final class ValidateEvent extends WizardEvent implements Cancelable
  {
    ValidateEvent(Object source, WizardPage page)
    {
      super(source, WIZARD_VALIDATE_PAGE, page);
    }

    public void cancel()
    {
      _cancelled = true;
    }

    public boolean isCancelled()
    {
      return _cancelled;
    }

    private boolean _cancelled;
  }

  private final List<WizardPage> _pages = new ArrayList<WizardPage>();
  private final List<WizardListener> _listeners = new ArrayList<WizardListener>();
  private final JPanel _pagePanel = new JPanel(new CardLayout());
  private final JButton _backButton;
  private final JButton _nextButton;
  private final JButton _finishButton;
  private final JButton _cancelButton;
  private boolean _buttonsBuilt;
  private WizardPage _selected;
  private boolean _mustFinish;
  private boolean _helpAvailable;
}
