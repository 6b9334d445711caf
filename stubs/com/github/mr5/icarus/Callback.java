// Stand-in for Icarus's Callback (com.github.mr5.icarus): receives a value from the editor page.
package com.github.mr5.icarus;

public interface Callback {
    void run(String params);
}
