package oracle.jdevimpl.webapp.jsp.libraries;

import java.net.URL;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.XmlModelListener;
import oracle.bali.xml.model.event.XmlContextLifecycleListener;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.natives.FileWatcher;
import oracle.ide.net.JarUtil;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;

/**
 * project based observer for file system based modifications to tag-libs.
 */
class LocalLibraryObserver {
  /**
   * It is meant to be a low-level observer for modifications to TLD URLs
   * in a project. It may receive events from modifying file watchers on the same
   * TLD URL if they are registered to affect the underlying jdev document of
   * an opened TLD file
   */
  private class TldFileModelListener extends XmlContextLifecycleListener
    implements XmlModelListener, XmlContextSetupHook {

    // XmlContextSetupHook
    public void setup(XmlContext context) {
      // check whether we've hooked up the xml model listener for our
      // url
      if (context instanceof JDevXmlContext) {
        // Only the XML context of this observer's own TLD, in the provider's project, gets the
        // model listener.
        JDevXmlContext jdevCntxt = (JDevXmlContext)context;
        // attach a listener to the model of our TLD document if it
        // belongs to the provider's project
        if (_tldURL != null &&
            ModelUtil.areEqual(jdevCntxt.getIdeDocument().getURL(), _tldURL) &&
            jdevCntxt.getProject() == _provider.getProject()) {
          attachToModel(jdevCntxt);
        }
      }
    }

    public void preContextDisposal(XmlContext context) {
      // Detaches only if this observer actually attached; see listenerAdded.
      dettachFromModel(context, _innerListener);
    }

    // -------------- XmlModelListener management ----------------
    /**
     * The model has changed.
     */
    public void modelChanged(XmlModelEvent event) {
      if (event.isDomTreeChanged()) {
        // Only DOM changes trigger a refresh; passing true marks the change as coming from the
        // editor model.
        LocalLibraryObserver.this.refresh(true);
      }
    }

    public void listenerAttached(XmlModelEvent event) {
    }

    public void invalidate(XmlModelEvent event) {
    }
    public void listenerDetached(XmlModelEvent event) {
    }
    public void noChange(XmlModelEvent event) {
    }
  }

  LocalLibraryObserver(LocalLibraryMetadataGrammarProvider provider,
                       URL tldURL,
                       TaglibNode tldNode,
                       Context context) {
    _provider = provider;
    _tldURL = tldURL;
    // Non-null when the TLD sits inside an archive; archived TLDs cannot be edited, so no model
    // listener is attached.
    URL tldArchive = JSPTagUtils.getTaglibDescriptorArchiveURL(tldURL);

    // We only want to attach the xml listeners to this library if
    // is actually opened
    // We also don't want to do this if we're dealing with a library
    // in an archive - since we can't edit archives
    if (tldArchive == null && tldNode != null){
        _innerListener = new TldFileModelListener();
        // add a hook listener into xml so that we can add out own specific
        // model listener
        XmlContext.registerSetupHook(_innerListener);

        Context tldContext = new Context(null,
          context.getWorkspace(),
          context.getProject(),
          tldNode);
        // An already open TLD editor is attached at once, since the setup hook only covers
        // contexts created from now on.
        if (JDevXmlContext.hasXmlContextBeenCreated(tldContext)) {
            JDevXmlContext tldXmlContext =
                    JDevXmlContext.getXmlContext(tldContext);

            if (tldXmlContext != null) {
              attachToModel(tldXmlContext);
            }
        }
    }


    // For an archived TLD the archive file itself is watched, because the entry has no file of its
    // own.
    URL observedURL = (tldArchive == null) ? _tldURL :  tldArchive;
    _tldFileWatcher = FileWatcher.createFileWatcher(observedURL, _tldFileListener);
  }

  void release() {
    Context tldContext = null;
    Project project = null;
    TldFileModelListener innerListener = null;

    // State is captured and cleared under the lock so a concurrent or second release does no
    // teardown twice; listener removal happens outside it.
    synchronized (this) {
      if (_provider != null) {
        innerListener = _innerListener;
        Context prjContext = _provider.getContext();
        Node node = (_tldURL != null) ? NodeFactory.find(_tldURL) : null;
        project = (Project)prjContext.getProject();
        tldContext = new Context(null, prjContext.getWorkspace(), project, node);
        _provider = null;
        _tldURL = null;
        _innerListener = null;
        if (_tldFileWatcher != null) {
          FileWatcher.destroyFileWatcher(_tldFileWatcher);
          _tldFileWatcher = null;
        }
      }
    }

    // Only want to remove listeners if the listener is actually added
    if (innerListener != null) {
      // remove the hook listener
      XmlContext.unregisterSetupHook(innerListener);
      if (tldContext != null &&
          JDevXmlContext.hasXmlContextBeenCreated(tldContext)) {
        // Don't detach the listener if the project has been closed.
        if (project == null || project.isOpen()) {
          JDevXmlContext context = JDevXmlContext.getXmlContext(tldContext);
          dettachFromModel(context, innerListener);
        }
      }
    }
  }

  private void refresh(boolean model) {
      // Read into a local so a concurrent release that nulls _provider cannot cause a null
      // dereference between check and call.
      LocalLibraryMetadataGrammarProvider provider = _provider;

      if (provider != null) {
        provider.update(_tldURL, model ?  this : null);
      }
  }

  private synchronized void dettachFromModel(XmlContext context,
                                             TldFileModelListener listener) {
    // listenerAdded keeps the listener from being removed twice, for example by release and
    // preContextDisposal.
    if (context != null &&
        listener != null &&
        listenerAdded) {
      listenerAdded = false;
      context.getModel().removeModelListener(listener);
      context.removeLifecycleListener(listener);
    }
  }

  private void attachToModel(JDevXmlContext context) {
    if (context != null) {
      context.getModel().addModelListener(_innerListener);
      context.addLifecycleListener(_innerListener);
      listenerAdded = true;
    }
  }

  private void _fileUpdate(FileWatcher.FileEvent event) {
    switch(event.getEventType()) {
      // Only this file event type leads to a refresh, and only for TLDs inside a jar.
      case 3:
          if (JarUtil.isJarURL(_tldURL)) { // we only want to auto-restart the server if its deployed in a JAR
            refresh(false);
          }
          break;
      default:
          break;
    }
  }

  private FileWatcher.FileListener _tldFileListener = new FileWatcher.FileListener() {
    public void fileUpdate(FileWatcher.FileEvent event) {
      _fileUpdate(event);
    }

    public void watchCancelled(FileWatcher.FileEvent event) {
      // The watcher is already cancelled, so release must not destroy it again.
      _tldFileWatcher = null;
    }
  };

  private FileWatcher _tldFileWatcher;

  private URL _tldURL;
  private TldFileModelListener _innerListener;
  private LocalLibraryMetadataGrammarProvider _provider;
  private boolean listenerAdded = false;

}
