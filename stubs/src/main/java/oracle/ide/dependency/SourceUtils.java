// Stand-in for the IDE's helper methods that build Java source models.
package oracle.ide.dependency;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceLocalVariable;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public class SourceUtils
{
  // Opens the file in its default editor, with the workspace and project as its context.
  public static Editor openSourceFile(Workspace workspace, Project project, URL url)
  {
    Node node;
    try
    {
      node = NodeFactory.findOrCreate(url);
    }
    catch (Exception e)
    {
      return null;
    }
    if (node == null)
    {
      return null;
    }
    Context context = new Context(null, workspace, project, node);
    return EditorManager.getEditorManager().openEditorInFrame(CodeEditor.class, context);
  }

  // The factory of the file the element belongs to; a fresh one for an element not yet in a file.
  public static SourceFactory getFactory(SourceBlock block)
  {
    return factoryOf(block);
  }

  public static SourceImport addImport(SourceFile file, String name)
  {
    for (SourceImport i : file.getSourceImports())
    {
      if (i.getName().equals(name))
      {
        return i;
      }
    }
    SourceImport imp = file.getFactory().createImport(name);
    file.getSourceImports().add(imp);
    return imp;
  }

  public static SourceClass addClass(SourceFile file, String name, int modifiers)
  {
    SourceClass cls = file.getFactory().createClass(0, name);
    cls.setModifiers(modifiers);
    file.getSourceClasses().add(cls);
    return cls;
  }

  public static void setSuperclass(SourceClass cls, String name)
  {
    cls.setSourceSuperclass(factoryOf(cls).createType(name));
  }

  public static void addSuperInterface(SourceClass cls, String name)
  {
    cls.getSourceInterfaces().add(factoryOf(cls).createType(name));
  }

  // A field with an optional initializer (its text, a trailing semicolon being dropped).
  public static SourceFieldDeclaration addField(SourceClass cls, String type, String name,
                                                int modifiers, String initializer)
  {
    SourceFactory f = factoryOf(cls);
    SourceFieldDeclaration field = initializer == null
      ? f.createFieldDeclaration(f.createType(type), name)
      : f.createFieldDeclaration(f.createType(type), name,
                                 f.createExpressionFromText(stripSemicolon(initializer)));
    field.setModifiers(modifiers);
    cls.getSourceFieldDeclarations().add(field);
    return field;
  }

  // A method with an empty body, added to the class.
  public static SourceMethod addMethod(SourceClass cls, String returnType, String name,
                                       int modifiers)
  {
    SourceFactory f = factoryOf(cls);
    SourceMethod method = f.createMethod(returnType == null ? null : f.createType(returnType), name,
                                         null, null, f.createBlock());
    method.setModifiers(modifiers);
    cls.getSourceMethods().add(method);
    return method;
  }

  public static SourceLocalVariable addMethodParameter(SourceMethod method, String type,
                                                       String name)
  {
    SourceFactory f = factoryOf(method);
    SourceLocalVariable p = f.createLocalVariable(f.createType(type), name);
    method.getSourceParameters().add(p);
    return p;
  }

  public static void addThrows(SourceMethod method, String exception)
  {
    method.getSourceExceptions().add(factoryOf(method).createType(exception));
  }

  public static SourceDocComment addDocComment(SourceMethod method, String text)
  {
    return addDoc(method, text);
  }

  public static SourceDocComment addDocComment(SourceFieldDeclaration field, String text)
  {
    return addDoc(field, text);
  }

  // Adds a block tag such as "@return text" to the comment.
  public static void addDocTag(SourceDocComment comment, String tag, String text)
  {
    SourceFactory f = factoryOf(comment);
    f.createDocBlockTag(f.createDocTagName(tag),
                        f.createDocDescription(f.createDocTextFragment(text))).addSelf(comment);
  }

  // An empty line at the end (or, with atEnd false, the start) of the method's body.
  public static void addBlankLine(SourceMethod method, boolean atEnd)
  {
    SourceBlock block = method.getBlock();
    if (block == null)
    {
      return;
    }
    SourceElement blank = factoryOf(method).createComment("");
    if (atEnd)
    {
      block.getCodeElements().add(blank);
    }
    else
    {
      block.getCodeElements().add(0, blank);
    }
  }

  public static void addBlankLine(SourceBlock block)
  {
    block.getCodeElements().add(factoryOf(block).createComment(""));
  }

  public static void addStatement(SourceBlock block, String text)
  {
    block.getCodeElements().add(factoryOf(block).createStatementFromText(text));
  }

  public static void addExpressionStatement(SourceBlock block, String text)
  {
    addStatement(block, text);
  }

  public static void addAssignStatement(SourceBlock block, String variable, String value)
  {
    addStatement(block, variable + " = " + stripSemicolon(value) + ";");
  }

  public static void addReturn(SourceBlock block, String value)
  {
    SourceFactory f = factoryOf(block);
    block.getCodeElements().add(f.createReturnStatement(
      value == null ? null : f.createExpressionFromText(stripSemicolon(value))));
  }

  public static void addLocalVariableDeclaration(SourceBlock block, String type, String name,
                                                 String initializer)
  {
    SourceFactory f = factoryOf(block);
    block.getCodeElements().add(f.createLocalVariableDeclaration(
      f.createType(type), name,
      initializer == null ? null : f.createExpressionFromText(stripSemicolon(initializer))));
  }

  public static void addIfStatement(SourceBlock block, String condition, SourceBlock thenBlock)
  {
    SourceFactory f = factoryOf(block);
    block.getCodeElements().add(f.createIfStatement(f.createExpressionFromText(condition.trim()),
                                                    f.createBlockStatement(thenBlock)));
  }

  public static void addIfElseStatement(SourceBlock block, String condition, SourceBlock thenBlock,
                                        SourceBlock elseBlock)
  {
    SourceFactory f = factoryOf(block);
    block.getCodeElements().add(f.createIfStatement(f.createExpressionFromText(condition.trim()),
                                                    f.createBlockStatement(thenBlock),
                                                    f.createBlockStatement(elseBlock)));
  }

  public static void addTryCatchStatement(SourceBlock block, SourceBlock tryBlock,
                                          String exceptionType, String exceptionName,
                                          SourceBlock catchBlock)
  {
    SourceFactory f = factoryOf(block);
    block.getCodeElements().add(f.createTryCatchStatement(
      f.createBlockStatement(tryBlock),
      f.createLocalVariable(f.createType(exceptionType), exceptionName),
      f.createBlockStatement(catchBlock)));
  }

  private static SourceDocComment addDoc(SourceElement element, String text)
  {
    SourceDocComment comment = factoryOf(element).createDocComment(text);
    comment.addSelf(element);
    return comment;
  }

  private static SourceFactory factoryOf(SourceElement element)
  {
    SourceFile file = element != null ? element.getOwningSourceFile() : null;
    return file != null ? file.getFactory() : new SourceFactory();
  }

  private static String stripSemicolon(String text)
  {
    String t = text.trim();
    while (t.endsWith(";"))
    {
      t = t.substring(0, t.length() - 1).trim();
    }
    return t;
  }
}
