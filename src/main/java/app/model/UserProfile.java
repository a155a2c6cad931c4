/*
 * Holds one user's profile as a plain bean that a Firestore mapper can read and fill: every field
 * is private and reached only through a public getter and setter pair, and no constructor is
 * declared, so the implicit no-argument one is what the mapper uses to create instances. Nothing
 * here validates or links fields; each setter stores its argument as given, including null for the
 * String and Date fields. Only toString does more than plain access.
 */
package app.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * Adding a constructor with arguments removes the implicit no-argument one, which bean-style
 * mapping such as Firestore's toObject needs, so keep an explicit empty constructor alongside any
 * new one.
 */
public class UserProfile {
    private int age;
    private boolean banned;
    private String birthday;
    private String community;
    private String country;
    private String gameMemories;
    private String gameSelections;
    private String gameWritings;
    /**
     * Several flags here (gender, role, type) are plain booleans, so a field missing from a stored
     * document reads back as false, the same as an explicit false.
     */
    private boolean gender;
    private boolean isPremium;
    private boolean isTester;
    private boolean memoryGame;
    private String mail;
    private String name;
    private boolean offline;
    private boolean online;
    private String phone;
    private String photo;
    private String registered;
    private boolean role;
    /**
     * Strings such as scoreReference, gameMemories and vocabularies are stored as given; nothing
     * here parses them or checks that they are non-empty.
     */
    private String scoreReference;
    private boolean selectionGame;
    private String token;
    private boolean type;
    private String uid;
    private String learning;
    private String vocabularies;
    private boolean writingGame;

    /**
     * Counters start at 0 on a fresh instance and are plain ints, so any limit or non-negativity
     * must be enforced by whoever calls the setters.
     */
    private int jades;
    private int stars;
    private int experience;

    /**
     * Stays null until set; the annotated getter below lets Firestore replace a null value with
     * the server's write time.
     */
    private Date lastSeen;

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCommunity() {
        return community;
    }

    public String getCountry() {
        return country;
    }

    public int getExperience() {
        return experience;
    }

    public String getGameMemories() {
        return gameMemories;
    }

    public String getGameSelections() {
        return gameSelections;
    }

    public String getGameWritings() {
        return gameWritings;
    }

    public int getJades() {
        return jades;
    }

    @ServerTimestamp
    public Date getLastSeen() {
        return lastSeen;
    }

    public String getLearning() { return learning; }

    public String getMail() {
        return mail;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRegistered() {
        return registered;
    }

    public String getScoreReference() {
        return scoreReference;
    }

    public int getStars() {
        return stars;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getVocabularies() {
        return vocabularies;
    }

    public boolean isBanned() {
        return banned;
    }

    public boolean isGender() {
        return gender;
    }

    public boolean isMemoryGame() {
        return memoryGame;
    }

    public boolean isOffline() {
        return offline;
    }

    public boolean isOnline() {
        return online;
    }

    /**
     * Bean naming takes the property name from the accessor, so isPremium() and setPremium() map
     * to a property named premium, not isPremium; renaming either side would break the pair.
     */
    public boolean isPremium() { return isPremium; }

    public boolean isRole() {
        return role;
    }

    public boolean isSelectionGame() {
        return selectionGame;
    }

    public boolean isTester() {
        return isTester;
    }

    public boolean isType() {
        return type;
    }

    public boolean isWritingGame() {
        return writingGame;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBanned(boolean banned) {
        this.banned = banned;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setGameMemories(String gameMemories) {
        this.gameMemories = gameMemories;
    }

    public void setGameSelections(String gameSelections) {
        this.gameSelections = gameSelections;
    }

    public void setGameWritings(String gameWritings) {
        this.gameWritings = gameWritings;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public void setJades(int jades) {
        this.jades = jades;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setLearning(String learning) {
        this.learning = learning;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMemoryGame(boolean memoryGame) {
        this.memoryGame = memoryGame;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public void setRole(boolean role) {
        this.role = role;
    }

    public void setScoreReference(String scoreReference) {
        this.scoreReference = scoreReference;
    }

    public void setSelectionGame(boolean selectionGame) {
        this.selectionGame = selectionGame;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    /**
     * Pairs with isTester(); like premium, the mapped property name is tester, while the private
     * field keeps the is prefix.
     */
    public void setTester(boolean isTester) {
        this.isTester = isTester;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVocabularies(String vocabularies) {
        this.vocabularies = vocabularies;
    }

    public void setWritingGame(boolean writingGame) {
        this.writingGame = writingGame;
    }


    /**
     * Prints only name, mail, stars, jades, age and the two flags between marker lines, one per
     * line; other fields, including uid and token, are left out, and null strings appear as the
     * text null.
     */
    @Override
    public String toString() {
        return "############################################################ USER" +
                "\nname: " + name +
                "\nmail: " + mail +
                "\nstars: "+ stars +
                "\njades: "+ jades +
                "\nage: "+ age +
                "\nisPremium: "+ isPremium +
                "\nisTester: "+ isTester +
                "\n############################################################";
    }
}
