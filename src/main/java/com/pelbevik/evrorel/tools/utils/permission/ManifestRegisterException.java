package com.pelbevik.evrorel.tools.utils.permission;

/**
 * <p>
 *     This runtime exception is thrown only if the necessary permission is not registered in the manifest.
 * </p>
 *
 */
final class ManifestRegisterException extends RuntimeException {

    /**
     * A null name gives a generic message instead of embedding "null" in the text.
     */
    ManifestRegisterException(String name) {
        super(name == null ? "No permissions are registered in the manifest file" : name + ": Permissions are not registered in the manifest file");
    }
}
