// A name or resource in the three languages that have their own field (Russian, Spanish, Kaqchikel).
package app.locale;

public class NameTranslation {
    private String russian;
    private String spanish;
    private String kaqchikel;

    public void setRussian(String russian) {
        this.russian = russian;
    }

    public void setSpanish(String spanish) {
        this.spanish = spanish;
    }

    public void setKaqchikel(String kaqchikel) {
        this.kaqchikel = kaqchikel;
    }
}
