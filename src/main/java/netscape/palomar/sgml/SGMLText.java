package netscape.palomar.sgml;

/**
 * Text related to the entities of the tree.
 * Basically have all the baggage of Tree.
 * It's the handler's job to clean up the
 * unicode if it contains wrapped objects.
 */
public  interface SGMLText extends SGMLElement {

    /**
     * Get a Unicode representation of the document. If it already
     * exists, return it.
     * @return contains unicode values
     */

    public String getUnicode();

    /**
     * Set the unicode value of the element. Destroys I/O escaped
     * form. Clears raw value so in case of failure, it is not
     * present to mislead eye.
     * @param unicode contains unicode values
     */

    public void setUnicode(String unicode);


    public void setParser(SGMLParser parser);

}
