package oracle.bali.xml.gui.jdev.inspector.editors;

import java.awt.Component;
import java.net.URI;
import java.net.URL;

import oracle.bali.xml.gui.base.inspector.editors.URIEditor;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.Project;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLChooserAdapter;
import oracle.ide.net.URLChooserEvent;
import oracle.ide.net.URLFactory;

/**
 * This class is a JDeveloper specific class that adds an custom editor containing
 * a URL chooser to the URI editor.
 */
public class JDevURIEditor extends URIEditor
                           implements ContextualPropertyEditor
{
    /**
     * This method will create an url chooser as the custom editor, if and only if
     * the context is not null.
     *
     * @return Custom editor component or null if the context is null.
     */
    public Component getCustomEditor()
    {
        // Computed before the context check; getValueAsURL returns null when there is no context.
        URL selectedURL  = getValueAsURL();
        if (_xmlContext != null)
        {
            // Non-file URLs cannot be browsed in the chooser, so it falls back to the project's
            // URL.
            if (selectedURL == null || !("file".equals(selectedURL.getProtocol())))
            {
                 selectedURL = getProject().getURL();
            }
            // A new chooser is made on each call and replaces the earlier one that the listener
            // reads from.
            _urlChooser = createURLChooser(selectedURL);
            _urlChooser.addURLChooserListener(_urlListener);
            return _urlChooser;
        }
        return null;
    }

    /**
     * @return true, if the context is not null.
     */
    public boolean supportsCustomEditor()
    {
        return _xmlContext != null;
    }

    /**
     * Sets the editor's text value to the URL content.
     * For a "file" URL the value is set to the path relative to the
     * edited resource; any other URL is set as its full text.
     * @param url URL to set the value as.
     */
    public void setAsURL(URL url)
    {
        if (_xmlContext != null)
        {
            // File URLs are stored relative to the edited resource, other URLs as full text.
            if ("file".equals(url.getProtocol()))
            {
                setAsText(_xmlContext.getRelativePathForURL(url));
            }
            else
            {
                setAsText(url.toString());
            }
        }
    }

    /**
     * Overrides the inherited method for return the URL associated with
     * the value set in the text field in the getInlineEditor method.
     *
     * @return URL corresponding to current value.
     */
    public URL getValueAsURL()
    {
        // The value is cast to URI below, so it must hold a URI or be null.
        Object value = super.getValue();


        // Returns null whenever there is no context or no value.
        if (_xmlContext != null && value != null)
        {
            URI uri = (URI)value;
            if (uri.isAbsolute())
            {
                return URLFactory.newURL(uri.toString());
            }
            else
            {
                // A relative value is resolved against the edited resource, which mirrors
                // setAsURL.
                return _xmlContext.getURLForRelativePath(value.toString());
            }
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the Context that contains information used by an editor
     * such as information about the resource being edited.
     *
     * These context is typically set immediately after the property
     * editor is instantiated by the PropertyEditorFactory.
     *
     * @param context information used by the property editor
     */
    public void setContext(PropertyEditorContext context)
    {
        // Any other context type clears the stored one, so every context-dependent method then
        // does nothing or returns null.
        if (context.getXmlContext() instanceof JDevXmlContext)
        {
            _xmlContext = (JDevXmlContext)context.getXmlContext();
        }
        else
        {
            clearContext();
        }
    }

    /**
     * Sets the Context to null to avoid any memory leaking.
     */
    public void clearContext()
    {
       _xmlContext = null;
    }

    /**
     * Creates an instance of the URL chooser.
     *
     * @param selectedURL URL that is selected in the chooser.
     * @return The new URLChooser created.
     * @see oracle.ide.net.URLChooser#getSelectedURL
     */
    protected URLChooser createURLChooser(URL selectedURL)
    {
        URLChooser chooser = DialogUtil.newURLChooser(selectedURL);
        // The selection mode is passed as a bare 0 to the chooser.
        chooser.setSelectionMode(0);
        return chooser;
    }

    /**
     * Gets the JDeveloper context.
     * @return the JDeveloper Context.
     */
    protected JDevXmlContext getContext()
    {
      return _xmlContext;
    }

    /**
     * Gets the Project instance the edited resource is associated with.
     * @return the project.
     */
    protected Project getProject()
    {
        // Needs a context; this throws NullPointerException if called after clearContext.
        return _xmlContext.getProject();
    }

    /**
     * Listens to the URL events from the URL chooser.
     */
    private class URLListener extends URLChooserAdapter
    {
        /**
         * Processes a selection event.  This method is called by the dialog
         * whenever the user selects a URL from the list or types in a URL.
         *
         * @param e Encapsulates information about the selection event.
         */
        public void listSelectionChanged(URLChooserEvent e)
        {
            try
            {
                // Typing into the chooser fires this on every keystroke, so partial URLs may fail
                // to parse.
                setAsURL(_urlChooser.getSelectedURL());
            }
            catch (IllegalArgumentException iae)
            {
                // If user keeps on typing in the text box we could get
                // exceptions as he/she types like http: to http://, etc
            }
        }
    }

    private URLListener       _urlListener = new URLListener();
    private URLChooser        _urlChooser;
    private JDevXmlContext    _xmlContext;
}
