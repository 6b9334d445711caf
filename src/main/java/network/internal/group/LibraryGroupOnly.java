/*
 * Empty marker interface whose use is restricted to the library group.
 */
package network.internal.group;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface LibraryGroupOnly {
}
