// Stand-in for PlayerBase's InterEvent (com.kk.taurus.playerbase.assist): the base of the app's
// player event code constants; the app adds its own codes and uses no inherited one.
package com.kk.taurus.playerbase.assist;

public interface InterEvent {
}
