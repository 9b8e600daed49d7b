/*
 * Adds a missing managed-bean method named by a JSF method binding attribute. apply gets the
 * attribute's MethodBinding from the web-app metadata resolver, splits the attribute's EL into a
 * bean name and a method name, and finds the bean's class through the merged faces configuration.
 * It then writes the method inside one Java source transaction, which is either committed or
 * aborted. Each failed lookup or unexpected EL shape ends apply quietly, with no change made.
 */
package oracle.jdevimpl.webapp.jsp.audit;

import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.ide.Context;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.audit.service.Localizer;
import oracle.jdeveloper.audit.transform.Transform;
import oracle.jdeveloper.audit.xml.XmlTransformAdapter;
import oracle.jdeveloper.audit.xml.XmlTransformContext;
import oracle.jdeveloper.el.ELExpressionInfo;
import oracle.jdeveloper.el.ELManager;
import oracle.jdeveloper.el.ELType;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.TransactionDescriptor;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;
import oracle.jdevimpl.webapp.common.WebAppMetadataResolver;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;

import org.w3c.dom.Attr;

/**
 * Fix for "no-method-binding-method": a method binding attribute such as action="#{bean.method}"
 * names a method the managed bean's class lacks. The transform adds that method to the bean's
 * source class, with the signature the attribute's method binding asks for and a default body.
 */
public class AddMethodBindingMethodTransform extends Transform {

    public AddMethodBindingMethodTransform(Localizer loc) {
        super(new XmlTransformAdapter(), "add-method-binding-method", loc);
    }

    public void apply(XmlTransformContext context, Attr construct) throws Exception {
        XmlMetadataResolver resolver = context.getXmlModel().getXmlMetadataResolver();
        // Only the web-app resolver can supply the faces method binding, so any other resolver
        // ends the transform at once.
        if (!(resolver instanceof WebAppMetadataResolver))
            return;
        MethodBinding methodBinding = ((WebAppMetadataResolver) resolver).getFacesMethodBinding(construct);
        if (methodBinding == null)
            return;

        // #{bean.method}: exactly a bean and a method
        ELExpressionInfo[] infos = ELManager.getELManager().parseText(construct.getValue(), ELType.JSF);
        // The value must parse to a single expression whose tokens are exactly two. For example,
        // "#{bean.save}" gives the bean "bean" and the method "save". A value holding two
        // expressions, or a chain of any other length, is skipped.
        if (infos == null || infos.length != 1)
            return;
        List parts = infos[0].getTokens();
        if (parts.size() != 2)
            return;
        String beanName = (String) parts.get(0);
        String methodName = (String) parts.get(1);

        Context ideContext = context.getIdeContext();
        // The bean is looked up by name, so a bean that is not declared in the faces
        // configuration, or that has no class, ends the transform.
        SourceClass sourceClass = findBeanClass(ideContext, beanName);
        if (sourceClass == null)
            return;
        JavaManager javaManager = JavaManager.getJavaManager(ideContext.getProject());
        // already there (added since the audit ran)
        if (BackingFileUtils.getBoundMethodBindingMethod(sourceClass, javaManager, methodBinding, methodName) != null)
            return;

        SourceFile sourceFile = sourceClass.getOwningSourceFile();
        // The method is written inside a transaction on the bean's own source file. It is
        // committed as one step, labelled "Add Method" followed by the method name.
        SourceTransaction transaction = sourceFile.beginTransaction();
        try {
            BackingFileUtils.addMethodBinding(sourceClass, methodBinding, methodName);
            javaManager.commitTransaction(transaction, new TransactionDescriptor("Add Method " + methodName));
        } catch (Exception e) {
            // The transaction is aborted before the exception is rethrown, so no partial edit is
            // committed.
            transaction.abort();
            throw e;
        }
    }

    /** The source class of the managed bean of that name, or null. */
    private static SourceClass findBeanClass(Context context, String beanName) {
        // Searches the merged faces configuration, and the first bean whose name equals beanName
        // decides the result.
        Iterator iterator = FacesConfigManager.getMergedFacesConfig(context).getManagedBeans().iterator();
        while (iterator.hasNext()) {
            ManagedBean managedBean = (ManagedBean) iterator.next();
            if (ModelUtil.areEqual(managedBean.getManagedBeanName(), beanName)) {
                String className = managedBean.getManagedBeanClass();
                // A matching bean with a null or empty class name gives null at once, without
                // looking at any later bean of the same name.
                if (className == null || className.length() == 0)
                    return null;
                return JavaManager.getJavaManager(context.getProject()).getSourceClass(className);
            }
        }
        return null;
    }
}
