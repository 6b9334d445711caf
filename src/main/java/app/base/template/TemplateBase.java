/*
 * Base class of no-op hooks; its constructor calls init before any subclass field initialisers
 * have run.
 */
package app.base.template;

public class TemplateBase<T> {
    public TemplateBase() {
        init();
    }

    public void init() {
    }

    public void setLevel(int level) {

    }

    public void processItem(T item) {
        reset();
    }

    public void process(Object item) {
        reset();
    }

    public void reset() {
    }
}
