// Stand-in for the maker's module com.calnolio.base, written from the callers in src/main/java.
package com.calnolio.base.scotty.underthehood;

/**
 * Describes the type of a persisted field, for example {@code ISet<String>}.
 */
public record Type(String name) {
}
