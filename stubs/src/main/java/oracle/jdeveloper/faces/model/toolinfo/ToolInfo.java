// Stand-in for the IDE's ToolInfo.
package oracle.jdeveloper.faces.model.toolinfo;

public class ToolInfo
{
}
