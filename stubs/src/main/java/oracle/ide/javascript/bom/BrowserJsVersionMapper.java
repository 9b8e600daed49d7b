// Stand-in for the IDE's BrowserJsVersionMapper.
package oracle.ide.javascript.bom;

public class BrowserJsVersionMapper
{
}
