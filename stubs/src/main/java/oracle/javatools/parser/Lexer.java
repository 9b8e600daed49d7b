// Stand-in for the IDE's lexer.
package oracle.javatools.parser;

import oracle.javatools.buffer.ReadTextBuffer;

public interface Lexer
{
  void setTextBuffer(ReadTextBuffer buffer);

  ReadTextBuffer getTextBuffer();

  void setPosition(int position);

  LexerToken createLexerToken();

  // Reads the next token into the given one and returns its kind; 0 at the end of the text.
  int lex(LexerToken token);
}
