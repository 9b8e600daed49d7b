// Stand-in for the IDE's SourceTransaction.
package oracle.javatools.parser.java.v2.write;

public class SourceTransaction
{
}
