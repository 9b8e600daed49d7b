package oracle.jdevimpl.jsp.wizards.taglib;

import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceImport;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.xml.j2ee.Icon;
import oracle.jdeveloper.xml.j2ee.tld.Tag;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;

/**
 * Builds the Java class for a JSP tag and registers the tag in the taglib of the context node. The
 * Context must be set before any method that reads the project or node is called.
 */
final class TagBuilder
{
    // Members
    private Context     _ctx;

    // Elements used to create the tag class
    private String[] _imports = null;
    private TagModel _model;
    private TlTag    _tag;
    private final TagUtils _utils = new TagUtils();
    private JavaSourceNode _node;

    // Transaction used for the changes to the java file
    private SourceTransaction _transaction = null;

    // Java file the changes are made to
    private SourceFile _sourceFile = null;

    // Constructors
    public TagBuilder(Context context, TlTag tag)
    {
        // The context and tag are set first because getImports and getModel read them through
        // getTag. A null tag makes this constructor throw.
        setContext(context);
        setTag(tag);
        _imports = getImports();
        _tag     = getTag();
        _model   = getModel();
    }

    /**
     * Leaves the tag, model and imports unset, so only createTagClass and the context-based
     * methods can be used; create would fail on the null model.
     */
    public TagBuilder(Context context)
    {
        setContext(context);
    }

    public SourceClass createTagClass(String[] imports, String className, String packageName, boolean isInterface, String implementString, boolean useTryCatchFinally)
    {
        Project prj = _ctx.getProject();
        SourceFile file = _utils.getUniqueFile(prj, className, packageName);
        SourceClass var = null;
        setJavaFile(file);

        _node = _utils.getJavaSourceNode();

        String name = null;
        URL fileURL = null;

        if (file != null)
        {
            // Reuses an open transaction on the file if one exists; the caller must later call
            // commitTransaction or abortTransaction, because this method does neither.
            beginTransaction();

            fileURL = file.getURL();
            // The class name comes from the unique file's name, not from className. For example,
            // ".../Foo1.java" gives "Foo1". A name with no dot makes indexOf return -1 and
            // substring throw.
            name    = fileURL.getPath();
            int start = name.lastIndexOf("/")+1;
            name = name.substring(start);
            int end = name.indexOf(".");
            name = name.substring(0, end);

            // Add the imports to the source file
            for (int i=0; i<imports.length; i++)
            {
                SourceUtils.addImport(file, imports[i]);
            }

            // Add the classes to the source file
            var = SourceUtils.addClass(file, name, Modifier.PUBLIC);
            // Reads the name back from the class so the returned value reflects what the source
            // model holds.
            name = var.getName();

            // The implementString is either one interface to implement or the superclass, never
            // both.
            if (isInterface) 
            {
                SourceUtils.addSuperInterface(var, implementString);
            }
            else 
            {
                SourceUtils.setSuperclass(var, implementString);
            }

            // if the tag uses the template from TryCatchFinally
            if (useTryCatchFinally)
              SourceUtils.addSuperInterface(var, "javax.servlet.jsp.tagext.TryCatchFinally");
                
        } // end of if (file != null) 

        // Null when no unique file could be made.
        return var;

    }

    /*
     *
     * Creates the java file with the current tag model
     */
    public final boolean create(Taglib taglib)
    {
        // The result is false when the class source cannot be built. Failures in the taglib
        // update are swallowed rather than reported.
        boolean result = false;

        Project prj = _ctx.getProject();

        result = true;
        JavaManager mgr = JavaManager.getJavaManager(prj);
        SourceFile file = _utils.getUniqueFile(prj, _model.getTagClassName(), _model.getPackageName());
        SourceClass var = null;
        _node = _utils.getJavaSourceNode();
        
        String name = null;
        URL fileURL = null;
        if (file != null) {
            fileURL = file.getURL();
            name    = fileURL.getPath();
            
            int start = name.lastIndexOf("/")+1;
            name = name.substring(start);
            
            int end = name.indexOf(".");
            name = name.substring(0, end);
            
            // Unlike createTagClass, this method owns its own transaction and commits or aborts it
            // here.
            SourceTransaction trans = file.beginTransaction();
            try
            {
                // Add the imports to the source file
                for (int i=0; i<_imports.length; i++)
                {
                    SourceUtils.addImport(file, _imports[i]);
                }
                // Add the classes to the source file
                var = SourceUtils.addClass(file, name, Modifier.PUBLIC);
                name = var.getName();
                // A superclass set on the model takes precedence over the tag's default
                // superclass. A null model superclass would throw and abort the transaction.
                if (_tag.getModel().getSuperClass().trim().length() > 0)
                    SourceUtils.setSuperclass(var, _tag.getModel().getSuperClass());
                else
                    SourceUtils.setSuperclass(var, _tag.getSuperClass());
                _tag.createMethods(var);
            
                mgr.commitTransaction(trans, new TransactionDescriptor(""));
            }
            catch (Exception e)
            {
                // Any failure discards all source edits, and no tag entry is added to the taglib.
                trans.abort();
                e.printStackTrace();
                return false;
            }
        }
        
        try {

            // Create a new tag and set its properties
            Tag newTag = taglib.createTag();
            // The tag is added to the taglib's list before its properties are set, so a failure in
            // _setTagProperties leaves a partly filled tag in the list.
            taglib.getTags().add(newTag);
            
            _setTagProperties(newTag); // <- Sets the name, display name, size, icon & examples
            this.addTagsToNode(prj, newTag);

        } catch (Exception ex) {ex.printStackTrace(); }

        return result;
    }

    /**
     * Add a new tag to a taglib.
     */    
    public final void addTagsToNode(Taglib taglib, Project prj, String desc, String name, String tagClass, String bodyContent, String smallIcon, String largeIcon, String displayName, String example) {

        Tag newTag = taglib.createTag();
        taglib.getTags().add(newTag);
        newTag.setDescription(desc);
        newTag.setName(name);
        newTag.setTagClass(tagClass);
        newTag.setBodyContent(bodyContent);
        
        // Icons, display name and example are written only for 1.2 and later TLDs. A 2.0 TLD wraps
        // the icons in an icon element, while 1.2 sets them directly on the tag. Empty strings
        // mean "not given", and null icon strings would throw.
        if (TagWizard.IS_12_TLD) {
            if ((smallIcon.length() != 0) || (largeIcon.length() != 0)) {
                if (TagWizard.IS_20_TLD) {
                    Icon icon = newTag.createIcon();
                    if (smallIcon.length() != 0)
                        icon.setSmallIcon(smallIcon);
                    if (largeIcon.length() != 0)
                        icon.setLargeIcon(largeIcon);

                    newTag.setIcon(icon);
                }
                else {
                    newTag.setSmallIcon(smallIcon);
                    newTag.setLargeIcon(largeIcon);
                }
            }
            newTag.setDisplayName(displayName);
            newTag.setExample(example);
        }

        try {
            // Exceptions are swallowed, so a failed node update leaves the tag in the model
            // without any signal.
            this.addTagsToNode(prj, newTag);
        } catch (Exception ex) {}
    }

    /**
     * Add tags to the node.
     * A tag has been added to the array of tags in the taglib. Add the tag to
     * the node so that it can be displayed.
     */
    public final void addTagsToNode(Project prj, Tag newTag) throws Exception
    {
        // Get the taglib so changes to it can be made
        URL nodeURL = _ctx.getNode().getURL();
        // Assumes the context node is a TaglibNode; any other node type throws ClassCastException.
        final TaglibNode tldNode = (TaglibNode)NodeFactory.find(nodeURL);
        
        tldNode.add(this._utils.getJavaSourceNode(), true);
        
        try {
          // The taglib is committed and saved before the Java node is added and saved. Failures in
          // this block are swallowed, but the child-added event and the open still run.
          tldNode.commit();
          tldNode.save();
          
          // Add the the tag node to the taglib node
            tldNode.add(this._node, true);

            _node.save();
            CommandProcessor.getInstance().flush(_node);
        }
        catch (Exception ex) {}
      
        // inform the world about the new node
        UpdateMessage.fireChildAdded(tldNode, this._node);

        // open in editor
      this._node.open();
      // Copied into a final local so the Runnable opens this node even if _node is reassigned
      // later.
      final JavaSourceNode tmpNode = this._node;
      // The editor frame is opened on the Swing event thread after the current work completes.
      javax.swing.SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          EditorUtil.openDefaultEditorInFrame(tmpNode);
        }
      });
    }
    
    /*
     * Begins a transaction for the attached java class file
     */
    public final void beginTransaction()
    {
        // An existing transaction on the file is reused rather than nested. This requires
        // setJavaFile to have been called with a non-null file.
        _transaction = getJavaFile().getTransaction();
        if (_transaction != null)
        {
            return;
        }
        _transaction = getJavaFile().beginTransaction();
    }

    /*
     * Removes unused imports and commits the transaction.
     */
    public final void commitTransaction()
    {
        // A savepoint is taken before compiling so that isUsed reflects the edits made so far.
        _transaction.savepoint();
        getJavaFile().compile();
        List imports = getJavaFile().getSourceImports();
        List doomedAgain = new ArrayList();
        Iterator it = imports.iterator();
        while(it.hasNext())
        {
            SourceImport si = (SourceImport)it.next();
            if (!si.isUsed())
            {
                // Unused imports are collected first and removed afterwards, so the list is not
                // changed while it is being iterated.
                doomedAgain.add(si);
            }
        }
        imports.removeAll(doomedAgain);

        Project prj = _ctx.getProject();
        JavaManager mgr = JavaManager.getJavaManager(prj);
        mgr.commitTransaction(_transaction, new TransactionDescriptor("Jtxt"));
    }

    public final void abortTransaction()
    {
        _transaction.abort();
    }

    /**
     * Sets the Build's current context to the specified Context.
     */
    public void setContext(Context context)
    {
        _ctx = context;
    }

    public Context getContext()
    {
        return _ctx;
    }

    public void setTag(TlTag tag)
    {
        _tag = tag;
    }

    /**
     * Returns the current tag.
     */
    public TlTag getTag()
    {
        return _tag;
    }

    /*
     * Returns the model for the current Tag.
     */
    public TagModel getModel()
    {
        return getTag().getModel();
    }

    /**
     * Returns a String array of imports for the current tag.
     */
    public String[] getImports()
    {
        return getTag().getImports();
    }

    /*
     * Sets the Tag's properties
     */
    private final void _setTagProperties(Tag tag)
    {
        tag.setDescription(_model.getDescription());
        tag.setName(_model.getTagName());
        tag.setTeiClass(_model.getTeiClassName());
        // Builds a fully qualified name. With an empty package this yields a leading dot, for
        // example ".MyTag".
        tag.setTagClass(_model.getPackageName() + "." + _model.getTagClassName());
        tag.setBodyContent(_model.getBodyContent());

          // Icon, display name and example are set without the TLD-version checks used in
          // addTagsToNode.
          tag.setSmallIcon(_model.getSmallIcon());
          tag.setLargeIcon(_model.getLargeIcon());
          tag.setDisplayName(_model.getDisplayName());
          tag.setExample(_model.getExample());
    }

    /**
     * Sets the SourceFile of the Build.
     */
    public void setJavaFile(SourceFile file)
    {
        _sourceFile = file;
    }

    /**
     * Returns the SourceFile being used by the Build.
     */
    public SourceFile getJavaFile()
    {
        return _sourceFile;
    }

    /**
     * Determines if the SourceClass being passed
     * implementes javax.servlet.jsp.tagext.BodyTag.
     */
    public boolean hasBody(SourceClass cls)
    {
        Project prj = _ctx.getProject();
        JavaManager mgr = JavaManager.getJavaManager(prj);
        JavaClass tag = mgr.getClass("javax.servlet.jsp.tagext.BodyTag");
        if (tag!=null)
        {
            return tag.isAssignableFrom(cls);
        }
        return false;
    }

    /**
     * Determines if the source class being passed implements
     * javax.servlet.jsp.tagext.IterationTag.
     */
    public boolean isIterationTag(SourceClass cls)
    {
        // Any class that is a BodyTag is reported as not an iteration tag, so this is true only
        // for IterationTag implementors that are not BodyTag. It is also false when IterationTag
        // cannot be resolved in the project.
        if (!hasBody(cls))
        {
            Project prj = _ctx.getProject();
            JavaManager mgr = JavaManager.getJavaManager(prj);
            JavaClass tag = mgr.getClass("javax.servlet.jsp.tagext.IterationTag");
            if (tag!=null)
            {
                return tag.isAssignableFrom(cls);
            }
        }
        return false;
    }
}
