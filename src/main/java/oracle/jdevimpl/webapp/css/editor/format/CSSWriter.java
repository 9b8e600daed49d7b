/*
 * Builds reformatted CSS text in an output buffer one token at a time, copying each token's text
 * from the source buffer by its offsets. The caller sets the block level before writing. The
 * brace, colon, comma, semicolon and comment methods add spaces, newlines and indentation
 * according to CSSWriterPreferences. When done, writeToTextBuffer passes the whole text and a
 * start and end offset to a CSSFormatCommand run through the IDE command processor.
 */
package oracle.jdevimpl.webapp.css.editor.format;

import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;

public class CSSWriter {
    private TextBuffer _textBuffer;
    private StringBuffer _newBuffer;
    /**
     * Indent width in spaces, not levels, used by addIndent.
     */
    private int _currentIndent;
    private CSSWriterPreferences _preferences;

    public CSSWriter(TextBuffer textBuffer, CSSWriterPreferences preferences) {
        super();
        _textBuffer = textBuffer;
        _preferences = preferences;
        _newBuffer = new StringBuffer();
    }

    /**
     * Write the reformatted data to the textbuffer.
     */
    public void writeToTextBuffer(int commandId, Context context,
                                  int startOffset, int endOffset) {
        if(_newBuffer.length() < 0)
            return;
        CSSFormatCommand command = new CSSFormatCommand(_textBuffer, commandId, _newBuffer.toString(),
                                                        false, startOffset, endOffset);
        command.setContext(context);
        CommandProcessor commandProcessor = CommandProcessor.getInstance();
        try {
            commandProcessor.invoke(command);
        } catch (Exception ex) {
        }
    }

    public int getLength() {
        return _newBuffer.length();
    }

    /**
     * Level 2 with an indentation size of 4 gives 8 spaces.
     */
    void setCurrentBlockLevel(int currentBlockLevel) {
        _currentIndent = currentBlockLevel * _preferences.getIndentationSize();
    }

    void write(String text) {
        _newBuffer.append(text);
    }

    /**
     * A space goes in only when this token and the previous token code are both in the
     * _isIdentifierToken set. Callers pass -2, which is outside that set, so no space is added.
     */
    void writeToken(LexerToken lexerToken, int previousToken) {
        if (_isIdentifierToken(lexerToken.getToken()) &&
            _isIdentifierToken(previousToken)) {
            _newBuffer.append(' ');
        }
        int startOffset = lexerToken.getStartOffset();
        int endOffset = lexerToken.getEndOffset();
        String text = _textBuffer.getString(startOffset,
                                            endOffset - startOffset);
        _newBuffer.append(text);
    }

    /**
     * If the output ends mid-line, the comment starts a new indented line; otherwise it is only
     * indented. A newline always follows it.
     */
    void writeComment(LexerToken lexerToken) {
        if (_newBuffer.length() > 0 &&
            _newBuffer.charAt(_newBuffer.length() - 1) != '\n') {
            writeOnNewLine(lexerToken);
        } else {
            addIndent();
            writeToken(lexerToken, -2);
        }
        _newBuffer.append("\n");
    }

    void addIndent() {
        for (int i = 0; i < _currentIndent; i++) {
            _newBuffer.append(' ');
        }
    }

    void writeOnNewLine(LexerToken lexerToken) {
        _newBuffer.append("\n");
        addIndent();
        writeToken(lexerToken, -2);
    }

    /**
     * The brace goes on its own indented line when not on the same line, else after an optional
     * space. The space preference only applies on the same line.
     */
    void writeLeftCurlyBrace(LexerToken lexerToken) {
        if (!_preferences.isCurlyBraceOnSameLine()) {
            _newBuffer.append("\n");
            addIndent();
        } else if (_preferences.getSpaceBeforeOpenBrace()) {
            _newBuffer.append(' ');
        }
        writeToken(lexerToken, -2);
    }

    /**
     * Adds a newline only if the output doesn't already end with one, then ends the line after the
     * brace.
     */
    void writeRightCurlyBrace(LexerToken lexerToken) {
        if (_newBuffer.charAt(_newBuffer.length() - 1) != '\n') {
            _newBuffer.append("\n");
        }
        addIndent();
        writeToken(lexerToken, -2);
        _newBuffer.append("\n");

    }

    /**
     * A gap of zero or less adds nothing.
     */
    void addLineGap() {
        int lineGap = _preferences.getLineGapBetweenRuleSet();
        for (int i = 0; i < lineGap; i++) {
            _newBuffer.append("\n");
        }
    }

    void writeColon(LexerToken lexerToken) {
        writeToken(lexerToken, -2);
        if (_preferences.getSpaceAfterColon()) {
            _newBuffer.append(' ');
        }
    }

    void writeComma(LexerToken lexerToken) {
        writeToken(lexerToken, -2);
        if (_preferences.getSpaceAfterComma()) {
            _newBuffer.append(' ');
        }
    }
    /**
     * The optional space goes before the semicolon, whereas colon and comma get theirs after.
     */
    void writeSemiColon(LexerToken lexerToken) {
        if (_preferences.getSpaceBeforeSemicolon()) {
            _newBuffer.append(' ');
        }
        writeToken(lexerToken, -2);
    }

    String getReformattedText() {
        return _newBuffer.toString();
    }

    // Tokens that need a separating space when written next to each other
    private boolean _isIdentifierToken(int token) {
        switch (token) {
            case -1:
            case 19:
            case 20:
            case 23:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 51:
            case 52:
            case 54:
            case 55:
            case 205:
            case 202:
            case 201:
                return true;
            default:
                return false;
        }
    }
}
