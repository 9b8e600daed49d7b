// Stand-in for the IDE's DocumentInfo.
package oracle.ide.model;

public class DocumentInfo
{
}
