package netscape.palomar.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Enumerates a tree in document order: the tree itself first, then
 * each child followed by its own descendants.
 */

public class TreeEnumeration implements Enumeration {

    /** the nodes still to come, the next one last */
    private Vector _pending = new Vector();
    /** the depth of each pending node */
    private Vector _levels = new Vector();
    private int _level = 0;

    public TreeEnumeration(Tree top) {
        _pending.addElement(top);
        _levels.addElement(Integer.valueOf(0));
    }

    public boolean hasMoreElements() {
        return !_pending.isEmpty();
    }

    public Object nextElement() {
        if (_pending.isEmpty()) {
            throw new NoSuchElementException();
        }
        int last = _pending.size() - 1;
        Tree node = (Tree) _pending.elementAt(last);
        _level = ((Integer) _levels.elementAt(last)).intValue();
        _pending.removeElementAt(last);
        _levels.removeElementAt(last);

        Integer kidLevel = Integer.valueOf(_level + 1);
        for (int i = node.numChildren() - 1; i >= 0; i--) {
            _pending.addElement(node.childAt(i));
            _levels.addElement(kidLevel);
        }
        return node;
    }

    /**
     * The depth below the top of the element last returned by
     * nextElement(): the top 0, its children 1, and so on.
     */
    public int getLevelOfElement() {
        return _level;
    }
}
