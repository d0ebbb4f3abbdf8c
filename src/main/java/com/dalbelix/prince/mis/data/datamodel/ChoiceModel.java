package com.dalbelix.prince.mis.data.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a check or radio list: its checked state, the title shown and the item it stands
 * for.
 */
public class ChoiceModel {
    private Boolean checked;
    private String title;
    private Object data;

    public ChoiceModel(Boolean checked, String title, Object data) {
        this.checked = checked;
        this.title = title;
        this.data = data;
    }

    /**
     * One unchecked choice per item, in list order, titled with the item's toString (its name).
     */
    public static List<ChoiceModel> convertToChoiceModel(List<?> items) {
        List<ChoiceModel> choices = new ArrayList<>();
        for (Object item : items) {
            choices.add(new ChoiceModel(false, item.toString(), item));
        }
        return choices;
    }

    /**
     * Titles of the checked choices joined with "، ", or "" when none is checked.
     */
    public static String getAllValueInString(List<ChoiceModel> choices) {
        String result = "";
        for (ChoiceModel choice : choices) {
            if (Boolean.TRUE.equals(choice.getChecked()))
                result += (result.equals("") ? "" : "، ") + choice.getTitle();
        }
        return result;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public Object getData() {
        return data;
    }
}
