/*
 * Runnable whose run calls run on an object reached through the stored outer instance.
 */
package anetwork.channel.unified;

class Oooo0_2 implements Runnable {
    final Oooo000_2 OooO00o;

    Oooo0_2(Oooo000_2 outer) {
        OooO00o = outer;
    }

    @Override
    public void run() {
        OooO00o.OooO00o.e.run();
    }
}
