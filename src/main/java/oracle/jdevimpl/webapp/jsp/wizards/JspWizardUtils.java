/*
 * Works out the default JSP page URL and JSPX document URL for the wizards from a single default
 * file URL. The given URL keeps its own role, and a sibling URL with the other extension fills the
 * other role. If that sibling already exists, a unique name is generated instead. Both results go
 * back through one-element holder arrays, and the page type is recorded in the launcher namespace.
 */
package oracle.jdevimpl.webapp.jsp.wizards;

import java.net.URL;

import oracle.ide.net.DefaultNameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;

/**
 * Utility methods for the JSP and JSPX wizards
 */
public final class JspWizardUtils {

    public static void getDefaultWizardURLs(
        Namespace launcher, String defaultURLAsString,
        URL[] defaultPageURLHolder, URL[] defaultDocumentURLHolder) {

        URL defaultURL = URLFactory.newURL(defaultURLAsString);
        // Only an exact ".jsp" suffix counts as a page; any other suffix, including ".jspx" or
        // none, is treated as a document.
        boolean isJSP = URLFileSystem.getSuffix(defaultURL).equals(".jsp");
                   
        URL parentDirectory = URLFileSystem.getParent(defaultURL);
        // This is used as the name without its extension, since the alternative suffix is appended
        // straight to it to build the sibling URL.
        String baseName = URLFileSystem.getName(defaultURL);
        String alternativeFileExtension = isJSP ? ".jspx" : ".jsp";
        URL uniqueAlternativeExtensiionName = 
          URLFactory.newURL(parentDirectory, baseName + alternativeFileExtension);
        
        // Trailing digits are split off so numbering continues from them: "untitled3" becomes base
        // "untitled" with start index 3. An all-digit name never breaks out of the loop, so it is
        // kept whole with index 1. A digit run too long for an int makes parseInt throw
        // NumberFormatException.
        if (URLFileSystem.isBound(uniqueAlternativeExtensiionName)) {
            int initialIndex = 1;
            int baseNameLenMinus1 = baseName.length() - 1;
            int i;
            for (i = baseNameLenMinus1; i >= 0; --i) {
                if (!Character.isDigit(baseName.charAt(i))) {
                    int numDigits = baseNameLenMinus1 - i;
                    if (numDigits > 0) {
                        String digitsAsString =
                          baseName.substring(baseNameLenMinus1 - numDigits + 1, baseNameLenMinus1 + 1);
                        baseName = baseName.substring(0, baseNameLenMinus1 - numDigits + 1);
                        initialIndex = Integer.parseInt(digitsAsString);
                    }
                    break;
                }
            }
            DefaultNameGenerator defaultNameGenerator =
              new DefaultNameGenerator(baseName, alternativeFileExtension, initialIndex);
            uniqueAlternativeExtensiionName = URLFactory.newUniqueURL(parentDirectory, defaultNameGenerator);
        }
        
        // Callers must pass holder arrays of length at least one; slot zero of each is
        // overwritten.
        if (isJSP) {
            defaultPageURLHolder[0] = defaultURL;
            defaultDocumentURLHolder[0] = uniqueAlternativeExtensiionName;
            launcher.put("NewJspTraversablePanel.TYPE_KEY", "PAGE_TYPE");
        }
        else {
            defaultDocumentURLHolder[0] = defaultURL;
            defaultPageURLHolder[0] = uniqueAlternativeExtensiionName;
            launcher.put("NewJspTraversablePanel.TYPE_KEY", "DOCUMENT_TYPE");
        }
    }    
    
    private JspWizardUtils() {
    }
}
