package netscape.palomar.util;

import java.util.Enumeration;

/**
 * The generic interface for a node of an ordered tree: a parent and
 * a list of children.
 */

public interface Tree {

    /** The node that holds this one, or null at the top. */
    public Tree getParent();

    /** The number of children of this node. */
    public int numChildren();

    /** The child at the given position. */
    public Tree childAt(int index);

    /** The children of this node, in order. */
    public Enumeration getChildren();

    /** Append a child to this node and make this node its parent. */
    public void addChildQuiet(Tree child);
}
