// Stand-in for the IDE's JsonBundle.
package oracle.jdevimpl.json;

public class JsonBundle
{
}
