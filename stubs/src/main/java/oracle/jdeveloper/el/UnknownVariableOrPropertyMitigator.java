// Stand-in for the IDE's UnknownVariableOrPropertyMitigator.
package oracle.jdeveloper.el;

public interface UnknownVariableOrPropertyMitigator
{
}
