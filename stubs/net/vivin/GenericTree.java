// Stand-in for vivin's GenericTree (net.vivin): a tree of GenericTreeNodes with one root.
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
