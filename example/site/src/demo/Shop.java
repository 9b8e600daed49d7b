/*
 * Builds a greeting by prefixing the name with "Hello "; a null name yields "Hello null".
 */
package demo;

public class Shop
{
  public static String greet(String name)
  {
    return "Hello " + name;
  }
}
