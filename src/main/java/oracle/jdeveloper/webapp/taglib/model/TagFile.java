package oracle.jdeveloper.webapp.taglib.model;

import org.w3c.dom.Element;

/**
 * A tag implemented by a tag file, as declared in a descriptor.
 */
public class TagFile extends DescribedElement
{
  public TagFile(Element element)
  {
    super(element);
  }

  public String getName()
  {
    return childText("name");
  }

  /**
   * @return the path of the tag file (starting with /META-INF/tags or
   *         /WEB-INF/tags)
   */
  public String getPath()
  {
    // Trimmed path text as written. It is not checked against the tags directories.
    return childText("path");
  }

  public String getExample()
  {
    return childText("example");
  }
}
