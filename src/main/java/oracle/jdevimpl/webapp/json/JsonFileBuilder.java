package oracle.jdevimpl.webapp.json;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.model.TextNode;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.builder.file.FileBuilder;
import oracle.jdeveloper.json.JsonNode;
import oracle.jdevimpl.json.JsonBundle;
import oracle.jdevimpl.webapp.J2eeSourceModel;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileBuilderModel;

/**
 * The wizard that creates a blank JSON file
 */
public class JsonFileBuilder
        extends FileBuilder {

    /**
     * Default Constructor.
     */
    public JsonFileBuilder() {
        super();
    }

    /**
     * Gets the short label.
     *
     * @return the short label
     */
    public String getShortLabel() {
        return JsonBundle.get("JSON_GALLERY_ITEM");
    }

    /**
     * Gets the long label.
     *
     * @return the long label
     */
    public String getLongLabel() {
        return JsonBundle.get("JSON_GALLERY_ITEM_DESC");
    }

    /**
     * Gets the icon.
     *
     * @return the icon
     */
    public Icon getIcon() {
        return JsonNode.getNodeIcon();
    }

    /**
     * Get the help id to use for this file builder.
     *
     * @return the help id to use
     */
    protected String getHelpID() {
        return ("f1_jsoncreatefile_html");
    }

    /**
     * Builds and returns a model for this wizard.
     *
     * @param context the model's context
     *
     * @return a new model
     */
    protected AbstractBuilderModel _buildModel(Context context) {
        return (new JsonFileBuilderModel(context));
    }

    /**
     * The title string
     *
     * @return The title string
     */
    protected String _getTitleString() {
        return (JsonBundle.get("JSON_DIALOG_TITLE"));
    }

    /**
     * Prevent sub-classing
     */
    private final static class JsonFileBuilderModel
            extends AbstractWebAppFileBuilderModel {

        /**
         * Constructor.
         *
         * @param   context  source context
         */
        private JsonFileBuilderModel(Context context) {
            // New files always get the ".json" suffix and no shared wizard namespace.
            super(context, ".json", null);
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
        protected String getDefaultTags(TextNode node, String ianaCharSet) {
            // Seeds the file with an empty object, an opening and closing brace with one indented
            // blank line between, so it is valid JSON from the start.
            return ("{\n  \n}");
        }

        /**
         * Gets the source model for this wizard.
         *
         * @return The source model
         */
        @Override
        protected SourceModel createSourceModel() {
            // The suffix must equal the builder suffix so the file opens as JSON.
            return (new J2eeSourceModel(".json"));
        }

        /**
         * Gets the type of page to be created.
         *
         * @return the type of page to create
         */
        public String getBuilderType() {
            return ("JSON");
        }

        /**
         * Gets the default file base name.
         *
         * @return the default file base name
         */
        protected String getBaseName() {
            // Gives "untitled.json" by default.
            return ("untitled");
        }

        /**
         * Gets the file type title.
         *
         * @return the title string
         */
        public String getFileType() {
            return (JsonBundle.get("JSON_FILE_TYPE"));
        }
    }
}
