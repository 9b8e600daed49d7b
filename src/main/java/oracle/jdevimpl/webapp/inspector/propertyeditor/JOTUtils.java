/*
 * Tests whether a parsed Java class, or any class above it, declares an interface whose qualified
 * name is in a wanted set. The walk climbs the superclass chain, checking each class name and each
 * declared interface name. Interfaces are handed back into the same walk with one shared set of
 * visited names.
 */
package oracle.jdevimpl.webapp.inspector.propertyeditor;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;

public final class JOTUtils
{
  public static boolean classImplementsInterface
    (JavaClass aClass, String checkInterfaceName)
  {
    // A single name is wrapped in a one-element set so both overloads run the same search.
    HashSet interfaceNames = new HashSet();
    interfaceNames.add(checkInterfaceName);
    return classImplementsInterface(aClass, interfaceNames);
  }
  
  public static boolean classImplementsInterface
    (JavaClass aClass, Set findInterfaceNameSet)
  {
    return classImplementInterface(aClass, findInterfaceNameSet, new HashSet());
  }

  private JOTUtils() {}

  private static boolean classImplementInterface
    (JavaClass aClass, Set findInterfaceNameSet, HashSet alreadyChecked)
  {
    // The loop ends when getSuperclass yields null; meeting a class name already visited ends the
    // search with false.
    for (; aClass != null; aClass = (JavaClass) aClass.getSuperclass())
    {
      String className = aClass.getQualifiedName();
      if (alreadyChecked.contains(className))
        return false;
      else if (findInterfaceNameSet.contains(className))
        return true;
      else
        alreadyChecked.add(className);
        
      Collection interfaces = aClass.getInterfaces();
      if (!interfaces.isEmpty())
      {
        for (Iterator iterator =  interfaces.iterator();
                      iterator.hasNext();)
        {
          JavaType anInterface = (JavaType)iterator.next();
          String interfaceName = anInterface.getQualifiedName();
          // An interface reached twice is tested only once.
          if (alreadyChecked.contains(interfaceName))
            continue;
          else if (findInterfaceNameSet.contains(interfaceName))
            return true;
          else
            alreadyChecked.add(interfaceName);
            
          // The cast requires every declared interface type to be a JavaClass.
          if (classImplementInterface
                ((JavaClass)anInterface, findInterfaceNameSet, alreadyChecked))
          {
            return true;
          }
        }
      }
    }

    return false;
  }
}
