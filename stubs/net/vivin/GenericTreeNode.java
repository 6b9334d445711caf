// Stands in for the net.vivin generic tree library (not served): a node holding data, its
// parent and its children in insertion order.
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

    public GenericTreeNode<T> getParent() {
        return parent;
    }

    /** The direct children. */
    public List<GenericTreeNode<T>> getChildren() {
        return children;
    }

    /** Every node below this one, parents before their children. */
    public List<GenericTreeNode<T>> getAllChildren() {
        List<GenericTreeNode<T>> all = new ArrayList<>();
        for (GenericTreeNode<T> child : children) {
            all.add(child);
            all.addAll(child.getAllChildren());
        }
        return all;
    }

    /** Adds child under this node, taking it away from its former parent. */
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
