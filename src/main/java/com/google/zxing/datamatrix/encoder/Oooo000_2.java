/*
 * Encoder for mode 3 that turns each accepted character into one value from 0 to 39 and writes the
 * values in threes through the inherited writeNextTriplet. It switches to mode 0 when the
 * look-ahead picks another mode, or at the end if no new encoding was chosen.
 */
package com.google.zxing.datamatrix.encoder;

final class Oooo000_2 extends C40Encoder {

  @Override
  public int getEncodingMode() {
    return 3;
  }

  @Override
  public void encode(EncoderContext context) {
    StringBuilder buffer = new StringBuilder();
    while (context.hasMoreCharacters()) {
      char c = context.getCurrentChar();
      // pos is advanced before encoding, so the look-ahead below starts after this character.
      context.pos++;
      encodeChar(c, buffer);

      int count = buffer.length();
      if (count % 3 == 0) {
        C40Encoder.writeNextTriplet(context, buffer);
        int newMode = HighLevelEncoder.lookAheadTest(context.getMessage(), context.pos, getEncodingMode());
        if (newMode != getEncodingMode()) {
          context.signalEncoderChange(0);
          break;
        }
      }
    }
    handleEOD(context, buffer);
  }

  // CR, '*', '>' and space map to 0-3, digits to 4-13, capitals to 14-39
  @Override
  int encodeChar(char c, StringBuilder sb) {
    switch (c) {
      case '\r':
        sb.append((char) 0);
        break;
      case '*':
        sb.append((char) 1);
        break;
      case '>':
        sb.append((char) 2);
        break;
      case ' ':
        sb.append((char) 3);
        break;
      default:
        if (c >= '0' && c <= '9') {
          sb.append((char) (c - 48 + 4));
        } else if (c >= 'A' && c <= 'Z') {
          sb.append((char) (c - 65 + 14));
        } else {
          HighLevelEncoder.illegalCharacter(c);
        }
        break;
    }
    return 1;
  }

  @Override
  void handleEOD(EncoderContext context, StringBuilder buffer) {
    context.updateSymbolInfo();
    int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
    int count = buffer.length();
    // Rewinds past the characters still in the buffer, so that whichever encoder runs next reads
    // them again.
    context.pos -= count;
    if (context.getRemainingCharacters() > 1 ||
        available > 1 ||
        context.getRemainingCharacters() != available) {
      context.writeCodeword('\u00fe');
    }
    if (context.getNewEncoding() < 0) {
      context.signalEncoderChange(0);
    }
  }

}
