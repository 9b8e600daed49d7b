/*
 * Base builder model for new JSP-style files that adds a sibling check and post-creation hooks to
 * the web app file builder. validateNewFileURL refuses a new URL when a file with one of the
 * configured equal suffixes already sits beside it. postProcessNode hands the created node to
 * every extension registered in the wizard namespace before the superclass step runs.
 * getDefaultTags is fixed to return the subclass's getGeneratedSource text.
 */
package oracle.jdevimpl.webapp.jsp;

import java.net.URL;
import java.text.MessageFormat;
import java.util.List;
import java.util.logging.Level;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.jsp.JspWizardNewFilePanelExtension;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.util.Debug;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileBuilderModel;

/**
 * Base source model for Jsp and Jspx files.
 */
public abstract class AbstractJspFileBuilderModel
  extends AbstractWebAppFileBuilderModel
{
    /**
     * Suffixes checked for conflicting sibling files; null, which the shorter constructors pass,
     * turns the check off.
     */
    private final String[] m_EqualSuffixs;

    public AbstractJspFileBuilderModel(Context context,
                                       String suffix,
                                       Namespace namespace)
    {
        this(context, suffix, namespace, null, null);
    }

    public AbstractJspFileBuilderModel(Context context,
                                       String suffix,
                                       Namespace namespace,
                                       URL defaultFolder)
    {
        this(context, suffix, namespace, defaultFolder, null);
    }

    /**
     * Constructs a JSP builder source model.
     * @param context the context
     * @param suffix the file suffix
     * @param namespace the namespace for the wizard
     * @param defaultFolder the folder for the new file
     * @param equalExtensions suffixes whose files may not exist beside the new file
     */
    public AbstractJspFileBuilderModel(Context context,
                                       String suffix,
                                       Namespace namespace,
                                       URL defaultFolder,
                                       String[] equalExtensions)
    {
        // The superclass takes the folder before the namespace, the reverse of this constructor's
        // parameter order.
        super(context, suffix, defaultFolder, namespace);
        m_EqualSuffixs = equalExtensions;
    }

    /**
     * Return the generated source text.
     * @param ianaCharSet the encoding
     * @return the text for the file
     */
    protected abstract String getGeneratedSource(String ianaCharSet);

    public URL validateNewFileURL(URL url) throws TraversalException
    {
        if (m_EqualSuffixs != null)
        {
            // For each suffix, a sibling URL is formed in the same folder by appending that suffix
            // to the name URLFileSystem.getName returns.
            String name = URLFileSystem.getName(url);
            URL folder = URLFileSystem.getParent(url);
            int count = m_EqualSuffixs.length;
            for (int i = 0; i < count; ++i)
            {
                URL suffixUrl = URLFactory.newURL(folder, name + m_EqualSuffixs[i]);
                // A sibling identical to the new URL is ignored; any other existing one stops the
                // wizard step with a TraversalException naming that file.
                if (!suffixUrl.equals(url) && URLFileSystem.exists(suffixUrl))
                {
                    String errorMessage =
                        MessageFormat.format(JspArb.getString(197), 
                                             suffixUrl.toExternalForm());
                    throw new TraversalException(errorMessage);
                }
            }
        }
        return url;
    }

    /**
     * Runs the new file panel extension hooks on the created node.
     * @param node the jsp node
     */
    @Override
    protected void postProcessNode(TextNode node)
    {
        // The cast means this model only handles nodes that are JspSourceNode instances.
        JspSourceNode jspNode = (JspSourceNode) node;

        JDevXmlContext xmlContext = IdeHelper.getXmlContext(jspNode, getContext());
        // Extensions are read from the wizard namespace under this key; if the key has no value,
        // no hooks run.
        List<JspWizardNewFilePanelExtension> panelExtensions =
            (List<JspWizardNewFilePanelExtension>) getNamespace().get(
                "NewJspTraversablePanel.NEW_FILE_PANEL_EXTENSION_KEY");

        if (panelExtensions != null)
        {
            // Hooks receive a fresh context built from the node's XML context, with the new node
            // set on it.
            Context newContext = xmlContext.createContext();
            newContext.setNode(jspNode);

            for (int i = 0; i < panelExtensions.size(); i++)
            {
                // Each hook is isolated: any Throwable is logged as SEVERE with the extension's
                // class name, and the remaining hooks and the superclass step still run.
                try
                {
                    panelExtensions.get(i).postJSPCreationHook(newContext, jspNode);
                }
                catch (Throwable e)
                {
                    Debug.getLogger().log(Level.SEVERE,
                                          "Error calling postJSPCreationHook for " +
                                              panelExtensions.get(i).getClass().getName(),
                                          e);
                }
            }
        }

        // The superclass step runs last, after every hook.
        super.postProcessNode(node);
    }

    /**
     * Final, so each subclass supplies its text only through getGeneratedSource, with the encoding
     * passed through.
     */
    protected final String getDefaultTags(TextNode node, String ianaCharSet)
    {
        return getGeneratedSource(ianaCharSet);
    }
}
