/*
 * Serves CSS formatting preferences from the IDE's Java coding style options. The options are read
 * once into a static field when the class loads and shared by a single instance. Each getter
 * passes one option straight through.
 */
package oracle.jdevimpl.webapp.css.editor.format;

import oracle.jdeveloper.style.CodingStyleManager;
import oracle.jdeveloper.style.CodingStyleOptions;

/**
 * Uses JDeveloper Global Preference for Css Reformatting.
 * 
 */
public class JavaFormattingPreferences implements CSSWriterPreferences {

    /**
     * The constructor doesn't read _options, so creating the instance before the static block
     * assigns it causes no null access.
     */
    private static final CSSWriterPreferences _INSTANCE =
        new JavaFormattingPreferences();
    private static CodingStyleOptions _options;

    static {
        CodingStyleManager codingStyleManager = CodingStyleManager.getCodingStyleManager();
        _options = codingStyleManager.getCodingStyleOptions();
    }

    private JavaFormattingPreferences() {
        super();
    }

    public static CSSWriterPreferences getInstance() {
        return _INSTANCE;
    }

    public int getIndentationSize() {
        return _options.getIndentSize();
    }

    /**
     * Only brace position code 0 counts as same line; every other code puts the brace on a new
     * line.
     */
    public boolean isCurlyBraceOnSameLine() {
        int bracePosition = _options.getBlockBracePosition();
        if (bracePosition == 0) {
            return true;
        }
        return false;
    }


    public boolean getSpaceBeforeSemicolon() {
        return _options.getSpaceBeforeSemicolon();
    }

    public boolean getSpaceBeforeOpenBrace() {
        return _options.getSpaceBeforeOpenBrace();
    }

    public boolean getSpaceAfterColon()
    {
        return _options.getSpaceAfterColon();
    }

    public boolean getSpaceAfterComma() {
        return _options.getSpaceAfterComma();
    }

    /**
     * The gap between rule sets reuses the blank-lines-before-method setting.
     */
    public int getLineGapBetweenRuleSet() {
        return _options.getBlanklinesBeforeMethod();
    }
}
