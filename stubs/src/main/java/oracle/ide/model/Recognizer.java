// Stand-in for the IDE's Recognizer.
package oracle.ide.model;

public class Recognizer
{
}
