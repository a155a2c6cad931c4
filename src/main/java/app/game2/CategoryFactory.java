/*
 * Builds the six picture-word game categories from the card list held in App.cards.
 * refreshCategoryLists must run first: it sorts every card into static per-topic lists by module
 * id and sets sliceSize, and until then every list is empty, sliceSize is 0 and each getter
 * returns a category with no items. Each getter turns its topic cards, the shared common cards and
 * its own slice of the bonus cards into GameItems whose text and audio are chosen for
 * App.targetLanguage, while the world category takes every card. The static lists are shared by
 * all getters and are reordered in place by their shuffles, so results depend on call order.
 */
package app.game2;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;

import app.core.App;
import app.progress.DeviceUtils;
import app.progress.ExerciseProgress;
import app.model.Card;
import app.util.BitmapUtils;

public class CategoryFactory {
    /**
     * Marks an image name as a packaged drawable; loadBackgroundBitmap skips exactly this many
     * characters, so every backgroundImage passed to it must start with this string.
     */
    public static String DRAWABLE_PREFIX = "drawable://";
    /**
     * Per-topic card lists filled by refreshCategoryLists; each getter shuffles its own list in
     * place before copying it, so the stored order changes with every call.
     */
    private static ArrayList<Card> personWords = new ArrayList<>();
    private static ArrayList<Card> foodWords = new ArrayList<>();
    private static ArrayList<Card> animalWords = new ArrayList<>();
    private static ArrayList<Card> natureWords = new ArrayList<>();
    private static ArrayList<Card> grammarWords = new ArrayList<>();
    /**
     * Cards of module 6, appended in stored order to the people, foods, animals, nature and
     * grammar categories alike.
     */
    private static ArrayList<Card> commonWords = new ArrayList<>();
    /**
     * Cards of module 15, kept in App.cards order and never shuffled, split by index into five
     * slices whose length is sliceSize.
     */
    private static ArrayList<Card> bonusWords = new ArrayList<>();
    /**
     * Holds every card in App.cards whatever its module, so the world category covers the whole
     * set.
     */
    private static ArrayList<Card> worldWords = new ArrayList<>();
    /**
     * Length of one bonus slice, bonusWords.size() / 5 rounded down; it is 0 before the first
     * refresh, which makes the first four bonus loops add nothing.
     */
    private static int sliceSize = 0;

    /**
     * Decodes a category's background drawable scaled to BitmapUtils' target size; App.context
     * must already be set.
     */
    public static Bitmap loadBackgroundBitmap(GameCategory category) {
        String resourceName = category.backgroundImage.substring(DRAWABLE_PREFIX.length());
        // getIdentifier resolves the name to a resource id in the app's own package at run time;
        // Android returns 0 when no drawable has that name.
        return BitmapUtils.decodeResource(App.context.getResources().getIdentifier(resourceName, "drawable", App.context.getPackageName()), BitmapUtils.getTargetWidth(), BitmapUtils.getTargetHeight());
    }

    /**
     * People category, id 1: the person cards, then all common cards, then bonus cards 0 to
     * sliceSize - 1. It is the only category left unlocked without asking ExerciseProgress.
     */
    public static GameCategory getPeopleCategory() {
        GameCategory category = new GameCategory();
        category.id = 1;
        category.title = "Person";
        category.backgroundImage = DRAWABLE_PREFIX + "game_background_people";
        category.items = new ArrayList();
        category.unlocked = true;
        // Shuffles the shared static list itself, so only the person cards come out in random
        // order; the common and bonus cards below keep their stored order.
        Collections.shuffle(personWords);
        for (Card personWord : personWords) {
            GameItem item = new GameItem();
            item.setImageUrl(DRAWABLE_PREFIX + personWord.getImage());
            // Text and audio are picked from the card's entries for App.targetLanguage; the same
            // mapping is repeated in every loop of this class.
            item.setTexts(DeviceUtils.getLocalizedText(personWord.getTexts(), App.targetLanguage));
            item.setAudios(DeviceUtils.getLocalizedAudio(personWord.getAudios(), App.targetLanguage));
            // Word and module ids are copied unchanged, so each item keeps the ids of the card it
            // was built from.
            item.setWordId(personWord.getIdWord());
            item.setModuleId(personWord.getIdModule());
            category.items.add(item);
        }
        // Common cards are added to every category except World, so each common card appears in
        // five categories.
        for (Card personWord2 : commonWords) {
            GameItem item2 = new GameItem();
            item2.setImageUrl(DRAWABLE_PREFIX + personWord2.getImage());
            item2.setTexts(DeviceUtils.getLocalizedText(personWord2.getTexts(), App.targetLanguage));
            item2.setAudios(DeviceUtils.getLocalizedAudio(personWord2.getAudios(), App.targetLanguage));
            item2.setWordId(personWord2.getIdWord());
            item2.setModuleId(personWord2.getIdModule());
            category.items.add(item2);
        }
        // First bonus slice, indices 0 to sliceSize - 1; with 12 bonus cards sliceSize is 2 and
        // this adds cards 0 and 1.
        for (int i = 0; i < sliceSize; i++) {
            GameItem item3 = new GameItem();
            item3.setImageUrl(DRAWABLE_PREFIX + bonusWords.get(i).getImage());
            item3.setTexts(DeviceUtils.getLocalizedText(bonusWords.get(i).getTexts(), App.targetLanguage));
            item3.setAudios(DeviceUtils.getLocalizedAudio(bonusWords.get(i).getAudios(), App.targetLanguage));
            item3.setWordId(bonusWords.get(i).getIdWord());
            item3.setModuleId(bonusWords.get(i).getIdModule());
            category.items.add(item3);
        }
        return category;
    }

    /**
     * Foods category, id 2: food cards, then common cards, then the second bonus slice.
     */
    public static GameCategory getFoodsCategory() {
        GameCategory category = new GameCategory();
        category.id = 2;
        category.title = "Foods";
        category.backgroundImage = DRAWABLE_PREFIX + "game_background_food";
        category.items = new ArrayList();
        category.unlocked = true;
        // The lock state comes from saved progress for this category id, selection 0,
        // App.targetLanguage and App.profileName, and this result is what the category ends up
        // with.
        category.unlocked = ExerciseProgress.isSelectionUnlocked(category.id, 0, App.targetLanguage, App.profileName, App.context);
        Collections.shuffle(foodWords);
        for (Card food : foodWords) {
            GameItem item = new GameItem();
            item.setImageUrl(DRAWABLE_PREFIX + food.getImage());
            item.setTexts(DeviceUtils.getLocalizedText(food.getTexts(), App.targetLanguage));
            item.setAudios(DeviceUtils.getLocalizedAudio(food.getAudios(), App.targetLanguage));
            item.setWordId(food.getIdWord());
            item.setModuleId(food.getIdModule());
            category.items.add(item);
        }
        for (Card comWord : commonWords) {
            GameItem item2 = new GameItem();
            item2.setImageUrl(DRAWABLE_PREFIX + comWord.getImage());
            item2.setTexts(DeviceUtils.getLocalizedText(comWord.getTexts(), App.targetLanguage));
            item2.setAudios(DeviceUtils.getLocalizedAudio(comWord.getAudios(), App.targetLanguage));
            item2.setWordId(comWord.getIdWord());
            item2.setModuleId(comWord.getIdModule());
            category.items.add(item2);
        }
        // Second bonus slice, sliceSize to 2 * sliceSize - 1; with 12 bonus cards, indices 2 and
        // 3.
        for (int i = sliceSize; i < sliceSize * 2; i++) {
            GameItem item3 = new GameItem();
            item3.setImageUrl(DRAWABLE_PREFIX + bonusWords.get(i).getImage());
            item3.setTexts(DeviceUtils.getLocalizedText(bonusWords.get(i).getTexts(), App.targetLanguage));
            item3.setAudios(DeviceUtils.getLocalizedAudio(bonusWords.get(i).getAudios(), App.targetLanguage));
            item3.setWordId(bonusWords.get(i).getIdWord());
            item3.setModuleId(bonusWords.get(i).getIdModule());
            category.items.add(item3);
        }
        return category;
    }

    /**
     * Animals category, id 3: animal cards, common cards and the third bonus slice, with the lock
     * state read from saved progress as in foods.
     */
    public static GameCategory getAnimalsCategory() {
        GameCategory category = new GameCategory();
        category.id = 3;
        category.title = "Animals";
        category.backgroundImage = DRAWABLE_PREFIX + "game_background_animals";
        category.items = new ArrayList();
        category.unlocked = true;
        category.unlocked = ExerciseProgress.isSelectionUnlocked(category.id, 0, App.targetLanguage, App.profileName, App.context);
        Collections.shuffle(animalWords);
        for (Card animal : animalWords) {
            GameItem item = new GameItem();
            item.setImageUrl(DRAWABLE_PREFIX + animal.getImage());
            item.setTexts(DeviceUtils.getLocalizedText(animal.getTexts(), App.targetLanguage));
            item.setAudios(DeviceUtils.getLocalizedAudio(animal.getAudios(), App.targetLanguage));
            item.setWordId(animal.getIdWord());
            item.setModuleId(animal.getIdModule());
            category.items.add(item);
        }
        for (Card comWord : commonWords) {
            GameItem item2 = new GameItem();
            item2.setImageUrl(DRAWABLE_PREFIX + comWord.getImage());
            item2.setTexts(DeviceUtils.getLocalizedText(comWord.getTexts(), App.targetLanguage));
            item2.setAudios(DeviceUtils.getLocalizedAudio(comWord.getAudios(), App.targetLanguage));
            item2.setWordId(comWord.getIdWord());
            item2.setModuleId(comWord.getIdModule());
            category.items.add(item2);
        }
        // Third slice; with 12 bonus cards, indices 4 and 5.
        for (int i = sliceSize * 2; i < sliceSize * 3; i++) {
            GameItem item3 = new GameItem();
            item3.setImageUrl(DRAWABLE_PREFIX + bonusWords.get(i).getImage());
            item3.setTexts(DeviceUtils.getLocalizedText(bonusWords.get(i).getTexts(), App.targetLanguage));
            item3.setAudios(DeviceUtils.getLocalizedAudio(bonusWords.get(i).getAudios(), App.targetLanguage));
            item3.setWordId(bonusWords.get(i).getIdWord());
            item3.setModuleId(bonusWords.get(i).getIdModule());
            category.items.add(item3);
        }
        return category;
    }


    /**
     * Nature category, id 4, built the same way from nature cards, common cards and the fourth
     * bonus slice.
     */
    public static GameCategory getNatureCategory() {
        GameCategory category = new GameCategory();
        category.id = 4;
        category.title = "Nature";
        category.backgroundImage = DRAWABLE_PREFIX + "game_background_nature";
        category.items = new ArrayList();
        category.unlocked = true;
        category.unlocked = ExerciseProgress.isSelectionUnlocked(category.id, 0, App.targetLanguage, App.profileName, App.context);
        Collections.shuffle(natureWords);
        for (Card natureWord : natureWords) {
            GameItem item = new GameItem();
            item.setImageUrl(DRAWABLE_PREFIX + natureWord.getImage());
            item.setTexts(DeviceUtils.getLocalizedText(natureWord.getTexts(), App.targetLanguage));
            item.setAudios(DeviceUtils.getLocalizedAudio(natureWord.getAudios(), App.targetLanguage));
            item.setWordId(natureWord.getIdWord());
            item.setModuleId(natureWord.getIdModule());
            category.items.add(item);
        }
        for (Card comWord : commonWords) {
            GameItem item2 = new GameItem();
            item2.setImageUrl(DRAWABLE_PREFIX + comWord.getImage());
            item2.setTexts(DeviceUtils.getLocalizedText(comWord.getTexts(), App.targetLanguage));
            item2.setAudios(DeviceUtils.getLocalizedAudio(comWord.getAudios(), App.targetLanguage));
            item2.setWordId(comWord.getIdWord());
            item2.setModuleId(comWord.getIdModule());
            category.items.add(item2);
        }
        // Fourth slice; with 12 bonus cards, indices 6 and 7.
        for (int i = sliceSize * 3; i < sliceSize * 4; i++) {
            GameItem item3 = new GameItem();
            item3.setImageUrl(DRAWABLE_PREFIX + bonusWords.get(i).getImage());
            item3.setTexts(DeviceUtils.getLocalizedText(bonusWords.get(i).getTexts(), App.targetLanguage));
            item3.setAudios(DeviceUtils.getLocalizedAudio(bonusWords.get(i).getAudios(), App.targetLanguage));
            item3.setWordId(bonusWords.get(i).getIdWord());
            item3.setModuleId(bonusWords.get(i).getIdModule());
            category.items.add(item3);
        }
        return category;
    }

    /**
     * Grammar category, id 5, built from grammar cards, common cards and the last bonus slice.
     */
    public static GameCategory getGrammarCategory() {
        GameCategory category = new GameCategory();
        category.id = 5;
        category.title = "Grammar";
        category.backgroundImage = DRAWABLE_PREFIX + "game_background_grammar";
        category.items = new ArrayList();
        category.unlocked = true;
        category.unlocked = ExerciseProgress.isSelectionUnlocked(category.id, 0, App.targetLanguage, App.profileName, App.context);
        Collections.shuffle(grammarWords);
        for (Card grammarWord : grammarWords) {
            GameItem item = new GameItem();
            item.setImageUrl(DRAWABLE_PREFIX + grammarWord.getImage());
            item.setTexts(DeviceUtils.getLocalizedText(grammarWord.getTexts(), App.targetLanguage));
            item.setAudios(DeviceUtils.getLocalizedAudio(grammarWord.getAudios(), App.targetLanguage));
            item.setWordId(grammarWord.getIdWord());
            item.setModuleId(grammarWord.getIdModule());
            category.items.add(item);
        }
        for (Card comWord : commonWords) {
            GameItem item2 = new GameItem();
            item2.setImageUrl(DRAWABLE_PREFIX + comWord.getImage());
            item2.setTexts(DeviceUtils.getLocalizedText(comWord.getTexts(), App.targetLanguage));
            item2.setAudios(DeviceUtils.getLocalizedAudio(comWord.getAudios(), App.targetLanguage));
            item2.setWordId(comWord.getIdWord());
            item2.setModuleId(comWord.getIdModule());
            category.items.add(item2);
        }
        // With 12 bonus cards sliceSize is 2, so this loop takes indices 8 to 11, four cards where
        // each other slice gets two; with fewer than five bonus cards sliceSize is 0 and all of
        // them land here.
        for (int i = sliceSize * 4; i < bonusWords.size(); i++) {
            GameItem item3 = new GameItem();
            item3.setImageUrl(DRAWABLE_PREFIX + bonusWords.get(i).getImage());
            item3.setTexts(DeviceUtils.getLocalizedText(bonusWords.get(i).getTexts(), App.targetLanguage));
            item3.setAudios(DeviceUtils.getLocalizedAudio(bonusWords.get(i).getAudios(), App.targetLanguage));
            item3.setWordId(bonusWords.get(i).getIdWord());
            item3.setModuleId(bonusWords.get(i).getIdModule());
            category.items.add(item3);
        }
        return category;
    }

    /**
     * World category, id 6: every card in App.cards, shuffled, with no common or bonus loop, since
     * those cards are already in the list.
     */
    public static GameCategory getWorldCategory() {
        GameCategory category = new GameCategory();
        category.id = 6;
        category.title = "World";
        category.backgroundImage = DRAWABLE_PREFIX + "game_background_world";
        category.items = new ArrayList();
        category.unlocked = true;
        category.unlocked = ExerciseProgress.isSelectionUnlocked(category.id, 0, App.targetLanguage, App.profileName, App.context);
        Collections.shuffle(worldWords);
        for (Card worldWord : worldWords) {
            GameItem item = new GameItem();
            item.setImageUrl(DRAWABLE_PREFIX + worldWord.getImage());
            item.setTexts(DeviceUtils.getLocalizedText(worldWord.getTexts(), App.targetLanguage));
            item.setAudios(DeviceUtils.getLocalizedAudio(worldWord.getAudios(), App.targetLanguage));
            item.setWordId(worldWord.getIdWord());
            item.setModuleId(worldWord.getIdModule());
            category.items.add(item);
        }

        return category;
    }

    /**
     * Rebuilds every topic list from App.cards and recomputes sliceSize; the getters only read
     * these lists, so call this before them and again whenever App.cards changes.
     */
    public static void refreshCategoryLists() {
        try {
            // Clearing first stops a second refresh from appending each card again.
            personWords.clear();
            foodWords.clear();
            animalWords.clear();
            natureWords.clear();
            grammarWords.clear();
            commonWords.clear();
            bonusWords.clear();
            worldWords.clear();
        } catch (Exception e) {
            e.toString();
        }

        // One pass over App.cards; the checks are independent ifs, so a card can go to one topic
        // list and also goes to worldWords. Cards of modules not listed here, such as 1 or 18, go
        // only to worldWords.
        for (Card word : App.cards) {
            // Module ids 2, 3, 4, 5 and 10 form the people topic; the id sets of the topic lists
            // below do not overlap.
            if (word.getIdModule() == 2 || word.getIdModule() == 3 || word.getIdModule() == 4 || word.getIdModule() == 5 || word.getIdModule() == 10) {
                personWords.add(word);
            }
            if (word.getIdModule() == 7 || word.getIdModule() == 8 || word.getIdModule() == 9) {
                foodWords.add(word);
            }
            if (word.getIdModule() == 11 || word.getIdModule() == 12 || word.getIdModule() == 13 || word.getIdModule() == 14) {
                animalWords.add(word);
            }
            if (word.getIdModule() == 16 || word.getIdModule() == 17 || word.getIdModule() == 19) {
                natureWords.add(word);
            }
            if (word.getIdModule() == 20 || word.getIdModule() == 21 || word.getIdModule() == 22 || word.getIdModule() == 23) {
                grammarWords.add(word);
            }
            if (word.getIdModule() == 6) {
                commonWords.add(word);
            }
            if (word.getIdModule() == 15) {
                bonusWords.add(word);
            }
            // Added with no module check, so after a refresh worldWords holds the same cards as
            // App.cards, in the same order until the world getter shuffles it.
            worldWords.add(word);
        }
        // bonus words are shared out in five slices; the grammar category also takes the remainder
        sliceSize = bonusWords.size() / 5;
    }
}
