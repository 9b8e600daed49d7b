package oracle.jdevimpl.runner.debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ide.javascript.node.JavaScriptNode;
import oracle.ide.model.Node;
import oracle.ide.runner.SmartDataProvider;
import oracle.javatools.buffer.ReadTextBuffer;
import oracle.javatools.buffer.TextBufferFactory;
import oracle.javatools.parser.LexerToken;
import oracle.javatools.parser.java.v2.SourceFactory;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceHasName;
import oracle.javatools.parser.java.v2.model.SourceHasType;
import oracle.javatools.parser.java.v2.model.expression.SourceExpression;
import oracle.javatools.parser.java.v2.scanner.JavaLexer;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * SmartDataProvider implementation for JavaScript and Html source.
 *
 */
public class SmartJavaScript implements SmartDataProvider {
	public static void main(String[] args) {
		for (int i = 0; i < args.length; i++) {
			String exp = args[i];
			System.out
					.println("................................................................................");
			System.out.println("exp is \"" + exp + "\"");

			String[] expressions = test(exp);
			for (int j = 0; j < expressions.length; j++) {
				System.out.println("expressions " + j + " is \""
						+ expressions[j] + "\"");
			}
			System.out.println();
		}
	}

	public static String[] test(String exp) {
		SmartJavaScript smartJava = new SmartJavaScript();

		List expressions = new ArrayList();
		ReadTextBuffer tb = TextBufferFactory.createReadTextBuffer(exp);
		smartJava.getExpressions(tb, 0, exp.length(), expressions);
		return (String[]) (String[]) expressions.toArray(new String[expressions
				.size()]);
	}

	public SmartJavaScript() {
		super();
	}

	public boolean canUnderstand(Node node) {
		return node instanceof JavaScriptNode || node instanceof HtmlSourceNode;
	}

	@SuppressWarnings("unchecked")
	public void getExpressions(ReadTextBuffer tb, int startOffset,
			int endOffset, List expressions) {
		// A LinkedHashSet drops duplicates yet keeps the order in which expressions were first
		// found.
		Set setOfExpressions = new LinkedHashSet();
		ExpressionGatherer expressionGatherer = new ExpressionGatherer(
				setOfExpressions);

		try {
			JavaLexer javaLexer = new JavaLexer();
			LexerToken lexerToken = javaLexer.createLexerToken();
			javaLexer.setTextBuffer(tb);
			javaLexer.setPosition(startOffset);
			javaLexer.setSkipComments(true);
			while (true) {
				int token = javaLexer.lex(lexerToken);
				// 0 marks the end of the text
				if (token == 0) {
					break;
				}
				int tokenStart = lexerToken.getStartOffset();
				// Tokens starting past endOffset are outside the requested range, so lexing stops.
				if (tokenStart > endOffset) {
					break;
				}

				// Token codes 4 and 136 are where a parse is started; the parser then reads to
				// endOffset and the lexer resumes after what it consumed.
				switch (token) {
				case 4:
				case 136:
					int endOfParser = useJavaParser(tb, tokenStart, endOffset,
							expressionGatherer);
					javaLexer.setPosition(endOfParser);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// ignored
		}

		// utilize information gathered
		expressions.addAll(setOfExpressions);
	}

	private static int useJavaParser(ReadTextBuffer tb, int tokenStart,
			int endOffset, ExpressionGatherer expressionGatherer) {
		// The read lock is held only while the text is copied and parsed, and finally always
		// releases it.
		tb.readLock();
		try {
			String exp = tb.getString(tokenStart, endOffset - tokenStart);
			SourceFile file = SourceFactory
					.createFile(3);
			SourceFactory factory = file.getFactory();
			SourceExpression se = factory.createExpressionFromText(exp); 
			expressionGatherer.gatherExpressions(se);

			int endOfParser = endOffset;
			String text = se.getText();
			if (text != null && text.length() > 0) {
				// The parsed text may lack the original white-space, so it is searched for in the
				// source text; if it is not found, the lexer jumps to endOffset and scanning ends.
				int i = exp.indexOf(text); // SourceObject might have lost white-space
				if (i != -1) {
					endOfParser = tokenStart + i + text.length();
				}
			}
			return endOfParser;
		} finally {
			tb.readUnlock();
		}
	}


	static class ExpressionGatherer {
		@SuppressWarnings("unchecked")
		private ExpressionGatherer(Set setOfExpressions) {
			this.setOfExpressions = setOfExpressions;
			mapResults = new HashMap();
		}

		@SuppressWarnings("unchecked")
		private void gatherExpressions(SourceExpression sourceExpression) {
			processSourceExpression(sourceExpression);
			// Results are only needed within one parsed expression; clearing keeps the map from
			// growing across parses.
			mapResults.clear();
		}

		@SuppressWarnings("unchecked")
		private void processSourceExpression(SourceExpression se) {
			// Operands are handled before their operator, so each operand's results are already in
			// mapResults when the operator looks them up.
			if (se != null) {
				// process operands first
				int operandCount = se.getOperandCount();
				for (int i = 0; i < operandCount; i++) {
					processSourceExpression(se.getOperandAt(i));
				}

				StringBuffer[] result = null;
				switch (se.getOperatorCode()) {
				case 40:
					processNewObject(se);
					break;
				case 38:
					// pass the operand's results through
					result = (StringBuffer[]) mapResults.get(se.getFirstOperand());
					break;
				case 16:
					result = processArrayAccess(se);
					break;

				case 19:
					result = appendToEachResult(se.getFirstOperand(), "."
							+ ((SourceHasName) se).getName());
					break;
				case 24:
					result = processMethodCall(se);
					break;
				// Literals are returned for use by enclosing expressions such as array indexes,
				// but are not recorded themselves.
				case 27:
					result = processLiteral(se);
					break;

				case 47:
					// "a--" gives the candidate "a-1"; "a++" below gives "a+1".
					result = appendToEachResult(se.getFirstOperand(), "-1");
					break;
				case 48:
					result = appendToEachResult(se.getFirstOperand(), "+1");
					break;
				case 45:
				case 46:
					// pass the operand's results through
					result = (StringBuffer[]) mapResults.get(se.getFirstOperand());
					break;

				case 9:
					result = prependOperatorToEachResult(se.getFirstOperand(),
							"~");
					break;
				case 41:
					result = prependOperatorToEachResult(se.getFirstOperand(),
							"!");
					break;
				case 37:
					result = prependOperatorToEachResult(se.getFirstOperand(),
							"-");
					break;
				case 44:
					result = prependOperatorToEachResult(se.getFirstOperand(),
							"+");
					break;
				case 53:
					result = processSimpleName(se);
					break;
				default:
					break;
				}
				// results are looked up when the enclosing expression is processed
				mapResults.put(se, result);
			}
		}

		private StringBuffer[] appendToEachResult(SourceExpression se,
				final String text) {
			StringBuffer[] sba = (StringBuffer[]) mapResults.get(se);
			if (sba != null) {
				return SmartJavaOperator.performSingleOperation(sba,
						new SmartJavaOperator() {
							public void operateSingle(StringBuffer sb1) {
								sb1.append(text);
								addExpression(sb1);
							}
						});
			} else {
				return null;
			}
		}

		/**
		 * Prepends given text to each of the past results; and also add that result to the Set
		 * @param se The SourceExpression to get result from
		 * @param operator The text to prepend
		 * @return Multiple results with given text prepended; may be null
		 */
		private StringBuffer[] prependOperatorToEachResult(SourceExpression se,
				final String operator) {
			StringBuffer[] sba = (StringBuffer[]) mapResults.get(se);
			if (sba != null) {
				return SmartJavaOperator.performSingleOperation(sba,
						new SmartJavaOperator() {
							public void operateSingle(StringBuffer sb1) {
								// The check is made before the operator is inserted: "-x" is
								// recorded but "-3" is not, though both are returned for enclosing
								// expressions.
								boolean add = Character
										.isJavaIdentifierStart(sb1
												.charAt(0));
								sb1.insert(0, operator);
								if (add) {
									addExpression(sb1);
								}
							}
						});
			} else {
				return null;
			}
		}

		/**
		 * Returns the text of the literal
		 * @param se The SourceExpression to process
		 * @return The literal text
		 */
		private StringBuffer[] processLiteral(SourceExpression se) {
			String name = se.getText();
			return new StringBuffer[] { new StringBuffer(name) };
		}

		/**
		 * Returns the name of given expression
		 * @param se The SourceExpression to process
		 * @return The name
		 */
		private StringBuffer[] processSimpleName(SourceExpression se) {
			String name = ((SourceHasName) se).getName();
			addExpression(name);
			return new StringBuffer[] { new StringBuffer(name) };
		}

		/**
		 * Process a method call into a set of identifiers that have a potential
		 * to be interesting to the developer.
		 * 
		 * @param se The SourceExpression to process
		 * @return The possible identifiers; may be null
		 */
		private StringBuffer[] processMethodCall(SourceExpression se) {
			String methodName = ((SourceHasName) se).getName();
			StringBuffer[] fieldNames = getFieldNamesFromMethodName(methodName); // "returnedValue1"
			// The first operand is read as the caller only when there is more than one operand;
			// otherwise the field names stand alone.
			StringBuffer[] lhs = se.getOperandCount() > 1 ? (StringBuffer[]) mapResults.get(se
					.getFirstOperand()) : null; // "methodCaller"
			if (lhs != null) {
				// Each caller candidate is joined with each field name: callers {"a","b"} and
				// names {"x","_x"} give "a.x", "a._x", "b.x", "b._x".
				return SmartJavaOperator.performDoubleOperation(lhs, fieldNames,
						new SmartJavaOperator() {
							public void operateDouble(StringBuffer sb1,
									StringBuffer sb2) {
								sb1.append(".").append(sb2);
								addExpression(sb1);
							}
						});
			} else {
				if (fieldNames != null) {
					addExpressions(fieldNames);
				}
				return fieldNames;
			}
		}

		/**
		 * Get the possible field names obtained from the method name
		 * 
		 * @param methodName
		 * @return the possible field names
		 */
		private StringBuffer[] getFieldNamesFromMethodName(String methodName) {
			boolean is = false;
			// lastIndexOf gives -1 when there is no dot, so i becomes 0 and the prefix is checked
			// from the start.
			int i = methodName.lastIndexOf('.') + 1; // methods can be fully
														// qualified
			String methodNameWithoutPrefix;
			// getter would tell us the field name
			if (methodName.regionMatches(i, "get", 0, 3)) {
				methodNameWithoutPrefix = methodName.substring(i + 3);
			} else if (methodName.regionMatches(i, "set", 0, 3)) {
				methodNameWithoutPrefix = methodName.substring(i + 3);
			} else if (methodName.regionMatches(i, "is", 0, 2)) {
				methodNameWithoutPrefix = methodName.substring(i + 2);
				is = true;
			} else {
				return null; // guard against non-getter method names
			}
			// "get", "set" or "is" alone leaves no field name, so no candidates are made.
			if (methodNameWithoutPrefix.length() == 0) {
				return null; // guard against no-name
			}
			StringBuffer sb = new StringBuffer(methodNameWithoutPrefix);
			char c = sb.charAt(0);
			// Only the first character is lowered: "getURL" gives "uRL" and "_uRL".
			if (!Character.isLowerCase(c)) {
				sb.setCharAt(0, Character.toLowerCase(c));
			}
			String fieldName = sb.toString();
			if (is) {
				// isATeacher() should map either isATeacher or aTeacher, so add both (the set will guard against duplicates)
				return new StringBuffer[] { new StringBuffer(methodName), new StringBuffer(fieldName),
						new StringBuffer('_' + fieldName) };
			} else {
				return new StringBuffer[] { new StringBuffer(fieldName), new StringBuffer('_' + fieldName) };
			}
		}

		/**
		 * Process an array access into a set of identifiers that have a
		 * potential to be interesting to the developer. The array access may be
		 * multi-dimensional (e.g., a[1][2][3]); each index is appended to the
		 * results gathered so far.
		 * 
		 * @param se The SourceExpression to process
		 * @return The result, otherwise null;
		 */
		private StringBuffer[] processArrayAccess(SourceExpression se) {

			StringBuffer[] lhs = (StringBuffer[]) mapResults.get(se.getFirstOperand());
			SourceExpression seList = se.getSecondOperand();
			int count = seList.getOperandCount();
			// Each index multiplies the candidates: for a[i][j] with one candidate per part the
			// result is "a[i][j]", and "a[i]" is recorded on the way.
			for (int i = 0; i < count; i++) {
				SourceExpression seIndex = seList.getOperandAt(i);
				StringBuffer[] index = (StringBuffer[]) mapResults.get(seIndex);
				lhs = SmartJavaOperator.performDoubleOperation(lhs, index,
						new SmartJavaOperator() {
							public void operateDouble(StringBuffer sb1,
									StringBuffer sb2) {
								sb1.append("[").append(sb2).append("]");
								addExpression(sb1);
							}
						});
			}
			return lhs;
		}

		/**
		 * Identify the type of the new object being constructed.
		 * 
		 * @param se The SourceExpression to process
		 */
		private void processNewObject(SourceExpression se) {
			if (se instanceof SourceHasType) {
				String type = ((SourceHasType) se).getSourceType().getName();
				addExpression(type);
			}
		}

		private void addExpressions(StringBuffer[] sb) {
			// Added last to first, so the last candidate enters the set first.
			for (int i = sb.length - 1; i >= 0; i--) {
				addExpression(sb[i].toString());
			}
		}

		private void addExpression(StringBuffer sb) {
			addExpression(sb.toString());
		}

		private void addExpression(String s) {
			setOfExpressions.add(s);
		}

		private final Set setOfExpressions;
		private final Map mapResults;
	}

	
	static abstract class SmartJavaOperator {
		static StringBuffer[] performSingleOperation(StringBuffer[] s1,
				SmartJavaOperator o) {
			StringBuffer[] result = null;
			if (s1 != null) {
				int length = s1.length;
				result = new StringBuffer[length];
				for (int i = 0; i < length; i++) {
					// Each result is a new copy, so the stored results of the operand are never
					// changed by the operation.
					result[i] = new StringBuffer(s1[i].toString());
					o.operateSingle(result[i]);
				}
			}
			return result;
		}

		/**
		 * Empty by default; a subclass overrides only the form it is passed to.
		 */
		public void operateSingle(StringBuffer sb1) {

		}
		
		static StringBuffer[] performDoubleOperation(StringBuffer[] s1,
				StringBuffer[] s2, SmartJavaOperator o) {
			StringBuffer[] result = null;
			if (s1 != null && s2 != null) {
				int length1 = s1.length;
				int length2 = s2.length;
				// With either input null the result is null; with an empty input the result is
				// empty.
				result = new StringBuffer[length1 * length2]; // one result for each pair
				for (int i1 = 0; i1 < length1; i1++) {
					for (int i2 = 0; i2 < length2; i2++) {
						// Results are laid out row by row: s1 of length 2 and s2 of length 3 put
						// pair (1,2) at index 1*3+2 = 5.
						int i = i1 * length2 + i2;
						result[i] = new StringBuffer(s1[i1].toString());
						o.operateDouble(result[i], s2[i2]);
					}
				}
			}
			return result;
		}

		public void operateDouble(StringBuffer sb1, StringBuffer sb2) {
			
		}
	}
}
