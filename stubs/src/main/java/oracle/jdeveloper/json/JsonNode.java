// Stand-in for the IDE's JsonNode.
package oracle.jdeveloper.json;

public class JsonNode
{
}
