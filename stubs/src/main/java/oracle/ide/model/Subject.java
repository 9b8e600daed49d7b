// Stand-in for the IDE's Subject.
package oracle.ide.model;

public class Subject
{
}
