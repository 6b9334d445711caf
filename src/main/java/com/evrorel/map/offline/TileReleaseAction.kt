/*
 * Supplies a release callback that closes the given offline file and ignores its URI.
 */
package com.evrorel.map.offline

internal val TileReleaseAction = { uri: String, file: OfflineFile ->
    file.close()
}
