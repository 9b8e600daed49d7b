// Stand-in for the IDE's build-system listener.
package oracle.ide.compiler;

import oracle.ide.Context;

/**
 * Callbacks around a build or a clean; buildWillStart may stop the build by throwing.
 */
public interface BuildSystemListener
{
  void buildWillStart(Context context) throws BuildSystemVetoException;

  void buildFinished(int errorCount, int warningCount, int infoCount);

  void cleanWillStart(Context context);

  void cleanFinished(Context context);
}
