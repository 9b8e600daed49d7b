/*
 * Lets the user fill a data source attribute from the application's database connections, either
 * by picking a connection URL from a drop-down or by choosing a connection in a dialog panel. Both
 * routes end in getDataSourceValue, which joins URL, driver class, user and password with commas,
 * so the stored value has the same shape whichever path is taken. Connection lookup errors are
 * printed and do not stop the editor.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.ide.Context;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.jdeveloper.db.panels.AppConnectionPanelUI;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;

/**
 * A custom editor for an attribute that represents a datasource or
 * jdbc connection url.  The custom editor provides the user the
 * ability to choose a connection descriptor from a set of defined
 * connection definitions.
 */
public class JdbcConnectionUrlPropertyEditor 
  extends StringPropertyEditor
  implements  AttributeValueItemProvider
{
  public JdbcConnectionUrlPropertyEditor()
  {
    super();
  }

  public final boolean supportsCustomEditor()
  {
    return true;
  }

  /**
   * The casts require the XML context to be a JDevXmlContext whose model resolver is a
   * WebAppMetadataResolver.
   */
  public final Component getCustomEditor()
  {
    JDevXmlContext jdevXmlContext = (JDevXmlContext) getXmlContext();
    WebAppMetadataResolver webAppMetadataResolver =
      (WebAppMetadataResolver) (jdevXmlContext.getModel().getXmlMetadataResolver());

    ConnectionPanelUIWrapper connectionPanelUIWrapper = 
        new ConnectionPanelUIWrapper();
    // Help is attached only when the resolver has a topic for this attribute's key.
    String helpTopic = webAppMetadataResolver.getHelpTopic(getKey());
    if (helpTopic != null)
    {
      HelpUtils.setHelpID(connectionPanelUIWrapper, helpTopic);      
    }         
    return connectionPanelUIWrapper;
  }


  public List getAttributeValueItems()
  {
    // There is one item per defined connection. Each shows the URL, but picking it yields the full
    // comma-joined descriptor rather than the URL alone.
    ArrayList adorners = new ArrayList();
    DatabaseConnections conns = AppDatabaseConnections.getAppDatabaseConnections(Context.newIdeContext());
    Collection<String> connectionNames;
    // The try covers the whole loop, so a failure on one connection ends the listing and returns
    // only the items built before it. If listing the names fails, the list is empty.
    try
    {
      connectionNames = conns.listConnections(true);
      for (final String name: connectionNames)
      {
        final DatabaseProvider dbpro =
          (DatabaseProvider)conns.getReferenceable(name);
        // The URL is read once here and captured as the item's display text.
        final String url = dbpro.getConnectionURL();
        AttributeValueItem adornerItem = new AttributeValueItem()
        {
          public Icon getIcon()
          {
            return null;
          }

          public String getDisplayText()
          {
            return url;
          }
          public String selectValue()
            throws PropertyVetoException
          {
            return getDataSourceValue(dbpro);
          }

        };
        adorners.add(adornerItem);      
      }
      
    } catch (ConnectionException e)
    {
      e.printStackTrace();
    }
    catch (SQLException sqe)
    {
      sqe.printStackTrace();
    }
    
    return adorners;
  }

  public boolean hasCustomRenderer()
  {
    return false;
  }

  public ListCellRenderer getCustomListCellRenderer(AttributeValueItem adornerItem)
  {
    return null;
  }
  
  /**
   * Dialog content holding the connection panel. It listens for the dialog closing so it can copy
   * the chosen connection into the property.
   */
  private final class ConnectionPanelUIWrapper extends JPanel 
    implements VetoableChangeListener
{
  private final AppConnectionPanelUI m_ConnectionPanelUI = 
            new AppConnectionPanelUI(true);
    
  public ConnectionPanelUIWrapper()
  {
    super();
    setLayout(new BorderLayout());
    add(m_ConnectionPanelUI, BorderLayout.CENTER);
    
    // The width is raised to at least 384 pixels: a preferred width of 300 becomes 384, while 500
    // stays 500.
    Dimension dim = getPreferredSize();
    dim.width = Math.max(384, dim.width);
    setPreferredSize(dim);
  }
  
  public void vetoableChange(PropertyChangeEvent evt)
          throws PropertyVetoException
  {
   if (JEWTDialog.isDialogClosingEvent(evt))
   {
    String connectionName = m_ConnectionPanelUI.getConnectionName();
    // With no connection chosen, the property keeps its old value.
    if (connectionName != null)
    {
      DatabaseConnections conns  =
        AppDatabaseConnections.getAppDatabaseConnections(Context.newIdeContext());
      try
      {
        final DatabaseProvider dbpro = 
                  (DatabaseProvider)conns.getReferenceable(connectionName);
        setValue(getDataSourceValue(dbpro));          
      } catch (ConnectionException e)
      {
        e.printStackTrace();
      }
    }
   }
  }
}
  
  /**
   * For example, URL jdbc:db, driver D, user u and password p give "jdbc:db,D,u,p". A missing
   * property is concatenated as the text null, and an SQLException yields an empty string.
   */
  private String getDataSourceValue(final DatabaseProvider connectionDescriptor)
  {
    try
    {
      String url = connectionDescriptor.getConnectionURL();
      String driver = connectionDescriptor.getDriverClassName();
      String user = connectionDescriptor.getProperty("user");
      String password = connectionDescriptor.getProperty("password");
      
      return url + "," + driver + "," + user + "," + password;
    }
    catch (SQLException sqe)
    {
      sqe.printStackTrace();
      return "";
    }   
  }
}
