/*
 * Writes a method-binding attribute on an element and keeps the auto binding backing bean's Java
 * source in step with it. setAttribute reads the old value, lets a subclass massage the new one,
 * and then writes or removes the attribute. If the value changed, subclasses turn the old and new
 * values into method names, and which of those names is null picks the action. If both are
 * present, the method is renamed through refactoring on the event thread inside a command
 * transaction. If only the new name exists, a stub method is added. If only the old name exists,
 * the method is removed when it is still the default stub. Additions and removals run a source
 * transaction nested inside an XML model transaction, and the resulting undoable edit is
 * registered under the context's transaction token.
 */
package oracle.jdevimpl.webapp.jsp.taglibraries.jsf.inspector;

import javax.swing.SwingUtilities;
import javax.swing.undo.UndoableEdit;

import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.undo.TransactionMediator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.share.TransactionToken;
import oracle.bali.xml.util.AttributeSetter;
import oracle.ide.controller.CommandProcessor;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.write.SourceTransaction;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.refactoring.RefactoringManager;
import oracle.jdevimpl.webapp.faces.backingfile.BackingFileUtils;
import oracle.jdevimpl.webapp.faces.backingfile.MethodBinding;
import oracle.jdevimpl.webapp.jsp.metadata.JspMetadataMethods;
import oracle.jdevimpl.webapp.jsp.taglibraries.jsf.JsfArb;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Sets an attribute value, and if necessary updates the auto binding bean.
 */
abstract public class AbstractAutoBindingMethodBindingPropertyAttributeSetter implements AttributeSetter {

	/**
	 * Called only with a non-null value; a null value skips massaging and becomes the empty
	 * string.
	 */
	abstract protected String massageValue(XmlContext context, Node node, String oldValue, String newValue);
	
	abstract protected String getOldMethodName(String managedBeanName, String oldValue);
	
	/**
	 * onCreation is true when the attribute had no previous value.
	 */
	abstract protected String getNewMethodName(String managedBeanName, String newValue, boolean onCreation);
	
	/**
	 * An empty string passes. For example, "doIt" passes, "1go" fails on its first character, and
	 * "a-b" fails at index 1. Each failure throws IllegalArgumentException with the same localized
	 * message.
	 */
	protected void validateNewValue(String newValue) {
		int newValueLength = newValue.length();
		if (newValueLength != 0) {
			if (!Character.isJavaIdentifierStart(newValue.charAt(0))) {
				throw new IllegalArgumentException(JsfArb.getString(114));
			}				
			for (int i = 1; i < newValueLength; i++) {
				if (!Character.isJavaIdentifierPart(newValue.charAt(i))) {
					throw new IllegalArgumentException(JsfArb.getString(114));
				}				
			}				
		}		
	}

	/**
	 * Returns true on every path that does not throw. Checked exceptions from the backing-bean
	 * work are rethrown as RuntimeException.
	 */
	final public boolean setAttribute(final XmlContext context, final XmlKey key, Attr attr, Node owner, Object value) {
		final JDevXmlContext jdevXmlContext = (JDevXmlContext) context;
		final Element ownerElement = (Element) owner;
		QualifiedName attrQName = key.getAttributeQName();
		String oldValue = DomUtils.getAttributeNS(ownerElement, attrQName.getNamespace(), attrQName.getName());
		// A missing attribute is treated as empty so that the equality test and the onCreation
		// length check work.
		if (oldValue == null) {
			oldValue = "";
		}
		String newValue = (value != null) ? massageValue(context, owner, oldValue, value.toString()) : "";
		// Removal depends on the raw value, not the massaged one. A non-empty value that massages
		// to "" is therefore set as an empty attribute rather than removed.
		if (value == null || value.toString().length() == 0) {
			DomUtils.removeAttribute(ownerElement, attrQName);
		} else {
			DomUtils.setAttribute(ownerElement, attrQName.getNamespace(), attrQName.getName(), newValue);
		}
		// The backing bean only needs updating when the value actually changed.
		if (!newValue.equals(oldValue)) {
			try {
				// The one-element array is an out parameter that the lookup fills with the managed
				// bean name.
				final String[] backingBeanNameHolder = new String[1];
				final SourceClass backingSourceClass =
					BackingFileUtils.findAutoBindingBackingSourceClass(jdevXmlContext, ownerElement, backingBeanNameHolder);
				final String managedBeanName = backingBeanNameHolder[0];
				final String oldMethodName = getOldMethodName(managedBeanName, oldValue);
				final String newMethodName = getNewMethodName(managedBeanName, newValue, oldValue.length() == 0);
				final MethodBinding methodBinding =
					JspMetadataMethods.getDefaultMethodBinding(context, key, owner);
				final boolean oldMethodNameNull = (oldMethodName == null);
				// If the null flags match, either both names are null and nothing happens, or both
				// are set and the method is renamed.
				if (oldMethodNameNull == (newMethodName == null)) {
					// Either updating an existing binding, or no binding
					if (!oldMethodNameNull) {
						// Rename the existing bound method
						JavaManager javaManager =
							JavaManager.getJavaManager(jdevXmlContext.getProject());
						// The rename runs only when no method matching the binding already exists
						// under the new name.
						if (BackingFileUtils.getBoundMethodBindingMethod(backingSourceClass, javaManager, methodBinding, newMethodName) == null) {
							// Only the first entry of each parameter pair is taken as the
							// parameter type for the refactoring call.
							String[][] mbParameters = methodBinding.getParameters();
							final String[] paramTypes = new String[mbParameters.length];
							for (int i = 0; i < paramTypes.length; i++) {
								paramTypes[i] = mbParameters[i][0];
							}
							// The rename runs later on the event thread, inside
							// a command transaction opened here.
							final CommandProcessor commandProcessor =
								CommandProcessor.getInstance();
							commandProcessor.beginTrans("Rename method binding attribute");
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// The flag is set only after endTrans, so the finally block
									// aborts the transaction when renameMethod returns false or
									// throws.
									boolean semiSuccess = false;
									try {
										if (RefactoringManager.getRefactoringManager().renameMethod(JDevXmlContext.createContext(jdevXmlContext), backingSourceClass.getQualifiedName(), oldMethodName, newMethodName, paramTypes)) {
											commandProcessor.endTrans();
											semiSuccess = true;
										}
									} finally {
										if (!semiSuccess) {
											commandProcessor.abortTrans();
										}
									}
								}
							});
						}
					}
				} else if (oldMethodName == null) {
					// Attribute getting a binding (which means adding
					// a backing stub, if there isn't one already).
					if (newMethodName != null) {
						XmlModel model = jdevXmlContext.getModel();
						JavaManager javaManager =
							JavaManager.getJavaManager(jdevXmlContext.getProject());
						// A stub is added only if no matching method already exists under the new
						// name.
						if (BackingFileUtils.getBoundMethodBindingMethod(backingSourceClass, javaManager, methodBinding, newMethodName) == null) {
							boolean xmlModelTransSuccess = false;
							model.startTransaction("Add new method");
							try {
								TransactionMediator transactionMediator =
									TransactionMediator.getInstance();
								TransactionToken transactionToken =
									jdevXmlContext.getTransactionToken();
								// An existing token is reused; otherwise a new one is stored on
								// the context, so later edits are recorded under the same token.
								if (transactionToken == null) {
									transactionToken =
										transactionMediator.createToken();
									jdevXmlContext.setTransactionToken(transactionToken);
								}
								SourceFile sourceFile =
									backingSourceClass.getOwningSourceFile();
								TextNode backingTextNode =
									(TextNode) NodeFactory.findOrCreate(sourceFile.getURL());
								// The source transaction is committed before the model
								// transaction. If the source work or its commit throws, the source
								// transaction is aborted and then the model is rolled back. After
								// the source commit, a failure in commitTransaction rolls back
								// only the model.
								boolean sourceTransSuccess = false;
								SourceTransaction sourceTransaction =
									sourceFile.beginTransaction();
								try {
									BackingFileUtils.addMethodBinding(backingSourceClass, methodBinding, newMethodName);									
									UndoableEdit edit = sourceTransaction.commit();
									// It's ok to mark the XmlModel
									// transaction as failed after this point.
									sourceTransSuccess = true;
									if (edit != null) {
										transactionMediator.addEdit(transactionToken, backingTextNode, edit);
									}
								} finally {
									if (!sourceTransSuccess) {
										sourceTransaction.abort();
									}
								}
								model.commitTransaction(false);
								xmlModelTransSuccess = true;
							} finally {
								if (!xmlModelTransSuccess) {
									model.rollbackTransaction();
								}
							}
						}
					}
				} else if (oldMethodName != null) {
					// Existing binding getting removed (This implies
					// removal from the backing file if the stub is still
					// there, or no backing file code at all).
					JavaManager javaManager =
						JavaManager.getJavaManager(jdevXmlContext.getProject());
					// The method is looked up by the old name and the binding's converted
					// parameter types. If nothing is found, nothing is removed.
					JavaMethod javaMethod =
						backingSourceClass.getDeclaredMethod(oldMethodName, BackingFileUtils.convertParametersToJavaTypeArray(methodBinding.getParameters(), javaManager));
					if (javaMethod != null) {
						XmlModel model = jdevXmlContext.getModel();
						boolean xmlModelTransSuccess = false;
						model.startTransaction("Remove method");
						try {
							TransactionMediator transactionMediator =
								TransactionMediator.getInstance();
							TransactionToken transactionToken =
								jdevXmlContext.getTransactionToken();
							if (transactionToken == null) {
								transactionToken =
									transactionMediator.createToken();
								jdevXmlContext.setTransactionToken(transactionToken);
							}
							SourceFile sourceFile =
								backingSourceClass.getOwningSourceFile();
							TextNode backingTextNode =
								(TextNode) NodeFactory.findOrCreate(sourceFile.getURL());
							boolean sourceTransSuccess = false;
							SourceTransaction sourceTransaction =
								backingSourceClass.getOwningSourceFile().beginTransaction();
							try {
								// A method that is not a SourceMethod counts as a stub. A
								// SourceMethod is removed only when
								// isDefaultMethodBindingSourceMethod accepts it, but the source
								// transaction is committed either way.
								boolean methodIsStillStub = true;
								if (javaMethod instanceof SourceMethod) {
									methodIsStillStub =
										BackingFileUtils.isDefaultMethodBindingSourceMethod(backingSourceClass, methodBinding, (SourceMethod) javaMethod);
								}
								if (methodIsStillStub) {
									javaMethod.getSourceElement().removeSelf();										
								}
								UndoableEdit edit = sourceTransaction.commit();
								// It's ok to mark the XmlModel
								// transaction as failed after this point.
								sourceTransSuccess = true;
								if (edit != null) {
									transactionMediator.addEdit(transactionToken, backingTextNode, edit);
								}
							} finally {
								if (!sourceTransSuccess) {
									sourceTransaction.abort();
								}
							}
							model.commitTransaction(false);
							xmlModelTransSuccess = true;
						} finally {
							if (!xmlModelTransSuccess) {
								model.rollbackTransaction();
							}
						}
					}
				}
			} catch(InstantiationException e) {
				// This and the next two handlers wrap checked exceptions so that setAttribute
				// needs no throws clause.
				throw new RuntimeException(e);
			} catch(IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (XmlCommitException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

}
