// Stand-in for the IDE's ClassPackageBrowserFilterV2.
package oracle.jdeveloper.dialogs;

public interface ClassPackageBrowserFilterV2
{
}
