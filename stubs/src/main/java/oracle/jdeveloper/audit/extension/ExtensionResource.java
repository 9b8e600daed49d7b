// Stand-in for the IDE's ExtensionResource.
package oracle.jdeveloper.audit.extension;

public @interface ExtensionResource
{
}
