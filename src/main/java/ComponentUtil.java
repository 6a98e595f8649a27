/*
 * Walks up a component's parent chain to the first Frame, counting the component itself, and
 * returns null when none is found or the input is null.
 */
import java.awt.Component;
import java.awt.Frame;

class ComponentUtil {

    public static Frame getFrame(Component component)
    {
        Component currentComponent = component;
        Frame frame = null;

        while (currentComponent != null) {
            Component parentComponent = currentComponent.getParent();

            // A Frame passed in is returned as is, before any parent is looked at.
            if (currentComponent instanceof Frame) {
                frame = (Frame) currentComponent;
                break;
            }
            currentComponent = parentComponent;
        }

        return frame;
    }
}
