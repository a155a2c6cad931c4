// One active word of the words collection as WordBank lists it: id, its text in two languages, and its image.
package app.board;

public class ModuleItem {
	int idWord;
	String text;
	String translation;
	String image;

	public ModuleItem(int idWord, String text, String translation, String image) {
		this.idWord = idWord;
		this.text = text;
		this.translation = translation;
		this.image = image;
	}
}
