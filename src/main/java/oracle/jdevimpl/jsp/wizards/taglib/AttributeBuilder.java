/*
 * Adds a new attribute to a JSP tag handler in two independent steps. First, inside a source
 * transaction, it adds a field with a doc comment and asks TagMethods for the accessor to the Java
 * class at the given URL. Then it appends a matching attribute entry to every tag in the
 * TaglibNode that TaglibManager returns for that URL whose tag class equals the class's qualified
 * name. If the source step fails, its transaction is aborted, but the TLD step still runs.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFieldDeclaration;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdeveloper.xml.j2ee.tld.Attribute;
import oracle.jdeveloper.xml.j2ee.tld.Tag;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;

final class AttributeBuilder {
    private TlAttribute _attribute;
    /**
     * Shared TaglibManager instance, used only to resolve the TLD node in create.
     */
    private final TaglibManager _mgr = TaglibManager.getInstance();
    private Context _context;

    public AttributeBuilder(TlAttribute attribute, Context context) {
        setContext(context);
        setAttribute(attribute);
    }

    public final void setAttribute(TlAttribute attribute) {
        _attribute = attribute;
    }
    
    public final TlAttribute getAttribute() {
        return _attribute;
    }
    
    /**
     * className is a file name such as "MyTag.java", and it must contain a dot. clsName keeps the
     * text before the first dot, so "MyTag.java" gives "MyTag".
     */
    public final void create(URL url, String className) {
        int dot = className.indexOf(".");
        String clsName = className.substring(0, dot);
        
        // Get the active project to get the source class
        Project prj = Ide.getActiveProject();
        // The source file is resolved through the IDE's active project, not through the stored
        // context.
        JavaManager mgr = JavaManager.getJavaManager(prj);
        SourceFile sourceFile = mgr.getSourceFile(url);
        sourceFile.getFactory();
        SourceClass cls = sourceFile.getSourceClass(clsName);
        
        // Package "a.b" and "MyTag.java" give "a.b.MyTag.java" (the default package "MyTag.java"),
        // trimmed to "a.b.MyTag" to match the tag-class entry in the TLD.
        String pkg = sourceFile.getPackageName();
        String qualifiedClassname = (pkg.length() == 0) ? className : pkg + "." + className;
        dot = qualifiedClassname.lastIndexOf(".");
        qualifiedClassname = qualifiedClassname.substring(0, dot);
        
        // Create member
        SourceTransaction trans = sourceFile.beginTransaction();
        try {
            SourceFieldDeclaration newField = SourceUtils.addField(cls, getAttribute().getAttrType(), 
                                                                        getAttribute().getAttrName(),
                                                                        2, 
                                                                        getAttribute().getDefaultValue());
            SourceUtils.addDocComment(newField, "tag attribute: " + getAttribute().getAttrName());
            TagMethods.addAttribute(cls, getAttribute().getAttrName(), getAttribute().getAttrType());            
            // Any exception while adding the field, doc comment or accessor aborts the whole
            // transaction, so none of the three source changes is kept.
            mgr.commitTransaction(trans, new TransactionDescriptor(""));
        } catch (Exception e) {
            trans.abort();
        }
     
        // Any exception in this block, including one from resolving or reading the TLD, is printed
        // and ends the TLD update.
        try {
            TaglibNode node = _mgr.getTaglibNode(url);
            if (node != null) {
                Taglib tg = node.getTaglib();
                ElementList tags = tg.getTags();
                int numTags = tags.size();
                for (int i = 0; i < numTags; i++) {
                    Tag tag = (Tag) tags.get(i);
                    // Every tag whose class matches gets its own new attribute, and the node is
                    // committed and saved once per match.
                    if (tag.getTagClass().equals(qualifiedClassname)) {
                        Attribute attribute = tag.createAttribute();
                        tag.getAttributes().add(attribute);
                        attribute.setName(getAttribute().getAttrName());
                        // The TLD stores both flags as the strings "true" or "false".
                        if(getAttribute().getRequired()) {
                            attribute.setRequired(Boolean.TRUE.toString());
                        } else {
                            attribute.setRequired(Boolean.FALSE.toString());
                        }
                        if(getAttribute().getEvaluateAtRequestTime()) {
                            attribute.setRtexprvalue(Boolean.TRUE.toString());
                        } else  {
                            attribute.setRtexprvalue(Boolean.FALSE.toString());
                        }
                        try {
                            node.commit();
                            node.save();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setContext(Context context) {
        _context = context;
    }

    public Context getContext() {
        return _context;
    }
}
