// Stand-in for the IDE's help topic reference.
package oracle.ide.help;

public class HelpInfo
{
  private final String _topicID;

  public HelpInfo(String topicID)
  {
    _topicID = topicID;
  }

  public String getTopicID()
  {
    return _topicID;
  }
}
