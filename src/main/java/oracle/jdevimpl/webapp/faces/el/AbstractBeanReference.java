/*
 * Resolves an EL reference to a Faces managed or referenced bean to its declaration.
 * findDeclaration first searches the project's merged faces config for a bean of the wanted kind
 * whose name equals the reference text, and takes the URL of the config file that owns it.
 * findBeanDeclaration then reads that file's model traversal data, where
 * AbstractBeanDeclaration.handleStartNode has stored name-to-declaration tables under the same
 * managed or referenced key. isReferenceFor matches declarations by bean kind and project only,
 * and the boolean given at construction selects the kind for every lookup.
 */
package oracle.jdevimpl.webapp.faces.el;

import java.net.URL;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.XmlIndexReference;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.task.ReadOnlyTask;
import oracle.bali.xml.model.traversal.TraversalData;
import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.faces.model.FacesConfig;
import oracle.jdeveloper.faces.model.managedBean.ManagedBean;
import oracle.jdeveloper.faces.model.referencedBean.ReferencedBean;
import oracle.jdeveloper.webapp.faces.config.FacesConfigManager;

import org.w3c.dom.Node;

abstract class AbstractBeanReference
  extends XmlIndexReference
{
  protected AbstractBeanReference(
    XmlContext xmlContext,
    Node       refNode,
    int        startIndex,
    int        endIndex,
    boolean    isManagedBean)
  {
    super(xmlContext, refNode, startIndex, endIndex);
    // Fixed for the object's lifetime; it picks which merged-config list is scanned and which
    // traversal-data key is read.
    m_IsManagedBean = isManagedBean;
  }

  // Looks up the faces config that declares the bean in the merged
  // faces config and returns the bean declaration found in it.
  //
  public final Declaration findDeclaration(
    DependencyContext dependencyContext)
  {
    final JDevXmlContext referenceXmlContext =
      (JDevXmlContext) getXmlContext(dependencyContext);

    final Context referenceIdeContext =
      referenceXmlContext.createContext();

    // By default the bean name is the reference's own text, but subclasses may override
    // getBeanName to supply it differently.
    final String beanName = getBeanName(dependencyContext);

    FacesConfig mergedFacesConfig =
      FacesConfigManager.getMergedFacesConfig(referenceIdeContext);

    URL ownerURL = null;

    if (m_IsManagedBean)
    {
      for (ManagedBean managedBean : mergedFacesConfig.getManagedBeans())
      {
        // The first bean whose name matches wins, and any later bean of the same name in another
        // config file is not considered. Names are compared with ModelUtil.areEqual rather than
        // equals.
        if (ModelUtil.areEqual(managedBean.getManagedBeanName(), beanName))
        {
          // Found the wanted Faces Config that declares the managed bean.
          ownerURL = managedBean.getOwningUrl();
          break;
        }
      }
    }
    else
    {
      for (ReferencedBean referencedBean : mergedFacesConfig.getReferencedBeans())
      {
        if (ModelUtil.areEqual(referencedBean.getReferencedBeanName(), beanName))
        {
          // Found the wanted Faces Config that declares the referenced bean.
          ownerURL = referencedBean.getOwningUrl();
          break;
        }
      }
    }

    // With no matching bean, null is returned without opening any declaring file.
    return
      (ownerURL != null) ?
      findBeanDeclaration(ownerURL,
                          referenceIdeContext, referenceXmlContext,
                          dependencyContext,
                          beanName) :
      null;
  }

  /*
   * This returns true iff declaration is an AbstractBeanDeclaration with a
   * matching m_IsManagedBean and project.
   */
  public boolean isReferenceFor(
    DependencyContext  dependencyContext,
    Declaration declaration)
  {
    if (declaration instanceof AbstractBeanDeclaration)
    {
      AbstractBeanDeclaration abstractDecl =
        (AbstractBeanDeclaration) declaration;

      // Only the kind flag and the owning project are compared; the bean name is not checked here.
      if (abstractDecl.isManagedBean() == m_IsManagedBean &&
          ModelUtil.areEqual(abstractDecl.getProject(dependencyContext),
                             ((JDevXmlContext) getXmlContext(dependencyContext)).
                             getProject()))
        return true;
    }

    return false;
  }


  /**
   * Returns the bean name, used for lookup in the XML bean declaration
   * file.
   *
   * @return The bean name.
   */
  protected String getBeanName(DependencyContext dependencyContext)
  {
    return getValue(dependencyContext);
  }



  protected Declaration createManagedBeanDeclaration(XmlContext xmlContext,
                                                     Node       refNode,
                                                     int        startIdx,
                                                     int        endIdx)
  {
    // The isManagedBean flag of the returned declaration is true, because the
    // ManagedBeanDeclaration constructor passes true to its base class.
    return
      new ManagedBeanDeclaration(xmlContext, refNode, startIdx, endIdx);
  }



  protected Declaration createReferencedBeanDeclaration(XmlContext xmlContext,
                                                        Node       refNode,
                                                        int        startIdx,
                                                        int        endIdx)
  {
    return
      new ReferencedBeanDeclaration(xmlContext, refNode, startIdx, endIdx);
  }



  private Declaration findBeanDeclaration(
    final URL         ownerURL,
    final Context     referenceFileIdeContext,
    final JDevXmlContext referenceFileXmlContext,
    DependencyContext dependencyContext,
    final String      beanName)
  {
    try
    {
      // Gets the IDE node for the owning config file by its URL; the cast requires that node to be
      // an XML source node.
      XMLSourceNode declarationFileXmlSourceNode =
        (XMLSourceNode) NodeFactory.findOrCreate(ownerURL);

      // A new context is built from the reference's context and then pointed at the declaring
      // file, so the reference's own context is not re-targeted.
      Context declarationFileIdeContext =
        new Context(referenceFileIdeContext);

      // Set the new ideContext to the declaration's owner URL from the model
      declarationFileIdeContext.setNode(declarationFileXmlSourceNode);

      JDevXmlContext declarationFileXmlContext =
        referenceFileXmlContext.
        getAndSoftlyPinRelatedJDevXmlContext(declarationFileIdeContext);

      // This must be the same key AbstractBeanDeclaration.handleStartNode used when it filled the
      // table, otherwise the lookup finds nothing.
      final String traversalDataKey =
        (m_IsManagedBean ?
         AbstractBeanDeclaration.MANAGED_BEAN_TRAVERSAL_DATA_KEY :
         AbstractBeanDeclaration.REFERENCED_BEAN_TRAVERSAL_DATA_KEY);

      // Run a readonly model task on the faces-config file XmlModel
      // to get the declaration
      Declaration beanDeclaration = (Declaration)
        new ReadOnlyTask()
          {
            protected Object runImpl(AbstractModel model)
            {
              TraversalData xmlModelData =
                model.getBaseModel().getTraversalData();

              // Get the table of bean name/declaration pairs
              @SuppressWarnings("unchecked")
              HashMap<String, AbstractBeanDeclaration> declarationMap =
                (HashMap<String, AbstractBeanDeclaration>)
                xmlModelData.get(traversalDataKey);

              // Yields null when the file's traversal stored no table for this kind, or when the
              // table has no entry for this name; the table keys are trimmed bean names.
              return (declarationMap != null) ? declarationMap.get(beanName)
                                              : null;
            }
          }.run(declarationFileXmlContext.getModel());

      return beanDeclaration;
    }
    catch (Throwable t)
    {
      // Any throwable, including a ClassCastException from the casts above, is logged at WARNING
      // and treated as no declaration found.
      Logger.getLogger(AbstractBeanReference.class.getName()).log(Level.WARNING,
        "Unexpected throwable encountered in AbstractBeanReference.findBeanDeclaration",
        t);

      return null;
    }
  }

  private final boolean m_IsManagedBean;
}
