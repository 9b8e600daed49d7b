// Stand-in for the IDE's find usages and rename of the references the XML metadata names (the
// reference factory of an attribute or of an element holding only text, such as a page's EL
// expression, XmlMetadataResolver.getReferenceFactory): the reference at the caret names a
// declaration by its id; its usages are the values (attribute values, such elements' text) of the
// project's pages whose references name the same id. Rename or Move of a file declaration is handed
// to the file's own refactoring (the controllers the add-ins registered on the action, on the file's
// node as the navigator gives it: they ask the registered URL handlers); for a file no add-in
// refactors, the file is renamed and each usage writes the text that refers to the new id. An id
// reference (an IdReference, such as a bean name) has its usages in its own page: the declarations
// (DependencyUtils.getDeclarations) and the references naming the same id; Rename writes the new id
// into each.
package oracle.jdeveloper.refactoring;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JOptionPane;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.dependency.ExternalIdReference;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.dependency.Declaration;
import oracle.bali.xml.model.dependency.DependencyContext;
import oracle.bali.xml.model.dependency.DependencyUtils;
import oracle.bali.xml.model.dependency.Reference;
import oracle.bali.xml.model.dependency.ReferenceFactory;
import oracle.bali.xml.model.dependency.ValueInfo;
import oracle.bali.xml.model.dependency.id.IdDeclaration;
import oracle.bali.xml.model.dependency.id.IdReference;
import oracle.ide.Context;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.dependency.URLDeclarationProvider;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.refactoring.model.UsageEntry;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class XmlReferencesController implements Controller
{
  public boolean update(IdeAction action, Context context)
  {
    if (!handles(action) || (referenceAt(context) == null &&
                             (action.getCommandId() == RefactoringManager.MOVE_CMD_ID || idReferenceAt(context) == null)))
      return false;
    action.setEnabled(true);
    return true;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    if (!handles(action))
      return false;
    ExternalIdReference reference = referenceAt(context);
    if (reference == null)
    {
      IdReference idReference = idReferenceAt(context);
      if (idReference == null || action.getCommandId() == RefactoringManager.MOVE_CMD_ID)
        return false;
      handleId(action, idReference);
      return true;
    }
    String id = reference.getDeclarationId();
    List<ExternalIdReference> usages = usages(context, id);
    if (action.getCommandId() == RefactoringManager.FIND_USAGES_CMD_ID)
    {
      List<UsageEntry> entries = new ArrayList<UsageEntry>();
      for (ExternalIdReference usage : usages)
      {
        JDevXmlContext xmlContext = (JDevXmlContext) usage.getXmlContext();
        entries.add(UsageEntry.createEntry(context.getProject(), xmlContext.getIdeDocument().getURL(),
                                           valueOffset(xmlContext, usage.getNode()) + usage.getStartIndex(),
                                           usage.getEndIndex() - usage.getStartIndex(), 0));
      }
      RefactoringManager.printUsages(entries);
      return true;
    }
    URL target = URLDeclarationProvider.getURL(id);
    if (target == null)
    {
      System.out.println("rename: " + id + " is no file");
      return true;
    }
    Context file = new Context(new NavigatorWindow(), context.getWorkspace(), context.getProject(), null);
    try
    {
      file.setNode(NodeFactory.findOrCreate(target));
    }
    catch (Exception e)
    {
      file = null;
    }
    for (Controller controller : action.getControllers())
    {
      if (file != null && controller != this && controller.update(action, file) && action.isEnabled() &&
          controller.handleEvent(action, file))
        return true;
    }
    String name = URLFileSystem.getFileName(target);
    String newName = JOptionPane.showInputDialog(null, name, name);
    if (newName == null || newName.trim().length() == 0)
      return true;
    URL newURL = URLFactory.newURL(URLFileSystem.getParent(target), newName.trim());
    if (!new File(target.getPath()).renameTo(new File(newURL.getPath())))
    {
      System.out.println("rename: " + target + " cannot be renamed to " + newURL);
      return true;
    }
    ValueInfo valueInfo = new ValueInfo(id, URLDeclarationProvider.getDeclarationId(newURL));
    for (ExternalIdReference usage : usages)
    {
      XmlModel model = usage.getXmlContext().getModel();
      model.startTransaction("Rename");
      usage.updateReference(new DependencyContext(usage.getXmlContext()), valueInfo);
      try
      {
        model.commitTransaction(false);
      }
      catch (XmlCommitException e)
      {
        System.out.println("rename: " + e.getMessage());
      }
    }
    System.out.println("renamed " + target + " to " + newURL + ": " + usages.size() + " usages updated");
    return true;
  }

  /** Find Usages or Rename of the id the reference names, in the reference's page. */
  private static void handleId(IdeAction action, IdReference reference)
  {
    JDevXmlContext xmlContext = (JDevXmlContext) reference.getXmlContext();
    List<Object[]> usages = new ArrayList<Object[]>();
    for (Node attr : values(xmlContext.getModel().getDocument()))
    {
      for (Declaration declaration : DependencyUtils.getDeclarations(xmlContext, attr))
        if (declaration instanceof IdDeclaration && reference.refersTo((IdDeclaration) declaration))
          usages.add(new Object[] { attr, ((IdDeclaration) declaration).getStartOffset(),
                                    ((IdDeclaration) declaration).getEndOffset() });
      Reference other = firstReference(xmlContext, attr);
      if (other instanceof IdReference && reference.namesSameId((IdReference) other))
        usages.add(new Object[] { attr, ((IdReference) other).getStartOffset(),
                                  ((IdReference) other).getEndOffset() });
    }
    if (action.getCommandId() == RefactoringManager.FIND_USAGES_CMD_ID)
    {
      List<UsageEntry> entries = new ArrayList<UsageEntry>();
      for (Object[] usage : usages)
        entries.add(UsageEntry.createEntry(xmlContext.getProject(), xmlContext.getIdeDocument().getURL(),
                                           valueOffset(xmlContext, (Node) usage[0]) + (Integer) usage[1],
                                           (Integer) usage[2] - (Integer) usage[1], 0));
      RefactoringManager.printUsages(entries);
      return;
    }
    String id = reference.getValue();
    String newId = JOptionPane.showInputDialog(null, id, id);
    if (newId == null || newId.trim().length() == 0)
      return;
    XmlModel model = xmlContext.getModel();
    model.startTransaction("Rename");
    for (Object[] usage : usages)
    {
      Node attr = (Node) usage[0];
      String v = attr.getTextContent();
      attr.setTextContent(v.substring(0, (Integer) usage[1]) + newId.trim() + v.substring((Integer) usage[2]));
    }
    try
    {
      model.commitTransaction(false);
    }
    catch (XmlCommitException e)
    {
      System.out.println("rename: " + e.getMessage());
    }
    System.out.println("renamed " + id + " to " + newId.trim() + ": " + usages.size() + " usages updated");
  }

  /** The id reference made by the attribute value at the caret of the context's code editor, or null. */
  private static IdReference idReferenceAt(Context context)
  {
    Reference reference = referenceAtCaret(context);
    return reference instanceof IdReference ? (IdReference) reference : null;
  }

  private static boolean handles(IdeAction action)
  {
    return action.getCommandId() == RefactoringManager.FIND_USAGES_CMD_ID ||
           action.getCommandId() == RefactoringManager.RENAME_CMD_ID ||
           action.getCommandId() == RefactoringManager.MOVE_CMD_ID;
  }

  /** The reference made by the attribute value at the caret of the context's code editor, or null. */
  private static ExternalIdReference referenceAt(Context context)
  {
    Reference reference = referenceAtCaret(context);
    return reference instanceof ExternalIdReference ? (ExternalIdReference) reference : null;
  }

  /** The reference (to a declaration id or an id) the attribute value at the caret makes, or null. */
  private static Reference referenceAtCaret(Context context)
  {
    if (context == null || !(context.getView() instanceof CodeEditor))
      return null;
    JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
    if (xmlContext == null || xmlContext.getModel() == null)
      return null;
    int caret = ((CodeEditor) context.getView()).getCaretPosition();
    for (Node attr : values(xmlContext.getModel().getDocument()))
    {
      int start = valueOffset(xmlContext, attr);
      if (start < 0 || caret < start || caret > start + attr.getTextContent().length())
        continue;
      Reference reference = firstReference(xmlContext, attr);
      if (reference instanceof ExternalIdReference &&
          caret - start >= ((ExternalIdReference) reference).getStartIndex() &&
          caret - start <= ((ExternalIdReference) reference).getEndIndex())
        return reference;
      if (reference instanceof IdReference && caret - start >= ((IdReference) reference).getStartOffset() &&
          caret - start <= ((IdReference) reference).getEndOffset())
        return reference;
    }
    return null;
  }

  /** The references in the project's pages (its HTML root) that name the declaration id. */
  private static List<ExternalIdReference> usages(Context context, String id)
  {
    List<ExternalIdReference> usages = new ArrayList<ExternalIdReference>();
    Project project = context.getProject();
    URL root = project == null ? null : J2eeSettings.getInstance(project).getHtmlRootDirectory();
    List<Path> files = new ArrayList<Path>();
    if (root != null)
    {
      try (Stream<Path> walk = Files.walk(Paths.get(root.getPath())))
      {
        walk.filter(Files::isRegularFile).sorted().forEach(files::add);
      }
      catch (IOException e)
      {
        System.out.println("find usages: " + e.getMessage());
      }
    }
    for (Path file : files)
    {
      Context page = new Context(context.getWorkspace(), project);
      try
      {
        page.setNode(NodeFactory.findOrCreate(URLFactory.newFileURL(file.toString())));
      }
      catch (Exception e)
      {
        continue;
      }
      JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(page);
      if (xmlContext == null || xmlContext.getModel() == null)
        continue;
      for (Node attr : values(xmlContext.getModel().getDocument()))
      {
        ExternalIdReference reference = reference(xmlContext, attr);
        if (reference != null && id != null && id.equals(reference.getDeclarationId()))
          usages.add(reference);
      }
    }
    return usages;
  }

  /** The reference the attribute's value makes: the first its reference factory gives. */
  private static ExternalIdReference reference(JDevXmlContext xmlContext, Node attr)
  {
    Reference first = firstReference(xmlContext, attr);
    return first instanceof ExternalIdReference ? (ExternalIdReference) first : null;
  }

  /** The first reference the attribute's reference factory gives, or null. */
  private static Reference firstReference(JDevXmlContext xmlContext, Node attr)
  {
    ReferenceFactory factory = xmlContext.getModel().getXmlMetadataResolver().getReferenceFactory(attr);
    Collection<Reference> references = factory == null ? null :
                                       factory.getReferences(xmlContext, attr, attr.getTextContent());
    if (references == null || references.isEmpty())
      return null;
    return references.iterator().next();
  }

  /** The attributes of the document's elements and the elements holding only text, in document order. */
  private static List<Node> values(Node node)
  {
    List<Node> values = new ArrayList<Node>();
    collect(node, values);
    return values;
  }

  private static void collect(Node node, List<Node> values)
  {
    if (node == null)
      return;
    if (node instanceof Element)
    {
      NamedNodeMap map = ((Element) node).getAttributes();
      for (int i = 0; i < map.getLength(); i++)
        values.add(map.item(i));
      if (node.getFirstChild() instanceof Text && node.getFirstChild() == node.getLastChild())
        values.add(node);
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
      collect(child, values);
  }

  /** Where the attribute's value (an element's text) starts in the page's text, or -1 when not known. */
  private static int valueOffset(JDevXmlContext xmlContext, Node attr)
  {
    if (attr instanceof Element)
    {
      int[] text = xmlContext.getModel().getTextRange(attr.getFirstChild());
      return text == null ? -1 : text[0];
    }
    int[] range = xmlContext.getModel().getTextRange(attr);
    if (range == null || !(xmlContext.getIdeDocument() instanceof TextNode))
      return -1;
    String text = ((TextNode) xmlContext.getIdeDocument()).getText();
    if (text == null || range[1] > text.length())
      return -1;
    String source = text.substring(range[0], range[1]);
    int i = source.indexOf('=');
    if (i < 0)
      return -1;
    i++;
    while (i < source.length() && Character.isWhitespace(source.charAt(i)))
      i++;
    if (i < source.length() && (source.charAt(i) == '"' || source.charAt(i) == '\''))
      i++;
    return range[0] + i;
  }
}
