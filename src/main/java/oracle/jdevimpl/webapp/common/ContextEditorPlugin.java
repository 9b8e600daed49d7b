/*
 * Keeps a static, concurrent map from each editor's BasicDocument to the GuiXmlContext this plugin
 * was built with, so code holding only a document can look up its XML context. Installation
 * registers the pane's current document, deinstallation removes it, and a "document" property
 * change moves the entry from the old document to the new one.
 */
package oracle.jdevimpl.webapp.common;

import java.beans.PropertyChangeEvent;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.text.Document;

import oracle.bali.xml.gui.GuiXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.editor.plugins.EditorPlugin;

/**
 * An EditorPlugin which associates XML contexts to BasicDocuments.
 */
public class ContextEditorPlugin implements EditorPlugin {

    /**
     * Shared by all plugin instances, so a document maps to the context of whichever plugin
     * registered it last.
     */
    private static ConcurrentHashMap<BasicDocument,GuiXmlContext> contexts =
        new ConcurrentHashMap<BasicDocument,GuiXmlContext>();

    public static XmlContext getXmlContext(BasicDocument document) {
        // Documents never registered, or already removed, yield null.
        GuiXmlContext context = contexts.get(document);
        return context;
    }

    private final GuiXmlContext context;

    public ContextEditorPlugin(GuiXmlContext context) {
        this.context = context;
    }

    public void install(BasicEditorPane editor) {
        Document document = editor.getDocument();
        // Documents that are not BasicDocument are not registered.
        if (document instanceof BasicDocument) {
            contexts.put((BasicDocument) document, context);
        }
    }

    public void deinstall(BasicEditorPane editor) {
        contexts.remove(editor.getDocument());
    }

    public void propertyChange(PropertyChangeEvent evt) {
        String propertyName = evt.getPropertyName();
        if ("document".equals(propertyName)) {
            Object oldValue = evt.getOldValue();
            if (oldValue instanceof BasicDocument) {
                contexts.remove(oldValue);
            }
            Object newValue = evt.getNewValue();
            if (newValue instanceof BasicDocument) {
                contexts.put((BasicDocument) newValue, context);
            }
        }
    }
}
