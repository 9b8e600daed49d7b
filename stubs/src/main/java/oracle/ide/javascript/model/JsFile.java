// Stand-in for the IDE's JsFile.
package oracle.ide.javascript.model;

public class JsFile
{
}
