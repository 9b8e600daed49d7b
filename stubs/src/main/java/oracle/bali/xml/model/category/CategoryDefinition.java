// Stand-in for the IDE's definition of a property category.
package oracle.bali.xml.model.category;

public class CategoryDefinition
{
  private final String _name;
  private final int _preferredPageRank;

  public CategoryDefinition(String name, int preferredPageRank)
  {
    _name = name;
    _preferredPageRank = preferredPageRank;
  }

  public String getName()
  {
    return _name;
  }

  public int getPreferredPageRank()
  {
    return _preferredPageRank;
  }
}
