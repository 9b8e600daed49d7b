/*
 * Edits a string attribute that names a resource bundle either as a class or as a properties file,
 * written in dotted form. The custom editor wraps a fresh ResourceBundleOrPropertiesFilePicker
 * seeded with the current text. When the dialog closes, the wrapper turns the picker's result into
 * the value: a class name is used as is, while a properties file is added to the project's Java
 * content set and converted to a dotted path. Typed text is checked only in its last segment.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.net.URL;

import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.help.HelpUtils;
import oracle.bali.xml.metadata.XmlKey;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.ProjectContent;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.dialogs.MessageDialog;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdevimpl.webapp.common.VisualArb;

public class ResourceBundleOrPropertiesFilePropertyEditor extends StringPropertyEditor
{

  /**
   * A custom editor is offered only when the context has a project, since the picker and the
   * closing logic both use it.
   */
  public boolean supportsCustomEditor() 
  {
    return getContext().getProject() != null;
  }

  public Component getCustomEditor() 
  {
    
    // A new picker is built on each call and must be assigned before the wrapper is constructed,
    // because the wrapper's constructor adds this field to itself.
    m_ResourceBundleOrPropertiesFilePicker = new ResourceBundleOrPropertiesFilePicker(getContext());
    m_ResourceBundleOrPropertiesFilePicker.setSelectedValue(getAsText());
    ResourceBundleOrPropertiesFilePickerWrapper resourceBundleOrPropertiesFilePickerWrapper = new ResourceBundleOrPropertiesFilePickerWrapper();
    XmlKey key = getKey();
    String helpTopic = getXmlContext().getModel().getXmlMetadataResolver().getHelpTopic(key);

    if (helpTopic != null) 
    {
      HelpUtils.setHelpID(resourceBundleOrPropertiesFilePickerWrapper,helpTopic);
    }
    return resourceBundleOrPropertiesFilePickerWrapper;
  }


  /**
   * Only the segment after the last dot must be a Java identifier, e.g. "a.b.Msg1" passes but
   * "a.b.1Msg" throws; earlier segments are not checked, and null skips validation and goes
   * straight to the superclass.
   */
  public void setAsText(String text) throws IllegalArgumentException 
  {
    if (text != null) 
    {
      // only the part after the last dot is checked to be a valid Java identifier
      
      int dotIndex = text.lastIndexOf('.');
      String className;
      
      if(dotIndex != -1)
      {
        className = text.substring(dotIndex + 1);
      }
      else
      {
        className = text;
      }
            
      // An empty last segment, as in "a.b." or "", is accepted without checks.
      if (className.length() != 0) 
      {
        if (!Character.isJavaIdentifierStart(className.charAt(0))) 
        {
          throw new IllegalArgumentException(VisualArb.format(153, text));
        }
        for (int i = 1; i < className.length(); i++) 
        {
          if (!Character.isJavaIdentifierPart(className.charAt(i))) 
          {
            throw new IllegalArgumentException(VisualArb.format(154, text));
          }
        }
      }
    }
    super.setAsText(text);
  }
  
  private final class ResourceBundleOrPropertiesFilePickerWrapper extends JPanel 
      implements VetoableChangeListener 
  {
    public ResourceBundleOrPropertiesFilePickerWrapper() 
    {
      setLayout(new BorderLayout());
      add(ResourceBundleOrPropertiesFilePropertyEditor.this.m_ResourceBundleOrPropertiesFilePicker, BorderLayout.CENTER);
    }

    public void vetoableChange(PropertyChangeEvent evt) 
      throws PropertyVetoException 
    {
      // Events other than the dialog closing are ignored, so the value changes only when the
      // dialog closes.
      if (JEWTDialog.isDialogClosingEvent(evt)) 
      {
        if(m_ResourceBundleOrPropertiesFilePicker.getMode() ==  ResourceBundleOrPropertiesFilePicker.RESOURCE_BUNDLE_MODE)
        {
          setValue(m_ResourceBundleOrPropertiesFilePicker.getSelectedResouceBundle());
        }
        else
        {
          URL selectedPropertiesFile = m_ResourceBundleOrPropertiesFilePicker.getSelectedPropertiesFile();
          
          if(selectedPropertiesFile == null)
          {
            // No chosen file clears the value to null.
            setValue(null);
          }
          else
          {
            ProjectContent projectContent = ProjectContent.getInstance(getContext().getProject());
            
            // A file without the ".properties" suffix is reported, then the closing is vetoed so
            // the user can choose again.
            if(!URLFileSystem.getSuffix(selectedPropertiesFile).equals(".properties"))
            {
              MessageDialog.error(this, VisualArb.getString(152), VisualArb.getString(151),null);
              throw new PropertyVetoException(VisualArb.getString(152),evt);
            }
            else
            {
              Node node;
              
              try
              {
                // Creation failures are shown to the user and also veto the closing.
                node = NodeFactory.findOrCreate(selectedPropertiesFile);
              }
              catch (IllegalAccessException e)
              {
                MessageDialog.error(this, e.getLocalizedMessage(), VisualArb.getString(151),null);
                throw new PropertyVetoException(e.getLocalizedMessage(),evt);
              }
              catch (InstantiationException e)
              {
                MessageDialog.error(this, e.getLocalizedMessage(), VisualArb.getString(151),null);
                throw new PropertyVetoException(e.getLocalizedMessage(),evt);
              }
              
              projectContent.add(node,PathsConfiguration.JAVA_CONTENT_SET_KEY);
              
              // Example: "a/b/Messages.properties" relative to the content set becomes
              // "a/b/Messages", then "a.b.Messages".
              String relativePath = projectContent.getContentSet(PathsConfiguration.JAVA_CONTENT_SET_KEY).toRelativePath(selectedPropertiesFile);
              // remove ".properties" from the string.
              relativePath =  relativePath.substring(0,relativePath.length() - ".properties".length());
              // replace /'s with .'s 
              relativePath = relativePath.replace('/','.');
              setValue(relativePath);
            
            }                        
          }
        }
      }
    }
  }

  
  /**
   * Set by getCustomEditor and read by the wrapper, so it refers to the picker from the most
   * recent getCustomEditor call.
   */
  private ResourceBundleOrPropertiesFilePicker m_ResourceBundleOrPropertiesFilePicker;
}
