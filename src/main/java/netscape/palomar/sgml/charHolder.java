package netscape.palomar.sgml;

/**
  * Holds an escape string and its character value for a table.
  */

class charHolder {
	String _escape;
	int _value;
	charHolder(String escape, int value) {
		_escape = escape;
		_value = value;
	}
	public int getValue() {
		return _value;
	}
	public String getEscape() {
		return _escape;
	}
	}
