package demo;

public class Bean
{
  public String getName()
  {
    return null;
  }
}
