package oracle.bali.xml.gui.jdev.inspector.editors;

import java.net.URI;
import java.net.URL;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * This class is a JDeveloper specific class that shows the HTML Root
 * directory's URL as the default URL in the URL chooser.
 */
public class JDevHtmlRootURIEditor extends JDevURIEditor
{
    /**
     * The setAsURL method should be called when the URL is set in the editor
     * either by the JDeveloper client or via the URL chooser.
     *
     * @param url URL from which to set the value.
     */
    public void setAsURL(URL url)
    {
        // Without a context nothing is set, so a chooser selection made after clearContext is
        // ignored.
        if (getContext() != null)
        {
            if ("file".equals(url.getProtocol()))
            {
                // Only file URLs are made relative to the project's HTML root directory; other
                // protocols fall through to the inherited handling.
                URL htmlDir =
                    J2eeSettings.getInstance(getContext().getProject()).getHtmlRootDirectory();
                String uri = URLFileSystem.toRelativeSpec(url, htmlDir);

                // The stored value is always rooted, so a relative spec such as "img/a.gif" is
                // stored as "/img/a.gif".
                if (!uri.startsWith("/"))
                {
                    uri = "/" + uri;
                }

                setAsText(uri);
            }
            else
            {
                super.setAsURL(url);
            }
        }
    }
    /**
     * Overrides the inherited method for return the URL associated with
     * the value set in the text field in the getInlineEditor method.
     * If it is a relative-URI relative to the htmlrootdir, returned
     * URL is made absolute by appending its value to the htmlrootdir.
     *
     * @return URL corresponding to current value.
     */
    public URL getValueAsURL()
    {
        if (getContext() != null)
        {
            // The value is cast to URI below, so it must hold a URI or be null.
            Object value = getValue();
            URL htmlDir =
                J2eeSettings.getInstance(getContext().getProject()).getHtmlRootDirectory();

            if (value != null)
            {
                URI uri = (URI)value;
                if (uri.isAbsolute())
                {
                    return URLFactory.newURL(uri.toString());
                }
                else
                {
                    // A relative value is resolved against the HTML root directory, not the edited
                    // file.
                    return URLFactory.newURL(htmlDir, value.toString());
                }
            }
            else
            {
                // With no value the HTML root directory itself is returned, so the chooser opens
                // there.
                return htmlDir;
            }
        }
        // Without a context the inherited lookup runs, which returns null when the context is
        // null.
        return super.getValueAsURL();
    }
}
