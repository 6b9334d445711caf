// Stand-in for Icarus's Popover (com.github.mr5.icarus.popover): a small panel a button opens.
package com.github.mr5.icarus.popover;

public interface Popover {
    void show();
}
