/*
 * Rebuilds web pages that are based on a template so that they follow the template's layout again
 * while keeping the contents of their editable regions. resolveDependentFiles runs two tasks under
 * a modal progress bar. The first scans the project for pages whose template-based comment names
 * the template and stores them in _dependentNodes. The second rebuilds them with
 * updateDependentNodes, which uses one shared transaction token, and then saves the dirty ones.
 * applyFromTemplate does the same rebuild for a single page using an explicit region-name mapping,
 * updateAttributes rebases "../" URL attributes, and generateFromTemplate returns the template
 * text for a new page.
 */
package oracle.jdevimpl.webapp.template.wizards;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.dialogs.ProgressBar;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdevimpl.webapp.IdeHelper;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.common.html.HtmlUtils;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileSupportAddin;
import oracle.jdevimpl.webapp.model.content.dom.util.XmlDomUtils;
import oracle.jdevimpl.webapp.template.TemplateArb;
import oracle.jdevimpl.webapp.template.TemplateNode;
import oracle.jdevimpl.webapp.template.TemplateRegionUtils;
import oracle.jdevimpl.webapp.template.TemplateUtils;
import oracle.jdevimpl.webapp.util.WebAppUtils;
import oracle.jdevimpl.webapp.wizards.AbstractWebAppFileWizard;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

public class TemplateGenerationWorker
{
    /**
     * Progress dialog created by _createProgressBar; dismissProgressBar sets it back to null,
     * which turns any later progress update into a no-op.
     */
    private ProgressBar _progressBar;
    /**
     * Step count for the progress bar; -1 selects the updateProgress overload without a step
     * number, and within this class it is never changed from -1.
     */
    private int _steps = -1;
    /**
     * Pages found by _findDependentFiles; it stays null until the first finish task has run, so
     * the second task relies on running after it.
     */
    private List _dependentNodes;

    public TemplateGenerationWorker()
    {
        super();
    }

    /**
     * Queues two finish tasks in order and starts the progress bar that runs them; nodeClasses
     * limits which project node types are scanned for pages based on templateNode.
     */
    public void resolveDependentFiles(final Context context, final Project project,
                                      final XMLSourceNode templateNode,
                                      final Class[] nodeClasses)
    {
        List fTasks = new ArrayList(2);

        // First task: fills _dependentNodes with the pages whose template-based comment points at
        // templateNode.
        AbstractWebAppFileWizard.FinishTask ft = new AbstractWebAppFileWizard.FinishTask("Inspecting project",
                                                                                         "Collecting all dependent files",
                                                                         new Runnable()
                                {
                                                public void run()
                                                {
                                                    _findDependentFiles(context, project, templateNode, nodeClasses);
                                                }
                                        });
        fTasks.add(ft);
        // Second task has empty progress texts because it shows its own messages through
        // updateProgressMessage as it works.
        ft = new AbstractWebAppFileWizard.FinishTask("", "", new Runnable()
                                {
                                                public void run()
                                                {
                                                    int sz = _dependentNodes.size();
                                                    // When no page depends on the template, a message is
                                                    // shown and the bar is dismissed early; the later
                                                    // dismissProgressBar call from the runner then does
                                                    // nothing because the field is already null.
                                                    if (sz == 0)
                                                    {
                                                        updateProgressMessage(TemplateArb.getString(74), "");
                                                        dismissProgressBar();
                                                    }
                                                    else
                                                    {
                                                        // The template's model is passed on so
                                                        // updateDependentNodes can read the template's root
                                                        // children from it.
                                                        XmlModel model = IdeHelper.getXmlContext(templateNode, context).getModel();
                                                        boolean ok = updateDependentNodes(context, templateNode, model, _dependentNodes);
                                                        // Pages are saved only when every transaction
                                                        // committed; on failure all edits were rolled back,
                                                        // so nothing is written.
                                                        if (ok)
                                                        {
                                                            String resmsg = TemplateArb.getString(75);
                                                            String savemsg = TemplateArb.getString(76);
                                                            for (int i = 0; i < _dependentNodes.size(); i++)
                                                            {
                                                                XMLSourceNode n = (XMLSourceNode)_dependentNodes.get(i);
                                                                try
                                                                {
                                                                    updateProgressMessage(resmsg + " " + n.toString(), savemsg);
                                                                    // Only pages left dirty by the rebuild are saved; an
                                                                    // IOException on one page is printed and the loop
                                                                    // moves on to the next.
                                                                    if (n.isDirty())
                                                                        n.save();

                                                                }
                                                                catch (IOException e)
                                                                {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                        });
        fTasks.add(ft);
        // Shows the modal bar, whose runner executes fTasks in list order.
        _createProgressBar(fTasks);
    }

    /**
     * Rebuilds the target node's document from the template, moving the
     * contents of its editable regions into the mapped regions of the template.
     */
    public void applyFromTemplate(Context context, XMLSourceNode templateNode,
                                  XMLSourceNode targetNode, Map er2NewEr)
    {
        // Snapshot of the template root's children, taken under the template model's read lock;
        // the list still holds template-owned nodes, which importNode copies later.
        List docChildren = new ArrayList();
        XmlModel tModel = IdeHelper.getXmlContext(templateNode, context).getModel();
        // Resolver used below to recognise faces form elements in both documents.
        WebAppMetadataResolver resolver = (WebAppMetadataResolver) tModel.getXmlMetadataResolver();

        /*
         * Gather all the children of document element. 
         */
        tModel.acquireReadLock();
        Document templateDoc = tModel.getDocument();
        Node root = templateDoc.getDocumentElement();
        Node ch = root.getFirstChild();
        for (; ch != null; ch = ch.getNextSibling())
        {
            docChildren.add(ch);
        }

        // The read lock is released before the target's transaction starts, so the two models are
        // never locked together here.
        tModel.releaseReadLock();
        XmlModel dModel = IdeHelper.getXmlContext(targetNode, context).getModel();

        /*
         * Create a EditableRegionFilter instance.
         */
        NodeFilter erFilter = new TemplateRegionUtils.EditableRegionFilter();

        try
        {
            // Every change to the target happens in this one transaction; any exception below
            // rolls all of it back.
            dModel.startTransaction(TemplateArb.getString(57));

            Document depDocument = dModel.getDocument();
            /* Get Auto Binding node. */
            Node autoBindingNode = TemplateUtils.getAutoBindingNode(depDocument);

            /* Import the template nodes into the target document. */
            List newDocChildren = new ArrayList(docChildren.size());
            for (int j = 0; j < docChildren.size(); j++)
            {
                Node iNode = null;
                Node n = null;
                try
                {
                    n = (Node)docChildren.get(j);
                    // Deep import gives copies owned by the target document; a node that fails to
                    // import is logged and left out of the rebuilt page.
                    iNode = depDocument.importNode(n, true);
                }
                catch (DOMException e)
                {
                    System.out.println("Node couldn't be imported " + n.toString());
                }
                if (iNode != null)
                {
                    newDocChildren.add(iNode);
                }
            }

            /* Collect all Editable regions and store their contents for insertion later. */
            Iterator it = XmlDomUtils.findNodes(dModel, depDocument, erFilter);
            // Maps each old region name to deep clones of the nodes between its start comment and
            // end marker. Clones are needed because the originals are removed from the root below.
            // If two regions share a name, the later one wins; a region with no end marker
            // collects everything up to its last sibling.
            HashMap erToNodesList = new HashMap();
            // A page without editable regions falls back to moving its whole body content.
            if (it.hasNext())
            {
                while (it.hasNext())
                {
                    Comment ct = (Comment)it.next();
                    String ername = TemplateUtils.getEditableRegionName(ct.getData());
                    // Comments whose region name cannot be read are skipped.
                    if (ername != null)
                    {
                        List nodes = new ArrayList();
                        Node nt = ct.getNextSibling();
                        while (nt != null)
                        {
                            if (!TemplateUtils.isTemplateEditableRegionEnd(nt))
                            {
                                nodes.add(nt.cloneNode(true));
                                nt = nt.getNextSibling();
                            }
                            else
                            {
                                break;
                            }
                        }
                        erToNodesList.put(ername, nodes);
                    }
                }
                /* Now we have content for all regions collected into a hash. */
            }
            else
            {
                /* No editable regions: take the whole body content. */
                List nodes = new ArrayList();
                // Only the first body element of the target is used; if there is none, no content
                // is collected at all.
                Iterator itt = XmlDomUtils.findNodesByTagName(dModel, "body", dModel.getDocument());
                Node bodyNode = itt.hasNext() ? (Node)itt.next() : null;
                if (bodyNode != null)
                {
                    // The template's body is checked for a top-level faces form; when the template
                    // has no body, the loop below is skipped and checkFacesForm stays false.
                    itt = XmlDomUtils.findNodesByTagName(dModel, "body", templateDoc);
                    Node bn = itt.hasNext() ? (Node)itt.next() : null;
                    boolean checkFacesForm = false;

                    for (ch = (bn == null) ? null : bn.getFirstChild();
                         ch != null; ch = ch.getNextSibling())
                    {
                        if (resolver.isFacesNamespace(ch.getNamespaceURI()) && ch.getLocalName().equals("form"))
                        {
                            checkFacesForm = true;
                            break;
                        }
                    }

                    for (ch = bodyNode.getFirstChild();
                         ch != null; ch = ch.getNextSibling())
                    {
                        // When the template already has its own faces form, the page's faces form
                        // is unwrapped: only its children are kept, not the form element.
                        if (checkFacesForm && resolver.isFacesNamespace(ch.getNamespaceURI()) && ch.getLocalName().equals("form"))
                        {
                            _collectParentContents(ch, nodes);
                        }
                        else
                        {
                            nodes.add(ch.cloneNode(true));
                        }
                    }
                    // Body content is stored under the key "BodyContent", so er2NewEr must map
                    // "BodyContent" to a template region for it to be moved.
                    erToNodesList.put("BodyContent", nodes);
                }
            }

            /* Clear out the document. */
            root = depDocument.getDocumentElement();
            // The next sibling is read before removeChild detaches ch, because after detaching, ch
            // has no sibling to continue from.
            ch = root.getFirstChild();
            while (ch != null)
            {
                Node nt = ch.getNextSibling();
                root.removeChild(ch);
                ch = nt;
            }

            /*
             * Insert the imported template nodes. 
             */
            for (int j = 0; j < newDocChildren.size(); j++)
            {
                // Imported template nodes are appended in the template's original order.
                root.appendChild((Node)newDocChildren.get(j));
            }

            /*
             * Now gather all the editable regions and their parent. 
             */

            it = XmlDomUtils.findNodes(dModel, depDocument, erFilter);
            // newEr2NodesList maps each region name in the rebuilt page to the template's default
            // nodes inside it. newEr2RefChild maps the name to its end marker, which is the
            // insertion point. A region with no end marker gets no insertion point and cannot
            // receive content.
            Map newEr2NodesList = new HashMap();
            Map newEr2RefChild = new HashMap();

            while (it.hasNext())
            {
                Comment ct = (Comment)it.next();
                String ername = TemplateUtils.getEditableRegionName(ct.getData());
                List l = new ArrayList();
                ch = ct.getNextSibling();
                while (ch != null)
                {
                    if (TemplateUtils.isTemplateEditableRegionEnd(ch))
                    {
                        newEr2RefChild.put(ername, ch);
                        break;
                    }
                    else
                    {
                        l.add(ch);
                    }
                    ch = ch.getNextSibling();
                }
                newEr2NodesList.put(ername, l);
            }

            /*
             * Now .. replace the nodes in new content.
             * er is the editable region name of the source file.
             * newername is the editable region name as on template
             * instance of the content we are trying to transfer.
             * erToNodesList contain eregion_name to nodes.
             */
            it = er2NewEr.keySet().iterator();
            // For each old-to-new pair, the template default in the new region is removed and the
            // saved old content is inserted before the new region's end marker. Example: for
            // {"main" -> "content"}, the default nodes of "content" go away and the clones from
            // "main" take their place.
            while (it.hasNext())
            {
                String er = (String)it.next();
                String newername = (String)er2NewEr.get(er);

                List l = (List)newEr2NodesList.get(newername);
                if (l != null)
                {
                    for (int i = 0; i < l.size(); i++)
                    {
                        ch = (Node)l.get(i);
                        ch.getParentNode().removeChild(ch);
                    }
                    // Marking the list null means that a second old region mapped to the same new
                    // name skips the removal, so both contents end up in the region in iteration
                    // order.
                    newEr2NodesList.put(newername, null);
                }

                Node refChild = (Node)newEr2RefChild.get(newername);
                if (refChild != null)
                {
                    Node parent = refChild.getParentNode();
                    l = (List)erToNodesList.get(er);
                    // If the old region had no saved content, the new region is left empty. New
                    // regions not named in er2NewEr keep the template's default content.
                    if (l != null)
                    {
                        for (int i = 0; i < l.size(); i++)
                        {
                            ch = (Node)l.get(i);
                            parent.insertBefore(ch, refChild);
                        }
                    }
                }
            }

            TemplateUtils.removeAutoBindingNode(JDevXmlContext.getXmlContext(context));
            // The page's old template-based comment is removed so that only the freshly generated
            // one appended below remains.
            Node cNode = TemplateUtils.getTemplateBasedNode(depDocument);
            if (cNode != null)
            {
                cNode.getParentNode().removeChild(cNode);
            }
            // The auto-binding node captured from the target before its root was cleared is put
            // back as the last child of the root.
            if (autoBindingNode != null)
            {
                depDocument.getDocumentElement().appendChild(autoBindingNode);
            }

            /* Generate template data. */
            String d = TemplateUtils.generateTemplateData(context.getProject(),
                                                          templateNode);
            // The new template-data comment is what _findDependentFiles later reads to recognise
            // this page as based on templateNode.
            ch = depDocument.createComment(d);
            depDocument.getDocumentElement().appendChild(ch);

            // Relative URLs are rebased inside the same transaction, so a failure there also rolls
            // back the template rebuild.
            updateAttributes(context, targetNode);
            dModel.commitTransaction();
        } /* try */

        catch (oracle.bali.xml.model.XmlCommitException commitExc)
        {
            // Both failure paths roll back and print the exception; the caller gets no return
            // value or exception to tell it the apply failed.
            dModel.rollbackTransaction();
            commitExc.printStackTrace();
        }
        catch (Exception commitExc)
        {
            dModel.rollbackTransaction();
            commitExc.printStackTrace();
        }
    }

    /**
     * Runs updateAttributes in its own transaction. The commit is in finally, so it still runs
     * after updateAttributes throws; only a failing commit leads to a rollback.
     */
    public void postProcessNode(Context context, XMLSourceNode node)
    {
        JDevXmlContext xmlContext = IdeHelper.getXmlContext(node, context);
        try
        {
            xmlContext.getModel().startTransaction("resource_update");
            updateAttributes(context, node);
        }
        catch (Exception ee)
        {
            ee.printStackTrace();
        }
        finally
        {
            try
            {
                xmlContext.getModel().commitTransaction();
            }
            catch (oracle.bali.xml.model.XmlCommitException commitExc)
            {
                xmlContext.getModel().rollbackTransaction();
                commitExc.printStackTrace();
            }
            catch (Exception commitExc)
            {
                xmlContext.getModel().rollbackTransaction();
                commitExc.printStackTrace();
            }
        }
    }

    /**
     * Visits every node of the page's model. For each attribute the resolver marks as a URL and
     * that contains "../", the text after the last "../" is resolved against the HTML root. The
     * result is then written back relative to the page's folder by HtmlUtils.getRelativeString.
     * The caller must already have a transaction open on the model, because attributes are changed
     * in place.
     */
    private static final void updateAttributes(Context context, XMLSourceNode node)
    {
        URL htmlRoot = J2eeSettings.getInstance(context.getProject()).getHtmlRootDirectory();
        URL currentURL = node.getURL();
        URL parentURL = URLFileSystem.getParent(currentURL);

        AbstractModel model = IdeHelper.getXmlContext(node, context).getModel();
        WebAppMetadataResolver resolver = (WebAppMetadataResolver) model.getXmlMetadataResolver();
        // With no filter, findNodes is asked for all nodes of the document; only element nodes are
        // handled below.
        Iterator it = XmlDomUtils.findNodes(model, model.getDocument(), (NodeFilter)null);
        while (it.hasNext())
        {
            Node nd = (Node)it.next();
            if (nd.getNodeType() == Node.ELEMENT_NODE)
            {
                NamedNodeMap attrs = nd.getAttributes();
                int le = attrs.getLength();
                for (int i = 0; i < le; i++)
                {
                    Attr attr = (Attr)attrs.item(i);
                    if (resolver.isUrl(attr))
                    {
                        String attrName = attr.getName();
                        String attrValue = attr.getValue();
                        // Absolute URLs and relative URLs without "../" are left untouched.
                        if (attrValue != null && isRelative(attrValue))
                        {
                            attrValue = stripRelative(attrValue);
                            URL uurl = null;
                            try
                            {
                                // Built by string concatenation, e.g. a root URL ending in
                                // "public_html/" plus "img/a.gif"; the root is taken to end with a
                                // separator.
                                uurl = new URL(htmlRoot + attrValue);
                            }
                            catch (Exception ex)
                            {
                                // If the URL cannot be formed, this attribute keeps its old value
                                // and the loop moves on.
                                continue;
                            }
                            attrValue = HtmlUtils.getRelativeString(context, parentURL, uurl);
                            ((Element)nd).setAttributeNS(null, attrName, attrValue);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the template's full text; a null template gives null. When copy is false, a
     * template-data comment is appended, which marks the generated page as based on this template
     * so later rebuilds find it.
     */
    public String generateFromTemplate(Project project, XMLSourceNode templateNode, boolean copy)
    {
        if (templateNode == null)
        {
            return null;
        }

        StringBuffer buffer = new StringBuffer(512);

        // The text buffer is acquired only long enough to copy its characters into the
        // StringBuffer.
        TextBuffer b = templateNode.acquireTextBuffer();
        char[] c = b.getChars(0, b.getLength());
        buffer.append(c);
        templateNode.releaseTextBuffer();

        if (!copy)
        {
            buffer.append(TemplateUtils.generateTemplateDataComment(project, templateNode));
        }

        return (buffer.toString());
    }

    /**
     * True if "../" occurs anywhere, so "a/../b" counts as relative too.
     */
    private static final boolean isRelative(String url)
    {
        return (url.indexOf("../") != -1);
    }

    /**
     * Returns the text after the last "../". Example: for "../../img/x.png", the first match at 0
     * sets fidx to 3, the next at 3 sets fidx to 6, and no further match returns "img/x.png". A
     * URL with no "../" comes back unchanged.
     */
    private static final String stripRelative(String url)
    {
        int fidx = -1;
        int idx = 0;
        do
        {
            idx = url.indexOf("../", idx); // NOI18N
            if (idx == -1)
            {
                if (fidx != -1)
                {
                    return url.substring(fidx, url.length());
                }
                else
                {
                    return url;
                }
            }
            else
            {
                idx += 3;
                fidx = idx;
            }
        }
        while (true);
    }

    // update Dialog

    private void _createProgressBar(final List fTasks)
    {
        // Captured on the calling thread and used as the wait flag. If the caller was on the event
        // thread, each task blocks with invokeAndWait until it is done. Otherwise tasks are only
        // queued, so the runner can dismiss the bar before they have run.
        final boolean onEventThread = SwingUtilities.isEventDispatchThread();
        _progressBar = new ProgressBar(Ide.getMainWindow(), TemplateArb.getString(73), new Runnable()
                {
                                                                      public void run()
                                                                      {
                                                                          // For each task, its progress and step texts are
                                                                          // shown first, then the task runs on the event
                                                                          // thread.
                                                                          int sz = fTasks.size();
                                                                          for (int i = 0; i < sz; i++)
                                                                          {
                                                                              AbstractWebAppFileWizard.FinishTask task =
                                                                                      (AbstractWebAppFileWizard.FinishTask)fTasks.get(i);
                                                                              updateProgressMessage(task.getProgressText(),
                                                                                                    task.getStepText());
                                                                              invokeOnEventThread(task.getTask(), onEventThread);
                                                                          }

                                                                          dismissProgressBar();
                                                                      }
                                                                  }, false /* taskIsIndeterminate */);

        // The bar cannot be cancelled, so every task in fTasks always gets to run.
        _progressBar.setCancelable(false);
        _progressBar.start(TemplateArb.getString(73), "");
    }

    /**
     * Runs the task directly when already on the event thread. Otherwise it either blocks with
     * invokeAndWait, printing any exception, or queues the task through IdeUtil.invokeAfterRepaint
     * without waiting.
     */
    private static void invokeOnEventThread(final Runnable task, final boolean wait)
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            task.run();
        }
        else if (wait)
        {
            try
            {
                SwingUtilities.invokeAndWait(task);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            IdeUtil.invokeAfterRepaint(task);
        }
    }


    /**
     * Sets the current progress message.
     * @param progressText the progress message
     * @param stepText the progress message for the current step
     */
    protected void updateProgressMessage(final String progressText,
                                         final String stepText)
    {
        // Does nothing once the bar has been dismissed, which lets the tasks call it at any time.
        if (_progressBar != null)
        {
            if (_steps == -1)
            {
                _progressBar.updateProgress(progressText, stepText);
            }
            else
            {
                _progressBar.updateProgress(_steps, progressText, stepText);
            }

            // Pauses briefly so the dialog can repaint the new text.
            _progressBar.sleepForUIToRepaint();
        }
    }

    private void dismissProgressBar()
    {
        if (_progressBar != null)
        {
            // The field is cleared before the done status is set, so repeated calls do nothing;
            // the local copy keeps the bar reachable until the deferred runnable runs.
            final ProgressBar progressBar = _progressBar;
            _progressBar = null;

            IdeUtil.invokeAfterRepaint(new Runnable()
            {
                public void run()
                {
                    progressBar.setDoneStatus();
                }
            });
        }
    }

    private void _findDependentFiles(Context context, Project project,
                                     XMLSourceNode templateNode, Class[] nodeClasses)
    {
        // Only pages under the project's HTML root can depend on the template; a template outside
        // that root yields an empty list.
        URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();

        List nodeList = new ArrayList();
        URL templateurl = templateNode.getURL();

        if (!URLFileSystem.isBaseURLFor(htmlRoot, templateurl))
        {
            _dependentNodes = nodeList;
            return;
        }
        // Template path relative to the HTML root; a page matches only when its template-based
        // comment names exactly this path.
        String name = URLFileSystem.toRelativeSpec(templateurl, htmlRoot);
        Iterator iterator = WebAppUtils.findNodes(project, nodeClasses);
        while (iterator.hasNext())
        {
            XMLSourceNode sourceNode = (XMLSourceNode)iterator.next();
            // Template nodes themselves and pages outside the HTML root are never treated as
            // dependents.
            if ((sourceNode instanceof TemplateNode) ||
                (!URLFileSystem.isBaseURLFor(htmlRoot, sourceNode.getURL())))
            {
                continue;
            }

            XmlModel xmlModel = IdeHelper.getXmlContext(sourceNode, context).getModel();
            // The read lock is released in finally, so a failure while reading one page does not
            // leave its model locked.
            xmlModel.acquireReadLock();
            try
            {
                Document doc = xmlModel.getDocument();
                Node node = TemplateUtils.getTemplateBasedNode(doc);

                if (node != null)
                {
                    String relative = TemplateUtils.getTemplateBasedFile(((Comment)node).getData());
                    if ((relative != null) && (relative.equals(name)))
                    {
                        nodeList.add(sourceNode);
                    }
                }
            }
            finally
            {
                xmlModel.releaseReadLock();
            }
        }
        _dependentNodes = nodeList;
    }

    /**
     * The first call creates a transaction token and later calls reuse it, so every model in one
     * run gets the same token. Example: with three pages, page 0 creates the token and pages 1 and
     * 2 are given that token.
     */
    private static TransactionToken _createOrSetToken(XmlModel model, TransactionToken token)
    {
        XmlContext context = model.getContext();

        if (token == null)
        {
            token = context.createTransactionToken();
        }
        context.setTransactionToken(token);
        return token;
    }

    /**
     * Rebuilds every dependent page from the template. For each page it imports the template's
     * root children and saves each region's content by name. It then empties each region of the
     * new layout and refills it with the saved content of the same name, restores auto-binding,
     * adds a template comment if missing and rebases URLs. Returns true only if every transaction
     * commits; otherwise every started transaction is rolled back and false is returned.
     */
    public final boolean updateDependentNodes(final Context context,
                                              final XMLSourceNode templateNode,
                                              final AbstractModel model,
                                              final List dependentNodes)
    {
        // Same read-locked snapshot of the template root's children as in applyFromTemplate,
        // reused for every page.
        List docChildren = new ArrayList();

        model.acquireReadLock();
        Document templateDoc = model.getDocument();
        Node root = templateDoc.getDocumentElement();
        Node ch = root.getFirstChild();


        for (; ch != null; ch = ch.getNextSibling())
        {
            docChildren.add(ch);
        }

        model.releaseReadLock();

        NodeFilter erFilter = new TemplateRegionUtils.EditableRegionFilter();

        context.getProject();

        /*
         * These arrays keep the models of the dependent nodes.
         */
        XmlModel[] commitedModels = new XmlModel[dependentNodes.size()];
        // Each page's context is kept so backing-file synchronisation can be switched off around
        // its commit and switched back on after a failure.
        JDevXmlContext[] xmlContext = new JDevXmlContext[dependentNodes.size()];

        TransactionToken token = null;
        String txnname = TemplateArb.getString(72);
        try
        {
            String resmsg = TemplateArb.getString(75);
            String copymsg = TemplateArb.getString(77);
            String resurlmsg = TemplateArb.getString(78);

            for (int i = 0; i < dependentNodes.size(); i++)
            {
                XMLSourceNode dNode = (XMLSourceNode)dependentNodes.get(i);
                // TBD.  Save dirty ones first if they are open in editor
                updateProgressMessage(resmsg + dNode.toString(), copymsg);

                XmlModel dModel = IdeHelper.getXmlContext(dNode, context).getModel();
                if (i == 0)
                {
                    // Only the first page's transaction carries the named label; the others use a
                    // fixed placeholder name.
                    dModel.startTransaction(txnname);
                }
                else
                {
                    dModel.startTransaction("bogus");
                }
                // The model is recorded as soon as its transaction starts, so a failure later on
                // this page still rolls that transaction back.
                commitedModels[i] = dModel;

                Document depDocument = dModel.getDocument();
                token = _createOrSetToken(dModel, token);
                List newDocChildren = new ArrayList(docChildren.size());

                /*
                 * Import the template nodes into the dependent document.
                 */
                for (int j = 0; j < docChildren.size(); j++)
                {
                    Node iNode = null;
                    Node n = null;
                    try
                    {
                        n = (Node)docChildren.get(j);
                        iNode = depDocument.importNode(n, true);
                    }
                    catch (DOMException e)
                    {
                        System.out.println("Node couldn't be imported " + n.toString());
                    }

                    if (iNode != null)
                    {
                        newDocChildren.add(iNode);
                    }
                }


                Iterator it = XmlDomUtils.findNodes(model, depDocument, erFilter);
                HashMap erToNodesList = new HashMap();
                // Region content is keyed by name only, with no mapping: content of a page region
                // whose name the new template lacks is dropped.
                while (it.hasNext())
                {
                    Comment ct = (Comment)it.next();
                    String ername = TemplateUtils.getEditableRegionName(ct.getData());
                    if (ername != null)
                    {
                        List nodes = new ArrayList();
                        Node nt = ct.getNextSibling();
                        while (nt != null)
                        {
                            if (!TemplateUtils.isTemplateEditableRegionEnd(nt))
                            {
                                nodes.add(nt.cloneNode(true));
                                nt = nt.getNextSibling();
                            }
                            else
                            {
                                break;
                            }
                        }
                        erToNodesList.put(ername, nodes);
                    }
                }

                // Auto-binding node is saved before the root is cleared, because clearing would
                // discard it.
                Node autoBindNode = TemplateUtils.getAutoBindingNode(depDocument);

                // insert the child nodes
                root = depDocument.getDocumentElement();
                ch = root.getFirstChild();

                // The next sibling is read before each removal so the loop can continue after ch
                // is detached.
                while (ch != null)
                {
                    Node nt = ch.getNextSibling();
                    root.removeChild(ch);
                    ch = nt;
                }
                for (int j = 0; j < newDocChildren.size(); j++)
                {
                    root.appendChild((Node)newDocChildren.get(j));
                }

                it = XmlDomUtils.findNodes(model, depDocument, erFilter);

                // Remove contents next till matched end element
                while (it.hasNext())
                {
                    Comment ct = (Comment)it.next();
                    Node parent = ct.getParentNode();

                    Node nt = ct.getNextSibling();

                    // Every region of the new layout is emptied of the template's default nodes
                    // first, so a region whose name the page lacked ends up empty.
                    while (nt != null)
                    {
                        if (!TemplateUtils.isTemplateEditableRegionEnd(nt))
                        {
                            Node next = nt.getNextSibling();
                            parent.removeChild(nt);
                            nt = next;
                        }
                        else
                        {
                            break;
                        }
                    }

                    String ername = TemplateUtils.getEditableRegionName(ct.getData());
                    //replace
                    if (ername != null)
                    {
                        List nodes = (List)erToNodesList.get(ername);
                        if (nodes != null)
                        {
                            // The end marker is the insertion point; without one, insertBefore
                            // with a null reference appends at the end of the parent.
                            Node refNode = ct.getNextSibling();
                            for (int j = 0; j < nodes.size(); j++)
                            {
                                Node rNode = (Node)nodes.get(j);
                                // These clones were made from depDocument itself, so they can be
                                // inserted without importing.
                                parent.insertBefore(rNode, refNode);
                            }
                        }
                    }
                }

                // Removing before re-adding leaves the page with at most the one auto-binding node
                // captured from it.
                TemplateUtils.removeAutoBindingNode(depDocument);

                if (autoBindNode != null)
                {
                    TemplateUtils.addAutoBindingNode(depDocument, autoBindNode);
                }

                Node cNode = TemplateUtils.getTemplateBasedNode(depDocument);
                // Unlike applyFromTemplate, an existing template-based comment is kept, because
                // the root's children were replaced by the template's and no longer contain one
                // unless the template itself does.
                if (cNode == null)
                {
                    String d = TemplateUtils.generateTemplateData(context.getProject(),
                                                                  templateNode);
                    ch = depDocument.createComment(d);
                    depDocument.getDocumentElement().appendChild(ch);
                }

                updateProgressMessage(resmsg + dNode.toString(), resurlmsg);
                updateAttributes(context, dNode);
                // The context is stored only after the page is fully processed, so a page that
                // fails part-way has a model to roll back but no context to re-enable.
                xmlContext[i] = IdeHelper.getXmlContext(dNode, context);
            } // end of for

            // Transactions are committed in reverse start order, with backing-file synchronisation
            // switched off around each commit.
            for (int i = commitedModels.length - 1; i >= 0; i--)
            {
                XmlModel m = commitedModels[i];
                XmlContext xc = xmlContext[i];
                if (m != null)
                {
                    if (xc != null)
                    {
                        BackingFileSupportAddin.setSynchBackingFileEnabled(xmlContext[i], false);
                    }
                    m.commitTransaction();
                    if (xc != null)
                    {
                        BackingFileSupportAddin.setSynchBackingFileEnabled(xmlContext[i], true);
                    }
                }
            }
            return true;
        }
        catch (oracle.bali.xml.model.XmlCommitException commitExc)
        {
            // On failure, every recorded model is rolled back in reverse order and synchronisation
            // is switched back on for every page that reached the end of processing.
            for (int i = commitedModels.length - 1; i >= 0; i--)
            {
                XmlModel m = commitedModels[i];
                if (m != null)
                {
                    m.rollbackTransaction();
                }
                XmlContext xc = xmlContext[i];
                if (xc != null)
                {
                    BackingFileSupportAddin.setSynchBackingFileEnabled(xmlContext[i], true);
                }
            }
            commitExc.printStackTrace();
        }
        catch (Exception commitExc)
        {
            for (int i = commitedModels.length - 1; i >= 0; i--)
            {
                XmlModel m = commitedModels[i];
                if (m != null)
                {
                    m.rollbackTransaction();
                }
                XmlContext xc = xmlContext[i];
                if (xc != null)
                {
                    BackingFileSupportAddin.setSynchBackingFileEnabled(xmlContext[i], true);
                }
            }
            commitExc.printStackTrace();
        } // catch
        return false;
    }

    /*
     * Collect copies of all children of the parent node into the list.
     */
    private void _collectParentContents(Node parentNode, List nodes)
    {
        // Deep clones keep the original form's children in place until the document is cleared;
        // the order of the children is preserved.
        Node ch = parentNode.getFirstChild();

        while (ch != null)
        {
            nodes.add(ch.cloneNode(true));
            ch = ch.getNextSibling();
        }
    }
}
