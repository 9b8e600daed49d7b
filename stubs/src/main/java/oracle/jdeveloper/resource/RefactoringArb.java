// Stand-in for the IDE's RefactoringArb.
package oracle.jdeveloper.resource;

public class RefactoringArb
{
}
