// Stand-in for vivin's GenericTreeNode (net.vivin): a node holding data, with a parent and an
// ordered list of children.
package net.vivin;

import java.util.ArrayList;
import java.util.List;

public class GenericTreeNode<T> {
    private T data;
    private GenericTreeNode<T> parent;
    private final List<GenericTreeNode<T>> children = new ArrayList<>();

    public GenericTreeNode(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public GenericTreeNode<T> getParent() {
        return parent;
    }

    /** The children, in the order added (the live list). */
    public List<GenericTreeNode<T>> getChildren() {
        return children;
    }

    /** Adds [child] last, taking it from any parent it had. */
    public void addChild(GenericTreeNode<T> child) {
        child.removeFromParent();
        child.parent = this;
        children.add(child);
    }

    /** Detaches this node (with its subtree) from its parent. */
    public void removeFromParent() {
        if (parent != null) {
            parent.children.remove(this);
            parent = null;
        }
    }
}
