// Stand-in for the IDE's helpers that compose Java source; they hand on to the Java source model.
package oracle.jdeveloper.java.util;

import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceElement;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

public class SourceUtils
{
  private SourceUtils()
  {
  }

  /** The factory of the file the element belongs to; a new one for an element not yet in a file. */
  public static SourceFactory getFactory(SourceElement element)
  {
    SourceFile file = element != null ? element.getOwningSourceFile() : null;
    return file != null && file.getFactory() != null ? file.getFactory() : new SourceFactory();
  }

  public static SourceImport addImport(SourceFile file, String name)
  {
    for (SourceImport imp : file.getSourceImports())
    {
      if (imp.getName().equals(name))
      {
        return imp;
      }
    }
    SourceImport imp = getFactory(file).createImport(name);
    imp.addSelf(file);
    return imp;
  }

  public static SourceClass addClass(SourceFile file, String name, int modifiers)
  {
    SourceClass cls = getFactory(file).createClass(0, name);
    cls.setModifiers(modifiers);
    cls.addSelf(file);
    return cls;
  }

  public static void setSuperclass(SourceClass cls, String name)
  {
    cls.setSourceSuperclass(getFactory(cls).createType(name));
  }

  public static void addSuperInterface(SourceClass cls, String name)
  {
    cls.getSourceInterfaces().add(getFactory(cls).createType(name));
  }

  public static SourceFieldDeclaration addField(SourceClass cls, String type, String name, int modifiers,
                                                String initializer)
  {
    SourceFactory factory = getFactory(cls);
    SourceFieldDeclaration field =
      factory.createFieldDeclaration(factory.createType(type), name,
                                     initializer != null ? factory.createExpression(initializer) : null);
    field.setModifiers(modifiers);
    field.addSelf(cls);
    return field;
  }

  /** A method with an empty body; a null return type makes a constructor. */
  public static SourceMethod addMethod(SourceClass cls, String returnType, String name, int modifiers)
  {
    SourceFactory factory = getFactory(cls);
    SourceMethod method =
      factory.createMethod(returnType != null ? factory.createType(returnType) : null, name,
                           factory.createFormalParameterList(null), null, factory.createBlock());
    method.setModifiers(modifiers);
    method.addSelf(cls);
    return method;
  }

  public static void addMethodParameter(SourceMethod method, String type, String name)
  {
    SourceFactory factory = getFactory(method);
    method.getSourceParameters().add(factory.createLocalVariable(factory.createType(type), name));
  }

  public static void addThrows(SourceMethod method, String exceptionType)
  {
    method.getSourceExceptions().add(getFactory(method).createType(exceptionType));
  }

  public static SourceDocComment addDocComment(SourceElement element, String text)
  {
    SourceDocComment comment = getFactory(element).createDocComment(text);
    element.setSourceDocComment(comment);
    return comment;
  }

  public static void addDocTag(SourceDocComment comment, String tag, String text)
  {
    SourceFactory factory = getFactory(comment);
    factory.createDocBlockTag(factory.createDocTagName(tag),
                              factory.createDocDescription(factory.createDocTextFragment(text))).addSelf(comment);
  }

  public static void addExpressionStatement(SourceBlock block, String text)
  {
    getFactory(block).createStatementFromText(text).addSelf(block);
  }

  public static void addStatement(SourceBlock block, String text)
  {
    getFactory(block).createStatementFromText(text).addSelf(block);
  }

  public static void addAssignStatement(SourceBlock block, String lhs, String rhs)
  {
    getFactory(block).createStatementFromText(lhs + " = " + rhs + ";").addSelf(block);
  }

  public static void addLocalVariableDeclaration(SourceBlock block, String type, String name, String initializer)
  {
    SourceFactory factory = getFactory(block);
    factory.createLocalVariableDeclaration(factory.createType(type), name,
                                           initializer != null ? factory.createExpression(initializer) : null)
      .addSelf(block);
  }

  public static void addReturn(SourceBlock block, String expression)
  {
    SourceFactory factory = getFactory(block);
    factory.createReturnStatement(expression != null ? factory.createExpression(expression) : null).addSelf(block);
  }

  public static void addIfStatement(SourceBlock block, String condition, SourceBlock thenBlock)
  {
    SourceFactory factory = getFactory(block);
    factory.createIfStatement(factory.createExpression(condition), factory.createBlockStatement(thenBlock))
      .addSelf(block);
  }

  public static void addIfElseStatement(SourceBlock block, String condition, SourceBlock thenBlock,
                                        SourceBlock elseBlock)
  {
    SourceFactory factory = getFactory(block);
    factory.createIfStatement(factory.createExpression(condition), factory.createBlockStatement(thenBlock),
                              factory.createBlockStatement(elseBlock)).addSelf(block);
  }

  public static void addTryCatchStatement(SourceBlock block, SourceBlock tryBlock, String exceptionType,
                                          String exceptionName, SourceBlock catchBlock)
  {
    SourceFactory factory = getFactory(block);
    factory.createTryCatchStatement(factory.createBlockStatement(tryBlock),
                                    factory.createLocalVariable(factory.createType(exceptionType), exceptionName),
                                    factory.createBlockStatement(catchBlock)).addSelf(block);
  }

  public static void addBlankLine(SourceBlock block)
  {
    block.getCodeElements().add(getFactory(block).createComment(""));
  }

  /** Members are already set apart by blank lines in the written source, so nothing is added. */
  public static void addBlankLine(SourceMethod method, boolean after)
  {
  }
}
