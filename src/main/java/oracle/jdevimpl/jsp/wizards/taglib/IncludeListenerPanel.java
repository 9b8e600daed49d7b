/*
 * Keeps the listener classes a tag library declares. Add opens a class browser limited to classes
 * that implement a listener interface, and Remove drops the selected row. adjustDialog runs after
 * each change and sets what is enabled from the TLD version, the Include Listeners box and the
 * list selection. validatePage and getListenerClasses apply the same include and version test.
 * When both hold, finish writes each listed class into the Taglib model by reflection.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import java.lang.reflect.Method;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.ide.Context;
import oracle.ide.controls.JWrappedLabel;
import oracle.ide.model.Project;
import oracle.javatools.dialogs.MessageDialog;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.legacy.Jot2Utils;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;

/**
 * The listener page of the tag library wizard: the event listener classes (servlet context,
 * session and request listeners) the tag library declares. Listeners exist from TLD 1.2 on, so
 * the page is disabled for an older descriptor.
 */
public class IncludeListenerPanel extends JPanel
{
  /** The listener interfaces a tag library listener implements (one of them at least). */
  private static final String[] LISTENER_INTERFACES =
  {
    "javax.servlet.ServletContextListener",
    "javax.servlet.ServletContextAttributeListener",
    "javax.servlet.ServletRequestListener",
    "javax.servlet.ServletRequestAttributeListener",
    "javax.servlet.http.HttpSessionListener",
    "javax.servlet.http.HttpSessionAttributeListener"
  };

  /**
   * The context may be null. doAdd and ListenerFilter then work without a project.
   */
  private final Context m_Context;
  private final JWrappedLabel m_HeaderLabel = new JWrappedLabel();
  private final JCheckBox m_IncludeListenersCheckBox = new JCheckBox();
  private final DefaultListModel m_ListenersModel = new DefaultListModel();
  private final JList m_ListenersList = new JList(m_ListenersModel);
  private final JButton m_AddButton = new JButton();
  private final JButton m_RemoveButton = new JButton();
  /**
   * Null until setTLDVersion is called. isListenerSupported treats null as supporting listeners.
   */
  private String m_TLDVersion;

  public IncludeListenerPanel(Context context)
  {
    m_Context = context;
    jbInit();
    // This sets the starting state: the box is clear, so the list and both buttons begin disabled.
    adjustDialog();
  }

  private void jbInit()
  {
    setLayout(new GridBagLayout());
    m_HeaderLabel.setText("A tag library may declare event listeners: classes that are notified " +
                          "of the life cycle of the web application, its sessions and requests.");
    m_IncludeListenersCheckBox.setText("Include Listeners");
    m_IncludeListenersCheckBox.setMnemonic('I');
    m_AddButton.setText("Add...");
    m_AddButton.setMnemonic('A');
    m_RemoveButton.setText("Remove");
    m_RemoveButton.setMnemonic('R');
    m_ListenersList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    JPanel buttons = new JPanel(new GridBagLayout());
    buttons.add(m_AddButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
    buttons.add(m_RemoveButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 0), 0, 0));
    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.add(new JScrollPane(m_ListenersList), BorderLayout.CENTER);
    listPanel.add(buttons, BorderLayout.EAST);

    add(m_HeaderLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    add(m_IncludeListenersCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(listPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 15, 5, 5), 0, 0));

    // A single handler serves the check box, both buttons and the list selection, and it tells
    // them apart by event source.
    InnerListeners listeners = new InnerListeners();
    m_IncludeListenersCheckBox.addActionListener(listeners);
    m_AddButton.addActionListener(listeners);
    m_RemoveButton.addActionListener(listeners);
    m_ListenersList.addListSelectionListener(listeners);
  }

  /**
   * The TLD version chosen on the details page ("1.2", "2.0", "2.1"): listeners are offered for
   * 1.2 and later.
   */
  public void setTLDVersion(String version)
  {
    m_TLDVersion = version;
    // Re-evaluated at once, so choosing a 1.1 version disables the page even when listeners were
    // already checked.
    adjustDialog();
  }

  private boolean isListenerSupported()
  {
    // Only versions starting with "1.1" are excluded. For example, "1.2", "2.1" and null give
    // true, while "1.1" gives false.
    return m_TLDVersion == null || !m_TLDVersion.startsWith("1.1");
  }

  /**
   * The listener classes chosen, in order; empty when listeners are not included.
   */
  public List<String> getListenerClasses()
  {
    List<String> classes = new ArrayList<String>();
    // A listener list stays in the model but is ignored when the box is clear or the version is
    // 1.1, so nothing is written.
    if (!m_IncludeListenersCheckBox.isSelected() || !isListenerSupported())
      return classes;
    for (int i = 0; i < m_ListenersModel.getSize(); i++)
      classes.add(m_ListenersModel.getElementAt(i).toString().trim());
    return classes;
  }

  /**
   * Adds a listener element, with its listener class, to the tag library for each listener
   * chosen.
   */
  public void finish(Taglib taglib, boolean versionOneOrOneTwo)
  {
    for (String listenerClass : getListenerClasses())
      addListener(taglib, listenerClass);
  }

  /**
   * The descriptor's listener list is reached through the model's createListener, getListeners
   * and Listener.setListenerClass members.
   */
  private static void addListener(Taglib taglib, String listenerClass)
  {
    try
    {
      // The order matters: the listener is created, given its class, and only then added to the
      // library's list.
      Object listener = taglib.getClass().getMethod("createListener").invoke(taglib);
      Method setClass = listener.getClass().getMethod("setListenerClass", String.class);
      setClass.invoke(listener, listenerClass);
      Object list = taglib.getClass().getMethod("getListeners").invoke(taglib);
      // add is looked up on the list's runtime class with an Object parameter and then invoked.
      list.getClass().getMethod("add", Object.class).invoke(list, listener);
    }
    catch (NoSuchMethodException e)
    {
      // This clause must come before the ReflectiveOperationException one, because
      // NoSuchMethodException is one of its subclasses.
      throw new UnsupportedOperationException("The tag library model cannot hold listeners", e);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot add listener " + listenerClass, e);
    }
  }

  /**
   * Every listener must be a valid class name, named once.
   */
  boolean validatePage()
  {
    // This is the same condition getListenerClasses uses, so only entries that will be written get
    // checked.
    if (!m_IncludeListenersCheckBox.isSelected() || !isListenerSupported())
      return true;
    // Checking the box with an empty list is rejected, and focus moves to Add.
    if (m_ListenersModel.getSize() == 0)
    {
      MessageDialog.error(this, "Add at least one listener class, or clear Include Listeners.", "", null);
      m_AddButton.requestFocus();
      return false;
    }
    Set<String> seen = new HashSet<String>();
    for (int i = 0; i < m_ListenersModel.getSize(); i++)
    {
      String name = m_ListenersModel.getElementAt(i).toString().trim();
      // Names are checked in list order, and the first invalid one stops the check.
      if (!Jot2Utils.isValidClassName(name))
      {
        MessageDialog.error(this, "\"" + name + "\" is not a valid class name.", "", null);
        // The offending row is selected so the user can see and remove it.
        m_ListenersList.setSelectedIndex(i);
        return false;
      }
      // Set.add returns false for a name already seen, which catches the second occurrence of a
      // duplicate.
      if (!seen.add(name))
      {
        MessageDialog.error(this, "The listener class \"" + name + "\" is listed twice.", "", null);
        m_ListenersList.setSelectedIndex(i);
        return false;
      }
    }
    return true;
  }

  private void adjustDialog()
  {
    boolean supported = isListenerSupported();
    m_IncludeListenersCheckBox.setEnabled(supported);
    boolean enable = supported && m_IncludeListenersCheckBox.isSelected();
    m_ListenersList.setEnabled(enable);
    m_AddButton.setEnabled(enable);
    // Remove needs both an enabled list and a selected row.
    m_RemoveButton.setEnabled(enable && m_ListenersList.getSelectedIndex() != -1);
  }

  private void doAdd()
  {
    Project project = (m_Context != null) ? m_Context.getProject() : null;
    // The ListenerFilter restricts which classes the browser offers.
    String className = ClassPackageBrowserV2.browseClassOrPackage(this, project, 2, new ListenerFilter());
    if (className != null && className.trim().length() > 0)
    {
      // The name is trimmed before it is stored, and blank results are never added.
      m_ListenersModel.addElement(className.trim());
      // Selecting the new row also enables Remove through the adjustDialog call below.
      m_ListenersList.setSelectedIndex(m_ListenersModel.getSize() - 1);
    }
    adjustDialog();
  }

  private void doRemove()
  {
    int index = m_ListenersList.getSelectedIndex();
    if (index != -1)
    {
      m_ListenersModel.remove(index);
      int size = m_ListenersModel.getSize();
      // The selection stays at the same index, or moves to the new last row. For example, removing
      // index 2 of 3 rows leaves 2 rows and selects index 1.
      if (size > 0)
        m_ListenersList.setSelectedIndex(Math.min(index, size - 1));
    }
    adjustDialog();
  }

  private final class InnerListeners implements ActionListener, ListSelectionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      if (source == m_AddButton)
        doAdd();
      else if (source == m_RemoveButton)
        doRemove();
      else
        adjustDialog();
    }

    public void valueChanged(ListSelectionEvent e)
    {
      // Intermediate events during a drag are skipped, so adjustDialog runs once per selection
      // change.
      if (!e.getValueIsAdjusting())
        adjustDialog();
    }
  }

  /**
   * Accepts the classes that implement one of the listener interfaces.
   */
  private final class ListenerFilter implements ClassPackageBrowserFilterV2
  {
    public boolean acceptPackage(String pkg)
    {
      return true;
    }

    public boolean acceptClass(JavaClass cls)
    {
      // Without a project no interfaces can be resolved, so every class is offered.
      if (m_Context == null || m_Context.getProject() == null)
        return true;
      JavaManager jm = JavaManager.getJavaManager(m_Context.getProject());
      for (String name : LISTENER_INTERFACES)
      {
        JavaClass listenerType = jm.getClass(name);
        // An interface the project cannot resolve yields null and is skipped, and a class passes
        // if any one interface matches.
        if (listenerType != null && listenerType.isAssignableFrom(cls))
          return true;
      }
      return false;
    }
  }
}
