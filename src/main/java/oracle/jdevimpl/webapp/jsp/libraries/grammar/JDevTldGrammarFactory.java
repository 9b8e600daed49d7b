package oracle.jdevimpl.webapp.jsp.libraries.grammar;

public class JDevTldGrammarFactory extends oracle.jdevimpl.webapp.taglib.grammar.TldGrammarFactory {}
