package oracle.jdevimpl.webapp.javascript;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.javascript.JavaScriptBundle;
import oracle.ide.javascript.JavaScriptIcons;
import oracle.ide.model.TextNode;
import oracle.ide.resource.GalleryArb;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.builder.file.FileBuilder;
import oracle.jdevimpl.webapp.J2eeSourceModel;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileBuilderModel;

/**
 *  Returns a JavaScriptFileBuilderModel.
 *
 */
public class JavaScriptFileBuilder
  extends FileBuilder
{
    /**
     * Default Constructor.
     */
    public JavaScriptFileBuilder()
    {
        super();
        // The large gallery icon is set after the superclass constructor so it replaces whatever
        // default that constructor assigned.
        super.largeIcon = OracleIcons.getIcon("file.png");;
    }

    /**
     * Gets the short label.
     *
     * @return the short label
     */    
    public String getShortLabel()
    {
        return GalleryArb.getString(195);
    }

    /**
     * Gets the long label.
     *
     * @return the long label
     */    
    public String getLongLabel()
    {
        return GalleryArb.getString(196);
    }

    /**
     * Gets the icon.
     *
     * @return the icon
     */    
    public Icon getIcon()
    {
        return JavaScriptIcons.getNodeIcon();
    }
    
    /**
     * Get the help id to use for this file builder.
     *
     * @return the help id to use
     */    
    protected String getHelpID()
    {
        return("f1_newfilegeneric_javaScript_html");
    }

    /**
     * Builds and returns a model for this wizard.
     *
     * @param context the model's context
     *
     * @return a new model
     */    
    protected AbstractBuilderModel _buildModel(Context context)
    {
        return(new JavaScriptFileBuilderModel(context));
    }

    /**
     * The title string
     *
     * @return The title string
     */    
    protected String _getTitleString()
    {
        return(JavaScriptBundle.get("JAVASCRIPT_TITLE"));
    }

    /**
     * Prevent sub - classing
     */
    private final static class JavaScriptFileBuilderModel
      extends AbstractWebAppFileBuilderModel 
    {
        /**
         * Constructor.
         *
         * @param   context  source context
         */
        private JavaScriptFileBuilderModel(Context context)
        {
            // Every new file gets the ".js" suffix; no namespace is passed, so the base model runs
            // without wizard-shared state.
            super(context, ".js", null);
        }

        /**
         * Gets the tags for the new file.  The tags should be set in a correct style to create a page
         * with an encoding, if applicable.
         *
         * @param   node the new node
         * @param   ianaCharSet IANA Charactor Set
         *
         * @return the default tags
         */
        @Override
        protected String getDefaultTags(TextNode node, String ianaCharSet)
        {
            // A new JavaScript file starts empty, with no encoding tag, since script files carry
            // no header markup; the character set argument is ignored.
            return("");
        }

        /**
         * Gets the source model for this wizard.
         *
         * @return The source model
         */        
        @Override
        protected SourceModel createSourceModel()
        {
            // The source model suffix must match the builder suffix so the created file is
            // recognised as JavaScript.
            return(new J2eeSourceModel(".js"));
        }

        /**
         * Gets the type of page to be created.
         *
         * @return the type of page to create
         */        
        public String getBuilderType()
        {
            return("JavaScript");
        }

        /**
         * Gets the default file base name.
         *
         * @return the default file base name
         */        
        protected String getBaseName()
        {
            // Default name before the suffix, giving "untitled.js" unless the user changes it.
            return("untitled");
        }

        /**
         * Gets the file type title.
         *
         * @return the title string
         */        
        public String getFileType()
        {
            return(JavaScriptBundle.get("JAVASCRIPT_FILE_TYPE"));
        }
    }
}
