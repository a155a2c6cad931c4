/*
 * Builds and shows a single-choice pick list dialog from arbitrary caller objects. Callers set the
 * items, title, message and listener, then call show. show inflates a fresh content view, applies
 * the stored options, converts the items into ListItem rows, and finally creates and sizes a
 * dialog from the shared builder. Plain values (String, Integer, Double, Float, Boolean) become
 * rows directly, while other objects are read through reflection on named fields, including
 * inherited ones. The view holder and the dialog are replaced on each show, and dismiss drops the
 * dialog but keeps the builder for reuse.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.ui.selection.SelectionViewHolder;
import items.ChoiceMode;
import items.ItemListener;
import items.ListItem;
import app.util.DialogFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemPickerDialog implements View.OnClickListener {

    private String   tag;
    private Activity activity;

    /**
     * When this is null, applyOptions installs this object as the container's listener instead.
     */
    private View.OnClickListener clickListener;
    private AlertDialog.Builder  builder;
    private AlertDialog          dialog;

    /**
     * Recreated by every show call and null until the first one, so the calls made on it must run
     * after inflateContent.
     */
    private SelectionViewHolder dialogView;
    private String              title;
    private String              subtitle;
    private String              message;

    private boolean cancelable;
    /**
     * Passed unchanged to the view holder's setLayoutResId, and starts at 1.
     */
    private int     mode;

    /**
     * Raw list of caller objects; element types may be mixed, because buildItems converts each
     * element separately.
     */
    private List items;
    /**
     * Matched against the exact runtime class with contains, so only values whose class is one of
     * these skip reflection.
     */
    private List<Class> supportedTypes;


    public ItemPickerDialog(Activity activity) {
        tag = ItemPickerDialog.class.getSimpleName();
        cancelable = true;
        this.activity = activity;
        this.builder = DialogFactory.createBuilder(activity);
        this.items = new ArrayList<>();
        title = "";
        message = "";
        subtitle = "";
        mode = 1;
        // Applies the default to the builder, so dialogs are cancelable unless the caller changes
        // it.
        setCancelable(true);
        initSupportedTypes();
    }

    /**
     * Does nothing when no dialog is showing. The builder is kept, so the picker can be shown
     * again.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void showDialog() {
        // A new dialog is created on every call and picks up the view that inflateContent set on
        // the builder.
        dialog = builder.create();
        dialog.show();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        int height = activity.getResources().getDisplayMetrics().heightPixels;
        int width = activity.getResources().getDisplayMetrics().widthPixels;

        // Leave a margin around the dialog relative to the screen size
        int pHeight = height / 14;
        int pwidth = width / 6;


        // Example: on a 1080x1920 screen the margins are 180 and 137 (integer division), giving a
        // 900x1783 dialog.
        layoutParams.width = (width - pwidth);
        layoutParams.height = (height - pHeight);
        // With a transparent window background, only the inflated layout draws a background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(layoutParams);
    }

    private void inflateContent(ChoiceMode selectionMode) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        // Always inflates the single-choice layout into the new RelativeLayout, whatever mode is
        // passed.
        LayoutInflater.from(activity).inflate(ChoiceRes.singleChoiceLayoutId, relativeLayout, true);

        dialogView = new SelectionViewHolder(relativeLayout);
        dialogView.setContainerVisible(cancelable);
        dialogView.setSelectionMode(selectionMode);

        builder.setView(dialogView.itemView);
    }

    private void initSupportedTypes() {
        supportedTypes = new ArrayList<>();
        supportedTypes.add(String.class);
        supportedTypes.add(Integer.class);
        supportedTypes.add(Double.class);
        supportedTypes.add(Float.class);
        supportedTypes.add(Boolean.class);
    }

    /**
     * Collects the type's declared fields and then those of each superclass in turn, so subclass
     * fields come first; the recursion stops at Object, whose superclass is null.
     */
    public static List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        fields.addAll(Arrays.asList(type.getDeclaredFields()));

        if (type.getSuperclass() != null) {
            fields.addAll(getAllFields(type.getSuperclass()));
        }

        return fields;
    }


    /**
     * Returns the first field with this name, so a subclass field shadows a same-named field in a
     * superclass. setAccessible lets private fields be read. Returns null when no field matches.
     */
    private Field findField(Class<?> clazz, String fieldName) {
        List<Field> fields = getAllFields(clazz);
        for (Field field : fields) {
            if (field.getName().equals(fieldName)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private void applyOptions(){
        dialogView.setSubtitle(title);
        dialogView.setHint(message);
        dialogView.setActionText(subtitle);
        dialogView.setContainerClickListener(clickListener == null ? this : clickListener);
        dialogView.setLayoutResId(mode);
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void dismiss(){
        dismissDialog();
    }

    /**
     * Items that cannot be read are logged and left out, so the result may be shorter than the
     * stored list.
     */
    public List<ListItem> buildItems(String fIdName, String fName) {
        List<ListItem> result = new ArrayList<>();
        for (Object object : items) {
            try {
                Class clazz;
                ListItem item;
                clazz = object.getClass();
                // Example: an Integer 5 becomes a row with id "5" and name "5", while a custom
                // object needs fields named by fIdName and fName.
                if (!supportedTypes.contains(clazz)) {
                    // Custom objects: read id and name through reflection
                    if (fIdName.isEmpty() && !fName.isEmpty()) {
                        // With no id field name given, the name field doubles as the id; the
                        // reassignment also holds for all later items.
                        fIdName = fName;
                    }

                    Field fId = findField(clazz, fIdName);
                    Field fValue = findField(clazz, fName);

                    if (fId == null) {
                        Log.e(tag, "Id field not found!");
                        // Skipping the item instead of throwing lets the remaining items still be
                        // listed.
                        continue;
                    }

                    if (fValue == null) {
                        Log.e(tag, "Name field not found!");
                        continue;
                    }

                    Object idObj = fId.get(object);
                    Object nameObj = fValue.get(object);

                    // A null field value becomes an empty string rather than "null".
                    String id = idObj != null ? idObj.toString() : "";
                    String name = nameObj != null ? nameObj.toString() : "";

                    item = new ListItem.ItemBuilder()
                            .setId(id)
                            .setName(name)
                            .build();

                } else {
                    item = new ListItem.ItemBuilder()
                            .setId(String.valueOf(object))
                            .setName(String.valueOf(object))
                            .build();
                }
                result.add(item);
            } catch (IllegalAccessException ex) {
                if (ex.getMessage() != null) {
                    Log.e(tag, ex.getMessage());
                }
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Copies the elements, so later changes to the caller's list do not affect the picker; null
     * just clears the list.
     */
    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Returns this for chaining. It only takes effect if set before show, because applyOptions
     * reads it there.
     */
    public ItemPickerDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    /**
     * Stored only; the next show passes it to the view holder's setSubtitle.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Serves as the container's default listener when no other listener was set.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only a view whose id equals IdRes.dismissButtonId closes the dialog; other clicks are
        // ignored.
        if (id == IdRes.dismissButtonId) {
            dismiss();
        }
    }

    /**
     * The order matters: inflateContent creates the view holder that the next calls use, and
     * showDialog must come last because it creates the dialog from the builder whose view was just
     * set.
     */
    public void show(String fieldId, String fieldName, ItemListener singleListener) {
        inflateContent(ChoiceMode.Single);
        dialogView.setSingleSelectListener(singleListener);
        applyOptions();
        dialogView.setItems(buildItems(fieldId, fieldName));
        showDialog();
    }


}
