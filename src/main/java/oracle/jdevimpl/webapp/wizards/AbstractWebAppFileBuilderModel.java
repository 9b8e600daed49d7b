package oracle.jdevimpl.webapp.wizards;

import java.io.IOException;
import java.net.URL;

import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.model.UpdateMessage;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.J2eeSourceModel;
import oracle.jdevimpl.webapp.util.WebAppUtils;

/**
 * Base model for web-application file wizards: fills a new text node with subclass-supplied
 * default content, saves it, then selects it in the navigator and opens it in an editor.
 */
public abstract class AbstractWebAppFileBuilderModel 
  extends FileBuilderModel
{
  public AbstractWebAppFileBuilderModel(Context context,
                                        String   defaultExtension,
                                        Namespace namespace) {
    this(context, defaultExtension, null, namespace);
  }
  /**
   * A non-null defaultURL presets the file name and directory of the source model; with null the
   * inherited defaults stay.
   */
  public AbstractWebAppFileBuilderModel(Context context,
                                        String   defaultExtension,
                                        URL      defaultURL,
                                        Namespace namespace) {
    super(context, defaultExtension);

    m_Context = context;
    m_Namespace = namespace;

    if (defaultURL != null) {
      SourceModel model = getSourceModel();

      model.setFileName(URLFileSystem.getName(defaultURL));
      model.setDirectory(URLFileSystem.getParent(defaultURL));
    }
  }
  
  /**
   * Uses a J2EE-aware source model for the file extension.
   */
  protected SourceModel createSourceModel() {
    return new J2eeSourceModel(getFileExtension());
  }

  /**
   * The buffer length is read before any write so a structure-change event fires only when
   * existing content was replaced. A failed save leaves the node marked dirty instead of failing
   * the build; this always returns true.
   */
  protected final boolean buildFile(Node node) {
    TextNode textNode = (TextNode)node;
    boolean hadContent = (textNode.acquireTextBuffer().getLength() != 0);
    textNode.releaseTextBuffer();

    writeFileContent(textNode, 
                     WebAppUtils.getIanaEncoding(m_Context.getProject()));
    
    if (hadContent) {
      UpdateMessage.fireStructureChanged(node);
    }
    
    try {
      node.save();
    }
    catch (IOException ioe) {
      node.markDirty(true);
    }

    return true;
  }
  
  /**
   * Nothing is written when getDefaultTags returns null or an empty string, so existing content
   * survives. The buffer is released only if it was acquired.
   */
  private void writeFileContent(TextNode node, 
                                String   ianaCharSet) {
    String src = getDefaultTags(node, ianaCharSet);

    if (src != null && src.length() > 0) {
      TextBuffer textBuffer = null;

      try {
        textBuffer = node.acquireTextBuffer();
        
        // Replace the whole buffer with the default content
        textBuffer.removeToEnd(0);
        textBuffer.insert(0, src.toCharArray() );
      }
      finally {
        if (textBuffer != null) {
          node.releaseTextBuffer();
        }
      }
    }
  }

  /**
   * Returns the initial file text for the given IANA charset; null or empty means leave the node
   * untouched.
   */
  protected abstract String getDefaultTags(TextNode node,
                                           String   ianaCharSet);
  
  /**
   * Subclass adjustments run before the finishing step so they are included in the reformat, save
   * and flush.
   */
  protected final void postProcess(Node node) {
    postProcessNode((TextNode)node);
    finishPostProcessNode((TextNode)node);
  }

  protected void postProcessNode(TextNode node) {
    // Do nothing; sub-classes can intervene here if needed
    // (e.g. to make some adjustments)
  }
  
  /**
   * Order matters: the project context must hold the node before the XML context is looked up, the
   * navigator is opened, or the editor is opened from that context. Reformat or save failures are
   * reported, and the remaining steps still run.
   */
  private void finishPostProcessNode(final TextNode node) {
    if(node != null) {
      // Set the underlying node in the project context,
      // so that it knows what node is to be opened in the editor.
      final Context ideContext = IdeHelper.getProjectContext(m_Context);
      ideContext.setElement(node);
      ideContext.setNode(node);
      
      if ( node instanceof XMLSourceNode) {
        try {
          XmlContext xmlContext = JDevXmlContext.getXmlContext(ideContext);
          XmlModel model = xmlContext.getModel();
          model.getDomModel().reformatSubtree("Initial Reformat", null);
          
          node.save();
        }
        catch (Exception e) {
          reportError(e.getMessage());
        }
      }
  
      // Now force the command processor to flush the
      // change to this node to disk.
      CommandProcessor.getInstance().flush(node);
      
      // Focus the navigator on the created node
      NavigatorWindow.openContextInLastActiveNavigator(ideContext);
  
      // Open the editor on the event thread, queued after any
      // pending navigator work when called from another thread.
      Runnable runnable = new Runnable() {
        public void run() {
          if (openInEditor()) { 
            // Display the created node in the editor as well.
            Class editorCls = getEditorClass();
            
            if (editorCls != null) {
              EditorUtil.openExplicitEditorInFrame(editorCls, ideContext);
            } 
            else {
              EditorUtil.openExplicitDefaultEditorInFrame(node);
            }
          }
          
          // Perform post-wizard actions
          postWizardCreatedNode(node);
        }        
      };
      
      // On the event thread the editor opens at once; otherwise it is queued so Swing components
      // are only touched on the event thread.
      if (SwingUtilities.isEventDispatchThread()) {
        runnable.run();
      }
      else {
        SwingUtilities.invokeLater(runnable);
      }
    }
  }

  /**
   * Returns whether this wizard's newly-created node should
   * opened in an editor.  By default, a new node is opened in
   * a default editor.
   */
  protected boolean openInEditor() {
    return true;
  }
  
  /**
   * Returns the editor class in which to open the newly-created node.
   * By default, this returns null, such that a default editor
   * will be used.  If you want to open the node in a non-default
   * editor, override this method to return an editor type.
   * Ignored if open-in-editor is false.
   */
  protected Class getEditorClass() {
    return null;
  }
  
  /**
   * Some sub-classes may need to do additional work after creating
   * a new node.  This method provides an opportunity for such
   * sub-classes to perform these actions.
   */
  protected void postWizardCreatedNode(TextNode node) {
    // Do nothing; sub-classes can use if needed
  }
  
  protected final Context getContext() {
    return m_Context;
  }

  protected final Namespace getNamespace() {
    return m_Namespace;
  }

  // ---------------------------------------------------------------------------
  // ------------------------  I N S T A N C E --------------------------------- 
  // ---------------------------------------------------------------------------
  // ---------------------------  Private Variables ---------------------------- 
  private final Context m_Context;
  private final Namespace m_Namespace;
}
