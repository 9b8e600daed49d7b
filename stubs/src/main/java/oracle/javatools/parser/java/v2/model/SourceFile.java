// Stand-in for the IDE's Java source file model.
package oracle.javatools.parser.java.v2.model;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.parser.java.v2.JavaParser;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.write.SourceTransaction;

public class SourceFile extends SourceElement implements JavaFile
{
  private final SourceFactory _factory;
  private URL _url;
  private String _packageName;
  private SourceTransaction _transaction;
  private final TextBuffer _textBuffer = TextBufferFactory.createArrayTextBuffer();
  private final List<SourceError> _errors = new ArrayList<SourceError>();
  private boolean _compiled;
  private volatile boolean _cancelled;

  public SourceFile(SourceFactory factory)
  {
    super(KIND_FILE);
    _factory = factory;
  }

  public SourceFactory getFactory()
  {
    return _factory;
  }

  public URL getURL()
  {
    return _url;
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  public String getPackageName()
  {
    return _packageName == null ? "" : _packageName;
  }

  public void setPackageName(String packageName)
  {
    _packageName = packageName;
  }

  public List<SourceImport> getSourceImports()
  {
    return new KindList<SourceImport>(this, SourceImport.class);
  }

  public List<SourceClass> getSourceClasses()
  {
    return new KindList<SourceClass>(this, SourceClass.class);
  }

  // The class of the file with that name (simple or qualified), or null.
  public JavaClass getClass(String name)
  {
    return getSourceClass(name);
  }

  public Collection<JavaClass> getClasses()
  {
    return new ArrayList<JavaClass>(getSourceClasses());
  }

  public SourceClass getSourceClass(String name)
  {
    for (SourceClass c : getSourceClasses())
    {
      if (c.getName().equals(name) || c.getQualifiedName().equals(name))
        return c;
    }
    return null;
  }

  // The text of the file as it was last read, set or written.
  public TextBuffer getTextBuffer()
  {
    return _textBuffer;
  }

  // Replaces the contents of this file by the parse of the given Java source text.
  public void setText(String text)
  {
    getChildren().clear();
    _packageName = null;
    setLeadingText(null);
    JavaParser.parse(text, this);
    _textBuffer.writeLock();
    try
    {
      _textBuffer.removeToEnd(0);
      _textBuffer.append(text.toCharArray());
    }
    finally
    {
      _textBuffer.writeUnlock();
    }
    _compiled = false;
  }

  public SourceTransaction beginTransaction()
  {
    _transaction = new SourceTransaction(this);
    return _transaction;
  }

  public SourceTransaction getTransaction()
  {
    if (_transaction != null && !_transaction.isActive())
      _transaction = null;
    return _transaction;
  }

  protected void render(StringBuilder sb, String indent)
  {
    if (getLeadingText() != null && getLeadingText().length() > 0)
      sb.append(getLeadingText()).append("\n\n");
    if (_packageName != null && _packageName.length() > 0)
      sb.append("package ").append(_packageName).append(";\n\n");
    List<SourceImport> imports = getSourceImports();
    for (SourceImport imp : imports)
    {
      renderChild(imp, sb, "");
      sb.append('\n');
    }
    if (!imports.isEmpty())
      sb.append('\n');
    boolean first = true;
    for (Object o : getChildren())
    {
      if (o instanceof SourceImport)
        continue;
      if (!first)
        sb.append("\n\n");
      first = false;
      renderChild((SourceElement) o, sb, "");
    }
    sb.append('\n');
  }

  // Compiles the text of this file (as last read, set, saved or written) with the JDK compiler,
  // against the class path of this VM, and keeps what it reports; offsets are in that text.
  public void compile()
  {
    _cancelled = false;
    _errors.clear();
    String buffered = _textBuffer.getString(0, _textBuffer.getLength());
    final String text = buffered.length() > 0 ? buffered : getText();
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    if (compiler == null)
      return;
    String name = "Source";
    if (_url != null)
    {
      String path = _url.getPath();
      name = path.substring(path.lastIndexOf('/') + 1);
      if (name.endsWith(".java"))
        name = name.substring(0, name.length() - 5);
    }
    else if (!getSourceClasses().isEmpty())
      name = getSourceClasses().get(0).getName();
    JavaFileObject source =
      new SimpleJavaFileObject(URI.create("string:///" + name + ".java"), JavaFileObject.Kind.SOURCE)
      {
        public CharSequence getCharContent(boolean ignoreEncodingErrors)
        {
          return text;
        }
      };
    File out = null;
    try
    {
      out = Files.createTempDirectory("compile").toFile();
      DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<JavaFileObject>();
      List<String> options =
        Arrays.asList("-proc:none", "-d", out.getPath(), "-cp", System.getProperty("java.class.path"));
      compiler.getTask(new StringWriter(), null, diagnostics, options, null,
                       Collections.singletonList(source)).call();
      if (_cancelled)
        return;
      for (Diagnostic<? extends JavaFileObject> d : diagnostics.getDiagnostics())
      {
        int severity;
        switch (d.getKind())
        {
          case ERROR: severity = 3; break;
          case WARNING: case MANDATORY_WARNING: severity = 2; break;
          default: severity = 1;
        }
        _errors.add(new SourceError(0, (int) d.getStartPosition(), (int) d.getEndPosition(), severity,
                                    d.getMessage(Locale.getDefault())));
      }
      _compiled = true;
    }
    catch (IOException e)
    {
    }
    finally
    {
      if (out != null)
        delete(out);
    }
  }

  private static void delete(File f)
  {
    File[] kids = f.listFiles();
    if (kids != null)
    {
      for (File k : kids)
        delete(k);
    }
    f.delete();
  }

  public boolean isCompiled()
  {
    return _compiled;
  }

  public void cancelCompile()
  {
    _cancelled = true;
  }

  public Collection<SourceError> getErrors(int startOffset, int endOffset)
  {
    List<SourceError> result = new ArrayList<SourceError>();
    for (SourceError e : _errors)
    {
      if (e.getStartOffset() >= startOffset && e.getStartOffset() <= endOffset)
        result.add(e);
    }
    return result;
  }
}
