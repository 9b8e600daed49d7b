/*
 * Drives the whole application through Main.run with command-line style arguments against a fresh
 * project folder, then reads back the tag library descriptor and any generated sources. Each test
 * seeds a version 2.1 descriptor, sometimes with a tag and its handler class spliced in. It then
 * runs one scripted sequence of selections, wizards, menus, typed inputs and buttons, and asserts
 * on the resulting XML text. The printed output is joined to each assertion message, so a failure
 * also shows what the run reported.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.ideimpl.launch.Main;
import oracle.ideimpl.launch.ProjectFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Tags and tag files added to a descriptor, run from the start. */
public class TagDescriptorJobsTest
{
  /**
   * Gives each test its own project root; write, read and getRoot all resolve paths against it.
   */
  @Rule
  public ProjectFolder folder = new ProjectFolder();

  /**
   * Every test boots the application, so a run that hangs fails after 180 seconds instead of
   * stalling the suite.
   */
  @Rule
  public Timeout timeout = Timeout.seconds(180);

  /**
   * A bare descriptor with no schemaLocation and no tags. Tests that need a tag splice one in by
   * replacing the closing taglib element.
   */
  private static final String TLD_21 =
    "<taglib xmlns=\"http://java.sun.com/xml/ns/javaee\" version=\"2.1\">\n" +
    "  <tlib-version>1.0</tlib-version>\n  <short-name>shop</short-name>\n" +
    "  <uri>http://example.org/shop</uri>\n</taglib>\n";

  /**
   * Absolute path of the project root, handed to Main.run as the --project value.
   */
  private String dir()
  {
    return folder.getRoot().getPath();
  }

  @Test
  public void aTagIsAddedToADescriptorWithoutSchemaLocation() throws Exception
  {
    folder.write("public_html/WEB-INF/shop.tld", TLD_21);
    String out = Main.run("--project", dir(), "--select", "public_html/WEB-INF/shop.tld",
                          "--wizard", "tag-handler", "--input", "cart");
    String tld = folder.read("public_html/WEB-INF/shop.tld");
    // Only the tag name was typed, so the handler class takes the name Tag1 in the default
    // package, and its source lands directly under src.
    assertTrue(out + tld, tld.contains("<name>cart</name>") && tld.contains("<tag-class>Tag1</tag-class>"));
    assertTrue(new File(folder.getRoot(), "src/Tag1.java").isFile());
  }

  @Test
  public void aTagFileIsAddedToADescriptorUnderTheSources() throws Exception
  {
    // This descriptor sits under src/META-INF rather than WEB-INF, so the new tag file's path is
    // recorded as /META-INF/tags/price.tag.
    folder.write("src/META-INF/shop.tld", TLD_21);
    String out = Main.run("--project", dir(), "--select", "src/META-INF/shop.tld", "--menu", "246",
                          "--input", "price");
    String tld = folder.read("src/META-INF/shop.tld");
    assertTrue(out + tld, tld.contains("<path>/META-INF/tags/price.tag</path>"));
    // The generated tag file starts from a tag directive with UTF-8 page encoding.
    assertTrue(out, folder.read("src/META-INF/tags/price.tag").contains("<%@ tag pageEncoding=\"UTF-8\"%>"));
  }

  @Test
  public void anAttributeEvaluatedAtRequestTimeIsAnRtexprvalue() throws Exception
  {
    // The tag names shop.CartTag, so the handler source written next maps back to this tag entry.
    folder.write("public_html/WEB-INF/shop.tld", TLD_21.replace("</taglib>",
                 "  <tag>\n    <name>cart</name>\n    <tag-class>shop.CartTag</tag-class>\n  </tag>\n</taglib>"));
    folder.write("src/shop/CartTag.java",
                 "package shop;\n\npublic class CartTag extends javax.servlet.jsp.tagext.TagSupport\n{\n}\n");
    // The same menu runs twice on the handler. The first pass takes the name item and presses the
    // request-time button. The second accepts every default, which yields attr2 with rtexprvalue
    // false.
    String out = Main.run("--project", dir(), "--select", "src/shop/CartTag.java", "--menu", "249",
                          "--input", "item", "--button", "Evaluate at Request Time (rtexprvalue)",
                          "--select", "src/shop/CartTag.java", "--menu", "249");
    String tld = folder.read("public_html/WEB-INF/shop.tld");
    // Matching the newlines and indentation pins the order of name, required and rtexprvalue
    // inside each attribute element.
    assertTrue(out + tld, tld.contains("<name>item</name>\n      <required>false</required>\n      <rtexprvalue>true</rtexprvalue>") &&
               tld.contains("<name>attr2</name>\n      <required>false</required>\n      <rtexprvalue>false</rtexprvalue>"));
  }

  @Test
  public void anAttributeOfAHandlerInTheDefaultPackageIsAddedToItsTag() throws Exception
  {
    folder.write("public_html/WEB-INF/shop.tld", TLD_21.replace("</taglib>",
                 "  <tag>\n    <name>cart</name>\n    <tag-class>CartTag</tag-class>\n  </tag>\n</taglib>"));
    // With no package declaration the handler's qualified name is plain CartTag, equal to the
    // undotted tag-class text.
    folder.write("src/CartTag.java", "public class CartTag extends javax.servlet.jsp.tagext.TagSupport\n{\n}\n");
    String out = Main.run("--project", dir(), "--select", "src/CartTag.java", "--menu", "249", "--input", "item");
    String tld = folder.read("public_html/WEB-INF/shop.tld");
    assertTrue(out + tld, tld.contains("<attribute>\n      <name>item</name>"));
  }

  @Test
  public void theTagOfAHandlerInTheDefaultPackageIsRemoved() throws Exception
  {
    folder.write("public_html/WEB-INF/shop.tld", TLD_21.replace("</taglib>",
                 "  <tag>\n    <name>cart</name>\n    <tag-class>CartTag</tag-class>\n  </tag>\n</taglib>"));
    folder.write("src/CartTag.java", "public class CartTag extends javax.servlet.jsp.tagext.TagSupport\n{\n}\n");
    String out = Main.run("--project", dir(), "--select", "src/CartTag.java", "--menu", "247");
    // After the removal the descriptor holds no tag element at all, since cart was its only tag.
    assertFalse(out, folder.read("public_html/WEB-INF/shop.tld").contains("<tag>"));
  }

  @Test
  public void aDottedTagHandlerClassNameIsRefused() throws Exception
  {
    folder.write("public_html/WEB-INF/shop.tld", TLD_21);
    // tag name, then the handler's class name (its package is a field of its own)
    String out = Main.run("--project", dir(), "--select", "public_html/WEB-INF/shop.tld",
                          "--wizard", "tag-handler", "--input", "cart", "--input", "com.acme.tags");
    // The refusal appears only as a message in the printed output.
    assertTrue(out, out.contains("message: 403: 399"));
    assertFalse(out, folder.read("public_html/WEB-INF/shop.tld").contains("<tag>"));
    // Nothing was generated, so not even the src directory was created.
    assertFalse(new File(folder.getRoot(), "src").exists());
  }
}
