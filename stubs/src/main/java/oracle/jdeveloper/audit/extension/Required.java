// Stand-in for the IDE's Required.
package oracle.jdeveloper.audit.extension;

public @interface Required
{
}
