/*
 * Declares an empty internal class with no members in this package.
 */
package app.io

internal class PackageMarker
