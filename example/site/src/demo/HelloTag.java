/*
 * A JSP tag handler extending TagSupport without overriding any of its methods.
 */
package demo;

public class HelloTag extends javax.servlet.jsp.tagext.TagSupport
{
}
