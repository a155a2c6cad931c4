/*
 * Sorts the app's global card list into per-category word pools, then turns a pool into a Category
 * of WordCards for the current profile. reloadWords must run first, because it fills the static
 * lists from App.cards and sets levelSize, and the build methods only read them. Before that,
 * every pool is empty and levelSize is 0. Five build methods copy their own shuffled pool, then
 * the module 6 pool, then their slice of the module 15 pool. buildWorld instead copies every
 * loaded card. Each card's text is localized to App.nativeLanguage, and its translation and audio
 * to App.targetLanguage.
 */
package app.game4;

import app.util.BitmapUtils;

import android.graphics.Bitmap;

import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;

import app.model.Card;

import app.core.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class CategoryRepository {

    /**
     * Prefixed to every image and background name here; getBackgroundBitmap strips exactly this
     * many characters, so backgrounds must keep starting with it.
     */
    public static String drawablePrefix;

    /**
     * Filled only by reloadWords from fixed module ids; the build methods shuffle these lists in
     * place, so their order changes with each build.
     */
    private static ArrayList<Card> personWords;
    private static ArrayList<Card> foodWords;
    private static ArrayList<Card> animalWords;
    private static ArrayList<Card> natureWords;
    private static ArrayList<Card> grammarWords;
    /**
     * Module 6 cards, appended unshuffled to the Person, Foods, Animals, Nature and Grammar
     * categories alike.
     */
    private static ArrayList<Card> sharedWords;
    private static ArrayList<Card> levelWords; // module 15 cards, split into five equal parts among the categories
    /**
     * Every card in App.cards, including modules no category list claims; read only by buildWorld.
     */
    private static ArrayList<Card> allWords;

    /**
     * Length of each level-card slice, set to levelWords.size() / 5 by reloadWords; integer
     * division leaves any remainder to the grammar slice.
     */
    private static int levelSize;

    static {
        drawablePrefix = "drawable://";

        personWords = new ArrayList();
        foodWords = new ArrayList();
        animalWords = new ArrayList();
        natureWords = new ArrayList();
        grammarWords = new ArrayList();
        sharedWords = new ArrayList();
        levelWords = new ArrayList();
        allWords = new ArrayList();

        levelSize = 0;
    }

    /**
     * Builds category 3 from the shuffled animal pool, the shared pool and the level slice from
     * 2*levelSize up to 3*levelSize; with levelSize 3 that is level indices 6, 7 and 8.
     */
    public static Category buildAnimals() {
        Category c = new Category();

        c.id = 3;
        c.name = "Animals";
        c.background = drawablePrefix + "game_background_animals";
        c.cards = new ArrayList();
        c.unlocked = true;
        // Stored progress for this category id, target language and profile decides whether the
        // category opens.
        c.unlocked = ExerciseProgress.isWritingUnlocked(c.id, 0, App.targetLanguage, App.profileName, App.context);

        // Shuffling reorders the static pool itself, so the next build of this category starts
        // from the previous order.
        Collections.shuffle(animalWords);
        Iterator iter = animalWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            // The image keeps the drawable prefix, so consumers receive names like the background
            // strings rather than resource ids.
            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        // Shared cards come after the category's own cards and are never shuffled, so they keep
        // App.cards order.
        iter = sharedWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        // levelSize is at most a fifth of levelWords.size(), so 3*levelSize never exceeds the list
        // size and get(i) stays in range.
        for (int i = levelSize * 2; i < levelSize * 3; ++i) {
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + levelWords.get(i).getImage());
            wc.setText(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(levelWords.get(i).getAudios(), App.targetLanguage));
            wc.setIdWord(levelWords.get(i).getIdWord());
            wc.setIdModule(levelWords.get(i).getIdModule());

            c.cards.add(wc);
        }

        return c;
    }

    /**
     * Builds category 2 from the food pool, the shared cards and the level slice from levelSize up
     * to 2*levelSize.
     */
    public static Category buildFoods() {
        Category c = new Category();

        c.id = 2;
        c.name = "Foods";
        c.background = drawablePrefix + "game_background_food";
        c.cards = new ArrayList();
        c.unlocked = true;
        c.unlocked = ExerciseProgress.isWritingUnlocked(c.id, 0, App.targetLanguage, App.profileName, App.context);

        Collections.shuffle(foodWords);
        Iterator iter = foodWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        iter = sharedWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        // With 17 level cards, levelSize is 3 and this loop copies indices 3 to 5.
        for (int i = levelSize; i < levelSize * 2; ++i) {
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + levelWords.get(i).getImage());
            wc.setText(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(levelWords.get(i).getAudios(), App.targetLanguage));
            wc.setIdWord(levelWords.get(i).getIdWord());
            wc.setIdModule(levelWords.get(i).getIdModule());

            c.cards.add(wc);
        }

        return c;
    }

    /**
     * Builds category 5; its level slice runs from 4*levelSize to the end of levelWords, so it
     * also takes the cards left over by the division.
     */
    public static Category buildGrammar() {
        Category c = new Category();

        c.id = 5;
        c.name = "Grammar";
        c.background = drawablePrefix + "game_background_grammar";
        c.cards = new ArrayList();
        c.unlocked = true;
        c.unlocked = ExerciseProgress.isWritingUnlocked(c.id, 0, App.targetLanguage, App.profileName, App.context);

        Collections.shuffle(grammarWords);
        Iterator iter = grammarWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        iter = sharedWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        // Example: 17 level cards give levelSize 3, so this loop copies indices 12 to 16, five
        // cards against three for every other category; with fewer than 5 level cards levelSize is
        // 0 and grammar receives them all.
        for (int i = levelSize * 4; i < levelWords.size(); ++i) {
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + levelWords.get(i).getImage());
            wc.setText(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(levelWords.get(i).getAudios(), App.targetLanguage));
            wc.setIdWord(levelWords.get(i).getIdWord());
            wc.setIdModule(levelWords.get(i).getIdModule());

            c.cards.add(wc);
        }

        return c;
    }

    /**
     * Builds category 4 with the level slice from 3*levelSize up to 4*levelSize, for example
     * indices 9 to 11 when there are 17 level cards.
     */
    public static Category buildNature() {
        Category c = new Category();

        c.id = 4;
        c.name = "Nature";
        c.background = drawablePrefix + "game_background_nature";
        c.cards = new ArrayList();
        c.unlocked = true;
        c.unlocked = ExerciseProgress.isWritingUnlocked(c.id, 0, App.targetLanguage, App.profileName, App.context);

        Collections.shuffle(natureWords);
        Iterator iter = natureWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        iter = sharedWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        for (int i = levelSize * 3; i < levelSize * 4; ++i) {
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + levelWords.get(i).getImage());
            wc.setText(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(levelWords.get(i).getAudios(), App.targetLanguage));
            wc.setIdWord(levelWords.get(i).getIdWord());
            wc.setIdModule(levelWords.get(i).getIdModule());

            c.cards.add(wc);
        }

        return c;
    }

    /**
     * Builds category 6 from allWords alone, so it holds every loaded card in one shuffled order.
     */
    public static Category buildWorld() {
        Category c = new Category();

        c.id = 6;
        c.name = "World";
        c.background = drawablePrefix + "game_background_world";
        c.cards = new ArrayList();
        c.unlocked = true;
        c.unlocked = ExerciseProgress.isWritingUnlocked(c.id, 0, App.targetLanguage, App.profileName, App.context);

        // allWords already contains the module 6 and 15 cards, which is why no shared or level
        // loop follows.
        Collections.shuffle(allWords);
        Iterator iter = allWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        return c;
    }

    /**
     * Builds category 1; unlike the others it never consults stored progress, so it is unlocked
     * for every profile, and its level slice is the first levelSize cards.
     */
    public static Category buildPerson() {
        Category c = new Category();

        c.id = 1;
        c.name = "Person";
        c.background = drawablePrefix + "game_background_people";
        c.cards = new ArrayList();
        c.unlocked = true;

        Collections.shuffle(personWords);
        Iterator iter = personWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        iter = sharedWords.iterator();

        while (iter.hasNext()) {
            Card c2 = (Card) iter.next();
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + c2.getImage());
            wc.setText(DeviceUtils.getLocalizedText(c2.getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(c2.getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(c2.getAudios(), App.targetLanguage));
            wc.setIdWord(c2.getIdWord());
            wc.setIdModule(c2.getIdModule());

            c.cards.add(wc);
        }

        // When levelSize is 0, this loop adds nothing.
        for (int i = 0; i < levelSize; ++i) {
            WordCard wc = new WordCard();

            wc.setImage(drawablePrefix + levelWords.get(i).getImage());
            wc.setText(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.nativeLanguage));
            wc.setTranslation(DeviceUtils.getLocalizedText(levelWords.get(i).getTexts(), App.targetLanguage));
            wc.setAudio(DeviceUtils.getLocalizedAudio(levelWords.get(i).getAudios(), App.targetLanguage));
            wc.setIdWord(levelWords.get(i).getIdWord());
            wc.setIdModule(levelWords.get(i).getIdModule());

            c.cards.add(wc);
        }

        return c;
    }

    /**
     * Rebuilds every pool from App.cards; call it whenever App.cards changes and before any build
     * method.
     */
    public static void reloadWords() {
        try {
            personWords.clear();
            foodWords.clear();
            animalWords.clear();
            natureWords.clear();
            grammarWords.clear();
            sharedWords.clear();
            levelWords.clear();
            allWords.clear();
        } catch (Exception ex) {
            ex.toString();
        }

        // Module ids decide placement, and the id sets do not overlap, so a card enters at most
        // one of the five category lists, the shared list or the level list. Every card, even one
        // of a module not listed here such as 18, is also added to allWords.
        Iterator iter = App.cards.iterator();

        while (iter.hasNext()) {
            Card c = (Card) iter.next();

            // person
            if (c.getIdModule() == 1
                    || c.getIdModule() == 2
                    || c.getIdModule() == 3
                    || c.getIdModule() == 4
                    || c.getIdModule() == 5
                    || c.getIdModule() == 10) {
                personWords.add(c);
            }

            // food
            if (c.getIdModule() == 7
                    || c.getIdModule() == 8
                    || c.getIdModule() == 9) {
                foodWords.add(c);
            }

            // animals
            if (c.getIdModule() == 11
                    || c.getIdModule() == 12
                    || c.getIdModule() == 13
                    || c.getIdModule() == 14) {
                animalWords.add(c);
            }

            // nature
            if (c.getIdModule() == 16
                    || c.getIdModule() == 17
                    || c.getIdModule() == 19) {
                natureWords.add(c);
            }

            // grammar
            if (c.getIdModule() == 20
                    || c.getIdModule() == 21
                    || c.getIdModule() == 22
                    || c.getIdModule() == 23
                    || c.getIdModule() == 24) {
                grammarWords.add(c);
            }

            // shared
            if (c.getIdModule() == 6) {
                sharedWords.add(c);
            }

            // level
            if (c.getIdModule() == 15) {
                levelWords.add(c);
            }

            allWords.add(c);
        }

        // Computed after the loop so it reflects the full level pool; for example, 12 level cards
        // give 2 per slice, and grammar takes indices 8 to 11.
        levelSize = levelWords.size() / 5;
    }

    /**
     * Turns a category's prefixed background name back into a drawable resource by name and
     * decodes it at screen width and height.
     */
    public static Bitmap getBackgroundBitmap(Category category) {
        // Dropping the prefix leaves the bare resource name, for example game_background_food for
        // the Foods category.
        String id = category.background.substring(drawablePrefix.length());
        // Android's getIdentifier returns 0 when no drawable of that name exists in the app's
        // package.
        int resourceId = App.context.getResources().getIdentifier(id, "drawable", App.context.getPackageName());

        return BitmapUtils.decodeResource(resourceId, BitmapUtils.getScreenWidth(), BitmapUtils.getScreenHeight());
    }
}
