/*
 * Project node for CSS source files. It supplies the node icon, reports the CSS metadata currently
 * set for editing in the global options, and passes write-lock listener registration to the node's
 * lock.
 */
package oracle.jdevimpl.webapp.css.addin;

import javax.swing.Icon;

import oracle.ide.model.DeployableTextNode;
import oracle.javatools.buffer.WriteLockRequestListener;
import oracle.jdevimpl.webapp.model.css.CSSMetadata;
import oracle.jdevimpl.webapp.model.css.CSSOptions;

public class CSSSourceNode extends DeployableTextNode {
  
  public static final String FILE_EXT = ".css";
  
  public CSSSourceNode() {
    super();
  }

  public Icon getIcon() {
    return CSSArb.getIcon(6);
  }

  /**
   * Every node returns the same global editing metadata; none is kept per file.
   */
  public CSSMetadata getCSSMetadata() {
    return CSSOptions.getOptions().getEditingMetadata();
  }

  public void addWriteLockRequestListener(WriteLockRequestListener listener) {
    nodeLock().addWriteLockRequestListener(listener);
  }

  public void removeWriteLockRequestListener(WriteLockRequestListener listener) {
    nodeLock().removeWriteLockRequestListener(listener);
  }
}
