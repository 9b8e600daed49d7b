package oracle.jdevimpl.webapp.applet;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.ide.marshal.xml.Object2Dom;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.FastStringBuffer;
import oracle.ide.util.IdeUtil;
import oracle.ide.xml.XMLUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.html.HTMLLexer;
import oracle.javatools.parser.html.TagLexer;
import oracle.javatools.util.Copyable;
import oracle.javatools.util.ModelUtil;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * A class which encapsulates information necessary to generate an HTML page
 * with an APPLET tag.
 * 
 */
public final class HtmlGenerator implements Copyable {
  /**
   * The align keywords accepted for the APPLET tag.
   */
  static final String[] ALIGN_VALUES = new String[] {
    "top", "texttop", "middle", "absmiddle", "baseline", "bottom",
    "absbottom", "left", "right"
  };

  private int _height = 200;
  private Map _params;
  private String _align;
  private int _vspace = 0;
  private int _hspace = 0;
  private String _archive;
  private String _codebase;
  private int _width = 200;
  private String _code;
  private String[] _additionalArchives = new String[0];
  private String _encoding;
  
  private String _templateEncoding = null;

  // default htm file used if one isn't specified
  private static final String DEFAULT_TEMPLATE = "default.html";

  /**
   * Registers the XML element name under which Object2Dom saves and loads this class.
   */
  static 
  {
    Object2Dom.registerNamespaceElem(HtmlGenerator.class, 
                                     XMLUtil.toNamespaceURI("html-generator-file"), 
                                     "HtmlGenerator");
  }

  /** 
   * Returns the decoded bean saved in the passed in url
   * @return the saved bean
   */
  public static HtmlGenerator createHtmlGenerator(URL url)
  {
    HtmlGenerator gen = new HtmlGenerator();
    if (url != null)
    {
      try
      {
        Object2Dom o2d = Object2Dom.newInstance();
        o2d.open(url, gen);
      }
      catch (IOException ex)
      {
      }
    }

    return gen;
  }

  /**
   * Creates a new HtmlGenerator.
   *
   */
  public HtmlGenerator() {
  }
 
  /**
   * Creates a new HtmlGenerator.
   * @param orig The object to copy.
   */
  public HtmlGenerator(
    final HtmlGenerator orig) {
    orig.copyTo(this);
  }

  /**
   * Copy to another object.
   * @param target The target of the copy.
   * @return The target of the copy.
   */
  public Object copyTo(
    final Object target) {
    // A null target gets a new instance. A non-null target must be an HtmlGenerator, or the cast
    // throws.
    HtmlGenerator copy = (target != null) ? (HtmlGenerator)target : new HtmlGenerator();
    copyToImpl(copy);
    return copy;
  }

  /**
   * Encoding fields are not copied. The params map and the archive array are new containers, but
   * their element strings are shared.
   */
  private void copyToImpl(HtmlGenerator copy)
  {
    copy._align = _align;
    copy._archive = _archive;
    copy._code = _code;
    copy._codebase = _codebase;
    copy._height = _height;
    copy._width = _width;
    copy._hspace = _hspace;
    copy._vspace = _vspace;
    
    if (_params != null)
    {
      copy._params = new HashMap();
      copy._params.putAll(_params);
    }
    else
    {
      copy._params = null;
    }

    int len = _additionalArchives.length;
    copy._additionalArchives = new String[len];
    for (int i = 0; i < len; i++)
    {
      copy._additionalArchives[i] = _additionalArchives[i];
    }
  }

  /**
   * Set the APPLET code.
   * @param code The APPLET code
   */
  public void setCode(
    final String code) {
    _code = code;
  }

  /**
   * Get the APPLET code.
   * @return the APPLET code.
   */
  public String getCode() {
    return _code;
  }

  /**
   * Set the APPLET parameters.
   * @param params APPLET parameters
   */
  public void setParams(
    final Map params) {
    _params = params;
  }

  /**
   * Get the APPLET parameters.
   * @return APPLET parameters
   */
  public Map getParams() {
    return _params;
  }

  /**
   * Set the applet align.
   * @param align The applet align.
   */
  public void setAlign(
    final String align) {
    _align = align;
  }

  /**
   * Get the applet align.
   * @return The applet align.
   */
  public String getAlign() {
    return _align;
  }

  /**
   * Set the vertical space in pixels.
   * @param vSpace The vertical space in pixels.
   */
  public void setVSpace(
    final int vSpace) {
    _vspace = vSpace;
  }

  /**
   * Get the vertical space in pixels.
   * @return The vertical space in pixels.
   */
  public int getVSpace() {
    return _vspace;
  }

  /**
   * Set the horizontal space in pixels.
   * @param hSpace The horizontal space in pixels.
   */
  public void setHSpace(
    final int hSpace) {
    _hspace = hSpace;
  }

  /**
   * Get the horizontal space in pixels.
   * @return The horizontal space in pixels.
   */
  public int getHSpace() {
    return _hspace;
  }

  /**
   * Set the APPLET codebase.
   * @param codebase The APPLET codebase.
   */
  public void setCodebase(
    final String codebase) {
    _codebase = codebase;
  }

  /**
   * Get the APPLET codebase.
   * @return The APPLET codebase.
   */
  public String getCodebase() {
    return _codebase;
  }

  /**
   * Set the APPLET archive.
   * @param archive The APPLET archive.
   */
  public void setArchive(
    final String archive) {
    _archive = archive;
  }

  /**
   * Get the APPLET archive.
   * @return The APPLET archive.
   */
  public String getArchive() {
    return _archive;
  }

  /**
   * Set the list of additional APPLET archives.
   * @param archives The APPLET archives.
   */
  public void setAdditionalArchives(
    final String[] archives) {
    // A null array is stored as an empty array, so _additionalArchives is never null.
    int len = archives != null ? archives.length : 0;
    _additionalArchives = new String[len];
    for (int i = 0; i < len; i++) {
      _additionalArchives[i] = archives[i];
    }
  }

  /**
   * Get the list of additional APPLET archives.
   * @return The APPLET archives.
   */
  public String[] getAdditionalArchives() {
    // Returns the internal array itself, so changes by the caller affect the generator.
    return _additionalArchives;
  }

  /**
   * Set the width of the APPLET.
   * @param width The width of the APPLET.
   */
  public void setWidth(
    final int width) {
    _width = width;
  }

  /**
   * Get the width of the APPLET.
   * @return The width of the APPLET.
   */
  public int getWidth() {
    return _width;
  }

  /**
   * Set the height of the APPLET.
   * @param height The height of the APPLET.
   */
  public void setHeight(
    final int height) {
    _height = height;
  }

  /**
   * Get the height of the APPLET.
   * @return The height of the APPLET.
   */
  public int getHeight() {
    return _height;
  }

  /**
   * Set the HTML encoding.  If not set, then the IDE platform
   * default is used.
   * @param encoding The encoding.
   */
  public void setEncoding(String encoding)
  {
    _encoding = encoding;
  }

  /**
   * Get the HTML encoding.
   * @return The encoding.
   */
  public String getEncoding()
  {
    // Lazily fixed to the IDE encoding on first read. After that, a later change to the IDE
    // default no longer applies.
    if (_encoding == null)
      _encoding = IdeUtil.getIdeIanaEncoding();

    return _encoding;
  }
    
  /**
   * Translates the 'templateBuffer' into HTML and puts the new HTML into the 'destBuffer'.
   */
  private void _convertTemplate(TextBuffer templateBuffer, TextBuffer destBuffer)
  {
    try
    {
      templateBuffer.readLock();

      FastStringBuffer buf = new FastStringBuffer(templateBuffer.getLength() + 100);
      
      HTMLLexer lexer = new HTMLLexer();
      LexerToken lTkn = lexer.createLexerToken();
      
      lexer.setPosition(0);
      lexer.setTextBuffer(templateBuffer);
      lexer.setSkipComments(true);

      TagLexer tagLexer = new TagLexer();
      LexerToken tagToken = tagLexer.createLexerToken();
      tagLexer.setTextBuffer(templateBuffer);
      tagLexer.setSkipSymbols(true);

      int start = 0;
      while (true)
      {
        int tkn = lexer.lex(lTkn);
        switch (tkn)
        {
          // opening tag
          case 11:
          {
            int startPos = lTkn.getStartOffset();
            int endPos = lTkn.getEndOffset();
            
            tagLexer.setPosition(startPos);
            tagLexer.lex(tagToken);
            
            int tagStart = tagToken.getStartOffset();
            int tagEnd = tagToken.getEndOffset();
            String tagText = templateBuffer.getString(tagStart, (tagEnd - tagStart)).toLowerCase();
            if (tagText.equals("head"))
            {
              if (_templateEncoding == null)
              {
                // Only add the encoding tag if the template doesn't already have it
                char[] txt = templateBuffer.getChars(start, endPos-start);
                buf.append(txt);
                buf.append(_getEncodingTag());
                start = endPos;
              }
            }
            // The lexer gives an end tag as a tag too: only the opening tag is replaced.
            else if (tagText.equals("applet") && templateBuffer.getChar(startPos + 1) != '/')
            {
              // The original applet opening tag is dropped: text stops before it and resumes after
              // it. Its closing tag and any body are kept from the template.
              char[] txt = templateBuffer.getChars(start, startPos-start);
              start = endPos;
              buf.append(txt);
              _appendAppletTag(buf);
            }
            
            break;
          }
            
          // end of input
          case 0:
          {
            char[] txt = templateBuffer.getChars(start, templateBuffer.getLength()-start);
            buf.append(txt);

            // destBuffer is locked only once the output is complete. Replacing the whole content
            // at once leaves no partially written state.
            destBuffer.writeLock();
            destBuffer.removeToEnd(0);
            txt = new char[buf.getLength()];
            buf.getChars(0, txt.length, txt, 0);
            destBuffer.append(txt);
            return;
          }
        }
      }
    }
    finally
    {
      templateBuffer.readUnlock();
      // This runs on every exit path, including when destBuffer was never locked.
      destBuffer.writeUnlock();
    }
  }

  private String _getEncodingTag()
  {
    FastStringBuffer buf = new FastStringBuffer();
    buf.append("\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=");
    buf.append(getEncoding());
    buf.append("\">");
    return buf.toString();
  }

  /**
   * Joins the archive and the additional archives with commas, then drops the trailing comma. For
   * example, a.jar plus [b.jar] gives a.jar,b.jar. With nothing to join, the result is an empty
   * string.
   */
  private String _getFullArchiveTag()
  {
    FastStringBuffer buf = new FastStringBuffer();
    if (ModelUtil.hasLength(_archive))
    {
      buf.append(_archive);
      buf.append(",");
    }

    int len = _additionalArchives.length;
    for (int i = 0; i < len; i++)
    {
      buf.append(_additionalArchives[i]);
      buf.append(",");
    }

    if (buf.length() > 0)
      buf.setLength(buf.length()-1);
    
    return buf.toString();
  }

  /**
   * HEIGHT and WIDTH are always written. VSPACE and HSPACE are written only when positive. PARAM
   * tags follow the APPLET start tag in the map's iteration order, and entries with null values
   * are skipped.
   */
  private void _appendAppletTag(FastStringBuffer buf)
  {
    buf.append("<APPLET");
    if (_code != null)
    {
      buf.append(" CODE=");
      _appendAttribute(buf, _code);
    }

    if (_codebase != null)
    {
      buf.append(" CODEBASE=");
      _appendAttribute(buf, _codebase);
    }

    String fullArchive = _getFullArchiveTag();
    if (ModelUtil.hasLength(fullArchive))
    {
      buf.append(" ARCHIVE=");
      _appendAttribute(buf, fullArchive);
    }

    buf.append(" HEIGHT=");
    _appendAttribute(buf, Integer.toString(_height));

    buf.append(" WIDTH=");
    _appendAttribute(buf, Integer.toString(_width));
    if (_vspace > 0)
    {
      buf.append(" VSPACE=");
      _appendAttribute(buf, Integer.toString(_vspace));
    }
    if (_hspace > 0)
    {
      buf.append(" HSPACE=");
      _appendAttribute(buf, Integer.toString(_hspace));
    }
    if (_align != null)
    {
      buf.append(" ALIGN=");
      _appendAttribute(buf, _align);
    }
    buf.append(">");
    
    if (_params != null)
    {
      Set keys = _params.keySet();
      Iterator iter = keys.iterator();
      while (iter.hasNext())
      {
        String name = (String)iter.next();
        String value = (String)_params.get(name);
        if (value != null)
        {
          buf.append("\n<PARAM NAME=");
          _appendAttribute(buf, name);

          buf.append(" VALUE=");
          _appendAttribute(buf, value);

          buf.append(">");
        }
      }
    }
  }

  /**
   * Wraps the value in double quotes and turns every embedded double quote into &quot;. For
   * example, say "hi" becomes "say &quot;hi&quot;". Other characters are written as they are.
   */
  private void _appendAttribute(FastStringBuffer buf, String attribute)
  {
    buf.append("\"");
    int idx = attribute.indexOf("\"");
    while (idx != -1)
    {
      buf.append(attribute.substring(0, idx));
      buf.append("&quot;");
      attribute = attribute.substring(idx+1);
      idx = attribute.indexOf("\"");
    }
    buf.append(attribute);
    buf.append("\"");
  }

  /**
   * Generate the html for this HtmlGenerator to 'file'.  The template for the
   * file is in 'template'.  If the 'template' is <code>null</code> then the
   * default template is used.
   * @param file The target of the HTML file.
   * @param template The template of the HTML file.
   * @return <code>true</code> if the file was successfully generated.
   */
  public boolean generateHtmlFile(URL file, URL template)
  throws IOException {
    boolean result = false;

    if (template == null) {
      template = getClass().getResource(DEFAULT_TEMPLATE);
    }

    if (URLFileSystem.exists(template)) {
      HtmlSourceNode templateNode = null;
      HtmlSourceNode destNode = null;
      try {
        templateNode = (HtmlSourceNode)NodeFactory.findOrCreate(HtmlSourceNode.class,
                                                                template);

        destNode = (HtmlSourceNode)NodeFactory.findOrCreate(HtmlSourceNode.class,
                                                            file);

        // A non-null save encoding means the template is assumed to declare its own charset, so no
        // META tag is added.
        _templateEncoding = templateNode.getSaveEncoding();
        
        TextBuffer templateBuffer = templateNode.acquireTextBuffer();
        TextBuffer destBuffer = destNode.acquireTextBuffer();
        _convertTemplate(templateBuffer, destBuffer);
        result = true;
      } catch (Exception ex) {
      } finally {
        if (templateNode != null)
          templateNode.releaseTextBuffer();
        if (destNode != null)
          destNode.releaseTextBuffer();
      }
    }

    return result;
  }

  /**
   * Generate the html for this HtmlGenerator to 'file'.  A default template is
   * used.
   * @param file The target of the HTML file.
   * @return <code>true</code> if the file was successfully generated.
   */
  public boolean generateDefaultHtmlFile(URL file)
  throws IOException {
    return generateHtmlFile(file, null);
  }

  /**
   * Manual test: generates a page, saves the generator as XML, reloads it, and generates a page
   * again.
   */
  public static void main(String[] args) {
    File genFile = null;
    URL genURL = null;
    try {
      genFile = File.createTempFile("Gen", null);
      genURL = genFile.toURL();
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    HtmlGenerator gen = new HtmlGenerator();
    gen.setCode("foo.Bar");
    gen.setArchive("bar.jar,/CommonLibs/jdev-rt.jar");
    Map params = new HashMap();
    params.put("Foo","10");
    params.put("Bar", "Now is the \"time\" for all good men to come to the aid of their \"country\"");
    gen.setParams(params);

    // Test HTML generation
    try {
      _testGenerator(gen);
      
      if (genURL != null)
      {
        Object2Dom o2d = Object2Dom.newInstance();
        o2d.save(genURL, gen);
      }
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    }

    HtmlGenerator gen1 = HtmlGenerator.createHtmlGenerator(genURL);
    _testGenerator(gen1);

    
  }

  private static void _testGenerator(HtmlGenerator gen)
  {
    try {
      File tmp = File.createTempFile("FooApplet", ".html");
      URL tmpUrl = tmp.toURL();
      boolean success = gen.generateDefaultHtmlFile(tmpUrl);
      if (success)
      {
        Node n = NodeFactory.findOrCreate(tmpUrl);
        n.save();
      }
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
    } catch (IOException ex) {
      ex.printStackTrace();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
