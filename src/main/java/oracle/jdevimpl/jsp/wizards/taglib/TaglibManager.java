/*
 * Keeps a lazily created shared instance and maps a file URL to the tag library descriptor node
 * that owns it within the active project.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.net.URL;

import oracle.ide.Ide;
import oracle.ide.model.Folder;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;

public class TaglibManager {
  // taglib manager singleton
  private static TaglibManager _singleton;
  private final static Object __LOCK__ = new Object();

  /**
   * The lock ensures only one instance is ever stored, even when several threads make the first
   * call at once. Callers can still create separate instances through the public constructor.
   */
  public static TaglibManager getInstance() {
    synchronized (__LOCK__) {
        if (null == _singleton)
        {
            TaglibManager manager;
            manager = new TaglibManager();
            _singleton = manager;
            return manager;
        }
    }
    return _singleton;
  }

  public TaglibManager() {
  }

  public TaglibNode getTaglibNode(URL tagURL) {
    if (tagURL != null) {
      Node tag = NodeFactory.find(tagURL);
      if (tag != null) {
        Project prj = Ide.getActiveProject();
        if (prj != null) {
          try {
            // Any exception while looking up the owner is ignored and leads to null, the same
            // result as a missing URL, node or project, or a non-descriptor owner.
            Folder owner = prj.findOwner(tag);
            if (owner instanceof TaglibNode)
              return (TaglibNode)owner;
          }
          catch (Exception e) {}
        }
      }
    }
    return null;
  }

}
