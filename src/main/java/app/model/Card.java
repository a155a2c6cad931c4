package app.model;

/**
 * One document of the "modules" or "words" collections: a module or a word, with its picture and
 * its texts and audio names per language (comma lists in app.locale.Language order, read through
 * DeviceUtils.getLocalizedText and getLocalizedAudio).
 */
public class Card {

    private int idModule;
    private int idWord;
    private boolean active;
    private String color;
    private String image;
    private String texts;
    private String audios;
    private int size;
    private String userVoice;

    /** File name of the user's own recording of this word. */
    public String getUserVoice() {
        return userVoice;
    }

    public int getSize() {
        return size;
    }

    public int getIdModule() {
        return idModule;
    }

    public int getIdWord() {
        return idWord;
    }

    public boolean isActive() {
        return active;
    }

    public String getColor() {
        return color;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTexts() {
        return texts;
    }

    public void setTexts(String texts) {
        this.texts = texts;
    }

    public String getAudios() {
        return audios;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }
}
