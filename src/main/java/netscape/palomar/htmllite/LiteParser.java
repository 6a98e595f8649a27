package netscape.palomar.htmllite;

import java.util.Enumeration;
import java.util.Vector;

import netscape.palomar.sgml.SGMLParseTableEntry;
import netscape.palomar.sgml.SGMLParser;
import netscape.palomar.util.CascadedException;

/**
 * The only instance is the one built through getParser(); the private constructor fills the tag,
 * entity and parameter tables before the parser is handed out.
 */
public class LiteParser extends SGMLParser {
	private LiteParser() throws CascadedException {
		InitializeParseTable();
	}

	/**
	 * Synchronized so that concurrent first calls build just one parser. If construction throws,
	 * the field stays null and the next call tries again.
	 */
	public synchronized static LiteParser getParser() throws CascadedException {
		if (_singletonParser == null) {
			_singletonParser = new LiteParser();
		}
		return _singletonParser;
	}

	static public int Counter = 1;

	/**
	 * Read and written only inside the synchronized getParser(), which is what keeps it consistent
	 * across threads.
	 */
	static LiteParser _singletonParser = null;

	/**
	 * Copies the element references from "from" onto the end of "to", in order, leaving "from"
	 * unchanged. Duplicates are kept. Entries use it to get a list of their own rather than
	 * sharing one of the vectors below.
	 */
	public static void appendVector(Vector to, Vector from) {
		Enumeration e = from.elements();
		while (e.hasMoreElements()) {
			to.addElement(e.nextElement());
		}
	}

	/**
	 * A dotted package prefix ending in a dot, not a file path.
	 */
	public String getHTMLInfoDir() {
		return "netscape.palomar.hi.";
	}

	/**
	 * Safe to call again: parseTable and paramSets are cleared first, so a second run rebuilds
	 * them rather than merging. Any failure, such as a class named below not loading, is rethrown
	 * as CascadedException code 1. The tables are then left partly filled up to the failing step.
	 */
	public void InitializeParseTable() throws CascadedException {
		try {
		// This must stay before the first put; otherwise entries from an earlier run survive.
		parseTable.clear();
		_unknownTagClass = Class.forName("netscape.palomar.sgml.SGMLTagImpl");
		_textClass = Class.forName("netscape.palomar.sgml.SGMLTextImpl");
		// Script text is built with the same class as ordinary text.
		_scriptClass = _textClass;
		_treeTopClass = Class.forName("netscape.palomar.htmllite.TagTop");
		Class TagStructureClass = Class.forName("netscape.palomar.htmllite.TagStructure");
		// This is the same class as _unknownTagClass. Empty, childless tags below use it instead
		// of TagStructure.
		Class TagNormalClass = Class.forName("netscape.palomar.sgml.SGMLTagImpl");

		// %UNKNOWN

		SGMLParseTableEntry entry =
			new SGMLParseTableEntry(this, _unknownTagClass);
		entry.contentEmpty = true;
		// The key starts with "%", which no real tag name does, so it cannot collide with a tag.
		// Unknown tags get an empty content model.
		parseTable.put("%UNKNOWN", entry);

		// character level text-level tags:

		Vector entText = new Vector();
		entText.addElement("A");
		entText.addElement("APPLET");
		entText.addElement("B");
		entText.addElement("BASEFONT");
		entText.addElement("BIG");
		entText.addElement("BR");
		entText.addElement("CITE");
		entText.addElement("CODE");
		entText.addElement("DFN");
		entText.addElement("EM");
		entText.addElement("FONT");
		entText.addElement("I");
		entText.addElement("IMG");
		entText.addElement("INPUT");
		entText.addElement("KBD");
		entText.addElement("MAP");
		entText.addElement("SAMP");
		entText.addElement("SCRIPT");
		entText.addElement("SERVER");
		entText.addElement("SELECT");
		entText.addElement("SMALL");
		entText.addElement("STRIKE");
		entText.addElement("STRONG");
		entText.addElement("SUB");
		entText.addElement("SUP");
		entText.addElement("TEXTAREA");
		entText.addElement("TT");
		entText.addElement("U");
		entText.addElement("VAR");

		// Block Level tags:

		Vector entBlock = new Vector();
		entBlock.addElement("AREA");
		entBlock.addElement("BLOCKQUOTE");
		entBlock.addElement("CENTER");
		entBlock.addElement("DIR");
		entBlock.addElement("MENU");
		entBlock.addElement("DIV");
		entBlock.addElement("DL");
		entBlock.addElement("FORM");
		entBlock.addElement("HR");
		entBlock.addElement("ISINDEX");
		entBlock.addElement("OL");
		entBlock.addElement("UL");
		entBlock.addElement("P");
		entBlock.addElement("PRE");
		entBlock.addElement("TABLE");

		// Built after entText and entBlock are complete. appendVector copies their elements now,
		// so later additions to entText or entBlock do not reach entBody.
		Vector entBody = new Vector();
		entBody.addElement("ADDRESS");
		entBody.addElement("H1");
		entBody.addElement("H2");
		entBody.addElement("H3");
		entBody.addElement("H4");
		entBody.addElement("H5");
		entBody.addElement("H6");
		appendVector(entBody, entText);
		appendVector(entBody, entBlock);

		// One entry object is shared by every key put with it, so changing a field here changes
		// DIV, CENTER, BLOCKQUOTE and BQ together. Its contentModel is the entBody vector itself,
		// not a copy.
		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel = entBody;
		entry.textOK = true;
		parseTable.put("DIV", entry);
		parseTable.put("CENTER", entry);
		parseTable.put("BLOCKQUOTE", entry);
		parseTable.put("BQ", entry);

		// Separate from the DIV entry, but its contentModel is the same entBody object, so adding
		// to either list changes both, and FORM's too.
		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel = entBody;
		entry.textOK = true;
		parseTable.put("TH", entry);
		parseTable.put("TD", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		// Cloned so that adding PALETTE_ITEM affects BODY only. Appending to entBody directly
		// would also let it into DIV, TD, FORM and the rest.
		entry.contentModel = (Vector) entBody.clone();
		entry.contentModel.addElement("PALETTE_ITEM");
		entry.textOK = true;
		parseTable.put("BODY", entry);

		// This entry holds entText by reference. So do A, P, H1 to H6 and PRE, and a change to any
		// of their contentModel lists reaches them all.
		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel = entText;
		entry.textOK = true;
		parseTable.put("TT", entry);
		parseTable.put("I", entry);
		parseTable.put("B", entry);
		parseTable.put("U", entry);
		parseTable.put("STRIKE", entry);
		parseTable.put("BIG", entry);
		parseTable.put("SMALL", entry);
		parseTable.put("SUB", entry);
		parseTable.put("SUP", entry);
		parseTable.put("EM", entry);
		parseTable.put("STRONG", entry);
		parseTable.put("DFN", entry);
		parseTable.put("CODE", entry);
		parseTable.put("SAMP", entry);
		parseTable.put("KBD", entry);
		parseTable.put("VAR", entry);
		parseTable.put("CITE", entry);
		parseTable.put("FONT", entry);
		// DT shares the inline-only model with the font-style tags.
		parseTable.put("DT", entry);
		parseTable.put("CAPTION", entry); // Should be within table

		entry = new SGMLParseTableEntry(this, TagNormalClass);
		entry.contentEmpty = true;
		parseTable.put("AREA", entry);
		parseTable.put("BASEFONT", entry);
		parseTable.put("BR", entry);
		parseTable.put("HR", entry);
		parseTable.put("ISINDEX", entry);
		parseTable.put("LINK", entry);
		parseTable.put("META", entry);
		parseTable.put("BASE", entry);

		// Same settings as the BR group, but a separate object, so IMG can be changed without
		// touching that group.
		entry = new SGMLParseTableEntry(this, TagNormalClass);
		entry.contentEmpty = true;
		parseTable.put("IMG", entry);

		entry = new SGMLParseTableEntry(this, TagNormalClass);
		entry.textOK = true;
		parseTable.put("OPTION", entry);

		// From here on the code calls addElement on a fresh entry's contentModel, exclude and
		// include without assigning them first. It relies on the constructor supplying empty
		// vectors.
		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("P");
		entry.textOK = true;
		parseTable.put("ADDRESS", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		// FRAMESET lists itself, so framesets may nest.
		entry.contentModel.addElement("FRAMESET");
		entry.contentModel.addElement("FRAME");
		parseTable.put("FRAMESET", entry);

		// No content model and no text, so a FRAME takes no children.
		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		parseTable.put("FRAME", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel = entText;
		entry.textOK = true;
		// A names itself in its own exclusion list.
		entry.exclude.addElement("A");
		parseTable.put("A", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("AREA");
		parseTable.put("MAP", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		// PARAM goes first, then a copy of entText, so adding PARAM does not alter the shared
		// inline list.
		entry.contentModel.addElement("PARAM");
		appendVector(entry.contentModel, entText);
		parseTable.put("APPLET", entry);

		entry = new SGMLParseTableEntry(this, TagNormalClass);
		entry.contentEmpty = true;
		parseTable.put("PARAM", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel = entText;
		entry.textOK = true;
		parseTable.put("P", entry);
		parseTable.put("H1", entry);
		parseTable.put("H2", entry);
		parseTable.put("H3", entry);
		parseTable.put("H4", entry);
		parseTable.put("H5", entry);
		parseTable.put("H6", entry);

		// PRE has the same inline model as P, with IMG and the size- and font-changing tags added
		// to its exclusions.
		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel = entText;
		entry.textOK = true;
		entry.exclude.addElement("IMG");
		entry.exclude.addElement("BIG");
		entry.exclude.addElement("SMALL");
		entry.exclude.addElement("SUB");
		entry.exclude.addElement("SUP");
		entry.exclude.addElement("FONT");
		parseTable.put("PRE", entry);

		// following are neutral

		entry =
			new SGMLParseTableEntry(
				this,
				Class.forName("netscape.palomar.htmllite.TagScript"));
		entry.textOK = true;
		parseTable.put("SCRIPT", entry);
		parseTable.put("SERVER", entry);

		parseTable.put("XMP", entry);
		parseTable.put("PLAINTEXT", entry);
		parseTable.put("STYLE", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("DT");
		entry.contentModel.addElement("DD");
		parseTable.put("DL", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		// These are copies rather than entBody, so DD and LI allow inline and block tags but not
		// ADDRESS or headings.
		appendVector(entry.contentModel, entText);
		appendVector(entry.contentModel, entBlock);
		entry.textOK = true;
		parseTable.put("DD", entry);
		parseTable.put("LI", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("LI");
		parseTable.put("UL", entry);
		parseTable.put("OL", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("LI");
		// MENU and DIR exclude every block-level tag. A copy is taken, so entBlock itself is not
		// changed.
		appendVector(entry.exclude, entBlock);
		parseTable.put("MENU", entry);
		parseTable.put("DIR", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.textOK = true;
		// This is the shared entBody vector. The FORM-specific rules live in exclude and include,
		// not in the model.
		entry.contentModel = entBody;
		entry.exclude.addElement("FORM"); // Should be inclusion
		entry.include.addElement("INPUT");
		entry.include.addElement("TEXTAREA");
		entry.include.addElement("SELECT");
		parseTable.put("FORM", entry);

		entry = new SGMLParseTableEntry(this, TagNormalClass);
		entry.contentEmpty = true;
		parseTable.put("INPUT", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.textOK = true;
		parseTable.put("TEXTAREA", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("OPTION");
		parseTable.put("SELECT", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("CAPTION");
		entry.contentModel.addElement("TR");
		parseTable.put("TABLE", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("TH");
		entry.contentModel.addElement("TD");
		parseTable.put("TR", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.contentModel.addElement("TITLE");
		entry.contentModel.addElement("ISINDEX");
		entry.contentModel.addElement("BASE");
		entry.contentModel.addElement("SCRIPT");
		entry.contentModel.addElement("SERVER");
		entry.contentModel.addElement("STYLE");
		entry.contentModel.addElement("META");
		entry.contentModel.addElement("LINK");
		parseTable.put("HEAD", entry);

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		entry.textOK = true;
		parseTable.put("TITLE", entry);

		// Top-level Structural tags:

		entry =
			new SGMLParseTableEntry(
				this,
				TagStructureClass);
		// PLAINTEXT is accepted directly under HTML, beside HEAD and BODY.
		entry.contentModel.addElement("HEAD");
		entry.contentModel.addElement("BODY");
		entry.contentModel.addElement("PLAINTEXT");
		parseTable.put("HTML", entry);

		// Char entity codes
		//
		// These vectors are indexed directly into by the
		// char entity number, so padding must be used to
		// make sure the indeces work.
		//
		int i;
		// Codes 0 to 31 default to numeric references, e.g. index 7 holds "&#7;".
		for (i = 0; i < 32; i++) {
			charEscape[i] = "&#" + i + ";";
		}
		// Tab and newline are the two control codes kept as literal characters.
		charEscape[9] = "" + (char) 9;
		charEscape[10] = "" + (char) 10;
		// Printable ASCII, 32 to 126, maps to itself.
		for (i = 32; i < 127; i++) {
			charEscape[i] = "" + (char) i;
		}
		// Done after the loop so the backquote, 96, is the one printable character written as a
		// numeric reference.
		charEscape[96] = "&#96;";
		// Codes 127 to 255 become numeric references, e.g. index 200 holds "&#200;", so every
		// index from 0 to 255 is filled.
		for (i = 127; i < 256; i++) {
			charEscape[i] = "&#" + i + ";";
		}

		// Each call pairs an entity name with its code. All codes here fall in 34 to 255, within
		// charEscape's range.
		setChar("quot", 34); /* quotation mark = APL quote, */
		setChar("amp", 38); /* ampersand, */
		setChar("lt", 60); /* less-than sign, */
		setChar("gt", 62); /* greater-than sign, */
		setChar(
			"nbsp",
			160); /* no-break space = non-bre aking space, U+00A0 ISOnum */
		setChar("iexcl", 161); /* inverted exclamation mark, U+00A1 ISOnum */
		setChar("cent", 162); /* cent sign, U+00A2 ISOnum */
		setChar("pound", 163); /* pound sterling sign, U+00A3 ISOnum */
		setChar("curren", 164); /* general currency sign, U+00A4 ISOnum */
		setChar("yen", 165); /* yen sign = Japanese yen, U+00A5 ISOnum */
		setChar("brvbar", 166); /* broken (vertical) bar, U+00A6 ISOnum */
		setChar("sect", 167); /* section sign, U+00A7 ISOnum */
		setChar("uml", 168); /* diaeresis, U+00A8 ISOdia */
		setChar("copy", 169); /* copyright sign, U+00A9 ISOnum */
		setChar(
			"ordf",
			170); /* feminine ordinal indicator, U+00AA ISOnum */
		setChar(
			"laquo",
			171); /* left-pointing double angl e quotation mark = left pointing guillemet, U+00AB ISOnum */
		setChar("not", 172); /* not sign, U+00AC ISOnum */
		setChar("shy", 173); /* soft hyphen = discretionary hyphen, U+00AD ISOnum */
		setChar("reg", 174); /* registered sign = registered trade mark sign, U+00AE ISOnum */
		setChar("macr", 175); /* macron = spacing macron = overline = APL overbar, U+00AF ISOdia */
		setChar("deg", 176); /* degr ee sign, U+00B0 ISOnum */
		setChar("plusmn", 177); /* plus-minus sign = plus-or-minus sign, U+00B1 ISOnum */
		setChar("sup2", 178); /* superscript two = superscript digit two = squared, U+00B2 ISOnum */
		setChar("sup3", 179); /* superscript three = superscript digit three = cubed, U+00B3 ISOnum */
		setChar("acute", 180); /* acute accent = spacing acute, U+00B4 ISOdia */
		setChar("micro", 181); /* micro sign, U+00B5 ISOnum */
		setChar("para", 182); /* pilcrow  sign = paragraph sign, U+00B6 ISOnum */
		setChar(
			"middot",
			183); /* middle dot = Georgian comma = Greek middle dot, U+00B7 ISOnum */
		setChar("cedil", 184); /* cedilla = s pacing cedilla, U+00B8 ISOdia */
		setChar("sup1", 185); /* superscript one = superscript digit one, U+00B9 ISOnum */
		setChar(
			"ordm",
			186); /* masculine ordinal indicator, U+00BA ISOnum */
		setChar(
			"raquo",
			187); /* right-pointing double angl e quotation mark right pointing guillemet, U+00BB ISOnum */
		setChar("frac14", 188); /* vulgar fraction one quarter = fraction one quarter, U+00BC ISOnum */
		setChar("frac12", 189); /* vulgar fraction one half = fraction one half, U+00BD ISOnum */
		setChar("frac34", 190); /* vulgar fraction three quarters = fraction three quarters, U+00BE ISOnum */
		setChar("iquest", 191); /* inverted question mark = turned question mark, U+00BF ISOnum */
		setChar(
			"Agrave",
			192); /* latin capital letter A with grave = latin capital letter A grave, U+00C0 ISOlat1 */
		setChar(
			"Aacute",
			193); /* latin capital letter A with acute, U+00C1 ISOlat1 */
		setChar(
			"Acirc",
			194); /* latin capital letter A with circumfle x, U+00C2 ISOlat1 */
		setChar(
			"Atilde",
			195); /* latin capital letter A with t ilde, U+00C3 ISOlat1 */
		setChar(
			"Auml",
			196); /* latin capital letter A with diaer esis, U+00C4 ISOlat1 */
		setChar(
			"Aring",
			197); /* latin capital letter A with ring above = latin capital letter A ring, U+00C5 ISOlat1 */
		setChar(
			"AElig",
			198); /* latin capital letter AE = latin capital ligature AE, U+00C6 ISOlat1 */
		setChar(
			"Ccedil",
			199); /* latin capital letter C with ced illa, U+00C7 ISOlat1 */
		setChar(
			"Egrave",
			200); /* latin capital letter E with grave, U+00C8 ISOlat1 */
		setChar(
			"Eacute",
			201); /* latin capital letter E with acute, U+00C9 ISOlat1 */
		setChar(
			"Ecirc",
			202); /* latin capital letter E with circumflex, U+00CA ISOlat1 */
		setChar(
			"Euml",
			203); /* latin capital letter E with diaeresis, U+00CB ISOlat1 */
		setChar(
			"Igrave",
			204); /* latin capital letter I with grave, U+00CC ISOlat1 */
		setChar(
			"Iacute",
			205); /* latin capital letter I with acute, U+00CD ISOlat1 */
		setChar(
			"Icirc",
			206); /* latin capital letter I with circumflex, U+00CE ISOlat1 */
		setChar(
			"Iuml",
			207); /* latin capital letter I with diaeresis, U+00CF ISOlat1 */
		setChar(
			"ETH",
			208); /* latin capital letter ETH, U+00D0 ISOlat1 */
		setChar(
			"Ntilde",
			209); /* latin capital letter N wit h tilde, U+00D1 ISOlat1 */
		setChar(
			"Ograve",
			210); /* latin capital letter O with grave, U+00D2 ISOlat1 */
		setChar(
			"Oacute",
			211); /* latin capital letter O with acute, U+00D3 ISOlat1 */
		setChar(
			"Ocirc",
			212); /* latin capital letter O with circu mflex, U+00D4 ISOlat1 */
		setChar(
			"Otilde",
			213); /* latin capital letter O with tilde, U+00D5 ISOlat1 */
		setChar(
			"Ouml",
			214); /* latin capital letter O with diaere sis, U+00D6 ISOlat1 */
		setChar(
			"times",
			215); /* multiplication sign, U+00D7 ISOnum */
		setChar(
			"Oslash",
			216); /* latin capital letter O with stroke = latin capital letter O slash, U+00D8 ISOlat1 */
		setChar(
			"Ugrave",
			217); /* latin capital letter U with g rave, U+00D9 ISOlat1 */
		setChar(
			"Uacute",
			218); /* latin capital letter U with a cute, U+00DA ISOlat1 */
		setChar(
			"Ucirc",
			219); /* latin capital letter U with ci rcumfle x, U+00DB ISOlat1 */
		setChar(
			"Uuml",
			220); /* latin capital letter U with dia eresis, U+00DC ISOlat1 */
		setChar(
			"Yacute",
			221); /* latin capital letter Y with acute, U+00DD ISOlat1 */
		setChar(
			"THORN",
			222); /* latin capital letter THORN, U+00DE ISOlat1 */
		setChar(
			"szlig",
			223); /* l atin small letter sharp s = ess-zed, U+00DF ISOlat1 */
		setChar(
			"agrave",
			224); /* latin small letter a with grave = latin small letter a grave, U+00E0 ISOlat1 */
		setChar(
			"aacute",
			225); /* latin small letter a with acute, U+00E1 ISOlat1 */
		setChar(
			"acirc",
			226); /* latin small letter a with circumflex, U+00E2 ISOlat1 */
		setChar(
			"atilde",
			227); /* latin small letter a with tilde, U+00E3 ISOlat1 */
		setChar(
			"auml",
			228); /* latin small letter a with diaeresis, U+00E4 ISOlat1 */
		setChar(
			"aring",
			229); /* latin small letter a with ring above = latin small letter a ring, U+00E5 ISOlat1 */
		setChar(
			"aelig",
			230); /* latin small letter ae = latin small ligature ae, U+00E6 ISOlat1 */
		setChar(
			"ccedil",
			231); /* latin small letter c with cedilla, U+00E7 ISOlat1 */
		setChar(
			"egrave",
			232); /* latin small letter e with grave, U+00E8 ISOlat1 */
		setChar(
			"eacute",
			233); /* latin small letter e with acute, U+00E9 ISOlat1 */
		setChar(
			"ecirc",
			234); /* latin small letter e with circumflex, U+00EA ISOlat1 */
		setChar(
			"euml",
			235); /* latin small letter e with diaeresis, U+00EB ISOlat1 */
		setChar(
			"igrave",
			236); /* latin small letter i with grave, U+00EC ISOlat1 */
		setChar(
			"iacute",
			237); /* latin small letter i with acute, U+00ED ISOlat1 */
		setChar(
			"icirc",
			238); /* latin small letter i with circumflex, U+00EE ISOlat1 */
		setChar(
			"iuml",
			239); /* latin small letter i with diaeresis, U+00EF ISOlat1 */
		setChar(
			"eth",
			240); /* latin small letter eth, U+00F0 ISOlat1 */
		setChar(
			"ntilde",
			241); /* latin small letter n with tilde, U+00F1 ISOlat1 */
		setChar(
			"ograve",
			242); /* latin small letter o with grave, U+00F2 ISOlat1 */
		setChar(
			"oacute",
			243); /* latin small letter o with acute, U+00F3 ISOlat1 */
		setChar(
			"ocirc",
			244); /* latin small letter o with circumflex, U+00F4 ISOlat1 */
		setChar(
			"otilde",
			245); /* latin small letter o with tilde, U+00F5 ISOlat1 */
		setChar(
			"ouml",
			246); /* latin small letter o with diaeresis, U+00F6 ISOlat1 */
		setChar(
			"divide",
			247); /* divi sion sign, U+00F7 ISOnum */
		setChar(
			"oslash",
			248); /* latin small letter o with stroke, = latin small letter o slash, U+00F8 ISOlat1 */
		setChar(
			"ugrave",
			249); /* latin small letter u with grave, U+00F9 ISOlat1 */
		setChar(
			"uacute",
			250); /* latin small letter u with acute, U+00FA ISOlat1 */
		setChar(
			"ucirc",
			251); /* latin small letter u with cir cumflex, U+00FB ISOlat1 */
		setChar(
			"uuml",
			252); /* latin small letter u with diaeresis, U+00FC ISOlat1 */
		setChar(
			"yacute",
			253); /* latin small letter y with acute, U+00FD ISOlat1 */
		setChar(
			"thorn",
			254); /* latin small letter thorn, U+00FE ISOlat1 */
		setChar(
			"yuml",
			255); /* latin small letter y with diaeresis, U+00FF ISOlat1 */

		// allowable parameters for each tag

		paramSets.clear();

		// Each name is one prefix character followed by the upper-case attribute name. Some sets,
		// e.g. EMBED, KEYGEN, LAYER, MULTICOL, SPACER and the JSB tags, belong to tags with no
		// parseTable entry of their own.
		String[] anchorParameters =
			{ "0NAME", "0HREF", "0TARGET", "0ONCLICK",
					"0ONMOUSEOVER", "0ONMOUSEOUT" };
		paramSets.put("A", anchorParameters);

		String[] appletParameters =
			{ "0NAME", "0CODE", "0CODEBASE", "1ARCHIVE",
					"0MAYSCRIPT", "0ALIGN", "0ALT", "0HEIGHT", "0WIDTH",
					"0HSPACE", "0VSPACE" };
		paramSets.put("APPLET", appletParameters);

		String[] areaParameters =
			{ "0NAME", "0HREF", "0NOHREF", "0COORDS", "0TARGET", "0SHAPE", "0ONMOUSEOVER", "0ONMOUSEOUT" };
		paramSets.put("AREA", areaParameters);

		String[] baseParameters = { "0HREF", "0TARGET" };
		paramSets.put("BASE", baseParameters);

		String[] baseFontParameters = { "0SIZE" };
		paramSets.put("BASEFONT", baseFontParameters);

		String[] brParameters = { "0CLEAR" };
		paramSets.put("BR", brParameters);

		String[] captionParameters = { "0ALIGN" };
		paramSets.put("CAPTION", captionParameters);

		String[] divParameters = { "0ALIGN" };
		paramSets.put("DIV", divParameters);

		String[] dlParameters = { "0COMPACT" };
		paramSets.put("DL", dlParameters);

		String[] embedParameters =
			{ "1SRC", "0TYPE",
					"0HEIGHT", "0WIDTH", "0ALIGN", "0HIDDEN", "0PALLETTE",
					"0PLUGINSPAGE", "0UNITS" };
		paramSets.put("EMBED", embedParameters);

		String[] fontParameters = { "0COLOR", "0FACE", "0SIZE" };
		paramSets.put("FONT", fontParameters);

		String[] formParameters =
			{ "0NAME", "0ACTION", "0ENCTYPE", "0METHOD",
					"0TARGET", "0ONSUBMIT", "0ONRESET" };
		paramSets.put("FORM", formParameters);

		String[] frameParameters =
			{ "0NAME", "1SRC", "0FRAMEBORDER", "0BORDERCOLOR",
					"0MARGINHEIGHT", "OMARGINWIDTH", "0NORESIZE", "0SCROLLING" };
		paramSets.put("FRAME", frameParameters);

		String[] framesetParameters =
			{ "0ROWS", "OCOLS", "0BORDER", "0BORDERCOLOR",
					"0FRAMEBORDER", "0ONFOCUS", "0ONBLUR", "0ONLOAD", "0ONUNLOAD" };
		paramSets.put("FRAMESET", framesetParameters);

		// One array is shared by H1 to H6, so editing it changes all six.
		String[] headingParameteres = { "0ALIGN" };
		paramSets.put("H1", headingParameteres);
		paramSets.put("H2", headingParameteres);
		paramSets.put("H3", headingParameteres);
		paramSets.put("H4", headingParameteres);
		paramSets.put("H5", headingParameteres);
		paramSets.put("H6", headingParameteres);

		String[] hrParameters =
			{ "0ALIGN", "0NOSHADE", "0SIZE", "0WIDTH" };
		paramSets.put("HR", hrParameters);

		String[] isindexParameters = { "0PROMPT" };
		paramSets.put("ISINDEX", isindexParameters);

		String[] keygenParameters = { "0NAME", "0CHALLENGE" };
		paramSets.put("KEYGEN", keygenParameters);

		String[] layerParameters =
			{ "ONAME", "OLEFT", "0TOP", "0Z-INDEX", "0ABOVE", "0BELOW", "OWIDTH", "0CLIP", "0VISIBILITY", "0BGCOLOR", "1BACKGROUND" };
		paramSets.put("LAYER", layerParameters);
		// LAYER and ILAYER share this array.
		paramSets.put("ILAYER", layerParameters);

		String[] liParameters = { "0TYPE", "0VALUE" };
		paramSets.put("LI", liParameters);

		String[] mapParameters = { "0NAME" };
		paramSets.put("MAP", mapParameters);

		String[] metaParameters = { "0NAME", "0CONTENT", "0HTTP-EQUIV" };
		paramSets.put("META", metaParameters);

		String[] multicolParameters =
			{ "0COLS", "0GUTTER", "0WIDTH" };
		paramSets.put("MULTICOL", multicolParameters);

		String[] olParameters = { "0TYPE", "0START" };
		paramSets.put("OL", olParameters);

		String[] optionParameters = { "0VALUE", "0SELECTED" };
		paramSets.put("OPTION", optionParameters);

		String[] paragraphParamters = { "0ALIGN" };
		paramSets.put("P", paragraphParamters);

		String[] paramParamters = { "0NAME", "0VALUE" };
		paramSets.put("PARAM", paramParamters);

		String[] scriptParamters =
			{ "0LANGUAGE", "1SRC", "0PURPOSE", "0ID", "0CLASS" };
		paramSets.put("SCRIPT", scriptParamters);

		String[] serverParamters = { "0PURPOSE", "0ID", "0CLASS" };
		paramSets.put("SERVER", serverParamters);

		String[] spacerParamters =
			{ "0ALIGN", "0HEIGHT", "0SIZE", "0TYPE" , "0WIDTH" };
		paramSets.put("SPACER", spacerParamters);


		String[] tableParameters =
			{
				"0ALIGN",
				"0BGCOLOR",
				"0BORDER",
				"0CELLPADDING",
				"0CELLSPACING",
				"0HEIGHT",
				"0WIDTH",
				"0HSPACE",
				"0VSPACE" };
		paramSets.put("TABLE", tableParameters);

		String[] cellParameters =
			{
				"0ALIGN",
				"0BGCOLOR",
				"0COLSPAN",
				"0ROWSPAN",
				"0VALIGN",
				"0NOWRAP" };
		// TD and TH share this array.
		paramSets.put("TD", cellParameters);
		paramSets.put("TH", cellParameters);

		String[] rowParameters =
			{ "0ALIGN", "0BGCOLOR", "0VALIGN" };
		paramSets.put("TR", rowParameters);

		String[] ulParameters = { "0TYPE" };
		paramSets.put("UL", ulParameters);


		// JavaScriptBean

		String[] jsbEventParameters = {
			"0NAME",
			"0DISPLAYNAME",
			"0ISEXPERT",
			"0ISHIDDEN",
			"0SHORTDESCRIPTION",
			"0ADDLISTENERMETHOD",
			"0LISTENERMETHODS",
			"0LISTENERTYPE",
			"0REMOVELISTENERMETHOD",
			"0ISDEFAULT",
			"0ISUNICAST" };
			paramSets.put("JSB_EVENT", jsbEventParameters);

			String[] jsbMethodParameters = {
					"0NAME",
					"0DISPLAYNAME",
					"0ISEXPERT",
					"0ISHIDDEN",
					"0SHORTDESCRIPTION",
					"0TYPE",
					"0EXCEPTIONS" };
			paramSets.put("JSB_METHOD", jsbMethodParameters);

			String[] jsbParameterParameters = {
					"0NAME",
					"0DISPLAYNAME",
					"0ISEXPERT",
					"0ISHIDDEN",
					"0SHORTDESCRIPTION",
					"0TYPE" };					
					paramSets.put("JSB_PARAMETER", jsbParameterParameters);

					String[] jsbPropertyParameters = {
							"0NAME",
							"0DISPLAYNAME",
							"0ISEXPERT",
							"0ISHIDDEN",
							"0SHORTDESCRIPTION",
							"0PROPTYPE",
							"0READMETHOD",
							"0WRITEMETHOD",
							"0PROPERTYEDITOR",
							"0TYPE",
							"0ISRUNTIME" };
					paramSets.put("JSB_PROPERTY", jsbPropertyParameters);

					String[] jsbDescriptorParameters = {
							"0NAME",
							"0DISPLAYNAME",
							"0ISEXPERT",
							"0ISHIDDEN",
							"0SHORTDESCRIPTION",
							"0CLASS",
							"0CUSTOMIZERCLASS" };
					paramSets.put("JSB_DESCRIPTOR", jsbDescriptorParameters);

					String[] jsbListenerParameters = {
							"0NAME",
							"0DISPLAYNAME",
							"0ISEXPERT",
							"0ISHIDDEN",
							"0SHORTDESCRIPTION" };
					paramSets.put("JSB_LISTENER", jsbListenerParameters);
					// JSB shares the JSB_LISTENER array rather than a copy.
					paramSets.put("JSB", jsbListenerParameters);

		} catch (Exception e) {
		    // Every exception, not only a failed class load, leaves through this one wrapper with
		    // code 1. The cause is kept on it.
		    CascadedException pe = new CascadedException(1, e);
			throw pe;
		}
	}

}
