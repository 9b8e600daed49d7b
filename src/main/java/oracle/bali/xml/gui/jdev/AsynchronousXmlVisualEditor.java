/*
 * Defers loading an XML visual editor's model until a placeholder panel is first painted.
 * setContext stores a pending context for a new node and shows a panel with a throbber. The first
 * paint of that panel queues a progress-tracked task that builds the XML context. A later
 * event-thread callback applies the context only if it is still pending for the same node. Open,
 * shown and activated states are kept in flags so their hooks can be replayed once the context
 * arrives, and the real GUI then replaces the placeholder in its parent container.
 */
package oracle.bali.xml.gui.jdev;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.xml.gui.GuiXmlContextUtils;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.swing.ComponentXmlGui;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controls.ProgressTrackedTask;
import oracle.ide.controls.ProgressTracker;
import oracle.ide.model.Node;
import oracle.ide.natives.accessibility.HighContrast;
import oracle.javatools.icons.OracleIcons;
import oracle.javatools.ui.layout.CenterLayout;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.IdeHelper;

public abstract class AsynchronousXmlVisualEditor extends StandardXmlVisualEditor
{
  protected AsynchronousXmlVisualEditor(XmlUsage usage)
  {
    super(usage);
    // In async mode the palette stays deferred until editorReady clears this attribute after the
    // context has been applied.
    if (asyncModeEnabled())
      setEditorAttribute("DELAY_PALETTE_LOAD", Boolean.TRUE);
    else
      setEditorAttribute("DELAY_PALETTE_LOAD", Boolean.FALSE);
  }

  @Override
  public final void setContext(Context ideContext)
  {
    if (!asyncModeEnabled())
    {
      updateContextImpl(ideContext);
      return;
    }
    Context currentContext = getContext();
    if (m_DelayedEditorContext != null && ideContext != null)
    {
      // the same node is already waiting to be loaded
      if (m_DelayedEditorContext.getNode() == ideContext.getNode())
        return;
    }
    // Only a switch to a real node is deferred. An unchanged context, a null context or one with
    // no node is applied at once, which also clears any pending context.
    if (ModelUtil.areEqual(currentContext, ideContext))
    {
      updateContextImpl(ideContext);
    }
    else if (ideContext == null || ideContext.getNode() == null)
    {
      updateContextImpl(ideContext);
    }
    else
    {
      delayContextSet(ideContext);
    }
  }

  protected boolean asyncModeEnabled()
  {
    return true;
  }

  protected void editorReady()
  {
    IdeHelper.invokeLaterAfterRepaint(new Runnable()
    {
      public void run()
      {
        setEditorAttribute("DELAY_PALETTE_LOAD", Boolean.FALSE);
      }
    });
  }

  @Override
  public final Component getGUI()
  {
    Component comp = getXmlGuiComponent();
    // The placeholder is returned while no XML GUI exists, or while handleXmlContextChange has
    // marked the component unused. switchEditorGUI sets the flag back.
    if (comp == null)
    {
      comp = getEditorNotInitializedGUI();
    }
    else if (!m_XmlGuiComponentUsed)
    {
      comp = getEditorNotInitializedGUI();
    }
    return comp;
  }

  protected Component getXmlGuiComponent()
  {
    return super.getGUI();
  }

  protected Context delayContextSet(Context ideContext)
  {
    // The placeholder's first paint passes this copy to scheduleDelayedContext, and
    // setDelayedContext compares nodes against it.
    m_DelayedEditorContext = new Context(ideContext);
    m_DelayedEditorContext.setView(this);
    // Only the base context and node attachment change here. super.setContext, and with it the XML
    // context, waits for updateContextImpl.
    setEditorContext(ideContext);
    return m_DelayedEditorContext;
  }
  
  /**
   * Does the node bookkeeping of a context switch without building an XML context: the old node
   * detaches this view and the new node attaches it.
   */
  private final void setEditorContext(Context context)
  {
    context = context == null ? Context.newIdeContext() : new Context(context);
    context.setView(this);

    Context oldContext = getContext();
    Node oldNode = null;
    Node oldPrj = null;
    if (oldContext != null)
    {
      oldNode = oldContext.getNode();
      oldPrj = oldContext.getProject();
      if (oldNode != null)
      {
        oldNode.detach(this);
      }
    }
    Node newNode = context.getNode();
    if (newNode != null)
    {
      newNode.attach(this);
    }
    _context = context;
    if (newNode != null)
    {
      _context.setNode(newNode);
    }

    // The ID may change now
    if (oldNode == newNode && oldPrj == context.getProject())
    {
      // don't re-get the id
      // we already have it
      getId();
    }
    else
    {
      // signal that the id of this editor has changed:
      setId(newId());
    }
  }

  protected final void setDelayedContext(Context ideContext)
  {
    if (m_DelayedEditorContext != null)
    {
      // A callback is ignored if another setContext has since pointed the pending context at a
      // different node, or if nothing is pending any more.
      if (m_DelayedEditorContext.getNode() == ideContext.getNode())
      {
        updateContextImpl(ideContext);
      }
    }
  }

  // delayed processing 
  protected void updateContextImpl(Context ideContext)
  {
    // Clearing the pending context first lets a later setContext for the same node proceed instead
    // of being dropped.
    m_DelayedEditorContext = null;
    super.setContext(ideContext);
    
    if (!asyncModeEnabled())
      return;

    contextAvialable();
  }
  
  /**
   * Replays the hooks for states the editor already entered, this time with true, so subclasses
   * can finish work they skipped while no XML context existed.
   */
  protected void contextAvialable()
  {
    if (isOpened())
    {
      openImpl(true);
    }
    if (isShown())
    {
      shownImpl(true);
    }
    if (isActivated())
    {
      activateImpl(true);
    }

    editorReady();
  }
  
  private void scheduleDelayedContext(final Context ideContext)
  {
    // Nothing is scheduled when the placeholder paints with no pending context, for example after
    // handleXmlContextChange has cleared it.
    if (ideContext == null)
      return;

    final Runnable xmlContextGetter = createXmlContextGetter(ideContext);

    // The load reports no measurable progress, so the task declares a zero range and marks itself
    // indeterminate.
    ProgressTrackedTask task =
      new ProgressTrackedTask()
      {
        public int getCurrentValue()
        {
          return 0;
        }

        public int getMinimum()
        {
          return 0;
        }

        public int getMaximum()
        {
          return 0;
        }

        public boolean isIndeterminate()
        {
          return true;
        }

        public String getCurrentText()
        {
          return "Loading " + ideContext.getNode().getShortLabel();
        }

        public String getTaskDescription()
        {
          return getCurrentText();
        }

        public void run()
        {
          xmlContextGetter.run();
        }
      };

    scheduleTask(task, ideContext);
  }

  protected Runnable createXmlContextGetter(final Context ideContext)
  {
    return new Runnable()
    {
      public void run()
      {
        try
        {
          // The finally block hands the context back even if building the XML context throws. It
          // does so on the event thread after a repaint, through setDelayedContext.
          JDevXmlContext.getXmlContext(ideContext);
        }
        finally
        {
          IdeHelper.invokeLaterAfterRepaint(new Runnable()
          {
            public void run()
            {
              setDelayedContext(ideContext);
            }
          });
        }
      }
    };
  }
  
  protected void scheduleTask(final ProgressTrackedTask task, Context ideContext)
  {
    // The tracker is looked up at once, but the task is added only after the next repaint.
    final ProgressTracker progressTracker = Ide.getStatusBar().getProgressTracker();

    IdeHelper.invokeLaterAfterRepaint(new Runnable()
    {
      public void run()
      {
        progressTracker.addTask(task);
      }
    });
  }

  protected final Component getEditorNotInitializedGUI()
  {
    if (m_EditorNotInitializedGUI == null)
    {
      // Put the component into a JPanel so that we can change the
      // panel afterwards:
      JPanel panel =
        new JPanel(new CenterLayout())
          {
            private boolean componentPainted = false;
            protected void paintComponent(Graphics g)
            {
              super.paintComponent(g);
              // Only the first paint schedules the load, so the placeholder is already on screen
              // before the work starts. Later repaints do nothing.
              if (!componentPainted)
              {
                componentPainted = true;
                scheduleDelayedContext(m_DelayedEditorContext);
              }
            }
          };
      panel.setBackground(BG_COLOR);
      panel.setForeground(FG_COLOR);
      panel.setOpaque(true);

      panel.add(createEditorNotInitializedGUI());
      m_EditorNotInitializedGUI = panel;
    }
    return m_EditorNotInitializedGUI;
  }

  protected Component createEditorNotInitializedGUI()
  {
    JLabel label = new JLabel(getEditorNotInitializedMessage());
    Icon throbber = OracleIcons.getIcon("throbber.gif");
    label.setIcon(throbber);
    label.setIconTextGap(6);
    label.setHorizontalTextPosition(JLabel.LEADING);
    return label;
  }

  protected String getEditorNotInitializedMessage()
  {
    return "Waiting for Designer to initialize";
  }

  @Override
  public final void open()
  {
    // We must call super.open() *before* setting m_Opened = true,
    // otherwise we don't have the XML context.
    super.open();
    // The flag keeps openImpl from running twice for repeated open calls. The boolean argument
    // tells the hook whether the XML context exists yet; if it does not, contextAvialable calls it
    // again with true.
    if (!m_Opened)
    {
      m_Opened = true;
      openImpl(getCurrentXmlContext() != null);
    }
  }

  @Override
  public final void editorShown()
  {
    if (!m_Shown)
    {
      m_Shown = true;
      shownImpl(getCurrentXmlContext() != null);
    }
  }
  
  @Override
  public final void activate()
  {
    // We must call super.activate() *before* setting m_Activated = true,
    // otherwise we don't have the XML context.
    super.activate();
    if (!m_Activated)
    {
      m_Activated = true;
      activateImpl(getCurrentXmlContext() != null);
    }
  }

  @Override
  public final void deactivate()
  {
    if (m_Activated)
    {
      m_Activated = false;
      deactivateImpl(getCurrentXmlContext() != null);
    }
    // We must call super.deactivate() *after* setting m_Activated = false,
    // otherwise we don't have the XML context anymore.
    super.deactivate();
  }
  
  @Override
  public final void editorHidden()
  {
    if (m_Shown)
    {
      m_Shown = false;
      hiddenImpl(getCurrentXmlContext() != null);
    }
    super.editorHidden();
  }

  @Override
  public final void close()
  {
    if (m_Opened)
    {
      m_Opened = false;
      closeImpl(getCurrentXmlContext() != null);
    }
    super.close();
  }
  
  protected final boolean isOpened()
  {
    return m_Opened;
  }

  protected final boolean isActivated()
  {
    return m_Activated;
  }

  protected final boolean isShown()
  {
    return m_Shown;
  }

  /**
   * Hooks for subclasses. shownImpl and hiddenImpl forward to the base editor, so an override that
   * skips super also skips that handling.
   */
  protected void openImpl(boolean xmlContextAvailable)
  {
  }
  protected void closeImpl(boolean xmlContextAvailable)
  {
  }
  protected void shownImpl(boolean xmlContextAvailable)
  {
    super.editorShown();
  }
  protected void hiddenImpl(boolean xmlContextAvailable)
  {
    super.editorHidden();
  }
  protected void activateImpl(boolean xmlContextAvailable)
  {
    getDefaultFocusComponent().requestFocus();
  }
  protected void deactivateImpl(boolean xmlContextAvailable)
  {
  }

  @Override
  protected void handleXmlContextChange(JDevXmlContext oldXmlContext, JDevXmlContext newXmlContext)
  {
    if (replaceGuiComponentOnContextChange())
    {
      // The GUI built for the new XML context is swapped in where the current component sits.
      XmlGui newGui = GuiXmlContextUtils.getGui(newXmlContext, getXmlUsage());
      if (newGui != null)
      {
        switchEditorGUI(((ComponentXmlGui)newGui).getComponent());
      }
    }
    else
    {
      // With no replacement, getGUI falls back to the placeholder until switchEditorGUI runs.
      m_XmlGuiComponentUsed = false;
    }
    super.handleXmlContextChange(oldXmlContext, newXmlContext);
    // The pending context is cleared only after the base class has handled the change.
    m_DelayedEditorContext = null;
  }

  protected boolean replaceGuiComponentOnContextChange()
  {
    return true;
  }
  
  protected void switchEditorGUI(Component newEditorGUI)
  {
    if (newEditorGUI != null)
    {
      Component oldEditorGUI = getGUI();
      // When getGUI already returns the new component, the placeholder is taken as the component
      // to replace. If the placeholder has no parent, nothing is swapped.
      if (oldEditorGUI == newEditorGUI)
        oldEditorGUI = getEditorNotInitializedGUI();
      if (oldEditorGUI != null)
      {
        Container editorContainer = oldEditorGUI.getParent();
        if (editorContainer != null)
        {
          if (oldEditorGUI == newEditorGUI)
          {
            // nothing has changed
          }
          else
          {
            // Activation is read before the old component is removed, so the new component can be
            // given focus if the editor is active.
            boolean transferFocus = isActivated();
            editorContainer.remove(oldEditorGUI);
            editorContainer.add(newEditorGUI);
            if (transferFocus && getDefaultFocusComponent() != null)
            {
              getDefaultFocusComponent().requestFocus();
            }
          }
        }
      }
    }
    // This is set even when no swap happened, so getGUI stops returning the placeholder once an
    // XML GUI exists.
    m_XmlGuiComponentUsed = true;
  }

  private boolean m_Opened = false;
  private boolean m_Activated = false;
  private boolean m_Shown = false;
  private Context m_DelayedEditorContext;
  private Component m_EditorNotInitializedGUI;
  private boolean m_XmlGuiComponentUsed;
  private static Color BG_COLOR;
  private static Color FG_COLOR;
  /**
   * Placeholder colours follow the high-contrast setting, which is read once when the class loads.
   */
  static
  {
    if (HighContrast.isHighContrastModeEnabled())
      BG_COLOR = SystemColor.window;
    else
      BG_COLOR = Color.white;
    if (HighContrast.isHighContrastModeEnabled())
      FG_COLOR = SystemColor.windowText;
    else
      FG_COLOR = Color.black;
  }
}
