// Stand-in for the Youzan shop SDK (com.youzan.androidsdk.event.Event): an event a shop page can raise.
package com.youzan.androidsdk.event;

public interface Event {
}
