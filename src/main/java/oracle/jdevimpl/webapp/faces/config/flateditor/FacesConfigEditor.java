/*
 * Shows a faces-config model as read-only tables, one tab each for managed beans, referenced
 * beans, navigation rules, converters and validators. open looks up the model for the context's
 * node, and setFacesConfig moves a single listener from the old model to the new one and then
 * refills the tables; close passes null, which detaches the listener. refresh empties and refills
 * the five table models. updateGUI swaps the tabbed pane for a message label when there is no
 * model. The panel is only built in getGUI, so a refresh before that fills the models alone. Model
 * changes are run on the event dispatch thread.
 */
package oracle.jdevimpl.webapp.faces.config.flateditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.FacesConfigEvent;
import oracle.jdeveloper.faces.model.FacesConfigListener;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.faces.model.navigation.NavigationCase;
import oracle.jdeveloper.faces.model.navigation.NavigationRule;
import oracle.jdeveloper.faces.model.converter.Converter;
import oracle.jdeveloper.faces.model.referencedBean.ReferencedBean;
import oracle.jdeveloper.faces.model.validator.Validator;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;

/**
 * The overview editor of a faces-config file: one table per kind of entry (managed beans,
 * referenced beans, navigation rules, converters, validators) of the file's model, refreshed when
 * the model changes.
 */
public class FacesConfigEditor
  extends Editor
{
  public FacesConfigEditor()
  {
  }

  /**
   * @return the editor's text for the key, or the key itself when there is none.
   */
  public static String getTranslatedString(String key)
  {
    // The bundle is looked up on every call; a key it lacks makes getString throw
    // MissingResourceException, which is caught so the raw key is shown instead.
    try
    {
      return ResourceBundle.getBundle(FacesConfigEditorBundle.class.getName()).getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }

  @Override
  public void open()
  {
    super.open();
    Context context = getContext();
    // Stays null when there is no context, node, URL or project, or when the manager has no model
    // for the URL; the editor then shows the NO_FACES_CONFIG message.
    FacesConfig facesConfig = null;
    if (context != null)
    {
      Node node = context.getNode();
      if (node != null && node.getURL() != null && context.getProject() != null)
      {
        facesConfig = FacesConfigManager.getFacesConfig(context.getProject(), node.getURL());
      }
    }
    setFacesConfig(facesConfig);
  }

  @Override
  public void close()
  {
    // Detaching first means changes to the model no longer reach this editor's listener once it is
    // closed.
    setFacesConfig(null);
    super.close();
  }

  /**
   * @return the model the editor shows, or null.
   */
  public FacesConfig getFacesConfig()
  {
    return m_FacesConfig;
  }

  @Override
  public Component getGUI()
  {
    if (m_GUI == null)
    {
      m_GUI = new JPanel(new BorderLayout());
      // Runs once, since m_GUI guards the block; the tables share the long-lived table models, so
      // later refreshes show without rebuilding the tabs.
      m_Tabs.addTab(getTranslatedString("TAB_MANAGED_BEANS"),
                    new JScrollPane(new JTable(m_ManagedBeans)));
      m_Tabs.addTab(getTranslatedString("TAB_REFERENCED_BEANS"),
                    new JScrollPane(new JTable(m_ReferencedBeans)));
      m_Tabs.addTab(getTranslatedString("TAB_NAVIGATION_RULES"),
                    new JScrollPane(new JTable(m_NavigationRules)));
      m_Tabs.addTab(getTranslatedString("TAB_CONVERTERS"),
                    new JScrollPane(new JTable(m_Converters)));
      m_Tabs.addTab(getTranslatedString("TAB_VALIDATORS"),
                    new JScrollPane(new JTable(m_Validators)));
      // open may already have set a model before the GUI existed, so the tabs or the message are
      // chosen here for it.
      updateGUI();
    }
    return m_GUI;
  }

  private void setFacesConfig(FacesConfig facesConfig)
  {
    // The one listener object is moved rather than added again, so it is registered on at most the
    // current model and a model switched away from stops triggering refreshes.
    if (m_FacesConfig != null)
    {
      m_FacesConfig.removeFacesConfigListener(m_Listener);
    }
    m_FacesConfig = facesConfig;
    if (m_FacesConfig != null)
    {
      m_FacesConfig.addFacesConfigListener(m_Listener);
    }
    refresh();
  }

  private void updateGUI()
  {
    if (m_GUI == null)
    {
      return;
    }
    // Children are replaced rather than stacked when switching between a model and none;
    // revalidate and repaint are needed because the shown container changed.
    m_GUI.removeAll();
    if (m_FacesConfig != null)
    {
      m_GUI.add(m_Tabs, BorderLayout.CENTER);
    }
    else
    {
      m_GUI.add(new JLabel(getTranslatedString("NO_FACES_CONFIG")), BorderLayout.NORTH);
    }
    m_GUI.revalidate();
    m_GUI.repaint();
  }

  /**
   * Fills the tables from the model.
   */
  private void refresh()
  {
    // Emptying all five first keeps a null model's tables empty and keeps a new model's rows from
    // being appended to the old ones.
    clear(m_ManagedBeans);
    clear(m_ReferencedBeans);
    clear(m_NavigationRules);
    clear(m_Converters);
    clear(m_Validators);
    FacesConfig facesConfig = m_FacesConfig;
    if (facesConfig != null)
    {
      for (ManagedBean bean : facesConfig.getManagedBeans())
      {
        m_ManagedBeans.addRow(new Object[] { bean.getManagedBeanName(),
                                             bean.getManagedBeanClass(),
                                             bean.getManagedBeanScope() });
      }
      for (ReferencedBean bean : facesConfig.getReferencedBeans())
      {
        m_ReferencedBeans.addRow(new Object[] { bean.getReferencedBeanName(),
                                                bean.getReferencedBeanClass() });
      }
      // The model's lists are raw, so each element is cast. A rule gives one row per navigation
      // case, each repeating its from-view-id, e.g. two cases give two rows; a rule without cases
      // still gets one row with an empty outcome.
      for (Object o : facesConfig.getNavigationRules())
      {
        NavigationRule rule = (NavigationRule)o;
        List cases = rule.getNavigationCases();
        if (cases == null || cases.isEmpty())
        {
          m_NavigationRules.addRow(new Object[] { rule.getFromViewId(), null });
        }
        else
        {
          for (Object c : cases)
          {
            m_NavigationRules.addRow(new Object[] { rule.getFromViewId(),
                                                    ((NavigationCase)c).getFromOutcome() });
          }
        }
      }
      for (Object o : facesConfig.getConverters())
      {
        m_Converters.addRow(new Object[] { ((Converter)o).getConverterID() });
      }
      for (Object o : facesConfig.getValidators())
      {
        m_Validators.addRow(new Object[] { ((Validator)o).getValidatorID() });
      }
    }
    // Called after every refill so that a change between having a model and having none also
    // switches the view.
    updateGUI();
  }

  private static void clear(DefaultTableModel model)
  {
    model.setRowCount(0);
  }

  private static DefaultTableModel newTableModel(String... columnKeys)
  {
    List<String> columns = new ArrayList<String>();
    for (String key : columnKeys)
    {
      columns.add(getTranslatedString(key));
    }
    // Column headers are translated when the fields are initialized, and the model starts with 0
    // rows; isCellEditable returning false keeps all tables read-only.
    return new DefaultTableModel(columns.toArray(), 0)
      {
        @Override
        public boolean isCellEditable(int row, int column)
        {
          return false;
        }
      };
  }

  private final FacesConfigListener m_Listener = new FacesConfigListener()
    {
      public void facesConfigChanged(FacesConfigEvent e)
      {
        // The listener can be called off the event dispatch thread, and the Swing table models
        // must only be changed on it, so refresh is run directly or queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread())
        {
          refresh();
        }
        else
        {
          SwingUtilities.invokeLater(new Runnable()
            {
              public void run()
              {
                refresh();
              }
            });
        }
      }

      public void facesConfigDestroyed(FacesConfigEvent e)
      {
      }
    };

  private FacesConfig m_FacesConfig;
  private JPanel m_GUI;
  private final JTabbedPane m_Tabs = new JTabbedPane();
  /**
   * The column keys' order must match the order of values in the rows refresh builds: name, class,
   * scope.
   */
  private final DefaultTableModel m_ManagedBeans =
    newTableModel("COLUMN_NAME", "COLUMN_CLASS", "COLUMN_SCOPE");
  private final DefaultTableModel m_ReferencedBeans =
    newTableModel("COLUMN_NAME", "COLUMN_CLASS");
  private final DefaultTableModel m_NavigationRules =
    newTableModel("COLUMN_FROM_VIEW_ID", "COLUMN_FROM_OUTCOME");
  private final DefaultTableModel m_Converters = newTableModel("COLUMN_ID");
  private final DefaultTableModel m_Validators = newTableModel("COLUMN_ID");
}
