// Stand-in for the IDE's task whose progress the status bar tracks.
package oracle.ide.controls;

public interface ProgressTrackedTask extends Runnable
{
  default boolean isIndeterminate()
  {
    return true;
  }

  default int getCurrentValue()
  {
    return 0;
  }

  default int getMinimum()
  {
    return 0;
  }

  default int getMaximum()
  {
    return 100;
  }

  default String getCurrentText()
  {
    return null;
  }

  default String getTaskDescription()
  {
    return null;
  }
}
