// Stand-in for the IDE's DDocument.
package ice.pilots.html4;

public class DDocument
{
}
