// Stand-in for the IDE's text document node: reads its file into a text buffer and writes it back.
package oracle.ide.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.Charset;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;

public class TextNode extends Node
{
  private TextBuffer _textBuffer;

  public TextNode()
  {
  }

  public TextNode(URL url)
  {
    super(url);
  }

  public TextBuffer acquireTextBuffer()
  {
    if (_textBuffer == null)
    {
      _textBuffer = newTextBuffer();
      String text = readText();
      if (text != null && text.length() > 0)
      {
        call(_textBuffer, "insert", new Class[] { int.class, char[].class }, new Object[] { 0, text.toCharArray() });
      }
    }
    return _textBuffer;
  }

  public TextBuffer tryAcquireTextBuffer()
  {
    return acquireTextBuffer();
  }

  public TextBuffer getTextBuffer()
  {
    return acquireTextBuffer();
  }

  public void releaseTextBuffer()
  {
  }

  public boolean hasEmptyTextBuffer()
  {
    return getText().length() == 0;
  }

  /** The node's current text: the buffer's when one is open, else the file's. */
  public String getText()
  {
    if (_textBuffer != null)
    {
      Object length = call(_textBuffer, "getLength", new Class[0], new Object[0]);
      Object s = call(_textBuffer, "getString", new Class[] { int.class, int.class },
                      new Object[] { 0, length instanceof Integer ? length : 0 });
      return s != null ? s.toString() : "";
    }
    String text = readText();
    return text != null ? text : "";
  }

  protected void openImpl() throws IOException
  {
    acquireTextBuffer();
  }

  protected void closeImpl() throws IOException
  {
    _textBuffer = null;
  }

  protected void saveImpl() throws IOException
  {
    URL url = getURL();
    if (url == null)
    {
      return;
    }
    String text = getText();
    URL parent = URLFileSystem.getParent(url);
    if (parent != null)
    {
      URLFileSystem.mkdirs(parent);
    }
    OutputStreamWriter w = createOutputStreamWriter(URLFileSystem.openOutputStream(url));
    try
    {
      w.write(text);
    }
    finally
    {
      w.close();
    }
  }

  public InputStream getInputStream() throws IOException
  {
    return getInputStream(false);
  }

  public InputStream getInputStream(boolean forWrite) throws IOException
  {
    return new ByteArrayInputStream(getText().getBytes(getSaveEncoding()));
  }

  protected Reader createReader(URL url) throws IOException
  {
    return new InputStreamReader(URLFileSystem.openInputStream(url), getLoadEncoding());
  }

  protected OutputStreamWriter createOutputStreamWriter(OutputStream out) throws UnsupportedEncodingException
  {
    return new OutputStreamWriter(out, getSaveEncoding());
  }

  public String getLoadEncoding()
  {
    return Charset.defaultCharset().name();
  }

  public String getSaveEncoding()
  {
    return getLoadEncoding();
  }

  private String readText()
  {
    URL url = getURL();
    if (url == null || !URLFileSystem.exists(url) || URLFileSystem.isDirectory(url))
    {
      return null;
    }
    try
    {
      Reader r = createReader(url);
      try
      {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[8192];
        int n;
        while ((n = r.read(buf)) > 0)
        {
          sb.append(buf, 0, n);
        }
        return sb.toString();
      }
      finally
      {
        r.close();
      }
    }
    catch (IOException e)
    {
      return null;
    }
  }

  // The text buffer comes from the buffer factory of the editor toolkit.
  private static TextBuffer newTextBuffer()
  {
    try
    {
      Method m = TextBufferFactory.class.getMethod("createArrayTextBuffer");
      return (TextBuffer) m.invoke(null);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  private static Object call(Object target, String name, Class[] types, Object[] args)
  {
    if (target == null)
    {
      return null;
    }
    try
    {
      Method m = target.getClass().getMethod(name, types);
      m.setAccessible(true);
      return m.invoke(target, args);
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
