// Stand-in for the IDE's JsHasName.
package oracle.ide.javascript.model;

public class JsHasName
{
}
