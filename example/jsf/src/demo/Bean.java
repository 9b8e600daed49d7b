/*
 * Each getter and save always return null, and listen ignores its action event.
 */
package demo;

public class Bean
{
  public String getName()
  {
    return null;
  }

  public java.util.List<Item> getItems()
  {
    return null;
  }

  public Object save()
  {
    return null;
  }

  public void listen(javax.faces.event.ActionEvent event)
  {
  }
}
