package app.game2;

public class GameItem {
    private String audios;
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

    public void setIndex(int index2) {
        this.index = index2;
    }

    public void setImageUrl(String imageUrl2) {
        this.imageUrl = imageUrl2;
    }

    public void setModuleId(int moduleId2) {
        this.moduleId = moduleId2;
    }

    public void setTexts(String texts2) {
        this.texts = texts2;
    }

    public void setWordId(int wordId2) {
        this.wordId = wordId2;
    }
}
