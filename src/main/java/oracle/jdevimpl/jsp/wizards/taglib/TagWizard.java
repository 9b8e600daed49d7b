/*
 * Builds and runs the wizard that generates a JSP tag handler class and registers it in the tag
 * library descriptor open in the IDE. The constructor reads the descriptor version from the
 * context's TaglibNode, sets the shared version flags and assembles the pages. wizardValidatePage
 * checks identifiers as the user leaves each page and copies the tag name forward into the options
 * page. finish then generates the class inside a builder transaction and, only if that succeeds,
 * adds the tag entry to the descriptor's Taglib and records the package as the project's most
 * recent one.
 */
package oracle.jdevimpl.jsp.wizards.taglib;

import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

import oracle.bali.ewt.event.Cancelable;
import oracle.bali.ewt.wizard.Wizard;
import oracle.bali.ewt.wizard.WizardEvent;
import oracle.bali.ewt.wizard.WizardPage;
import oracle.bali.ewt.wizard.WizardValidateListener;
import oracle.ide.Context;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.ide.wizard.WizardWelcomePage;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.jdeveloper.java.legacy.JotNames;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.xml.j2ee.tld.Taglib;
import oracle.jdeveloper.xml.j2ee.tld.TaglibNode;
import oracle.jdevimpl.jsp.wizards.taglib.ui.CodeGenerationPanel;
import oracle.jdevimpl.jsp.wizards.taglib12.TagOptionsPanel1;
import oracle.jdevimpl.resource.WizardsArb;

public final class TagWizard
  extends Wizard implements  WizardValidateListener
{
  /**
   * These names are handed to the TagMethods generators by finish to pick which tag-lifecycle
   * constant each generated method is built with.
   */
  public static final String SKIP_BODY = "SKIP_BODY";
  public static final String EVAL_PAGE = "EVAL_PAGE";
  public static final String EVAL_BODY_TAG = "EVAL_BODY_TAG";
  public static final String EVAL_BODY_INCLUDE = "EVAL_BODY_INCLUDE";
  public static final String EVAL_BODY_AGAIN = "EVAL_BODY_AGAIN";
  public static final String EVAL_BODY_BUFFERED = "EVAL_BODY_BUFFERED";

  private final TagPnl _tagPanel;
  private final TagOptionsPanel1 _optionsPanel;
  private final CodeGenerationPanel _codeGenerationPanel;
  private final String _key="oracle.jdevimpl.jsp.wizards.taglib.TagWizard";
  private WizardWelcomePage _welPage =
    new WizardWelcomePage(_key);
  private final WizardPage _tagPage;
  private final WizardPage _optionsPage1;
  private final WizardPage _codeGenerationPage;

  private Context _context;

  /**
   * Every class created by finish gets these three imports, whatever implementation kind is
   * chosen.
   */
  private String[] _imports =
  {
    "javax.servlet.jsp.tagext.*",
    "javax.servlet.jsp.*",
    "java.io.PrintWriter"
  };

  /**
   * Both flags are static and shared by all instances, and each constructor overwrites them. They
   * therefore describe the most recently opened descriptor. As set here, the two flags always hold
   * the same value.
   */
  public static boolean IS_12_TLD = true;
  public static boolean IS_20_TLD = true;
  private final TaglibNode m_TaglibNode;
  private final Taglib m_Taglib;

  public TagWizard(Context context) throws IOException {
    super();
    _context = context;
    // The context node must be a TaglibNode; any other node fails this cast with a
    // ClassCastException before any page is built.
    m_TaglibNode = (TaglibNode) _context.getNode();

    // the Taglib object maintains the Tags when inserting a tag
    m_Taglib = m_TaglibNode.getTaglib();

    // a 1.1 descriptor supports neither the 1.2 nor the 2.0 features;
    // every other descriptor version is treated as supporting both
    if(m_TaglibNode.getDescriptorVersion().equals(
      "http://java.sun.com/j2ee/dtds/web-jsptaglibrary_1_1.dtd")){
      IS_12_TLD = false;
      IS_20_TLD = false;
    } else
    {
      IS_12_TLD = true;
      IS_20_TLD = true;
    }

    _tagPanel = new TagPnl(context);
    _optionsPanel = new TagOptionsPanel1(context);
    _codeGenerationPanel = new CodeGenerationPanel();

    _tagPage =
      new WizardPage(_tagPanel, WizardsArb.getString(396));
    _optionsPage1 =
      new WizardPage(_optionsPanel, WizardsArb.getString(398));
    _codeGenerationPage =
      new WizardPage(_codeGenerationPanel,
          WizardsArb.getString(397));

    // Only the tag page and the code generation page get validation; the options page has no
    // listener and is never checked.
    _tagPage.addWizardValidateListener(this);
    _codeGenerationPage.addWizardValidateListener(this);

    // Pages appear in the order welcome (unless hidden), tag, code generation, then options. The
    // options page is added only for descriptors other than 1.1.
    addWelcomePage();
    addPage(_tagPage);
    addPage(_codeGenerationPage);
    if (IS_12_TLD) {
      addPage(_optionsPage1);
    }

    // Need to move outside of this constructor - just hack
    HelpSystem.getHelpSystem().registerTopic(
       (JComponent)_tagPage.getContent(),
                             "f1_jsptagnewtag_html");
    HelpSystem.getHelpSystem().registerTopic(
        (JComponent)_codeGenerationPage.getContent(),
                             "f1_jsptagcodegeneration_html");
    // This help topic is registered even for a 1.1 descriptor, where the options page was never
    // added to the wizard.
    HelpSystem.getHelpSystem().registerTopic(
        (JComponent)_optionsPage1.getContent(),
                             "f1_jsptaghandleroptions_html");
  }

  /**
   * Generates the handler class from the panel settings, adds the lifecycle methods that match the
   * implementation kind, body choice and descriptor version, and commits. Any exception aborts the
   * transaction and discards every text change made in this run.
   */
  public void finish() {
    TagBuilder builder = new TagBuilder(_context);
    Project project = _context.getProject();
    String tagClassName = null;
    try {
      SourceClass cls =
        builder.createTagClass(_imports,
                               _tagPanel.getTagClassName(),
                               _tagPanel.getPackageName(),
                               _codeGenerationPanel.useInterface(),
                               _codeGenerationPanel.getImplemenationString(),
                               _codeGenerationPanel.useTryCatchFinally());

      // The qualified name is captured right after creation and used at the end as the tag class
      // entry in the descriptor.
      tagClassName = cls.getQualifiedName();

      // SimpleTagSupport gets only doTag and SimpleTag gets its own method set. Neither gets the
      // start, after-body or end methods of the classic branch below.
      if (_codeGenerationPanel.getImplemenationString().equals(
            "SimpleTagSupport")) {
        TagMethods.addDoTag(cls);
      } else if (_codeGenerationPanel.getImplemenationString().equals(
            "SimpleTag")) {
        TagMethods.addSimpleTagMethods(cls);
      } else {
        if (!builder.hasBody(cls)) {
          // An iteration tag gets a doAfterBody method only on a non-1.1 descriptor. On a 1.1
          // descriptor it falls to the else branch with just start and end methods.
          if (builder.isIterationTag(cls) && IS_12_TLD) {
            TagMethods.getStartTagMethod(cls, SKIP_BODY,
                                         !_codeGenerationPanel.useInterface());
            TagMethods.getDoAfterBody(cls, SKIP_BODY, false);
            TagMethods.getEndTagMethod(cls, EVAL_PAGE);
          }
          else {
            TagMethods.getStartTagMethod(cls, SKIP_BODY,
                                         !_codeGenerationPanel.useInterface());
            TagMethods.getEndTagMethod(cls, EVAL_PAGE);
          }
          // The parent, page context and release members are generated only in the useInterface
          // case; without it none of these three is added.
          if (_codeGenerationPanel.useInterface()) {
            TagMethods.addParentMethods(cls);
            TagMethods.addPageContextMethods(cls);
            TagMethods.addReleaseMethod(cls);
          }
        }
        else { // tag has body
          // For a tag with a body, a non-1.1 descriptor gets the EVAL_BODY_BUFFERED /
          // EVAL_BODY_AGAIN pair. A 1.1 descriptor gets EVAL_BODY_INCLUDE / EVAL_BODY_TAG. Both
          // end with EVAL_PAGE.
          if (IS_12_TLD) {
            TagMethods.getStartTagMethod(cls, EVAL_BODY_BUFFERED,
                                         !_codeGenerationPanel.useInterface());
            TagMethods.getDoAfterBody(cls, EVAL_BODY_AGAIN,
                                      !_codeGenerationPanel.useInterface());
            TagMethods.getEndTagMethod(cls, EVAL_PAGE);
          }
          else { // JSP 1.1 flow
            TagMethods.getStartTagMethod(cls, EVAL_BODY_INCLUDE,
                                         !_codeGenerationPanel.useInterface());
            TagMethods.getDoAfterBody(cls, EVAL_BODY_TAG,
                                      !_codeGenerationPanel.useInterface());
            TagMethods.getEndTagMethod(cls, EVAL_PAGE);
          }
          if (_codeGenerationPanel.useInterface()) {
            TagMethods.addBodyTagInformation(cls);
          }
        }
      } // else (not a simple tag)

      // The try/catch/finally and parent tag additions run after all other generation and apply to
      // every implementation kind, including both simple tag variants.
      if (_codeGenerationPanel.useTryCatchFinally()) {
        TagMethods.addTryCatchFinally(cls);
      }
      if (_codeGenerationPanel.useParentTag()) {
        TagMethods.addParentTag(cls,
                                _codeGenerationPanel.getParentTagType(),
                                _codeGenerationPanel.getParentTagVariable());
      }
      // Commit the project tansaction (created in one of "create..." functions
      // with the proper wrriting of the Java source text to the text buffer.
      builder.commitTransaction();
    }
    catch (Exception e) {
      // Abort the project tansaction (created in one of "create..." functions
      // and cancel all changes to the text buffer.
      builder.abortTransaction();
      // After a failure, the return skips the descriptor update and the recent-package record, so
      // the descriptor and project settings stay as they were.
      JOptionPane.showMessageDialog(this,
                                    e.toString(),
                                    WizardsArb.getString(403),
                                    JOptionPane.ERROR_MESSAGE);
      return;
    }
    // the tag is added to the descriptor after the transaction has completed
    builder.addTagsToNode(m_Taglib, project,
                          _tagPanel.getDescription(),
                          _tagPanel.getTagName(),
                          tagClassName,
                          _tagPanel.getBodySelection(),
                          _optionsPanel.getSmallIcon(),
                          _optionsPanel.getLargeIcon(),
                          _optionsPanel.getDisplayName(),
                          _optionsPanel.getExample());
    // Store the package name in use by this operation
    JavaProject.getInstance(project).setMostRecentPackage(
      _tagPanel.getPackageName());
  }

  /**
   * Only the first failing check on a page is reported. For example, on the tag page an invalid
   * class name hides any problem with the tag name.
   */
  public void wizardValidatePage(WizardEvent event) {
    boolean canContinue = true;
    String message = null;

    if (event.getPage() == _tagPage) {
      if (!JotNames.isValidIdentifier(_tagPanel.getTagClassName())) {
        canContinue = false;
        message = WizardsArb.getString(399);
      }
      else {
        if (!JotNames.isValidIdentifier(_tagPanel.getTagName())) {
          canContinue = false;
          message = WizardsArb.getString(400);
        }
      }
    }
    else if (event.getPage() == _codeGenerationPage) {
      if (_codeGenerationPanel.useParentTag()) {
        // A parent tag type must be chosen before its variable name is checked at all.
        if (_codeGenerationPanel.getParentTagType() == null) {
          canContinue = false;
          message = WizardsArb.getString(401);
        }
        else {
          if (!JotNames.isValidIdentifier(
              _codeGenerationPanel.getParentTagVariable()))
          {
            canContinue = false;
            message = WizardsArb.getString(402);
          }
        }
      }
      // If we can continue then set the display name in the options (2nd)
      // dialog to what ever the user has typed in the name field (prefill).
      if (canContinue) {
        // The options page follows the code generation page, so its display name is prefilled here
        // each time the user leaves that page successfully. Any earlier edit in the options page
        // is overwritten.
        _optionsPanel.setDisplayName(_tagPanel.getTagName());
      }
    }

    if (!canContinue) {
      JOptionPane.showMessageDialog(this,
                                    message,
                                    WizardsArb.getString(403),
                                    JOptionPane.ERROR_MESSAGE);
      // The event is cast to Cancelable; cancelling it keeps the user on the current page after
      // the error dialog.
      Cancelable cancelable = (Cancelable)event;
      cancelable.cancel();
    }
  }

  /**
   * Adds the welcome page only when it is not hidden, so the wizard starts directly on the tag
   * page otherwise.
   */
  public void addWelcomePage() {
    if (!_welPage.isHidden()) {
      _welPage.setTitle(WizardsArb.getString(404));

      _welPage.setDescription(WizardsArb.getString(405));

      WizardPage welImgPage = _welPage.getWizardPage();
      welImgPage.setLabel(WizardsArb.getString(407));

      HelpSystem.getHelpSystem().registerTopic(
        (JComponent)welImgPage.getContent(),
                               "f1_jsptaghandlerwelcome_html");
      addPage(welImgPage);
    }
  }

  public boolean getMustFinish() {
    // True exactly when the selected page is a WizardWelcomePage instance.
    return (Object) getSelectedPage() instanceof WizardWelcomePage;
  }

  public boolean isHidden() {
    return _welPage.isHidden();
  }

  boolean validateGeneralPage() {
    // Performs no check and returns true for every call.
    return true;
  }
}
