package netscape.palomar.sgml;

import java.io.InputStream;
import java.util.Date;

import netscape.palomar.util.CascadedException;

/**
  *  Manages the reading and parsing (but not the interpretation) of an
  *  SGML stream.
  *  <p>
  *  This implementation does not ensure the incoming text of the document conforms
  *  to the declared DTD.  It is up to the DTD designer or whoever
  *  is listening to the output of the parser to ensure conformance.
  *  <p>
  *  Static instances of this class will probably confuse themselves rapidly.
  */
public class SGMLStreamB extends SGMLStream { 

    // stream we are managing
    InputStream _inputStreamB;

    // our buffer in which the document lives
    byte[] _mainBuffer;
    /**
     * These hide SGMLStream's fields of the same name, so every method declared here reads and
     * grows this buffer. The inherited getColumnNumber still reads the shared _linePos that these
     * methods advance.
     */
    int _fillMark;

    // constructor
    public SGMLStreamB(InputStream inputStream,
                        SGMLParser parser) throws CascadedException
    {
        // Using the stream-less constructor means SGMLStream itself never reads. _inputStreamB
        // must be stored before loadBuffer reads from it.
        super(parser);
        _inputStreamB = inputStream;
        // make sure our buffer is filled
        loadBuffer();
    }

    /**
      *  Take available bytes from the stream & append it to the buffer,
      *  then discard the bytes from the stream.
      *  @return true if we appear to be at end of file, false otherwise.
      */
     private boolean loadBuffer() throws CascadedException
     {
        try {
            // starts hanging after hitting end of file, ugh.
            if (_endOfFile) return true;
            
            // number of bytes waiting on the stream
            int availableBytes = _inputStreamB.available();
            // number actually read
            int actualRead;

            // Reads exactly the count available() reports, which the stream can supply without
            // blocking.
            if (availableBytes > 0) { 
                // greater than zero bytes, easy to deal with
                if (_mainBuffer == null)
                    _mainBuffer = new byte[availableBytes+100];
                else if((_fillMark+availableBytes) > _mainBuffer.length) { // running out of room in the buffer
                    // make a new, larger, buffer
                    byte[] oldBuffer = _mainBuffer;
                    // The buffer grows to the current fill plus the new bytes plus 1000 spare;
                    // with _fillMark at 5000 and 200 available that is 6200 bytes. Offsets are
                    // kept by the copy.
                    _mainBuffer = new byte[_fillMark+availableBytes+1000];
                    System.arraycopy(oldBuffer, 0, _mainBuffer, 0, _fillMark);
                }
                // do the read
                actualRead = _inputStreamB.read(_mainBuffer, _fillMark, availableBytes);
                _fillMark += actualRead;
                return false;
            } else {
                // zero or less available, one more read is needed to get an EOF, 
                // or wait forever if it really is zero and there is a connection.
                // sigh.  Let's go for it...
                int waitedByte = _inputStreamB.read();
                // With nothing reported available, the single-byte read blocks until data or the
                // end arrives. This is how a stalled stream is told apart from a finished one.
                if (waitedByte == -1) {  // doh, end of stream.
                    _endOfFile = true;
                    return true;
                } 
                // got a byte back, let's check again.
                availableBytes = _inputStreamB.available();
                // make sure we have enough room in the buffer
                if (_mainBuffer == null)
                    _mainBuffer = new byte[availableBytes+100];
                else if((_fillMark+availableBytes+1) > _mainBuffer.length) { 
                    byte[] oldBuffer = _mainBuffer;
                    // This leaves room for the waited byte plus the rest. With _fillMark at 3000
                    // and 50 available the new size is 3000 + 50 + 1000 + 1000 = 5050.
                    _mainBuffer = new byte[_fillMark+availableBytes+(_fillMark/3)+1000];
                    System.arraycopy(oldBuffer, 0, _mainBuffer, 0, _fillMark);
                }
                // stuff the first byte into the buffer
                _mainBuffer[_fillMark++] = (byte)waitedByte;
                // hope that we can quickly read the available stuff.
                int desiredRead = availableBytes;
                // If available() now reports 0, the zero-length read returns 0 and only the waited
                // byte is added.
                actualRead = _inputStreamB.read(_mainBuffer, _fillMark, desiredRead);
                _fillMark += actualRead;
                return false;
            }
        } catch (Exception ie) {
           throw new SGMLException(SGMLException.GET_LINE_FROM_STREAM,ie);
        }
    }

    /**
      *   Find the first instance of the argument byte at or after
      *   the passed position.
      *   @param endByte The "stop" argument.
      *   @return The position of the byte (greater than or equal to
      *                  fromPos), or -1, if not found.
      */
    private final int indexOf(byte endByte, int fromPos) throws CascadedException {
      while (true) {
        if (fromPos >= _fillMark) {
          if (loadBuffer()) return -1;  
        }
        // The index is advanced before the comparison returns, hence fromPos - 1.
        if (_mainBuffer[fromPos++] == endByte) { 
          return fromPos - 1; 
        }
      }
     }
    /**
      *   Find the first instance of the byte array argument after
      *   the passed position
      *   @return The position of the first instance of the array,
      *   or -1, if not found.
      */
    private final int indexOf(byte[] endBytes, int fromPos) throws CascadedException {
        while (true) {
            int i = 0;
            while (true) {
                // A partial match that reaches _fillMark pulls in more bytes before the next
                // comparison.
                if (fromPos + i >= _fillMark) 
                    if (loadBuffer()) return -1;  
                if (_mainBuffer[fromPos + i] != endBytes[i]) break;
                i++;
                if (i >= endBytes.length) return fromPos;
            }
            fromPos++;
            if (fromPos >= _fillMark)
                if (loadBuffer()) return -1;
        }
    }

    /**
      *   Parse a comment, check for termination string correctness.
      *   Assume the current parse position is at the "<" of the
      *   comment tag.
      *   Assume the current character is not a text character, and set up
      *   for a read of a text character.
      *   @return The comment text.
      *   @throw exception if line end or input close or other error encountered
      *   during parse of the comment
      */
     private String readComment()
        throws CascadedException
    {
        try {
            // start looking for the ending double dash
            int scanner = _linePos + 3;
            // build the string.  we have to track the scanner right here
            while (true) {
                // find next dash in the stream.
                scanner = indexOf((byte)'-', scanner);
                // An unterminated comment returns the rest of the buffer with the ending appended.
                // _linePos and _isText are unchanged, and the next readTag returns null.
                if (scanner < 0) {
                    // Illegal SGML.  Comments have to end with double dash
                    return new String(_mainBuffer,0,_linePos,_fillMark-_linePos) + "-->";
                } 
                // have another dash, is it the *second* dash, or only the first?
                scanner += 2;
                // The check looks at the byte right after the found dash, and scanner already
                // points past the pair for the ">" search. For "<!-- a -->" at 0 the first dash
                // found is the opener's second dash at 3, followed by a space, so the search moves
                // on. The dashes at 7 and 8 end the loop with scanner at 9. The ">" is found at 9
                // and 10 bytes are returned.
                if (indexOf((byte)'-', scanner-1) == scanner-1) break;
            }
            // it is indeed two dashes.  Seek for the terminating ">".
            scanner = indexOf((byte)'>', scanner);
            if (scanner < 0) {
                // like I said, Illegal SGML.  
                return new String(_mainBuffer,0,_linePos,_fillMark-_linePos) + ">";
            }
            // found the end of comment tag.
            _isText = true;
            scanner++;
            String retval = new String(_mainBuffer, 0, _linePos, scanner - _linePos);
            _linePos = scanner;
            return retval;
        } catch (Exception ie) {
            SGMLException se = new SGMLException(SGMLException.READ_COMMENT, ie);
            se.addToken("line", Integer.toString(_linePos));
            throw se;
        }
    }

    /**
      *   Read the next tag in the file.  The next textual field should
      *   be a tag.
      *   <p>
      *   If the tag read is a comment, the comment text is read here,
      *   but we don't know (yet) which object will consume the comment.
      *  <p>
      *   @return The tag text, or null if end of file is met,
      *                 or other problem found.
      */
     public String readTag()
        throws CascadedException
    {
        try {
            // Once the end has been seen this returns null, even if bytes past _linePos remain.
            if (_endOfFile) { 
                return null; 
            }
            if (_isText) {
                // not around the right place, presumably confused above
                SGMLException se = new SGMLException(SGMLException.NOT_TAG);
                throw se;
            }
            // A single load may still leave fewer than 4 bytes, in which case the text below is
            // read as an ordinary tag.
            if (_fillMark < (_linePos+4)) {
                loadBuffer();  // make sure something can be drawn out, and
                               // that we have room for a 4 byte comment-indicator.
            }
            if (_fillMark > (_linePos+3)) {
                // Only an exact "<!--" at the "<" under _linePos is a comment, and comments are
                // not counted in _tagNumber.
                if (_mainBuffer[_linePos+1] == (byte)'!') {
                    // uh-oh, this might be a comment!
                    // Is it an immediate double dash?
                    if ((_mainBuffer[_linePos+2] == (byte)'-') &&
                        (_mainBuffer[_linePos+3] == (byte)'-')) {
                            // lucky.
                            return readComment();
                    }
                }
            }

            // not a comment, see if its a normal tag.

            _tagNumber++;

            // keep looking for end-of-tag on the stream until we either find
            // one or run out of stream.
            int indexPos = indexOf((byte)'>', _linePos);

            // stop if we hit end of file before tag end found.
            if (indexPos < 0) { 
                // _linePos and _isText are unchanged, and later calls return null.
                return null; 
            }

            // the next thing we will see on the stream will be data;
            _isText = true;
            // return the newly discovered tag.
            String retval = new String(_mainBuffer, 0, _linePos, indexPos+1-_linePos);
            _linePos = indexPos+1;
            return retval;
        } catch (Exception ie) {
            SGMLException se = new SGMLException(SGMLException.READ_TAG, ie);
            se.addToken("line", Integer.toString(_lineNumber));
            throw se;
        }
    }

     /**
       *  Read the next section of text in the stream.  It will have the
       *  following properties:
       *  <P><UL>
       *  <LI> It ends immediately before the next "<".
       *  <LI> It is not converted in any way, and may include newlines.
       *  </UL><P>
       *  @return - the next section of the text, or null if we are at end of file
       */
      public String readText()
         throws CascadedException
     {
         try {
             if (_endOfFile) { 
                 return null; 
             }
             if (!_isText) { 
                 SGMLException se = new SGMLException(SGMLException.NOT_TEXT); 
                 throw se;
             }
             // find the next "<"
             int indexPos = indexOf((byte)'<', _linePos);
             // At the end of the stream the text runs to _fillMark.
             if (indexPos < 0) { 
                 // once we hit end of file, no more text
                 indexPos =  _fillMark; 
             } 
             _isText = false;
             String retVal = new String(_mainBuffer, 0, _linePos, indexPos - _linePos);
             // _linePos is left on the "<" for readTag; the text may be empty.
             _linePos = indexPos;
             return retVal;
         } catch (Exception ie) {
             SGMLException se = new SGMLException(SGMLException.READ_TEXT, ie);
             se.addToken("line", Integer.toString(_lineNumber));
             throw se;
         }
     }

    /** 
      *  Internal routine to find the next position in the buffer where
      *  "</:endTag:" can be found.
      *  @param endText The textual representation of the desired ending tag,
      *         upper-case and including the leading "/".
      *  @return The next such position in the buffer (greater than or 
      *     equal to _linePos), or -1 if not found.
      */
     private final int indexOfTag(String endText)
        throws CascadedException
    {
        byte[] endBytes = { (byte)'<', (byte)'/' };
        // lastScan is where we start the next indexOf contention.
        int lastScan = _linePos;
        int confirmEnd = endText.length();
        // the worker loop where we do the magic data text parse.
        while (true) {
            // find the next potential </
            lastScan = indexOf(endBytes,lastScan);
            if (lastScan < 0) 
                return -1;  // no match, hit end of file
            // make sure the whole end tag is loaded
            while (lastScan + 1 + confirmEnd >= _fillMark)
                if (loadBuffer()) return -1;
            boolean possibleMatch = true;
            // try to match the string
            for (int i = 1; i < confirmEnd; i++) {
                // i starts at 1 because the "/" at character 0 was matched by the "</" search.
                if (possibleMatch = (Character.toUpperCase((char)_mainBuffer[lastScan+1+i]) == endText.charAt(i))) continue;
                else break;
            }
            // if so far good, double-check for end-o-tag or blank
            if (possibleMatch)  {
                // Only ">", space, tab and "\n" end the name here. A "\r" or any other byte after
                // the name keeps the search going.
                byte followOnByte = _mainBuffer[lastScan+1+confirmEnd];
                if (followOnByte == (byte)'>')
                    return lastScan;
                else if (followOnByte == ' ') 
                    return lastScan;
                else if (followOnByte == '\t') 
                    return lastScan;
                else if (followOnByte == '\n') 
                    return lastScan;
                // otherwise, incorrect-but-ok SGML black mark.
                // and we keep searching for the next </ and try again.
            }
            // prepare for the next contention step.
            lastScan++;
        }
    }

    /**
      *  Extract the text from the stream up to the matching end tag.
      *  <p>
      *  If not found, return all of the text currently in the buffer.
      *  @param endTagName Textual representation of the end of text tag
      */
     public String getTextTilToken(String endTagName)
        throws CascadedException
    {
        try {
            // tag names are matched case-insensitively.
            String upperCaseEnd = endTagName.toUpperCase();

            // -1 only after the stream ended, so a missing end tag yields the rest of the
            // document.
            int indexPos = indexOfTag(upperCaseEnd);

            // stop if we hit end of file before the token was found.
            if (indexPos < 0) {
                // ugh, missing end tag, but no bail.
                indexPos = _fillMark;
            }
            // _linePos stops on the "<" of the end tag, which readTag returns next.
            String retVal = new String(_mainBuffer, 0, _linePos, indexPos - _linePos);
            // skip to the next tag
            _linePos = indexPos;
            // the end tag comes next
            _isText = false;
            return retVal;
        } catch (Exception ie) {
            SGMLException se = new SGMLException(SGMLException.PARSE_TIL_END_TAG, ie);
            se.addToken("tag", endTagName);
            throw se;
        }
    }

    /**
      *  Closes the input stream and records the close time.
      */
     public void close() 
        throws CascadedException
     {
         // Recorded before closing so elapsedTime stops even if close throws.
         _closeTime = new Date();
        try {
            _inputStreamB.close();
        } catch (Exception e) {
            SGMLException se = new SGMLException(SGMLException.PARSER_CLOSE,e);
            throw se;
        }
     }

}
