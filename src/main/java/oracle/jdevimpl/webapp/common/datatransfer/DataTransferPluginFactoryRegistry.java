/*
 * Keeps a static map from model class to a list of DataTransferPluginFactory objects and hands
 * those factories to XML contexts through a setup hook. Registration creates the map and per-class
 * list on demand and appends; unregistration removes one factory and drops the class entry once
 * its list is empty. When a context is set up, the hook collects every factory registered for the
 * runtime class of the context's model or any of its superclasses. It then registers each one with
 * that context's data transfer plugin registry.
 */
package oracle.jdevimpl.webapp.common.datatransfer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlContextSetupHook;
import oracle.javatools.datatransfer.DataTransferPluginFactory;

public class DataTransferPluginFactoryRegistry 
{
  //------------------------------------------------------------------------------------------
  //
  //
  // STATIC METHODS
  //
  //
  //------------------------------------------------------------------------------------------
  
  public static void registerDataTransferPluginFactory(

    Class                          modelClass,
    DataTransferPluginFactory      dataTransferFactory
    
    )
  {
    // Until the first registration the map is null, and unregistration and lookup both treat that
    // as an empty registry.
    if (_sPluginFactoryLists == null)
    {
      _sPluginFactoryLists = new HashMap();
    }
    
    List pluginFactories = (List)_sPluginFactoryLists.get(modelClass);
    
    if (pluginFactories == null)
    {
      pluginFactories = new ArrayList();
      
      _sPluginFactoryLists.put(modelClass, pluginFactories);
    }
    
    // List.add does not check for duplicates, so registering the same factory twice makes the hook
    // register it twice.
    pluginFactories.add(dataTransferFactory);
  }
  
  public static void unregisterDataTransferPluginFactory(

    Class                          handledClass,
    DataTransferPluginFactory      dataTransferFactory
    
  )
  {
    if (_sPluginFactoryLists != null)
    {
      List factoryList = (List)_sPluginFactoryLists.get(handledClass);
      
      if (factoryList != null)
      {
        // List.remove drops only the first equal entry, so a factory added twice stays registered
        // once.
        factoryList.remove(dataTransferFactory);
        
        if (factoryList.size() == 0)
        {
          // Dropping the emptied list means a class whose factories are all gone no longer has an
          // entry in the map.
          _sPluginFactoryLists.remove(handledClass);
        }
      }
    }
  }

  
  private static Collection getPluginFactories(
    
    Class modelClass
    
    )
  {
    ArrayList retList = new ArrayList();
    
    if (_sPluginFactoryLists != null)
    {
      // use all plugin factories which are registered for a class 
      // or its base classes
      
      while (modelClass != null)
      {
        List operationFactoryList = (List)_sPluginFactoryLists.get(modelClass);
        
        if (operationFactoryList != null)
        {
          retList.addAll(operationFactoryList);
        }  

        // For a model class B extending A, B's factories come first, then A's, then Object's; the
        // loop stops when getSuperclass returns null, and interfaces are never consulted.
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
  
  private static HashMap _sPluginFactoryLists;
  
  private static final XmlContextSetupHook _pluginFactoryHook = new XmlContextSetupHook()
  {
    public void setup(XmlContext context)
    {
      // The lookup keys on the model's runtime class, so factories registered for any of its
      // superclasses apply too.
      Class modelClass = context.getModel().getClass();
      
      Iterator factories = getPluginFactories(modelClass).iterator();
      
      while (factories.hasNext())
      {
        DataTransferPluginFactory factory = (DataTransferPluginFactory)factories.next();
        
        context.getDataTransferPluginRegistry().registerFactory(factory);
      }  
    }
  };
  
  static
  {
    // The static initializer runs when the class is initialized, which any call to
    // registerDataTransferPluginFactory triggers, so the hook is in place before the first factory
    // is stored.
    XmlContext.registerSetupHook(_pluginFactoryHook);
  }
}
