/*
 * The two kinds of user word change, which Dictionary stores by name.
 */
package dict;

public enum ChangeType {
    ADD, DELETE
}
