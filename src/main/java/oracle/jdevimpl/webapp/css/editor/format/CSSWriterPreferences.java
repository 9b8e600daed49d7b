package oracle.jdevimpl.webapp.css.editor.format;

/**
 * Preferences used by the CSSWriter while generating reformatted CSS
 * text buffer in the reformatting of a given CSS Resource.
 *
 */
public interface CSSWriterPreferences {
    int getIndentationSize();

    boolean isCurlyBraceOnSameLine();

    /**
     * Number of newlines written between rule sets.
     */
    int getLineGapBetweenRuleSet();

    boolean getSpaceAfterComma();

    boolean getSpaceBeforeSemicolon();

    boolean getSpaceBeforeOpenBrace();
    
    boolean getSpaceAfterColon();
}
