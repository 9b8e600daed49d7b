/*
 * Holds a static map from model class to a list of SelectionTransferableProvider objects, with no
 * setup hook. Providers are registered and unregistered per class, and callers such as
 * DataTransferUtils read them directly through getSelectionTransferableProviders. That lookup
 * merges the providers of a class and all its superclasses.
 */
package oracle.jdevimpl.webapp.common.datatransfer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class SelectionTransferableRegistry 
{
  //------------------------------------------------------------------------------------------
  //
  //
  // STATIC METHODS
  //
  //
  //------------------------------------------------------------------------------------------
  
  public static void registerSelectionTransferableProvider(

    Class                                modelClass,
    SelectionTransferableProvider        provider
    
    )
  {
    // A null map means no provider was ever registered, and both other methods then act on an
    // empty registry.
    if (_sDocFragProvider == null)
    {
      _sDocFragProvider = new HashMap();
    }
    
    List providerList = (List)_sDocFragProvider.get(modelClass);
    
    if (providerList == null)
    {
      providerList = new ArrayList();
      
      _sDocFragProvider.put(modelClass, providerList);
    }
    
    // Duplicates are not filtered, so a provider registered twice is returned twice.
    providerList.add(provider);
  }
  
  public static void unregisterSelectionTransferableProvider(

    Class                                modelClass,
    SelectionTransferableProvider        provider
    
  )
  {
    if (_sDocFragProvider != null)
    {
      List providerList = (List)_sDocFragProvider.get(modelClass);
      
      if (providerList != null)
      {
        providerList.remove(provider);
        
        if (providerList.size() == 0)
        {
          // The class stays in the map with a null value; lookup skips it, and a later
          // registration treats it like an absent key and creates a new list.
          _sDocFragProvider.put(modelClass, null);
        }
      }
    }
  }

  
  public static Collection getSelectionTransferableProviders(
    
    Class modelClass
    
    )
  {
    // A new list is returned on each call, empty but never null when nothing matches.
    ArrayList retList = new ArrayList();
    
    if (_sDocFragProvider != null)
    {
      // use all provider which are registered for a class 
      // or its base classes
      
      while (modelClass != null)
      {
        List providerList = (List)_sDocFragProvider.get(modelClass);
        
        if (providerList != null)
        {
          retList.addAll(providerList);
        }  

        // Subclass providers come before base-class providers, so callers that stop at the first
        // match try the most specific ones first.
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
  
  private static HashMap _sDocFragProvider;
}
