// Stands in for the net.vivin generic tree library (not served): a tree with one root node.
package net.vivin;

public class GenericTree<T> {

    private GenericTreeNode<T> root;

    public GenericTreeNode<T> getRoot() {
        return root;
    }

    public void setRoot(GenericTreeNode<T> root) {
        this.root = root;
    }
}
