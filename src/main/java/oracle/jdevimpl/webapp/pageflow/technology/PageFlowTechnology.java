package oracle.jdevimpl.webapp.pageflow.technology;

/**
 * A page flow technology a web project can be set up with: the technology scope key it puts in
 * the project, the name and description shown to the user, and the key of its icon. The key and
 * icon key may be null (the "None" choice has neither).
 */
public final class PageFlowTechnology
{
  /**
   * No equals is defined, so two instances with the same key and name are still two distinct
   * entries in a set.
   */
  public PageFlowTechnology(String technologyKey, String name, String description,
                            String iconKey)
  {
    m_TechnologyKey = technologyKey;
    m_Name = name;
    m_Description = description;
    m_IconKey = iconKey;
  }

  public String getTechnologyKey()
  {
    return m_TechnologyKey;
  }

  public String getName()
  {
    return m_Name;
  }

  public String getDescription()
  {
    return m_Description;
  }

  public String getIconKey()
  {
    return m_IconKey;
  }

  @Override
  public String toString()
  {
    // The shown text is the name alone, so two technologies with the same name look alike in a
    // list.
    return m_Name;
  }

  private final String m_TechnologyKey;
  private final String m_Name;
  private final String m_Description;
  private final String m_IconKey;
}
