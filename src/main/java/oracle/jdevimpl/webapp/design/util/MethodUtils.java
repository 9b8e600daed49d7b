/*
 * Reflection helpers that find a public method or constructor by name and parameter types, call it
 * and return the result, with primitive results boxed and void methods giving null. Lookup and
 * call failures reach the caller as the declared checked exceptions, and anything thrown by the
 * invoked code arrives wrapped in InvocationTargetException.
 */
package oracle.jdevimpl.webapp.design.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodUtils
{

  public static Object invokeOnObject(final Object target,
                                      final String methodName,
                                      final Class<?>[] paramterClasses,
                                      final Object[] args) throws NoSuchMethodException,
                                                                  IllegalAccessException,
                                                                  InvocationTargetException
  {
    // Lookup uses the runtime class, so a null target throws NullPointerException and methods of
    // subclasses are found. For example, an ArrayList target with "add" and Object.class resolves
    // to ArrayList.add(Object) and returns Boolean.TRUE.
    final Class clazz = target.getClass();
    // getMethod finds only public methods, inherited ones included; the setAccessible(true) call
    // that follows lets the call go through when the declaring class itself is not public.
    final Method method = clazz.getMethod(methodName, paramterClasses);
    method.setAccessible(true);
    return method.invoke(target, args);
  }

  public static Object invokeOnObject(final Object target,
                                      final String methodName,
                                      final Class<?> paramterClass,
                                      final Object arg) throws NoSuchMethodException,
                                                               IllegalAccessException,
                                                               InvocationTargetException
  {
    final Class clazz = target.getClass();
    // The single argument is passed as one varargs element, so it is not spread into several
    // arguments even if it is an array at run time.
    final Method method = clazz.getMethod(methodName, paramterClass);
    method.setAccessible(true);
    return method.invoke(target, arg);
  }

  public static Object invokeOnObject(final Object target,
                                      final String methodName) throws NoSuchMethodException,
                                                                      IllegalAccessException,
                                                                      InvocationTargetException
  {
    final Class clazz = target.getClass();
    // A null parameter array is treated as empty, so this finds the no-argument method, and the
    // null argument array passed to invoke is likewise read as no arguments.
    final Method method = clazz.getMethod(methodName, null);
    method.setAccessible(true);
    return method.invoke(target, null);
  }

  public static Object invokeOnClass(final Class<?> target,
                                     final String methodName,
                                     final Class<?> paramterClass,
                                     final Object arg) throws NoSuchMethodException,
                                                              IllegalAccessException,
                                                              InvocationTargetException
  {
    // The receiver is null, so the method must be static; an instance method makes invoke throw
    // NullPointerException.
    final Method method = target.getMethod(methodName, paramterClass);
    method.setAccessible(true);
    return method.invoke(null, arg);
  }

  public static Object invokeOnClass(final Class<?> target,
                                     final String methodName) throws NoSuchMethodException,
                                                                     IllegalAccessException,
                                                                     InvocationTargetException
  {
    final Method method = target.getMethod(methodName, null);
    method.setAccessible(true);
    return method.invoke(null, null);
  }

  public static Object newInstance(final Class<?> clazz,
                                   final Class<?> parameterClass,
                                   final Object arg) throws NoSuchMethodException,
                                                            InstantiationException,
                                                            IllegalAccessException,
                                                            InvocationTargetException
  {
    // getConstructor finds public constructors only; for example, StringBuilder.class with
    // String.class and "ab" builds a StringBuilder holding ab.
    final Constructor constructor = clazz.getConstructor(parameterClass);

    return constructor.newInstance(arg);
  }

  public static Object newInstance(final Class<?> clazz,
                                   final Class<?>[] parameterClasses,
                                   final Object[] args) throws NoSuchMethodException,
                                                               InstantiationException,
                                                               IllegalAccessException,
                                                               InvocationTargetException
  {
    final Constructor constructor = clazz.getConstructor(parameterClasses);

    return constructor.newInstance(args);
  }
}
