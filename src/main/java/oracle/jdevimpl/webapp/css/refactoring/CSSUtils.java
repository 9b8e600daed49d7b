package oracle.jdevimpl.webapp.css.refactoring;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.view.View;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.editor.BasicDocument;
import oracle.javatools.editor.BasicEditorPane;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.css.CSSImportRuleLexer;
import oracle.javatools.parser.css.CSSLexer;
import oracle.javatools.parser.css.CSSNamespaceRuleLexer;
import oracle.javatools.parser.css.CSSRuleSetLexer;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.IdeHelper;

public class CSSUtils {
	private CSSUtils() {
	}

	private static final String _PREFIX = "css:";

	/**
	 * The prefix used in CSS filenames for its id
	 */
	private static final String _CSS_FILE_NAME_PREFIX = _PREFIX + "filename::";
	/**
	 * The prefix used in CSS elements having class selector as type for its id
	 */
	private static final String _CLASS_SELECTOR_PREFIX = _PREFIX + "class::";
	/**
	 * The prefix used in CSS elements having id selector as type for its id
	 */
	private static final String _ID_SELECTOR_PREFIX = _PREFIX + "id::";
	/**
	 * The suffix to indicate the ids of elements in the comments
	 */
	private static final String _IN_COMMENTS_SUFFIX = "@C";

	public static CSSElement getElement(Context context) {
		View view = context.getView();

		if (view instanceof CodeEditor) {
			// Whether the selected text is CSS filename or class selector name
			// or id selected name whatever; start offset of the CssElement will
			// be less than selection offset and end offset of the CSSElement
			// will be greater than the selection range for the same element
			CodeEditor codeEditor = (CodeEditor) view;
			int caretPosition = codeEditor.getCaretPosition();
			return getNamedElement(context, caretPosition);
		} else if ((Object) view instanceof NavigatorWindow) {
			// If the context is in the Navigator, then the user must have
			// selected
			// CSS file from the navigator tree
			return new CSSFileNameElement(context.getNode().getShortLabel(),
					context.getNode().getShortLabel());
		}

		return null;
	}

	/**
	 * Returns CSSElement for the selected element at caret offset returns null
	 * if the context view is not instance of CodeEditor
	 * 
	 * @param context
	 * @param offset
	 * @return CSSElement for the selected element at caret offset
	 */
	public static CSSElement getNamedElement(Context context, int offset) {
		View view = context.getView();

		if (view instanceof CodeEditor) {
			BasicEditorPane editorPane = ((CodeEditor) view)
					.getFocusedEditorPane();
			int selectionStart = editorPane.getSelectionStart();
			int selectionEnd = editorPane.getSelectionEnd();

			CSSLexer lexer = new CSSLexer();
			TextBuffer textBuffer = getTextBuffer((CodeEditor) view);
			lexer.setTextBuffer(textBuffer);
			CSSElement element = getElementAtOffset(lexer, offset, textBuffer);
			// The element is returned only if the whole selection lies inside it; a selection
			// crossing its bounds gives null.
			if (element != null && selectionStart >= element.getStartOffset()
					&& selectionEnd <= element.getEndOffset()) {
				return element;
			}
		}

		return null;
	}

	/**
	 * Returns true if the URL is of a file which can contain embedded css
	 * 
	 * @param url
	 * @return
	 */
	public static boolean canHaveCSS(URL url) {
		String path = url.getPath();

		// Only these exact, case-sensitive extensions count; ".HTML" returns false.
		if (!path.endsWith(".htm") && !path.endsWith(".html")
				&& !path.endsWith(".xhtml") && !path.endsWith(".jsp")
				&& !path.endsWith(".jspx")) {
			return false;
		}

		return true;
	}

	/**
	 * Returns true if the URL is of a css file
	 * 
	 * @param url
	 * @return
	 */
	public static boolean isCSSFile(URL url) {
		String path = url.getPath();

		return path.endsWith(".css");
	}

	/**
	 * Returns ID for CSSElement if it is of type of class selector, id selector
	 * or css filename else returns null
	 * 
	 * @param element
	 * @return
	 */
	public static String getId(CSSElement element) {
		String id = null;

		if (element instanceof CSSSelectorElement) {
			CSSSelectorElement selElement = (CSSSelectorElement) element;

			if (selElement.isClassSelector()) {
				String prefix = _CLASS_SELECTOR_PREFIX;
				if (selElement.getSelectorName() != null) {
					// The selector name and a '.' (or '#' below) sit between the prefix and the
					// element name, as in "css:class::abc.xyz".
					prefix += selElement.getSelectorName() + ".";
				}
				id = prefix + selElement.getName();
			} else if (selElement.isIdSelector()) {
				String prefix = _ID_SELECTOR_PREFIX;
				if (selElement.getSelectorName() != null) {
					prefix += selElement.getSelectorName() + "#";
				}
				id = prefix + selElement.getName();
			}

			if (id != null) {
				// Ids are lowercased so that names differing only in case map to the same id.
				id = id.toLowerCase();
			}
		} else if (element.isCSSFilename()) {
			// A CSS filename element's id takes the filename prefix and is lowercased, as
			// getFileNameId gives.
			id = getFileNameId(element.getName());
		}

		return id;
	}

	public static String getFileNameId(String name) {
		return _CSS_FILE_NAME_PREFIX + name.toLowerCase();
	}

	public static String getClassSelectorId(String name) {
		return _CLASS_SELECTOR_PREFIX + name.toLowerCase();
	}

	public static String getIDSelectorId(String name) {
		return _ID_SELECTOR_PREFIX + name.toLowerCase();
	}

	public static String getInsideCommentsId(String id) {
		// The suffix is appended to a finished id, so the result keeps the id's prefix and case.
		return id + _IN_COMMENTS_SUFFIX;
	}

	/**
	 * If the full filename is given as fileName, then it will return only the
	 * name of the file without the path and without the .css extension. If the
	 * filename does not contain the path, then it will return the filename
	 * without the .css extension. If the filename does not contain anything to
	 * modify, then it will return the same filename as is.
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getOnlyFilename(String fileName) {
		if (fileName.contains("/")) {
			// "styles/site.css" becomes "site.css" and then "site"; without a slash or ".css" the
			// name is returned unchanged.
			fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
		}

		if (fileName.contains(".css")) {
			// Cuts at the last ".css" anywhere in the name, not only at the end, so "a.css.bak"
			// becomes "a".
			fileName = fileName.substring(0, fileName.lastIndexOf(".css"));
		}
		return fileName;
	}

	/**
	 * Returns the url for fileName such that , a) it is unchanged if there
	 * exist a url with that name (which is obvious). b) For the file name with
	 * prepending "/" it returns the url in the htmlRoot of the project. c) For
	 * the filename containing "/" it also returns url in the htmlRoot of the
	 * project. d) For simple filename i.e. when filename does not contain any
	 * "/" , then it returns the url in the context contain node. If all these
	 * checks fail, then return null
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static URL getResolvedURL(Context context, String fileName) {
		// A name that already forms an existing URL is returned as is, before any project or node
		// lookup.
		URL fileURL = URLFactory.newURL(fileName);

		if (fileURL != null && URLFileSystem.exists(fileURL)) {
			return fileURL;
		}

		URL baseURL = null;
		// The startsWith test is already covered by contains("/"); any name with a slash resolves
		// against the project's HTML root, and a bare name resolves against the URL of the context
		// node.
		if (fileName.startsWith("/") || fileName.contains("/")) {
			if (context.getProject() != null) {
				baseURL = J2eeSettings.getInstance(context.getProject())
						.getHtmlRootDirectory();
			}
		} else {
			if (context.getNode() != null) {
				baseURL = context.getNode().getURL();
			}
		}

		URL resolvedURL = null;
		if (baseURL != null) {
			// Only the part after the last "../" is kept, keeping its leading "/":
			// "../../css/a.css" becomes "/css/a.css", which is then resolved against the base URL
			// rather than by climbing directories.
			if (fileName.contains("../")) {
				// lastIndexOf("../") + 2 points at the "/" of the last "../", so the result always
				// starts with "/".
				fileName = fileName.substring(fileName.lastIndexOf("../") + 2);
			}
			// A name with a leading "/" is under the base (the HTML root), not the file system's root.
			resolvedURL = IdeHelper.resolveURL(baseURL, fileName.startsWith("/") ? fileName.substring(1) : fileName);
		}

		return resolvedURL;
	}

	/**
	 * Returns the resolved url of the fileName with respect to project htlm
	 * root. baseURL is given when first baseURL is resolved then only this
	 * method is invoked
	 * 
	 * @param project
	 * @param baseURL
	 * @param fileName
	 * @return
	 */
	public static URL getResolvedURLFromBaseURL(Project project, URL baseURL,
			String fileName) {
		// A given baseURL is replaced by the HTML root whenever the name has a slash and a project
		// is given; it is used as given only for bare names or when project is null.
		if (fileName.startsWith("/") || fileName.contains("/")) {
			if (project != null) {
				baseURL = J2eeSettings.getInstance(project)
						.getHtmlRootDirectory();
			}
		}

		URL resolvedURL = null;
		if (baseURL != null) {
			if (fileName.contains("../")) {
				fileName = fileName.substring(fileName.lastIndexOf("../") + 2);
			}
			// A name with a leading "/" is under the base (the HTML root), not the file system's root.
			resolvedURL = IdeHelper.resolveURL(baseURL, fileName.startsWith("/") ? fileName.substring(1) : fileName);
		}

		return resolvedURL;

	}

	/**
	 * Returns the element present at the caret offset for the given block
	 * lexer It may return any of the three types of elements; CSS filename
	 * element, Class selector element or Id selector element. It returns first
	 * encountered CSS element in the LexerToken token list, not the element at
	 * past caret offset or before caret offset
	 * 
	 * @param blockLexer
	 * @param caretOffset
	 * @param textBuffer
	 * @return Returns the element present at the caret offset for the given
	 *         block lexer
	 * 
	 */
	public static CSSElement getElementAtOffset(CSSLexer blockLexer,
			int caretOffset, TextBuffer textBuffer) {
		LexerToken blockToken = blockLexer.createLexerToken();
		blockLexer.lex(blockToken);

		// token 0 marks the end of input
		while (blockToken.getToken() != 0) {
			switch (blockToken.getToken()) {
			// @import rule
			case 28:

				if (caretOffset >= blockToken.getStartOffset()
						&& caretOffset <= blockToken.getEndOffset()) {

					CSSImportRuleLexer importLexer = new CSSImportRuleLexer();
					importLexer.setTextBuffer(textBuffer);
					return getURIElement(blockToken, importLexer, caretOffset);
				}
				break;

			// @namespace rule
			case 55:

				if (caretOffset >= blockToken.getStartOffset()
						&& caretOffset <= blockToken.getEndOffset()) {

					CSSNamespaceRuleLexer namespaceLexer = new CSSNamespaceRuleLexer();
					namespaceLexer.setTextBuffer(textBuffer);

					return getURIElement(blockToken, namespaceLexer,
							caretOffset);
				}
				break;

			// rule set
			case 100:

				if (caretOffset >= blockToken.getStartOffset()
						&& caretOffset <= blockToken.getEndOffset()) {

					CSSRuleSetLexer ruleLexer = new CSSRuleSetLexer();
					ruleLexer.setTextBuffer(textBuffer);
					return getSelectorElement(blockToken, ruleLexer,
							caretOffset);
				}
				break;
			}

			// Tokens come in offset order, so once a block ends past the caret no later block can
			// contain it; stopping here also stops the scan after the first block that reaches the
			// caret, even if its type was not one of the handled cases.
			if (blockToken.getEndOffset() > caretOffset) {
				break;
			}

			blockLexer.lex(blockToken);
		}

		return null;
	}

	/**
	 * Returns the element which is found at and after blockToken from the
	 * passed lexer Returns null if the blockToken is not of a type its lexer
	 * creates LexerToken for. For example; When the blockToken is of type
	 * STYLE_RULE_SET but lexer is of type CSSImportRuleLexer But if blockToken
	 * is null, then it considers that lexer is already positioned and
	 * blockToken is not needed. Like lexer used to tokenize CSSImportRule block
	 * can used with specifying the position
	 * 
	 * @param blockToken
	 * @param lexer
	 * @param caretOffset
	 * @return Returns the element which is found at and after blockToken from
	 *         the passed lexer
	 * 
	 */
	private static CSSElement getURIElement(LexerToken blockToken,
			CSSLexer lexer, int caretOffset) {
		if (blockToken != null) {
			lexer.setPosition(blockToken.getStartOffset());
		}

		LexerToken token = lexer.createLexerToken();

		lexer.lex(token);

		while (token.getToken() != 0) {

			switch (token.getToken()) {
			// url name appears as a document URI token
			// name can be css filename or image or anything
			// eg: url(fonts/abc.ttf), url('http://google.com/abc.png') etc

			case 51: {
				int startOffset = token.getStartOffset();
				int endOffset = token.getEndOffset();

				// check only if caret offset lies between start and end offset
				if (caretOffset >= startOffset && caretOffset <= endOffset) {

					String name = lexer.getTextBuffer().getString(startOffset,
							endOffset - startOffset);

					// For "url(abc.css)" starting at offset 10, endOffset becomes 10 + 11 = 21 at
					// ")" and startOffset becomes 10 + 3 + 1 = 14, so the text between the
					// parentheses is "abc.css".
					if (name.contains("(") && name.contains(")")) {
						endOffset = startOffset + name.indexOf(")");
						// name(
						// the + 1 if for "("
						// eg; css file name can be in this format
						// css file names can be given in url(abc.css) or
						// directly (abc.css)
						startOffset = startOffset + name.indexOf("(") + 1;
						name = lexer.getTextBuffer().getString(startOffset,
								endOffset - startOffset);
					}

					// considering name may be enclosed in single quotes or
					// double quotes
					// eg: url('abc.css') or url("abc.css") or ('abc.css') or
					// url(abc.css)... etc

					String singleQuotes = "'";
					// The quote tests look at the text read before the trim, so a name that opens
					// with one quote kind and closes with another still loses one character at
					// each end.
					if (name.startsWith(singleQuotes)) {
						startOffset = startOffset + 1;
					}
					if (name.endsWith(singleQuotes)) {
						endOffset = endOffset - 1;
					}

					String doubleQuotes = "\"";
					if (name.startsWith(doubleQuotes)) {
						startOffset = startOffset + 1;
					}
					if (name.endsWith(doubleQuotes)) {
						endOffset = endOffset - 1;
					}

					// now name can be scanned from modified startOffset and
					// modified endOffset
					name = lexer.getTextBuffer().getString(startOffset,
							endOffset - startOffset);

					// name can be with path or without path
					String fullName = name;
					if (name.contains("/")) {
						// Eg; url('abc/xyz/css_file.css') then offset
						// will be where "css_file.css" appears in text buffer
						int offset = startOffset + name.lastIndexOf("/") + 1;
						// probable css_file_name.css file can be abc.css,
						// abc.png ,xyz.a.css etc accordingly css file name will
						// be picked and used
						name = lexer.getTextBuffer().getString(offset,
								endOffset - offset);
					}

					return new CSSFileNameElement(name, fullName, startOffset,
							endOffset);
				}
			}
			}

			// Same early stop as in the block scan: tokens after the caret cannot contain it.
			if (token.getEndOffset() > caretOffset) {
				break;
			}

			lexer.lex(token);
		}

		return null;
	}

	/**
	 * Returns the element which is found at and after blockToken from the
	 * passed lexer Returns null if the blockToken is not of a type its lexer
	 * creates LexerToken for. For example; When the blockToken is of type
	 * STYLE_IMPORT_RULE but ruleLexer is of type CSSRuleSetLexer But if
	 * blockToken is null, then it considers that lexer is already positioned
	 * and blockToken is not needed. Like CSSRuleset lexer used to tokenize
	 * CSSRuleset block can used with specifying the position
	 * 
	 * @param blockToken
	 * @param ruleLexer
	 * @param caretOffset
	 * @return Returns the element which is found at and after blockToken from
	 *         the passed CSSRuleset lexer
	 * 
	 */
	private static CSSElement getSelectorElement(LexerToken blockToken,
			CSSRuleSetLexer ruleLexer, int caretOffset) {
		if (blockToken != null) {
			ruleLexer.setPosition(blockToken.getStartOffset());
		}

		LexerToken ruleToken = ruleLexer.createLexerToken();

		ruleLexer.lex(ruleToken);

		// Scenario where two tokens like abc.xyz , it may appear as TOKEN_ID or
		// TOKEN_CLASS
		// for the example abc.xyz, abc will token as TOKEN_ID or TOKEN_CLASS
		// and xyz will be token as TOKEN_CLASS

		int ruleStartOffset = blockToken.getStartOffset();
		int ruleEndOffset = blockToken.getEndOffset();

		boolean isPreviousSelector = false;
		boolean isPreviousDot = false;
		int startOffset = -1;
		int endOffset = -1;

		while (ruleToken.getToken() != 0) {

			switch (ruleToken.getToken()) {
			// Scenario is like ..split who starts with '.' or any selector like
			// #className.split...#idName.split..
			case 7: {
				isPreviousDot = true;
				break;
			}
			// Scenario is like #className, where id starts with '#'
			case 27: {

				// check only if caret offset lies between start and end offset
				// of ruleToken
				if (caretOffset >= ruleToken.getStartOffset()
						&& caretOffset <= ruleToken.getEndOffset()) {

					// The + 1 skips the leading '#', so the name and the element's start offset
					// exclude it; for "#main" at 40..45 the name is "main" at 41..45.
					String idName = ruleLexer.getTextBuffer().getString(
							ruleToken.getStartOffset() + 1,
							ruleToken.getEndOffset()
									- (ruleToken.getStartOffset() + 1));

					String selectorName = null;
					// Set only when the token just before this one was a class token, as in
					// "abc#main", where "abc" is kept as the selector name.
					if (isPreviousSelector) {
						selectorName = ruleLexer.getTextBuffer().getString(
								startOffset, endOffset - startOffset);
					}
					// 3 is the id selector type
					return new CSSSelectorElement(idName, selectorName,
							3,
							ruleToken.getStartOffset() + 1,
							ruleToken.getEndOffset(), ruleStartOffset,
							ruleEndOffset);

				}
				break;
			}
			// Scenario is like .undefined, .abc.. etc
			case 202: {

				String className = ruleLexer.getTextBuffer().getString(
						ruleToken.getStartOffset(),
						ruleToken.getEndOffset() - ruleToken.getStartOffset());

				// check whether caret offset is between start and end offset
				// of ruleToken and also check whether the class is directly
				// preceded by a '.'
				if (caretOffset >= ruleToken.getStartOffset()
						&& caretOffset <= ruleToken.getEndOffset()
						&& isPreviousDot) {
					String fullname = null;
					String selectorName = null;
					if (startOffset != -1 && endOffset != -1) {

						// fullname is computed but not passed on; only className and selectorName
						// reach the element.
						fullname = ruleLexer.getTextBuffer().getString(
								startOffset,
								ruleToken.getEndOffset() - startOffset);

						if (isPreviousSelector) {
							selectorName = ruleLexer.getTextBuffer()
									.getString(startOffset,
											endOffset - startOffset);
						}
					}

					// 2 is the class selector type
					return new CSSSelectorElement(className, selectorName,
							2,
							ruleToken.getStartOffset(), ruleToken
									.getEndOffset(), ruleStartOffset,
							ruleEndOffset);
				}

				// Remembers this class token's span so a following id or class token can report it
				// as its selector name.
				startOffset = ruleToken.getStartOffset();
				endOffset = ruleToken.getEndOffset();
				isPreviousSelector = true;

				break;

			}

			default: {
				// Any other token breaks the chain, so a selector name is only kept for tokens
				// that directly follow each other.
				isPreviousSelector = false;
				isPreviousDot = false;
			}
			}

			if (ruleToken.getEndOffset() > caretOffset) {
				break;
			}

			ruleLexer.lex(ruleToken);
		}

		return null;
	}

	private static TextBuffer getTextBuffer(CodeEditor codeEditor) {
		BasicEditorPane editorPane = codeEditor.getFocusedEditorPane();
		BasicDocument document = (BasicDocument) editorPane.getDocument();
		TextBuffer textBuffer = document.getTextBuffer();

		return textBuffer;
	}

}
