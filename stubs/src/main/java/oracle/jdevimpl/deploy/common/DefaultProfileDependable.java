// Stand-in for the IDE's DefaultProfileDependable.
package oracle.jdevimpl.deploy.common;

public class DefaultProfileDependable
{
}
