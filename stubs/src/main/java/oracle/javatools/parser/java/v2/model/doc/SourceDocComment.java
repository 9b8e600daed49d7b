// Stand-in for the IDE's SourceDocComment.
package oracle.javatools.parser.java.v2.model.doc;

public class SourceDocComment
{
}
