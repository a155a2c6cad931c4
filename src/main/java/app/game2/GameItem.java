/*
 * Mutable bean for one game card: image path, localized text and audio strings, and the source
 * word and module ids, all of which CategoryFactory fills from a Card.
 */
package app.game2;

public class GameItem {
    private String audios;
    /**
     * Never set in CategoryFactory, so the items built there keep the int default 0.
     */
    private int index;
    private String imageUrl;
    private int moduleId;
    private String texts;
    private int wordId;

    public String getAudios() {
        return this.audios;
    }

    public int getIndex() {
        return this.index;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int getModuleId() {
        return this.moduleId;
    }

    public String getTexts() {
        return this.texts;
    }

    public int getWordId() {
        return this.wordId;
    }

    public void setAudios(String audio) {
        this.audios = audio;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setTexts(String texts) {
        this.texts = texts;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }
}
