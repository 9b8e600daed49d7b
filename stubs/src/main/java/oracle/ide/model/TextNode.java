// Stand-in for the IDE's text document node: reads its file into a text buffer and writes it back.
package oracle.ide.model;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.nio.charset.Charset;

import oracle.ide.net.URLFileSystem;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.buffer.TextBufferListener;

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

  public synchronized TextBuffer acquireTextBuffer()
  {
    if (_textBuffer == null)
    {
      TextBuffer buffer = TextBufferFactory.createArrayTextBuffer();
      String text = readText();
      if (text != null && text.length() > 0)
      {
        buffer.insert(0, text.toCharArray());
      }
      buffer.addTextBufferListener(new TextBufferListener()
      {
        public void insertUpdate(TextBuffer b, int offset, int count)
        {
          markDirty(true);
        }

        public void removeUpdate(TextBuffer b, int offset, int count)
        {
          markDirty(true);
        }
      });
      _textBuffer = buffer;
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

  /**
   * This body is empty in this stub, and acquireTextBuffer keeps no count, so the buffer stays
   * until closeImpl drops it. In the IDE, each acquireTextBuffer call is paired with this call,
   * which lowers a reference count and frees the buffer when the count reaches zero.
   */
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
    TextBuffer buffer = _textBuffer;
    if (buffer != null)
    {
      buffer.readLock();
      try
      {
        return buffer.getString(0, buffer.getLength());
      }
      finally
      {
        buffer.readUnlock();
      }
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

  /** A reader of the node's current text. */
  public Reader getReader() throws IOException
  {
    return new StringReader(getText());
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
}
