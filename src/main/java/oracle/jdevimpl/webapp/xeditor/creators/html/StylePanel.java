/*
 * Provides the Swing panel used to edit a style element: a standalone CSS editor pane for the
 * style text, plus combo boxes for the media and dir values. The constructor builds the widgets,
 * fills each combo with a placeholder default followed by real values, and lays them out. The
 * editor is backed by a temporary CSS file, whose text buffer becomes the editor's document and
 * which carries the CSS editing, underline and insight plugins. Getters translate the placeholder
 * back to an empty string. deleteTempCSSFile undoes the plugin setup and must be called by the
 * owner when editing ends, as StyleWebAppWizardPage does in handleFinished.
 */
package oracle.jdevimpl.webapp.xeditor.creators.html;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import oracle.ide.Context;
import oracle.ide.ceditor.keymap.EditorFactory;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.jdevimpl.webapp.css.addin.CSSSourceNode;
import oracle.jdevimpl.webapp.css.insight.CSSInHtmlInsightProvider;
import oracle.jdevimpl.webapp.html.HtmlArb;
import oracle.jdevimpl.webapp.html.css.CSSInHtmlEditingPlugin;
import oracle.jdevimpl.webapp.html.css.CSSUnderlinesPlugin;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;

public class StylePanel extends JPanel
{
  /**
   * Items are the placeholder first, then "all", then the media types from the CSS editing
   * metadata.
   */
  private JComboBox media; 
  private JComboBox dir;

  private final BasicEditorPane editor;
  private final JScrollPane scrollPane;
  /**
   * Set by installCSSPlugins and reset to null by deleteTempCSSFile.
   */
  private URL tempCSSUrl;
  private CSSInHtmlEditingPlugin editingPlugin;
  private CSSUnderlinesPlugin underlinesPlugin;
  private CSSInHtmlInsightProvider insightProvider;
  
  public StylePanel(Context context)
  {
    media = new JComboBox();
    dir = new JComboBox();
    scrollPane = new JScrollPane(); 
    
    setLayout(new GridBagLayout());
    
    // create the editor pane
    editor = EditorFactory.createStandaloneEditorPane();
    editor.setLanguageSupport("Temp.css");
    
    // put the editor pane inside the scroll pane
    scrollPane.getViewport().add(editor, null);
    // Matches the viewport to the editor so the area below short text has the same background.
    scrollPane.getViewport().setBackground(editor.getBackground());
    scrollPane.setPreferredSize(new Dimension(200, 200));
    
    // Must follow editor creation, because it replaces the editor's document and installs plugins
    // on that editor.
    installCSSPlugins();    
    
    JLabel mediaLabel = new JLabel();
    ResourceUtils.resLabel(mediaLabel, media, HtmlArb.getString(255));
    JLabel dirLabel = new JLabel();
    ResourceUtils.resLabel(dirLabel, dir, HtmlArb.getString(256));
    
    // The placeholder is kept distinct from "all", so getMedia can tell an explicit "all" from no
    // choice.
    media.addItem(getDefaultMediaValue());
    media.addItem("all");

    // Fill the css media in JComboBox  
    // of css media types from Metadata
    CSSMetadata cm = 
      CSSOptions.getOptions().getEditingMetadata();
    String mediaTypes[] = cm.getMediaTypes("all");
    for(int i = 0;i<mediaTypes.length;i++)  
      media.addItem(mediaTypes[i]);
    // Selecting the placeholder means an untouched panel reports media as "".
    media.setSelectedItem(getDefaultMediaValue());
    
    dir.addItem(getDefaultDirValue());
    dir.addItem("ltr");
    dir.addItem("rtl");
    dir.setSelectedItem(getDefaultDirValue());

    JPanel panel = new JPanel(new GridBagLayout());
    // Labels sit in column 0 with no extra width; the combos in column 1 take weightx 1.0, so
    // spare width goes to the right of them.
    panel.add(mediaLabel, new GridBagConstraints(0, 0, 1, 1,
                                                 0.0, 0.0, 
                                                 GridBagConstraints.EAST, 
                                                 GridBagConstraints.HORIZONTAL, 
                                                 new Insets(5, 0, 0, 0), 0, 0));
    panel.add(media, new GridBagConstraints(1, 0, 1, 1, 
                                            1.0, 0.0, 
                                            GridBagConstraints.WEST, 
                                            GridBagConstraints.NONE, 
                                            new Insets(5, 2, 0, 0), 0, 0));
    panel.add(dirLabel, new GridBagConstraints(0, 1, 1, 1, 
                                               0.0, 0.0, 
                                               GridBagConstraints.EAST,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(5, 0, 0, 0), 0, 0));
    panel.add(dir, new GridBagConstraints(1, 1, 1, 1, 
                                          1.0, 0.0, 
                                          GridBagConstraints.WEST,          
                                          GridBagConstraints.NONE, 
                                          new Insets(5, 2, 0, 0), 0, 0));
    
    JLabel contentLbl = new JLabel();
    ResourceUtils.resLabel(contentLbl, editor, HtmlArb.getString(248));
    JLabel styleLabel = new JLabel(HtmlArb.getString(254));
    
    JPanel mainPanel = new JPanel(new GridBagLayout());
    mainPanel.add(styleLabel, new GridBagConstraints(0, 0, 1, 1,
                                                     1.0, 0.0, 
                                                     GridBagConstraints.NORTH, 
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(5, 0, 0, 0), 0, 0));
    mainPanel.add(panel,      new GridBagConstraints(0, 1, 1, 1,
                                                     1.0, 0.0, 
                                                     GridBagConstraints.CENTER, 
                                                     GridBagConstraints.HORIZONTAL, 
                                                     new Insets(5, 0, 0, 0), 0, 0));
    mainPanel.add(contentLbl, new GridBagConstraints(0, 2, 1, 1,
                                                     1.0, 0.0, 
                                                     GridBagConstraints.SOUTH, 
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(5, 0, 0, 0), 0, 0));
    
    this.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 
                                               1.0, 0.0, 
                                               GridBagConstraints.SOUTH,
                                               GridBagConstraints.HORIZONTAL, 
                                               new Insets(5, 0, 0, 0), 0, 0));
    // With weighty 0.0 and horizontal fill, the scroll pane keeps the 200-pixel preferred height
    // set above while stretching in width.
    this.add(scrollPane, new GridBagConstraints(0, 1, 1, 1,
                                                1.0, 0.0, 
                                                GridBagConstraints.NORTH, 
                                                GridBagConstraints.HORIZONTAL, 
                                                new Insets(5, 0, 0, 0), 0, 0));
  }
  
  public Component getInitialFocus()
  {
    return editor;
  }
  
  public void setContent(String data)
  {
    // Replaces the whole text of the editor's document, which is the temp file's buffer when
    // plugin setup succeeded.
    editor.setText(data);
  }
  
  public String getContent()
  {
    return editor.getText();
  }
  
  public void setMedia(String md)
  {
    // The combo is not editable, so a value that is not among its items leaves the current
    // selection unchanged.
    media.setSelectedItem(md);
  }
  
  public String getMedia()
  {
    String value = (String)media.getSelectedItem();
    // For example, "<default>(all)" yields "" while "all" yields "all".
    if (value.equals(getDefaultMediaValue()))
    {
      return "";
    }
    return value;
  }

  public void setDir(String dr)
  {
    dir.setSelectedItem(dr);
  }
  
  public String getDir()
  {
    String  value = (String)dir.getSelectedItem();
    if (value.equals(getDefaultDirValue()))
    {
      return "";
    }
    return value;
  }

  /**
   * Package-private so the style page can select this when the element has no media attribute.
   */
  String getDefaultMediaValue()
  {
    return "<default>(all)";
  }

  String getDefaultDirValue()
  {
    return "<default>";
  }
  
  private void installCSSPlugins()
  {
    try
    { 
      // The temporary file gives the CSS node a real URL to back its text buffer.
      tempCSSUrl = URLFileSystem.createTempFile("styleDialogTemp.css", null, null);

      // get a new Node that points to this URL
      CSSSourceNode tmpCSSNode = (CSSSourceNode)NodeFactory.findOrCreate(CSSSourceNode.class, 
                                                                          tempCSSUrl);

      //get  a textbuffer that can be set in the doc that is in the editor
      TextBuffer textBuffer = tmpCSSNode.acquireTextBuffer(); 
      // The editor works on the temp node's own text buffer, the same node handed to the
      // underlines plugin below.
      BasicDocument editorDocument = new BasicDocument(".css", textBuffer);
      editor.setDocument(editorDocument);

      // create editing and underlines plugins
      editingPlugin = new CSSInHtmlEditingPlugin();
      underlinesPlugin = new CSSUnderlinesPlugin(tmpCSSNode);
      insightProvider = 
          CSSInHtmlEditingPlugin.getCSSInsightProviderInstance();

      // install the plugins into the editor
      editor.installPlugin(editingPlugin);
      editor.installPlugin(underlinesPlugin);
      editor.installPlugin(insightProvider);
    }
    catch (Exception ioe)
    {
      // Any failure during setup rolls back through the same cleanup used at the end of editing.
      deleteTempCSSFile();
    }    
  }

  /**
   * Intended to be called once editing is finished; afterwards the plugin fields and the URL are
   * null.
   */
  void deleteTempCSSFile()
  {
    // first deinstall plugins
    editor.deinstallPlugin(editingPlugin);
    editor.deinstallPlugin(underlinesPlugin);
    editor.deinstallPlugin(insightProvider);
    editingPlugin = null;
    underlinesPlugin = null;
    insightProvider = null;
    // delete temp css file
    URLFileSystem.delete(tempCSSUrl);
    tempCSSUrl = null;
  }
}
