/*
 * Keeps a static map from model class to a list of OperationFactory objects and passes them to XML
 * contexts through a setup hook. Adding a factory creates the map and the per-class list on
 * demand; removing one deletes the class entry once its list is empty. When a context is set up,
 * the hook gathers the factories registered for its model's runtime class and every superclass. It
 * then registers each with the context's operation manager.
 */
package oracle.jdevimpl.webapp.common.datatransfer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.bali.xml.model.datatransfer.operation.OperationFactory;

public class OperationFactoryRegistry
{
  //------------------------------------------------------------------------------------------
  //
  //
  // STATIC METHODS
  //
  //
  //------------------------------------------------------------------------------------------
  
  public static void registerOperationFactory(

    Class                   modelClass,
    OperationFactory        operationFactory
    
    )
  {
    // A null map stands for an empty registry in all three methods, so nothing is allocated before
    // the first registration.
    if (_sOperFactoryLists == null)
    {
      _sOperFactoryLists = new HashMap();
    }
    
    List operationFactoryList = (List)_sOperFactoryLists.get(modelClass);
    
    if (operationFactoryList == null)
    {
      operationFactoryList = new ArrayList();
      
      _sOperFactoryLists.put(modelClass, operationFactoryList);
    }
    
    // Duplicates are kept, so a factory registered twice is also passed to the operation manager
    // twice.
    operationFactoryList.add(operationFactory);
  }
  
  public static void unregisterOperationFactory(

    Class                   handledClass,
    OperationFactory        operationFactory
    
  )
  {
    if (_sOperFactoryLists != null)
    {
      List factoryList = (List)_sOperFactoryLists.get(handledClass);
      
      if (factoryList != null)
      {
        // Only the first equal entry is removed, so one of two identical registrations survives.
        factoryList.remove(operationFactory);
        
        if (factoryList.size() == 0)
        {
          // Removing the emptied list keeps the class out of the map until it is registered again.
          _sOperFactoryLists.remove(handledClass);
        }
      }
    }
  }

  
  private static Collection getOperationFactories(
    
    Class modelClass
    
    )
  {
    ArrayList retList = new ArrayList();
    
    if (_sOperFactoryLists != null)
    {
      // use all operation factories which are registered for a class 
      // or its base classes
      
      while (modelClass != null)
      {
        List operationFactoryList = (List)_sOperFactoryLists.get(modelClass);
        
        if (operationFactoryList != null)
        {
          retList.addAll(operationFactoryList);
        }  

        // With model class B extending A, B's factories precede A's, then Object's; the walk ends
        // at null and skips interfaces.
        modelClass = modelClass.getSuperclass();
      }
    } 
    
    return retList;
  }
  
  
  //------------------------------------------------------------------------------------------
  //
  //
  // STATIC DATA MEMBERS
  //
  //
  //------------------------------------------------------------------------------------------
  
  private static HashMap _sOperFactoryLists;
  
  private static final XmlContextSetupHook _operationFactoryHook = new XmlContextSetupHook()
  {
    public void setup(XmlContext context)
    {
      // Uses the model's runtime class, so a subclass model also receives factories registered for
      // its base classes.
      Class modelClass = context.getModel().getClass();
      
      Iterator factories = getOperationFactories(modelClass).iterator();
      
      while (factories.hasNext())
      {
        OperationFactory factory = (OperationFactory)factories.next();
        
        context.getOperationManager().registerOperationFactory(factory);
      }  
    }
  };
  
  static
  {
    // Runs on class initialization, which the first call to registerOperationFactory triggers, so
    // the hook exists before any factory is stored.
    XmlContext.registerSetupHook(_operationFactoryHook);
  }
}
