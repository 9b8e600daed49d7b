// Stand-in for the IDE's NumberRange.
package oracle.javatools.editor.language;

public class NumberRange
{
}
