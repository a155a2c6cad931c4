/*
 * Holds one game card's image name, native-language text, target-language translation, audio
 * reference and module and word ids. CategoryRepository fills each stored field through the
 * setters, and readers use the getters.
 */
package app.game4;

public class WordCard {

    private String image;
    /**
     * Text in App.nativeLanguage, while translation holds the App.targetLanguage text of the same
     * card.
     */
    private String text;
    private String translation;
    private String audio;
    /**
     * Copied from the source card; its module decided which pool the card came from.
     */
    private int idModule;
    private int idWord;

    public WordCard() {

    }

    public String getAudio() {
        return audio;
    }

    public String getImage() {
        return image;
    }

    public int getIdModule() {
        return idModule;
    }

    public String getText() {
        return text;
    }

    public int getIdWord() {
        return idWord;
    }

    public String getTranslation() {
        return translation;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    // Accepts a value but stores nothing
    public void setSpare(int spare) {
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIdModule(int idModule) {
        this.idModule = idModule;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIdWord(int idWord) {
        this.idWord = idWord;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
