// Stand-in for the IDE's GlobalNodeTypeKey.
package oracle.bali.xml.metadata;

public class GlobalNodeTypeKey
{
}
