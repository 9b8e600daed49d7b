/*
 * Adds servlet request-handling methods to a class being generated, using SourceUtils to emit
 * declarations and statements. createMethod builds the signature with getGenericMethod, then adds
 * local variables and a try block that read request parameters (createParameters, createTryBlock).
 * For doGet, doPost and service it also adds a body that writes a response chosen by content type
 * through getMethodExpressions. Each parameter row is an Object array holding request name, type,
 * variable name, description and default value at indexes 0 to 4. The emitted code refers to the
 * CONTENT_TYPE and DOC_TYPE fields that ServletBuilder declares.
 */
package oracle.jdevimpl.wizard.servlet;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.java.util.SourceUtils;

/**
 * A utility class to provide method creation functions for the
 * oracle.jdevimpl.wizard.servlet.ServletBuilder class.
 */
final class ServletMethods
{

    /**
     * Adds the specified method to the given class<br>
     * <br>
     * @param cls SourceClass
     * @param methodName String
     * @param parameters ArrayList
     */
    public static void createMethod(String contentType, SourceClass cls,
                                    String className, String methodName,
                                    ArrayList parameters,
                                    boolean generateComments)
    {
        // Parameter code is emitted before any response statements, so the locals come first in
        // the method body.
        SourceMethod mth = getGenericMethod(cls, methodName);
        createParameters(mth.getBlock(), parameters);

        // doPut and doDelete get this doc comment when comments are on, but no response body
        // below.
        if ((methodName.equals("doGet") || methodName.equals("doPost") ||
             methodName.equals("doPut") || methodName.equals("doDelete") ||
             methodName.equals("service")) && generateComments)
        {
            SourceUtils.addDocComment(mth,
                                      "Process the HTTP " + methodName +
                                      " request.");
        }

        // Body that writes a response
        if (methodName.equals("doGet") || methodName.equals("doPost") ||
            methodName.equals("service"))
        {
            SourceBlock block = mth.getBlock();

            SourceUtils.addExpressionStatement(block,
                                               "response.setContentType(CONTENT_TYPE);");
            SourceUtils.addLocalVariableDeclaration(block, "PrintWriter",
                                                    "out",
                                                    "response.getWriter();");

            // body text depends on content type
            if (contentType.equals("XML"))
            {
                SourceBlock ifBlk =
                    SourceUtils.getFactory(block).createBlock();
                SourceUtils.addExpressionStatement(ifBlk,
                                                   "out.println(DOC_TYPE);");
                SourceUtils.addIfStatement(block, "DOC_TYPE != null", ifBlk);
            }
            else
            {
                String[] methodExp = getMethodExpressions(contentType, className, methodName);
                for (int i = 0; i < methodExp.length; i++)
                {
                    SourceUtils.addExpressionStatement(block, methodExp[i]);
                }

            }
            // The writer is closed as the last statement of the generated body.
            SourceUtils.addExpressionStatement(block, "out.close()");
        }
    }

    /**
     * Adds a public method taking the HTTP request and response
     * and throwing ServletException and IOException.<br>
     * <br>
     */
    public static SourceMethod getGenericMethod(SourceClass cls,
                                                String methodName)
    {
        // Every generated handler gets the same signature and throws clause, whatever its name.
        SourceMethod mth =
            SourceUtils.addMethod(cls, "void", methodName, Modifier.PUBLIC);
        SourceUtils.addMethodParameter(mth, "HttpServletRequest", "request");
        SourceUtils.addMethodParameter(mth, "HttpServletResponse", "response");
        SourceUtils.addThrows(mth, "ServletException");
        SourceUtils.addThrows(mth, "IOException");
        return mth;
    }

    /**
     * Maps doGet to "GET", service to "POST or GET" and any other name to "POST"; for HTML and
     * class Hello, doGet yields a page titled Hello saying "The servlet has received a GET. This
     * is the reply.".
     */
    public static String[] getMethodExpressions(String contentType,
                                                String className,
                                                String methodName)
    {
        String shortMethodName = null;
        if (methodName.equals("doGet"))
            shortMethodName = "GET";
        else if (methodName.equals("service"))
            shortMethodName = "POST or GET";
        else
            shortMethodName = "POST";

        if (contentType.equals("HTML"))
        {
            String[] blk =
                new String[] { "out.println(\"<html>\")",
                               "out.println(\"<head><title>" + className +
                               "</title></head>\")", "out.println(\"<body>\")",
                               "out.println(\"<p>The servlet has received a " +
                               shortMethodName +
                               ". This is the reply.</p>\")",
                               "out.println(\"</body></html>\")" };
            return blk;
        }
        else if (contentType.equals("XHTML"))
        {
            // The language code comes from the JVM default locale, so an English locale yields
            // xml:lang="en" and lang="en".
            String langISO639 = Locale.getDefault().getLanguage();
            String[] blk =
                new String[] {
                              "out.println(\"<?xml version=\\\"1.0\\\"?>\")",
                              "out.println(DOC_TYPE)",
                              "out.println(\"<html xmlns=\\\"http://www.w3.org/1999/xhtml\\\" xml:lang=\\\"" +
                              langISO639 + "\\\" lang=\\\"" + langISO639 +
                                "\\\">\")",
                              "out.println(\"<head><title>" + className +
                              "</title></head>\")",
                              "out.println(\"<body>\")",
                              "out.println(\"<p>The servlet has received a " +
                              shortMethodName +
                              ". This is the reply.</p>\")",
                              "out.println(\"</body></html>\")" };
            return blk;
        }
        if (contentType.equals("WML"))
        {
            String[] blk =
                new String[] {
                              "out.println(\"<?xml version=\\\"1.0\\\"?>\")",
                              "out.println(DOC_TYPE)",
                              "out.println(\"<wml>\")",
                              "out.println(\"<card>\")",
                              "out.println(\"<p>The servlet has received a " +
                              shortMethodName +
                              ". This is the reply.</p>\")",
                              "out.println(\"</card></wml>\")" };
            return blk;
        }
        else if (contentType.equals("XML"))
        {
            // This code is handled as a special case above because it uses "if"
            String[] blk =
                new String[] { "out.println(\"<?xml version=\\\"1.0\\\"?>\")",
                               "if (DOC_TYPE != null) {",
                               "out.println(DOC_TYPE);", "}" };
            return blk;
        }
        else
            return null;
    }

    /**
     * Creates the parameters for the method<br>
     * <br>
     * @param parameters ArrayList
     */
    private static void createParameters(SourceBlock block,
                                         ArrayList parameters)
    {
        // For row {"age","int","age","Age","0"}, this emits the comment "// Age" and the local
        // "int age = 0".
        Iterator iter = parameters.iterator();
        while (iter.hasNext())
        {
            Object[] obj = (Object[])iter.next();
            String type = obj[1].toString();
            String variable = obj[2].toString();
            String desc = obj[3].toString();
            String defaultVal = obj[4].toString();

            // String defaults are wrapped in quotes, and "hex int" is declared as a plain int with
            // its default text inserted unchanged.
            if (type.equals("String"))
                defaultVal = "\"" + defaultVal + "\"";
            else if (type.equals("hex int"))
                type = "int";
            // A blank or all-space description produces no comment line.
            if (desc != null && (desc.trim().length() != 0))
                block.getCodeElements().add(SourceUtils.getFactory(block).createComment("// " +
                                                                                        desc));
            SourceUtils.addLocalVariableDeclaration(block, type, variable,
                                                    defaultVal);
        }
        // With no parameters, no try block is generated.
        if (!parameters.isEmpty())
        {
            createTryBlock(block, parameters);
        }
    }

    /**
     * Creates a try/catch block<br>
     * <br>
     */
    private static void createTryBlock(SourceBlock block, ArrayList parameters)
    {
        // All assignments share one try block, so the first parse failure skips every later
        // assignment and leaves those variables at their defaults.
        Iterator iter = parameters.iterator();
        SourceBlock tryBlk = SourceUtils.getFactory(block).createBlock();
        SourceBlock catchBlk = SourceUtils.getFactory(block).createBlock();
        while (iter.hasNext())
        {
            String requestString = "";

            Object[] obj = (Object[])iter.next();
            String name = obj[0].toString();
            String type = obj[1].toString();
            String variable = obj[2].toString();

            // The row's original type is matched here, so "hex int" still reaches its own branch;
            // for a parameter named color, that branch emits
            // Integer.parseInt(request.getParameter("color"), 16).
            if (type.equals("String"))
                requestString =
                        "request.getParameter(\"" + name + "\")";
            else if (type.equals("int"))
                requestString =
                        "Integer.parseInt(request.getParameter(\"" + name +
                        "\"))";
            else if (type.equals("boolean"))
                requestString =
                        "Boolean.valueOf(request.getParameter(\"" + name +
                        "\")).booleanValue()";
            else if (type.equals("short"))
                requestString = "(short) Integer.parseInt(request.getParameter(\"" + name +
                        "\"))";
            else if (type.equals("long"))
                requestString =
                        "Long.parseLong(request.getParameter(\"" + name +
                        "\"))";
            else if (type.equals("float"))
                requestString = "Float.valueOf(request.getParameter(\"" + name +
                        "\")).floatValue()";
            else if (type.equals("double"))
                requestString =
                        "Double.valueOf(request.getParameter(\"" + name +
                        "\")).doubleValue()";
            else if (type.equals("hex int"))
                requestString =
                        "Integer.parseInt(request.getParameter(\"" + name +
                        "\"), 16)";

            SourceUtils.addAssignStatement(tryBlk, variable, requestString);
        }
        // The generated catch for Exception only prints the stack trace, and the method then goes
        // on to write its response.
        SourceUtils.addExpressionStatement(catchBlk, "e.printStackTrace();");
        SourceUtils.addTryCatchStatement(block, tryBlk, "Exception", "e",
                                         catchBlk);
    }
}
