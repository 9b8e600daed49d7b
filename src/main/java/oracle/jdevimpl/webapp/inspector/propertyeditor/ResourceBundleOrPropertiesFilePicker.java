/*
 * Lets the user pick either a ResourceBundle class from the project or a .properties file,
 * swapping one of two views into the panel's CENTER according to which radio button is selected.
 * The constructor builds the radio row, configures both views and sizes the panel to fit the
 * larger view. It then selects the resource bundle button, which through the item listener shows
 * the class browser first. setSelectedValue chooses the view and preselects the entry that matches
 * a dotted name. Callers read the result with getMode and then either getSelectedResouceBundle or
 * getSelectedPropertiesFile.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import oracle.ide.Context;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.DefaultURLFilter;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLPath;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.webapp.common.VisualArb;

public class ResourceBundleOrPropertiesFilePicker extends JPanel
{
  /**
   * Values returned by getMode, which gives RESOURCE_BUNDLE_MODE whenever the resource bundle
   * radio button is selected and PROPERTIES_FILE_MODE otherwise.
   */
  public static final int RESOURCE_BUNDLE_MODE   = 1;
  public static final int PROPERTIES_FILE_MODE   = 2;

  public ResourceBundleOrPropertiesFilePicker(Context context)
  {
    m_Context = context;
    m_JavaManager = JavaManager.getJavaManager(context.getProject());

    try 
    {
      // jbInit must run before the ResourceUtils calls below, because it sets the layout and
      // places the label and buttons that those calls then configure; a failure is only printed,
      // so construction still goes on.
      jbInit();
    }
    catch (Exception e) 
    {
      e.printStackTrace();
    }

    ResourceUtils.resLabel(m_Label, null, VisualArb.getString(147));  
    ResourceUtils.resButton(m_ResourceBundleRadioButton,VisualArb.getString(148)); 
    ResourceUtils.resButton(m_PropertiesFileRadioButton,VisualArb.getString(149)); 

    // Both views are configured up front although only one is shown at a time; the item listener
    // moves them in and out of CENTER.
    initClassPackageBrowser();
    initFileChooser();
    
    ButtonGroup buttonGroup = new ButtonGroup();
    buttonGroup.add(m_ResourceBundleRadioButton);
    buttonGroup.add(m_PropertiesFileRadioButton);
    
    // Neither view has been added yet, so getPreferredSize covers only the NORTH radio row.
    // Example: row 300x40, chooser 400x250, browser 350x300 gives 400 wide and 40+300=340 high,
    // room for either view without resizing on a switch.
    Dimension fileChooserPreferredSize = m_URLChooser.getPreferredSize();
    Dimension classPackageBrowserPreferredSize = m_ClassPackageBrowser.getPreferredSize();
    Dimension preferredSize = getPreferredSize();
    
    preferredSize.width = Math.max(preferredSize.width,Math.max(fileChooserPreferredSize.width,classPackageBrowserPreferredSize.width));
    
    
    if(fileChooserPreferredSize.height > classPackageBrowserPreferredSize.height)
    {
      preferredSize.height += fileChooserPreferredSize.height;
    }
    else
    {
      preferredSize.height += classPackageBrowserPreferredSize.height;
    }
    
    setPreferredSize(preferredSize);
    
    // Listeners are attached before the selection below so that setSelected(true) fires a SELECTED
    // event that puts the class browser into CENTER; selecting first would leave CENTER empty.
    m_ResourceBundleRadioButton.addItemListener(m_InnerListeners);
    m_PropertiesFileRadioButton.addItemListener(m_InnerListeners);
    
    m_ResourceBundleRadioButton.setSelected(true);
  }

  public int getMode()
  {
    return m_ResourceBundleRadioButton.isSelected() ? RESOURCE_BUNDLE_MODE : PROPERTIES_FILE_MODE;
  }
  
  public String getSelectedResouceBundle()
  {
    return m_ClassPackageBrowser.getSelection();
  }
  
  public URL getSelectedPropertiesFile()
  {
    return m_URLChooser.getSelectedURL();
  }

  /**
   * A null value changes nothing. A name known to the JavaManager preselects it in the class
   * browser. Otherwise the name is tried as a properties file in the Java content set, and if no
   * file matches, the selection and mode stay as they were.
   */
  public void setSelectedValue(String selectedValue)
  {
    if(selectedValue != null)
    {
      // is it a java class in the project?
      if( m_JavaManager.getClass(selectedValue) != null)
      {
        m_ClassPackageBrowser.initializeDialog(selectedValue);
        
        if(!m_ResourceBundleRadioButton.isSelected())
        {
          m_ResourceBundleRadioButton.setSelected(true);  
        }            
      }
      
      // is it a properties file in the project?
      else
      {
        // Example: "a.b.Messages" becomes "a/b/Messages.properties".
        String seletValueAsRelativePath = selectedValue.replace('.','/') + ".properties";
        
        // Resolves the relative path against the project's Java content set; a null result means
        // no such file was found there, so the chooser is left untouched.
        URL possibleMatch = ProjectContent.getInstance(m_Context.getProject()).getContentSet(PathsConfiguration.JAVA_CONTENT_SET_KEY).toQualifiedURL(seletValueAsRelativePath);
        
        if(possibleMatch != null)
        {
          m_URLChooser.setSelectedURL(possibleMatch);

          if(!m_PropertiesFileRadioButton.isSelected())
          {
            m_PropertiesFileRadioButton.setSelected(true);
          }
        }
      }
    }
  }  
  
  /**
   * Swaps the CENTER view on a radio change. The ButtonGroup also delivers a DESELECTED event for
   * the other button, and that event is ignored so each switch happens once.
   */
  private class InnerListeners implements ItemListener 
  {
    public void itemStateChanged(ItemEvent e) 
    {
      if(e.getStateChange() == ItemEvent.SELECTED)
      {
        if(e.getSource() == m_ResourceBundleRadioButton)
        {
          remove(m_URLChooser);
          add(BorderLayout.CENTER,m_ClassPackageBrowser);
        }
        else
        {
          remove(m_ClassPackageBrowser);
          add(BorderLayout.CENTER,m_URLChooser);
        }
        
        // The component tree changed after layout, so revalidate re-lays out the panel and repaint
        // clears the removed view.
        revalidate();
        repaint();
      }
    } 
  } 
  
  private void initClassPackageBrowser()
  {
    m_ClassPackageBrowser.setMode(2);
    m_ClassPackageBrowser.setJavaManager(m_JavaManager);
    
    // Every package is shown, but only classes for which JOTUtils.classImplementsInterface reports
    // "java.util.ResourceBundle" are offered.
    ClassPackageBrowserFilterV2 filter = new ClassPackageBrowserFilterV2()
    {
      public boolean acceptPackage(String aPackage) 
      {
        return true;
      }

      public boolean acceptClass(JavaClass aClass) 
      {
        return JOTUtils.classImplementsInterface(aClass,"java.util.ResourceBundle");
      }
    };
    
    m_ClassPackageBrowser.setFilter(filter);
  }
  
  private void initFileChooser()
  {
    //create file filter
    DefaultURLFilter fileFilter = new DefaultURLFilter(VisualArb.getString(150), ".properties"); 
    
    m_URLChooser.setURLFilter(fileFilter);
   
    // Preselects the first Java root directory; with no roots the chooser keeps its default
    // selection.
    URLPath urlPath = ProjectContent.getInstance(m_Context.getProject()).getJavaRootDirs();
    
    if(urlPath.size() != 0)
    {
      m_URLChooser.setSelectedURL(urlPath.getFirstEntry());    
    }
  }

  

  private void jbInit() throws Exception 
  {
    setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    m_Label.setText("Choice:");
    m_ResourceBundleRadioButton.setText("ResourceBundle");
    m_PropertiesFileRadioButton.setText("Properties File");
    jPanel1.add(m_Label,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel1.add(m_ResourceBundleRadioButton,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel1.add(m_PropertiesFileRadioButton, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    add(jPanel1, BorderLayout.NORTH);
    
  }
   
  private final InnerListeners             m_InnerListeners = new InnerListeners();
  private final Context                    m_Context;
  private final JavaManager                m_JavaManager;
  private BorderLayout                     borderLayout1 = new BorderLayout();
  /**
   * enableControls is overridden to do nothing, so calls to it leave the browser's controls as
   * they are.
   */
  private ClassPackageBrowserV2            m_ClassPackageBrowser = new ClassPackageBrowserV2() 
  {
       public void enableControls(boolean enable) 
       {
       }                      
      };
  private URLChooser                       m_URLChooser = new URLChooser();
  private JPanel                           jPanel1 = new JPanel();
  private GridBagLayout                    gridBagLayout1 = new GridBagLayout();
  private JLabel                           m_Label = new JLabel();
  private JRadioButton                     m_ResourceBundleRadioButton = new JRadioButton();
  private JRadioButton                     m_PropertiesFileRadioButton = new JRadioButton();
}
