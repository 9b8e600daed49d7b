package oracle.jdeveloper.model;

import java.net.URL;

import javax.swing.Icon;

import oracle.bali.xml.dom.buffer.locator.AttributeLocator;
import oracle.bali.xml.dom.buffer.util.EncodingUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Ide;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Encodings;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdeveloper.webapp.utils.WebAppUtils;
import oracle.jdeveloper.xml.j2ee.war.JspPropertyGroup;
import oracle.jdevimpl.webapp.jsp.JspUtils;
import oracle.jdevimpl.webapp.jsp.JspXMLSourceNodeDelegate;

public class JspSourceNode extends HtmlSourceNode implements PackagedSource {
    // System property to enable quick start; disabled by default.
    private static final String ENABLE_QUICK_START_PROPERTY =
        "open.jsp.fast";
    private static final String ENABLE_QUICK_START_DEFAULT = "false";
    /**
     * Read once when the class loads; changing the property later has no effect.
     */
    public static final boolean ENABLE_QUICK_START =
        Boolean.parseBoolean(System.getProperty(ENABLE_QUICK_START_PROPERTY,
                                                ENABLE_QUICK_START_DEFAULT));

    public static final String JSP_EXT = ".jsp";
    public static final String JSPX_EXT = ".jspx";

    private static final String JSPX_ENDS_WITH = "jspx";
    private static final String JSFF_ENDS_WITH = "jsff";

    public JspSourceNode() {
        // Every JSP node is marked buildable as soon as it is constructed.
        getAttributes().set(ElementAttributes.BUILDABLE);
    }

    @Override
    protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate() {
        return new JspXMLSourceNodeDelegate(this);
    }

    /**
     * Figure out the encoding of a JSP file.
     * <p>
     * jsp files are not necessarily pure XML; they can be XML or plain text.
     * The encoding must be known before that knowledge is available; they
     * therefore must use an encoding parser that knows how to find all of those
     * sources of the encoding info.
     *
     * @param chars the file content if it is available
     * @return the encoding
     */
    @Override
    protected String getEncoding(char[] chars) {
        String encoding = null;
        // Never read.
        boolean _ENABLE_ISXML_ = false;

        // With no content, none of the in-file sources apply and the IDE encoding is used instead.
        if (chars != null && chars.length > 0) {
            String tmp = new String(chars);
            Project activeProject = Ide.getActiveProject();

            // Init isXml determination
            boolean isXml = false;
            JspPropertyGroup jspPropertyGroup =
                JspUtils.getPropertyGroup(this, activeProject);

            int webAppVersion =
                WebAppUtils.getWebAppVersion(activeProject);

            // isXml is always false here, so XML-ness is decided only by the name suffix.
            if (! isXml) {
                // Depending on filename extension.
                String longLabel = getLongLabel().toLowerCase();

                // A name ending in "jspx" or "jsff" is treated as XML syntax.
                if (longLabel.endsWith(JSPX_ENDS_WITH) ||
                    longLabel.endsWith(JSFF_ENDS_WITH))
                    isXml = true;
            }

            if (isXml) {
                // An encoding declared in the XML prolog wins outright and skips the property
                // group and page-directive checks.
                encoding = getXmlEncodingNoDefault(chars);
                if (encoding != null)
                    return encoding;
            } else {
                encoding =
                    getLoadEncoding(); // use already determined load encoding
            }


            // Let's check if a <jsp-property-group> is available (Spec 2.x)
            String pageEncoding = null;
            if (jspPropertyGroup != null) {
                pageEncoding = jspPropertyGroup.getPageEncoding();
            }

            // Both branches do the same thing: a property-group pageEncoding replaces the load
            // encoding.
            if (! isXml) {
                if (pageEncoding != null) {
                    encoding = pageEncoding;
                }
            } else {
                if (pageEncoding != null) {
                    encoding = pageEncoding;
                }
            }

            // Now look for a pageEncoding attribute (Spec 2.x)
            // Overrules the <jsp-property-group>
            // definiton of the same version.
            boolean pageEncodingFound = false;
            // The pageEncoding attribute is looked for only when the web app version is 515 or
            // higher.
            if (webAppVersion >= 515) {
                final String PAGENC = "pageEncoding=\"";
                int idx = tmp.indexOf(PAGENC);
                if (idx != -1) {
                    pageEncodingFound = true;
                    // Takes the text up to the next quote; for pageEncoding="UTF-8" this gives
                    // UTF-8. With no closing quote the result is null and falls through to
                    // ISO-8859-1.
                    encoding = tmp.substring(idx + PAGENC.length());
                    if (encoding != null) {
                        idx = encoding.indexOf('"');
                        if (idx != -1) {
                            encoding = encoding.substring(0, idx);
                        } else {
                            encoding = null;
                        }
                    }
                }
            }
            // extractEncoding takes everything after the first ';' in the whole page, so a page
            // holding contentType="text/html; charset=UTF-8" yields UTF-8" and the quote cut
            // leaves UTF-8.
            if (!pageEncodingFound) {
                // Let's check any contenttype attribute (Spec 2.0 and pref.
                // Spec 1.x)
                String enc = extractEncoding(tmp);
                if (enc != null) {
                    int idx = enc.indexOf('"');
                    if (idx != -1) {
                        encoding = enc.substring(0, idx);
                    } else {
                        encoding = null;
                    }
                }
            }

            // Fall back to the default JSP encoding

            if (encoding == null) {
                // Used whenever content is present but no source produced an encoding;
                // XML-syntax pages default to UTF-8, others to ISO-8859-1.
                encoding = isXml ? "UTF-8" : "ISO-8859-1";
            }
        }


        if (encoding == null) {
            // Reached only when chars is null or empty.
            encoding = IdeUtil.getIdeIanaEncoding();
        }

        return encoding;
    }

    /**
     * Returns null rather than a default when there is no buffer, no encoding attribute, an empty
     * value or an unsupported charset.
     */
    private static String getXmlEncodingNoDefault(char[] charBuffer) {
        String encodingToUse = null;
        AttributeLocator encodingLocator = null;
        ReadTextBuffer buffer =
            TextBufferFactory.createReadTextBuffer(charBuffer);
        if (buffer == null)
            // No buffer, so no encoding attribute can be located
            return encodingToUse;

        encodingLocator = EncodingUtils.getEncodingAttributeLocator(buffer);
        if (encodingLocator != null) {
            String encodingInFile =
                EncodingUtils.getAttributeValue(buffer, encodingLocator);
            if (encodingInFile != null && encodingInFile.length() > 0 &&
                Encodings.isSupported(encodingInFile))
                encodingToUse = encodingInFile;
        }

        return encodingToUse;
    }

    /**
     * Extracts any charset information from a string.
     */
    private static String extractEncoding(String ct) {
        if (ct != null) {
            // Only the part after the first ';' is examined. For "text/html; charset = UTF-8" the
            // spaces are trimmed and "UTF-8" is returned.
            int idx = ct.indexOf(';');
            if (idx != -1 && (idx + 1) < ct.length()) {
                ct = ct.substring(idx + 1);
                ct = ct.trim();
                if (ct.startsWith("charset")) {
                    // 7 is the length of "charset".
                    ct = ct.substring(7).trim();
                    if (ct.length() > 0 && ct.charAt(0) == '=') {
                        ct = ct.substring(1).trim();
                        if (ct.length() > 0) {
                            return ct;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public Icon getIcon() {
        return OracleIcons.getIcon("jsp.png");
    }

    /**
     *  simply return true since a JSP page is buildable
     *  @return true
     */
    public boolean isBuildable() {
        return (true);
    }

    public String getPackage(Project project) {
        if (project == null) {
            return null;
        }

        // Convert the path relative to the HTML root directory to a
        // package name.
        URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
        // toRelativeSpec gives null for a file outside the HTML root, and an empty package is
        // returned then.
        URL url = getURL();
        String jsp = URLFileSystem.toRelativeSpec(url, htmlRoot);

        if (jsp == null) {
            return ("");
        }

        if (!jsp.startsWith("/")) {
            jsp = '/' + jsp;
        }

        String pkg;
        // An index of 0 means the file sits directly in the root, which gives package
        // "jsp_servlet".
        int fileNameIndex = jsp.lastIndexOf('/');
        // Only the directory part is turned into the package; each
        // '/' becomes "._"
        if (fileNameIndex != 0) {
            pkg = jsp.substring(0, fileNameIndex);
            // For /a/b/x.jsp the directory /a/b becomes "._a._b", so the package is
            // "jsp_servlet._a._b".
            pkg = pkg.replaceAll("/", "._");
        } else {
            pkg = "";
        }
        pkg = "jsp_servlet" + pkg;
        return pkg;
    }

    public String getSourceFile() {
        return (URLFileSystem.getFileName(getURL()));
    }

    public boolean isXml(JDevXmlContext xmlContext) {
        return JspUtils.isXml(this, xmlContext);
    }

    /**
     * States of the scanner in scanForJspRoot, each named after the characters matched so far.
     */
    private static final int LESS = 1;
    private static final int LESS_J = 2;
    private static final int LESS_JS = 3;
    private static final int LESS_JSP = 4;
    private static final int LESS_JSPC = 5;
    private static final int LESS_JSPCR = 6;
    private static final int LESS_JSPCRO = 7;
    private static final int LESS_JSPCROO = 8;
    private static final int LESS_JSPCROOT = 9;
    private static final int LESS_E = 10;
    private static final int LESS_EM = 11;
    private static final int M = 12;
    private static final int MM = 13;
    private static final int MME = 14;

    /**
     * Determine if the JSP starts with an XML root node.
     * <p>
     * A leading comment is accepted, but a root node inside a comment is
     * not -- as in
     * <!--comment-->
     * <jsp:root>
     * ....
     * </jsp:root>
     * <p>
     * or
     * <!--
     *  <jsp:root>
     * comment
     * </jsp:root>
     * -->
     */
    private static boolean scanForJspRoot(byte[] array,
                                          int offset,
                                          int length) {
        // end is length itself, not offset + length, so a nonzero offset shortens the scanned
        // range.
        if (length <= 0)
            return false;

        int c;
        int end = length;
        int state = 0;
        boolean insideXMLComment = false;
        while (true) {
            // State -1 means the first real tag is not jsp:root, so scanning stops with false.
            if (state == -1 || offset == end)
                return false;

            c = array[offset++];

            switch (state) {
            case 0:
                if (c == '<') {
                    if (!insideXMLComment)
                        state = LESS;
                } else if (c == '-' && insideXMLComment) {
                    state = M;
                }
                break;
            case LESS:
                if (c == 'j')
                    state = LESS_J;
                else if (c == '!')
                    state = LESS_E;
                else
                    state = (c == '%' || ('a' <= c && c <= 'z') ||
                             ('A' <= c && c <= 'Z') ? -1 : 0);
                break;
            case LESS_J:
                state = (c == 's' ? LESS_JS : -1);
                break;
            case LESS_JS:
                state = (c == 'p' ? LESS_JSP : -1);
                break;
            case LESS_JSP:
                state = (c == ':' ? LESS_JSPC : -1);
                break;
            case LESS_JSPC:
                state = (c == 'r' ? LESS_JSPCR : -1);
                break;
            case LESS_JSPCR:
                state = (c == 'o' ? LESS_JSPCRO : -1);
                break;
            case LESS_JSPCRO:
                state = (c == 'o' ? LESS_JSPCROO : -1);
                break;
            case LESS_JSPCROO:
                state = (c == 't' ? LESS_JSPCROOT : -1);
                break;
            case LESS_JSPCROOT:
                // jsp:root must be followed by a space, '>' or '/'; for example jsp:rootx is
                // rejected.
                if (c == ' ' || c == '>' || c == '/')
                    return true;
                state = -1;
                break;
            case LESS_E:
                state = (c == '-' ? LESS_EM : 0);
                break;
            case LESS_EM:
                // "<!-" followed by anything but '-' is not a comment opener and returns to state
                // 0.
                if (c == '-')
                    insideXMLComment = true;
                state = 0;
                break;
            case M:
                state = (c == '-' ? MM : 0);
                break;
            case MM:
                // Accepts "--!>" as well as "-->" as the end of a comment.
                if (c == '!')
                    state = MME;
                else {
                    if (c == '>')
                        insideXMLComment = false;
                    state = 0;
                }
                break;
            case MME:
                if (c == '>')
                    insideXMLComment = false;
                state = 0;
                break;
            default:
                break;
            }
        }
    }


}
