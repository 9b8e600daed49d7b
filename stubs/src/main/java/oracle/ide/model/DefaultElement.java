// Stand-in for the IDE's default element.
package oracle.ide.model;

public class DefaultElement extends DefaultDisplayable implements Element
{
}
