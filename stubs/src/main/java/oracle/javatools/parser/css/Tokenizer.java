// Stand-in for the IDE's Tokenizer.
package oracle.javatools.parser.css;

public class Tokenizer
{
}
