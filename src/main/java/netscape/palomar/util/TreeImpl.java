package netscape.palomar.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The base class for the Tree interface: each node keeps its parent
 * and a Vector of its children.
 */

public class TreeImpl implements Tree, Cloneable {

    protected Tree _parent;
    protected Vector _children = new Vector();

    public Tree getParent() {
        return _parent;
    }

    public int numChildren() {
        return _children.size();
    }

    public Tree childAt(int index) {
        return (Tree) _children.elementAt(index);
    }

    public Enumeration getChildren() {
        return _children.elements();
    }

    public void addChildQuiet(Tree child) {
        _children.addElement(child);
        ((TreeImpl) child)._parent = this;
    }

    /**
     * Runs on a fresh copy of a tree: gives the copy children of its own,
     * copies of the children it shares with the original.
     */
    public void beenCloned() throws CascadedException {
        Vector shared = _children;
        _children = new Vector(shared.size());
        try {
            for (int i = 0; i < shared.size(); i++) {
                TreeImpl kid = (TreeImpl) ((TreeImpl) shared.elementAt(i)).clone();
                kid.beenCloned();
                addChildQuiet(kid);
            }
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }

    /**
     * Drop the links of this tree, the children's first, so that
     * nothing holds a cycle.
     */
    public void flush() throws CascadedException {
        for (int i = 0; i < _children.size(); i++) {
            ((TreeImpl) _children.elementAt(i)).flush();
        }
        _children.removeAllElements();
        _parent = null;
    }
}
