// Stand-in for the IDE's ContextRecognizer.
package oracle.ide.ceditor.template;

public interface ContextRecognizer
{
}
