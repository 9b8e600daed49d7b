// Stand-in for the IDE's ELParserHelper.
package oracle.jdeveloper.el;

public class ELParserHelper
{
}
