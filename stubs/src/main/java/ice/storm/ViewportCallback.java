// Stand-in for the embedded browser's callback that supplies viewport containers.
package ice.storm;

import java.awt.Container;

public interface ViewportCallback
{
  void init(StormBase base);

  Container createTopLevelContainer(Viewport viewport);

  void disposeTopLevelContainer(Viewport viewport);

  void processViewportMessage(Viewport viewport, String messageName, Object addArg, Object value);
}
