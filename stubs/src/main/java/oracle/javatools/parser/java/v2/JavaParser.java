// Stand-in for the IDE's Java parser: the JDK compiler's parser does the parse.
package oracle.javatools.parser.java.v2;

import java.io.StringWriter;
import java.net.URI;
import java.util.Collections;
import java.util.List;

import javax.lang.model.element.Modifier;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import com.sun.source.tree.AnnotationTree;
import com.sun.source.tree.BlockTree;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.ExpressionTree;
import com.sun.source.tree.ImportTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.ModifiersTree;
import com.sun.source.tree.StatementTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.Trees;

import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceFormalParameterList;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.SourceTypeReference;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;

public class JavaParser
{
  // Parses run on the calling thread and are not interruptible: nothing to cancel.
  public static void cancelParse(Thread thread)
  {
  }

  // Fills the file model with the package, imports and classes of the given Java source text.
  // Members other than fields and methods, and statements in method bodies, are kept as text.
  public static void parse(final String text, SourceFile file)
  {
    if (text == null || text.trim().length() == 0)
      return;
    // Where the runtime has no system Java compiler, this stub keeps the whole trimmed text as a
    // single raw element and builds no package, import or class model, unlike the IDE's own
    // parser, which does not depend on the JDK compiler being present.
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    if (compiler == null)
    {
      file.getChildren().add(new Raw(text.trim()));
      return;
    }
    JavaFileObject source =
      new SimpleJavaFileObject(URI.create("string:///Source.java"), JavaFileObject.Kind.SOURCE)
      {
        public CharSequence getCharContent(boolean ignoreEncodingErrors)
        {
          return text;
        }
      };
    try
    {
      JavacTask task =
        (JavacTask) compiler.getTask(new StringWriter(), null, new DiagnosticCollector<JavaFileObject>(),
                                     Collections.singletonList("-proc:none"), null,
                                     Collections.singletonList(source));
      SourcePositions pos = Trees.instance(task).getSourcePositions();
      for (CompilationUnitTree cu : task.parse())
        new Reader(text, cu, pos, file.getFactory()).read(file);
    }
    catch (java.io.IOException e)
    {
      file.getChildren().add(new Raw(text.trim()));
    }
  }

  private static final class Reader
  {
    private final String _text;
    private final CompilationUnitTree _cu;
    private final SourcePositions _pos;
    private final SourceFactory _factory;

    Reader(String text, CompilationUnitTree cu, SourcePositions pos, SourceFactory factory)
    {
      _text = text;
      _cu = cu;
      _pos = pos;
      _factory = factory;
    }

    private int start(Tree t)
    {
      return (int) _pos.getStartPosition(_cu, t);
    }

    private int end(Tree t)
    {
      return (int) _pos.getEndPosition(_cu, t);
    }

    private String src(Tree t)
    {
      return _text.substring(start(t), end(t));
    }

    void read(SourceFile file)
    {
      // Comments ahead of the package (or of the first import or class) head the file.
      int first = _text.length();
      if (_cu.getPackage() != null && start(_cu.getPackage()) >= 0)
        first = start(_cu.getPackage());
      else if (!_cu.getImports().isEmpty())
        first = start(_cu.getImports().get(0));
      else if (!_cu.getTypeDecls().isEmpty() && start(_cu.getTypeDecls().get(0)) >= 0)
        first = start(_cu.getTypeDecls().get(0));
      String header = _text.substring(0, Math.min(first, _text.length())).trim();
      if (header.length() > 0)
        file.setLeadingText(header);
      if (_cu.getPackageName() != null)
        file.setPackageName(_cu.getPackageName().toString());
      for (ImportTree imp : _cu.getImports())
        file.getChildren().add(_factory.createImport((imp.isStatic() ? "static " : "")
                                                     + imp.getQualifiedIdentifier().toString()));
      int prev = _cu.getImports().isEmpty() ? 0 : end(_cu.getImports().get(_cu.getImports().size() - 1));
      if (prev == 0 && _cu.getPackageName() != null)
        prev = _text.indexOf(';', start(_cu.getPackageName())) + 1;
      for (Tree t : _cu.getTypeDecls())
      {
        if (start(t) < 0)
          continue;
        SourceElement e = member(t, null);
        e.setOffsets(start(t), end(t));
        e.setLeadingText(leading(prev, start(t), t));
        file.getChildren().add(e);
        prev = end(t);
      }
      if (prev > 0 && prev < _text.length())
      {
        String tail = _text.substring(prev).trim();
        if (tail.length() > 0)
          file.getChildren().add(new Raw(stripIndent(tail, prev)));
      }
    }

    // Comments between two declarations, and the annotations of the second, as text.
    private String leading(int from, int to, Tree t)
    {
      StringBuilder sb = new StringBuilder();
      if (from >= 0 && to > from)
        sb.append(stripIndent(_text.substring(from, to).trim(), from));
      ModifiersTree mods = modifiers(t);
      if (mods != null)
      {
        for (AnnotationTree a : mods.getAnnotations())
        {
          if (sb.length() > 0)
            sb.append('\n');
          sb.append(src(a));
        }
      }
      return sb.toString();
    }

    private static ModifiersTree modifiers(Tree t)
    {
      if (t instanceof ClassTree)
        return ((ClassTree) t).getModifiers();
      if (t instanceof MethodTree)
        return ((MethodTree) t).getModifiers();
      if (t instanceof VariableTree)
        return ((VariableTree) t).getModifiers();
      return null;
    }

    private static int flags(ModifiersTree mods)
    {
      int f = 0;
      for (Modifier m : mods.getFlags())
      {
        switch (m)
        {
          case PUBLIC: f |= java.lang.reflect.Modifier.PUBLIC; break;
          case PROTECTED: f |= java.lang.reflect.Modifier.PROTECTED; break;
          case PRIVATE: f |= java.lang.reflect.Modifier.PRIVATE; break;
          case ABSTRACT: f |= java.lang.reflect.Modifier.ABSTRACT; break;
          case STATIC: f |= java.lang.reflect.Modifier.STATIC; break;
          case FINAL: f |= java.lang.reflect.Modifier.FINAL; break;
          case TRANSIENT: f |= java.lang.reflect.Modifier.TRANSIENT; break;
          case VOLATILE: f |= java.lang.reflect.Modifier.VOLATILE; break;
          case SYNCHRONIZED: f |= java.lang.reflect.Modifier.SYNCHRONIZED; break;
          case NATIVE: f |= java.lang.reflect.Modifier.NATIVE; break;
          case STRICTFP: f |= java.lang.reflect.Modifier.STRICT; break;
          default: break;
        }
      }
      return f;
    }

    private SourceElement member(Tree t, SourceClass owner)
    {
      if (t instanceof ClassTree)
      {
        ClassTree ct = (ClassTree) t;
        Tree.Kind k = ct.getKind();
        // Enum, record and annotation type declarations, interface default methods and any
        // non-class top-level tree all fall through to raw text here, whereas the IDE's parser
        // models these declarations as elements of their own.
        if (k == Tree.Kind.CLASS || k == Tree.Kind.INTERFACE)
          return type(ct);
      }
      else if (t instanceof MethodTree && !((MethodTree) t).getModifiers().getFlags().contains(Modifier.DEFAULT))
        return method((MethodTree) t, owner);
      else if (t instanceof VariableTree && owner != null)
        return field((VariableTree) t);
      return raw(start(t), end(t));
    }

    private SourceClass type(ClassTree ct)
    {
      SourceClass c = new SourceClass(ct.getKind() == Tree.Kind.INTERFACE, ct.getSimpleName().toString());
      c.setModifiers(flags(ct.getModifiers()));
      c.setTypeParameters(typeParameters(ct.getTypeParameters()));
      if (ct.getExtendsClause() != null)
        c.setSourceSuperclass(_factory.createType(src(ct.getExtendsClause())));
      for (Tree i : ct.getImplementsClause())
        c.getSourceInterfaces().add(_factory.createType(src(i)));
      int after = Math.max(start(ct), end(ct.getModifiers()));
      if (ct.getExtendsClause() != null)
        after = Math.max(after, end(ct.getExtendsClause()));
      for (Tree i : ct.getImplementsClause())
        after = Math.max(after, end(i));
      int prev = _text.indexOf('{', after) + 1;
      for (Tree m : ct.getMembers())
      {
        int s = start(m);
        // The implicit constructor has no place in the text.
        if (s < 0 || end(m) <= s)
          continue;
        SourceElement e = member(m, c);
        e.setOffsets(s, end(m));
        e.setLeadingText(leading(prev, s, m));
        c.getChildren().add(e);
        prev = end(m);
      }
      int close = end(ct) - 1;
      if (close > prev)
      {
        String tail = _text.substring(prev, close).trim();
        if (tail.length() > 0)
          c.getChildren().add(new Raw(stripIndent(tail, prev)));
      }
      return c;
    }

    // "<T, U extends V>" as written, or null.
    private String typeParameters(List<? extends Tree> params)
    {
      if (params.isEmpty())
        return null;
      return "<" + _text.substring(start(params.get(0)), end(params.get(params.size() - 1))) + ">";
    }

    private SourceFieldDeclaration field(VariableTree v)
    {
      SourceExpression init =
        v.getInitializer() == null ? null : _factory.createExpressionFromText(src(v.getInitializer()));
      SourceFieldDeclaration f =
        new SourceFieldDeclaration(_factory.createType(src(v.getType())), v.getName().toString(), init);
      f.setModifiers(flags(v.getModifiers()));
      return f;
    }

    private SourceMethod method(MethodTree mt, SourceClass owner)
    {
      String name = mt.getName().toString();
      SourceTypeReference returnType = null;
      if ("<init>".equals(name))
        name = owner == null ? name : owner.getName();
      else if (mt.getReturnType() != null)
        returnType = _factory.createType(src(mt.getReturnType()));
      List<? extends VariableTree> params = mt.getParameters();
      SourceLocalVariable[] vars = new SourceLocalVariable[params.size()];
      for (int i = 0; i < vars.length; i++)
      {
        VariableTree p = params.get(i);
        String whole = src(p).trim();
        String pname = p.getName().toString();
        String type = whole.endsWith(pname) ? whole.substring(0, whole.length() - pname.length()).trim()
                                           : src(p.getType());
        vars[i] = _factory.createLocalVariable(_factory.createType(type), pname);
      }
      SourceTypeReference[] exceptions = new SourceTypeReference[mt.getThrows().size()];
      for (int i = 0; i < exceptions.length; i++)
        exceptions[i] = _factory.createType(src(mt.getThrows().get(i)));
      SourceBlock body = mt.getBody() == null ? null : block(mt.getBody());
      SourceMethod m =
        new SourceMethod(returnType, name, new SourceFormalParameterList(vars),
                         _factory.createThrowsClause(exceptions), body);
      m.setModifiers(flags(mt.getModifiers()));
      m.setTypeParameters(typeParameters(mt.getTypeParameters()));
      return m;
    }

    private SourceBlock block(BlockTree b)
    {
      SourceBlock block = new SourceBlock();
      block.setOffsets(start(b), end(b));
      int prev = start(b) + 1;
      for (StatementTree s : b.getStatements())
      {
        int st = start(s);
        String lead = _text.substring(prev, st).trim();
        if (lead.length() > 0)
          block.getChildren().add(new Raw(stripIndent(lead, prev)));
        SourceElement r = raw(st, end(s));
        r.setOffsets(st, end(s));
        block.getChildren().add(r);
        prev = end(s);
      }
      int close = end(b) - 1;
      if (close > prev)
      {
        String tail = _text.substring(prev, close).trim();
        if (tail.length() > 0)
          block.getChildren().add(new Raw(stripIndent(tail, prev)));
      }
      return block;
    }

    private Raw raw(int from, int to)
    {
      return new Raw(stripIndent(_text.substring(from, to), from));
    }

    // Removes from the second and later lines the indentation of the line the text starts on.
    private String stripIndent(String s, int from)
    {
      int lineStart = _text.lastIndexOf('\n', Math.max(0, from - 1)) + 1;
      int col = 0;
      while (lineStart + col < _text.length() && (_text.charAt(lineStart + col) == ' '
                                                   || _text.charAt(lineStart + col) == '\t'))
        col++;
      String[] lines = s.split("\n", -1);
      StringBuilder sb = new StringBuilder(lines[0].trim());
      for (int i = 1; i < lines.length; i++)
      {
        String l = lines[i];
        int k = 0;
        while (k < col && k < l.length() && (l.charAt(k) == ' ' || l.charAt(k) == '\t'))
          k++;
        sb.append('\n').append(stripTrailing(l.substring(k)));
      }
      return sb.toString();
    }

    private static String stripTrailing(String s)
    {
      int e = s.length();
      while (e > 0 && Character.isWhitespace(s.charAt(e - 1)))
        e--;
      return s.substring(0, e);
    }
  }

  // Source text kept as written.
  private static final class Raw extends SourceElement
  {
    private final String _text;

    Raw(String text)
    {
      super(text.startsWith("//") || text.startsWith("/*") ? KIND_COMMENT : KIND_TEXT);
      _text = text;
    }

    protected void render(StringBuilder sb, String indent)
    {
      String[] lines = _text.split("\n", -1);
      for (int i = 0; i < lines.length; i++)
      {
        if (i > 0)
          sb.append('\n');
        if (lines[i].length() > 0)
          sb.append(indent).append(lines[i]);
      }
    }
  }
}
