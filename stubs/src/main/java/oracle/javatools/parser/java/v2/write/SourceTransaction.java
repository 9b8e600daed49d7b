// Stand-in for the IDE's Java source transaction.
package oracle.javatools.parser.java.v2.write;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoableEdit;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.model.SourceFile;

public class SourceTransaction
{
  private final SourceFile _file;
  private final String _before;
  private boolean _active = true;

  public SourceTransaction(SourceFile file)
  {
    _file = file;
    _before = file.getTextBuffer().getString(0, file.getTextBuffer().getLength());
  }

  public SourceFile getSourceFile()
  {
    return _file;
  }

  public boolean isActive()
  {
    return _active;
  }

  // Brings the text buffer of the file up to date with the model.
  public void savepoint()
  {
    setBuffer(_file.getText());
  }

  // Writes the file out as Java source text (to its URL when it has one) and ends the transaction.
  public UndoableEdit commit()
  {
    _active = false;
    final String after = _file.getText();
    setBuffer(after);
    write(after);
    return new AbstractUndoableEdit()
    {
      public void undo()
      {
        super.undo();
        _file.setText(_before);
        write(_before);
      }

      public void redo()
      {
        super.redo();
        _file.setText(after);
        write(after);
      }
    };
  }

  // Ends the transaction, putting the file back as it was when the transaction began.
  public void abort()
  {
    _active = false;
    _file.setText(_before);
  }

  private void setBuffer(String text)
  {
    TextBuffer buffer = _file.getTextBuffer();
    buffer.writeLock();
    try
    {
      buffer.removeToEnd(0);
      buffer.append(text.toCharArray());
    }
    finally
    {
      buffer.writeUnlock();
    }
  }

  private void write(String text)
  {
    URL url = _file.getURL();
    if (url == null || !"file".equals(url.getProtocol()))
      return;
    File f;
    try
    {
      f = new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      f = new File(url.getPath());
    }
    try
    {
      if (f.getParentFile() != null)
        f.getParentFile().mkdirs();
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }
}
