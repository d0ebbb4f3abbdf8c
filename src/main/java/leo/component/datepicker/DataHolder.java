package leo.component.datepicker;

/**
 * One row of the picker's year, month or day list: the text shown and the number it stands for,
 * e.g. "فروردین" with index 1. The data slot is carried along but never read by the picker.
 */
public class DataHolder {
    private String value;
    private Object data;
    private Integer index;

    public DataHolder(String value, Object data, Integer index) {
        this.value = value;
        this.data = data;
        this.index = index;
    }

    public String getValue() {
        return value;
    }

    public Integer getIndex() {
        return index;
    }
}
