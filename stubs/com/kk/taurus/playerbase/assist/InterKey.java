// Stand-in for PlayerBase's InterKey (com.kk.taurus.playerbase.assist): the base of the app's
// player data key constants; the app adds its own keys and uses no inherited one.
package com.kk.taurus.playerbase.assist;

public interface InterKey {
}
