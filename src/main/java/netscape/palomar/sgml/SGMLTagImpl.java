package netscape.palomar.sgml;

import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import netscape.palomar.util.CascadedException;
import netscape.palomar.util.Tree;

/**
 * Basic implementation of an SGMLTag.
 * Subclasses implement specific
 * SGMLTag behaviors and fold in Java code for special tag handling.
 * The paradigm is, wherever meaningful, that anything within a tag
 * remains as it was originally entered. Thus, a tag may be parsed.
 * When an attribute is parsed, the attribute's raw value becomes valid.
 * As long as attributes are not realized (their unicode value
 * examined), a tag may be lightly structured. Each tag contains a pte field
 * so that, when needed, it can access its parser and parse table.
 * Attributes, also, have access to their parser.<br>
 * This class overrides setRawValue to change that value itself.
 */

public class SGMLTagImpl extends SGMLElementImpl implements SGMLTag {

  protected String _tagType;
  protected Hashtable _attributes;
  protected Vector _attrOrder;
  protected SGMLParseTableEntry _pte;
  // really relevant ONLY when parsing
  protected Vector _excludeList;            // paranoia members
  protected Vector _includeList;

  /**
   * Find out what parser we're in
   */
  public SGMLParser getParser() {
    return _pte.parser;
  }

  /**
   * Accept a raw value. The tag's TagType will be set also.
   * @param newValue a String representing an SGMLTokenType.TAG.
   */
  public void setRawValue(String newValue) {
    // Attributes that were already parsed are kept. Only a tag that has not parsed its attributes
    // yet will read them from this value.
    _rawValue = newValue;
    // go after the name
    _tagType = SGMLParser.getTagType(newValue);
  }

  /**
   * Accept a raw value and parse table entry. Intended
   * as a setup prior to attribute parsing or other
   * tag-handler driven behavior.
   * @param newValue a String representing an SGMLTokenType.TAG.
   */
  public void preParseSetup(String newValue, SGMLParseTableEntry pte) {
    _rawValue = newValue;
    // go after the name
    _tagType = SGMLParser.getTagType(newValue);
    _pte = pte;
  }

  /**
   * Report the type of tag this is.
   * @return a String representing the tag type
   */
  public String getTagType() {
    if (_tagType == null) {
      // An unset type reports "UNKNOWN", and a rebuilt raw value would then start "<UNKNOWN".
      return "UNKNOWN";
    }
    return _tagType;
  }

  /**
   * Report the value of this element as a raw value.
   * @return a String in a 1-byte character set representation.
   */
  public String getRawValue() {
    if (_rawValue == null) {
      reconstructLineImage();
    }
    return _rawValue;
  }

  /**
   * Downstream classes should override this to place
   * their specialized behavior in the new raw image.
   * The caller of this method will be getRawValue.
   */
  void reconstructLineImage() {
    try {
      StringBuffer newImg = new StringBuffer("<");
      newImg.append(getTagType());
      Enumeration e = _attrOrder.elements();
      while (e.hasMoreElements()) {
        String pName = (String) e.nextElement();
        SGMLAttribute tp = (SGMLAttribute) _attributes.get(pName);
        if (tp != null) {
          String pVal = tp.getRawValue();
          // Preset attributes start with a null raw value, so they are not written until something
          // sets them.
          if (pVal != null) {
            newImg.append(" ");
            newImg.append(pName);
            // The keys are uppercase, so a bare attribute round-trips only in its uppercased form.
            if (!pName.equals(pVal)) {
              newImg.append("=");
              newImg.append(quote(pVal));
            }
          }
        }
      }
      newImg.append(">");
      // If building fails, the error is printed and _rawValue stays null, so getRawValue returns
      // null.
      _rawValue = newImg.toString();
    } catch (Exception e) {
      // ignore since we can't throw
      SGMLException pe = new SGMLException(SGMLException.RECON_LINE_IMAGE, e);
      pe.addToken("tag", getTagType());
      CascadedException.printException(pe, "SGMLTagImpl");
    }
  }

  /**
   * Access an attribute using its name.
   * @param name A String
   * @return an attribute or null if it has never been used
   */
  public SGMLAttribute getAttribute(String name) throws CascadedException {
    try {
      if (_attributes == null) {
        setUpParamVals();
      }
      // default RIGHT now is caseless
      return (SGMLAttribute) _attributes.get(name.toUpperCase());
    } catch (Exception e) {
      SGMLException pe = new SGMLException(SGMLException.GET_ATTRIBUTE, e);
      pe.addToken("attr", name);
      pe.addToken("tag", getTagType());
      throw pe;
    }
  }

  /**
   * Add or replace an attribute in this tag.
   * @param attr the attribute
   */
  public void setAttribute(SGMLAttribute attr) throws CascadedException {
    String upperName = attr.getName().toUpperCase();
    try {
      if (_attributes == null) {
        // Attributes must be parsed from the current raw value before it is cleared below.
        // Otherwise the existing settings would be lost.
        setUpParamVals();
      }
      _attributes.put(upperName, attr);
      if (!_attrOrder.contains(upperName)) {
        _attrOrder.addElement(upperName);
      }
      // this is absurdly inefficient
      // but getting it off the ground is more important
      _rawValue = null;
    } catch (Exception e) {
      SGMLException pe = new SGMLException(SGMLException.SET_ATTRIBUTE, e);
      pe.addToken("attr", upperName);
      pe.addToken("tag", getTagType());
      throw pe;
    }
  }

  /**
   * Hook that adds standard attributes to this
   * tag. Can be overridden. In general, concrete
   * classes will effectively collect their own
   * standard attributes, but this is occasionally
   * useful.
   */
  public void initializeAttributes() throws CascadedException {
    String[] presets = getParser().getStandardAttributeList(getTagType());
    if (presets != null) {
      for (int i = 0; i < presets.length; i++) {
        // The first character of each preset is a type signal, and the rest is the attribute name.
        String attName = presets[i].substring(1);
        char typeSignal = presets[i].charAt(0);
        // @TBD: Set the internal type here!
        _attrOrder.addElement(attName);
        SGMLAttribute tp = createAttribute(attName, null);
        _attributes.put(attName.toUpperCase(), tp);
      }
    }
  }

  /**
   * Hook to adjust attributes at the end of processing them.
   * This is very much a subclass point. It is inserted
   * into the naive initialization flow to solve older, but
   * common, problems. Subclasses ignoring this method should
   * NOT call super.
   * The caller of this method should be setUpParamVals. Exceptions
   * thrown can
   * be large and meaningful. Do not throw parser exceptions at this
   * level. Wrap them.
   */
  public void postProcessAttributes() throws CascadedException {
  }

  /**
   * Parse a String into keyword/value pairs
   *
   */
  protected synchronized void setUpParamVals() throws CascadedException {
    try {
      // This runs at most once per tag until flush clears _attributes. The method is synchronized
      // so that two callers cannot both build the map.
      if (_attributes != null) {
        return;
      }
      _attributes = new Hashtable();
      // keep one copy of each name in a
      // Vector. This is charged with order
      // and a check for uniqueness.
      _attrOrder = new Vector();
      // Presets are added first, so they lead the attribute order and parsed settings fill them
      // in.
      initializeAttributes();
      int markerWhite, markerNonWhite, end;
      String sb = getRawValue();
      // Strip the surrounding '<' and '>', so the raw value must be at least two characters. For
      // example "<A HREF = \"x y\" B>" becomes "A HREF = \"x y\" B". The first whitespace-bounded
      // run is the tag name, and the scan starts after it.
      sb = sb.substring(1, sb.length() - 1);
      // scan past tag
      markerWhite = findWhiteWithQuotes(sb, 0);
      // spans leading whitespace
      if (markerWhite >= 0) {
        markerWhite = SGMLParser.spanWhite(sb, markerWhite);
      }
      // scan past leading whitespace
      while (markerWhite > 0) {
        markerNonWhite = markerWhite;
        end = findWhiteWithQuotes(sb, markerNonWhite);
        // whitespace may not be there
        if (end < 0) { // end is -1
          makeAttributeSetting(sb.substring(markerNonWhite));
          break;
        }
        // if we ended on equal, the next guy is obviously the param value
        if (sb.charAt(end - 1) == '=') {
          // scan off white and over the value
          end = SGMLParser.spanWhite(sb, end);
          end = findWhiteWithQuotes(sb, end);
          if (end < 0) { // end is -1
            makeAttributeSetting(sb.substring(markerNonWhite));
            break;
          }
        }
        // now sitting on a white,
        // see if we hit an equalsign
        markerWhite = SGMLParser.spanWhite(sb, end);
        // either end of string or equals
        if (markerWhite < 0) {
          makeAttributeSetting(sb.substring(markerNonWhite, end));
          break;
        }
        // If he didn't hit equals, we're at the next pair
        if (sb.charAt(markerWhite) == '=') { // we DID hit equals
          // scan off white and onto value
          markerWhite = SGMLParser.spanWhite(sb, markerWhite + 1);
          end = findWhiteWithQuotes(sb, markerWhite);
          if (end < 0) { // end is -1
            makeAttributeSetting(sb.substring(markerNonWhite));
            break;
          } else {
            markerWhite = SGMLParser.spanWhite(sb, end);
          }
        }
        // fill the name and value
        makeAttributeSetting(sb.substring(markerNonWhite, end));
      }
      postProcessAttributes();
    } catch (Exception e) {
      SGMLException pe = new SGMLException(SGMLException.PARSING_ATTRIBUTES, e);
      pe.addToken("tag", getTagType());
      throw pe;
    }
  }

  /**
   * Inserted method to scan forward on a string buffer till a white,
   * while skipping whites in strings.
   * This method starts sitting on a nonwhite and ends sitting
   * on a white.
   */
  int findWhiteWithQuotes(String s, int start) {
    for (int i = start; i < s.length(); i++) {
      char ch = s.charAt(i);
      // Every control character counts as whitespace, as does the space itself.
      if (ch <= ' ') {
        return i;
      }
      // we must be sitting in a quote
      if (ch == '"') {
        // Jump to the matching closing quote. The loop's increment then steps past it, so
        // whitespace inside quotes never ends the token.
        i = s.indexOf('"', i + 1);
      } else if (ch == '\'') {
        i = s.indexOf('\'', i + 1);
      } else if (ch == '`') {
        i = s.indexOf('`', i + 1);
      }
      // An unclosed quote means no whitespace follows. The caller then takes the rest of the
      // string as the last setting.
      if (i < 0) {
        return -1;
      }
    }
    return -1;
  }

  /**
   * Convert the buffer and append it to the
   * attribute dictionary as a param.
   */
  void makeAttributeSetting(String part) throws CascadedException {
    String key = null;
    try {
      // name and value are bounded by white or equals
      // no need to correct.
      int equalspos = part.indexOf('=');
      String value;
      // A bare name becomes its own value, uppercased. For example "nowrap" gives key and value
      // "NOWRAP". reconstructLineImage writes it back bare because the name equals the value.
      if (equalspos < 0) {
        key = part.toUpperCase();
        value = key;
      } else {
        // Trim after cutting so that "HREF = x" yields key "HREF" and value "x".
        key = part.substring(0, equalspos).toUpperCase().trim();
        value = unQuote(part.substring(equalspos + 1).trim());
      }
      // keys are already in upper case
      SGMLAttribute tp = (SGMLAttribute) _attributes.get(key);

      // Entries preset by initializeAttributes are updated in place rather than replaced. A
      // repeated name takes the last value but keeps its first position in _attrOrder.
      if (tp == null) {
        tp = createAttribute(key, value);
        _attributes.put(key, tp);
      } else {
        tp.setRawValue(value);
      }
      // this ordering is very dangerous
      if (_attrOrder.contains(key)) {
        return;
      } else {
        _attrOrder.addElement(key);
      }
    } catch (Exception e) {
      SGMLException pe = new SGMLException(SGMLException.INIT_ATTRIBUTE, e);
      pe.addToken("attr", key);
      pe.addToken("tag", getTagType());
      throw pe;
    }
  }

  /**
   * Static method to remove a surrounding quote
   * pair.
   */
  public static String unQuote(String input) throws CascadedException {
    try {
      if (input == null) {
        return null;
      }
      if (input.length() < 2) {
        return input;
      }
      // Backquoted values are left intact, to match quote, which also passes them through
      // unchanged.
      if (input.charAt(0) == '`') {
        return input;
      }
      char quoteChar = input.charAt(0);
      if (quoteChar != '"' && quoteChar != '\'') {
        return input;
      }
      // Text after the closing quote is dropped: "'a'b" gives "a". An opening quote with no close
      // loses only that quote.
      int pos = input.indexOf(quoteChar, 1);
      if (pos < 0) {
        return input.substring(1);
      }
      return input.substring(1, pos);
    } catch (Exception e) {
      SGMLException pe = new SGMLException(SGMLException.UNQUOTE, e);
      throw pe;
    }
  }

  /**
   * Add a surrounding pair of quotes to the input.
   * Avoids creating patently invalid strings.
   */
  public static String quote(String input) throws CascadedException {
    if (input == null) {
      return null;
    }
    if (input.length() == 0) {
      return "\"\"";
    }
    if (input.charAt(0) == '`') {
      return input;
    }
    // a double quote inside takes its character reference
    int pos;
    // The loop ends because "&quot;" contains no double quote. For example a"b becomes "a&quot;b".
    while ((pos = input.indexOf('"')) >= 0) {
      input = input.substring(0, pos) + "&quot;" + input.substring(pos + 1);
    }
    return "\"" + input + "\"";

  }

  /**
   * Method for creating attributes.
   * <ol><li>Sometimes you want an entity reference as an attribute.
   * <li>Occasionally, the attribute is very special or the rawValue
   * is used as an initializer. For these cases, this method can be
   * overridden to make the attribute correctly.
   *</ol>
   * @param key the name of attribute to be made
   * @param rawValue if the attribute creates a value from its input, use it
   * @return the new attribute
   */
  public SGMLAttribute createAttribute(String key, String rawValue)
          throws CascadedException {
    // This needs _pte, which preParseSetup sets. The same holds for getParser.
    SGMLAttributeImpl sai =
            new SGMLAttributeImpl(key, rawValue, _pte.parser);
    return sai;
  }

  /**
   * Tags which are not pairwise must execute this
   * method after end of children parsing.
   */
  public void finishProcessing() throws CascadedException {
  }

  /**
   * Find the ancestor of grandChild (or grandChild itself)
   * whose parent is this tag.
   */
  public Tree findGrandChildParent(Tree grandChild) {
    Tree lower = grandChild;
    Tree upper = grandChild.getParent();
    while (true) {
      // The result is grandChild itself when it is a direct child. It is null when this tag is not
      // among its ancestors.
      if (upper == this) {
        return lower;
      }
      lower = upper;
      upper = lower.getParent();
      if (upper == null) {
        return null;
      }
    }
  }

  /**
   * Hook for parsing the children of this tag. Tag handlers
   * unprepared for this forgo implementation.
   * @param inf an SGMLStream
   * @param excludeList a Vector of excluded tag names
   * @param includeList a Vector of included tag names
   */
  public SGMLTag parseChildren(SGMLStream inf, Vector excludeList, Vector includeList) throws CascadedException {
    return null;
  }

  /**
   * Parse children hierarchically according to the parse table entry,
   * combining its inclusion and exclusion lists with the parent's.
   * @return a tag that belongs to an ancestor, or null
   */
  public SGMLTag parseChildrenStructure(SGMLStream inf, Vector excludeList, Vector includeList) throws CascadedException {
    if (_pte == null) {
      SGMLException pe = new SGMLException(SGMLException.NOT_INITIALIZED);
      pe.addToken("item", "ParseTableEntry");
      throw pe;
    }
    try {
      // Clone the lists so that adding this tag's own include and exclude entries does not change
      // the vectors the parent holds.
      _excludeList = (Vector) excludeList.clone();
      _includeList = (Vector) includeList.clone();
      int last = _pte.exclude.size();
      // combine lists
      for (int i = 0; i < last; i++) {
        _excludeList.addElement(_pte.exclude.elementAt(i));
      }
      last = _pte.include.size();
      for (int i = 0; i < last; i++) {
        _includeList.addElement(_pte.include.elementAt(i));
      }
      String stopToken = "/" + getTagType();
      String sb = null;
      while (true) {

        sb = inf.readText();
        if (sb == null) {
          return null;
        }
        // Text is kept only when this tag's content allows it. Otherwise it is dropped without any
        // error.
        if (_pte.textOK && sb.length() > 0) {
          SGMLText ht = inf.generateText(sb);
          addChildQuiet(ht);
        }
        sb = inf.readTag();
        if (sb == null) {
          return null;
        }
        if (sb.length()>0) {
          SGMLTag tx = inf.generateTag(sb);
          while (tx != null) {
            String txtype = tx.getTagType();
            // if it's our matching tag, return null
            if (txtype.equals(stopToken)) {
              return null;
            }
            // if the child is not among our children
            // but is allowed in a parent,
            // hand it up a level
            if (!(allowedChildType(txtype) || !allowedInParent(txtype))) {
              return tx;
            }
            appendParsedChild(tx);
            // The child may return a tag it could not place. That tag is then handled at this
            // level in the same loop.
            SGMLTag returnedtx = tx.parseChildren(inf, _excludeList, _includeList);
            try {
              tx.finishProcessing();
            } catch (Exception ex) {
              SGMLException se = new SGMLException(SGMLException.FINISH_PROCESSING, ex);
              se.addToken("tag", getTagType());
              se.addToken("line", Integer.toString(inf.getLineNumber()));
              se.addToken("col", Integer.toString(inf.getColumnNumber()));
              inf.registerWarning(se);
            }
            tx = returnedtx;
          }
        }
      }
    } catch (Exception e) {
      SGMLException pe = new SGMLException(SGMLException.PARSE_CHILDREN, e);
      pe.addToken("tag", getTagType());
      throw pe;
    }
  }

  /**
   * This method executes the SGML file structure
   * parse. The user is expected to assemble a
   * stream parser and call this method on the
   * TagHandlers or SGMLParser
   * which represents the top of the document.
   * This is the hierarchical parse, applied to text
   * with tokens.
   *
   * @param inf an SGMLStream
   * @param excludeList a Vector of excluded tag names
   * @param includeList a Vector of included tag names
   */
  public SGMLTag parseChildrenTop(SGMLStream inf, Vector excludeList, Vector includeList) throws CascadedException {
    try {
      String sb = null;
      // At the top the lists are stored as given and not cloned, and every tag is added without an
      // allowed-child check.
      _excludeList = excludeList;
      _includeList = includeList;
      while (true) {
        // read text until next < or EOF
        sb = inf.readText();
        if (sb == null) {
          return null;
        }
        // A text run made of a single newline is dropped. Any longer text is kept as it is.
        if (sb.equals("\n")) {// skipping newlines is nice
          sb = "";
        }
        // if the text array is nonempty, generate text
        if (sb.length() > 0) {
          SGMLText ht = inf.generateText(sb);
          addChildQuiet(ht);  // hopefully
        }

        // set to null if eof encountered
        sb = inf.readTag();
        if (sb == null) {
          return null;
        }

        // spawn a new Tag based on token
        if (sb.length()>0) {
          SGMLTag tx = inf.generateTag(sb);
          while (tx != null) {
            // Tag has never seen these children so it can
            // never verify a check in childContext
            addChildQuiet(tx);
            // be wary of circular references.
            SGMLTag returnedtx = tx.parseChildren(inf, excludeList, includeList);
            try {
              tx.finishProcessing();
            } catch (Exception e) {
              SGMLException pe = new SGMLException(SGMLException.FINISH_PROCESSING, e);
              pe.addToken("tag", getTagType());
              pe.addToken("line", Integer.toString(inf.getLineNumber()));
              pe.addToken("col", Integer.toString(inf.getColumnNumber()));
              inf.registerWarning(pe);
            }
            tx = returnedtx;
          }
        }
      }
    } catch (Exception e) {
      SGMLException pe = new SGMLException(SGMLException.PARSE_CHILDREN, e);
      pe.addToken("tag", "Top");
      throw pe;
    }
  }

  /**
   * This method is used to parse tags handled as script.
   * It reads them as scripts.
   * @param inf an SGMLStream
   * @param parentExclusion a Vector of excluded tag names
   * @param parentInclusion a Vector of included tag names
   * There are no exits from this method
   * except return.
   */
  public SGMLTag parseChildrenScript(SGMLStream inf, Vector parentExclusion, Vector parentInclusion) throws CascadedException {
    if (_pte == null) {
      SGMLException pe = new SGMLException(SGMLException.NOT_INITIALIZED);
      pe.addToken("item", "ParseTableEntry");
      throw pe;
    }
    _excludeList = parentExclusion;
    _includeList = parentInclusion;
    String stopToken = "/" + getTagType();
    String sb = null;
    while (inf.textNext()) {
      // Script content is read raw up to this tag's end tag, so tags inside it are never parsed.
      sb = inf.getTextTilToken(stopToken);
      if (sb == null) {
        return null;
      }
      SGMLText ht = inf.generateScript(sb);
      addChildQuiet(ht);
    }
    // This consumes the closing tag that stopped the raw read.
    sb = inf.readTag();
    // it better be closing ours
    return null;
  }

  /**
   * This method can be overridden to disallow
   * adding of parsed children. The normal behavior
   * is to allow adding children to the tag.
   */
  public void appendParsedChild(SGMLTag tx) throws CascadedException {
    addChildQuiet(tx);
  }

  /**
   * From a list of allowable element types that we may contain,
   * decide if the arg may be one of them.
   */
  public boolean allowedChildType(String testTag) {
    // The content model is checked first, then the include list. The exclude list can veto a tag
    // either of them allows. When there is no include list, only the content model decides.
    boolean allowed = _pte.contentModel.contains(testTag);
    if (_includeList == null) {
      return allowed;
    }
    if (allowed == false) {
      allowed = _includeList.contains(testTag);
      if (allowed == false) {
        // invalid endtags here pass through
        if (testTag.length() < 1) {  // need a bounds check here
          return false;          // a tag may be empty since the invalid tags are not filtered
        }
        // An end tag for this tag's own type counts as allowed. Through allowedInParent this lets
        // a child pass "/X" up the chain until the X tag that is waiting for it sees its stop
        // token.
        if (testTag.charAt(0) == '/') {
          String stopTag = "/" + getTagType();
          if (stopTag.equals(testTag)) {
            return true;
          }
        }
        return false;
      }
    }
    if (_excludeList.contains(testTag)) {
      return false;
    }
    return true;
  }

  /**
   * Disallow tags like <script> in <script>
   */
  public boolean allowedInParent(String testTag) throws CascadedException {
    Tree parent = getParent();
    while (parent != null){
        if (parent instanceof SGMLTag) {
          // The nearest ancestor that allows the tag decides. Allowance by the top tag does not
          // count, so the tag stays at the current level.
          if(((SGMLTag)parent).allowedChildType(testTag)) {  // someone above us allowed it
            if(((SGMLTag)parent).isTopTag()) return false;   // but if it was the top, don't allow it
            else return true;
          }
          parent = parent.getParent();
        }
    }
    return false;
  }

  /**
   * Check a tree to see if we can contain it
   * @param newTree A Tree to (possibly) add
   * @throws CascadedException if that type can't be allowed
   */
  public void allowableChild(SGMLElement newTree) throws CascadedException {
    // Text is accepted only if the content model allows it. Tags must also pass a recursive
    // context check against the inherited lists.
    if (newTree instanceof SGMLText) {
      if (_pte.textOK) {
        return;
      } else {
        SGMLException pe = new SGMLException(SGMLException.INSERT_TOKEN_TYPE);
        try {
          pe.addToken("tag", "'text'");
          pe.addToken("parent", getTagType());
        } catch (Exception e) {
        }
        ;
        throw pe;
      }
    }
    // Failed - is the new tree not appreciated?
    if (allowedChildType(newTree.getTagType()) == false) {
      SGMLException pe = new SGMLException(SGMLException.INSERT_TOKEN_TYPE);
      try {
        pe.addToken("tag", newTree.getTagType());
        pe.addToken("parent", getTagType());
      } catch (Exception e) {
      }
      ;
      throw pe;
    }
    if (newTree instanceof SGMLTag) {
      ((SGMLTag) newTree).checkContext(_excludeList, _includeList);
    }
  }

  /**
   * After an outside entity has done whatever concatenation
   * it needs to do, it may start parsing over again. This
   * method prevents parents appending illegal children.
   * The algorithm enforces validity of children, and ceases
   * at the point of dispatching the problem to a child.
   */
  public void checkContext(Vector ancestorExclude, Vector ancestorInclude) throws CascadedException {
    // The lists are rebuilt from the ancestor's lists plus this tag's own, then applied to every
    // tag child in turn. Text children are not checked, and the first disallowed child throws.
    _excludeList = (Vector) ancestorExclude.clone();
    Enumeration e = _pte.exclude.elements();
    while (e.hasMoreElements()) {
      _excludeList.addElement(e.nextElement());
    }
    _includeList = (Vector) ancestorInclude.clone();
    Enumeration includeElements = _pte.include.elements();
    while (includeElements.hasMoreElements()) {
      _includeList.addElement(includeElements.nextElement());
    }
    Enumeration childEnum = getChildren();
    while (childEnum.hasMoreElements()) {
      SGMLElement testChild = (SGMLElement) childEnum.nextElement();
      if (testChild instanceof SGMLTag && allowedChildType(testChild.getTagType()) == false) {
        SGMLException pe = new SGMLException(SGMLException.INSERT_CONTEXT);
        pe.addToken("parent", getTagType());
        pe.addToken("child", testChild.getTagType());
        throw pe;
      } else if (testChild instanceof SGMLTag) {
        // After I pass criteria, I recurse!
        ((SGMLTag) testChild).checkContext(_excludeList, _includeList);
      }
    }

  }

  /**
   * TagHandlers must construct their own form to
   * write ourselves.  This can either call the children or use
   * a DocumentWriter with information about the content
   * source.
   *
   * This method should not be destructive. The
   * insertion is done by the parent TagHandler, so getting
   * the child's children should not be rough.
   */
  public void writeYourself(DataOutputStream dos) throws CascadedException {
    try {
      dos.writeBytes(getRawValue());
      // Empty-content tags write only the start tag, with no children and no end tag.
      if (_pte.contentEmpty) {
        return;
      }

      // Tags that hold no text get a newline before the end tag.
      boolean addReturns = !_pte.textOK;
      int last = numChildren();
      for (int i = 0; i < last; i++) {
        Tree child = childAt(i);
        if (child instanceof SGMLElement) {
          ((SGMLElement) child).writeYourself(dos);
        }
      }
      // give certain children with virtual content a chance
      // to write.
      writeVirtualContent(dos);
      if (addReturns) {
        dos.writeBytes("\n");
      }
      dos.writeBytes("</");
      dos.writeBytes(getTagType());
      dos.writeBytes(">");
    } catch (Exception e) {
      SGMLException ce = new SGMLException(SGMLException.TAG_WRITE, e);
      throw ce;
    }
  }

  /**
   * Insertion point for DTD-based issue. Certain
   * tags content comes from outside sources, not the
   * document stream.
   */
  public void writeVirtualContent(DataOutputStream dos) throws CascadedException {
    ;
  }

  /**
   * Report whether this is the top tag of a document.
   */
  public boolean isTopTag() {
    return false;
  }

  /**
   * Clone the class members here.<br>
   */
  public void beenCloned() throws CascadedException {
    // does not clone pte or excludeList, unless you
    // pass them back down the tree.
    _excludeList = null;
    _includeList = null;    // do NOT clone the parse table entry !!!!!
    // This map is read before super.beenCloned() so that the loop below copies from the map this
    // object held on entry.
    Hashtable oldAttrs = _attributes;
    super.beenCloned();
    try {
      if (_attributes == null) {
        return;
      }
      // The order vector and the attributes are copied, so the clone and the original never share
      // an attribute object or the order list.
      _attrOrder = (Vector) _attrOrder.clone();
      _attributes = new Hashtable();
      Enumeration eKeys = oldAttrs.keys();
      while (eKeys.hasMoreElements()) {
        Object oKey = eKeys.nextElement();
        SGMLAttribute tp = (SGMLAttribute) oldAttrs.get(oKey);
        SGMLAttribute tpclone = createAttribute(tp.getName(), tp.getRawValue());
        _attributes.put(oKey, tpclone);
      }
    } catch (Exception e) {
        SGMLException pe=new SGMLException(SGMLException.BEEN_CLONED,e);
        pe.addToken("class",getTagType());
        pe.addToken("name",getTagType());
        throw pe;
    }



  }

    /**
     * Clean out the hooks for any document surgeries
     * but don't crash
     */
    public void flush() throws CascadedException {
      // kill cycles as a memory leak safety precaution
      _attributes=null;
      // After flush, the next getAttribute or setAttribute parses the attributes again from the
      // raw value.
      _attrOrder=null;
      _excludeList=null;
      _includeList=null;
      super.flush();
    }
}
