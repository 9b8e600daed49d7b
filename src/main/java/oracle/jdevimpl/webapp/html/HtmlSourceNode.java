/*
 * Represents an HTML document in the IDE and picks the character encoding for reading and saving.
 * It scans the text for a meta charset declaration and falls back to the IDE encoding when none is
 * found or the found one is unsupported. createReader, getInputStream and getSaveEncoding all
 * route text through _getEncoding(char[]), which calls getEncoding, which turns the chars into
 * bytes for the scanForEncoding state machine. The node also supplies indexing: its metadata URLs,
 * a shared two-layer mapper that converts HTML and JSP namespaces, and an indexing provider
 * wrapped with EL and backing-bean layers.
 */
package oracle.jdevimpl.webapp.html;

import ice.storm.StormLocaleUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

import oracle.bali.xml.indexing.IndexingMetadataMapper;
import oracle.bali.xml.indexing.IndexingProvider;
import oracle.ide.model.ElementAttributes;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Encodings;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.el.xdf.ELIndexingProvider;
import oracle.jdeveloper.jsp.libraries.JspLibraryManager;
import oracle.jdeveloper.webapp.BrowsableWebDocumentNode;
import oracle.jdeveloper.webapp.XMLSourceNodeDelegate;
import oracle.jdevimpl.webapp.metadata.AbstractNSConvertingIndexingMetadataMapper;
import oracle.jdevimpl.webapp.metadata.NSConvertingIndexingMetadataMapper;
import oracle.jdevimpl.webapp.metadata.annotations.HtmlResourceBundle;
import oracle.jdevimpl.webapp.metadata.annotations.JspResourceBundle;
import oracle.jdevimpl.webapp.model.content.NamespaceManager;
import oracle.jdevimpl.webapp.xdf.BackingManagedBeanReferenceIndexingProvider;

import sun.io.CharacterEncoding;

public class HtmlSourceNode extends BrowsableWebDocumentNode
{
  /**
   * Number of chars createReader reads to find the encoding before it reopens the file; a meta
   * charset past this point is not seen on load.
   */
  private static final int ENCODING_SCAN_SIZE = 8192;
  
  private String m_DefaultContentNamespace = null;  // namespace

  public static final String EXT = ".html";
  
  public static final String ALTERNATE_EXT = ".htm";

  private static IndexingMetadataMapper m_HtmlNSConvertingIndexingMetadataMapper;
  /**
   * The HashSet stores each repeated URI once, leaving six distinct entries, and the unmodifiable
   * wrapper makes the set read-only.
   */
  private static final Set<String> m_JspCompatibleNamespaces;
  private static NSConvertingIndexingMetadataMapper m_JspNSConvertingIndexingMetadataMapper;

  static
  {
    HashSet<String> modifiableCompatibleNamespaces = new HashSet<String>();
    modifiableCompatibleNamespaces.add("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
    modifiableCompatibleNamespaces.add("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd");
    modifiableCompatibleNamespaces.add("http://java.sun.com/JSP/Page");
    modifiableCompatibleNamespaces.add("http://java.sun.com/products/jsp/dtd/jsp_2_0.dtd");
    modifiableCompatibleNamespaces.add("http://java.sun.com/JSP/Page");
    modifiableCompatibleNamespaces.add("http://java.sun.com/products/jsp/dtd/jsp_2_1.dtd");
    modifiableCompatibleNamespaces.add("http://java.sun.com/JSP/Page");
    modifiableCompatibleNamespaces.add("http://java.sun.com/products/jsp/dtd/tag_2_0.dtd");
    modifiableCompatibleNamespaces.add("http://java.sun.com/JSP/Page");
    modifiableCompatibleNamespaces.add("http://java.sun.com/products/jsp/dtd/tag_2_1.dtd");
    modifiableCompatibleNamespaces.add("http://java.sun.com/JSP/Page");
    modifiableCompatibleNamespaces.add("http://java.sun.com/JSP/Page");
    m_JspCompatibleNamespaces = Collections.unmodifiableSet(modifiableCompatibleNamespaces);
  }

  public HtmlSourceNode()
  {
    this(null);
  }

  public HtmlSourceNode(URL url)
  {
    super(url);
    getAttributes().unset(ElementAttributes.BUILDABLE);
  }
 
  @Override
  protected XMLSourceNodeDelegate createDefaultXMLSourceNodeDelegate()
  {
    return new HtmlXMLSourceNodeDelegate(this);
  }
  
  // Scans the given characters for a charset declared in a <meta> tag,
  // falling back to the IDE's encoding when none is found.
  protected String getEncoding(char[] buf)
  {
    String encoding = null;
 
    // A null or empty buffer skips the scan. Otherwise the chars are turned into bytes with the
    // platform default charset before scanning.
    if (buf != null && buf.length > 0)
    {
      String tmp = new String(buf);
      byte[] bytes = tmp.getBytes();
      encoding = scanForEncoding(bytes, 0, bytes.length);
    }

    if (encoding == null)
      encoding =  IdeUtil.getIdeIanaEncoding();

    return encoding;
  }

  public boolean isXmlSyntax(Project p)
  {
    return false;
  }
 
  public final String getSaveEncoding()
  {
    // Re-reads the whole current text buffer, so a charset edited into a meta tag changes the save
    // encoding without a reload.
    return _getEncoding();
  }
 
  @Override
  public final String getLoadEncoding()
  {
    // Made final so subclasses keep the inherited load encoding.
    return super.getLoadEncoding();
  }

  @Override
  public Icon getIcon()
  {
    return OracleIcons.getIcon("html.png");
  }

  protected String getDefaultContentNamespace() 
  {
    return m_DefaultContentNamespace;
  }

  protected void setDefaultContentNamespace( String value ) 
  {
    m_DefaultContentNamespace = value;
  }
  
  @Override
  public final List<URL> getIndexingMetadataURLS()
  {
    // A new list is built on each call, so a caller may change it.
    List<URL> indexingMetadataURLs = new LinkedList<URL>();
    indexingMetadataURLs.add(JspResourceBundle.class.
                               getResource("JspDependencyMetadata.xml"));
    indexingMetadataURLs.add(HtmlResourceBundle.class.
                              getResource("HtmlDependencyMetadata.xml"));
    indexingMetadataURLs.addAll(super.getIndexingMetadataURLS());
    indexingMetadataURLs.addAll(JspLibraryManager.getIndexingMetadata());
    return indexingMetadataURLs;
  }

  /**
   * HTML files might contain JSP tags, so we retain HTML namespaces for the
   * HTML metadata, but override the JSP namespaces as well.
   */
    @Override
    public final IndexingMetadataMapper getIndexingMetadataMapper()
    {
        // Both mappers are static and built lazily by the first call from any node, so the
        // superclass mapper captured is that first node's. Later calls on any HtmlSourceNode
        // return the same JSP mapper, whose delegate is the HTML mapper.
        if (m_HtmlNSConvertingIndexingMetadataMapper == null) {
            m_HtmlNSConvertingIndexingMetadataMapper =
                    new AbstractNSConvertingIndexingMetadataMapper("http://www.w3.org/TR/html4/loose.dtd",
                                                                   super.getIndexingMetadataMapper()) {
                        protected boolean isTargetNamespace(String namespace) {
                            return NamespaceManager.getInstance().isHtmlNamespace(namespace);
                        }

                    };
        }
        if (m_JspNSConvertingIndexingMetadataMapper == null) {
            m_JspNSConvertingIndexingMetadataMapper =
                    new NSConvertingIndexingMetadataMapper("http://java.sun.com/products/jsp/dtd/jsp_1_0.dtd",
                                                           m_HtmlNSConvertingIndexingMetadataMapper,
                                                           m_JspCompatibleNamespaces);
        }
        return m_JspNSConvertingIndexingMetadataMapper;
    }

    @Override
    protected final IndexingProvider createIndexingProviderImpl()
    {
        // The inherited provider is wrapped by the EL provider, which is wrapped in turn by the
        // backing-bean reference provider that callers receive.
        return new BackingManagedBeanReferenceIndexingProvider(new ELIndexingProvider(super.createIndexingProviderImpl()));
    }

  protected Reader createReader(URL url) throws IOException
  {
    InputStream inputStream = null;
    InputStreamReader isr = null;
    try
    {
      // The first pass decodes with the platform default charset only to find the encoding. A read
      // may fill fewer than ENCODING_SCAN_SIZE chars, leaving zero chars at the end of the array,
      // and these match no markup.
      inputStream = URLFileSystem.openInputStream(url);
      isr = new InputStreamReader(inputStream);
      char[] array = new char[ENCODING_SCAN_SIZE];
      isr.read(array, 0, ENCODING_SCAN_SIZE);
      isr.close();
      inputStream.close();
  
      // The stream is reopened because the first reader has consumed and closed it. The returned
      // reader wraps this second stream, and the caller must close it.
      inputStream = URLFileSystem.openInputStream(url);
      String encoding = _getEncoding( array );
      isr = StormLocaleUtils.createInputStreamReader(inputStream, encoding);
    }
    finally
    {
      // Closes the stream here only when no reader was ever created around it.
      if (isr == null && inputStream != null)
      {
        try
        {
          inputStream.close();
        }
        catch (Exception ex)
        {
          // Ignore 
        }
      }
    }
    return isr;
  }
  
  protected OutputStreamWriter createOutputStreamWriter(OutputStream outStream)
    throws UnsupportedEncodingException
  {
    return StormLocaleUtils.createOutputStreamWriter(outStream,
                                                     getSaveEncoding());
  } 
 
  
  @Override
  public InputStream getInputStream(boolean forWrite) throws java.io.IOException
  {
    int length = 0;
    char[] chars = null;
    TextBuffer textBuffer = acquireTextBuffer();
    
    // The text buffer acquired for the read is released again.
    try
    {
      // A null buffer throws, but the outer finally still releases the acquired buffer.
      if (textBuffer == null)
      {
        throw new IllegalStateException("getInputStream(): null text buffer");
      }

      // Read in a buffer's worth of data and determine the encoding
      // to use for this html etc. from its content.    
      textBuffer.readLock();
      
      // The read lock keeps the length and the copied chars consistent with each other.
      try
      { 
        length = textBuffer.getLength();
        chars = textBuffer.getChars( 0, length );
      }
      finally
      { 
        textBuffer.readUnlock();
      }
    }
    finally
    {
      releaseTextBuffer();
    }

    String stringData = new String( chars );
    String ianaEncoding = _getEncoding( chars );
    // The IANA name is looked up as a Java charset alias. When the lookup yields null, the bytes
    // are encoded with the platform default charset instead.
    String jenc = sun.io.CharacterEncoding.aliasName(ianaEncoding);
    
    byte[] byteData = (jenc != null) ? stringData.getBytes(jenc) :
                                        stringData.getBytes();
       
    // The stream holds a snapshot of the buffer, so later edits are not reflected. forWrite does
    // not change the result.
    return new ByteArrayInputStream(byteData);
  } // getInputStream()
  
  private String _getEncoding()
  {
    char[] chars = null;
    
    TextBuffer buffer = getTextBufferDirectly();
    // With no buffer, chars stays null and the fallback encoding is returned.
    if (buffer != null)
    {
      buffer.readLock();
      try
      {
        int len = buffer.getLength();
        chars = buffer.getChars(0, len);
      }
      finally
      {
        buffer.readUnlock();
      }
    }
    
    return _getEncoding(chars);
  }
  
  private String _getEncoding(char[] chars)
  {
     String encoding = getEncoding( chars );
      // Use the IDE's encoding if the one found isn't supported.
      if (!Encodings.isSupported(encoding))
        encoding =  IdeUtil.getIdeIanaEncoding();
      return encoding;
  }
 
  /**
   * Decides if the given character is defined as a white space in
   * HTML.
   *
   * @param ch the character to test.
   * @return true or false as result if the text is white space.
   */
  private static boolean isWhiteSpace(int ch)
  {
    return ch == ' ' || ch == '\t' || ch == '\n' || ch == '\r' || ch == '\f';
  }

  /**
   * Returns the value of the first charset attribute inside a <meta tag. It returns null if the
   * bytes end first, if a <body tag comes first, or if the value never closes. Tag letters match
   * case-insensitively and must follow '<' directly. Example: for <meta content="text/html;
   * charset=UTF-8">, the 'c' of content fails the harset check, so scanning stays IN_META. The
   * later 'c' matches, '=' leads to CHARSET_EQ, 'U' starts the value, and the closing quote yields
   * UTF-8.
   */
  private static String scanForEncoding(byte[] array, int offset, int length)
  {
    if (length <= 0)
      return null;
 
    /*
     * We assume we are scanning for the pattern
     *
     * <meta ... charset="(.+?)".*>
     *
     * Scanning stops once a <body tag is reached.
     */
 
    String result = null;
    int end = length;
    int offsetAtStartOfEncoding = 0;
 
    final int LESS      = 1;
    final int LESS_B    = 2;
    final int LESS_BO   = 3;
    final int LESS_BOD  = 4;
    final int LESS_M    = 5;
    final int LESS_ME   = 6;
    final int LESS_MET  = 7;
    final int IN_META   = 8;
    final int CHARSET_START       = 9;
    final int CHARSET_START_BLANK = 10;
    final int CHARSET_EQ          = 11;
    final int IN_ENCODING         = 12;

    int c;
    // State 0 waits for '<'. The LESS_* states spell out body or meta one letter at a time and
    // fall back to 0 on any mismatch.
    int state = 0;
    while (offset != end)
    {
      c = array[offset];
      offset++;
      switch (state)
      {
      case 0:
        if (c == '<')
        {
          state = LESS;
          break;
        }
        state = 0;
        break;
      case LESS:
        if (c == 'b' || c == 'B')
          state = LESS_B;
        else if (c == 'm' || c == 'M')
          state = LESS_M;
        else
          state = 0;
        break;
      case LESS_B:
        if (c == 'o' || c == 'O')
          state = LESS_BO;
        else
          state = 0;
        break;
      case LESS_BO:
        if (c == 'd' || c == 'D')
          state = LESS_BOD;
        else
          state = 0;
        break;
      // Reaching <body ends the search. result is still null here, because it is only assigned
      // just before a found value is returned.
      case LESS_BOD:
        if (c == 'y' || c == 'Y')
          return result;
        state = 0;
        break;
      case LESS_M:
        if (c == 'e' || c == 'E')
          state = LESS_ME;
        else
          state = 0;
        break;
      case LESS_ME:
        if (c == 't' || c == 'T')
          state = LESS_MET;
        else
          state = 0;
        break;
      case LESS_MET:
        if (c == 'a' || c == 'A')
          state = IN_META;
        else
          state = 0;
        break;
      // A '>' ends the meta tag without a charset. A 'c' is checked against the next six bytes for
      // harset; if fewer than six bytes remain, the scan ends with null.
      case IN_META:
        if (c == '>') 
          state = 0;
        else if (c == 'c' || c == 'C')
        {
          if (offset + 6 > end)
            return result;
          if (((c = array[offset]) == 'h' || c == 'H') &&
              ((c = array[offset+1]) == 'a' || c == 'A') &&
              ((c = array[offset+2]) == 'r' || c == 'R') &&
              ((c = array[offset+3]) == 's' || c == 'S') &&
              ((c = array[offset+4]) == 'e' || c == 'E') &&
              ((c = array[offset+5]) == 't' || c == 'T'))
          {
            // Skips past harset, so the next byte read is the one after charset.
            offset += 6;
            state = CHARSET_START;
          }
          else
            state = IN_META;
        }
        else
          state = IN_META;
        break;
      // Right after charset, '=' or whitespace keeps the attribute. Any other character means a
      // longer word, such as charsets, so scanning resumes inside the meta tag.
      case CHARSET_START:
        if (c == '>')
          state = 0;
        else if (c == '=')
          state = CHARSET_EQ;
        else if (isWhiteSpace(c))
          state = CHARSET_START_BLANK;
        else if (!isWhiteSpace(c))
          state = IN_META;
        else
          state = CHARSET_START;
        break;
      // After whitespace, only '=' or more whitespace lets the scan continue. Any other character
      // drops back to state 0 and leaves this meta tag.
      case CHARSET_START_BLANK:
        if (c == '>')
          state = 0;
        else if (c == '=')
          state = CHARSET_EQ;
        else if (isWhiteSpace(c))
          state = CHARSET_START_BLANK;
        else
          state = 0;
        break;
      case  CHARSET_EQ:
        if (c == '>')
          state = 0;
        else if (isWhiteSpace(c))
          state = CHARSET_EQ;
        else if (c == '\'' || c == '"')
        {
          // quoted value: the encoding starts after the opening quote
          state = IN_ENCODING;
          offsetAtStartOfEncoding = offset;
        }
        else
        {
          state = IN_ENCODING;
          // For an unquoted value, offset steps back so the first value byte is re-read in
          // IN_ENCODING and counted as the start.
          offset--;
          offsetAtStartOfEncoding = offset;
        }
        break;
      case IN_ENCODING:
        if (c == '>' || c == '\'' || c == '"')
        {
          // offset is one past the terminator, hence the minus one. For charset=UTF-8> with the
          // value starting at index s, the '>' sits at s+5, offset is s+6 and encLength is 5.
          // Whitespace does not end a value; only a quote or '>' does.
          int encLength = offset - 1 - offsetAtStartOfEncoding;
          result = new String(array, offsetAtStartOfEncoding, encLength);
          return result;
        }
        break;
      }
    }
 
    return result;
  }

  
} // end class HtmlSourceNode
