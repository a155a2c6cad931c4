// How many rows a pick-list lets the user choose.
package items;

public enum ChoiceMode {
    Single,
    Multiple
}
