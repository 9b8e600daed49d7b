/*
 * Adds a plugin to the HTML code editor that keeps the editor's document type in line with the
 * file: XML when JspUtils.isXml says the page is XML, JSP otherwise. Installing the plugin on a
 * pane that belongs to a CodeEditor creates one listener, registers it both as a view listener and
 * as a model listener, and sets the type at once. After that the type is recomputed when the view
 * is activated, or when the DOM structure changes while the editor is visible. Deinstalling
 * removes both registrations.
 */
package oracle.jdevimpl.webapp.jsp;

import java.util.List;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.view.ViewEvent;
import oracle.ide.view.ViewListener;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.plugins.AbstractEditorPlugin;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.html.HtmlCodeEditorGui;

/**
 * A JspCodeEditorGui knows how to construct the GUI code editor for JSP files.
 */
public class JspCodeEditorGui extends HtmlCodeEditorGui
{
  public JspCodeEditorGui(XmlView model)
  {
    super(model);
  }

  public List createEditorPlugins()
  {
    List plugins = super.createEditorPlugins();
    // Appended after the inherited HTML plugins, so the list returned by the superclass must
    // accept additions.
    plugins.add(new JspDocumentTypePlugin(this));
    return plugins;
  }
  
  private static class JspDocumentTypePlugin extends AbstractEditorPlugin
  {
    private final JspCodeEditorGui codeEditor;
    private DocumentTypeListener xmlModelListener;
    
    JspDocumentTypePlugin(JspCodeEditorGui codeEditor)
    {
      this.codeEditor = codeEditor;
    }
    
    @Override
    protected void installImpl(
      BasicEditorPane editor)
    {
      CodeEditor ce = CodeEditor.getCodeEditor(editor);
      // Panes not hosted by a CodeEditor get no listener, so deinstallImpl later finds
      // xmlModelListener null and does nothing.
      if (ce != null)
      {
        xmlModelListener = new DocumentTypeListener(ce);
        ce.addViewListener(xmlModelListener);
        codeEditor.addModelListener(xmlModelListener);
        // Set the initial document type right away
        xmlModelListener.updateDocumentType(ce);
      }
      super.installImpl(editor);
    }

    @Override
    protected void deinstallImpl(
      BasicEditorPane editor)
    {
      super.deinstallImpl(editor);
      // Reset to null so a second deinstall is a no-op; the model listener is removed even when
      // the pane no longer maps to a CodeEditor.
      if (xmlModelListener != null)
      {
        codeEditor.removeModelListener(xmlModelListener);
        CodeEditor ce = CodeEditor.getCodeEditor(editor);
        if (ce != null)
        {
          ce.removeViewListener(xmlModelListener);
        }
        xmlModelListener = null;
      }
    }

    private class DocumentTypeListener extends XmlModelAdapter 
      implements ViewListener
    {
      private CodeEditor ce;
      /**
       * Last type passed to changeDocumentType; it starts null and lets updateDocumentType skip
       * calls that would not change anything.
       */
      private String documentType;
      
      DocumentTypeListener(CodeEditor ce)
      {
        this.ce = ce;
      }
      
      @Override
      public void modelChanged(
        XmlModelEvent event)
      {
        // Don't spend effort maintaining the document type if the code editor
        // is hidden
        if (ce.isVisible() && 
            // We only need to update the document type at structural model changes
            event.isDomStructureChanged())
        {
          updateDocumentType(ce);
        }
      }
       
      /**
       * Recomputes on every activation, which picks up structural changes that modelChanged
       * ignored while the editor was hidden.
       */
      public void viewActivated(ViewEvent e)
      {
        updateDocumentType(ce);
      }

      public void viewDeactivated(ViewEvent e)
      {
        // no-op
      }

      public void viewClosed(ViewEvent e)
      {
        // no-op
      }

      /**
       * Calls changeDocumentType only when the computed type differs from the cached one. For
       * example, repeated structural edits on a JSP page leave the editor alone after TYPE_JSP is
       * first applied.
       */
      private void updateDocumentType(
        CodeEditor editor)
      {
        String newDocumentType = _getDocumentType(editor);
        if (ModelUtil.areDifferent(documentType, newDocumentType))
        {
          editor.changeDocumentType(newDocumentType);
          documentType = newDocumentType;
        }
      }
      
      private String _getDocumentType(
        CodeEditor editor)
      {
        // Only the physical type of the file matters here, which the IDE node
        // of the editor's context is sufficient to determine.
        Context c = editor.getContext();
        Node ideNode = c.getNode();
        Project project = c.getProject();
        // The context node is cast, so it must be an XMLSourceNode.
        if (JspUtils.isXml((XMLSourceNode)ideNode, project))
        {
          return CodeEditor.TYPE_XML;
        }
        else
        {
          return CodeEditor.TYPE_JSP;
        }
      }
    }
  };
}
