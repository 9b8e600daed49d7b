/*
 * Writes a scripting variable into the TagExtraInfo class of a tag handler and links that class to
 * the handler's TLD entry. create first looks up the handler's tag element in its TLD. If that
 * element names a TEI class the project can resolve, ScriptingMethods updates methods in that
 * class. Otherwise a new public class, named after the handler plus "TEI", is generated in the
 * handler's package with TagExtraInfo as its superclass, and ScriptingMethods adds the methods.
 * All edits run in a source transaction that is committed through the JavaManager or aborted on
 * failure. For a new class, addTagsToNode then records it as the tag's TEI class, saves the TLD
 * and opens the new source.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdeveloper.model.JavaSourceNode;
import oracle.jdeveloper.xml.j2ee.tld.Tag;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;

/**
 *  A class to create bodies and fill them in. Models selections corresponding to a 
 *  TlScriptingVar backing.
 */
final class ScriptingBuilder 
{
    /**
     *  Construct a new ScriptingBuilder for a given Context and scripting variable data model.
     */
    public ScriptingBuilder(Context context, TlScriptingVar model)
    {
        setContext(context);
        setModel(model);
        // The method generator gets the same context and model, so later calls to setContext or
        // setModel do not reach it.
        m_ScriptingMethods = new ScriptingMethods(context,model);
    }

    /**
     * Returns false only when javax.servlet.jsp.tagext.Tag cannot be resolved in the project.
     * Failures during generation abort the transaction but still return true. The context node is
     * read as the tag handler source.
     */
    public boolean create() {
        boolean result=true;
        Project     prj         = getContext().getProject();
        m_JavaManager      = JavaManager.getJavaManager(prj);
        URL classURL = null;
        
        // only proceed when the JSP Tag API is available
        JavaClass   tagClass    = m_JavaManager.getClass("javax.servlet.jsp.tagext.Tag");
        if (tagClass != null) {
            classURL = getContext().getNode().getURL();
            SourceFile        classFile = m_JavaManager.getSourceFile(classURL);
            String classname     = URLFileSystem.getName(classURL);
            SourceClass        classJC   = classFile.getSourceClass(classname);
            String packageName = classFile.getPackageName();
            
            SourceClass        cls         = null;
            SourceTransaction          trans = null;
            
            try {
                boolean createNewTEI = true;
                // In the case of a tag file (= class), find Tag element via TLD
                Tag tag = getTagFromTagFileURL(classURL, prj);
                // With no matching tag element, or one without a TEI class, a new TEI class is
                // generated.
                String teiClass = (tag != null) ? tag.getTeiClass() : null;
                if (teiClass != null && teiClass.length() != 0) {
                  // Add methods to tei class
                  JavaClass teiJavaClass = m_JavaManager.getClass(teiClass);
                  if (teiJavaClass != null) {
                    createNewTEI = false;
                    // From here on, classFile, classURL and classJC refer to the existing TEI
                    // source instead of the handler. The TLD is not touched later because it
                    // already names this class.
                    classFile = teiJavaClass.getSourceElement().getOwningSourceFile();
                    classURL = classFile.getURL();
                    classJC = (SourceClass)teiJavaClass.getSourceElement();
                  }
                }
                if (createNewTEI) {
                  // create <classname>TEI.java file
                  String teiClassName = classname + "TEI";
                  m_TEIClassName = teiClassName;
                  SourceFile jf = _utils.getUniqueFile( prj, teiClassName, packageName);
                  if (jf != null) {
                    trans = jf.getTransaction();
                    // Reuses a transaction already open on the file, otherwise opens one, so all
                    // edits commit together below.
                    if (trans == null) {
                      trans = jf.beginTransaction();
                    }
                  }
                  m_PackageName = packageName;
                  // The node is read from TagUtils after getUniqueFile; addTagsToNode adds it to
                  // the TLD and opens it.
                  m_Node = _utils.getJavaSourceNode();
                  if (jf != null) {
                    // Four is the length of _imports.
                    for(int i = 0; i< 4; i++)
                    {
                        SourceUtils.addImport(jf, _imports[i]);
                    }
                    cls = SourceUtils.addClass(jf, teiClassName, Modifier.PUBLIC);
                    SourceUtils.setSuperclass(cls, "TagExtraInfo");
                  }
                  m_ScriptingMethods.addMethods(cls);
                } else {
                  trans = classFile.beginTransaction();
                  cls = classJC;
                  m_ScriptingMethods.updateMethods(cls);
                }

                // Commits the transaction opened in either branch.
                m_JavaManager.commitTransaction( trans, new TransactionDescriptor( ""));

                if (createNewTEI) {
                  try {
                    // classURL is still the handler's URL here. The TLD is updated only when the
                    // handler implements the Tag interface, and any failure is printed without
                    // undoing the committed source.
                    if ((classURL != null) && (tagClass.isAssignableFrom(classJC))) {
                      addTagsToNode(classURL);
                    }
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }
                }
            }catch(Exception e) {
                // trans is null when the failure came before a transaction was opened.
                if (trans != null) {
                    trans.abort();
                }
            }
        } else {
            result = false;
        }

        return result;
    }

	/**
	 * Add a SourceClass, represented by a URL, to the TaglibNode associated
     * with the TLD containing this SourceClass.
	 */
    private void addTagsToNode (URL tagURL) throws IOException
    {
        // If the TLD cannot be loaded, the method returns right after adding the source node.
        // Otherwise the tag whose class equals the handler's qualified name gets its TEI class set
        // to the saved package and TEI names joined by a dot, e.g. com.acme and MyTagTEI give
        // com.acme.MyTagTEI. With no match, the TLD is saved unchanged.
        TaglibNode tldNode = _mgr.getTaglibNode( tagURL);

        tldNode.add(_utils.getJavaSourceNode(), true);

        Taglib tg = null;
        try {
            tg = tldNode.getTaglib();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (tg == null) {
            return;
        }

        SourceFile classFile = m_JavaManager.getSourceFile(tagURL);
        String classname = URLFileSystem.getName(tagURL);
        String packageName = classFile.getPackageName();
        String qualifiedClassname;
        // Default-package classes are matched by their bare name.
        if (packageName.length() != 0) {
          qualifiedClassname = packageName + "." + classname;
        } else {
          qualifiedClassname = classname;
        }

        Tag editTag = null;
        ElementList tags = tg.getTags();
        int numTags = tags.size();
        for(int i = 0; i < numTags; i++)
        {
            Tag tag = (Tag)tags.get(i);
            // The first matching tag wins.
            if (tag.getTagClass().equals(qualifiedClassname)) {
                editTag = tag;
                break;
            }
        }
        if (editTag != null) {
            editTag.setTeiClass(m_PackageName + "." + m_TEIClassName);
        }

        try {
          // commit pushes the edited model into the node before save writes it; listeners are then
          // told the generated source was added.
          tldNode.commit();
          tldNode.save();
          tldNode.add(m_Node, true);
          UpdateMessage.fireChildAdded (tldNode, m_Node);

          m_Node.open();
          // The editor opens later on the Swing event thread, after the current event finishes.
          // The node is copied to a final local because the anonymous Runnable can only read final
          // locals.
          final JavaSourceNode tmpNode = m_Node;
          SwingUtilities.invokeLater(
              new Runnable() {
                public void run() {
                  EditorUtil.openDefaultEditorInFrame(tmpNode);
                }
              } // run()
            ); // invokeLater()

        } catch (Exception ex) {
          ex.printStackTrace();
        }
	}    

    /**
     * Returns the first tag element whose tag class equals the handler's qualified name, or null
     * when the TLD cannot be loaded or has no such element.
     */
    private static Tag getTagFromTagFileURL( URL tagURL, Project project)
    {
        TaglibNode tldNode = _mgr.getTaglibNode( tagURL);

        Taglib tg = null;
        try {
            tg = tldNode.getTaglib();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (tg == null) {
            return null;
        }

            JavaManager  javaManager = JavaManager.getJavaManager(project);
        SourceFile classFile = javaManager.getSourceFile(tagURL);
        String classname = URLFileSystem.getName(tagURL);
        String packageName = classFile.getPackageName();
        String qualifiedClassname;
        if (packageName.length() != 0) {
          qualifiedClassname = packageName + "." + classname;
        } else {
          qualifiedClassname = classname;
        }

        ElementList tags = tg.getTags();
        int numTags = tags.size();
        for(int i = 0; i < numTags; i++)
        {
            Tag tag = (Tag)tags.get(i);
            if (tag.getTagClass().equals(qualifiedClassname)) {
                return tag;
            }
        }
        return null;
    }

    public void setContext(Context context) {
        _ctx = context;
    }

    /**
     * Returns the _Context object the current builder utilites for
     * 1.) determining target JavaClass
     * 2.) determing target JavaSourceNode
     */
    public Context getContext() {
        return _ctx;
    }

    public TlScriptingVar getModel() {
        return _model;
    }

    public void setModel(TlScriptingVar model) {
        _model = model;
    }


    private       Context        _ctx;
    /**
     * Imports added to a generated TEI source.
     */
    private final String[]       _imports = { "javax.servlet.jsp.tagext.TagData", 
                                              "javax.servlet.jsp.tagext.TagExtraInfo",
                                              "javax.servlet.jsp.tagext.VariableInfo",
                                              "java.util.ArrayList" };
    
    private       TlScriptingVar _model;

    /**
     * Static, so the static getTagFromTagFileURL can use it.
     */
    private final static TaglibManager _mgr  = TaglibManager.getInstance();
    private final TagUtils             _utils     = new TagUtils();

    private JavaSourceNode m_Node;
    private ScriptingMethods m_ScriptingMethods;
    private JavaManager      m_JavaManager;

    /**
     * Set only when a new TEI class is generated; addTagsToNode reads both fields to build the
     * qualified TEI name.
     */
    private String          m_TEIClassName;
    private String          m_PackageName;
}
